package unnamed;

import geometry.Position2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Vector3d;

public class TransformController {

	private final Frame2 frame = new Frame2();
	private TransformMode mode;
	private MutablePoint3d pivot;
	private PropertyMap base;

	public Frame2 getFrame() {
		return frame;
	}

	public void begin(Event3 event, TransformMode mode, MutablePoint3d pivot) {
		this.mode = mode;
		this.pivot = pivot;
		this.base = event.getProperties();
	}

	public void apply(Event3 event, Position2 axis, double amount, EditState state) {
		Matrix step = new Matrix();
		step.setIdentity();
		if (mode == TransformMode.ROTATE) {
			Matrix turn = new Matrix();
			turn.set(new AxisAngle4d(axis, amount));
			Matrix there = new Matrix();
			there.set(new Vector3d(pivot));
			Matrix back = new Matrix();
			back.set(new Vector3d(-pivot.x, -pivot.y, -pivot.z));
			step.mul(there, turn);
			step.mul(back);
		} else {
			step.setTranslation(new Vector3d(axis.x * amount, axis.y * amount, axis.z * amount));
		}
		event.applyTransform(step, base, mode != TransformMode.ROTATE, mode == TransformMode.ROTATE, false);
	}

	public static void finish(Event3 event, Document3 target, boolean notify) {
		if (notify && target != null) {
			Matrix none = new Matrix();
			none.setIdentity();
			target.applyTransform(none, target.getProperties(), false, false, true);
		}
	}
}
