package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FaceGroup {

	public final String material;
	public final List<Face> faces = new ArrayList<>();

	public FaceGroup(String material) {
		this.material = material;
	}

	public void add(Face face) {
		faces.add(face);
	}
}
