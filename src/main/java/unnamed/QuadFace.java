/*
 * Models a four-cornered face that sits on a base rectangle in a base frame and can be fitted,
 * dragged, styled, drawn and saved. applyProperties builds the base points and a plane surface
 * from the base frame. fitToFrame, refreshFromSource and rebuildFromImage fill the vertex list
 * (nodeCache). rebuildGeometry then derives the shape frame, offset copies and pick margin from
 * those vertices, and the drawing and query methods read the results. Until the face is placed,
 * distance, bounds, anchor and intersection queries use the base points and surface instead of the
 * vertices. parseProperties and readState restore fields and then call applyProperties,
 * rebuildGeometry and rebuildCorners in that order.
 */
package unnamed;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Point3Source;
import geometry2.Tuple3;
import geometry2.Vector2;

import image.ResizeMode;

import pipeline.Localized;
import pipeline.NonNull;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.apache.logging.log4j.Logger;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class QuadFace extends Board
{
    /**
     * Identifier returned by getTypeId.
     */
    public static final int TYPE_CODE = 3501;
    /**
     * Fraction of the largest local extent of the vertices that rebuildGeometry stores as the pick
     * margin; extents of 2.0, 1.0 and 0.0 give 0.15 × 2.0 = 0.3.
     */
    private static final float BOUNDS_MARGIN = 0.15F;
    
    /**
     * parseProperties resets this to true before reading its key, so a missing entry leaves it
     * true; writeState and readState carry it as a boolean after the subdivision count.
     */
    private boolean autoSize = true;
    /**
     * Multiplies the offset distance in rebuildGeometry and is passed to box and arrow drawing;
     * fitToFrame and refreshFromSource reset it to 1.
     */
    private int subdivisions = 1;
    /**
     * Copies of the four vertices pushed back against the face normal by offset × subdivisions;
     * cleared and refilled on every rebuildGeometry.
     */
    private List<Point33> offsetPoints = new ArrayList<Point33>();
    /**
     * Unshifted copies of the four vertices, rebuilt alongside offsetPoints.
     */
    private List<Point33> originalPoints = new ArrayList<Point33>();
    /**
     * Stays null until applyProperties runs with a base frame; fitToFrame, refreshFromSource and
     * getAnchorPoints read it without a null check, so they need that call first.
     */
    private List<Point33> basePoints = null;
    /**
     * Plane through the first three base points; distanceTo and intersects use it while the face
     * is not placed.
     */
    private Surface surface;
    /**
     * Name read from the pixelSize map; getName falls back to it when the name list is empty.
     */
    private String nameOverride = null;
    /**
     * Distance from parsed corner 0 to corner 1; zero when there is no corner data. validityState
     * and the corner realignment in rebuildFromImage use it.
     */
    private double firstEdgeLength = 0.0;
    /**
     * Distance from parsed corner 1 to corner 2; zero when there is no corner data.
     */
    private double secondEdgeLength = 0.0;
    /**
     * Four points parsed by rebuildCorners, or null when there is no corner data.
     */
    private List<MutablePoint3d> corners = null;
    /**
     * Frame built from the parsed corners: first axis along edge 0→1, origin at the midpoint of
     * the 0–2 diagonal.
     */
    private Frame2 cornerFrame = null;
    /**
     * Text table filled once by the static initializer; all keys, labels and messages in this
     * class are read from it by index.
     */
    private static final String[] STRINGS;
    
    public QuadFace() {
        super();
    }
    
    public QuadFace(final Session2 session, final Credentials credentials) {
        super(session, credentials);
    }
    
    @Override
    public void setup(final Session2 session, final Credentials credentials) {
        super.setup(session, credentials);
    }
    
    /**
     * Copies the name and base rectangle out of the loaded properties and rebuilds basePoints and
     * surface when a base frame exists.
     */
    @Override
    public void applyProperties(final LogOutput output) {
        super.applyProperties(output);
        // Without the pixelSize map, the name, basePoints and surface all keep their previous
        // values.
        if (this.pixelSize == null) {
            return;
        }
        final String name = (String) this.pixelSize.get(STRINGS[93]);
        // A name already set is not replaced, but nameOverride is updated on every call so getName
        // can still fall back to it.
        if (this.getName() == null || this.getName().isEmpty()) {
            this.setName(name, false);
        }
        this.nameOverride = name;
        if (this.baseFrame != null) {
            // The base points are the corners of a width × height rectangle at the local origin of
            // the base frame. The plane surface passes through the first three of them.
            this.basePoints = this.baseFrame.cornerPoints(0.0, 0.0, 0.0, this.width, this.height);
            this.surface = new PlaneSurface(this.basePoints.get(0), this.basePoints.get(1), this.basePoints.get(2));
        }
    }
    
    /**
     * Parses four corner points from the current config and derives the edge lengths and
     * cornerFrame from them.
     */
    @Override
    public void rebuildCorners() {
        super.rebuildCorners();
        // Clearing first means that, when there is no corner data, the edge lengths are zero and
        // corners and cornerFrame are null, not left over from an earlier call.
        this.firstEdgeLength = 0.0;
        this.secondEdgeLength = 0.0;
        this.corners = null;
        this.cornerFrame = null;
        if (!this.hasCornerData()) {
            return;
        }
        final String cornerText = (String) this.currentConfig.get(STRINGS[13]);
        this.corners = new ArrayList<MutablePoint3d>();
        // Splitting on single spaces needs at least twelve tokens. A doubled space yields an empty
        // token, and Double.parseDouble then throws NumberFormatException, which propagates to the
        // caller.
        final String[] split = cornerText.trim().split(" ");
        int n = 0;
        // stored as x z y triples with x mirrored
        this.corners.add(new MutablePoint3d(-Double.parseDouble(split[n].trim()), Double.parseDouble(split[n + 2].trim()), Double.parseDouble(split[n + 1].trim())));
        n += 3;
        this.corners.add(new MutablePoint3d(-Double.parseDouble(split[n].trim()), Double.parseDouble(split[n + 2].trim()), Double.parseDouble(split[n + 1].trim())));
        n += 3;
        this.corners.add(new MutablePoint3d(-Double.parseDouble(split[n].trim()), Double.parseDouble(split[n + 2].trim()), Double.parseDouble(split[n + 1].trim())));
        n += 3;
        this.corners.add(new MutablePoint3d(-Double.parseDouble(split[n].trim()), Double.parseDouble(split[n + 2].trim()), Double.parseDouble(split[n + 1].trim())));
        n += 3;
        // Edge 0→1 and edge 1→2 lengths; validityState compares them with width and height.
        this.firstEdgeLength = AngleUtil.distance(this.corners.get(0), this.corners.get(1));
        this.secondEdgeLength = AngleUtil.distance(this.corners.get(1), this.corners.get(2));
        this.cornerFrame = new Frame2();
        // First frame axis: the normalized direction from corner 0 to corner 1.
        final MutableVector3d vector3d = new MutableVector3d(this.corners.get(1).x - this.corners.get(0).x, this.corners.get(1).y - this.corners.get(0).y, this.corners.get(1).z - this.corners.get(0).z);
        vector3d.normalize();
        final MutableVector3d vector3d2 = new MutableVector3d(this.corners.get(2).x - this.corners.get(1).x, this.corners.get(2).y - this.corners.get(1).y, this.corners.get(2).z - this.corners.get(1).z);
        vector3d2.normalize();
        // The second axis is the double cross product of the first axis with the normalized 1→2
        // edge. It is handed to setAxes with the first axis.
        final MutableVector3d inPlaneAxis = AngleUtil.cross(AngleUtil.cross(vector3d, vector3d2), vector3d);
        this.cornerFrame.setAxes(vector3d, inPlaneAxis, false, false);
        // Copies of corners 0 and 2 are passed, so the midpoint call cannot alter the stored
        // corners. The origin is the center of that diagonal.
        this.cornerFrame.setOrigin((Tuple3d) AngleUtil.midpoint(new MutablePoint3d(this.corners.get(0)), new MutablePoint3d(this.corners.get(2))));
    }
    
    /**
     * Gathers the frame properties, the face's width and height as measured in the base frame and,
     * for paired faces of the same type, merged pair properties.
     */
    @Override
    public PropertyMap collectProperties() {
        final PropertyMap properties = new PropertyMap();
        this.addFrameProperties(properties, -1, this.getShapeType(), this.baseFrame, this.width, this.height, this.shapeFrame, this.getConfig());
        if (this.shapeFrame != null) {
            this.shapeFrame.getXAxis();
            this.shapeFrame.getYAxis();
            // The local width and height edges are turned into world vectors by the shape frame,
            // and the base frame then measures their lengths.
            final MutableVector3d widthVector = this.shapeFrame.vectorToWorld(this.width, 0.0, 0.0);
            final MutableVector3d heightVector = this.shapeFrame.vectorToWorld(0.0, this.height, 0.0);
            final double projectedWidth = this.baseFrame.lengthOf(widthVector.x, widthVector.y, widthVector.z);
            final double projectedHeight = this.baseFrame.lengthOf(heightVector.x, heightVector.y, heightVector.z);
            properties.put(FormatUtil.buildKey(STRINGS[25], -1, -1, false, false, false, false, false), projectedWidth);
            properties.put(FormatUtil.buildKey(STRINGS[73], -1, -1, false, false, false, false, false), projectedHeight);
        }
        // Merging happens only when this face has type STRINGS[90] and its paired board is a
        // QuadFace of that same type. A null merge result adds nothing.
        if (STRINGS[90].equals(this.getShapeType())) {
            final Board linked = ParameterStore.findPairedBoard(this);
            if (linked != null && linked instanceof QuadFace && STRINGS[90].equals(linked.getShapeType())) {
                final QuadFace other = (QuadFace) linked;
                final PropertyMap merged = PropertyMerger.merge(this.baseFrame, other.getBaseFrame(), this.shapeFrame, other.getFrame(1), this.width, this.height, other.getNominalWidth(), other.getNominalHeight(), this.getConfig());
                if (merged != null) {
                    // putAll lets merged entries replace any equal keys written above.
                    properties.putAll(merged);
                }
            }
        }
        return properties;
    }
    
    /**
     * Returns 1, 0 or -1. Without an image, it returns 1 when the image state is 0 and -1
     * otherwise. With an image, it returns 1 when width and height match the corner edge lengths
     * within ParameterStore.sizeTolerance, and 0 otherwise.
     */
    @Override
    public int validityState() {
        if (!this.hasImage()) {
            if (this.getImageState() == 0) {
                return 1;
            }
            return -1;
        }
        else {
            // When there is no corner data, both edge lengths are zero, so the result depends on
            // how SizeValidator treats zero edges.
            if (SizeValidator.matches(this.width, this.height, this.firstEdgeLength, this.secondEdgeLength, ParameterStore.sizeTolerance, null)) {
                return 1;
            }
            return 0;
        }
    }
    
    /**
     * Takes the four corners of a nominal-size rectangle in the given frame and picks the rotation
     * that best matches basePoints. It stores them as the vertices and marks the face placed. The
     * x and y arguments do not affect the result.
     */
    @Override
    public void fitToFrame(final Frame2 frame, final double x, final double y) {
        // Needs basePoints from applyProperties. It returns with nothing changed unless that list
        // holds exactly four points.
        if (this.basePoints.size() != 4) {
            return;
        }
        final double frameWidth = this.getNominalWidth();
        final double frameHeight = this.getNominalHeight();
        final List<Point33> candidates = frame.cornerPoints(0.0, 0.0, 0.0, frameWidth, frameHeight);
        int shift;
        // Exact equality of width and height chooses the square branch; any difference, however
        // small, uses the two-rotation branch.
        if (frameWidth == frameHeight) {
            // square: any of the four rotations may fit, keep the closest one
            final double[] errors = new double[4];
            for (int i = 0; i < 4; ++i) {
                errors[i] = 0.0;
                for (int k = 0; k < 4; ++k) {
                    // Rotation i pairs candidate (k + i) mod 4 with base point k. The score is the
                    // mean squared distance over the four pairs.
                    final double distance = AngleUtil.distance(candidates.get((k + i) % 4), this.basePoints.get(k));
                    errors[i] += distance * distance;
                }
                errors[i] /= 4.0;
            }
            shift = 0;
            double best = errors[shift];
            for (int k = 1; k < 4; ++k) {
                // Strict less-than keeps the lower shift on ties; scores of 0.5, 0.02, 0.5 and 0.9
                // pick shift 1.
                if (errors[k] < best) {
                    shift = k;
                    best = errors[k];
                }
            }
        }
        else {
            // rectangle: only the two half turns keep width and height
            final double[] errors = new double[2];
            for (int i = 0; i < 2; ++i) {
                errors[i] = 0.0;
                for (int k = 0; k < 4; ++k) {
                    // Rotation i here uses offset 2i, so only shift 0 or a half turn (shift 2) is
                    // tried.
                    final double distance = AngleUtil.distance(candidates.get((k + 2 * i) % 4), this.basePoints.get(k));
                    errors[i] += distance * distance;
                }
                errors[i] /= 4.0;
            }
            shift = 0;
            if (errors[1] < errors[0]) {
                shift = 2;
            }
        }
        // Vertex l becomes candidate (l + shift) mod 4; with shift 2 the vertices are candidates
        // 2, 3, 0, 1, so each lands next to its matching base point.
        this.nodeCache = new ArrayList<Point33>();
        for (int l = 0; l < 4; ++l) {
            this.nodeCache.add(candidates.get((l + shift) % 4));
        }
        // The subdivision count is reset before the rebuild, so the offset copies move back by a
        // single offset distance.
        this.subdivisions = 1;
        // This rebuild runs while placed still holds its previous value; placed is set only
        // afterwards.
        this.rebuildGeometry();
        // Recording the current reader and setting placed switches distanceTo, getBounds,
        // getAnchorPoints and intersects over to the vertex-based versions.
        this.savedReader = this.Reader;
        this.placed = true;
        this.setModified(true);
    }
    
    @Override
    public List<Point33> getBasePoints() {
        // Returns the field itself, so callers share the list that fitToFrame and drawing also
        // read.
        return this.basePoints;
    }
    
    @Override
    public List<Point33> getVertices() {
        // Returns nodeCache directly; changes made through the returned list alter the vertices.
        return this.nodeCache;
    }
    
    @Override
    public boolean isSelectable(final AppState state, final ScreenComponent view) {
        // Only the lock flag decides; the state and view arguments are not consulted.
        return !this.isLocked();
    }
    
    /**
     * Turns a mouse drag into a move through applyDrag and rebuilds the face when anything moved.
     * It returns whether a move happened; handled is always false.
     */
    @Override
    public boolean handleDrag(final AppState state, final ScreenComponent view, final MouseInfo mouse, final int x, final int y, final MutablePoint3d point, final boolean flag, final Document2 document) {
        final boolean handled = false;
        final ViewInfo viewInfo = new ViewInfo(view);
        final int mode = viewInfo.mode;
        // In an active view the view supplies the frame; otherwise the drag works in the shape
        // frame, which is null when rebuildGeometry could not build one.
        final Frame2 frame = viewInfo.isActive() ? viewInfo.getFrame(this) : this.shapeFrame;
        // The drag segment runs between the current mouse position and the press position, in this
        // board's credentials.
        final DragSegment ray = new DragSegment(view, new Vector2(x, y), new Vector2(mouse.pressX, mouse.pressY), this.getCredentials());
        final MutablePoint3d start = ray.getStart();
        final MutablePoint3d end = ray.getEnd();
        // Returns false before any move when there is no state or the state has no document.
        if ((state != null ? state.getDocument() : null) == null) {
            return handled;
        }
        final MutablePoint3d localStart = frame.pointToLocal(start);
        final MutablePoint3d localEnd = frame.pointToLocal(end);
        frame.vectorToWorld(localEnd.x - localStart.x, localEnd.y - localStart.y, 0.0);
        boolean moved;
        switch (mode) {
            // Mode 2 always drags unconstrained. Every other mode is constrained only when
            // settings exist and their constrained flag is set.
            case 2: {
                moved = this.applyDrag(state, frame, start, end, false);
                break;
            }
            default: {
                moved = this.applyDrag(state, frame, start, end, state.settings != null && state.settings.constrained);
                break;
            }
        }
        // Dependents are updated before the cached geometry is invalidated and rebuilt from the
        // moved vertices.
        if (moved) {
            this.updateDependents();
            this.invalidate();
            this.rebuildGeometry();
        }
        return moved;
    }
    
    /**
     * Gives rebuildGeometry a fresh frame before it sets axes and origin, so no earlier
     * orientation carries over.
     */
    private void resetFrame() {
        this.shapeFrame = new Frame2();
    }
    
    /**
     * Derives the offset and original copies, shape frame and pick margin from the current
     * vertices. Drawing, painting and image fitting depend on the results.
     */
    @Override
    public void rebuildGeometry() {
        super.rebuildGeometry();
        this.offsetPoints.clear();
        this.originalPoints.clear();
        // The shape frame is cleared first. With fewer than four vertices, or when either edge
        // direction is null, it stays null, getCornerPoint returns null and rebuildFromImage
        // returns false.
        this.shapeFrame = null;
        final double offset = this.getOffsetDistance();
        if (this.nodeCache != null && this.nodeCache.size() > 3) {
            final List<Point33> list = new ArrayList<Point33>();
            list.add(this.getVertex(0));
            list.add(this.getVertex(1));
            list.add(this.getVertex(2));
            // The normal is estimated from the first three vertices only; if estimation gives
            // null, a default Material2 is used instead.
            final MutableVector3d estimated = NormalEstimator.estimate(list);
            final Material2 normal = estimated != null ? new Material2(estimated) : new Material2();
            // The normal is flipped to point along the base frame's z axis, so offsets always push
            // away from the same side. This needs baseFrame to be non-null.
            if (AngleUtil.dot(normal, this.baseFrame.getZAxis()) < 0.0) {
                normal.negate();
            }
            final Material2 xDirection = AngleUtil.direction(this.getVertex(0), this.getVertex(1));
            final Material2 yDirection = AngleUtil.direction(this.getVertex(1), this.getVertex(2));
            // With an offset of 0.002 and 3 subdivisions, each offset vertex sits 0.006 back along
            // the normal. The coordinates are narrowed to float.
            final double shift = offset * this.subdivisions;
            for (int i = 0; i < 4; ++i) {
                this.offsetPoints.add(new Point33((float) (this.getVertex(i).x - shift * normal.x), (float) (this.getVertex(i).y - shift * normal.y), (float) (this.getVertex(i).z - shift * normal.z)));
            }
            for (int i = 0; i < 4; ++i) {
                this.originalPoints.add(new Point33(this.getVertex(i).x, this.getVertex(i).y, this.getVertex(i).z));
            }
            // If either edge direction is null, the pick margin keeps its old value, but
            // updateGeometry still runs.
            if (xDirection != null && yDirection != null) {
                final Material2 baseX = this.baseFrame.getXAxis();
                final Material2 baseY = this.baseFrame.getYAxis();
                // Both axes are negated together when either disagrees with the base axes, so the
                // pair keeps its relative orientation.
                if (AngleUtil.dot(xDirection, baseX) < 0.0 || AngleUtil.dot(yDirection, baseY) < 0.0) {
                    xDirection.negate();
                    yDirection.negate();
                }
                this.resetFrame();
                this.shapeFrame.setAxes(xDirection, yDirection, false, false);
                // The origin sits at the midpoint of the 0–2 diagonal, which is the center of the
                // quad.
                this.shapeFrame.setOrigin((Tuple3f) AngleUtil.midpoint(this.getVertex(0), this.getVertex(2)));
                double min = Double.POSITIVE_INFINITY;
                double min2 = Double.POSITIVE_INFINITY;
                double min3 = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                double max2 = Double.NEGATIVE_INFINITY;
                double max3 = Double.NEGATIVE_INFINITY;
                // All vertices are expressed in the new frame to find their extent along each
                // local axis.
                for (final Point33 point33 : this.nodeCache) {
                    final Point33 local = this.shapeFrame.pointToLocal(point33);
                    if (local.x < min) {
                        min = local.x;
                    }
                    if (local.y < min2) {
                        min2 = local.y;
                    }
                    if (local.z < min3) {
                        min3 = local.z;
                    }
                    if (local.x > max) {
                        max = local.x;
                    }
                    if (local.y > max2) {
                        max2 = local.y;
                    }
                    if (local.z > max3) {
                        max3 = local.z;
                    }
                }
                // Uses the largest of the three extents, so a flat face with local z extent 0
                // still gets a margin from its width or height.
                this.pickMargin = BOUNDS_MARGIN * (float) Math.max(max - min, Math.max(max2 - min2, max3 - min3));
            }
            this.updateGeometry();
        }
    }
    
    /**
     * Adds the face geometry (with the reference shape when ParameterStore.showReferenceShape is
     * set) and then the overlays. The result of buildGeometry is ignored.
     */
    @Override
    public void addGeometry(final BranchGroup branchGroup, final ScreenComponent view, final RenderContext renderContext) {
        this.buildGeometry(branchGroup, view, ParameterStore.showReferenceShape, true, true, true, false, false, true);
        this.addOverlays(branchGroup, view);
    }
    
    /**
     * Builds a box from the base and shape frames and the face dimensions. plain suppresses
     * selection and highlight; noLabel or a null view gives an empty label.
     */
    private boolean buildGeometry(final BranchGroup branchGroup, final ScreenComponent view, final boolean showReference, final boolean drawFill, final boolean drawOutline, final boolean drawSides, final boolean plain, final boolean noLabel, final boolean pickable) {
        final boolean selected = plain ? false : this.isSelected();
        final boolean highlighted = plain ? false : this.isHighlighted();
        final String label = (!noLabel && view != null) ? this.labelFor(view.getViewName()) : "";
        return this.buildBox(branchGroup, this.baseFrame, this.shapeFrame, this.width, this.height, this.depth, this.width, this.height, this.depth, view, showReference, drawFill, drawOutline, drawSides, this.getAppearance(), label, pickable, selected, highlighted, this.getSelectionState(true), this.getColor(), this.getHoveredVertex(), this.getShapeType(), this.subdivisions);
    }
    
    /**
     * Draws the selection outline of the vertices and, when reference shapes are shown, the base
     * outline and a direction arrow, then the overlays.
     */
    @Override
    public void renderSelection(final BranchGroup branchGroup, final ScreenComponent view, final int n, final int n2) {
        super.renderSelection(branchGroup, view, n, n2);
        // Without a view nothing beyond the superclass drawing is added, because labels need the
        // view name.
        if (view == null) {
            return;
        }
        String style = STRINGS[12];
        // Selection state 1 switches the outline to the alternate style.
        if (this.getSelectionState(true) == 1) {
            style = STRINGS[117];
        }
        final boolean selected = this.isSelected();
        final boolean highlighted = this.isHighlighted();
        final String label = this.labelFor(view.getViewName());
        ShapePainter.addOutline(branchGroup, this.nodeCache, this.getColor(), style, true, false, 0.0f, false, view, selected, highlighted, label);
        if (this.basePoints != null && ParameterStore.showReferenceShape) {
            String baseStyle = STRINGS[44];
            boolean emphasized = false;
            // Selection or highlight switches the base outline style and turns on emphasis.
            if (selected || highlighted) {
                baseStyle = STRINGS[83];
                emphasized = true;
            }
            ShapePainter.addOutline(branchGroup, this.basePoints, this.getColor(), baseStyle, true, false, 0.0f, emphasized, view, selected, highlighted, label);
            // The arrow is 0.3 of the shorter nominal side; a 0.6 × 0.4 face gets 0.12.
            final double arrowSize = 0.3 * Math.min(this.getNominalWidth(), this.getNominalHeight());
            this.addDirectionArrow(branchGroup, view, this.baseFrame, arrowSize, this.subdivisions, STRINGS[70], this.getColor(), selected, highlighted, this.labelFor(view.getViewName()));
        }
        this.addOverlays(branchGroup, view);
    }
    
    /**
     * Returns corner 0–3 of a width × height rectangle centered on the shape frame's origin, in
     * the order (−,−), (+,−), (+,+), (−,+). It returns null for any other index or when there is
     * no shape frame.
     */
    private MutablePoint3d getCornerPoint(final int index) {
        if (this.shapeFrame == null) {
            return null;
        }
        if (index == 0) {
            // With width 0.6 and height 0.4, corner 0 is at local (−0.3, −0.2, 0).
            return this.shapeFrame.toGlobal(-0.5 * this.width, -0.5 * this.height, 0.0);
        }
        if (index == 1) {
            return this.shapeFrame.toGlobal(0.5 * this.width, -0.5 * this.height, 0.0);
        }
        if (index == 2) {
            return this.shapeFrame.toGlobal(0.5 * this.width, 0.5 * this.height, 0.0);
        }
        if (index == 3) {
            return this.shapeFrame.toGlobal(-0.5 * this.width, 0.5 * this.height, 0.0);
        }
        return null;
    }
    
    /**
     * Paints vertex handles, edges, selection and reference guides in 2D. The set depends on
     * whether the view is active and on its mode; labels are painted on every path.
     */
    @Override
    public void paintHandles(final ScreenComponent view, final Graphics2D graphics2D) {
        final Session3 session = Session3.current();
        final Color color = ScreenComponent.resolveColor(HandleKind.SELECTED_VERTEX, "", this.getColor(), null, view);
        final AppState state = AppState.current();
        final List<MutablePoint3d> points = this.toPoints3d(this.nodeCache);
        // With no vertices or no base frame, only the labels are painted.
        if (!PathChecks.isEmpty((Collection) points) && this.baseFrame != null) {
            final ViewInfo viewInfo = new ViewInfo(view);
            final int mode = viewInfo.mode;
            final int option = viewInfo.option;
            final int variant = viewInfo.variant;
            if (viewInfo.isActive()) {
                for (int i = 0; i < points.size(); ++i) {
                    // The hovered vertex gets a 12-pixel handle and the hovered composite; every
                    // other vertex gets a 6-pixel handle.
                    final int size = (i == this.getHoveredVertex()) ? 12 : 6;
                    final Composite composite = (i == this.getHoveredVertex()) ? AppearanceStyles.hoveredComposite : AppearanceStyles.selectedComposite;
                    Painter.drawHandle(points.get(i), size, view, graphics2D, this.getColor(), color, true, true, composite);
                }
                switch (mode) {
                    case 1: {
                        if (!state.previewMode) {
                            // A face of type STRINGS[90] shows only the 0→1 edge; other faces show
                            // their full outline.
                            if (STRINGS[90].equals(this.getShapeType())) {
                                Painter.drawLine(points.get(0), points.get(1), 0.01, Color.white, view, graphics2D);
                            }
                            else {
                                for (int i = 0; i < points.size(); ++i) {
                                    // The closing edge back to vertex 0 is drawn only when there
                                    // are four points; three points give just edges 0→1 and 1→2.
                                    if (i < points.size() - 1 || points.size() == 4) {
                                        Painter.drawLine(points.get(i), points.get((i + 1) % this.nodeCache.size()), 0.01, Color.white, view, graphics2D);
                                    }
                                }
                            }
                            if (this.getSelectedVertex() != -1) {
                                Painter.drawSelection(this.getVertexShape(this.getSelectedVertex()), null, session.getSelectionStroke(), this.colorFor(HandleKind.SELECTED), view, graphics2D);
                            }
                            if (this.baseFrame != null && ParameterStore.showReferenceShape) {
                                // guides from each corner, flattened onto the base plane, to its base point
                                for (int i = 0; i < this.nodeCache.size(); ++i) {
                                    // For type STRINGS[90] only corners 0 and 1 get guides; other
                                    // types get one for every vertex.
                                    if (!STRINGS[90].equals(this.getShapeType()) || i == 0 || i == 1) {
                                        // The guide starts from the corner of the nominal
                                        // rectangle in the shape frame, not from the stored
                                        // vertex.
                                        final MutablePoint3d corner = this.getCornerPoint(i);
                                        final Point33 basePoint = this.basePoints.get(i);
                                        final MutablePoint3d local = this.baseFrame.pointToLocal(corner);
                                        // Dropping the local z coordinate flattens the corner onto
                                        // the base plane before the line is drawn to its base
                                        // point.
                                        final MutablePoint3d projected = this.baseFrame.toGlobal(local.x, local.y, 0.0);
                                        this.drawGuide(new Point33(projected), basePoint, this.baseFrame, view, graphics2D, Color.cyan);
                                    }
                                }
                                // The center guide from the vertex diagonal midpoint to the base
                                // diagonal midpoint appears only after placement and never for
                                // type STRINGS[90].
                                if (this.basePoints != null && this.placed && this.nodeCache.size() > 2 && !STRINGS[90].equals(this.getShapeType())) {
                                    final Point33 center = AngleUtil.midpoint(this.nodeCache.get(0), this.nodeCache.get(2));
                                    final Point33 baseCenter = AngleUtil.midpoint(this.basePoints.get(0), this.basePoints.get(2));
                                    final MutablePoint3d local = this.baseFrame.pointToLocal(new MutablePoint3d(center));
                                    final MutablePoint3d projected = this.baseFrame.toGlobal(local.x, local.y, 0.0);
                                    this.drawGuide(new Point33(projected), baseCenter, this.baseFrame, view, graphics2D, Color.cyan);
                                }
                            }
                        }
                        this.paintLabels(view, graphics2D);
                        return;
                    }
                    case 2: {
                        if (!state.previewMode && this.baseFrame != null && ParameterStore.showReferenceShape) {
                            // Mode 2 draws vertical guides between the minimum and maximum local z
                            // of the face's bounds in the base frame.
                            final Bounds bounds = Bounds.of(this.shapeFrame, this.baseFrame, this.width, this.height);
                            if (Bounds.isValid(bounds)) {
                                final double x = bounds.getMin().x;
                                final double y = bounds.getMin().y;
                                final double z = bounds.getMin().z;
                                final double x2 = bounds.getMax().x;
                                final double y2 = bounds.getMax().y;
                                final double z2 = bounds.getMax().z;
                                // Other types get guides at all four xy corners of the bounds;
                                // type STRINGS[90] gets them only at the (min, min) and (max, max)
                                // corners.
                                if (!STRINGS[90].equals(this.getShapeType())) {
                                    final MutablePoint3d c1 = this.baseFrame.toGlobal(x, y, z);
                                    final MutablePoint3d c2 = this.baseFrame.toGlobal(x, y, z2);
                                    this.drawGuide(new Point33(c1), new Point33(c2), this.baseFrame, view, graphics2D, Color.cyan);
                                    final MutablePoint3d c3 = this.baseFrame.toGlobal(x, y2, z);
                                    final MutablePoint3d c4 = this.baseFrame.toGlobal(x, y2, z2);
                                    this.drawGuide(new Point33(c3), new Point33(c4), this.baseFrame, view, graphics2D, Color.cyan);
                                    final MutablePoint3d c5 = this.baseFrame.toGlobal(x2, y2, z);
                                    final MutablePoint3d c6 = this.baseFrame.toGlobal(x2, y2, z2);
                                    this.drawGuide(new Point33(c5), new Point33(c6), this.baseFrame, view, graphics2D, Color.cyan);
                                    final MutablePoint3d c7 = this.baseFrame.toGlobal(x2, y, z);
                                    final MutablePoint3d c8 = this.baseFrame.toGlobal(x2, y, z2);
                                    this.drawGuide(new Point33(c7), new Point33(c8), this.baseFrame, view, graphics2D, Color.cyan);
                                    this.paintLabels(view, graphics2D);
                                    return;
                                }
                                final MutablePoint3d c1 = this.baseFrame.toGlobal(x, y, z);
                                final MutablePoint3d c2 = this.baseFrame.toGlobal(x, y, z2);
                                this.drawGuide(new Point33(c1), new Point33(c2), this.baseFrame, view, graphics2D, Color.cyan);
                                final MutablePoint3d c3 = this.baseFrame.toGlobal(x2, y2, z);
                                final MutablePoint3d c4 = this.baseFrame.toGlobal(x2, y2, z2);
                                this.drawGuide(new Point33(c3), new Point33(c4), this.baseFrame, view, graphics2D, Color.cyan);
                            }
                        }
                        this.paintLabels(view, graphics2D);
                        return;
                    }
                    default: {
                        this.paintLabels(view, graphics2D);
                        return;
                    }
                }
            }
            // In an inactive view, handles and edges appear only when this face is selected
            // together with other boards.
            if (this.isSelected() && this.getSelectionCount() > 1) {
                for (int j = 0; j < points.size(); ++j) {
                    final int size = (j == this.getHoveredVertex()) ? 12 : 6;
                    final Composite composite = (j == this.getHoveredVertex()) ? AppearanceStyles.hoveredComposite : AppearanceStyles.selectedComposite;
                    Painter.drawHandle(points.get(j), size, view, graphics2D, this.getColor(), color, true, true, composite);
                    // Edges follow the same closing rule as above and are hidden in preview mode.
                    if (!state.previewMode && (j < points.size() - 1 || points.size() == 4)) {
                        Painter.drawLine(points.get(j), points.get((j + 1) % this.nodeCache.size()), 0.01, Color.white, view, graphics2D);
                    }
                }
                if (!state.previewMode && this.getSelectedVertex() != -1) {
                    Painter.drawSelection(this.getVertexShape(this.getSelectedVertex()), null, session.getSelectionStroke(), this.colorFor(HandleKind.SELECTED), view, graphics2D);
                }
            }
            this.paintLabels(view, graphics2D);
            return;
        }
        this.paintLabels(view, graphics2D);
    }
    
    @Deprecated
    @Override
    public void paintHandlesDeprecated(final ScreenComponent screenComponent, final Graphics2D graphics2D, final int n, final int n2) {
    }
    
    @Override
    public List<String> getInfoLines() {
        // Adds the subdivision count to the superclass lines.
        final List<String> infoLines = super.getInfoLines();
        infoLines.add(STRINGS[63] + this.subdivisions);
        infoLines.add(STRINGS[18] + (this.autoSize ? "" : ""));
        return infoLines;
    }
    
    /**
     * Reads this class's key/value lines after the superclass, then rebuilds the derived state.
     */
    @Override
    public void parseProperties(final List<String> list, final Checks checks) {
        super.parseProperties(list, checks);
        // Reset before the loop, so a list without the auto-size key leaves it true.
        this.autoSize = true;
        for (final String line : list) {
            // A value is taken only when the split gives exactly two parts; a line with no
            // delimiter, or with more than one, gets an empty value.
            final String[] split = line.split(STRINGS[35]);
            final String key = split[0];
            String value;
            if (split.length == 2) {
                value = split[1];
            }
            else {
                value = "";
            }
            // The hash code narrows the key and equals() confirms it, so a colliding key that
            // differs is ignored.
            switch (key.hashCode()) {
                case -1852620283: {
                    if (key.equals(STRINGS[74])) {
                        // A value that is not an integer after trimming throws
                        // NumberFormatException out of this method.
                        this.subdivisions = Integer.parseInt(value.trim());
                    }
                    break;
                }
                case 520412328: {
                    if (key.equals(STRINGS[68])) {
                        // Auto size is on only when the trimmed value is empty; any text turns it
                        // off.
                        this.autoSize = value.trim().equals("");
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Order matters: applyProperties rebuilds the base points, rebuildGeometry uses baseFrame
        // with the vertices, and rebuildCorners reads the config last.
        this.applyProperties((LogOutput) null);
        this.rebuildGeometry();
        this.rebuildCorners();
    }
    
    @Override
    public int getTypeId() {
        return TYPE_CODE;
    }
    
    /**
     * Placed faces use the superclass distance. Unplaced faces use the plane surface, or positive
     * infinity when there is no valid surface, so they are never the nearest.
     */
    @Override
    public double distanceTo(final double x, final double y, final double z) {
        double distance;
        if (this.placed) {
            distance = super.distanceTo(x, y, z);
        }
        else if (this.surface != null && this.surface.isValid()) {
            distance = this.surface.distanceTo(x, y, z);
        }
        else {
            distance = Double.POSITIVE_INFINITY;
        }
        return distance;
    }
    
    @Override
    public Bounds getBounds() {
        // Placed faces with vertices report the bounds of the vertices; otherwise the bounds come
        // from the base points.
        if (this.placed && !PathChecks.isEmpty((Collection) this.nodeCache)) {
            return Bounds.of(this.nodeCache);
        }
        return Bounds.of(this.basePoints);
    }
    
    /**
     * Unplaced faces offer copies of the base points as anchors, so callers cannot move the base
     * points through them.
     */
    @Override
    public List<MutablePoint3d> getAnchorPoints(final MutablePoint3d point) {
        if (this.placed) {
            return super.getAnchorPoints(point);
        }
        final ArrayList<MutablePoint3d> list = new ArrayList<MutablePoint3d>();
        for (final Point33 point33 : this.basePoints) {
            list.add(new MutablePoint3d(point33));
        }
        return list;
    }
    
    /**
     * Unplaced faces without a valid surface never intersect.
     */
    @Override
    public boolean intersects(final Bounds bounds) {
        boolean result;
        if (this.placed) {
            result = super.intersects(bounds);
        }
        else if (this.surface != null && this.surface.isValid()) {
            result = this.surface.intersects(bounds);
        }
        else {
            result = false;
        }
        return result;
    }
    
    @Override
    public String getName() {
        // The first stored name wins. An empty or missing list falls back to nameOverride, or to
        // the empty string when that is null.
        if (PathChecks.isEmpty((Collection) this.names)) {
            return this.nameOverride != null ? this.nameOverride : "";
        }
        return this.names.get(0);
    }
    
    /**
     * Tries ten state keys in a fixed order and returns the first state that is not 1. If the
     * first key gives 1 and the second gives 0, the result is 0; if all give 1, the result is 1.
     */
    @Override
    public int getDefaultAnchorIndex() {
        int n = this.getState(FormatUtil.buildBaseKey(STRINGS[116]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[24]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[99]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[31]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[20]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[45]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[95]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[40]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[78]));
        if (n != 1) {
            return n;
        }
        n = this.getState(FormatUtil.buildBaseKey(STRINGS[46]));
        if (n != 1) {
            return n;
        }
        return 1;
    }
    
    @Localized
    @Override
    public String getShortName() {
        final String type = this.getShapeType();
        // The switch on hashCode only selects candidates; equals() confirms the match, and any
        // other type falls through to the superclass name.
        switch (type.hashCode()) {
            case 2507666: {
                if (!type.equals(STRINGS[90])) {
                    break;
                }
                return STRINGS[6];
            }
            case 93087508: {
                if (!type.equals(STRINGS[48])) {
                    break;
                }
                return STRINGS[59];
            }
            default: {
                break;
            }
        }
        return super.getShortName();
    }
    
    @Localized
    @Override
    public String getDisplayName() {
        final String type = this.getShapeType();
        // Unmatched types return the translated STRINGS[34] text, not the superclass name.
        switch (type.hashCode()) {
            case 2507666: {
                if (!type.equals(STRINGS[90])) {
                    break;
                }
                return Translator.translate(STRINGS[11], new Object[0]);
            }
            case 93087508: {
                if (!type.equals(STRINGS[48])) {
                    break;
                }
                return Translator.translate(STRINGS[107], new Object[0]);
            }
            default: {
                break;
            }
        }
        return Translator.translate(STRINGS[34], new Object[0]);
    }
    
    /**
     * Adjusts the shape style that the superclass put under STRINGS[113], using primary settings
     * for type STRINGS[90] and secondary settings for everything else. That entry must be present,
     * since it is dereferenced without a check.
     */
    @Override
    public PropertyMap addStyleProperties(final String styleName, final PropertyMap properties) {
        final PropertyMap addStyleProperties = super.addStyleProperties(styleName, properties);
        final ShapeStyle shapeStyle = (ShapeStyle) addStyleProperties.get(STRINGS[113]);
        // Primary faces are tiled without stretching, keep their aspect ratio and use fill mode 2.
        // Smoothing is on only when the face is auto-scaled and the primary smoothing setting is
        // on.
        if (this.getShapeType().equals(STRINGS[90])) {
            shapeStyle.setScaleX(ParameterStore.primaryScaleX);
            shapeStyle.setScaleY(ParameterStore.primaryScaleY);
            shapeStyle.setOffsetX(ParameterStore.primaryOffsetX);
            shapeStyle.setOffsetY(ParameterStore.primaryOffsetY);
            shapeStyle.tiled = true;
            shapeStyle.stretched = false;
            shapeStyle.fillMode = 2;
            shapeStyle.resizeMode = ResizeMode.STANDARD;
            shapeStyle.keepAspect = true;
            shapeStyle.smooth = (this.isAutoScaled() ? ParameterStore.primarySmooth : false);
            shapeStyle.outline = ParameterStore.primaryOutline;
            shapeStyle.grid = ParameterStore.primaryGrid;
            shapeStyle.shadow = ParameterStore.primaryShadow;
            return addStyleProperties;
        }
        shapeStyle.setOffsetX(ParameterStore.secondaryOffsetX);
        shapeStyle.setOffsetY(ParameterStore.secondaryOffsetY);
        shapeStyle.setScaleX(ParameterStore.secondaryScaleX);
        shapeStyle.setScaleY(ParameterStore.secondaryScaleY);
        // Other faces may scale to cover a labelled group: every member must be a QuadFace whose
        // base frame is aligned with this one.
        final String groupName = (String) this.getProperty(STRINGS[81]);
        if (groupName != null) {
            final List group = ParameterStore.findBoardsByLabel(groupName);
            if (group != null) {
                // scale over the whole group when all members share this base frame
                boolean allAligned = true;
                final Frame2 frame = this.baseFrame;
                final Bounds bounds = new Bounds(frame);
                final Iterator iterator = group.iterator();
                while (iterator.hasNext()) {
                    final Board board = (Board) iterator.next();
                    if (!(board instanceof QuadFace)) {
                        allAligned = false;
                        break;
                    }
                    // This face is accepted without an alignment test. The first non-QuadFace or
                    // misaligned member ends the loop and keeps the plain secondary scale.
                    if (board == this || ((QuadFace) board).getBaseFrame().isAligned(frame, ParameterStore.tolerance, 0.05)) {
                        bounds.add(((QuadFace) board).getBasePoints());
                        continue;
                    }
                    allAligned = false;
                    break;
                }
                if (allAligned && bounds.hasPoints()) {
                    final double groupWidth = 2.0 * bounds.getHalfWidth();
                    final double groupHeight = 2.0 * bounds.getHalfHeight();
                    // The scale never drops below the secondary setting; a group 1.2 wide on a
                    // face 0.4 wide gives 3.0 when the setting is smaller.
                    shapeStyle.setScaleX(Math.max(groupWidth / this.width, ParameterStore.secondaryScaleX));
                    shapeStyle.setScaleY(Math.max(groupHeight / this.height, ParameterStore.secondaryScaleY));
                }
            }
        }
        // Non-primary faces are stretched, not tiled, with no rotation and fill mode 3.
        shapeStyle.rotation = 0.0;
        shapeStyle.tiled = false;
        shapeStyle.stretched = true;
        shapeStyle.fillMode = 3;
        shapeStyle.resizeMode = ResizeMode.STANDARD;
        shapeStyle.smooth = (this.isAutoScaled() ? ParameterStore.secondarySmooth : false);
        shapeStyle.outline = ParameterStore.secondaryOutline;
        shapeStyle.grid = ParameterStore.secondaryGrid;
        shapeStyle.shadow = ParameterStore.secondaryShadow;
        return addStyleProperties;
    }
    
    /**
     * Matches the corners of the image frame to the base points the same way fitToFrame does and
     * stores them as the vertices. It returns false when there are not exactly four base points or
     * no image frame, and true otherwise.
     */
    @Override
    public boolean refreshFromSource() {
        if (this.basePoints.size() != 4) {
            return false;
        }
        final Frame2 imageFrame = this.getImageFrame();
        if (imageFrame == null) {
            return false;
        }
        final double frameWidth = this.getNominalWidth();
        final double frameHeight = this.getNominalHeight();
        final List<Point33> candidates = imageFrame.cornerPoints(0.0, 0.0, 0.0, this.getNominalWidth(), this.getNominalHeight());
        int shift;
        // Exact equality of width and height tries four rotations; otherwise only shift 0 and the
        // half turn are scored. Ties keep the lower shift.
        if (frameWidth == frameHeight) {
            final double[] errors = new double[4];
            for (int j = 0; j < 4; ++j) {
                errors[j] = 0.0;
                for (int k = 0; k < 4; ++k) {
                    final double distance = AngleUtil.distance(candidates.get((k + j) % 4), this.basePoints.get(k));
                    errors[j] += distance * distance;
                }
                errors[j] /= 4.0;
            }
            shift = 0;
            double best = errors[shift];
            for (int l = 1; l < 4; ++l) {
                if (errors[l] < best) {
                    shift = l;
                    best = errors[l];
                }
            }
        }
        else {
            final double[] errors = new double[2];
            for (int j = 0; j < 2; ++j) {
                errors[j] = 0.0;
                for (int k = 0; k < 4; ++k) {
                    final double distance = AngleUtil.distance(candidates.get((k + 2 * j) % 4), this.basePoints.get(k));
                    errors[j] += distance * distance;
                }
                errors[j] /= 4.0;
            }
            shift = 0;
            if (errors[1] < errors[0]) {
                shift = 2;
            }
        }
        this.nodeCache = new ArrayList<Point33>();
        for (int i = 0; i < 4; ++i) {
            this.nodeCache.add(candidates.get((i + shift) % 4));
        }
        this.subdivisions = 1;
        // Unlike fitToFrame, placed is set before the rebuild, so rebuildGeometry already sees a
        // placed face.
        this.placed = true;
        this.rebuildGeometry();
        this.savedReader = this.Reader;
        this.setModified(true);
        return true;
    }
    
    /**
     * Returns -1 when there are no vertices; otherwise returns whatever index Picker reports for
     * the screen position.
     */
    @Override
    public int pickVertex(final int x, final int y, final ScreenComponent view, final MutablePoint3d point, final double tolerance) {
        if (PathChecks.isEmpty((Collection) this.nodeCache)) {
            return -1;
        }
        return Picker.pickPoint(x, y, this.toPoints3d(this.nodeCache), null, view, tolerance);
    }
    
    /**
     * Returns -1 when there are no vertices; otherwise returns whatever edge index Picker reports.
     */
    @Override
    public int pickEdge(final int x, final int y, final ScreenComponent view, final MutablePoint3d point, final double tolerance) {
        if (PathChecks.isEmpty((Collection) this.nodeCache)) {
            return -1;
        }
        return Picker.pickEdge(x, y, this.toPoints3d(this.nodeCache), null, view, tolerance);
    }
    
    /**
     * Adds snapshot copies of the vertices to the superclass state, so later edits do not change
     * the saved list. Without vertices only the superclass state is returned.
     */
    @Override
    public PropertyMap saveState() {
        final PropertyMap pointProperties = super.saveState();
        if (this.nodeCache == null) {
            return pointProperties;
        }
        final List<Point33> list = new ArrayList<Point33>();
        for (int i = 0; i < this.nodeCache.size(); ++i) {
            list.add(new Point33(this.getVertex(i)));
        }
        pointProperties.put(STRINGS[60], list);
        return pointProperties;
    }
    
    /**
     * Rebuilds each vertex from the stored point list under STRINGS[85] transformed by the matrix.
     * Each call starts from those stored points, so repeated calls do not compound. It does
     * nothing when the matrix, the arguments or the list are missing.
     */
    @Override
    public void applyTransform(final ChangeListener2 args, final Matrix matrix) {
        if (matrix != null && args != null) {
            final List list = (List) args.get(STRINGS[85]);
            if (list == null) {
                return;
            }
            // The stored list needs at least as many entries as there are vertices. Each vertex
            // object is updated in place, so lists returned by getVertices see the change.
            for (int i = 0; i < this.nodeCache.size(); ++i) {
                final Point33 point33 = (Point33) list.get(i);
                final Point33 transformed = new Point33(point33);
                matrix.transform(transformed);
                this.nodeCache.get(i).set(transformed);
            }
            // Unlike handleDrag, dependents are updated here after the geometry is rebuilt.
            this.invalidate();
            this.rebuildGeometry();
            this.updateDependents();
        }
    }
    
    /**
     * Writes the subdivision count and then the auto-size flag after the superclass data;
     * readState reads them back in that order.
     */
    @Override
    public void writeState(@NonNull final ExportSettings settings) {
        super.writeState(settings);
        try {
            settings.getOutput().writeInt(this.subdivisions);
            settings.getOutput().writeBoolean(this.autoSize);
        }
        catch (Exception ex) {
            Log.LOGGER.error(Log.describe(ex));
        }
    }
    
    /**
     * Restores the superclass data, then the subdivision count and auto-size flag, and rebuilds
     * the derived state. It returns false if reading or rebuilding this part fails.
     */
    @Override
    public boolean readState(final DataInputStream dataInputStream, final String format, final String source) {
        try {
            super.readState(dataInputStream, format, source);
        }
        catch (Exception ex) {
            // Failures in the superclass read are rethrown unchanged through sneakyThrow, even
            // when they are checked exceptions.
            throw QuadFace.<RuntimeException>sneakyThrow(passThrough(ex));
        }
        final String version = format != null ? format : STRINGS[52];
        version.trim().toLowerCase();
        try {
            // Must match the order used by writeState: the int first, then the boolean.
            this.subdivisions = dataInputStream.readInt();
            this.autoSize = dataInputStream.readBoolean();
            // The same rebuild order as parseProperties: base points, then geometry, then corners.
            this.applyProperties((LogOutput) null);
            this.rebuildGeometry();
            this.rebuildCorners();
            return true;
        }
        catch (Exception ex) {
            // Failures here are logged at debug level only, and the caller sees false.
            Log.LOGGER.debug(Log.describe(ex));
            return false;
        }
    }
    
    @Override
    public Map<Attribute, String> getPropertyLabels() {
        // Adds labels for the fifteen frame entries: center x, y and z, nine direction components,
        // width, depth and height.
        final Map<Attribute, String> propertyLabels = super.getPropertyLabels();
        propertyLabels.put(PositionKey.CENTER_X, STRINGS[50]);
        propertyLabels.put(PositionKey.CENTER_Y, STRINGS[1]);
        propertyLabels.put(PositionKey.CENTER_Z, STRINGS[86]);
        propertyLabels.put(FrameKey.DIR_X_X, STRINGS[94]);
        propertyLabels.put(FrameKey.DIR_X_Y, STRINGS[75]);
        propertyLabels.put(FrameKey.DIR_X_Z, STRINGS[76]);
        propertyLabels.put(FrameKey.DIR_Y_X, STRINGS[64]);
        propertyLabels.put(FrameKey.DIR_Y_Y, STRINGS[114]);
        propertyLabels.put(FrameKey.DIR_Y_Z, STRINGS[19]);
        propertyLabels.put(FrameKey.DIR_Z_X, STRINGS[54]);
        propertyLabels.put(FrameKey.DIR_Z_Y, STRINGS[57]);
        propertyLabels.put(FrameKey.DIR_Z_Z, STRINGS[32]);
        propertyLabels.put(FrameKey.WIDTH, STRINGS[115]);
        propertyLabels.put(FrameKey.DEPTH, STRINGS[101]);
        propertyLabels.put(FrameKey.HEIGHT, STRINGS[105]);
        return propertyLabels;
    }
    
    @Override
    public Map<Attribute, String> getPropertyValues() {
        // Fills those entries from frame 1, with center and axes converted to display form by the
        // config. When frame 1 is null only the superclass values are returned.
        final Map<Attribute, String> propertyValues = super.getPropertyValues();
        final Frame2 frame = this.getFrame(1);
        if (frame != null) {
            final Point33 origin = frame.getOrigin();
            final MutablePoint3d center = this.getConfig().toDisplayPoint(origin, true);
            final Material2 xAxis = frame.getXAxis();
            final Material2 yAxis = frame.getYAxis();
            final Material2 zAxis = frame.getZAxis();
            final MutableVector3d xDirection = this.getConfig().toDisplayVector(xAxis, true);
            final MutableVector3d yDirection = this.getConfig().toDisplayVector(yAxis, true);
            final MutableVector3d zDirection = this.getConfig().toDisplayVector(zAxis, true);
            ModelExporter.putFormatted(PositionKey.CENTER_X, center.x, propertyValues);
            ModelExporter.putFormatted(PositionKey.CENTER_Y, center.y, propertyValues);
            ModelExporter.putFormatted(PositionKey.CENTER_Z, center.z, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_X_X, xDirection.x, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_X_Y, xDirection.y, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_X_Z, xDirection.z, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Y_X, yDirection.x, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Y_Y, yDirection.y, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Y_Z, yDirection.z, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Z_X, zDirection.x, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Z_Y, zDirection.y, propertyValues);
            ModelExporter.putFormatted(FrameKey.DIR_Z_Z, zDirection.z, propertyValues);
            ModelExporter.putFormatted(FrameKey.WIDTH, this.width, propertyValues);
            ModelExporter.putFormatted(FrameKey.HEIGHT, this.height, propertyValues);
            ModelExporter.putFormatted(FrameKey.DEPTH, this.depth, propertyValues);
        }
        return propertyValues;
    }
    
    /**
     * Refits the vertices to the first image layer and, when corner data exists and the image
     * state is 1, realigns the corners and writes them back to the config. It returns true only
     * after every guard passes.
     */
    @Override
    public boolean rebuildFromImage() {
        final String type = this.getShapeType();
        if (!STRINGS[48].equals(type) && !STRINGS[90].equals(type)) {
            return false;
        }
        if (!this.hasImageSource()) {
            return false;
        }
        if (this.shapeFrame == null) {
            return false;
        }
        final ImageInfo info = this.getImageInfo();
        if (info == null) {
            return false;
        }
        final Frame2 imageFrame = this.getImageFrame();
        final BufferedImage image = this.getImageLayer(0).getImage();
        if (image == null) {
            return false;
        }
        final int imageWidth = image.getWidth();
        // The scale is physical width per pixel: an image 0.5 wide and 1000 pixels across gives
        // 0.0005.
        if (!fitImageToFrame(image, info.physicalWidth / imageWidth, imageFrame, this.shapeFrame, this.nodeCache, this.width, this.height, type)) {
            return false;
        }
        if (this.corners != null && this.currentConfig != null && this.getImageState() == 1) {
            final MutablePoint3d origin = this.shapeFrame.getCenter();
            final MutableVector3d normal = this.shapeFrame.getNormalVector();
            final MutableVector3d imageNormal = imageFrame.getNormalVector();
            final List<Point33> list = new ArrayList<Point33>();
            for (final MutablePoint3d corner : this.corners) {
                list.add(new Point33(corner));
            }
            // The corners are copied into a list, realigned against the shape and image normals
            // with the stored edge lengths, and then copied back.
            ShapeStyle.realignCorners(normal, origin, imageNormal, list, this.firstEdgeLength, this.secondEdgeLength);
            this.corners.clear();
            for (final Point33 point33 : list) {
                this.corners.add(new MutablePoint3d(point33));
            }
            final double scale = 1000.0;
            String text = "";
            // written back as x z y triples with x mirrored, rounded to three decimals
            for (final MutablePoint3d corner : this.corners) {
                // Each coordinate is rounded to three decimals: 0.12345 becomes 0.123.
                final double x = Math.round(corner.x * scale) / scale;
                final double y = Math.round(corner.y * scale) / scale;
                final double z = Math.round(corner.z * scale) / scale;
                // A corner (0.1, 0.2, 0.3) is written as "-0.1 0.3 0.2".
                final String entry = String.valueOf(-x) + " " + z + " " + y;
                if (text.equals("")) {
                    text = entry;
                    continue;
                }
                text = text + " " + entry;
            }
            this.currentConfig.put((Object) STRINGS[53], (Object) text);
            // Re-parses the config so the edge lengths and cornerFrame match the new corner
            // values.
            this.rebuildCorners();
        }
        this.invalidate();
        this.rebuildGeometry();
        return true;
    }
    
    /**
     * Works out the insets used to fit the image into the shape and hands the fit to ShapeStyle.
     * It returns false when any frame, list or image argument is null.
     */
    private static boolean fitImageToFrame(final BufferedImage bufferedImage, final double scale, final Frame2 imageFrame, final Frame2 shapeFrame, final List<Point33> list, final double width, final double height, final String type) {
        if (shapeFrame != null && imageFrame != null && list != null && bufferedImage != null) {
            Vector2 outerInset;
            Vector2 innerInset;
            if (STRINGS[90].equals(type)) {
                // Type STRINGS[90] extends the outer inset past the half size by border width plus
                // gap, and the inner inset by border width alone.
                outerInset = new Vector2(0.5 * width + ParameterStore.borderWidth + ParameterStore.borderGap, 0.5 * height + ParameterStore.borderWidth + ParameterStore.borderGap);
                innerInset = new Vector2(0.5 * width + ParameterStore.borderWidth, 0.5 * height + ParameterStore.borderWidth);
            }
            else {
                // Other types shrink the half size by edgeInset, so a side shorter than twice that
                // inset cannot be fitted.
                if (width < 2.0 * ParameterStore.edgeInset) {
                    return false;
                }
                if (height < 2.0 * ParameterStore.edgeInset) {
                    return false;
                }
                // A face 0.6 wide with an edgeInset of 0.05 gets an outer inset of 0.25 in x.
                outerInset = new Vector2(0.5 * width - ParameterStore.edgeInset, 0.5 * height - ParameterStore.edgeInset);
                innerInset = null;
            }
            return ShapeStyle.fitImage(bufferedImage, scale, imageFrame, ParameterStore.imageMode, shapeFrame, list, width, height, outerInset, innerInset);
        }
        return false;
    }
    
    @Deprecated
    @Override
    public String getKindName() {
        String kind = this.getShapeType();
        // A type STRINGS[90] face with a paired board reports the STRINGS[21] kind instead.
        if (STRINGS[90].equals(kind) && ParameterStore.findPairedBoard(this) != null) {
            kind = STRINGS[21];
        }
        return kind;
    }
    
    @Override
    public String getSizeLabel() {
        final String kindName = this.getKindName();
        // The hash code narrows the candidates and equals() confirms; any kind not matched gives
        // an empty label.
        switch (kindName.hashCode()) {
            case 2507666: {
                if (!kindName.equals(STRINGS[77])) {
                    break;
                }
                return STRINGS[16];
            }
            case 93087508: {
                if (!kindName.equals(STRINGS[7])) {
                    break;
                }
                if (this.width == this.height) {
                    // Equal sides report the size in thousandths, truncated toward zero: a 0.3 ×
                    // 0.3 face gives 300.
                    final int size = (int) Math.max(this.width * 1000.0, this.height * 1000.0);
                    return "" + String.valueOf(size);
                }
                // Unequal sides report the shorter side in thousandths after the STRINGS[51]
                // prefix.
                final int size = (int) Math.min(this.width * 1000.0, this.height * 1000.0);
                return STRINGS[51] + String.valueOf(size);
            }
            case 933019634: {
                if (!kindName.equals(STRINGS[100])) {
                    break;
                }
                return STRINGS[5];
            }
            default: {
                break;
            }
        }
        return "";
    }
    
    @Override
    public String getOrientationLabel() {
        final MutableVector3d normal = this.getOrientation();
        if (normal == null) {
            return "";
        }
        // Only a y component above 0.9999 or below −0.9999 counts as facing up or down; anything
        // between gives the STRINGS[8] label.
        return normal.y > 0.9999 ? STRINGS[29] : normal.y < -0.9999 ? STRINGS[87] : STRINGS[8];
    }
    
    @Override
    public Stream<Attribute> getPropertyKeys() {
        // Appends every FrameKey to the superclass keys, matching the labels and values added
        // above.
        return Stream.concat(super.getPropertyKeys(), Stream.of(FrameKey.values()));
    }
    
    @Override
    public Object getPropertyValue(final Attribute attribute) {
        // FrameKey attributes are not readable through this path: the call logs an error and
        // returns null. Other attributes go to the superclass.
        final FrameKey frameKey = attribute.asType(FrameKey.class);
        if (frameKey == null) {
            return super.getPropertyValue(attribute);
        }
        final Logger logger = Log.LOGGER;
        logger.error(STRINGS[37] + this.getClass().getSimpleName() + STRINGS[22] + attribute + "");
        return null;
    }
    
    @Override
    public boolean setPropertyValue(final Attribute attribute, final Object value, final boolean notify) {
        // FrameKey attributes cannot be set here: the call logs an error and returns false without
        // changing anything.
        final FrameKey frameKey = attribute.asType(FrameKey.class);
        if (frameKey == null) {
            return super.setPropertyValue(attribute, value, notify);
        }
        final Logger logger = Log.LOGGER;
        logger.error(STRINGS[112] + this.getClass().getSimpleName() + STRINGS[89] + attribute + "");
        return false;
    }
    
    /**
     * Lists title, two details, summary and details, then a size string and type-specific value
     * pairs; the argument is not used.
     */
    @Override
    public List<Pair<String, String>> getDisplayPairs(final String s) {
        final ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        list.add(new Pair<String, String>(STRINGS[10], this.getTitle()));
        final ArrayList<String> keys = new ArrayList<String>();
        keys.add(STRINGS[91]);
        keys.add(STRINGS[26]);
        for (final String key : keys) {
            final String attribute = this.getDetail(key);
            list.add(new Pair<String, String>(key, attribute != null ? attribute : ""));
        }
        list.add(new Pair<String, String>(STRINGS[79], this.getSummary()));
        list.add(new Pair<String, String>(STRINGS[65], this.getDetails()));
        String size = "";
        final String type = this.getShapeType();
        switch (type.hashCode()) {
            case 2507666: {
                if (type.equals(STRINGS[90])) {
                    // Type STRINGS[90] builds its size from width, height and depth in
                    // thousandths, each truncated to an int. Type STRINGS[48] uses width and
                    // height only.
                    size = (int) (1000.0 * this.width) + "" + (int) (1000.0 * this.height) + "" + (int) (1000.0 * this.depth);
                }
                break;
            }
            case 93087508: {
                if (type.equals(STRINGS[48])) {
                    size = (int) (1000.0 * this.width) + "" + (int) (1000.0 * this.height);
                }
                break;
            }
            default: {
                break;
            }
        }
        list.add(new Pair<String, String>(STRINGS[58], size));
        list.add(new Pair<String, String>(STRINGS[66], this.getValue(STRINGS[109])));
        final String kind = this.getShapeType();
        // Only types STRINGS[90] and STRINGS[48] get extra value pairs; any other type returns the
        // common entries.
        switch (kind.hashCode()) {
            case 2507666: {
                if (!kind.equals(STRINGS[90])) {
                    return list;
                }
                list.add(new Pair<String, String>(STRINGS[110], this.getValue(STRINGS[38])));
                list.add(new Pair<String, String>(STRINGS[88], this.getValue(STRINGS[111])));
                list.add(new Pair<String, String>(STRINGS[103], this.getValue(STRINGS[62])));
                list.add(new Pair<String, String>(STRINGS[108], this.getValue(STRINGS[3])));
                list.add(new Pair<String, String>(STRINGS[96], this.getValue(STRINGS[61])));
                list.add(new Pair<String, String>(STRINGS[30], this.getValue(STRINGS[80])));
                list.add(new Pair<String, String>(STRINGS[17], this.getValue(STRINGS[72])));
                list.add(new Pair<String, String>(STRINGS[49], this.getValue(STRINGS[104])));
                list.add(new Pair<String, String>(STRINGS[97], this.getValue(STRINGS[0])));
                list.add(new Pair<String, String>(STRINGS[42], this.getValue(STRINGS[102])));
                list.add(new Pair<String, String>(STRINGS[82], this.getValue(STRINGS[56])));
                list.add(new Pair<String, String>(STRINGS[2], this.getValue(STRINGS[4])));
                list.add(new Pair<String, String>(STRINGS[67], this.getValue(STRINGS[14])));
                return list;
            }
            case 93087508: {
                if (!kind.equals(STRINGS[48])) {
                    return list;
                }
                list.add(new Pair<String, String>(STRINGS[84], this.getValue(STRINGS[69])));
                list.add(new Pair<String, String>(STRINGS[55], this.getValue(STRINGS[43])));
                list.add(new Pair<String, String>(STRINGS[106], this.getValue(STRINGS[15])));
                list.add(new Pair<String, String>(STRINGS[92], this.getValue(STRINGS[41])));
                list.add(new Pair<String, String>(STRINGS[98], this.getValue(STRINGS[27])));
                list.add(new Pair<String, String>(STRINGS[28], this.getValue(STRINGS[39])));
                list.add(new Pair<String, String>(STRINGS[71], this.getValue(STRINGS[47])));
                list.add(new Pair<String, String>(STRINGS[9], this.getValue(STRINGS[36])));
                list.add(new Pair<String, String>(STRINGS[33], this.getValue(STRINGS[23])));
                return list;
            }
            default: {
                return list;
            }
        }
    }
    
    static {
        // Builds the 118-entry table that every STRINGS lookup reads.
        final String[] decoded = new String[118];
        int count = 0;
        // two blocks of length-prefixed chunks, each xor-encoded with its own key
        String data = "";
        int dataLength = "".length();
        int chunkLength = 14;
        int position = -1;
        int key = 62;
        boolean lastBlock = false;
        // Every slot starts as an empty string, so an index left unfilled reads as empty, not
        // null.
        java.util.Arrays.fill(decoded, "");
        // Decoding runs only when the first block has data. Each pass cuts the next chunk of the
        // current length.
        if (dataLength > 0) while (true) {
            ++position;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by character position. Each character is
                // combined with the block key and the mask for its position.
                switch (index % 7) {
                    case 0: {
                        mask = 57;
                        break;
                    }
                    case 1: {
                        mask = 100;
                        break;
                    }
                    case 2: {
                        mask = 106;
                        break;
                    }
                    case 3: {
                        mask = 18;
                        break;
                    }
                    case 4: {
                        mask = 125;
                        break;
                    }
                    case 5: {
                        mask = 48;
                        break;
                    }
                    default: {
                        mask = 110;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                ++index;
            } while (index < chars.length);
            // Entries are stored in decoding order, so a table index is the chunk's position
            // across both blocks.
            decoded[count++] = new String(chars).intern();
            // The character after each chunk gives the length of the next chunk.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // After the first block, the loop switches to the second block with its own key and a
            // starting chunk length of 10, then stops when that block ends.
            lastBlock = true;
            data = "";
            dataLength = "".length();
            chunkLength = '\n';
            position = -1;
            key = 23;
        }
        STRINGS = decoded;
    }
    
    /**
     * Returns its argument unchanged.
     */
    private static Throwable passThrough(final Throwable t) {
        return t;
    }
    
    /**
     * The cast to T is erased at run time, so any throwable, checked or not, is thrown without
     * being declared. The return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
