package unnamed;

/** The looks that SessionManager can apply: eight JTattoo themes and Nimbus, in the order of its lists. */
public enum Theme {
	AERO, FAST, MCWIN, ALUMINIUM, GRAPHITE, HIFI, NOIRE, TEXTURE, NIMBUS;

	public String getName() {
		return name().toLowerCase();
	}

	/** @return the name as shown in lists, e.g. "Aluminium" */
	public String getLabel() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}

	public int getIndex() {
		return ordinal();
	}

	/** @return the theme at {@code index}, or null out of range */
	public static Theme fromIndex(int index) {
		return index >= 0 && index < values().length ? values()[index] : null;
	}
}
