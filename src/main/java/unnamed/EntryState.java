package unnamed;

public enum EntryState {
	UNDEFINED, NEW, UP_TO_DATE, OUTDATED, DELETED, ERROR;

	public int getIndex() {
		return ordinal();
	}

	public String getLabel() {
		return Translator.translate(name());
	}

	public String getTooltip() {
		return getLabel();
	}

	public String getIconName() {
		return name().toLowerCase();
	}
}
