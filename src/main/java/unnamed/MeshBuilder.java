package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;

import org.jogamp.vecmath.TexCoord2f;

/**
 * A polygon mesh being built: vertices, normals and texture coordinates, faces grouped by material,
 * and the transform that finish() applies to them.
 */
public class MeshBuilder {

	public final String name;
	public MutablePoint3d[] vertices;
	public Material2[] normals;
	public TexCoord2f[] texCoords;
	public List<FaceGroup> groups = new ArrayList<>();
	/** The faces of each vertex group, by the group's name. */
	public final Map<String, List<Face>> vertexGroups = new LinkedHashMap<>();
	private Matrix transform;
	private boolean finished;

	/** @param name the mesh's name (null for none) */
	public MeshBuilder(String name) {
		this.name = name;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	/**
	 * Puts the face in the vertex group of the name (and records the group in the session's group
	 * map when asked); @return the vertex offset after the face
	 */
	public int splitFace(Face face, Credentials credentials, String vertexGroupKey, String groupName, int vertexOffset,
			List<Object> groupMap, boolean useGroups, double granularity, double deviation, int minRadialSegments,
			boolean fitRelief, Object options) {
		vertexGroups.computeIfAbsent(groupName, k -> new ArrayList<>()).add(face);
		if (useGroups && groupMap != null && !groupMap.contains(groupName))
			groupMap.add(groupName);
		return vertexOffset + face.vertices.size();
	}

	/** Takes the vertices and normals through the transform, once. */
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

	/** The number of triangles of the faces (a face of n vertices makes n - 2). */
	public int getTriangleCount() {
		int count = 0;
		for (FaceGroup g : groups)
			for (Face f : g.faces)
				count += Math.max(0, f.vertices.size() - 2);
		return count;
	}

	// Meshes of shapes (ShapeEntity): faces in a frame and lofts between two frames.

	/** The rectangle of the size centred on the frame's origin, in its plane: one face. */
	public static ShapeMesh box(Frame2 frame, double width, double height) {
		return extrude(frame.cornerPoints(-width / 2, -height / 2, 0, width, height), null);
	}

	/** The circle of the radius about the frame's origin, in its plane (32 segments): one face. */
	public static ShapeMesh cylinder(Frame2 frame, double radius) {
		return extrude(circle(frame, radius), null);
	}

	/**
	 * The face of the outline; with a direction, the solid that the outline sweeps along it (both end
	 * faces and a side face per edge).
	 */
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

	/** The tube from the rectangle of the first frame to that of the second (with end faces when capped). */
	public static ShapeMesh loftBox(Frame2 frame, double width, double height, Frame2 other, double otherWidth,
			double otherHeight, boolean capped) {
		return loft(frame.cornerPoints(-width / 2, -height / 2, 0, width, height),
				other.cornerPoints(-otherWidth / 2, -otherHeight / 2, 0, otherWidth, otherHeight), capped);
	}

	/** The tube from the circle of the first frame to that of the second (with end faces when capped). */
	public static ShapeMesh loftCylinder(Frame2 frame, double radius, Frame2 other, double otherRadius, boolean capped) {
		return loft(circle(frame, radius), circle(other, otherRadius), capped);
	}

	private static List<geometry2.Point33> circle(Frame2 frame, double radius) {
		geometry2.Point33[] points = FrameOutline.create(frame, radius, ShapeEntity.CIRCLE_SEGMENTS);
		return java.util.Arrays.asList(points).subList(0, points.length - 1);
	}

	/** A side face between each edge of the first outline and the same edge of the second. */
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
