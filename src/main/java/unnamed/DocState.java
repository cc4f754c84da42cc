package unnamed;

/** The validation state of a document: waiting for validation, refused, validated, or failed. */
public enum DocState {
	PENDING, REFUSED, VALIDATED, ERROR;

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
