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
}
