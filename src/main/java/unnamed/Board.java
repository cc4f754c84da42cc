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

	public Board() {
	}

	/** A board of the session, set up with the credentials. */
	public Board(Session2 session, Credentials credentials) {
		setup(session, credentials);
	}

	// Hooks that the board kinds (QuadFace, CurveObject, ShapeEntity) override.

	/** Takes the credentials that the board is made with. */
	public void setup(Session2 session, Credentials credentials) {
		this.credentials = credentials;
	}

	/** Applies the board's properties to its fields, telling problems to the output. */
	public void applyProperties(LogOutput output) {
	}

	/** The board's properties to write. */
	public PropertyMap collectProperties() {
		PropertyMap copy = new PropertyMap();
		copy.putAll(properties);
		return copy;
	}

	/** Whether the board can be selected in the view. */
	public boolean isSelectable(AppState state, ScreenComponent view) {
		return editable && !locked;
	}

	/** Drags the board's picked point to the mouse; whether the board changed. */
	public boolean handleDrag(AppState state, ScreenComponent view, MouseInfo mouse, int x, int y,
			geometry2.MutablePoint3d point, boolean flag, Document2 document) {
		return false;
	}

	/** Adds the board's scene nodes to the group. */
	public void addGeometry(org.jogamp.java3d.BranchGroup group, ScreenComponent view, RenderContext context) {
	}

	/** Paints the board's handles over the view. */
	public void paintHandles(ScreenComponent view, java.awt.Graphics2D graphics) {
	}

	/** The lines that describe the board in a board file. */
	public java.util.List<String> getInfoLines() {
		return new java.util.ArrayList<>();
	}

	/** Reads the lines of {@link #getInfoLines()} back. */
	public void parseProperties(java.util.List<String> lines, Checks checks) {
	}

	/** The number of the board's kind (the board factory's key). */
	public int getTypeId() {
		return 0;
	}

	/** The points of the board that a point snaps to near the point. */
	public java.util.List<geometry2.MutablePoint3d> getAnchorPoints(geometry2.MutablePoint3d point) {
		return new java.util.ArrayList<>();
	}

	/** Adds the properties of the style to the map; returns the map. */
	public PropertyMap addStyleProperties(String style, PropertyMap map) {
		return map;
	}

	/** Rebuilds the board from its image; whether it changed. */
	public boolean rebuildFromImage() {
		return false;
	}

	/** The index of the vertex at the screen point, or -1. */
	public int pickVertex(int x, int y, ScreenComponent view, geometry2.MutablePoint3d point, double tolerance) {
		return -1;
	}

	/** The board's state to restore after an edit. */
	public PropertyMap saveState() {
		PropertyMap copy = new PropertyMap();
		copy.putAll(properties);
		return copy;
	}

	/** Transforms the board by the matrix in the transform's context. */
	public void applyTransform(ChangeListener2 context, geometry2.Matrix matrix) {
	}

	/** Reads the board's data in the format; whether it was read. */
	public boolean readState(java.io.DataInputStream in, String format, String source) {
		return false;
	}

	/** Writes the board's data. */
	public void writeState(ExportSettings settings) {
	}

	/** The labels of the board's attributes. */
	public java.util.Map<Attribute, String> getPropertyLabels() {
		return new java.util.LinkedHashMap<>();
	}

	/** The values of the board's attributes as text. */
	public java.util.Map<Attribute, String> getPropertyValues() {
		return new java.util.LinkedHashMap<>();
	}

	/** The board's attributes. */
	public java.util.stream.Stream<Attribute> getPropertyKeys() {
		return getPropertyLabels().keySet().stream();
	}

	/** The value of the attribute, or null. */
	public Object getPropertyValue(Attribute attribute) {
		return null;
	}

	/** Sets the attribute; whether the board took the value. */
	public boolean setPropertyValue(Attribute attribute, Object value, boolean notify) {
		return false;
	}

	/** The rows (label, value) that show the board in the section. */
	public java.util.List<javafx.util.Pair<String, String>> getDisplayPairs(String section) {
		return new java.util.ArrayList<>();
	}

	/** The board's nodes (corner points) in the scene, or null before they are built. */
	protected java.util.List<geometry2.Point33> nodeCache;
	/** The frame that the board's shape lies in, and the frame of its shape (offset from the base). */
	protected Frame2 baseFrame;
	protected Frame2 shapeFrame;
	/** The board's size along its frame's axes. */
	protected double width;
	protected double height;
	protected double depth;
	/** The properties of the board's image size (null without an image), and the current configuration. */
	protected PropertyMap pixelSize;
	protected PropertyMap currentConfig;
	/** The board's names, the first one its own. */
	protected java.util.List<String> names;

	/** Rebuilds the board's derived geometry from its nodes and frames. */
	public void rebuildGeometry() {
	}

	/** Rebuilds the corner points that the board's configuration holds. */
	public void rebuildCorners() {
	}

	/** The board's nodes (none before they are built). */
	public java.util.List<geometry2.Point33> getVertices() {
		return nodeCache == null ? new java.util.ArrayList<>() : nodeCache;
	}

	/** The box around the board's nodes. */
	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		for (geometry2.Point33 p : getVertices())
			bounds.include(p);
		return bounds;
	}

	/** The distance from the point to the nearest node of the board; infinite without nodes. */
	public double distanceTo(double x, double y, double z) {
		double best = Double.POSITIVE_INFINITY;
		for (geometry2.Point33 p : getVertices())
			best = Math.min(best, Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z)));
		return best;
	}

	/** Whether a node of the board lies in the box. */
	public boolean intersects(Bounds bounds) {
		for (geometry2.Point33 p : getVertices())
			if (bounds.contains(p.x, p.y, p.z))
				return true;
		return false;
	}

	/** Where the ray meets the board, or null. */
	public MutableVertex intersect(geometry2.MutablePoint3d origin, geometry2.MutableVector3d direction) {
		return null;
	}

	/** The board's label: its name. */
	public String getLabel() {
		return getName();
	}

	/** The board's short name: its name. */
	public String getShortName() {
		return getName();
	}

	/** How the board is oriented, as text (none in general). */
	public String getOrientationLabel() {
		return "";
	}

	/** The board's node of the index. */
	public geometry2.Point33 getVertex(int index) {
		return nodeCache.get(index);
	}

	/** The frame that the board's shape lies in. */
	public Frame2 getBaseFrame() {
		return baseFrame;
	}

	/** The board's frames: 0 its placement, 1 the frame of its shape; null for other numbers. */
	public Frame2 getFrame(int index) {
		return index == 0 ? placement : index == 1 ? shapeFrame : null;
	}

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

	public void setReference(String reference) {
		this.reference = reference;
	}

	/** The board this one belongs to (null: none). */
	protected Board parent;

	public Board getParent() {
		return parent;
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
