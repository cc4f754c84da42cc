package unnamed;

/** The state of a mouse drag: where the button was pressed, where the pointer is and the modifier key. */
public class MouseInfo {

	public int pressX;
	public int pressY;
	/** Where the pointer is now. */
	public int x;
	public int y;
	/** Whether a modifier key is held. */
	public boolean modifierDown;
}
