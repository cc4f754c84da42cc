package unnamed;

/**
 * Told when the session's data changes ({@link Session2#update()}).
 */
public interface DataListener {

	void onDataChanged(ChangeEvent3 event);
}
