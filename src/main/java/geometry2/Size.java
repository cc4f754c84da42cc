package geometry2;

import org.jogamp.vecmath.Point2i;

/**
 * A pair of ints (vecmath Point2i): a width and height, or a pixel position.
 */
public class Size extends Point2i {

	private static final long serialVersionUID = 1L;

	public Size(int x, int y) {
		super(x, y);
	}
}
