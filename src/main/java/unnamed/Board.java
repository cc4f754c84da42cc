package unnamed;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Board {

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
	protected Frame2 placement;
	protected final PropertyMap properties = new PropertyMap();
	protected final Set<Byte> layers = new HashSet<>();

	public Board() {
	}

	public Board(Session2 session, Credentials credentials) {
		setup(session, credentials);
	}

	// Hooks that the board kinds (QuadFace, CurveObject, ShapeEntity) override.

	public void setup(Session2 session, Credentials credentials) {
		this.credentials = credentials;
	}

	public void applyProperties(LogOutput output) {
	}

	public PropertyMap collectProperties() {
		PropertyMap copy = new PropertyMap();
		copy.putAll(properties);
		return copy;
	}

	public boolean isSelectable(AppState state, ScreenComponent view) {
		return editable && !locked;
	}

	public boolean handleDrag(AppState state, ScreenComponent view, MouseInfo mouse, int x, int y,
			geometry2.MutablePoint3d point, boolean flag, Document2 document) {
		return false;
	}

	public void addGeometry(org.jogamp.java3d.BranchGroup group, ScreenComponent view, RenderContext context) {
	}

	public void paintHandles(ScreenComponent view, java.awt.Graphics2D graphics) {
	}

	public java.util.List<String> getInfoLines() {
		return new java.util.ArrayList<>();
	}

	public void parseProperties(java.util.List<String> lines, Checks checks) {
	}

	public int getTypeId() {
		return 0;
	}

	public java.util.List<geometry2.MutablePoint3d> getAnchorPoints(geometry2.MutablePoint3d point) {
		return new java.util.ArrayList<>();
	}

	public PropertyMap addStyleProperties(String style, PropertyMap map) {
		return map;
	}

	public boolean rebuildFromImage() {
		return false;
	}

	public int pickVertex(int x, int y, ScreenComponent view, geometry2.MutablePoint3d point, double tolerance) {
		return -1;
	}

	public PropertyMap saveState() {
		PropertyMap copy = new PropertyMap();
		copy.putAll(properties);
		return copy;
	}

	public void applyTransform(ChangeListener2 context, geometry2.Matrix matrix) {
	}

	public boolean readState(java.io.DataInputStream in, String format, String source) {
		return false;
	}

	public void writeState(ExportSettings settings) {
	}

	public java.util.Map<Attribute, String> getPropertyLabels() {
		return new java.util.LinkedHashMap<>();
	}

	public java.util.Map<Attribute, String> getPropertyValues() {
		return new java.util.LinkedHashMap<>();
	}

	public java.util.stream.Stream<Attribute> getPropertyKeys() {
		return getPropertyLabels().keySet().stream();
	}

	public Object getPropertyValue(Attribute attribute) {
		return null;
	}

	public boolean setPropertyValue(Attribute attribute, Object value, boolean notify) {
		return false;
	}

	public java.util.List<javafx.util.Pair<String, String>> getDisplayPairs(String section) {
		return new java.util.ArrayList<>();
	}

	protected java.util.List<geometry2.Point33> nodeCache;
	protected Frame2 baseFrame;
	protected Frame2 shapeFrame;
	protected double width;
	protected double height;
	protected double depth;
	protected PropertyMap pixelSize;
	protected PropertyMap currentConfig;
	protected java.util.List<String> names;

	public void rebuildGeometry() {
	}

	public void rebuildCorners() {
	}

	public java.util.List<geometry2.Point33> getVertices() {
		return nodeCache == null ? new java.util.ArrayList<>() : nodeCache;
	}

	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		for (geometry2.Point33 p : getVertices())
			bounds.include(p);
		return bounds;
	}

	public double distanceTo(double x, double y, double z) {
		double best = Double.POSITIVE_INFINITY;
		for (geometry2.Point33 p : getVertices())
			best = Math.min(best, Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z)));
		return best;
	}

	public boolean intersects(Bounds bounds) {
		for (geometry2.Point33 p : getVertices())
			if (bounds.contains(p.x, p.y, p.z))
				return true;
		return false;
	}

	public MutableVertex intersect(geometry2.MutablePoint3d origin, geometry2.MutableVector3d direction) {
		return null;
	}

	public String getLabel() {
		return getName();
	}

	public String getShortName() {
		return getName();
	}

	public String getOrientationLabel() {
		return "";
	}

	public geometry2.Point33 getVertex(int index) {
		return nodeCache.get(index);
	}

	public Frame2 getBaseFrame() {
		return baseFrame;
	}

	public Frame2 getFrame(int index) {
		return index == 0 ? placement : index == 1 ? shapeFrame : null;
	}

	// Members of the board kinds that QuadFace calls (scene, editing and image state).

	protected int Reader;
	protected int savedReader;
	protected boolean dirty;
	protected Bounds cachedBounds;
	protected boolean modified;
	protected boolean highlighted;
	protected int hoveredVertex = -1;
	protected int selectedVertex = -1;
	protected float pickMargin;
	protected double offsetDistance;
	protected boolean autoScaled = true;
	protected java.awt.Color color = java.awt.Color.LIGHT_GRAY;
	protected org.jogamp.java3d.Appearance appearance;
	protected final java.util.List<Document2> images = new java.util.ArrayList<>();
	protected ImageInfo imageInfo;
	protected Frame2 imageFrame;
	protected int imageState;

	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify)
			fireEvent(EventType.NAME_MODIFIED, false);
	}

	public boolean hasCornerData() {
		return currentConfig != null && !currentConfig.isEmpty();
	}

	public Config getConfig() {
		return credentials;
	}

	public double getNominalWidth() {
		return width;
	}

	public double getNominalHeight() {
		return height;
	}

	public boolean hasImage() {
		return imageInfo != null;
	}

	public boolean hasImageSource() {
		return !images.isEmpty();
	}

	public int getImageState() {
		return imageState;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public Frame2 getImageFrame() {
		return imageFrame;
	}

	public Document2 getImageLayer(int index) {
		return images.get(index);
	}

	public int validityState() {
		return validity;
	}

	public void fitToFrame(Frame2 frame, double x, double y) {
	}

	public boolean refreshFromSource() {
		return false;
	}

	public java.util.List<geometry2.Point33> getBasePoints() {
		return getVertices();
	}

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

	public void updateGeometry() {
		fireEvent(EventType.RECALCULATE_SHAPE, false);
	}

	public void updateDependents() {
		Board paired = ParameterStore.findPairedBoard(this);
		if (paired != null)
			paired.invalidate();
	}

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

	public String labelFor(String viewName) {
		return getLabel();
	}

	public org.jogamp.java3d.Appearance getAppearance() {
		if (appearance == null)
			appearance = AppearanceStyles.createAppearance();
		return appearance;
	}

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

	public int getSelectionCount() {
		Session2 session = Session2.getInstance();
		return session != null ? session.getSelection().size() : selected ? 1 : 0;
	}

	public java.util.List<geometry2.MutablePoint3d> getVertexShape(int index) {
		java.util.List<geometry2.Point33> nodes = getVertices();
		int n = nodes.size();
		return toPoints3d(java.util.List.of(nodes.get((index + n - 1) % n), nodes.get(index), nodes.get((index + 1) % n)));
	}

	public java.awt.Color colorFor(HandleKind kind) {
		return ScreenComponent.resolveColor(kind, "", getColor(), getAppearance(), null);
	}

	public void drawGuide(geometry2.Point33 from, geometry2.Point33 to, Frame2 frame, ScreenComponent view,
			java.awt.Graphics2D graphics, java.awt.Color color) {
		Painter.drawLine(new geometry2.MutablePoint3d(from), new geometry2.MutablePoint3d(to), 1, color, view, graphics);
	}

	public String getDefaultLabel() {
		return name != null ? name : defaultLabel;
	}

	public boolean hasLabel() {
		return getDefaultLabel() != null && !getDefaultLabel().isEmpty();
	}

	public geometry2.Point33 getCenter() {
		return shapeFrame == null ? null : shapeFrame.getOrigin();
	}

	public void paintLabels(ScreenComponent view, java.awt.Graphics2D graphics) {
		if (!hasLabel() || getCenter() == null)
			return;
		org.jogamp.vecmath.Point2d p = view.toScreen(new geometry2.MutablePoint3d(getCenter()));
		graphics.setColor(color);
		graphics.drawString(getDefaultLabel(), (int) Math.round(p.x), (int) Math.round(p.y));
	}

	public java.util.List<geometry2.MutablePoint3d> toPoints3d(java.util.List<geometry2.Point33> points) {
		java.util.List<geometry2.MutablePoint3d> list = new java.util.ArrayList<>();
		if (points != null)
			for (geometry2.Point33 p : points)
				list.add(new geometry2.MutablePoint3d(p));
		return list;
	}

	public void addOverlays(org.jogamp.java3d.BranchGroup group, ScreenComponent view) {
	}

	public void renderSelection(org.jogamp.java3d.BranchGroup group, ScreenComponent view, int x, int y) {
	}

	@Deprecated
	public void paintHandlesDeprecated(ScreenComponent view, java.awt.Graphics2D graphics, int x, int y) {
	}

	public int getDefaultAnchorIndex() {
		return getStatus(0);
	}

	public String getDisplayName() {
		return getName();
	}

	public int pickEdge(int x, int y, ScreenComponent view, geometry2.MutablePoint3d point, double tolerance) {
		return -1;
	}

	@Deprecated
	public String getKindName() {
		return getShapeType();
	}

	public geometry2.MutableVector3d getOrientation() {
		return shapeFrame == null ? null : shapeFrame.getNormal();
	}

	public String getSummary() {
		return comment;
	}

	public boolean isAutoScaled() {
		return autoScaled;
	}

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

	public void addDirectionArrow(org.jogamp.java3d.BranchGroup group, ScreenComponent view, Frame2 frame, double length,
			int count, String key, java.awt.Color color, boolean selected, boolean highlighted, String label) {
		geometry2.MutablePoint3d from = frame.getCenter(), to = frame.toGlobal(length, 0, 0);
		geometry2.Material2 back = frame.getU();
		back.negate();
		AppState.addArrowLine(group, (float) from.x, (float) from.y, (float) from.z, (float) to.x, (float) to.y,
				(float) to.z, 0, 0, 0, back.x, back.y, back.z, color, key, null, null, false, true, label);
	}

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

	public double getDistance() {
		return distance;
	}

	public boolean isLocked() {
		return locked;
	}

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

	public PropertyMap propertyMap() {
		return properties;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public String getDetail(String key) {
		Object v = properties.get(key);
		return v == null ? null : v.toString();
	}

	public int getFlag(String key) {
		return properties.getInt(key, 0);
	}

	public void setTimestamp(Date time, boolean notify) {
		timestamp = time;
		if (notify)
			outdated = true;
	}

	public void setOutdated(boolean outdated) {
		this.outdated = outdated;
	}

	public boolean hasLayer(byte layer) {
		return layers.contains(layer);
	}

	public geom.Position2 getDirection() {
		if (placement == null)
			return new geom.Position2(1, 0);
		double x = placement.getU().x, y = placement.getU().y, length = Math.hypot(x, y);
		if (length == 0)
			return new geom.Position2(1, 0);
		return new geom.Position2(x / length, y / length);
	}

	protected final PropertyMap values = new PropertyMap();
	protected final java.util.Map<String, Integer> states = new java.util.HashMap<>();
	protected final Set<Integer> activeModes = new HashSet<>();
	protected byte state;

	public String getValue(String key) {
		Object v = values.get(key);
		return v == null ? null : v.toString();
	}

	public int getState(String key) {
		return states.getOrDefault(key, -1);
	}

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

	public void reload() {
		values.clear();
		states.clear();
	}

	public void applyGeometry(PropertyMap geometry, boolean writeBack) {
		if (writeBack && geometry != null)
			properties.putAll(geometry);
	}

	public void fireEvent(EventType type, boolean active) {
		if (Session2.getInstance() != null)
			Session2.getInstance().fireChange(new Resources3(this, type, active));
	}

	// Members of the curve board (CurveObject) that the board kinds share.

	protected java.util.List<geometry2.Point33> controlPoints;
	protected float boundsSize;
	protected String styleName;
	protected org.jogamp.java3d.View view;

	public java.util.List<geometry2.Point33> getCurveVertices() {
		return new java.util.ArrayList<>();
	}

	public java.util.List<geometry2.Point33> getLineVertices() {
		return new java.util.ArrayList<>();
	}

	public String getTypeName() {
		return type;
	}

	public String getDescription() {
		return getTypeName();
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName, boolean notify) {
		this.styleName = styleName;
		if (notify)
			fireChanged();
	}

	public geometry2.Point33 getStartPoint() {
		return baseFrame == null ? null : baseFrame.getOrigin();
	}

	public geometry2.MutablePoint3d getStartLocation() {
		return baseFrame == null ? null : new geometry2.MutablePoint3d(baseFrame.getOrigin());
	}

	public Frame2 getSourceFrame() {
		return baseFrame;
	}

	public void fireChanged() {
		modified = true;
		fireEvent(EventType.RECALCULATE_SHAPE, false);
	}

	public void refreshBounds() {
		cachedBounds = getBounds();
		if (cachedBounds.isValid())
			cachedBounds.ensureMinSize(boundsSize);
	}

	public boolean isScreenSpace() {
		return false;
	}

	public boolean isSelected(org.jogamp.java3d.View view, boolean hovered, boolean strict) {
		return selected;
	}

	public int getDisplayState() {
		return visible ? 1 : 0;
	}

	public int getLayer() {
		return layers.isEmpty() ? -1 : java.util.Collections.min(layers);
	}

	public void updateViewport(org.jogamp.java3d.View view) {
		this.view = view;
	}

	public boolean isPickable() {
		return visible && !locked;
	}

	public boolean canSnap() {
		return editable && !locked;
	}

	public boolean snapToSurface() {
		return false;
	}

	public void clearCache(boolean deep) {
		nodeCache = null;
		controlPoints = null;
		cachedBounds = null;
		dirty = true;
		if (deep)
			reload();
	}

	public void updateDisplay() {
		dirty = true;
	}

	public int getPriority() {
		for (int s : states.values())
			if (s != 1)
				return s;
		return 1;
	}

	public String getFormattedValue(String key) {
		String v = getValue(key);
		return v == null ? "" : v;
	}

	public String getPositionText() {
		return shapeFrame == null ? "" : Matrices.formatPoint(new geometry2.MutablePoint3d(shapeFrame.getOrigin()));
	}

	public String getRotationText() {
		if (shapeFrame == null)
			return "";
		double[] a = Matrices.toAngles(shapeFrame.getMatrix());
		return String.format(java.util.Locale.ROOT, "%.1f, %.1f, %.1f", Math.toDegrees(a[0]), Math.toDegrees(a[1]), Math.toDegrees(a[2]));
	}

	public geometry2.MutablePoint3d getMarkerPosition() {
		return getCenter() == null ? null : new geometry2.MutablePoint3d(getCenter());
	}

	public int getMarkerStyle() {
		return selected ? 0 : 1;
	}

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

	public void addLabels(org.jogamp.java3d.BranchGroup group, ScreenComponent view) {
		if (!hasLabel() || getCenter() == null)
			return;
		org.jogamp.java3d.Font3D font = new org.jogamp.java3d.Font3D(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 1),
				new org.jogamp.java3d.FontExtrusion());
		group.addChild(new org.jogamp.java3d.Shape3D(new org.jogamp.java3d.Text3D(font, getDefaultLabel(), getCenter())));
	}

	// Hooks of the shape board (ShapeEntity): its shape, partner texts, default shape and meshes.

	private static final java.util.concurrent.atomic.AtomicLong lastId = new java.util.concurrent.atomic.AtomicLong();
	private final long id = lastId.incrementAndGet();
	protected Surface nodeSurface;

	public long getId() {
		return id;
	}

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

	public double getClampedDepth() {
		return depth;
	}

	public TransformMode[] getTransformModes(ScreenComponent view) {
		return java.util.Arrays.stream(TransformMode.values()).filter(m -> m != TransformMode.DEFAULT).toArray(TransformMode[]::new);
	}

	public ClickEvent getShape() {
		return null;
	}

	public Date getStartDate() {
		return null;
	}

	public Date getEndDate() {
		return null;
	}

	protected FormatUtil mapParameter(FormatUtil parameter) {
		return parameter;
	}

	public String getCombinedTitle() {
		return getTitle();
	}

	public String getCombinedComment() {
		return getComment();
	}

	public String getCombinedReference() {
		return getReference();
	}

	public String getDisplayKind() {
		return getKind();
	}

	public boolean initDefaultShape() {
		return false;
	}

	public ShapeMesh buildOutlineMesh(boolean closed, boolean smooth, double tolerance, int segments, double offset,
			boolean inner, boolean outer) {
		return MeshBuilder.extrude(getVertices(), null);
	}

	public int getDetailLevel() {
		return !visible ? 0 : selected || highlighted ? 2 : 1;
	}

	public Range getRange() {
		return selectedVertex < 0 ? null : new Range(selectedVertex, selectedVertex);
	}

	public int toLocalIndex(int index) {
		return nodeCache == null || nodeCache.isEmpty() ? index : Math.floorMod(index, nodeCache.size());
	}

}
