package unnamed;

/** The properties that a face takes over from the face that it is paired with. */
public final class PropertyMerger {

	private PropertyMerger() {
	}

	/**
	 * The frame properties of the paired face (its frames and size) under index 1, next to the
	 * face's own (index -1); null when either face has no shape frame yet.
	 */
	public static PropertyMap merge(Frame2 base, Frame2 otherBase, Frame2 shape, Frame2 otherShape, double width,
			double height, double otherWidth, double otherHeight, Config config) {
		if (shape == null || otherShape == null)
			return null;
		PropertyMap merged = new PropertyMap();
		Board.addFrameProperties(merged, 1, null, otherBase, otherWidth, otherHeight, otherShape, config);
		return merged;
	}
}
