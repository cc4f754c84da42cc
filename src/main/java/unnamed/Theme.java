package unnamed;

public enum Theme {
	AERO, FAST, MCWIN, ALUMINIUM, GRAPHITE, HIFI, NOIRE, TEXTURE, NIMBUS;

	public String getName() {
		return name().toLowerCase();
	}

	public String getLabel() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}

	public int getIndex() {
		return ordinal();
	}

	public static Theme fromIndex(int index) {
		return index >= 0 && index < values().length ? values()[index] : null;
	}
}
