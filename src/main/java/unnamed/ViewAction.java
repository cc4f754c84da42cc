package unnamed;

/** What an element's view submenu does: locate it, show it, hide it, or show it alone. */
public enum ViewAction {
	LOCATE, SHOW, HIDE, ISOLATE, UNKNOWN;

	/** The submenu's label: the action's name, looked up as a message key. */
	public Translator getLabel() {
		return new Translator(name());
	}

	/** The submenu's tooltip: none. */
	public String getTip() {
		return null;
	}
}
