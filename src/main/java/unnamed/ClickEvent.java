package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An element of the scene that one can click and select: its name, the item that owns it, its
 * properties, whether it is shown, and the value holders (tracks, labels) attached to it. As a
 * store of markers (points picked in a view) it holds the markers in order, which of them the
 * user placed, the options of their table and whether they are edited and saved.
 */
public class ClickEvent implements Event3 {


	private final List<Marker> items = new ArrayList<>();
	private final Set<Integer> options = new LinkedHashSet<>();
	private int userDefinedCount;
	private boolean dirty;

	public int getItemCount() {
		return items.size();
	}

	public Marker getItem(int index) {
		return items.get(index);
	}

	public void setItem(int index, Marker item) {
		items.set(index, item);
		dirty = true;
	}

	public void addItem(Marker item) {
		items.add(item);
		dirty = true;
	}

	public void removeItem(int index) {
		items.remove(index);
		dirty = true;
	}

	/** @return a copy of the markers, in order */
	public List<Marker> getItems() {
		return new ArrayList<>(items);
	}

	/** @return ENABLED for a marker the user placed or a row beyond the stored ones, else READ_ONLY */
	public EnableState getEnableState(int index) {
		return index >= items.size() || items.get(index).isUserDefined() ? EnableState.ENABLED : EnableState.READ_ONLY;
	}

	public void setUserDefinedCount(int count) {
		this.userDefinedCount = count;
	}

	/** @return the model indexes of the table columns that are read-only */
	public Set<Integer> getOptions() {
		return new LinkedHashSet<>(options);
	}

	/** @param notify whether the session's listeners are told */
	public void setOptions(Set<Integer> options, boolean notify) {
		this.options.clear();
		this.options.addAll(options);
		if (notify && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** @return whether markers may be added and removed: a store always takes them */
	public boolean isEditable() {
		return true;
	}

	/** A store of markers with no name or owner. */
	public ClickEvent() {
		this(null, null);
	}

	private String name;
	private final Item2 owner;
	private final PropertyMap properties = new PropertyMap();
	private final List<ValueHolder> attached = new ArrayList<>();
	private boolean visible = true;
	private Color color;

	public ClickEvent(String name, Item2 owner) {
		this.name = name;
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	/** Whether the point lies inside the element: a plain element has no volume. */
	public boolean isInside(double x, double y, double z) {
		return false;
	}

	/** The label: the name. */
	public String getLabel() {
		return name;
	}

	public Item2 getOwner() {
		return owner;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	/** @param notify whether the change is told */
	public void setProperty(String key, Object value, boolean notify) {
		setProperty(key, value);
		fire(EventType.RECALCULATE_SHAPE, !notify);
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/** @param notify whether the change is told as a shape change */
	public void setVisible(boolean visible, boolean notify) {
		this.visible = visible;
		if (notify) {
			fire(EventType.RECALCULATE_SHAPE, false);
		}
	}

	/** Tells the session of a change of the element (the session's listeners are updated unless quiet). */
	public void fire(EventType type, boolean quiet) {
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}


	/** The colour the element is drawn in; null: its own. */
	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public void attach(ValueHolder holder) {
		attached.add(holder);
	}

	@Override
	public String toString() {
		return getName();
	}

	/** The box of its markers' positions (not valid without markers). */
	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		for (Marker m : items)
			bounds.include(m.getPosition());
		return bounds;
	}

	/** The configuration of the scene it is in: the current session's. */
	public Config getConfig() {
		return Session3.getCredentials();
	}

	/** The id of the command that creates elements of this kind (its "id" property), or -1. */
	public int id() {
		return properties.get("id") instanceof Integer id ? id : -1;
	}

	private static final java.util.concurrent.atomic.AtomicLong lastIndex = new java.util.concurrent.atomic.AtomicLong();
	private final long index = lastIndex.incrementAndGet();
	private geometry2.Matrix4 transform;
	private String tag;

	/** The elements are numbered in the order they are made. */
	public long getIndex() {
		return index;
	}

	public Config getContext() {
		return getConfig();
	}

	/** The description: the element's type and name. */
	public String getDescription() {
		return getTypeName() + " " + getName();
	}

	/** The name of the element's type: its class's. */
	public String getTypeName() {
		return getClass().getSimpleName();
	}

	/** The kind of the element: the id of the command that creates elements of its kind. */
	public int getKind() {
		return id();
	}

	public geometry2.Matrix4 getTransform() {
		return transform;
	}

	public void applyTransform(geometry2.Matrix transform, PropertyMap base, boolean position, boolean rotation, boolean notify) {
		this.transform = Event3.applied(this.transform, transform, position, rotation);
		fire(EventType.RECALCULATE_SHAPE, !notify);
	}

	/** The item the element comes from: its owner. */
	public Object getSourceRef() {
		return owner;
	}

	@Override
	public List<Marker> getMarkers() {
		return getItems();
	}

	/** Tags the element (a visibility preset of its group). */
	public void setTag(String tag) {
		this.tag = tag;
	}

	private java.util.Date created;
	private java.util.Date modified;

	/** @param notify whether the element's listeners are told */
	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify)
			fire(EventType.GROUP_MODIFIED_LIGHT, false);
	}

	public void setCreated(java.util.Date created) {
		this.created = created;
	}

	public void setModified(java.util.Date modified) {
		this.modified = modified;
	}

	/** The element's geometry (its markers), or null when it has none. */
	public Geometry getGeometry() {
		return items.isEmpty() ? null : new Geometry();
	}

	/** The markers of an element as one geometry. */
	public class Geometry {
		/** Takes the markers off the element. */
		public void remove() {
			items.clear();
		}
	}

	private String styleName;

	/** @param notify whether the change is told */
	public void setStyleName(String styleName, boolean notify) {
		this.styleName = styleName;
		fire(EventType.RECALCULATE_SHAPE, !notify);
	}

	/** Builds the element's geometry again (a plain element has none). */
	public void updateGeometry() {
	}

	/** The element's node for the view (none for a plain element). */
	public Solver.Rendering createNode(ScreenComponent view, Board owner) {
		return new Solver.Rendering(null);
	}

	/** How far the point lies from the element: a plain element has no surface. */
	public double distanceTo(double x, double y, double z) {
		return Double.POSITIVE_INFINITY;
	}

	/** Where the ray meets the element: a plain element has no surface. */
	public MutableVertex intersect(geometry2.MutablePoint3d origin, geometry2.MutableVector3d direction) {
		return null;
	}

	/** The volume of the element: the middle of its bounds in its configuration; null without bounds. */
	public Volume findVolume(boolean world, boolean visible, boolean create) {
		Bounds b = getBounds();
		return b.isValid() ? new Volume(b.getCenter(), getConfig()) : null;
	}
}
