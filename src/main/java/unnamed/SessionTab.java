package unnamed;

public interface SessionTab {
}
