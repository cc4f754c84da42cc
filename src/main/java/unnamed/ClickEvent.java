package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

	public List<Marker> getItems() {
		return new ArrayList<>(items);
	}

	public EnableState getEnableState(int index) {
		return index >= items.size() || items.get(index).isUserDefined() ? EnableState.ENABLED : EnableState.READ_ONLY;
	}

	public void setUserDefinedCount(int count) {
		this.userDefinedCount = count;
	}

	public Set<Integer> getOptions() {
		return new LinkedHashSet<>(options);
	}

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

	public boolean isEditable() {
		return true;
	}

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

	public boolean isInside(double x, double y, double z) {
		return false;
	}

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

	public void setProperty(String key, Object value, boolean notify) {
		setProperty(key, value);
		fire(EventType.RECALCULATE_SHAPE, !notify);
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public void setVisible(boolean visible, boolean notify) {
		this.visible = visible;
		if (notify) {
			fire(EventType.RECALCULATE_SHAPE, false);
		}
	}

	public void fire(EventType type, boolean quiet) {
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}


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

	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		for (Marker m : items)
			bounds.include(m.getPosition());
		return bounds;
	}

	public Config getConfig() {
		return Session3.getCredentials();
	}

	public int id() {
		return properties.get("id") instanceof Integer id ? id : -1;
	}

	private static final java.util.concurrent.atomic.AtomicLong lastIndex = new java.util.concurrent.atomic.AtomicLong();
	private final long index = lastIndex.incrementAndGet();
	private geometry2.Matrix4 transform;
	private String tag;

	public long getIndex() {
		return index;
	}

	public Config getContext() {
		return getConfig();
	}

	public String getDescription() {
		return getTypeName() + " " + getName();
	}

	public String getTypeName() {
		return getClass().getSimpleName();
	}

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

	public Object getSourceRef() {
		return owner;
	}

	@Override
	public List<Marker> getMarkers() {
		return getItems();
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	private java.util.Date created;
	private java.util.Date modified;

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

	public Geometry getGeometry() {
		return items.isEmpty() ? null : new Geometry();
	}

	public class Geometry {
		public void remove() {
			items.clear();
		}
	}

	private String styleName;

	public void setStyleName(String styleName, boolean notify) {
		this.styleName = styleName;
		fire(EventType.RECALCULATE_SHAPE, !notify);
	}

	public void updateGeometry() {
	}

	public Solver.Rendering createNode(ScreenComponent view, Board owner) {
		return new Solver.Rendering(null);
	}

	public double distanceTo(double x, double y, double z) {
		return Double.POSITIVE_INFINITY;
	}

	public MutableVertex intersect(geometry2.MutablePoint3d origin, geometry2.MutableVector3d direction) {
		return null;
	}

	public Volume findVolume(boolean world, boolean visible, boolean create) {
		Bounds b = getBounds();
		return b.isValid() ? new Volume(b.getCenter(), getConfig()) : null;
	}
}
