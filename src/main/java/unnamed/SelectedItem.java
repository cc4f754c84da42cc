package unnamed;

public class SelectedItem {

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
