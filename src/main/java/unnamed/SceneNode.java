package unnamed;

import geometry2.Matrix4;

/**
 * A node of the scene that places what hangs below it by a transform.
 */
public interface SceneNode {

	/** @return the transform from the node's local frame to the world, or null */
	Matrix4 getTransform();

	/** @return the transform from the world to the node's local frame, or null */
	Matrix4 getInverseTransform();
}
