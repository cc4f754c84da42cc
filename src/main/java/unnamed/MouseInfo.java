package unnamed;

/** The state of a mouse drag: where the button was pressed. */
public class MouseInfo {

	public int pressX;
	public int pressY;
}
