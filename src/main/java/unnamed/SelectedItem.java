package unnamed;

/**
 * The item selected in a view: a point mark, at its left and top (in the view's units), of its
 * width and height (in pixels).
 */
public class SelectedItem {

	/** A point mark of a view. */
	public static class Mark {
		private final double left;
		private final double top;
		final float width;
		final float height;

		public Mark(double left, double top, float width, float height) {
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}

		public double getLeft() {
			return left;
		}

		public double getTop() {
			return top;
		}
	}

	private final Mark item;

	public SelectedItem(Mark item) {
		this.item = item;
	}

	public Mark getItem() {
		return item;
	}
}
