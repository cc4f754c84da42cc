package unnamed;

public interface DirectoryHandler {
}
