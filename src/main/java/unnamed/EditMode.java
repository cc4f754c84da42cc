package unnamed;

public final class EditMode {

	public static final EditMode PRIMARY = new EditMode("PRIMARY", 0, 0, true);
	public static final EditMode ROTATE = new EditMode("ROTATE", 0, 0, true);
	public static final EditMode MIRROR = new EditMode("MIRROR", 0, 0, true);
	public static final EditMode SCALE = new EditMode("SCALE", 0, 0, true);
	public static final EditMode TILT = new EditMode("TILT", 0, 0, true);
	public static final EditMode SKEW = new EditMode("SKEW", 0, 0, true);
	public static final EditMode INVERT = new EditMode("INVERT", 0, 0, true);
	public static final EditMode CROP = new EditMode("CROP", 0, 0, true);

	public static final EditMode ORIGINAL = new EditMode("ORIGINAL", 0, 0, true);
	public static final EditMode QUALITY = new EditMode("QUALITY", 0, 0, true);
	public static final EditMode OUTLINE = new EditMode("OUTLINE", 0, 0, true);
	public static final EditMode GRAY = new EditMode("GRAY", 0, 0, true);
	public static final EditMode BINARY = new EditMode("BINARY", 0, 0, true);

	public static final EditMode IMAGE = new EditMode("IMAGE", 0, 0, false);

	public static final EditMode BASE = new EditMode("BASE", 0, 0, false);
	public static final EditMode CHANNEL = new EditMode("CHANNEL", 0, 0, false);
	public static final EditMode PREVIEW = new EditMode("PREVIEW", 0, 0, false);
	public static final EditMode SMALL = new EditMode("SMALL", 0, 0, false);
	public static final EditMode TILE = new EditMode("TILE", 0, 0, false);
	public static final EditMode RESULT = new EditMode("RESULT", 0, 0, false);

	public static final EditMode DEFAULT = new EditMode("DEFAULT", 0, 0, true);
	public static final EditMode EDIT = new EditMode("EDIT", 0, 0, true);
	public static final EditMode BITMAP = new EditMode("BITMAP", 0, 0, true);
	public static final EditMode TEXT = new EditMode("TEXT", 0, 0, true);
	public static final EditMode FULL = new EditMode("FULL", 0, 0, false);
	public static final String NAME = "name";

	private final String name;
	private final int x;
	private final int y;
	private final boolean rendered;
	private boolean pinned;
	private boolean undo;

	private EditMode(String name, int x, int y, boolean rendered) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.rendered = rendered;
	}

	private EditMode copy(boolean pinned, boolean undo) {
		EditMode mode = new EditMode(name, x, y, rendered);
		mode.pinned = pinned;
		mode.undo = undo;
		return mode;
	}

	public EditMode withPinned(boolean pinned) {
		return copy(pinned, undo);
	}

	public boolean isPinned() {
		return pinned;
	}

	public boolean isUndo() {
		return undo;
	}

	public EditMode toUndo() {
		return copy(pinned, !undo);
	}

	// mode.forPoint: this mode at a size; EditMode.forPoint (from getX/getY): the size alone
	public EditMode forPoint(int x, int y) {
		return new EditMode(name, x, y, rendered);
	}

	public static EditMode forPoint(double x, double y) {
		int w = (int) Math.round(x), h = (int) Math.round(y);
		return new EditMode(w + "x" + h, w, h, false);
	}

	public boolean isValid() {
		return x > 0 && y > 0;
	}

	public boolean isRendered() {
		return rendered;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getSuffix() {
		return isValid() ? "_" + x + "x" + y : "";
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EditMode && ((EditMode) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
