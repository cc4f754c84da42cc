package unnamed;

import geometry2.MutablePoint3d;

public class TrackItemImpl extends ClickEvent {

	public MutablePoint3d getPosition() {
		return getBounds().getCenter();
	}
}
