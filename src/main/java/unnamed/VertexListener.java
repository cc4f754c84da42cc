package unnamed;

import geometry2.MutablePoint3d;

public interface VertexListener {

	void vertexMoved(int index, MutablePoint3d position);
}
