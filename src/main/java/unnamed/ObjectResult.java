package unnamed;

import geometry2.MutablePoint3d;

public abstract class ObjectResult {
	private SearchMode mode;

	public abstract String getKey();

	public abstract MutablePoint3d getLocation();

	public boolean matches(SearchMode mode) {
		return this.mode == mode;
	}

	public void setMode(SearchMode mode) {
		this.mode = mode;
	}
}
