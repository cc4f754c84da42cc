package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Vector2;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.View;

public class Entity extends ClickEvent {

	protected Session2 session;
	protected Credentials credentials;
	private long id;
	private String name;
	private String comment;
	private Date created;
	private Date modified;
	private float layerId = -1F;
	private Object owner;
	private Color color = Color.LIGHT_GRAY;
	private int lineStyle;
	private boolean locked;
	private boolean selected;
	private boolean marked;
	private boolean pickable = true;
	private boolean changed;
	private int revision;
	private final Matrix4 matrix = identity();
	private final Matrix4 moveTransform = identity();
	private Marker[] handles = new Marker[0];
	private int activeHandle = -1;
	private HoverInfo hover;
	protected Bounds edgesEnabled;
	protected Bounds repeatA;
	protected boolean lightingEnabled = true;
	private String code;
	private String comments;
	private String acquisitionKey;
	private String attachedFile;
	private final ElementBinding binding = new ElementBinding();
	private String constituentId;
	private int groupId = -1;
	private String sitePath;
	private String specificData;
	private int srcLocatorId = -1;
	private String srcLocatorName;
	private String stationDrawOrders;
	private boolean allowCommentEditing = true;
	private boolean displayedByDefault = true;
	private boolean displayedIn3d = true;
	private boolean displayedInPovView = true;
	private boolean hyperlink;
	private boolean pickingContributor = true;

	public Entity() {
	}

	public Entity(Session2 session, Credentials credentials) {
		initialize(session, credentials);
	}

	private static Matrix4 identity() {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		return m;
	}

	public void initialize(Session2 session, Credentials credentials) {
		this.session = session;
		this.credentials = credentials;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	// identity and record fields

	public long getId() {
		return id;
	}

	public void setId(long id, boolean notify) {
		this.id = id;
		if (notify)
			markChanged(true);
	}

	public String getName() {
		return name;
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify)
			markChanged(true);
	}

	public String getLabel() {
		return name != null ? name : getTypeName();
	}

	public String getComment() {
		return comment;
	}

	public Date getCreationDate() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getLastModifiedDate() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public void setLayerId(float layerId, boolean notify) {
		this.layerId = layerId;
		if (notify)
			markChanged(true);
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public void attachTo(Item2 parent, Object before, boolean regroup, boolean simplify, boolean fixOpen,
			boolean preSerialize) {
		setOwner(parent);
	}

	@Override
	public Item2 getOwner() {
		return owner instanceof Item2 item ? item : null;
	}

	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public float getLineWidth(View view) {
		return selected ? 2F : 1F;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isSelectedIn(View view, boolean hovered, boolean strict) {
		return selected;
	}

	public boolean isMarked() {
		return marked;
	}

	public boolean isPickable() {
		return pickable;
	}

	public String getCode() {
		return code;
	}

	public String getComments() {
		return comments;
	}

	public String getAcquisitionKey() {
		return acquisitionKey;
	}

	public String getAttachedFile() {
		return attachedFile;
	}

	public ElementBinding getBinding() {
		return binding;
	}

	public String getConstituentId() {
		return constituentId;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getSitePath() {
		return sitePath;
	}

	public String getSpecificData() {
		return specificData;
	}

	public int getSrcLocatorId() {
		return srcLocatorId;
	}

	public String getSrcLocatorName() {
		return srcLocatorName;
	}

	public String getStationDrawOrders() {
		return stationDrawOrders;
	}

	public boolean isAllowCommentEditing() {
		return allowCommentEditing;
	}

	public boolean isDisplayedByDefault() {
		return displayedByDefault;
	}

	public boolean isDisplayedIn3d() {
		return displayedIn3d;
	}

	public boolean isDisplayedInPovView() {
		return displayedInPovView;
	}

	public boolean isHyperlink() {
		return hyperlink;
	}

	public boolean isPickingContributor() {
		return pickingContributor;
	}

	public List<String> describe() {
		List<String> lines = new ArrayList<>();
		lines.add(getTypeName());
		if (name != null)
			lines.add(name);
		lines.addAll(describeSize());
		return lines;
	}

	// change state

	public void markChanged(boolean changed) {
		this.changed = changed;
		if (changed) {
			revision++;
			modified = new Date();
		}
	}

	public void invalidate(boolean rebuild) {
		if (rebuild)
			updateGeometry();
	}

	public void fireGeometryChanged() {
		if (session != null)
			session.update();
	}

	public void fireAttributeChanged(Attribute attribute, Object oldValue) {
		markChanged(true);
		if (session != null)
			session.update();
	}

	public void notifyAttributeSet(Attribute attribute, Object oldValue, boolean notify, boolean repeatable, boolean silent) {
		if (notify && !silent)
			fireAttributeChanged(attribute, oldValue);
	}

	// placement

	public Matrix4 getMatrix() {
		return new Matrix4(matrix);
	}

	public void setMatrix(Matrix4 m) {
		matrix.set(m);
	}

	public float getScale() {
		return matrix.getScale();
	}

	public Matrix4 getTransform() {
		return new Matrix4(matrix);
	}

	public Matrix4 getInverseTransform() {
		Matrix4 inverse = new Matrix4(matrix);
		inverse.invert();
		return inverse;
	}

	public Matrix4 getMoveTransform() {
		return new Matrix4(moveTransform);
	}

	public Matrix4 getDisplayMatrix() {
		Matrix4 m = new Matrix4(moveTransform);
		m.mul(matrix);
		return m;
	}

	public Matrix getViewMatrix() {
		return new Matrix(getDisplayMatrix());
	}

	public MutablePoint3d getPosition() {
		return new MutablePoint3d(matrix.m03, matrix.m13, matrix.m23);
	}

	public Frame2 getFrame() {
		Frame2 frame = new Frame2();
		frame.setMatrix(new Matrix(matrix));
		return frame;
	}

	public String formatPosition(MutablePoint3d position, Matrix outer, String tag) {
		MutablePoint3d p = new MutablePoint3d(position);
		if (outer != null)
			outer.transform(p);
		return Matrices.formatPoint(p) + (tag == null ? "" : " " + tag);
	}

	public String formatRotation(Matrix outer) {
		Matrix m = new Matrix(matrix);
		if (outer != null)
			m.mul(outer, m);
		double[] angles = Matrices.toAngles(m);
		return Matrices.formatPoint(new MutablePoint3d(Math.toDegrees(angles[0]), Math.toDegrees(angles[1]),
				Math.toDegrees(angles[2])));
	}

	public boolean moveTo(AppState state, ScreenComponent component, MutablePoint3d cursor, MutableVector3d direction,
			Document2 document, boolean snap) {
		if (cursor == null || isLocked())
			return false;
		matrix.m03 = (float) cursor.x;
		matrix.m13 = (float) cursor.y;
		matrix.m23 = (float) cursor.z;
		markChanged(true);
		return true;
	}

	public boolean moveVertex(AppState state, ScreenComponent component, MutablePoint3d cursor, int vertexIndex,
			Document2 document, boolean snap) {
		return false;
	}

	// handles and hover

	public void initHandles() {
		handles = new Marker[0];
	}

	public void setHandles(Marker[] handles) {
		this.handles = handles;
	}

	public Marker getHandle(int index) {
		return index >= 0 && index < handles.length ? handles[index] : null;
	}

	public int getHandleCount() {
		return handles.length;
	}

	public int getActiveHandle() {
		return activeHandle;
	}

	public HoverInfo getHover() {
		return hover;
	}

	public Point33 getVertex(int index, boolean subjective) {
		return null;
	}

	public List<MutablePoint3d> getScreenPoints() {
		List<MutablePoint3d> points = new ArrayList<>();
		Matrix4 display = getDisplayMatrix();
		for (int i = 0; i < getHandleCount(); i++) {
			Point33 v = getVertex(i, true);
			if (v == null)
				continue;
			Point33 w = new Point33(v);
			display.transform(w);
			points.add(new MutablePoint3d(w));
		}
		return points;
	}

	public Color getHandleColor(HandleKind kind) {
		return kind == HandleKind.SELECTED ? AppearanceStyles.selectedColor : color;
	}

	public int getPrimaryHandleCount() {
		return 0;
	}

	public int getSecondaryHandleCount() {
		return 0;
	}

	public int getMinHandleCount() {
		return 0;
	}

	public int getMaxHandleCount() {
		return 0;
	}

	public void paintHandles(ScreenComponent component, Graphics2D g) {
	}

	// attributes

	public Stream<Attribute> getAttributeKeys() {
		return Stream.of(EntityAttribute.values());
	}

	public EnableState getAttributeAccess(Attribute attribute, Object value) {
		return isLocked() ? EnableState.READ_ONLY : EnableState.ENABLED;
	}

	public Object getAttribute(Attribute attribute) {
		if (attribute == EntityAttribute.MATRIX)
			return getMatrix();
		return null;
	}

	public boolean setAttribute(Attribute attribute, Object value, boolean repeatable) {
		if (attribute != EntityAttribute.MATRIX || !(value instanceof Matrix4 m))
			return false;
		Matrix4 old = getMatrix();
		setMatrix(m);
		updateGeometry();
		notifyAttributeSet(attribute, old, true, repeatable, false);
		return true;
	}

	public Map<Attribute, String> getUnitLabels() {
		return new LinkedHashMap<>();
	}

	public Map<Attribute, String> getAttributeValues() {
		return new LinkedHashMap<>();
	}

	// geometry

	public void onCreated() {
	}

	public void refresh() {
	}

	public void updateGeometry() {
	}

	public boolean hasGeometry() {
		return edgesEnabled != null && edgesEnabled.isValid();
	}

	public Bounds getLocalBounds() {
		return edgesEnabled;
	}

	public Object getMeshData() {
		return null;
	}

	@Override
	public Bounds getBounds() {
		Bounds bounds = new Bounds();
		if (edgesEnabled != null && edgesEnabled.isValid())
			for (Point33 corner : edgesEnabled.getCorners(false)) {
				Point33 p = new Point33(corner);
				getTransform().transform(p);
				bounds.include(p);
			}
		return bounds;
	}

	@Override
	public Solver.Rendering createNode(ScreenComponent view, Board owner) {
		SceneNode node = new SceneNode(getDisplayMatrix());
		BranchGroup scene = buildScene(view);
		if (scene != null)
			node.addChild(scene);
		return new Solver.Rendering(node);
	}

	@Override
	public MutableVertex intersect(MutablePoint3d origin, MutableVector3d direction) {
		RayHit hit = intersectRay(origin, direction);
		if (hit == null)
			return null;
		PackedVertex vertex = new PackedVertex();
		vertex.setPosition((float) hit.point.x, (float) hit.point.y, (float) hit.point.z);
		return vertex;
	}

	public BranchGroup buildScene(ScreenComponent component) {
		return null;
	}

	public MeshBuilder createMesh(boolean useUV, boolean useGroups, double granularity, int minRadialSegments,
			double deviationDepth, boolean fitRelief, boolean omitCaps) {
		return null;
	}

	public VertexGroup getVertexGroup() {
		return null;
	}

	@Deprecated
	public boolean applySizeString(String text) {
		return text == null || text.isBlank();
	}

	public boolean contains(double x, double y, double z) {
		return false;
	}

	public double distanceTo(double x, double y, double z) {
		return 1E10;
	}

	public Point33[] getEdge(int index, boolean ownScale) {
		return null;
	}

	public int pickHandle(int x, int y, ScreenComponent component, MutablePoint3d camera, double radius) {
		return -1;
	}

	public int pickEdge(int x, int y, ScreenComponent component, MutablePoint3d camera, double radius) {
		return -1;
	}

	public RayHit intersectRay(MutablePoint3d from, MutableVector3d direction) {
		return null;
	}

	public boolean intersects(Content other) {
		return false;
	}

	public double getVolume() {
		return 0;
	}

	public boolean isSolid() {
		return false;
	}

	public boolean isVolume() {
		return false;
	}

	public boolean isFlat() {
		return true;
	}

	public boolean canScale() {
		return false;
	}

	public boolean canRotate() {
		return false;
	}

	public float getBoundingRadius() {
		return 0F;
	}

	public List<Vector2> getFootprint() {
		return new ArrayList<>();
	}

	public Frame2 getAlignedBox() {
		return getFrame();
	}

	public int getDimensionCount() {
		return 0;
	}

	// names and text forms

	public String getTypeName() {
		return getClass().getSimpleName();
	}

	public String getDisplayName() {
		return getLabel();
	}

	public int getTypeId() {
		return 0;
	}

	public List<String> getDisplayLines() {
		return new ArrayList<>();
	}

	public List<String> describe(Matrix outer, String shortId, String displayName) {
		List<String> lines = new ArrayList<>();
		lines.add(getTypeName() + (displayName != null ? " " + displayName : ""));
		return lines;
	}

	public List<String> describeSize() {
		return new ArrayList<>();
	}

	public void readLines(List<String> lines, Checks checks) {
	}

	public void writeTo(ExportSettings settings) {
	}

	public boolean readFrom(DataInputStream input, String appName, String appVersion) {
		return false;
	}

	public int getBinaryFloatCount() {
		return 0;
	}

	public boolean writeBinary(ByteBuffer output) {
		return false;
	}

	// interaction

	public void onDeselect() {
	}

	public boolean onClick(AppState state, ScreenComponent component) {
		return false;
	}

	public void setLightingEnabled(boolean enabled) {
		lightingEnabled = enabled;
	}

	public boolean onMouseDown(AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}

	public boolean onMouseUp(AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}

	public boolean onMouseMove(AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}

	public boolean onKey(String modifiers, AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}

	public boolean onDragHandle(AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}

	public boolean onDragEdge(AppState state, ScreenComponent component, MouseInfo mouse, int x, int y,
			MutablePoint3d cursor, boolean snap, Document2 document) {
		return false;
	}
}
