package unnamed;

/**
 * The activation context of the application: the settings its windows are built with.
 */
public class ActivationContext {
	private static int buttonSize;

	/** @return the size of tool bar buttons, or 0 when none is set */
	public static int getButtonSize() {
		return buttonSize;
	}
}
