package unnamed;

/** Hears of the boards that are made ({@link ClassLookup}). */
public interface ObjectEventListener {

	void objectAdded(Board board);
}
