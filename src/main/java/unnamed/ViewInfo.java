package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import org.jogamp.java3d.View;

public class ViewInfo {

	private final ScreenComponent view;
	public final int mode;
	public final int option;
	public final int variant;

	public ViewInfo(ScreenComponent view) {
		this.view = view;
		int m = 0;
		if (isActive()) {
			MutableVector3d direction = new MutableVector3d();
			view.getViewport(direction, new MutablePoint3d(), new MutableVector3d(), null);
			m = Math.abs(direction.z) > 0.9999 ? 1 : 2;
		}
		mode = m;
		option = 0;
		variant = 0;
	}

	public boolean isActive() {
		View v = view == null ? null : view.getView();
		return v != null && v.getProjectionPolicy() == View.PARALLEL_PROJECTION;
	}

	public Frame2 getFrame(Board board) {
		MutableVector3d direction = new MutableVector3d();
		MutableVector3d up = new MutableVector3d();
		view.getViewport(direction, new MutablePoint3d(), up, null);
		Frame2 frame = new Frame2();
		if (board.getCenter() != null)
			frame.setOrigin(new MutablePoint3d(board.getCenter()));
		MutableVector3d right = new MutableVector3d();
		right.cross(direction, up);
		frame.setAxes(right, up, false, false);
		return frame;
	}
}
