package unnamed;

/** What an entity falls back to as its parent: it describes itself in one line. */
public interface DefaultParent {
	String describe();
}
