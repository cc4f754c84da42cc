/*
 * Models an editable oriented box as three edge lengths plus a transform matrix kept by the base
 * entity. The lengths are stored without scale, and getters multiply by getScale() unless asked
 * for the box's own scale. In the local frame, x holds U, y holds W and z holds V, and corners,
 * face centres, edges, handles and mesh all use that same layout. Edits from attributes, handle
 * drags and edge drags go through setAttribute, which fires change events, and updateGeometry must
 * run after lengths or matrix change so that bounds and radius match. The class also parses,
 * writes and reads the box for text, binary and stream export.
 */
package unnamed;

import geometry2.Point33;
import geometry2.Point3Source;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.Tuple3;
import geometry2.Vector2;
import geometry2.Material2;

import pipeline.Localized;
import pipeline.NonNull;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Local geometry is centred on the origin with half-extents (U/2, W/2, V/2) on x, y and z, so
 * every local point is carried into the world only by the entity matrix.
 */
public class BoxShape extends Entity {
    public static final int TYPE_ID = 3431;
    /**
     * Handle indices 0 to 7 are the corners from localCorner and 8 to 13 are the face centres from
     * getFaceCenterPoint, which is how getVertex splits them.
     */
    public static final int HANDLE_TOTAL = 14;
    private static final int DEFAULT_MODE = 2;
    /**
     * Unit-size markers at ±0.5 built in the static initializer, which getHandle stretches by the
     * current lengths.
     */
    private static final Marker[] HANDLES;
    /**
     * Only onKey reads this; a value of 2 makes a key event report a change.
     */
    protected int dragState = 0;
    /**
     * Passed as is to BoxMeshes.create on each getMeshData call, and null is the default.
     */
    private boolean[] faceMask = null;
    /**
     * Set by updateGeometry as 1.1 times scale times the largest local extent; it keeps its
     * previous value when the world bounds come out invalid.
     */
    protected float boundingRadius;
    /**
     * Unscaled edge lengths; a zero value means unset and is replaced by BuildFlags.minSize in
     * updateGeometry.
     */
    private float lengthU = 0;
    private float lengthV = 0;
    private float lengthW = 0;

    /**
     * Stores the array reference only, so the mask takes effect the next time getMeshData builds
     * mesh data.
     */
    public void setFaceMask(boolean[] faceMask) {
        this.faceMask = faceMask;
    }

    /**
     * Uses only the first three polygon points, so the list needs at least three. lengthU is
     * |p0p1|, lengthV is |p1p2| and lengthW is the given height. The polygon normal is the second
     * axis passed to fromAxes, the p0→p1 direction is the first and their cross product the third.
     * The centre is the midpoint of p0 and p2 pushed half the height along the normal, so the
     * polygon becomes the bottom face: a 2 by 3 rectangle with height 4 gives lengths 2, 3, 4 and
     * a centre 2 units above its diagonal midpoint.
     */
    public void setFromPoints(List<Point33> polygon, double inGroundHeight) {
        lengthU = (float) AngleUtil.distance(polygon.get(0), polygon.get(1));
        lengthV = (float) AngleUtil.distance(polygon.get(1), polygon.get(2));
        lengthW = (float) inGroundHeight;
        MutableVector3d unitV = PolygonMath.normal(polygon);
        Material2 unitVector = new Material2(unitV);
        Material2 unitU = AngleUtil.direction(polygon.get(0), polygon.get(1));
        Material2 unitW = AngleUtil.cross(unitU, unitVector);
        Matrix4 matrix = Matrices.fromAxes(
                AngleUtil.offset(AngleUtil.midpoint(polygon.get(0), polygon.get(2)), unitVector, 0.5 * lengthW),
                unitU, unitVector, unitW);
        setMatrix(matrix);
    }

    /**
     * Passes the box's own frame and its min and max corners to setBounds, so U, V and H map to
     * the corner's x, y and z.
     */
    public void setFromBox(Bounds box) {
        Point33 minCorner = box.getMin();
        Point33 maxCorner = box.getMax();
        setBounds(box.getFrame(), minCorner.x, minCorner.y, minCorner.z, maxCorner.x, maxCorner.y, maxCorner.z);
    }

    /**
     * Lengths are plain max minus min, so a min larger than its max leaves a negative length here.
     * For example minU -1 and maxU 3 give lengthU 4 and centre u 1. The frame-space centre goes
     * through frame.toWorld, and the axes go to fromAxes as U, W, then V negated.
     */
    public void setBounds(@NonNull Frame2 frame, double minU, double minV, double minH, double maxU, double maxV, double maxH) {
        lengthU = (float) (maxU - minU);
        lengthV = (float) (maxV - minV);
        lengthW = (float) (maxH - minH);
        float avgU = (float) (0.5 * (minU + maxU));
        float avgV = (float) (0.5 * (minV + maxV));
        float avgH = (float) (0.5 * (minH + maxH));
        Point33 center = frame.toWorld(avgU, avgV, avgH);
        Material2 uUnit = frame.getU();
        Material2 vUnit = frame.getV();
        vUnit.negate();
        Material2 wUnit = frame.getW();
        Matrix4 matrix = Matrices.fromAxes(center, uUnit, wUnit, vUnit);
        setMatrix(matrix);
    }

    /**
     * Same lengths and centre as setBounds, but the centre goes through frame.transformPoint and
     * the V axis is passed without negation, so the two can give mirrored boxes from the same
     * frame.
     */
    public void setBoundsFromFrame(@NonNull Frame2 frame, double minU, double minV, double minH, double maxU, double maxV, double maxH) {
        lengthU = (float) (maxU - minU);
        lengthW = (float) (maxH - minH);
        lengthV = (float) (maxV - minV);
        float avgU = (float) (0.5 * (minU + maxU));
        float avgV = (float) (0.5 * (minV + maxV));
        float avgH = (float) (0.5 * (minH + maxH));
        Point33 center = frame.transformPoint(new Point33(avgU, avgV, avgH));
        Material2 uUnit = frame.getU();
        Material2 w = frame.getW();
        Material2 h = frame.getV();
        Matrix4 matrix = Matrices.fromAxes(center, uUnit, w, h);
        setMatrix(matrix);
    }

    /**
     * With includingScale true the values are stored unchanged; otherwise each is divided by the
     * current scale, so scale 2 and lu 4 store 2. Nothing here rebuilds geometry or fires events,
     * so callers must follow with updateGeometry or onCreated.
     */
    public void setSize(double lu, double lv, double lw, boolean includingScale) {
        float multiplier = getScale();
        lengthU = includingScale ? (float) lu : (float) lu / multiplier;
        lengthV = includingScale ? (float) lv : (float) lv / multiplier;
        lengthW = includingScale ? (float) lw : (float) lw / multiplier;
    }

    /**
     * The old dimensions, area, volume and matrix are captured before setDimensionsFrom runs,
     * because the change events need the pre-edit values. The new matrix copies the old rotation
     * and scale and replaces only the translation with the given centre. MATRIX is set through
     * setAttribute before the three box events fire, so listeners see the moved box by the time
     * DIMENSIONS arrives.
     */
    private void applyTransform(Material2 center, Material2 size, boolean subjective) {
        Point33 oldDimensions = getDimensions(subjective);
        ScaleOperation oldAreaUV = new ScaleOperation<>(AreaUnit.METRE2, getAreaUV(subjective));
        ScaleOperation oldVolume = new ScaleOperation<>(VolumeUnit.METRE3, getVolumeScaled(subjective));
        Matrix4 oldMatrix = new Matrix4(getMatrix());
        setDimensionsFrom(size);

        Matrix4 matrix = new Matrix4(oldMatrix);
        matrix.setTranslation(center);
        setAttribute(EntityAttribute.MATRIX, matrix, subjective);
        fireAttributeChanged(BoxAttribute.DIMENSIONS, oldDimensions);
        fireAttributeChanged(BoxAttribute.AREAUV, oldAreaUV);
        fireAttributeChanged(BoxAttribute.VOLUME, oldVolume);
    }

    /**
     * Base keys come first, followed by every BoxAttribute constant.
     */
    @Override
    public Stream<Attribute> getAttributeKeys() {
        return Stream.concat(super.getAttributeKeys(), Stream.of(BoxAttribute.values()));
    }

    /**
     * DIMENSIONS is editable only while the entity is unlocked, and every other box attribute is
     * reported read-only. Keys that do not convert to BoxAttribute are answered by the base class.
     */
    @Override
    public EnableState getAttributeAccess(Attribute attributeName, Object attributeValue) {
        BoxAttribute overrideAttribute = attributeName.asType(BoxAttribute.class);
        if (overrideAttribute != null) {
            EnableState dim = isLocked() ? EnableState.READ_ONLY : EnableState.ENABLED;
            return switch (overrideAttribute) {
                case DIMENSIONS -> dim;
                default -> EnableState.READ_ONLY;
            };
        }
        return super.getAttributeAccess(attributeName, attributeValue);
    }

    /**
     * subjective is fixed to false, so every value is in scaled units. DIMENSIONS returns a raw
     * (U, V, W) vector and CENTER_AND_DIMS returns the six-Float list that setAttribute accepts
     * back. The three lengths, the area and the volume return formatted strings. An unhandled
     * constant is logged and yields null.
     */
    @Override
    public Object getAttribute(Attribute attributeName) {
        boolean subjective = false;
        BoxAttribute overrideAttribute = attributeName.asType(BoxAttribute.class);
        if (overrideAttribute == null) return super.getAttribute(attributeName);
        return switch (overrideAttribute) {
            case DIMENSIONS -> getDimensionVector(subjective);
            case CENTER_AND_DIMS -> packCenterAndDims(getCenter(subjective), getDimensionVector(subjective));
            case LENGTH_U -> Formats.length(getLengthU(false));
            case LENGTH_V -> Formats.length(getLengthV(false));
            case LENGTH_W -> Formats.length(getLengthW(false));
            case AREAUV -> Formats.area(AreaUnit.PIVOT, getAreaUV(subjective));
            case VOLUME -> Formats.volume(VolumeUnit.PIVOT, getVolumeScaled(subjective));
            default -> {
                Log.logger.error(STRINGS[50] + getClass().getSimpleName() + STRINGS[73] + attributeName + "");
                yield null;
            }
        };
    }

    /**
     * Ordered U, V, W, unlike the local axes, where y holds W and z holds V.
     */
    private Material2 getDimensionVector(boolean subjective) {
        return new Material2(getLengthU(subjective), getLengthV(subjective), getLengthW(subjective));
    }

    /**
     * Non-box keys go to the base class. The old value is read first so that notifyAttributeSet
     * can report it after any successful case. AREAUV and VOLUME are derived values and are
     * refused with false. A failed parse logs and returns false before any notification.
     */
    @Override
    public boolean setAttribute(Attribute attributeName, Object newValue, boolean repeatable) {
        boolean requestEvents = false;
        BoxAttribute overrideAttribute = attributeName.asType(BoxAttribute.class);
        if (overrideAttribute == null) return super.setAttribute(attributeName, newValue, repeatable);
        Object oldValue = getAttribute(attributeName);
        switch (overrideAttribute) {
            case DIMENSIONS -> {
                // Any value Strings2.toPoint can turn into a point is accepted, and its components
                // become U, V and W after setDimensionsFrom takes absolute values.
                Point33 positionVector = Strings2.toPoint(newValue);
                if (positionVector != null) {
                    // requestEvents is false here, so the old area and volume are captured in
                    // scaled units for the events fired below.
                    ScaleOperation oldAreaUV = new ScaleOperation<>(AreaUnit.METRE2, getAreaUV(requestEvents));
                    ScaleOperation oldVolume = new ScaleOperation<>(VolumeUnit.METRE3, getVolumeScaled(requestEvents));
                    Matrix4 oldMatrix = getMatrix();
                    setDimensionsFrom(new Material2(positionVector));
                    fireAttributeChanged(BoxAttribute.AREAUV, oldAreaUV);
                    fireAttributeChanged(BoxAttribute.VOLUME, oldVolume);
                    fireAttributeChanged(EntityAttribute.MATRIX, oldMatrix);
                } else {
                    Log.logger.error(String.valueOf(getLabel()) + STRINGS[68] + attributeName + STRINGS[86]);
                    return false;
                }
            }
            case CENTER_AND_DIMS -> {
                // Matches the ArrayList built by packCenterAndDims: index 0 to 2 hold the centre
                // and 3 to 5 the dimensions. Each element is cast to Float, so a list of another
                // number type throws instead of returning false.
                if (newValue instanceof ArrayList<?> values) {
                    Material2 position = new Material2(((Float) values.get(0)).floatValue(),
                            ((Float) values.get(1)).floatValue(), ((Float) values.get(2)).floatValue());
                    Material2 dimensions = new Material2(((Float) values.get(3)).floatValue(),
                            ((Float) values.get(4)).floatValue(), ((Float) values.get(5)).floatValue());
                    applyTransform(position, dimensions, requestEvents);
                } else {
                    Log.logger.error(String.valueOf(getLabel()) + STRINGS[59] + attributeName + STRINGS[66]);
                    return false;
                }
            }
            case AREAUV, VOLUME -> {
                return false;
            }
            default -> {
                Log.logger.error(STRINGS[51] + getClass().getSimpleName() + STRINGS[6] + attributeName + "");
                return false;
            }
        }
        notifyAttributeSet(attributeName, oldValue, true, repeatable, false);
        return true;
    }

    /**
     * With ownScale true the stored length is returned; otherwise it is multiplied by the scale,
     * so W = 2 at scale 1.5 gives 3. The U and V getters below work the same way.
     */
    public float getLengthW(boolean ownScale) {
        return (ownScale ? lengthW : lengthW * getScale());
    }

    public float getLengthU(boolean ownScale) {
        return (ownScale ? lengthU : lengthU * getScale());
    }

    public float getLengthV(boolean ownScale) {
        return (ownScale ? lengthV : lengthV * getScale());
    }

    /**
     * With the flag true the untransformed local y unit vector is returned. With it false the
     * vector is pushed through the entity matrix and renormalized, so any scale in the matrix
     * drops out.
     */
    public Material2 getDirectionU(boolean applyRotate) {
        Material2 v = AngleUtil.unitY();
        if (!applyRotate) {
            getMatrix().transform(v);
            v.normalize();
        }
        return v;
    }

    /**
     * Same scheme as getDirectionU, starting from the local x unit vector.
     */
    public Material2 getDirectionV(boolean applyRotate) {
        Material2 v = AngleUtil.unitX();
        if (!applyRotate) {
            getMatrix().transform(v);
            v.normalize();
        }
        return v;
    }

    /**
     * Same scheme, starting from the local z unit vector.
     */
    public Material2 getDirectionW(boolean applyRotate) {
        Material2 v = AngleUtil.unitZ();
        if (!applyRotate) {
            getMatrix().transform(v);
            v.normalize();
        }
        return v;
    }

    /**
     * j == 0 selects the bottom face centre (0, -W/2, 0) and any other j the top one. The offset
     * uses the unscaled lengthW, and the matrix is applied only when applyRotate is false.
     */
    public Point33 getFaceHandle(int j, boolean applyRotate) {
        Point33 v0;
        if (j == 0) {
            v0 = new Point33(0.0F, -lengthW / 2.0F, 0.0F);
        } else {
            v0 = new Point33(0.0F, lengthW / 2.0F, 0.0F);
        }
        if (!applyRotate) {
            getMatrix().transform(v0);
        }
        return v0;
    }

    /**
     * The local origin is the box centre, so with the flag false this returns the matrix
     * translation as a world point.
     */
    public Point33 getCenter(boolean applyRotate) {
        Point33 v0 = new Point33(0.0F, 0.0F, 0.0F);
        if (!applyRotate) {
            getMatrix().transform(v0);
        }
        return v0;
    }

    /**
     * Returns (U, V, W) as stored, or multiplied by the scale when ownScale is false.
     */
    public Point33 getDimensions(boolean ownScale) {
        Point33 summary = new Point33(lengthU, lengthV, lengthW);
        if (!ownScale) summary.scale(getScale());
        return summary;
    }

    /**
     * Absolute values make a dimension that crosses zero during a drag positive again: (-2, 3, -1)
     * stores 2, 3, 1. The matrix and derived geometry are left alone.
     */
    private void setDimensionsFrom(Material2 dimensions) {
        lengthU = Math.abs(dimensions.x);
        lengthV = Math.abs(dimensions.y);
        lengthW = Math.abs(dimensions.z);
    }

    /**
     * Geometry is rebuilt before the entity is marked changed, so anything reacting to the mark
     * sees current bounds.
     */
    @Override
    public void onCreated() {
        updateGeometry();
        markChanged(true);
    }

    /**
     * Lengths start at zero here and stay so until a setter, readLines or readFrom runs;
     * updateGeometry then substitutes BuildFlags.minSize.
     */
    public BoxShape() {
        super();
    }

    /**
     * The id is reset to 0 and refresh only invalidates, so the box has no geometry until
     * updateGeometry or onCreated runs.
     */
    public BoxShape(Session2 session, Credentials credentials) {
        super(session, credentials);
        setId(0L, false);
        refresh();
    }

    /**
     * Any axis of the copied bounds smaller than BuildFlags.minSize is first enlarged. The bottom
     * corners then define U, V and orientation through setFromPoints, with the Y size as height.
     * onCreated at the end builds geometry, so this box is usable at once.
     */
    public BoxShape(Session2 session, Credentials credentials, Bounds copyBounds) {
        super(session, credentials);
        setId(0L, false);
        Bounds boxes = new Bounds(copyBounds);
        if (boxes.getSizeX() < BuildFlags.minSize || boxes.getSizeY() < BuildFlags.minSize || boxes.getSizeZ() < BuildFlags.minSize) {
            boxes.ensureMinSize(BuildFlags.minSize);
        }
        setFromPoints(Arrays.asList(boxes.getCorners(false)), boxes.getSizeY());
        refresh();
        onCreated();
    }

    @Override
    public void initialize(Session2 session, Credentials credentials) {
        super.initialize(session, credentials);
        refresh();
    }

    /**
     * Строка содержит ключи и значения карты свойств; неизвестный ключ делает результат false.
     */
    @Override
    @Deprecated
    public boolean applySizeString(String serializedString) {
        // A blank string succeeds without changing anything. Keys are lower-cased and compared
        // with three stored key names that fill w, l and h. NEGATIVE_INFINITY marks a value that
        // was never seen, and the size is applied only when all three were found, as U = w, V = l,
        // W = h, stored without scale division. An unparsable number throws NumberFormatException
        // from this method. No geometry update follows, so the caller must refresh.
        if (Strings2.isBlank(serializedString)) return true;
        PropertyMap propertyMap = ShapePainter.parseProperties(serializedString);
        boolean success = true;
        if (propertyMap != null) {
            Set entries = propertyMap.entries();
            float w = Float.NEGATIVE_INFINITY;
            float l = Float.NEGATIVE_INFINITY;
            float h = Float.NEGATIVE_INFINITY;
            for (Object item : entries) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                String lowerKey = key.toLowerCase();
                if (lowerKey.equals(STRINGS[39])) {
                    w = Float.parseFloat(value);
                } else if (lowerKey.equals(STRINGS[4])) {
                    l = Float.parseFloat(value);
                } else if (lowerKey.equals(STRINGS[64])) {
                    h = Float.parseFloat(value);
                } else {
                    success = false;
                }
            }
            if (w != Float.NEGATIVE_INFINITY && l != Float.NEGATIVE_INFINITY && h != Float.NEGATIVE_INFINITY) {
                setSize(w, l, h, true);
            }
            return success;
        }
        return success;
    }

    /**
     * Only invalidates; the box's own geometry is rebuilt by updateGeometry, not here.
     */
    @Override
    public void refresh() {
        invalidate(false);
    }

    /**
     * Zero lengths become BuildFlags.minSize first, so a box read without size keys still gets a
     * positive extent. edgesEnabled holds the local bounds ±(U/2, W/2, V/2) that contains,
     * distanceTo and intersectRay test against. repeatA collects the eight corners carried into
     * the world by the matrix. If a corner fails, the exception is printed and p keeps its
     * previous value. For lengths 2, 3, 4 at scale 1 the radius is 1.1 × 4 = 4.4, taken from the
     * full extent, not the half.
     */
    @Override
    public void updateGeometry() {
        if (lengthU == 0.0f) lengthU = (float) BuildFlags.minSize;
        if (lengthV == 0.0f) lengthV = (float) BuildFlags.minSize;
        if (lengthW == 0.0f) lengthW = (float) BuildFlags.minSize;
        setMatrix(getMatrix());
        Matrix4 matrix = getMatrix();
        edgesEnabled = new Bounds();
        repeatA = new Bounds();

        float halfW = lengthW / 2.0f;
        float halfU = lengthU / 2.0f;
        float halfV = lengthV / 2.0f;

        edgesEnabled.extend(-halfU, -halfW, -halfV);
        edgesEnabled.extend(halfU, halfW, halfV);
        Point33 p = new Point33();
        for (int i = 0; i < 8; i++) {
            try {
                p.set(edgesEnabled.getCorner(i, false));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            matrix.transform(p);
            repeatA.include(p);
        }
        if (repeatA.isValid()) {
            boundingRadius = 1.1f * getScale() *
                    (float) Math.max(edgesEnabled.getSizeX(), Math.max(edgesEnabled.getSizeY(), edgesEnabled.getSizeZ()));
        }
        fireGeometryChanged();
    }

    /**
     * Lengths are passed in local x, y, z order, that is U, W, V.
     */
    @Override
    public Object getMeshData() {
        return BoxMeshes.create(lengthU, lengthW, lengthV, faceMask);
    }

    /**
     * A null component yields null. The hover is consulted only for a selected box while the state
     * is absent, idle or in the default transform mode, and only an edge hover with a real index
     * draws anything; otherwise the group comes back empty. The edge line uses local unscaled
     * corners from getLocalEdge.
     */
    @Override
    public BranchGroup buildScene(ScreenComponent screenComponent) {
        if (screenComponent == null) return null;
        AppState state = AppState.current();
        TransformMode transformMode = AppState.getTransformMode();
        HoverInfo overedOverlay = null;
        boolean highlight = isSelected();
        boolean markedOverlay = isMarked();
        if (highlight && (state == null || state.isIdle() || transformMode == TransformMode.DEFAULT)) {
            overedOverlay = getHover();
        }
        BranchGroup branchGroup = new BranchGroup();
        if (overedOverlay != null && overedOverlay.kind == HoverKind.EDGE) {
            if (overedOverlay.index != -1) {
                String lineKey = STRINGS[24];
                Point33[] ghostPoints = getLocalEdge(overedOverlay.index);
                if (ghostPoints != null) {
                    Point33 p0 = new Point33(ghostPoints[0]);
                    Point33 p1 = new Point33(ghostPoints[1]);
                    Shape3D dimensionLine = ShapePainter.createLine(p0.x, p0.y, p0.z,
                            p1.x, p1.y, p1.z,
                            getColor(), lineKey,
                            getLineStyle(), 0.0F, false,
                            screenComponent, highlight, markedOverlay,
                            getLineWidth(screenComponent.getView()));
                    if (dimensionLine != null) branchGroup.addChild(dimensionLine);

                    // When the state's mode property matches a fixed key, an arrow is drawn
                    // between two stored points. Its two directions are first moved by the move
                    // transform, and then all four values go through the inverse display matrix
                    // into the same local frame as the edge line.
                    PropertyMap properties = state != null ? state.getProperties() : null;
                    String mode = properties != null ? (String) properties.get(STRINGS[61]) : null;
                    if (mode != null && mode.equals(STRINGS[49])) {
                        Point33 dst1 = (Point33) properties.get(STRINGS[91]);
                        Point33 dst2 = (Point33) properties.get(STRINGS[30]);
                        Material2 dir1 = (Material2) properties.get(STRINGS[38]);
                        Material2 dir2 = (Material2) properties.get(STRINGS[55]);
                        Matrix4 movMat = getMoveTransform();
                        Material2 sdir1 = new Material2(dir1);
                        movMat.transform(sdir1);
                        Material2 sdir2 = new Material2(dir2);
                        movMat.transform(sdir2);
                        if (dst1 != null && dst2 != null && sdir1 != null && sdir2 != null) {
                            Matrix4 matrix4 = getDisplayMatrix();
                            Matrix4 inverse = new Matrix4(matrix4);
                            inverse.invert();
                            Point33 p2 = new Point33(dst1);
                            inverse.transform(p2);
                            Point33 p3 = new Point33(dst2);
                            inverse.transform(p3);
                            Material2 dir3 = new Material2(sdir1);
                            inverse.transform(dir3);
                            Material2 dir4 = new Material2(sdir2);
                            inverse.transform(dir4);
                            AppState.addArrowLine(branchGroup,
                                    p2.x, p2.y, p2.z,
                                    p3.x, p3.y, p3.z,
                                    dir3.x, dir3.y, dir3.z,
                                    dir4.x, dir4.y, dir4.z,
                                    getColor(), STRINGS[89], STRINGS[11], null,
                                    true, true, "");
                        }
                    }
                }
            }
        }
        return branchGroup;
    }

    /**
     * Lengths are reset to zero and the matrix to identity first, so keys missing from the data
     * leave the box at minSize and unrotated after updateGeometry. A line that splits into
     * anything other than two parts gets an empty value, which makes Float.parseFloat throw for a
     * length key. Four row keys each hand the whole split entry to Matrices.parseRow to fill one
     * matrix row. The matrix is set before updateGeometry so the world bounds use it.
     */
    @Override
    public void readLines(List<String> data, Checks params) {
        lengthU = 0;
        lengthV = 0;
        lengthW = 0;
        Matrix4 matrix = new Matrix4();
        matrix.setIdentity();
        for (String line : data) {
            String[] entry = line.split(STRINGS[47]);
            String key = entry[0];
            String value = entry.length == 2 ? entry[1] : "";
            if (key.equals(STRINGS[25])) {
                lengthU = Float.parseFloat(value.trim());
            } else if (key.equals(STRINGS[74])) {
                lengthV = Float.parseFloat(value.trim());
            } else if (key.equals(STRINGS[87])) {
                lengthW = Float.parseFloat(value.trim());
            } else if (key.equals(STRINGS[72]) || key.equals(STRINGS[75])
                    || key.equals(STRINGS[41]) || key.equals(STRINGS[94])) {
                Matrices.parseRow(entry, matrix);
            }
        }
        setMatrix(matrix);
        updateGeometry();
        markChanged(true);
    }

    /**
     * The transform lines come first, then the three unscaled stored lengths, each after its fixed
     * prefix.
     */
    @Override
    public List<String> describeSize() {
        List<String> result = Matrices.describe(getTransform());
        result.add(STRINGS[93] + lengthU);
        result.add(STRINGS[7] + lengthV);
        result.add(STRINGS[20] + lengthW);
        return result;
    }

    @Override
    public void onDeselect() {

    }

    @Override
    public boolean onClick(AppState state, ScreenComponent screenComponent) {
        return false;
    }

    /**
     * Stores the inherited lighting flag without rebuilding anything.
     */
    @Override
    public void setLightingEnabled(boolean visible) {
        this.lightingEnabled = visible;
    }

    /**
     * The box moves along the ray through the press position, not the current one, and geometry is
     * rebuilt right away. This handler returns true on every call.
     */
    @Override
    public boolean onMouseDown(AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        boolean changed = false;
        MutableVector3d screenDirection = screenComponent.rayDirection(mouseInfo.pressX, mouseInfo.pressY, (Config) null);
        screenComponent.rayDirection(mouseX, mouseY, (Config) null);
        moveTo(state, screenComponent, cursor, screenDirection, document, false);
        updateGeometry();
        changed = true;
        return changed;
    }

    /**
     * getHandleCount() - 1 is 13, the top face centre, so releasing the mouse moves that handle to
     * the cursor before geometry is rebuilt.
     */
    @Override
    public boolean onMouseUp(AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        boolean changed = false;
        int sharedVertexIndex = getHandleCount() - 1;
        moveVertex(state, screenComponent, cursor, sharedVertexIndex, document, false);
        updateGeometry();
        changed = true;
        return changed;
    }

    @Override
    public boolean onKey(String modifiers, AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        boolean changed = false;
        if (dragState == 2) {
            changed = true;
        }

        return changed;
    }

    /**
     * Without an active handle or a state property map nothing happens. On the first event of a
     * drag, the handle's start point, matrix, scale, scaled lengths and all fourteen handle points
     * are saved in the map, so later events measure from the drag start instead of compounding.
     * Corner handles scale all three lengths uniformly, and face handles move one face along its
     * axis.
     */
    @Override
    public boolean onDragHandle(AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        boolean changed = false;
        if (getActiveHandle() == -1) return false;
        Credentials credentials = getCredentials();
        PropertyMap stateData = state != null ? state.getProperties() : null;
        if (stateData == null) return false;
        if (!stateData.contains(STRINGS[9])) {
            stateData.put(STRINGS[62], getVertex(getActiveHandle(), false));
            stateData.put(STRINGS[12], new Matrix4(getMatrix()));
            stateData.put(STRINGS[42], Float.valueOf(getScale()));
            stateData.put(STRINGS[80], Float.valueOf(getLengthU(false)));
            stateData.put(STRINGS[54], Float.valueOf(getLengthV(false)));
            stateData.put(STRINGS[29], Float.valueOf(getLengthW(false)));
            stateData.put(STRINGS[14], getVertices(false));
        }
        float originalScale = (Float) stateData.get(STRINGS[69]);
        float originalDepth = (Float) stateData.get(STRINGS[29]);
        float originalWidth = (Float) stateData.get(STRINGS[80]);
        float originalLength = (Float) stateData.get(STRINGS[54]);
        List vertices = (List) stateData.get(STRINGS[14]);
        // Corner handles 0 to 7 multiply every original scaled length by the screen drag distance
        // and divide by the original scale: distance 1.5, width 2 and scale 1 give U = 3. A zero,
        // negative or NaN distance fails the > 0 test and leaves the box as it is.
        if (getActiveHandle() < 8) {
            double distance = ShapePainter.dragDistance(mouseInfo.pressX, mouseInfo.pressY, mouseX, mouseY, screenComponent,
                    new MutablePoint3d((Tuple3f) vertices.get(getActiveHandle())), new MutablePoint3d(getPosition()), credentials);
            if (!(distance > 0.0)) return changed;
            Material2 newDims = new Material2(
                    (float) distance * originalWidth / originalScale,
                    (float) distance * originalLength / originalScale,
                    (float) distance * originalDepth / originalScale);
            setAttribute(BoxAttribute.DIMENSIONS, newDims, false);
            changed = true;
            return changed;
        }
        // For face handles, the twin is the opposite face centre, paired by parity: 8 with 9, 10
        // with 11, 12 with 13. The mouse motion is projected onto the twin-to-handle axis, the
        // distance from the twin along that axis becomes the new extent with BuildFlags.minSize as
        // its floor, and the new centre is halfway out from the twin, so the twin face stays put.
        // A twin at 0 and a projection at 5 give extent 5 and centre 2.5.
        if (getActiveHandle() <= 13) {
            Point33 handlePoint = (Point33) vertices.get(getActiveHandle());
            Point33 twinPoint = (Point33) vertices.get(getActiveHandle() % 2 == 0 ? getActiveHandle() + 1 : getActiveHandle() - 1);
            Material2 handleNormal = AngleUtil.direction(twinPoint, handlePoint);
            Point33 intersectionPoint = ShapePainter.projectOntoAxis(handlePoint, handleNormal,
                    new Vector2(mouseInfo.pressX, mouseInfo.pressY), new Vector2(mouseX, mouseY), screenComponent, getCredentials());
            if (Strings2.isUndefined(intersectionPoint)) return false;
            double projectedDistance = Math.max(
                    AngleUtil.dot(handleNormal, AngleUtil.difference(twinPoint, intersectionPoint)),
                    BuildFlags.minSize);
            Point33 projectedStrictPoint = AngleUtil.midpoint(twinPoint, AngleUtil.offset(twinPoint, handleNormal, projectedDistance));
            // Only the dimension on the dragged axis changes: 8 and 9 set U, 10 and 11 set V, and
            // 12 and 13 set W, matching the local axes of getFaceCenterPoint.
            float newWidth = getActiveHandle() == 8 || getActiveHandle() == 9 ? (float) projectedDistance : originalWidth;
            float newLength = getActiveHandle() == 10 || getActiveHandle() == 11 ? (float) projectedDistance : originalLength;
            float newDepth = getActiveHandle() == 12 || getActiveHandle() == 13 ? (float) projectedDistance : originalDepth;
            Material2 newDimensions = new Material2(newWidth / originalScale, newLength / originalScale, newDepth / originalScale);
            // NaN dimensions are logged, but the update below still runs with them.
            if (Double.isNaN(newDimensions.x) || Double.isNaN(newDimensions.y) || Double.isNaN(newDimensions.z)) {
                Log.logger.error(STRINGS[57] + newDimensions);
            }
            List<Float> data = packCenterAndDims(projectedStrictPoint, newDimensions);
            setAttribute(BoxAttribute.CENTER_AND_DIMS, data, false);
            changed = true;
        }
        return changed;
    }

    /**
     * Builds the six-element ArrayList of Float in the order centre x, y, z then dimensions x, y,
     * z, which is the only list shape the CENTER_AND_DIMS branch of setAttribute accepts.
     */
    private List<Float> packCenterAndDims(Point33 newCenter, Material2 newDimensions) {
        List<Float> value = new ArrayList<>(6);
        value.add(newCenter.x);
        value.add(newCenter.y);
        value.add(newCenter.z);
        value.add(newDimensions.x);
        value.add(newDimensions.y);
        value.add(newDimensions.z);
        return value;
    }

    /**
     * Acts only on an edge hover with a real index. The press and current mouse positions are
     * unprojected to rays. On the first event the edge index, the point on the edge line closest
     * to the current ray, the edge direction, the matrix, the scaled lengths and the handle points
     * are saved, and later events reuse them. The current point is the mouse projected onto that
     * edge line, and the drag vector runs from the saved point to it.
     */
    @Override
    public boolean onDragEdge(AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        HoverInfo overlay = getHover();
        if (overlay.kind != HoverKind.EDGE) return false;
        int edgeIndex = overlay.index;
        if (edgeIndex == -1) return false;

        Credentials credentials = getCredentials();
        MutablePoint3d from = new MutablePoint3d();
        MutablePoint3d to = new MutablePoint3d();
        MutableVector3d startDirection = new MutableVector3d();
        MutableVector3d endDirection = new MutableVector3d();
        screenComponent.getProjector(credentials).unproject(mouseInfo.pressX, mouseInfo.pressY, mouseX, mouseY, credentials,
                from, to, startDirection, endDirection);
        Vector2 screenPoint1 = new Vector2(mouseInfo.pressX, mouseInfo.pressY);
        Vector2 screenPoint2 = new Vector2(mouseX, mouseY);
        boolean changed = false;

        // Если еще не запускали операцию, то инициализируем её данными
        PropertyMap stateData = state != null ? state.getProperties() : null;
        if (stateData == null) return false;
        if (!stateData.contains(STRINGS[10])) {
            stateData.put((Object) STRINGS[71], (Object) STRINGS[1]);
            stateData.put(STRINGS[56], Integer.valueOf(edgeIndex));
            Point33[] vSegment = getEdge(edgeIndex, false);
            Material2 edgeDirection = AngleUtil.direction(vSegment[0], vSegment[1]);
            MutablePoint3d cursorPoint = AngleUtil.closestOnLine(to, endDirection, vSegment[0], edgeDirection, false);
            stateData.put(STRINGS[37], new Point33(cursorPoint));
            stateData.put(STRINGS[43], edgeDirection);
            stateData.put(STRINGS[8], new Matrix4(getMatrix()));
            stateData.put(STRINGS[22], Float.valueOf(getLengthU(false)));
            stateData.put(STRINGS[60], Float.valueOf(getLengthV(false)));
            stateData.put(STRINGS[15], Float.valueOf(getLengthW(false)));
            stateData.put(STRINGS[18], getVertices(false));
        }
        Material2 edgeDirection = (Material2) stateData.get(STRINGS[76]);
        Point33 initialPoint = (Point33) stateData.get(STRINGS[91]);
        int edgeIndex0 = (Integer) stateData.get(STRINGS[56]);
        Matrix4 matrix = (Matrix4) stateData.get(STRINGS[12]);
        float originalDepth = (Float) stateData.get(STRINGS[29]);
        float originalWidth = (Float) stateData.get(STRINGS[80]);
        float originalLength = (Float) stateData.get(STRINGS[54]);

        Point33 objectCurrentPoint = ShapePainter.projectOntoLine(initialPoint, edgeDirection, screenPoint1, screenPoint2, screenComponent, credentials);
        stateData.put(STRINGS[88], objectCurrentPoint);
        Material2 drawingDirection = AngleUtil.difference(initialPoint, objectCurrentPoint);

        // edgeType is the corner index handed to resizeAlongEdge. Bottom edges 0 to 3 map to (i +
        // 2) % 4 + 4, a top corner, so edge 1 gives corner 7. Top edges 4 to 7 map to (i - 2) % 4,
        // so edge 5 gives corner 3, and vertical edges 8 to 11 map to (i - 6) % 4, so edge 9 gives
        // corner 3. The pairs of unit axes stored in each branch go, except for bottom edges 0 and
        // 2, under the keys that buildScene reads as its two arrow directions.
        int edgeType;
        if (edgeIndex0 < 4) {
            Log.logger.debug(STRINGS[85]);
            int firstIndex = (edgeIndex0 + 2) % 4;
            edgeType = firstIndex + 4;
            if (edgeIndex0 == 0 || edgeIndex0 == 2) {
                stateData.put(STRINGS[16], AngleUtil.unitZ());
                stateData.put(STRINGS[33], AngleUtil.unitY());
            } else {
                stateData.put(STRINGS[38], AngleUtil.unitX());
                stateData.put(STRINGS[55], AngleUtil.unitY());
            }
        } else if (edgeIndex0 < 8) {
            Log.logger.debug(STRINGS[92]);
            int firstIndex = (edgeIndex0 - 4 + 2) % 4;
            edgeType = firstIndex;
            if (edgeIndex0 - 4 == 0 || edgeIndex0 - 4 == 2) {
                stateData.put(STRINGS[38], AngleUtil.unitZ());
                stateData.put(STRINGS[55], AngleUtil.unitY());
            } else {
                stateData.put(STRINGS[38], AngleUtil.unitX());
                stateData.put(STRINGS[55], AngleUtil.unitY());
            }
        } else {
            int firstIndex = (edgeIndex0 - 8 + 2) % 4;
            edgeType = firstIndex;
            stateData.put(STRINGS[38], AngleUtil.unitX());
            stateData.put(STRINGS[55], AngleUtil.unitZ());
        }

        changed = resizeAlongEdge(objectCurrentPoint, drawingDirection, matrix, originalWidth, originalLength, originalDepth, edgeType);
        if (changed) updateGeometry();
        return changed;
    }

    /**
     * width, height and depth are the scaled U, V and W from the drag start, and dividing by scale
     * gives stored lengths. The current point and drag vector are carried into the drag-start
     * frame through the inverse of the snapshot matrix. Each local component of the drag grows its
     * dimension when it points toward the point's side of the centre and shrinks it otherwise.
     */
    public boolean resizeAlongEdge(Point33 currentPoint, Material2 drawingDirection, Matrix4 matrix, float width, float height, float depth, int edgeType) {
        float scale = getScale();
        boolean changed;
        float w = width / scale;
        float l = height / scale;
        float h = depth / scale;
        Matrix4 inverse = new Matrix4(matrix);
        inverse.invert();
        Point33 startPoint = new Point33(currentPoint);
        inverse.transform(startPoint);
        Material2 finalDirection = new Material2(drawingDirection);
        inverse.transform(finalDirection);

        Material2 toEndVector = AngleUtil.direction(new Point33(), startPoint);
        Material2 uDirection = new Material2(finalDirection.x, 0.0F, 0.0F);
        Material2 vDirection = new Material2(0.0F, finalDirection.y, 0.0F);
        Material2 wDirection = new Material2(0.0F, 0.0F, finalDirection.z);

        // Because local y holds W and z holds V, vDistance (the y part) feeds the third dimension
        // and wDistance (the z part) feeds V. With U = 2 and a local x drag of +0.5 on the +x
        // side, U becomes 2.5; a -3 drag floors U at BuildFlags.minSize.
        float uDistance = (float) Math.signum(AngleUtil.dot(uDirection, toEndVector)) * Math.abs(finalDirection.x);
        float vDistance = (float) Math.signum(AngleUtil.dot(vDirection, toEndVector)) * Math.abs(finalDirection.y);
        float wDistance = (float) Math.signum(AngleUtil.dot(wDirection, toEndVector)) * Math.abs(finalDirection.z);

        Material2 newDimensions = new Material2(
                Math.max(w + uDistance, (float) BuildFlags.minSize),
                Math.max(l + wDistance, (float) BuildFlags.minSize),
                Math.max(h + vDistance, (float) BuildFlags.minSize));
        setAttribute(BoxAttribute.DIMENSIONS, newDimensions, false);

        // Corner edgeType is computed once from the drag-start lengths and once from the new
        // stored lengths, and both go through the snapshot matrix. Their difference is added to
        // that matrix's translation, and the result is set as MATRIX. The box is therefore moved
        // by that corner's displacement, measured from the drag start, not from the previous
        // event.
        Point33 oldHandlePoint = localCorner(edgeType, width, height, depth);
        Point33 newHandlePoint = new Point33(oldHandlePoint);
        matrix.transform(newHandlePoint);

        Point33 oldOpposedHandlePoint = localCorner(edgeType, lengthU, lengthV, lengthW);
        Point33 newOpposedHandlePoint = new Point33(oldOpposedHandlePoint);
        matrix.transform(newOpposedHandlePoint);
        Material2 mvt = AngleUtil.difference(newOpposedHandlePoint, newHandlePoint);

        Matrix4 setMtx = new Matrix4(matrix);
        setMtx.m03 += mvt.x;
        setMtx.m13 += mvt.y;
        setMtx.m23 += mvt.z;
        setAttribute(EntityAttribute.MATRIX, setMtx, false);
        changed = true;
        if (RegistryEntry.current() == null)
            Registry2.setEntries(new RegistryEntry[3]);
        return changed;
    }

    @Override
    public boolean onMouseMove(AppState state, ScreenComponent screenComponent, MouseInfo mouseInfo, int mouseX, int mouseY, MutablePoint3d cursor, boolean snap, Document2 document) {
        return false;
    }

    /**
     * Screen handle points are indexed like getVertex, so the picked index can go straight to
     * getActiveHandle consumers.
     */
    @Override
    public int pickHandle(int mouseX, int mouseY, ScreenComponent screenComponent, MutablePoint3d cameraPosition, double radius) {
        return Picker.pickPoint(mouseX, mouseY, getScreenPoints(), null, screenComponent, radius);
    }

    /**
     * The segment order of getEdgeSegments matches getEdge's numbering, so a picked index works
     * with getEdge and getLocalEdge.
     */
    @Override
    public int pickEdge(int mouseX, int mouseY, ScreenComponent screenComponent, MutablePoint3d cameraPosition, double radius) {
        List<Pair<MutablePoint3d, MutablePoint3d>> segments = getEdgeSegments(getViewMatrix());
        return Picker.pickSegment(mouseX, mouseY, segments, null, screenComponent, radius);
    }

    /**
     * Both face rings are built through the given matrix. The list holds four bottom ring edges,
     * then four top ring edges, then four verticals from bottom corner i to top corner i, for
     * twelve entries in all. If either ring is empty, null is returned instead of a list.
     */
    private List<Pair<MutablePoint3d, MutablePoint3d>> getEdgeSegments(Matrix matrix) {
        List<MutablePoint3d> projections0 = getFaceRing(0, matrix);
        List<MutablePoint3d> projections1 = getFaceRing(1, matrix);
        if (Strings2.isEmpty(projections0) || Strings2.isEmpty(projections1)) return null;
        int n = projections0.size();
        List<Pair<MutablePoint3d, MutablePoint3d>> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            result.add(new Pair<>(projections0.get(i), projections0.get((i + 1) % n)));
        }
        for (int i = 0; i < n; i++) {
            result.add(new Pair<>(projections1.get(i), projections1.get((i + 1) % n)));
        }
        for (int i = 0; i < n; i++) {
            result.add(new Pair<>(projections0.get(i), projections1.get(i)));
        }
        return result;
    }

    /**
     * Indices outside 0 to 11 give null. Bottom edges join corners i and i+1 modulo 4, top edges
     * wrap 7 back to 4, and vertical edge i joins corner i-8 to corner i-4, so edge 7 joins 7 and
     * 4 and edge 10 joins 2 and 6.
     */
    @Override
    public Point33[] getEdge(int vertexIndex, boolean ownScale) {
        if (vertexIndex < 0 || vertexIndex >= 12) return null;
        Point33[] p = new Point33[2];
        int i0;
        int i1;
        if (vertexIndex < 4) {
            i0 = vertexIndex;
            i1 = (i0 + 1) % 4;
        } else if (vertexIndex < 8) {
            i0 = vertexIndex;
            i1 = i0 + 1;
            if (i1 == 8) i1 = 4;
        } else {
            i0 = vertexIndex - 8;
            i1 = vertexIndex - 8 + 4;
        }
        p[0] = getVertex(i0, ownScale);
        p[1] = getVertex(i1, ownScale);
        return p;
    }

    /**
     * Same edge numbering as getEdge, but from localCorner with unscaled lengths and no matrix,
     * for drawing inside the local scene group.
     */
    private Point33[] getLocalEdge(int i) {
        if (i < 0 || i >= 12) return null;
        Point33[] p = new Point33[2];
        int i0;
        int i1;
        if (i < 4) {
            i0 = i;
            i1 = (i0 + 1) % 4;
            p[0] = localCorner(i0, lengthU, lengthV, lengthW);
            p[1] = localCorner(i1, lengthU, lengthV, lengthW);
            return p;
        }
        if (i < 8) {
            i0 = i;
            i1 = i0 + 1;
            if (i1 == 8) i1 = 4;
        } else {
            i0 = i - 8;
            i1 = i - 8 + 4;
        }
        p[0] = localCorner(i0, lengthU, lengthV, lengthW);
        p[1] = localCorner(i1, lengthU, lengthV, lengthW);
        return p;
    }

    @Override
    public void initHandles() {
        setHandles(HANDLES);
    }

    /**
     * The unit marker is stretched by (U, W, V) to match the local x, y, z axes; a missing base
     * handle stays null.
     */
    @Override
    public Marker getHandle(int handleIndex) {
        Marker handle = super.getHandle(handleIndex);
        return handle != null ? handle.scaled(lengthU, lengthW, lengthV) : null;
    }

    @Override
    public int getHandleCount() {
        return HANDLE_TOTAL;
    }

    /**
     * Any index outside 0 to 13 returns null rather than throwing.
     */
    @Override
    public Point33 getVertex(int handleIndex, boolean subjective) {
        if (handleIndex < 0 || handleIndex >= HANDLE_TOTAL) return null;
        return handleIndex < 8 ? getCornerPoint(handleIndex, subjective) : getFaceCenterPoint(handleIndex - 8, subjective);
    }

    /**
     * Fourteen points in handle order; the drag handlers save this list so that later events index
     * it with the active handle.
     */
    private List<Point33> getVertices(boolean subjective) {
        List<Point33> vertices = new ArrayList<>();
        for (int i = 0; i < HANDLE_TOTAL; i++) vertices.add(getVertex(i, subjective));
        return vertices;
    }

    /**
     * Возвращает точку угла параллелепипеда.
     *
     * @param cornerIndex индекс вершины от 0 до 7
     * @param subjective  если true, возвращаются локальные координаты,
     *                    если false, координаты преобразуются матрицей объекта
     * @return экземпляр точки
     */
    private Point33 getCornerPoint(int cornerIndex, boolean subjective) {
        Matrix4 matrix = getMatrix();
        float l = 0.5f * lengthU;
        float w = 0.5f * lengthV;
        float h = 0.5f * lengthW;

        Point33 point = localCorner(cornerIndex, lengthU, lengthV, lengthW);
        if (!subjective && matrix != null) matrix.transform(point);
        return point;
    }

    /**
     * x is ±U/2, y is ±W/2 and z is ±V/2. Corners 0 to 3 lie at y = -W/2 in the xz order (-,-),
     * (+,-), (+,+), (-,+), and 4 to 7 repeat that order at +W/2. For U = 2, V = 4, W = 6, corner 6
     * is (1, 3, 2). Any index outside 0 to 7 leaves the origin.
     */
    public static Point33 localCorner(int cornerIndex, float lengthU, float lengthV, float lengthW) {
        float l = 0.5f * lengthU;
        float w = 0.5f * lengthV;
        float h = 0.5f * lengthW;
        Point33 point = new Point33();
        if (cornerIndex == 0) point.set(-l, -h, -w);
        if (cornerIndex == 1) point.set(l, -h, -w);
        if (cornerIndex == 2) point.set(l, -h, w);
        if (cornerIndex == 3) point.set(-l, -h, w);
        if (cornerIndex == 4) point.set(-l, h, -w);
        if (cornerIndex == 5) point.set(l, h, -w);
        if (cornerIndex == 6) point.set(l, h, w);
        if (cornerIndex == 7) point.set(-l, h, w);
        return point;
    }

    /**
     * Index 0 and 1 lie at ∓U/2 on x, 2 and 3 at ∓V/2 on z, and 4 and 5 at ∓W/2 on y. Other
     * indices give the centre.
     */
    private Point33 getFaceCenterPoint(int handleIndex, boolean subjective) {
        Matrix4 matrix = getMatrix();
        float l = 0.5f * lengthU;
        float w = 0.5f * lengthV;
        float h = 0.5f * lengthW;

        Point33 point = new Point33();
        if (handleIndex == 0) point.set(-l, 0, 0);
        if (handleIndex == 1) point.set(l, 0, 0);
        if (handleIndex == 2) point.set(0, 0, -w);
        if (handleIndex == 3) point.set(0, 0, w);
        if (handleIndex == 4) point.set(0, -h, 0);
        if (handleIndex == 5) point.set(0, h, 0);

        if (!subjective && matrix != null) matrix.transform(point);
        return point;
    }

    /**
     * Face 0 is the bottom at y = -W/2 and any other index gives the top. Corners follow the xz
     * order of localCorner 0 to 3, and the matrix is applied unless subjective is true or the
     * matrix is null.
     */
    private List<Point33> getFaceCorners(int faceIndex, boolean subjective) {
        Matrix4 matrix = getMatrix();
        float l = 0.5f * lengthU;
        float w = 0.5f * lengthV;
        float h = 0.5f * lengthW;

        int i = faceIndex == 0 ? -1 : 1;
        List<Point33> points = new ArrayList<>();
        Point33 p = new Point33(-l, i * h, -w);
        if (!subjective && matrix != null) matrix.transform(p);
        points.add(p);
        p = new Point33(l, i * h, -w);
        if (!subjective && matrix != null) matrix.transform(p);
        points.add(p);
        p = new Point33(l, i * h, w);
        if (!subjective && matrix != null) matrix.transform(p);
        points.add(p);
        p = new Point33(-l, i * h, w);
        if (!subjective && matrix != null) matrix.transform(p);
        points.add(p);
        return points;
    }

    /**
     * Same ring as getFaceCorners, built with the caller's matrix, which the picking and
     * intersection code pass as the view matrix.
     */
    private List<MutablePoint3d> getFaceRing(int faceId, Matrix matrix) {
        float l = 0.5f * lengthU;
        float w = 0.5f * lengthV;
        float h = 0.5f * lengthW;

        int i = faceId == 0 ? -1 : 1;
        List<MutablePoint3d> points = new ArrayList<>();
        MutablePoint3d p = new MutablePoint3d(-l, i * h, -w);
        if (matrix != null) matrix.transform(p);
        points.add(p);
        p = new MutablePoint3d(l, i * h, -w);
        if (matrix != null) matrix.transform(p);
        points.add(p);
        p = new MutablePoint3d(l, i * h, w);
        if (matrix != null) matrix.transform(p);
        points.add(p);
        p = new MutablePoint3d(-l, i * h, w);
        if (matrix != null) matrix.transform(p);
        points.add(p);
        return points;
    }

    /**
     * Возвращает список точек, описывающих сегмент грани (четырехугольник)
     *
     * @param segmentIndex 0 и 1 = нижняя сторона, остальное = боковые грани
     * @param subjective   если true, возвращаются локальные координаты
     * @return список из 4 углов сегмента
     */
    public List<Point33> getSegmentCorners(int segmentIndex, boolean subjective) {
        // Sides 2 to 5 take bottom corners i0 and i0+1 and then top corners i0+1 and i0, going
        // around the quad: segment 3 yields bottom 1, bottom 2, top 2, top 1. Indices above 5 run
        // past the four-corner lists.
        if (segmentIndex == 0 || segmentIndex == 1) return getFaceCorners(0, subjective);
        List<Point33> firstRegion = getFaceCorners(0, subjective);
        List<Point33> lastRegion = getFaceCorners(1, subjective);
        int i0 = segmentIndex - 2;
        int n = firstRegion.size();
        List<Point33> result = new ArrayList<>();
        result.add(firstRegion.get(i0));
        result.add(firstRegion.get((i0 + 1) % n));
        result.add(lastRegion.get((i0 + 1) % n));
        result.add(lastRegion.get(i0));
        return result;
    }

    /**
     * AppState.current() is used without a null check, so a current state must exist. Nothing
     * box-specific is drawn unless the box is selected, and the base handles are painted last in
     * every case. The screen point list must hold all fourteen handle points.
     */
    @Override
    public void paintHandles(ScreenComponent screenComponent, Graphics2D image) {
        Session3 session = Session3.current();
        boolean selected = isSelectedIn(screenComponent.getView(), false, true);
        // Определение параметров отрисовки
        Color axisColor = ScreenComponent.resolveColor(HandleKind.SELECTED_VERTEX, "", getColor(), null, screenComponent);
        Color dimensionColor = Color.DARK_GRAY;
        int vertexRadius = 5;
        int handleRadius = 8;
        AppState state = AppState.current();
        Credentials credentials = getCredentials();
        List<MutablePoint3d> points = getScreenPoints();
        boolean isMoving = state.moving;
        if (isSelected()) {
            if (!isMoving) {
                // Точки углов
                for (int i = 0; i < 8; i++) {
                    MutablePoint3d p = points.get(i);
                    int r = getActiveHandle() == i ? handleRadius : vertexRadius;
                    Composite alpha = getActiveHandle() == i ? AppearanceStyles.selectedComposite : AppearanceStyles.unselectedComposite;
                    Painter.drawHandle(p, r, screenComponent, image, Color.WHITE, dimensionColor, true, true, alpha);
                }

                // Точки центров граней
                for (int i = 0; i < 6; i++) {
                    MutablePoint3d p = points.get(8 + i);
                    int r = getActiveHandle() == 8 + i ? 12 : 6;
                    Composite alpha = getActiveHandle() == 8 + i ? AppearanceStyles.selectedComposite : AppearanceStyles.unselectedComposite;
                    Color c = dimensionColor;
                    Color fill = Color.WHITE;
                    if (selected) {
                        fill = getColor();
                        c = axisColor;
                        if (i == 0 || i == 1) {
                            c = Color.RED;
                        } else if (i == 2 || i == 3) {
                            c = Color.BLUE;
                        } else if (i == 4 || i == 5) {
                            c = Color.GREEN;
                        }
                    }
                    Painter.drawFaceHandle(p, r, screenComponent, image, fill, c, true, true, alpha, true);
                }
            }

            if (getActiveHandle() != -1) {
                MutablePoint3d point = points.get(getActiveHandle());
                if (point != null) {
                    Painter.drawMarker(point, credentials, session.getMarkerStyle());
                    String descApndx = "" + STRINGS[5] + getActiveHandle() + "\n";
                    String desc = "" + descApndx;
                    Painter.drawLabel(point.x, point.y, point.z, desc, true, true,
                            AppearanceStyles.fontAttributes, AppearanceStyles.whiteColor, 30, -20,
                            5, getHandleColor(HandleKind.SELECTED), screenComponent, image, false);
                }
            }

            // Измеритель габаритов на гранях
            if (state.transformMode == TransformMode.DEFAULT) {
                float[] dash = {5.0f}; // Dotting
                BasicStroke stroke = new BasicStroke(selected ? 1.5f : 0.5f,
                        BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, dash, 0.0f);

                Composite alpha = null;
                if (!isMoving || getActiveHandle() == 8 || getActiveHandle() == 9) {
                    MutablePoint3d p1 = points.get(8);
                    MutablePoint3d p2 = points.get(9);
                    Painter.drawLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z,
                            false, false, 0.0, true, true,
                            Color.RED, Color.RED, null, stroke, null, alpha,
                            screenComponent, image);
                }
                if (!isMoving || getActiveHandle() == 10 || getActiveHandle() == 11) {
                    MutablePoint3d p1 = points.get(10);
                    MutablePoint3d p2 = points.get(11);
                    Painter.drawLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z,
                            false, false, 0.0, true, true,
                            Color.GREEN, Color.GREEN, null, stroke, null, alpha,
                            screenComponent, image);
                }
                if (!isMoving || getActiveHandle() == 12 || getActiveHandle() == 13) {
                    MutablePoint3d p1 = points.get(12);
                    MutablePoint3d p2 = points.get(13);
                    Painter.drawLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z,
                            false, false, 0.0, true, true,
                            Color.BLUE, Color.BLUE, null, stroke, null, alpha,
                            screenComponent, image);
                }

                // Оси
                MutablePoint3d firstCorner = points.get(0);
                MutablePoint3d oppositeCorner = points.get(6);
                MutableVector3d vAxisVector = Config.toScreen(getDirectionV(false), credentials);
                MutableVector3d wAxisVector = Config.toScreen(getDirectionW(false), credentials);
                MutableVector3d uAxisVector = Config.toScreen(getDirectionU(false), credentials);
                Painter.drawAxes(firstCorner, oppositeCorner, screenComponent, image,
                        vAxisVector, wAxisVector, uAxisVector,
                        STRINGS[0], STRINGS[27], STRINGS[23],
                        Color.RED, Color.GREEN, Color.BLUE);
            }
        }
        super.paintHandles(screenComponent, image);
    }

    /**
     * The world point is mapped into the local frame with w = 1 through the inverse transform and
     * tested against local bounds, so rotation and translation need no special case. Without
     * geometry the answer is false.
     */
    @Override
    public boolean contains(double x, double y, double z) {
        if (!hasGeometry()) return false;
        return getLocalBounds().contains(
                Matrices.transformX(x, y, z, 1.0, getInverseTransform()),
                Matrices.transformY(x, y, z, 1.0, getInverseTransform()),
                Matrices.transformZ(x, y, z, 1.0, getInverseTransform())
        );
    }

    /**
     * The local distance is multiplied by the scale to get world units, and 1E10 stands for no
     * geometry.
     */
    @Override
    public double distanceTo(double minX, double maxY, double minZ) {
        if (!hasGeometry()) return 1E10;
        double result = getLocalBounds().distanceTo(
                Matrices.transformX(minX, maxY, minZ, 1.0, getInverseTransform()),
                Matrices.transformY(minX, maxY, minZ, 1.0, getInverseTransform()),
                Matrices.transformZ(minX, maxY, minZ, 1.0, getInverseTransform())
        );
        return getScale() * result;
    }

    @Override
    @Localized
    public String getTypeName() {
        return STRINGS[31];
    }

    @Override
    public String getDisplayName() {
        return getTypeName();
    }

    @Override
    public int getPrimaryHandleCount() {
        return 8;
    }

    @Override
    public int getSecondaryHandleCount() {
        return 12;
    }

    @Override
    public int getMinHandleCount() {
        return 8;
    }

    @Override
    public int getMaxHandleCount() {
        return 12;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    /**
     * getSurfaceArea is already scaled, so subjective divides by scale squared to get back to
     * stored units.
     */
    public double getSurfaceAreaScaled(boolean subjective) {
        double value = getSurfaceArea();
        if (subjective) value /= (double) (getScale() * getScale());
        return value;
    }

    /**
     * Uses scaled lengths: U = 1, V = 2, W = 3 gives 2·2 + 2·3 + 2·6 = 22.
     */
    public double getSurfaceArea() {
        float u = getLengthU(false);
        float v = getLengthV(false);
        float w = getLengthW(false);
        return 2.0f * u * v + 2.0f * u * w + 2.0f * v * w; // SA=2(w*u + v*u + v*w)
    }

    /**
     * Product of the three scaled lengths.
     */
    @Override
    public double getVolume() {
        return getLengthU(false) * getLengthV(false) * getLengthW(false); // V = u * w* v
    }

    /**
     * subjective true uses stored lengths and false uses scaled ones: U = 2, V = 3 at scale 2
     * gives 6 versus 24.
     */
    public double getAreaUV(boolean subjective) {
        float u = getLengthU(subjective);
        float v = getLengthV(subjective);
        return (double) (u * v);
    }

    /**
     * getVolume is scaled, so dividing by scale cubed with subjective true returns the stored
     * product.
     */
    public double getVolumeScaled(boolean subjective) {
        double value = getVolume();
        if (subjective) value /= (double) (getScale() * getScale() * getScale());
        return value;
    }

    @Override
    public Map<Attribute, String> getUnitLabels() {
        Map<Attribute, String> labels = super.getUnitLabels();
        labels.put(BoxAttribute.LENGTH_U, Translator.translate(STRINGS[58], new Object[0]));
        labels.put(BoxAttribute.LENGTH_V, Translator.translate(STRINGS[48], new Object[0]));
        labels.put(BoxAttribute.LENGTH_W, Translator.translate(STRINGS[26], new Object[0]));
        labels.put(BoxAttribute.AREAUV, Translator.translate(STRINGS[90], new Object[0]));
        labels.put(BoxAttribute.VOLUME, Translator.translate(STRINGS[13], new Object[0]));
        return labels;
    }

    /**
     * Each value is scaled, matching the scaled values getAttribute formats.
     */
    @Override
    public Map<Attribute, String> getAttributeValues() {
        Map<Attribute, String> labels = super.getAttributeValues();
        ModelExporter.putFormatted(BoxAttribute.LENGTH_U, Float.valueOf(getLengthU(false)), labels);
        ModelExporter.putFormatted(BoxAttribute.LENGTH_V, Float.valueOf(getLengthV(false)), labels);
        ModelExporter.putFormatted(BoxAttribute.LENGTH_W, Float.valueOf(getLengthW(false)), labels);
        ModelExporter.putFormatted(BoxAttribute.AREAUV, Double.valueOf(getAreaUV(false)), labels);
        ModelExporter.putFormatted(BoxAttribute.VOLUME, Double.valueOf(getVolumeScaled(false)), labels);
        return labels;
    }

    @Override
    public int getDimensionCount() {
        return 2;
    }

    /**
     * Scaled lengths are multiplied by 1000 before formatting, and the line shows them in U, W, V
     * order.
     */
    @Override
    public List<String> getDisplayLines() {
        List<String> lines = new ArrayList<>();
        float lengthUMm = getLengthU(false) * 1000.0F;
        float lengthVMm = getLengthV(false) * 1000.0F;
        float lengthWMm = getLengthW(false) * 1000.0F;
        lines.add(STRINGS[19] + String.format(Locale.US, STRINGS[78], lengthUMm) + STRINGS[83] + String.format(Locale.US, STRINGS[17], lengthWMm) + STRINGS[70] + String.format(Locale.US, STRINGS[17], lengthVMm));
        return lines;
    }

    @Override
    public List<String> describe(Matrix outerMatrix, String shortID, String displayName) {
        List<String> list = new ArrayList<>();
        list.add(STRINGS[52] + (displayName != null ? " " + displayName : ""));
        if (!Strings2.isBlank(getComment())) {
            list.add(STRINGS[63] + ModelExporter.cleanText(getComment()) + "");
        }
        list.add(STRINGS[65] + formatPosition(getPosition(), outerMatrix, null));
        list.add(STRINGS[28] + formatRotation(outerMatrix));
        list.add(STRINGS[44] + ModelExporter.formatScaledMillimetres(getLengthU(false), outerMatrix));
        list.add(STRINGS[21] + ModelExporter.formatScaledMillimetres(getLengthV(false), outerMatrix));
        list.add(STRINGS[77] + ModelExporter.formatScaledMillimetres(getLengthW(false), outerMatrix));
        return list;
    }

    /**
     * When the codec lacks the box format version, a legacy record is written: the number of
     * bottom-face corners, those world corners in reverse order each with an empty name and a
     * false flag, four fixed flags, then a true flag and the scaled W as height. Otherwise the
     * matrix is written, followed by the three unscaled lengths U, V, W. In both branches
     * exceptions are logged at debug level and swallowed.
     */
    @Override
    public void writeTo(@NonNull ExportSettings settings) {
        Codec codec = settings.getCodec();
        if (!Codec.supports(codec, IntParser.boxFormatVersion)) {
            try {
                List<Point33> points = getFaceCorners(0, false);
                DataOutputStream output = settings.getOutput();
                output.writeInt(points.size());
                int n = points.size();
                for (int i = n - 1; i >= 0; i--) {
                    Point33 p = points.get(i);
                    output.writeUTF("");
                    PointWriter.write(p, null, output);
                    output.writeBoolean(false);
                }
                output.writeBoolean(true);
                output.writeBoolean(false);
                output.writeBoolean(true);
                output.writeBoolean(true);

                float height = getLengthW(false);
                output.writeBoolean(true);
                output.writeFloat(height);
            } catch (Exception ex) {
                Log.logger.debug(Log.describe(ex));
            }
            return;
        }
        try {
            DataOutputStream stream = settings.getOutput();
            Matrices.write(getMatrix(), stream, settings.getCodec(), settings.getOptions());

            stream.writeFloat(getLengthU(true));
            stream.writeFloat(getLengthV(true));
            stream.writeFloat(getLengthW(true));
        } catch (Exception ex) {
            Log.logger.debug(Log.describe(ex));
        }
    }

    /**
     * Reads the matrix and then U, V, W, the same order as the versioned branch of writeTo. A null
     * matrix keeps the current one. If reading fails partway, some lengths may already be replaced
     * and false is returned.
     */
    @Override
    public boolean readFrom(DataInputStream input, String appName, String appVersion) {
        try {
            Matrix4 matrix = Matrices.read(input, false);
            lengthU = input.readFloat();
            lengthV = input.readFloat();
            lengthW = input.readFloat();
            if (matrix != null) setMatrix(matrix);
            updateGeometry();
            markChanged(true);
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
            return false;
        }
    }

    /**
     * The eight vertices are local and unscaled: bottom ring at 0 to 3, top ring at 4 to 7. The
     * entity matrix goes to the builder to place them. Normals 0 to 3 come from each side quad, 4
     * is +y for the top cap and 5 is -y for the bottom. Each side face runs top i, top i+1, bottom
     * i+1, bottom i. The top cap visits the top ring in reverse and the bottom cap visits its ring
     * forward. With useGroups each face is split through splitFace, with voff carried from call to
     * call.
     */
    @Override
    public MeshBuilder createMesh(boolean useUV, boolean useGroups, double intendedGranularity, int minRadialSegments,
                                  double deviationDepth, boolean fitRelief, boolean omitCaps) {
        String vgKey = getVertexGroup() != null ? getVertexGroup().getKey() : null;
        List groupMap = Groups.getMap();
        int n = 4;
        MeshBuilder block = new MeshBuilder(null);
        block.vertices = new MutablePoint3d[2 * n];
        block.normals = new Material2[n + 2];
        int voff = 0;
        if (useUV) {
            block.texCoords = new TexCoord2f[2 * n + n * 4];
        }
        Matrix4 matrix4 = getMatrix();
        block.setTransform(new Matrix(matrix4));

        // Вершины
        List lowerCorners = getFaceCorners(0, true);
        List upperCorners = getFaceCorners(1, true);
        for (int i = 0; i < n; i++) {
            block.vertices[i] = new MutablePoint3d((Tuple3f) lowerCorners.get(i));
            block.vertices[n + i] = new MutablePoint3d((Tuple3f) upperCorners.get(i));
        }

        // Нормали
        for (int i = 0; i < n; i++) {
            List<Point33> corners = new ArrayList<>();
            corners.add((Point33) lowerCorners.get(i));
            corners.add((Point33) lowerCorners.get((i + 1) % n));
            corners.add((Point33) upperCorners.get((i + 1) % n));
            corners.add((Point33) upperCorners.get(i));
            block.normals[i] = new Material2(PolygonMath.normal(corners));
        }
        block.normals[n] = AngleUtil.unitY();
        block.normals[n + 1] = AngleUtil.unitY();
        block.normals[n + 1].negate();

        String material = "";
        block.groups = new ArrayList<>();
        FaceGroup group = new FaceGroup(material);
        block.groups.add(group);
        // Боковые грани
        for (int i = n - 1; i >= 0; i--) {
            Face face = new Face();
            group.add(face);
            face.addVertex(n + i);
            face.addNormal(i);
            face.addVertex(n + (i + 1) % n);
            face.addNormal(i);
            face.addVertex((i + 1) % n);
            face.addNormal(i);
            face.addVertex(i);
            face.addNormal(i);
        }
        // Граневые крышки
        {
            Face face = new Face();
            group.add(face);
            for (int i = 0; i < n; i++) {
                face.addVertex(n + (n - 1 - i));
                face.addNormal(n);
            }
        }
        {
            Face face = new Face();
            group.add(face);
            for (int i = 0; i < n; i++) {
                face.addVertex(i);
                face.addNormal(n + 1);
            }
        }
        // Группы
        if (useGroups) {
            for (Object item : group.faces) {
                Face face = (Face) item;
                voff = block.splitFace(face, getCredentials(), vgKey, STRINGS[2] + Log.nextSequence(), voff, groupMap, useGroups,
                        intendedGranularity, deviationDepth, minRadialSegments, false, null);
            }
        }
        block.finish();
        return block;
    }

    @Override
    public boolean isSolid() {
        return true;
    }

    /**
     * The value from the last updateGeometry, so a box never rebuilt reports 0.
     */
    @Override
    public float getBoundingRadius() {
        return boundingRadius;
    }

    /**
     * The bottom and top rings are tested as polygons and then the four vertical edges as
     * segments, all in view coordinates; an empty ring answers false.
     */
    @Override
    public boolean intersects(Content other) {
        Matrix viewMatrix = getViewMatrix();
        // Bottom face
        List<MutablePoint3d> edgeSegments0 = getFaceRing(0, viewMatrix);
        if (Strings2.isEmpty(edgeSegments0)) return false;
        if (other.intersectsPolygon(edgeSegments0, true)) return true;

        // Top face
        List<MutablePoint3d> edgeSegments1 = getFaceRing(1, viewMatrix);
        if (Strings2.isEmpty(edgeSegments1)) return false;
        if (other.intersectsPolygon(edgeSegments1, true)) return true;

        // Edges
        for (int i = 0; i < 4; i++)
            if (other.intersectsSegment(edgeSegments0.get(i), edgeSegments1.get(i))) return true;
        return false;
    }

    @Override
    public boolean isVolume() {
        return true;
    }

    @Override
    public boolean canScale() {
        return true;
    }

    @Override
    public boolean canRotate() {
        return true;
    }

    /**
     * Matches writeBinary, which writes three floats.
     */
    @Override
    public int getBinaryFloatCount() {
        return 3;
    }

    /**
     * Writes half-extents in U, V, W order, so lengths 2, 4, 6 give 1, 2, 3.
     */
    @Override
    public boolean writeBinary(ByteBuffer output) {
        output.putFloat(lengthU / 2.0f).
                putFloat(lengthV / 2.0f).
                putFloat(lengthW / 2.0f);
        return true;
    }

    @Override
    public boolean isFlat() {
        return false;
    }

    /**
     * All fourteen world handle points are flattened onto x and z before the hull is taken, so the
     * footprint is the box's plan outline.
     */
    @Override
    public List<Vector2> getFootprint() {
        List<Vector2> footprint = new ArrayList<>();
        for (Point33 p : getVertices(false)) {
            footprint.add(new Vector2(p.x, p.z));
        }
        return Outline.hull(footprint);
    }

    /**
     * Multiplies the frame matrix, a translation to the active handle's local position (the origin
     * when none is active), and a y rotation that depends on the corner. Any other index,
     * including -1, corners 1 and 5 and the face handles, leaves the third factor null.
     */
    @Override
    public Frame2 getAlignedBox() {
        Frame2 refFrame = getFrame();
        int vertexIndex = getActiveHandle();
        Matrix first = refFrame.getMatrix();
        Matrix second = Matrices.identity();
        Matrix third = Matrices.identity();
        MutableVector3d offset = vertexIndex == -1 ? new MutableVector3d() : new MutableVector3d(getVertex(vertexIndex, true));
        second.setTranslation(offset);
        switch (vertexIndex) {
            case 0, 4 -> third.rotY(Math.PI / 2.0); // поворот на 90 градусов
            case 2, 6 -> third.rotY(3 * Math.PI / 2.0); // поворот на 270 градусов
            case 3, 7 -> third.rotY(Math.PI); // поворот на 180 градусов
            default -> third = null;
        }
        refFrame.setMatrix(Matrices.multiply(new Matrix[]{first, second, third}));
        return refFrame;
    }

    /**
     * A non-pickable box yields null. The origin is transformed with w = 1 and the direction with
     * w = 0, so translation moves only the origin. The hit test uses edgesEnabled, so
     * updateGeometry must have run, and the hit gets the entity transform and a colour of 0 when
     * none is set.
     */
    @Override
    public RayHit intersectRay(MutablePoint3d from, MutableVector3d direction) {
        if (!isPickable()) return null;
        Matrix4 externalTransform = getInverseTransform();
        double posX = Matrices.transformX(from.x, from.y, from.z, 1.0, externalTransform);
        double posY = Matrices.transformY(from.x, from.y, from.z, 1.0, externalTransform);
        double posZ = Matrices.transformZ(from.x, from.y, from.z, 1.0, externalTransform);
        double dirX = Matrices.transformX(direction.x, direction.y, direction.z, 0.0, externalTransform);
        double dirY = Matrices.transformY(direction.x, direction.y, direction.z, 0.0, externalTransform);
        double dirZ = Matrices.transformZ(direction.x, direction.y, direction.z, 0.0, externalTransform);
        MutablePoint3d p0 = new MutablePoint3d(posX, posY, posZ);
        MutableVector3d v0 = new MutableVector3d(dirX, dirY, dirZ);
        RayHit result = edgesEnabled.intersectRay(p0, v0);
        if (result == null) return null;
        result.setTransform(getTransform());
        result.setColor(getColor() != null ? getColor().getRGB() : 0);
        return result;
    }

    /**
     * Unusable bounds give null. Otherwise the frame sits at the bounds centre with default axes
     * and half of each size becomes the half-extent; the box is created but not attached, since
     * the attach flag is false.
     */
    public static BoxShape createFromBox(Bounds blockBounds, Credentials credentials) {
        if (!Bounds.isUsable(blockBounds)) return null;
        Frame2 unitFrame = new Frame2();
        unitFrame.setOrigin((Tuple3d) blockBounds.getCenter());
        unitFrame.setAxes(AngleUtil.defaultU(), AngleUtil.defaultV(), false, false);
        return BoxShape.createSymmetric(unitFrame, credentials,
                0.5 * blockBounds.getSizeX(), 0.5 * blockBounds.getSizeY(), 0.5 * blockBounds.getSizeZ(),
                "", -1.0F, false, false,
                false, false, false
        );
    }

    /**
     * Plain centred creation with no name, layer -1 and no attach.
     */
    public static BoxShape createCentered(Frame2 displaysXyz, Credentials credentials,
                                          double uHalfSize, double vHalfSize, double wHalfSize) {
        return createSymmetric(displaysXyz, credentials, uHalfSize, vHalfSize, wHalfSize,
                "", -1.0F, false, false,
                false, false, false);
    }

    /**
     * Corner-based creation with the same defaults as createCentered.
     */
    public static BoxShape createFromCorners(Frame2 displaysXyz, Credentials credentials,
                                             double minU, double minV, double minW,
                                             double maxU, double maxV, double maxW) {
        return createWithOptions(displaysXyz, credentials, minU, minV, minW, maxU, maxV, maxW,
                "", -1.0F, false, false,
                false, false, false);
    }

    /**
     * Turns half-sizes into min = -half and max = +half around the frame origin.
     */
    public static BoxShape createSymmetric(Frame2 displaysXyz, Credentials credentials,
                                           double uHalfSize, double vHalfSize, double wHalfSize,
                                           String name, float layerId,
                                           boolean callCreatedHook, boolean lastStage,
                                           boolean regroup, boolean simplify, boolean fixOpen) {
        return createWithOptions(displaysXyz, credentials, -uHalfSize, -vHalfSize, -wHalfSize,
                uHalfSize, vHalfSize, wHalfSize,
                name, layerId, callCreatedHook, lastStage,
                regroup, simplify, fixOpen);
    }

    /**
     * Uses the current session, which may be null, and so no owner is set. setBounds runs before
     * onCreated so that geometry is built from the final lengths and matrix. callOnCreated
     * attaches the box to the project root only when credentials and a project exist, and
     * preSerialize is passed on as the last argument of attachTo.
     */
    public static BoxShape createWithOptions(Frame2 displaysXyz, Credentials credentials,
                                             double minU, double minV, double minW,
                                             double maxU, double maxV, double maxW,
                                             String name, float layerId,
                                             boolean callOnCreated, boolean preSerialize,
                                             boolean regroup, boolean simplify, boolean fixOpen) {
        Session2 session = Session2.current();
        BoxShape item = new BoxShape(session, credentials);
        item.setBounds(displaysXyz, minU, minV, minW, maxU, maxV, maxW);
        item.setCreated(new Date());
        item.setName(name, false);
        item.onCreated();
        if (session != null)
            item.setOwner(session.getOwner());
        item.setLayerId(layerId, false);
        if (callOnCreated && credentials != null && credentials.getProject() != null)
            item.attachTo(credentials.getProject().getRoot(true), null,
                    regroup, simplify, fixOpen, preSerialize);
        return item;
    }

    /**
     * The margin is scaled by the current scale and added to each full stored length, so each face
     * moves out by half of it: lengthU 2, margin 0.1 and scale 2 give 2.2. The copy has no
     * session, takes this box's transform and builds its geometry through onCreated.
     */
    public Entity grow(double margins) {
        double marginsScaled = margins * getScale();
        BoxShape result = new BoxShape(null, getCredentials());
        result.setSize(lengthU + marginsScaled, lengthV + marginsScaled, lengthW + marginsScaled, true);
        result.setMatrix(getTransform());
        result.onCreated();
        return result;
    }

    /**
     * Filled once in the static initializer; indices used across the class refer to fixed slots in
     * this array.
     */
    private static final String[] STRINGS;

    static {
        // Ninety-five slots start as empty strings and are filled in order. In each packed source,
        // the first chunk length comes from firstChunk, and each later length is the char code
        // right after the previous chunk. Each chunk is XORed and interned into the next slot.
        String[] decoded = new String[95];
        int count = 0;
        String[] packed = {"", ""};
        int[] firstChunk = {4, 5};
        int[] masks = {24, 78};
        Arrays.fill(decoded, "");
        for (int pass = 0; pass < packed.length; pass++) {
            String data = packed[pass];
            int limit = data.length();
            int chunk = firstChunk[pass];
            int pointer = -1;
            while (limit > 0) {
                pointer++;
                char[] chars = data.substring(pointer, pointer + chunk).toCharArray();
                int pos = 0;
                // each character is XORed with the pass mask and a key repeating every seven positions
                do {
                    int key;
                    switch (pos % 7) {
                        case 0:
                            key = 82;
                            break;
                        case 1:
                            key = 46;
                            break;
                        case 2:
                            key = 27;
                            break;
                        case 3:
                            key = 51;
                            break;
                        case 4:
                            key = 10;
                            break;
                        case 5:
                            key = 75;
                            break;
                        default:
                            key = 126;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (masks[pass] ^ key));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                pointer += chunk;
                // The loop ends once the pointer reaches the end of the source, before the next
                // length is read from it.
                if (pointer >= limit) {
                    break;
                }
                chunk = data.charAt(pointer);
            }
        }
        // STRINGS must be assigned before HANDLES, because the marker labels below come from it.
        STRINGS = decoded;
        // Ids run from 10 to 23 in handle order. The ±0.5 coordinates repeat localCorner's corner
        // order for 0 to 7 and getFaceCenterPoint's order for 8 to 13, so getHandle scaling lines
        // the markers up with getVertex.
        HANDLES = new Marker[]{
                new Marker(MarkerKind.STRUCTURE, STRINGS[40], 10L, -0.5, -0.5, -0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[36], 11L, 0.5, -0.5, -0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[81], 12L, 0.5, -0.5, 0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[82], 13L, -0.5, -0.5, 0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[35], 14L, -0.5, 0.5, -0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[67], 15L, 0.5, 0.5, -0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[45], 16L, 0.5, 0.5, 0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[53], 17L, -0.5, 0.5, 0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[34], 18L, -0.5, 0.0, 0.0, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[79], 19L, 0.5, 0.0, 0.0, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[32], 20L, 0.0, 0.0, -0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[3], 21L, 0.0, 0.0, 0.5, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[84], 22L, 0.0, -0.5, 0.0, false, "", true),
                new Marker(MarkerKind.STRUCTURE, STRINGS[46], 23L, 0.0, 0.5, 0.0, false, "", true)
        };
    }
}
