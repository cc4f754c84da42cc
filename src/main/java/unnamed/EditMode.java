package unnamed;

/**
 * How a document's image is rendered ({@link ImageRenderer#render(EditMode)}): as it is, or
 * transformed (rotated, mirrored, scaled, tilted, skewed, inverted, cropped). A size variant of
 * x by y pixels ({@link #forPoint(int, int)}) names one scaled copy of a rendering.
 */
public final class EditMode {

	public static final EditMode PRIMARY = new EditMode("PRIMARY", 0, 0, true);
	/** A quarter turn clockwise. */
	public static final EditMode ROTATE = new EditMode("ROTATE", 0, 0, true);
	/** Mirrored left to right. */
	public static final EditMode MIRROR = new EditMode("MIRROR", 0, 0, true);
	/** Half the size. */
	public static final EditMode SCALE = new EditMode("SCALE", 0, 0, true);
	/** Turned by an eighth of a turn on a canvas that holds it. */
	public static final EditMode TILT = new EditMode("TILT", 0, 0, true);
	/** Sheared to the right by half its height. */
	public static final EditMode SKEW = new EditMode("SKEW", 0, 0, true);
	/** The colours inverted (alpha kept). */
	public static final EditMode INVERT = new EditMode("INVERT", 0, 0, true);
	/** The middle half of each side. */
	public static final EditMode CROP = new EditMode("CROP", 0, 0, true);

	/** As it is stored. */
	public static final EditMode ORIGINAL = new EditMode("ORIGINAL", 0, 0, true);
	/** As it is, drawn with bicubic interpolation and quality rendering. */
	public static final EditMode QUALITY = new EditMode("QUALITY", 0, 0, true);
	/** The edges: each pixel's grey difference to its right and lower neighbours, white on black. */
	public static final EditMode OUTLINE = new EditMode("OUTLINE", 0, 0, true);
	/** In shades of grey (alpha kept). */
	public static final EditMode GRAY = new EditMode("GRAY", 0, 0, true);
	/** Black or white: grey at or above 128 is white (alpha kept). */
	public static final EditMode BINARY = new EditMode("BINARY", 0, 0, true);

	/** The document's image file as it is stored ({@link ImageRenderer#resolve(EditMode, core.DigestMode)}). */
	public static final EditMode IMAGE = new EditMode("IMAGE", 0, 0, false);

	/** The output files that a batch puts in place beside the rendering (none is rendered here). */
	public static final EditMode BASE = new EditMode("BASE", 0, 0, false);
	public static final EditMode CHANNEL = new EditMode("CHANNEL", 0, 0, false);
	public static final EditMode PREVIEW = new EditMode("PREVIEW", 0, 0, false);
	public static final EditMode SMALL = new EditMode("SMALL", 0, 0, false);
	public static final EditMode TILE = new EditMode("TILE", 0, 0, false);
	public static final EditMode RESULT = new EditMode("RESULT", 0, 0, false);

	/** A page's mode as it opens: shown as it is, neither pinned nor saving itself. */
	public static final EditMode DEFAULT = new EditMode("DEFAULT", 0, 0, true);
	/** A page's mode while its document is edited. */
	public static final EditMode EDIT = new EditMode("EDIT", 0, 0, true);
	/** The image's pixels as they are stored (a cache that tiles are cut from). */
	public static final EditMode BITMAP = new EditMode("BITMAP", 0, 0, true);
	/** The text layer's cache; no text layer is drawn here, so it holds the image as it is. */
	public static final EditMode TEXT = new EditMode("TEXT", 0, 0, true);
	/** The whole image at full size in memory ({@link Document2#getMemory(EditMode[])}); not rendered. */
	public static final EditMode FULL = new EditMode("FULL", 0, 0, false);
	/** The metadata entry of a document that names its stitched output (its file name without extension). */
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

	/** This mode, pinned (the page keeps its view) or not. */
	public EditMode withPinned(boolean pinned) {
		return copy(pinned, undo);
	}

	public boolean isPinned() {
		return pinned;
	}

	/** True while the page saves each change itself (its changes can be undone from the saves). */
	public boolean isUndo() {
		return undo;
	}

	/** This mode with its saving of each change switched over. */
	public EditMode toUndo() {
		return copy(pinned, !undo);
	}

	/** The size variant of x by y pixels. */
	public static EditMode forPoint(int x, int y) {
		return new EditMode(x + "x" + y, x, y, false);
	}

	/** True for a size variant with a size. */
	public boolean isValid() {
		return x > 0 && y > 0;
	}

	/** True for the modes that a renderer renders. */
	public boolean isRendered() {
		return rendered;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** The file name suffix of a size variant: its width x height. */
	public String getSuffix() {
		return isValid() ? x + "x" + y : "";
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
