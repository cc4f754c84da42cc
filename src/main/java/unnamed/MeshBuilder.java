package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;

import org.jogamp.vecmath.TexCoord2f;

public class MeshBuilder {

	public final String name;
	public MutablePoint3d[] vertices;
	public Material2[] normals;
	public TexCoord2f[] texCoords;
	public List<FaceGroup> groups = new ArrayList<>();
	public final Map<String, List<Face>> vertexGroups = new LinkedHashMap<>();
	private Matrix transform;
	private boolean finished;

	public MeshBuilder(String name) {
		this.name = name;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	public int splitFace(Face face, Credentials credentials, String vertexGroupKey, String groupName, int vertexOffset,
			List<Object> groupMap, boolean useGroups, double granularity, double deviation, int minRadialSegments,
			boolean fitRelief, Object options) {
		vertexGroups.computeIfAbsent(vertexGroupKey, k -> new ArrayList<>()).add(face);
		if (useGroups && groupMap != null && !groupMap.contains(groupName))
			groupMap.add(groupName);
		return vertexOffset + face.vertices.size();
	}

	public void finish() {
		if (finished || transform == null)
			return;
		for (MutablePoint3d v : vertices)
			if (v != null)
				transform.transform(v);
		for (Material2 n : normals)
			if (n != null) {
				transform.transform(n);
				n.normalize();
			}
		finished = true;
	}

	// Meshes of shapes (ShapeEntity): faces in a frame and lofts between two frames.

	public static ShapeMesh box(Frame2 frame, double width, double height) {
		return extrude(frame.cornerPoints(-width / 2, -height / 2, 0, width, height), null);
	}

	public static ShapeMesh cylinder(Frame2 frame, double radius) {
		return extrude(circle(frame, radius), null);
	}

	public static ShapeMesh extrude(List<geometry2.Point33> outline, org.jogamp.vecmath.Tuple3d direction) {
		if (direction == null) {
			ShapeMesh mesh = new ShapeMesh();
			mesh.vertices.addAll(outline);
			mesh.faces.add(java.util.stream.IntStream.range(0, outline.size()).toArray());
			return mesh;
		}
		List<geometry2.Point33> moved = new ArrayList<>();
		for (geometry2.Point33 p : outline)
			moved.add(new geometry2.Point33((float) (p.x + direction.x), (float) (p.y + direction.y), (float) (p.z + direction.z)));
		return loft(outline, moved, true);
	}

	public static ShapeMesh loftBox(Frame2 frame, double width, double height, Frame2 other, double otherWidth,
			double otherHeight, boolean capped) {
		return loft(frame.cornerPoints(-width / 2, -height / 2, 0, width, height),
				other.cornerPoints(-otherWidth / 2, -otherHeight / 2, 0, otherWidth, otherHeight), capped);
	}

	public static ShapeMesh loftCylinder(Frame2 frame, double radius, Frame2 other, double otherRadius, boolean capped) {
		return loft(circle(frame, radius), circle(other, otherRadius), capped);
	}

	private static List<geometry2.Point33> circle(Frame2 frame, double radius) {
		geometry2.Point33[] points = FrameOutline.create(frame, radius, ShapeEntity.CIRCLE_SEGMENTS);
		return java.util.Arrays.asList(points).subList(0, points.length - 1);
	}

	private static ShapeMesh loft(List<geometry2.Point33> first, List<geometry2.Point33> second, boolean capped) {
		ShapeMesh mesh = new ShapeMesh();
		int n = first.size();
		mesh.vertices.addAll(first);
		mesh.vertices.addAll(second);
		for (int i = 0; i < n; i++)
			mesh.faces.add(new int[] { i, (i + 1) % n, n + (i + 1) % n, n + i });
		if (capped) {
			mesh.faces.add(java.util.stream.IntStream.range(0, n).map(i -> n - 1 - i).toArray());
			mesh.faces.add(java.util.stream.IntStream.range(n, 2 * n).toArray());
		}
		return mesh;
	}
}
