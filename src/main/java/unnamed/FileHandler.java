package unnamed;

public interface FileHandler {
}
