package unnamed;

public interface ObjectEventListener {

	void objectAdded(Board board);
}
