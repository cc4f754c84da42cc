package unnamed;

public enum ViewAction {
	LOCATE, SHOW, HIDE, ISOLATE, UNKNOWN;

	public Translator getLabel() {
		return new Translator(name());
	}

	public String getTip() {
		return null;
	}
}
