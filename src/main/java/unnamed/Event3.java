package unnamed;

public interface Event3 extends Document3 {

	long getIndex();

	Config getContext();

	String getLabel();

	String getDescription();

	default boolean accepts(TransformMode mode, ScreenComponent view) {
		return mode != TransformMode.DEFAULT;
	}

	default Object getProperty(String key, String... args) {
		return getProperty(key);
	}

	default void setState(DrawState state, Boolean drawn, boolean notify) {
		setProperty(state.name(), drawn, notify);
	}

	default void fillMenu(ValueHolder holder, Event3 event) {
		java.util.List<Entry> entries = new java.util.ArrayList<>();
		MenuItems.addDrawItems(entries, event);
		MenuItems.addDrawInMapItems(entries, event);
		holder.set(entries, null);
	}

	static geometry2.Matrix4 applied(geometry2.Matrix4 current, geometry2.Matrix transform, boolean position, boolean rotation) {
		geometry2.Matrix4 m = new geometry2.Matrix4();
		m.setIdentity();
		if (current != null)
			m.set(current);
		geometry2.Matrix4 t = new geometry2.Matrix4(transform);
		if (rotation) {
			org.jogamp.vecmath.Matrix3f r = new org.jogamp.vecmath.Matrix3f();
			t.getRotationScale(r);
			m.setRotationScale(r);
		}
		if (position) {
			m.m03 = t.m03;
			m.m13 = t.m13;
			m.m23 = t.m23;
		}
		return m;
	}

	default void setPovVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN, visible, notify);
	}

	default void setTopViewVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN_IN_MAP, visible, notify);
	}

	default void set3dVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN_IN_3D, visible, notify);
	}

	default void setVisible(boolean visible, boolean notify) {
		setPovVisible(visible, notify);
		setTopViewVisible(visible, notify);
		set3dVisible(visible, notify);
	}

	Bounds getBounds();

	default geometry2.Matrix4 getPlacement() {
		return getWorldTransform();
	}

	default void select() {
		Session3.getInstance().setActiveEvent(this);
	}
}
