package geometry2;

import org.jogamp.vecmath.Point2i;

public class Size extends Point2i {

	private static final long serialVersionUID = 1L;

	public Size(int x, int y) {
		super(x, y);
	}
}
