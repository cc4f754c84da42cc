package unnamed;

/**
 * Handles the changes of a {@link DataDirectory}.
 */
public interface DirectoryHandler {
}
