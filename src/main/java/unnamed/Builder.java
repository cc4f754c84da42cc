package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;

public class Builder {

	private Builder() {
	}

	public static DocumentMetrics findMetrics(MutablePoint3d point) {
		Session3 session = Session3.getInstance();
		List<DocumentMetrics> placemarks = session == null ? List.of() : session.getPlacemarks();
		return placemarks.size() == 1 ? placemarks.get(0) : null;
	}
}
