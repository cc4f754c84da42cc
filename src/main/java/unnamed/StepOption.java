package unnamed;

/**
 * One option of which history changes a record history window shows (added, removed, modified,
 * all, none, all but none).
 */
class StepOption {
}
