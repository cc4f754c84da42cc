package unnamed;

import java.util.ArrayList;
import java.util.List;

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
