package unnamed;

/** What a file was found to be (its format), as a detector reports it. */
public interface FileReport {
}
