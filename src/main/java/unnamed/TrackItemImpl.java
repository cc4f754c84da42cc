package unnamed;

import geometry2.MutablePoint3d;

/** A tracked element of the scene: its position is the middle of its markers. */
public class TrackItemImpl extends ClickEvent {

	public MutablePoint3d getPosition() {
		return getBounds().getCenter();
	}
}
