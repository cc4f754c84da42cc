package unnamed;

import geometry2.MutablePoint3d;

/** A result of a search: an object found, its key and location, and how it was found. */
public abstract class ObjectResult {
	private SearchMode mode;

	public abstract String getKey();

	public abstract MutablePoint3d getLocation();

	/** Whether the result was found in that mode (a result found in none matches none). */
	public boolean matches(SearchMode mode) {
		return this.mode == mode;
	}

	public void setMode(SearchMode mode) {
		this.mode = mode;
	}
}
