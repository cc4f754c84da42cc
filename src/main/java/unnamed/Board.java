package unnamed;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A board of the scene: a named, typed object with a placement, free properties and the state
 * flags that the views show. Boards of one label are paired across groups (ParameterStore).
 */
public class Board {

	/** The label names and values configured for boards, and the default label. */
	public static String[] labelNames;
	public static String[] labelValues;
	public static String defaultLabel;

	protected String name;
	protected String type;
	protected String category;
	protected String kind;
	protected String title;
	protected String comment;
	protected String reference;
	protected String format;
	protected String details;
	protected String groupKey;
	protected String shapeType;
	protected String sizeLabel;
	protected int count;
	protected int elementCount;
	protected int edgeMode;
	/** 1 valid, 0 invalid, other values unknown. */
	protected int validity = -1;
	protected double distance;
	protected boolean locked;
	protected boolean selected;
	protected boolean visible = true;
	protected boolean editable = true;
	protected boolean ready;
	protected boolean split;
	protected boolean placed;
	protected boolean outdated;
	protected Date timestamp;
	protected Credentials credentials;
	/** Where the board stands in the scene. */
	protected Frame2 placement;
	/** The board's free properties (label, partner label, details, flags). */
	protected final PropertyMap properties = new PropertyMap();
	/** The numbers of the data layers loaded for the board. */
	protected final Set<Byte> layers = new HashSet<>();

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getCategory() {
		return category;
	}

	public String getKind() {
		return kind;
	}

	public String getTitle() {
		return title;
	}

	public String getComment() {
		return comment;
	}

	public String getReference() {
		return reference;
	}

	public String getFormat() {
		return format;
	}

	public String getDetails() {
		return details;
	}

	/** The key of the alias group that the board belongs to. */
	public String getGroupKey() {
		return groupKey;
	}

	public String getShapeType() {
		return shapeType;
	}

	public String getSizeLabel() {
		return sizeLabel;
	}

	public int getCount() {
		return count;
	}

	public int getElementCount() {
		return elementCount;
	}

	public int getEdgeMode() {
		return edgeMode;
	}

	public int getValidity() {
		return validity;
	}

	/** The distance to the paired board, in scene units. */
	public double getDistance() {
		return distance;
	}

	public boolean isLocked() {
		return locked;
	}

	/** @param notify whether the layers of the current session are told of the change */
	public void setLocked(boolean locked, boolean notify) {
		this.locked = locked;
		if (notify)
			fireEvent(EventType.STRUCTURE_MODIFIED, false);
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isSplit() {
		return split;
	}

	public boolean isPlaced() {
		return placed;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	/** The property's value, or null. */
	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** The property's value as text, or null. */
	public String getDetail(String key) {
		Object v = properties.get(key);
		return v == null ? null : v.toString();
	}

	/** The property's value as a whole number; 0 when it has none. */
	public int getFlag(String key) {
		return properties.getInt(key, 0);
	}

	/** @param notify whether the board is marked changed (out of date) with the new time */
	public void setTimestamp(Date time, boolean notify) {
		timestamp = time;
		if (notify)
			outdated = true;
	}

	public void setOutdated(boolean outdated) {
		this.outdated = outdated;
	}

	/** Whether the data layer of the number is loaded for the board. */
	public boolean hasLayer(byte layer) {
		return layers.contains(layer);
	}

	/** The direction of the board's U axis in the ground plane, of length 1 (the X axis while unplaced). */
	public geom.Position2 getDirection() {
		if (placement == null)
			return new geom.Position2(1, 0);
		double x = placement.getU().x, y = placement.getU().y, length = Math.hypot(x, y);
		return new geom.Position2(x / length, y / length);
	}

	/** The calculated values of the board's parameters, and their states (1 ok, 0 wrong), by key. */
	protected final PropertyMap values = new PropertyMap();
	protected final java.util.Map<String, Integer> states = new java.util.HashMap<>();
	/** The view modes (1 manual, 2 automatic) that the board takes part in. */
	protected final Set<Integer> activeModes = new HashSet<>();
	/** The state of the board (its processing step). */
	protected byte state;

	/** The parameter's value as text, or null. */
	public String getValue(String key) {
		Object v = values.get(key);
		return v == null ? null : v.toString();
	}

	/** The parameter's state: 1 ok, 0 wrong, -1 unknown. */
	public int getState(String key) {
		return states.getOrDefault(key, -1);
	}

	/** The board's state in the mode from its parameters' states: 0 if one is wrong, 1 if all are ok, -1 without any. */
	public int getStatus(int mode) {
		if (states.isEmpty())
			return -1;
		return states.containsValue(0) ? 0 : 1;
	}

	public boolean isActive(int mode) {
		return activeModes.contains(mode);
	}

	public boolean hasState(byte state) {
		return this.state == state;
	}

	/** Drops the calculated values and states: the next calculation fills them again. */
	public void reload() {
		values.clear();
		states.clear();
	}

	/** Takes the geometry values of a calculation into the board's properties (when they are to be written back). */
	public void applyGeometry(PropertyMap geometry, boolean writeBack) {
		if (writeBack && geometry != null)
			properties.putAll(geometry);
	}

	/** Tells the layers of the current session of a change of the board; active while the change goes on. */
	public void fireEvent(EventType type, boolean active) {
		if (Session2.getInstance() != null)
			Session2.getInstance().fireChange(new Resources3(this, type, active));
	}
}
