package unnamed;

import geometry2.MutablePoint3d;

/** Told when a vertex of a shape is moved. */
public interface VertexListener {

	void vertexMoved(int index, MutablePoint3d position);
}
