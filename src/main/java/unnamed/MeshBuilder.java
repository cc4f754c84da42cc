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
}
