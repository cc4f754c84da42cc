package unnamed;

public final class PropertyMerger {

	private PropertyMerger() {
	}

	public static PropertyMap merge(Frame2 base, Frame2 otherBase, Frame2 shape, Frame2 otherShape, double width,
			double height, double otherWidth, double otherHeight, Config config) {
		if (shape == null || otherShape == null)
			return null;
		PropertyMap merged = new PropertyMap();
		geometry2.MutablePoint3d c = config.toPoint(new geometry2.MutablePoint3d(otherShape.getOrigin()), true);
		double[] values = { c.x, c.y, c.z };
		for (PositionKey key : PositionKey.values())
			merged.put(FormatUtil.buildSimpleKey(key.name(), -1, 1), values[key.ordinal()]);
		geometry2.MutableVector3d[] axes = { otherShape.getPrimaryAxis(), otherShape.getSecondaryAxis(), otherShape.getTertiaryAxis() };
		for (DirectionKey key : DirectionKey.values()) {
			geometry2.MutableVector3d axis = axes[key.ordinal() / 3];
			merged.put(FormatUtil.buildSimpleKey(key.name(), -1, 1), key.ordinal() % 3 == 0 ? axis.x : key.ordinal() % 3 == 1 ? axis.y : axis.z);
		}
		return merged;
	}
}
