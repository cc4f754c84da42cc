package unnamed;

/** How far a context has come: created, then initialized once it shows a window. */
public enum ComponentState {
	CREATED, INITIALIZED;

	/** @return whether this state has reached {@code state} */
	public boolean has(ComponentState state) {
		return compareTo(state) >= 0;
	}
}
