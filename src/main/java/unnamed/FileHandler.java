package unnamed;

/** A handler of the files of one format. */
public interface FileHandler {
}
