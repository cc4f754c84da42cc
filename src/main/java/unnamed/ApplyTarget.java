package unnamed;

interface ApplyTarget {

	void apply();
}
