package unnamed;

/** A tab of the scene session (a view registered with it); the last one registered is the active one. */
public interface SessionTab {
}
