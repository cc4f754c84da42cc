package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;

/**
 * Finds the document a point of the scene belongs to.
 */
public class Builder {

	private Builder() {
	}

	/**
	 * The placemark of the current session that the point lies in. Placemarks carry no place, so it
	 * is the session's only placemark; null when it has none or several.
	 */
	public static DocumentMetrics findMetrics(MutablePoint3d point) {
		Session3 session = Session3.getInstance();
		List<DocumentMetrics> placemarks = session == null ? List.of() : session.getPlacemarks();
		return placemarks.size() == 1 ? placemarks.get(0) : null;
	}
}
