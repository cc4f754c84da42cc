package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Point33;

public class ShapeMesh {

	public final List<Point33> vertices = new ArrayList<>();
	public final List<int[]> faces = new ArrayList<>();
}
