package unnamed;

public class MouseInfo {

	public int pressX;
	public int pressY;
	public int x;
	public int y;
	public boolean modifierDown;
}
