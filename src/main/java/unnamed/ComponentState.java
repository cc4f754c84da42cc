package unnamed;

public enum ComponentState {
	CREATED, INITIALIZED;

	public boolean has(ComponentState state) {
		return compareTo(state) >= 0;
	}
}
