package unnamed;

import java.util.List;

import geometry2.MutableVector3d;

import org.jogamp.vecmath.Tuple3f;

public final class PolygonMath {

	private PolygonMath() {
	}

	public static MutableVector3d normal(List<? extends Tuple3f> polygon) {
		MutableVector3d n = new MutableVector3d();
		int size = polygon.size();
		for (int i = 0; i < size; i++) {
			Tuple3f a = polygon.get(i);
			Tuple3f b = polygon.get((i + 1) % size);
			n.x += (a.y - b.y) * (a.z + b.z);
			n.y += (a.z - b.z) * (a.x + b.x);
			n.z += (a.x - b.x) * (a.y + b.y);
		}
		if (n.lengthSquared() > 0)
			n.normalize();
		return n;
	}
}
