package unnamed;

public enum DocState {
	PENDING, REFUSED, VALIDATED, ERROR;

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
