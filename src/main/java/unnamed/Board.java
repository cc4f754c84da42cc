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

	// Members of the board kinds that QuadFace calls (scene, editing and image state).

	/** The revision of the board's geometry, and the revision at which it was last rebuilt from its image. */
	protected int Reader;
	protected int savedReader;
	/** Whether the board's scene nodes must be built again. */
	protected boolean dirty;
	/** The board's bounds, grown to their least size (null before they are computed). */
	protected Bounds cachedBounds;
	/** Whether the board was changed since it was saved. */
	protected boolean modified;
	protected boolean highlighted;
	/** The node under the mouse and the selected node (-1 for none). */
	protected int hoveredVertex = -1;
	protected int selectedVertex = -1;
	/** How far around its nodes the board is picked. */
	protected float pickMargin;
	/** How far the board's shape lies from its nodes, along its normal, per subdivision. */
	protected double offsetDistance;
	/** Whether the board's texture is scaled to it on its own (then it may be smoothed). */
	protected boolean autoScaled = true;
	/** The colour that the board is drawn in. */
	protected java.awt.Color color = java.awt.Color.LIGHT_GRAY;
	protected org.jogamp.java3d.Appearance appearance;
	/** The board's images (the first is its image layer), the image's size and frame. */
	protected final java.util.List<Document2> images = new java.util.ArrayList<>();
	protected ImageInfo imageInfo;
	protected Frame2 imageFrame;
	/** 0 the board has no image, 1 its image is placed, other values while it is loaded. */
	protected int imageState;

	/** @param notify whether the layers of the current session are told of the new name */
	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify)
			fireEvent(EventType.NAME_MODIFIED, false);
	}

	/** Whether the board's configuration holds the measured corners. */
	public boolean hasCornerData() {
		return currentConfig != null && !currentConfig.isEmpty();
	}

	/** The configuration (units, frame of reference) that the board is made with. */
	public Config getConfig() {
		return credentials;
	}

	/** The board's nominal size along its frame's axes. */
	public double getNominalWidth() {
		return width;
	}

	public double getNominalHeight() {
		return height;
	}

	/** Whether the board has an image (its size is known). */
	public boolean hasImage() {
		return imageInfo != null;
	}

	/** Whether an image source is set for the board. */
	public boolean hasImageSource() {
		return !images.isEmpty();
	}

	public int getImageState() {
		return imageState;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	/** The frame that the board's image lies in (a pixel (x, y) at (x, y) times the pixel size). */
	public Frame2 getImageFrame() {
		return imageFrame;
	}

	/** The board's image of the number (0 its image layer). */
	public Document2 getImageLayer(int index) {
		return images.get(index);
	}

	/** 1 valid, 0 invalid, -1 unknown. */
	public int validityState() {
		return validity;
	}

	/** Fits the board's nodes to the frame (the board kinds with nodes do). */
	public void fitToFrame(Frame2 frame, double x, double y) {
	}

	/** Fits the board's nodes to its image's frame; whether they moved (the board kinds with nodes do). */
	public boolean refreshFromSource() {
		return false;
	}

	/** The points that the board is based on: its nodes. */
	public java.util.List<geometry2.Point33> getBasePoints() {
		return getVertices();
	}

	/**
	 * Moves the selected node (all nodes when none is selected) by the drag from start to end, in the
	 * frame's plane; constrained, along the frame axis that the drag follows most.
	 *
	 * @return whether a node moved
	 */
	public boolean applyDrag(AppState state, Frame2 frame, geometry2.MutablePoint3d start, geometry2.MutablePoint3d end,
			boolean constrained) {
		if (nodeCache == null || nodeCache.isEmpty())
			return false;
		geometry2.MutableVector3d d = frame.toLocalVector(end.x - start.x, end.y - start.y, end.z - start.z);
		d.z = 0;
		if (constrained) {
			if (Math.abs(d.x) >= Math.abs(d.y))
				d.y = 0;
			else
				d.x = 0;
		}
		if (d.x == 0 && d.y == 0)
			return false;
		geometry2.MutableVector3d move = frame.vectorToWorld(d.x, d.y, 0);
		for (int i = 0; i < nodeCache.size(); i++)
			if (selectedVertex < 0 || selectedVertex == i)
				nodeCache.get(i).add(new org.jogamp.vecmath.Vector3f(move));
		return true;
	}

	public double getOffsetDistance() {
		return offsetDistance;
	}

	/** Tells the layers of the current session that the board's shape is to be drawn again. */
	public void updateGeometry() {
		fireEvent(EventType.RECALCULATE_SHAPE, false);
	}

	/** Drops the calculated values of the board that is paired with this one: they depend on this one's geometry. */
	public void updateDependents() {
		Board paired = ParameterStore.findPairedBoard(this);
		if (paired != null)
			paired.invalidate();
	}

	/** Marks the board's scene nodes out of date. */
	public void invalidate() {
		dirty = true;
		cachedBounds = null;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	/** The board's label in the named view. */
	public String labelFor(String viewName) {
		return getLabel();
	}

	public org.jogamp.java3d.Appearance getAppearance() {
		if (appearance == null)
			appearance = AppearanceStyles.createAppearance();
		return appearance;
	}

	/** 1 when the board is selected, 2 when it is locked and that counts, else 0. */
	public int getSelectionState(boolean countLocked) {
		return selected ? 1 : countLocked && locked ? 2 : 0;
	}

	public java.awt.Color getColor() {
		return color;
	}

	public int getHoveredVertex() {
		return hoveredVertex;
	}

	public int getSelectedVertex() {
		return selectedVertex;
	}

	/** How many boards the current session has selected (this one alone without a session). */
	public int getSelectionCount() {
		Session2 session = Session2.getInstance();
		return session != null ? session.getSelection().size() : selected ? 1 : 0;
	}

	/** The two edges that meet at the node (the mark of a selected node). */
	public java.util.List<geometry2.MutablePoint3d> getVertexShape(int index) {
		java.util.List<geometry2.Point33> nodes = getVertices();
		int n = nodes.size();
		return toPoints3d(java.util.List.of(nodes.get((index + n - 1) % n), nodes.get(index), nodes.get((index + 1) % n)));
	}

	/** The board's colour in the handle state. */
	public java.awt.Color colorFor(HandleKind kind) {
		return ScreenComponent.resolveColor(kind, "", getColor(), getAppearance(), null);
	}

	/** A guide line between the points over the view. */
	public void drawGuide(geometry2.Point33 from, geometry2.Point33 to, Frame2 frame, ScreenComponent view,
			java.awt.Graphics2D graphics, java.awt.Color color) {
		Painter.drawLine(new geometry2.MutablePoint3d(from), new geometry2.MutablePoint3d(to), 1, color, view, graphics);
	}

	/** The board's name, else the label configured for boards. */
	public String getDefaultLabel() {
		return name != null ? name : defaultLabel;
	}

	/** Whether the board shows a label. */
	public boolean hasLabel() {
		return getDefaultLabel() != null && !getDefaultLabel().isEmpty();
	}

	/** The centre of the board's shape: the origin of its frame, or null without one. */
	public geometry2.Point33 getCenter() {
		return shapeFrame == null ? null : shapeFrame.getOrigin();
	}

	/** Paints the board's label over the view, at the centre of its shape, when it has both. */
	public void paintLabels(ScreenComponent view, java.awt.Graphics2D graphics) {
		if (!hasLabel() || getCenter() == null)
			return;
		org.jogamp.vecmath.Point2d p = view.toScreen(new geometry2.MutablePoint3d(getCenter()));
		graphics.setColor(color);
		graphics.drawString(getDefaultLabel(), (int) Math.round(p.x), (int) Math.round(p.y));
	}

	/** The points in double precision (none for null). */
	public java.util.List<geometry2.MutablePoint3d> toPoints3d(java.util.List<geometry2.Point33> points) {
		java.util.List<geometry2.MutablePoint3d> list = new java.util.ArrayList<>();
		if (points != null)
			for (geometry2.Point33 p : points)
				list.add(new geometry2.MutablePoint3d(p));
		return list;
	}

	/** Adds the board's marks over its shape to the group (the board kinds with marks do). */
	public void addOverlays(org.jogamp.java3d.BranchGroup group, ScreenComponent view) {
	}

	/** Adds the board's selection outline to the group (the board kinds with outlines do). */
	public void renderSelection(org.jogamp.java3d.BranchGroup group, ScreenComponent view, int x, int y) {
	}

	/** Paints the handles of the older views (none). */
	@Deprecated
	public void paintHandlesDeprecated(ScreenComponent view, java.awt.Graphics2D graphics, int x, int y) {
	}

	/** The board's state from its parameters' states (see {@link #getStatus(int)}). */
	public int getDefaultAnchorIndex() {
		return getStatus(0);
	}

	public String getDisplayName() {
		return getName();
	}

	/** The index of the edge at the screen point, or -1. */
	public int pickEdge(int x, int y, ScreenComponent view, geometry2.MutablePoint3d point, double tolerance) {
		return -1;
	}

	/** The board's kind: its shape type. */
	@Deprecated
	public String getKindName() {
		return getShapeType();
	}

	/** The normal of the board's shape, or null before the shape has a frame. */
	public geometry2.MutableVector3d getOrientation() {
		return shapeFrame == null ? null : shapeFrame.getNormal();
	}

	/** The board's summary: its comment. */
	public String getSummary() {
		return comment;
	}

	public boolean isAutoScaled() {
		return autoScaled;
	}

	/**
	 * Puts the frame of the board's shape (the base frame while it has none) into the map: its
	 * centre and axis directions in the configuration's display coordinates, each under the key of
	 * its attribute's name and the index (-1: none). The label and sizes are the kinds' own to put.
	 */
	public void addFrameProperties(PropertyMap map, int index, String label, Frame2 base, double width, double height, Frame2 shape,
			Config config) {
		Frame2 frame = shape != null ? shape : base;
		if (frame == null)
			return;
		geometry2.MutablePoint3d c = config.toPoint(new geometry2.MutablePoint3d(frame.getOrigin()), true);
		double[] values = { c.x, c.y, c.z };
		for (PositionKey key : PositionKey.values())
			map.put(FormatUtil.buildSimpleKey(key.name(), -1, index), values[key.ordinal()]);
		geometry2.MutableVector3d[] axes = { frame.getPrimaryAxis(), frame.getSecondaryAxis(), frame.getTertiaryAxis() };
		for (DirectionKey key : DirectionKey.values()) {
			geometry2.MutableVector3d axis = axes[key.ordinal() / 3];
			map.put(FormatUtil.buildSimpleKey(key.name(), -1, index), key.ordinal() % 3 == 0 ? axis.x : key.ordinal() % 3 == 1 ? axis.y : axis.z);
		}
	}

	/** Adds an arrow of the length along the frame's x axis, from its origin, to the group. */
	public void addDirectionArrow(org.jogamp.java3d.BranchGroup group, ScreenComponent view, Frame2 frame, double length,
			int count, String key, java.awt.Color color, boolean selected, boolean highlighted, String label) {
		geometry2.MutablePoint3d from = frame.getCenter(), to = frame.toGlobal(length, 0, 0);
		geometry2.Material2 back = frame.getU();
		back.negate();
		AppState.addArrowLine(group, (float) from.x, (float) from.y, (float) from.z, (float) to.x, (float) to.y,
				(float) to.z, 0, 0, 0, back.x, back.y, back.z, color, key, null, null, false, true, label);
	}

	/**
	 * Adds the board's box to the group: the centred rectangle of the size in the shape frame (filled
	 * with the appearance and outlined as asked), its sides down to the depth when asked, and the
	 * reference rectangle of the base frame when it is shown.
	 *
	 * @return whether the board had a shape frame to build
	 */
	public boolean buildBox(org.jogamp.java3d.BranchGroup group, Frame2 base, Frame2 shape, double width, double height,
			double depth, double referenceWidth, double referenceHeight, double referenceDepth, ScreenComponent view,
			boolean showReference, boolean fill, boolean outline, boolean sides, org.jogamp.java3d.Appearance appearance,
			String label, boolean pickable, boolean selected, boolean highlighted, int selectionState,
			java.awt.Color color, int hoveredVertex, String type, int subdivisions) {
		if (shape == null)
			return false;
		java.util.List<geometry2.Point33> top = shape.cornerPoints(-width / 2, -height / 2, 0, width, height);
		java.util.List<geometry2.Point33> bottom = shape.cornerPoints(-width / 2, -height / 2, -depth, width, height);
		if (fill) {
			org.jogamp.java3d.QuadArray quads = new org.jogamp.java3d.QuadArray(sides && depth > 0 ? 20 : 4,
					org.jogamp.java3d.GeometryArray.COORDINATES);
			int n = 0;
			for (geometry2.Point33 p : top)
				quads.setCoordinate(n++, p);
			for (int i = 0; sides && depth > 0 && i < 4; i++) {
				quads.setCoordinate(n++, top.get(i));
				quads.setCoordinate(n++, bottom.get(i));
				quads.setCoordinate(n++, bottom.get((i + 1) % 4));
				quads.setCoordinate(n++, top.get((i + 1) % 4));
			}
			org.jogamp.java3d.Shape3D face = new org.jogamp.java3d.Shape3D(quads, appearance);
			face.setPickable(pickable);
			group.addChild(face);
		}
		if (outline)
			ShapePainter.addOutline(group, top, color, label, true, false, 0F, selectionState == 1, view, selected,
					highlighted, label);
		if (showReference && base != null)
			ShapePainter.addOutline(group, base.cornerPoints(0, 0, 0, referenceWidth, referenceHeight), color, label,
					true, true, 0F, false, view, selected, highlighted, label);
		return true;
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

	// Members of the curve board (CurveObject) that the board kinds share.

	/** The points that the board's shape passes through. */
	protected java.util.List<geometry2.Point33> controlPoints;
	/** The least size of the board's bounds. */
	protected float boundsSize;
	/** The name of the board's display style. */
	protected String styleName;
	/** The view that the board was drawn in last. */
	protected org.jogamp.java3d.View view;

	/** The vertices of the board's curve (its base outline). */
	public java.util.List<geometry2.Point33> getCurveVertices() {
		return new java.util.ArrayList<>();
	}

	/** The vertices of the board's lines (its shape outline). */
	public java.util.List<geometry2.Point33> getLineVertices() {
		return new java.util.ArrayList<>();
	}

	/** The name of the board's kind: its type. */
	public String getTypeName() {
		return type;
	}

	/** What the board is: the name of its kind. */
	public String getDescription() {
		return getTypeName();
	}

	public String getStyleName() {
		return styleName;
	}

	/** @param notify whether the change is told */
	public void setStyleName(String styleName, boolean notify) {
		this.styleName = styleName;
		if (notify)
			fireChanged();
	}

	/** Where the board's shape starts: the origin of its base frame, or null without one. */
	public geometry2.Point33 getStartPoint() {
		return baseFrame == null ? null : baseFrame.getOrigin();
	}

	/** {@link #getStartPoint()} as a point of double precision. */
	public geometry2.MutablePoint3d getStartLocation() {
		return baseFrame == null ? null : new geometry2.MutablePoint3d(baseFrame.getOrigin());
	}

	/** The frame that the board's image gives its shape: its base frame. */
	public Frame2 getSourceFrame() {
		return baseFrame;
	}

	/** Marks the board changed and tells the layers of the current session. */
	public void fireChanged() {
		modified = true;
		fireEvent(EventType.RECALCULATE_SHAPE, false);
	}

	/** Computes the board's bounds again, at least {@link #boundsSize} wide. */
	public void refreshBounds() {
		cachedBounds = getBounds();
		if (cachedBounds.isValid())
			cachedBounds.ensureMinSize(boundsSize);
	}

	/** Whether the board's sizes are in pixels of the view (not in scene units). */
	public boolean isScreenSpace() {
		return false;
	}

	/** Whether the board is selected as seen from the view (the selection is the same in every view). */
	public boolean isSelected(org.jogamp.java3d.View view, boolean hovered, boolean strict) {
		return selected;
	}

	/** 1 when the board is shown, else 0. */
	public int getDisplayState() {
		return visible ? 1 : 0;
	}

	/** The lowest data layer loaded for the board, or -1 without one. */
	public int getLayer() {
		return layers.isEmpty() ? -1 : java.util.Collections.min(layers);
	}

	/** Keeps the view that the board is drawn in. */
	public void updateViewport(org.jogamp.java3d.View view) {
		this.view = view;
	}

	/** Whether the board can be picked in the view. */
	public boolean isPickable() {
		return visible && !locked;
	}

	/** Whether the board may be moved onto a surface. */
	public boolean canSnap() {
		return editable && !locked;
	}

	/** Moves the board onto the surface nearby; whether it moved (a board without a shape does not). */
	public boolean snapToSurface() {
		return false;
	}

	/** Drops the board's built geometry; deep: its calculated values too. */
	public void clearCache(boolean deep) {
		nodeCache = null;
		controlPoints = null;
		cachedBounds = null;
		dirty = true;
		if (deep)
			reload();
	}

	/** Shows again what changed: the board's nodes are built anew when next drawn. */
	public void updateDisplay() {
		dirty = true;
	}

	/** The state of the board's parameters: the first that is not ok, else 1 (getState). */
	public int getPriority() {
		for (int s : states.values())
			if (s != 1)
				return s;
		return 1;
	}

	/** The value of the parameter as text ("" without one). */
	public String getFormattedValue(String key) {
		String v = getValue(key);
		return v == null ? "" : v;
	}

	/** Where the board's shape lies: the origin of its frame ("" without one). */
	public String getPositionText() {
		return shapeFrame == null ? "" : Matrices.formatPoint(new geometry2.MutablePoint3d(shapeFrame.getOrigin()));
	}

	/** How the board's shape is turned: the angles of its frame in degrees ("" without one). */
	public String getRotationText() {
		if (shapeFrame == null)
			return "";
		double[] a = Matrices.toAngles(shapeFrame.getMatrix());
		return String.format(java.util.Locale.ROOT, "%.1f, %.1f, %.1f", Math.toDegrees(a[0]), Math.toDegrees(a[1]), Math.toDegrees(a[2]));
	}

	/** The position where the board's marker is drawn: the centre of its shape, or null. */
	public geometry2.MutablePoint3d getMarkerPosition() {
		return getCenter() == null ? null : new geometry2.MutablePoint3d(getCenter());
	}

	/** The size of the board's marker: 0 large (selected), 1 small. */
	public int getMarkerStyle() {
		return selected ? 0 : 1;
	}

	/**
	 * Adds the board's lines to the group: each vertex list (the lines, then the curve) as one
	 * line strip in the colour; pickable lines can be picked. The other settings (handles, section,
	 * style key, display state, layer, selection, index) do not change the lines here.
	 */
	public void addLines(org.jogamp.java3d.BranchGroup group, java.util.List<geometry2.Point33> lines,
			java.util.List<geometry2.Point33> curve, Object extra, ScreenComponent view, boolean showHandles, boolean section,
			boolean filled, boolean outlined, boolean screenSpace, String styleKey, boolean pickable, int displayState,
			int layer, int selection, java.awt.Color color, int index) {
		for (java.util.List<geometry2.Point33> points : java.util.Arrays.asList(lines, curve)) {
			if (points == null || points.size() < 2)
				continue;
			org.jogamp.java3d.LineStripArray strip = new org.jogamp.java3d.LineStripArray(points.size(),
					org.jogamp.java3d.GeometryArray.COORDINATES, new int[] { points.size() });
			for (int i = 0; i < points.size(); i++)
				strip.setCoordinate(i, points.get(i));
			org.jogamp.java3d.Appearance appearance = new org.jogamp.java3d.Appearance();
			appearance.setColoringAttributes(new org.jogamp.java3d.ColoringAttributes(new org.jogamp.vecmath.Color3f(color.getRGBColorComponents(null)),
					org.jogamp.java3d.ColoringAttributes.FASTEST));
			org.jogamp.java3d.Shape3D shape = new org.jogamp.java3d.Shape3D(strip, appearance);
			shape.setPickable(pickable);
			group.addChild(shape);
		}
	}

	/** Adds the board's label to the group: its text at the centre of its shape, when it has both. */
	public void addLabels(org.jogamp.java3d.BranchGroup group, ScreenComponent view) {
		if (!hasLabel() || getCenter() == null)
			return;
		org.jogamp.java3d.Font3D font = new org.jogamp.java3d.Font3D(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1),
				new org.jogamp.java3d.FontExtrusion());
		group.addChild(new org.jogamp.java3d.Shape3D(new org.jogamp.java3d.Text3D(font, getDefaultLabel(), getCenter())));
	}

	// Hooks of the shape board (ShapeEntity): its shape, partner texts, default shape and meshes.

	private static final java.util.concurrent.atomic.AtomicLong lastId = new java.util.concurrent.atomic.AtomicLong();
	/** Boards are numbered in the order they are made. */
	private final long id = lastId.incrementAndGet();
	/** The surface through the board's fitted nodes (null while a kind has not built one). */
	protected Surface nodeSurface;

	public long getId() {
		return id;
	}

	/** Makes the label the board's own name (the first of its names). */
	public void setLabel(String label, boolean notify) {
		if (names == null)
			names = new java.util.ArrayList<>();
		if (names.isEmpty())
			names.add(label);
		else
			names.set(0, label);
		if (notify)
			fireEvent(EventType.NAME_MODIFIED, false);
	}

	/** The depth that the board's shape reaches: its own depth (a paired kind clamps it to its partner). */
	public double getClampedDepth() {
		return depth;
	}

	/** The ways the board can be moved in the view: every mode but the default one. */
	public TransformMode[] getTransformModes(ScreenComponent view) {
		return java.util.Arrays.stream(TransformMode.values()).filter(m -> m != TransformMode.DEFAULT).toArray(TransformMode[]::new);
	}

	/** The scene element that the board is drawn as (none for a plain board). */
	public ClickEvent getShape() {
		return null;
	}

	/** When the board's period starts and ends: a plain board has none. */
	public Date getStartDate() {
		return null;
	}

	public Date getEndDate() {
		return null;
	}

	/** The parameter of the board's kind that the parameter stands for (a plain board takes it as it is). */
	protected FormatUtil mapParameter(FormatUtil parameter) {
		return parameter;
	}

	/** The title, comment and reference of the board together with its partner's: its own for a plain board. */
	public String getCombinedTitle() {
		return getTitle();
	}

	public String getCombinedComment() {
		return getComment();
	}

	public String getCombinedReference() {
		return getReference();
	}

	/** The board's kind as shown: its kind. */
	public String getDisplayKind() {
		return getKind();
	}

	/** Gives the board its default nodes; whether it got them (a plain board has none). */
	public boolean initDefaultShape() {
		return false;
	}

	/** The mesh of the board's outline: the face of its nodes. */
	public ShapeMesh buildOutlineMesh(boolean closed, boolean smooth, double tolerance, int segments, double offset,
			boolean inner, boolean outer) {
		return MeshBuilder.extrude(getVertices(), null);
	}

	/** How much of the board the views show: 0 nothing (hidden), 1 its outline, 2 its nodes too (selected or highlighted). */
	public int getDetailLevel() {
		return !visible ? 0 : selected || highlighted ? 2 : 1;
	}

	/** The range of the board's selected nodes, or null when none is selected. */
	public Range getRange() {
		return selectedVertex < 0 ? null : new Range(selectedVertex, selectedVertex);
	}

	/** The index among the board's nodes (an index past the last node wraps around). */
	public int toLocalIndex(int index) {
		return nodeCache == null || nodeCache.isEmpty() ? index : Math.floorMod(index, nodeCache.size());
	}

}
