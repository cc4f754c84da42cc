package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A polygon of a mesh: indices of its vertices and of their normals, in order. */
public class Face {

	public final List<Integer> vertices = new ArrayList<>();
	public final List<Integer> normals = new ArrayList<>();

	public void addVertex(int index) {
		vertices.add(index);
	}

	public void addNormal(int index) {
		normals.add(index);
	}
}
