package unnamed;

public class PlacementOptions {
	private boolean snapToGrid;
	private boolean keepOrigin;
	private boolean align;
	private boolean scaleToFit;
	private boolean rotate;

	public PlacementOptions() {
	}

	public PlacementOptions(boolean snapToGrid, boolean keepOrigin, boolean align) {
		this.snapToGrid = snapToGrid;
		this.keepOrigin = keepOrigin;
		this.align = align;
	}

	public void setSnapToGrid(boolean snapToGrid) { this.snapToGrid = snapToGrid; }
	public void setKeepOrigin(boolean keepOrigin) { this.keepOrigin = keepOrigin; }
	public void setAlign(boolean align) { this.align = align; }
	public void setScaleToFit(boolean scaleToFit) { this.scaleToFit = scaleToFit; }
	public void setRotate(boolean rotate) { this.rotate = rotate; }
}
