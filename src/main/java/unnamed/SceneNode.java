package unnamed;

import geometry2.Matrix4;

public class SceneNode extends org.jogamp.java3d.TransformGroup {

	private final Matrix4 transform;

	public SceneNode(Matrix4 transform) {
		this.transform = new Matrix4(transform);
		setTransform(new org.jogamp.java3d.Transform3D(transform));
	}

	public Matrix4 getTransform() {
		return new Matrix4(transform);
	}

	public Matrix4 getInverseTransform() {
		Matrix4 inverse = new Matrix4(transform);
		inverse.invert();
		return inverse;
	}
}
