package unnamed;

public interface Locator {
}
