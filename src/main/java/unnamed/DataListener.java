package unnamed;

public interface DataListener {

	void onDataChanged(ChangeEvent3 event);
}
