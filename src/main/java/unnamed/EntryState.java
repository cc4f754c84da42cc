package unnamed;

/** The state of a watched file's entry against what was imported of it. */
public enum EntryState {
	UNDEFINED, NEW, UP_TO_DATE, OUTDATED, DELETED, ERROR;

	/** The state's column in a tally by state: its ordinal. */
	public int getIndex() {
		return ordinal();
	}

	/** The state's text: the translation of its name's key. */
	public String getLabel() {
		return Translator.translate(name());
	}

	public String getTooltip() {
		return getLabel();
	}

	/** The name of the state's icon: its name in lower case. */
	public String getIconName() {
		return name().toLowerCase();
	}
}
