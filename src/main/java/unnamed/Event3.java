package unnamed;

/**
 * A scene event: a project element that the session remembers as its active event.
 */
public interface Event3 extends Document3 {

	/** @return the element's index in the project: what the session's event bus finds it by */
	long getIndex();

	/** @return the configuration the element belongs to */
	Config getContext();

	String getLabel();

	String getDescription();

	/** Whether the element can be moved or turned in the mode (in the view): in any mode but DEFAULT. */
	default boolean accepts(TransformMode mode, ScreenComponent view) {
		return mode != TransformMode.DEFAULT;
	}

	/** The named property; the arguments qualify the name and a plain element has no use for them. */
	default Object getProperty(String key, String... args) {
		return getProperty(key);
	}

	/** Sets whether the element is drawn (in the editor, the map or the 3D view): its property of the state's name. */
	default void setState(DrawState state, Boolean drawn, boolean notify) {
		setProperty(state.name(), drawn, notify);
	}

	/** Puts the entries of the element's context menu (a list of {@link Entry}) into the holder: its draw entries. */
	default void fillMenu(ValueHolder holder, Event3 event) {
		java.util.List<Entry> entries = new java.util.ArrayList<>();
		MenuItems.addDrawItems(entries, event);
		MenuItems.addDrawInMapItems(entries, event);
		holder.set(entries, null);
	}

	/**
	 * @return the element's transform after the given one is applied: its translation when position, its
	 *         rotation when rotation; the current transform (identity when null) keeps the rest
	 */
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

	/** Shows or hides the element in its editor (point of view): its DRAWN state. */
	default void setPovVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN, visible, notify);
	}

	/** Shows or hides the element in the top view (the map): its DRAWN_IN_MAP state. */
	default void setTopViewVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN_IN_MAP, visible, notify);
	}

	/** Shows or hides the element in the 3D view: its DRAWN_IN_3D state. */
	default void set3dVisible(boolean visible, boolean notify) {
		setState(DrawState.DRAWN_IN_3D, visible, notify);
	}

	/** Shows or hides the element in every view. */
	default void setVisible(boolean visible, boolean notify) {
		setPovVisible(visible, notify);
		setTopViewVisible(visible, notify);
		set3dVisible(visible, notify);
	}

	Bounds getBounds();

	/** @return where the element is placed: its world transform (null: none) */
	default geometry2.Matrix4 getPlacement() {
		return getWorldTransform();
	}

	/** Selects the element: it becomes the session's active event. */
	default void select() {
		Session3.getInstance().setActiveEvent(this);
	}
}
