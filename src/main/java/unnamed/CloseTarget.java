package unnamed;

interface CloseTarget {

	void close();
}
