package unnamed;

/** What the licence dialog's main buttons do now: activate, deactivate or nothing. */
public enum ButtonAction {
	NONE, ACTIVATE_LICENSE, DEACTIVATE_LICENSE;

	/** The action of a button's command (its name); NONE for any other command. */
	public static ButtonAction fromCommand(String command) {
		for (ButtonAction action : values()) {
			if (action.name().equals(command)) {
				return action;
			}
		}
		return NONE;
	}
}
