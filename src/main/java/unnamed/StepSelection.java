package unnamed;

/**
 * A selection of steps in a record history window (first, second, primary, alternative).
 */
class StepSelection {
}
