package unnamed;

import java.util.Iterator;
import java.util.stream.Stream;

import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;

public class PointData {

	public final GeometryArray geometry;
	public final int pointCount;
	public final Bounds image = new Bounds();

	public PointData(Stream<Candidate> points, int count, float[] origin, boolean withAlpha, boolean byReference, int step) {
		int every = Math.max(1, step);
		int n = (count + every - 1) / every;
		int format = GeometryArray.COORDINATES | (withAlpha ? GeometryArray.COLOR_4 : GeometryArray.COLOR_3)
				| (byReference ? GeometryArray.BY_REFERENCE : 0);
		int colorSize = withAlpha ? 4 : 3;
		float[] coordinates = new float[3 * n];
		float[] colors = new float[colorSize * n];
		int i = 0, seen = 0;
		for (Iterator<Candidate> it = points.limit(count).iterator(); it.hasNext();) {
			Candidate c = it.next();
			if (seen++ % every != 0)
				continue;
			float x = c.getFloatX(), y = c.getFloatY(), z = c.getFloatZ();
			if (origin.length == 3) {
				x -= origin[0];
				y -= origin[1];
				z -= origin[2];
			}
			coordinates[3 * i] = x;
			coordinates[3 * i + 1] = y;
			coordinates[3 * i + 2] = z;
			image.extend(x, y, z);
			int argb = c.getColor();
			colors[colorSize * i] = ((argb >> 16) & 0xFF) / 255F;
			colors[colorSize * i + 1] = ((argb >> 8) & 0xFF) / 255F;
			colors[colorSize * i + 2] = (argb & 0xFF) / 255F;
			if (withAlpha)
				colors[colorSize * i + 3] = ((argb >>> 24) & 0xFF) / 255F;
			i++;
		}
		pointCount = i;
		if (pointCount == 0) {
			geometry = null;
			return;
		}
		PointArray array = new PointArray(pointCount, format);
		if (byReference) {
			array.setCoordRefFloat(coordinates);
			array.setColorRefFloat(colors);
		} else {
			array.setCoordinates(0, coordinates, 0, pointCount);
			array.setColors(0, colors, 0, pointCount);
		}
		geometry = array;
	}

	public boolean isValid() {
		return geometry != null && pointCount > 0;
	}

	public String getLabel() {
		return image.getMin() + " " + image.getMax();
	}
}
