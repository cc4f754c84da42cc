/*
 * Holds a scene object built on Board that owns a placement frame (shapeFrame), turns that frame
 * and the inherited baseFrame into two outline vertex lists, and keeps two Solver handles that
 * serve picking, bounds and rendering. Parsing, stream reading, dragging, matrix transforms,
 * surface snapping and rebuildFromImage each set or move shapeFrame and then reach
 * rebuildGeometry, so the outlines, control point, end handle and bounds follow the frame.
 * applyProperties builds the start handle, which is why parsing and reading call it before
 * rebuildGeometry and updateDisplay. handleDrag stores a copy of the frame under one table key,
 * and applyTransform reads the same key from its listener as the fixed origin a move is measured
 * from. Labels and property keys are entries of the STRINGS table, filled once by the static
 * initializer.
 */
package unnamed;

import geometry2.Material2;
import geometry2.Point3Source;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Direction3d;
import geometry2.Point33;
import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.Vector2;
import geometry2.ColorValue;

import pipeline.NonNull;
import pipeline.Localized;

import image.ResizeMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;

public class CurveObject extends Board {

    /**
     * Identifier returned by getTypeId, so it must stay distinct from the ids of other Board
     * subclasses that share the type lookup.
     */
    public static final int TYPE_ID = 3503;
    /**
     * Segment count passed to FrameOutline.create for both outlines; raising it adds vertices to
     * curveVertices and lineVertices alike.
     */
    public static final int SEGMENTS = 32;

    /**
     * Outline radius for both frame outlines and the scale given to the end handle on every
     * rebuild.
     */
    public static final double RADIUS = 0.05;
    public static final double RADIUS_SMALL = 0.03;
    public static final double RADIUS_LARGE = 0.08;

    /**
     * Created only in applyProperties, and only when pixelSize and a start point exist; every user
     * checks it for null.
     */
    private Solver startHandle;
    /**
     * Created once in rebuildGeometry and reused after that, with only its scale, position and
     * opacity reset; clearCache drops it.
     */
    private Solver endHandle;
    /**
     * Outline of shapeFrame, replaced by each rebuildGeometry that reaches a non-null shapeFrame;
     * it is null after clearCache until then.
     */
    private List<Point33> lineVertices = new ArrayList<>();
    /**
     * Outline of baseFrame; Arrays.asList gives a fixed-size list, so callers of the getters
     * cannot add or remove elements.
     */
    private List<Point33> curveVertices = new ArrayList<>();
    /**
     * Sixty entries written by the static initializer; the members below read them only by fixed
     * index, up to 59.
     */
    private static final String[] STRINGS;

    // Decodes the string table used by this class.
    static {
        // Each finished chunk goes into the next slot through count, so the slot order is the
        // order of chunks in the packed text.
        String[] decoded = new String[60];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk; the lengths of later chunks are read as characters from the
        // packed text at the current offset.
        char chunkLength = '\b';
        int offset = -1;
        // With no packed text the chunk loop never runs, and every slot gets the same filler value
        // before STRINGS is published.
        if (packedLength == 0) {
            Arrays.fill(decoded, "");
            STRINGS = decoded;
        } else
        outer: while (true) {
            int key = 80;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int pending;
                // Both branches reach the character transform first; the pending flag only decides
                // whether the end-of-chunk check runs before the next character.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = currentKey;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int end = limit;
                            // The mode decides what follows a stored chunk: mode 0 ends the
                            // initializer when the text runs out, and the default mode switches to
                            // a second source with key 51 and mode 0.
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\b';
                                    offset = -1;
                                    break;
                            }
                            key = 51;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyValue = currentKey;
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int mask = keyValue;
                        char ch = target[targetIndex];
                        int salt;
                        // The salt depends on the character's position modulo 7 and is XORed with
                        // the key, so the mask repeats every seven characters of a chunk.
                        switch (position % 7) {
                            case 0:
                                salt = 30;
                                break;
                            case 1:
                                salt = 94;
                                break;
                            case 2:
                                salt = 97;
                                break;
                            case 3:
                                salt = 55;
                                break;
                            case 4:
                                salt = 23;
                                break;
                            case 5:
                                salt = 61;
                                break;
                            default:
                                salt = 25;
                                break;
                        }
                        // Writes into the array from toCharArray, which is a fresh copy, so the
                        // packed text itself is never changed.
                        out[outIndex] = (char) (ch ^ (mask ^ salt));
                        position++;
                        if (currentKey != 0) {
                            pending = 1;
                            break;
                        }
                        keyValue = currentKey;
                        target = buffer;
                        targetIndex = currentKey;
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers see the list that the latest
     * rebuildGeometry set.
     */
    @Override
    public List<Point33> getCurveVertices() {
        return curveVertices;
    }

    /**
     * Returns the live list; after clearCache this is null until a rebuild with a non-null
     * shapeFrame.
     */
    @Override
    public List<Point33> getLineVertices() {
        return lineVertices;
    }

    /**
     * Sets the inherited Reader to 1; rebuildFromImage later copies this value into savedReader.
     */
    public CurveObject() {
        Reader = 1;
    }

    /**
     * Passes session and credentials to Board before setting Reader, the same way the no-argument
     * constructor does.
     */
    public CurveObject(Session2 session, Credentials credentials) {
        super(session, credentials);
        Reader = 1;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    @Localized
    public String getTypeName() {
        return STRINGS[26];
    }

    /**
     * Formats a fixed table entry with an empty argument array, so it is localized but carries no
     * values from this object.
     */
    @Override
    @Localized
    public String getDescription() {
        return Messages.format(STRINGS[18], new Object[0]);
    }

    @Override
    public String getLabel() {
        return getDefaultLabel();
    }

    /**
     * Picks a label by the sign of the orientation's y component with a tolerance of 0.0001: y =
     * 1.0 gives STRINGS[6], y = -1.0 gives STRINGS[1], and y = 0.5 gives STRINGS[29]; with no
     * orientation it returns an empty string.
     */
    @Override
    public String getOrientationLabel() {
        MutableVector3d orient = getOrientation();
        if (orient == null) return "";
        return orient.y > 0.9999 ? STRINGS[6] : orient.y < -0.9999 ? STRINGS[1] : STRINGS[29];
    }

    /**
     * Expects the superclass map to hold a ShapeStyle under this key; the cast and the calls fail
     * if the entry is missing or of another type.
     */
    @Override
    public PropertyMap addStyleProperties(String s, PropertyMap props) {
        props = super.addStyleProperties(s, props);
        ShapeStyle style = (ShapeStyle) props.get(STRINGS[12]);
        style.setStep(ParameterStore.step);
        style.setPageStep(ParameterStore.pageStep);
        style.setMinimum(ParameterStore.minimum);
        style.setMaximum(ParameterStore.maximum);
        style.value = 0.0;
        style.editable = false;
        style.visible = true;
        style.digits = 3;
        style.resizeMode = ResizeMode.STANDARD;
        // The label shows only when the object has a label and the global showLabels setting is
        // on.
        style.showLabel = hasLabel() ? ParameterStore.showLabels : false;
        style.labelFont = ParameterStore.labelFont;
        style.labelColor = ParameterStore.labelColor;
        style.labelSize = ParameterStore.labelSize;
        return props;
    }

    /**
     * Fills in the style name and rebuilds the start handle; parseProperties and readState call it
     * with null output before rebuildGeometry.
     */
    @Override
    public void applyProperties(LogOutput output) {
        super.applyProperties(output);
        // Without pixelSize neither the default style nor the start handle is set, so startHandle
        // keeps its earlier value.
        if (pixelSize == null) return;

        String defaultStyle = (String) pixelSize.get(STRINGS[31]);
        // An explicit style name is kept; the default from pixelSize is used only when none is set
        // or it is empty.
        if (getStyleName() == null || getStyleName().isEmpty()) {
            setStyleName(defaultStyle, false);
        }

        if (getStartPoint() == null) return;

        // A new handle replaces any earlier one on each call, and prepare runs after the setters
        // so it sees the new scale, position and opacity.
        startHandle = new Solver(null, getCredentials());
        startHandle.setScale(0.05, false);
        startHandle.setPosition(getStartLocation(), false);
        startHandle.setOpacity(0.5f, false);
        startHandle.prepare();
    }

    /**
     * Builds a new map on each call from the label, both frames and the size; -1 is passed as the
     * index argument.
     */
    @Override
    public PropertyMap collectProperties() {
        PropertyMap spec = new PropertyMap();
        addFrameProperties(spec, -1, getLabel(), baseFrame, width, height, shapeFrame, getCredentials());
        return spec;
    }

    /**
     * Moves shapeFrame's origin to a point found from where the press ray and the current ray meet
     * the origin frame's plane. It returns false with no change when shapeFrame or session
     * properties are missing or either ray misses the plane.
     */
    @Override
    public boolean handleDrag(AppState appState, ScreenComponent component, MouseInfo info, int screenX, int screenY, MutablePoint3d point, boolean snapped, Document2 doc) {
        if (shapeFrame == null) return false;

        PropertyMap sessionProps = appState != null ? appState.getProperties() : null;
        if (sessionProps == null) return false;

        ViewInfo viewInfo = new ViewInfo(component);
        // With an active view the frame comes from the view; otherwise it comes from a copy cached
        // in session properties, so later events of the same drag use one fixed plane rather than
        // the moving frame.
        Frame2 originFrame = viewInfo.isActive() ? viewInfo.getFrame(this) : (Frame2) sessionProps.get(STRINGS[20]);
        if (originFrame == null) {
            // The first drag event stores a copy of the current frame; applyTransform reads the
            // frame back under this same key.
            originFrame = new Frame2(shapeFrame);
            sessionProps.put(STRINGS[20], originFrame);
        }

        Vector2 screenPos = new Vector2(screenX, screenY);
        Vector2 startPos = new Vector2(info.pressX, info.pressY);
        DragSegment segment = new DragSegment(component, screenPos, startPos, getCredentials());

        MutablePoint3d startPlane = segment.getStartOrigin();
        MutablePoint3d endPlane = segment.getEndOrigin();

        // The end ray is tested first, so a miss there returns before the press ray is
        // intersected.
        MutablePoint3d endPoint = AngleUtil.intersectPlane(originFrame.getOrigin(), originFrame.getNormal(), endPlane, segment.endDirection);
        if (endPoint == null) return false;

        MutablePoint3d startPoint = AngleUtil.intersectPlane(originFrame.getOrigin(), originFrame.getNormal(), startPlane, segment.startDirection);
        if (startPoint == null) return false;

        shapeFrame.setOrigin((Tuple3d) AngleUtil.add((Point3Source) startPoint, AngleUtil.subtract(startPoint, endPoint)));

        boolean modified = true;
        if (modified) {
            fireChanged();
            invalidate();
            rebuildGeometry();
        }
        return modified;
    }

    /**
     * Refreshes every piece of derived geometry from the two frames; drag, transform, snapping,
     * parsing, reading and rebuildFromImage all end here.
     */
    @Override
    public void rebuildGeometry() {
        super.rebuildGeometry();
        // Without baseFrame nothing below runs, even when shapeFrame is set, so lineVertices and
        // endHandle keep their old values.
        if (baseFrame == null) return;

        curveVertices = Arrays.asList(FrameOutline.create(baseFrame, RADIUS, SEGMENTS));

        // curveVertices is already refreshed at this point; the frame-dependent steps below need
        // shapeFrame.
        if (shapeFrame == null) return;

        // Replaces the control points with a single entry, the frame origin, and flags the object
        // dirty.
        controlPoints = new ArrayList<>();
        controlPoints.add(shapeFrame.getOrigin());
        dirty = true;

        lineVertices = Arrays.asList(FrameOutline.create(shapeFrame, RADIUS, SEGMENTS));

        // The handle is made once and kept across rebuilds; only clearCache resets it to null.
        if (endHandle == null) {
            endHandle = new Solver(null, getCredentials());
        }
        endHandle.setScale(RADIUS, false);
        endHandle.setPosition(shapeFrame.getCenter(), false);
        endHandle.setOpacity(0.5f, false);
        endHandle.prepare();

        // The bounds size is 10% larger than the larger side: width 2 and height 3 give 3.3.
        // refreshBounds comes after it so it uses the new size.
        boundsSize = 1.1f * (float) Math.max(width, height);

        refreshBounds();
    }

    /**
     * Adds the outline lines, the two handle nodes and the labels to the scene group for one
     * screen component.
     */
    @Override
    public void addGeometry(BranchGroup group, ScreenComponent component, RenderContext context) {
        String[] styleNames = Guards.get();
        Color defaultColor = getColor();
        boolean screenSpace = isScreenSpace();
        int resizeMode = getSelectionState(true);

        updateViewport(component.getView());
        ViewInfo viewInfo = new ViewInfo(component);

        // Lines are added only for an active view; when Guards.get() also returns null, only
        // labels follow and the handles are skipped.
        if (viewInfo.isActive()) {
            addLines(group, lineVertices, curveVertices, null, component, ParameterStore.showHandles, false, false, true, screenSpace, "", true, getDisplayState(), getLayer(), resizeMode, defaultColor, -1);

            if (styleNames == null) {
                addLabels(group, component);
                return;
            }
        }

        // The selection state picks the color style: 1 gives STRINGS[42], 0 gives STRINGS[9], and
        // any other value gives STRINGS[46].
        String styleName = resizeMode == 1 ? STRINGS[42] : resizeMode == 0 ? STRINGS[9] : STRINGS[46];
        ColorValue colorValue = ScreenComponent.lookupColor(HandleKind.UNSELECTED, styleName, null, component);
        // Falls back to the object's own color when the lookup finds no value.
        Color handleColor = colorValue != null ? AppearanceStyles.vectorToColor(colorValue) : getColor();

        // The start handle depends on the global showHandles flag, while the end handle below is
        // added whenever it exists.
        if (ParameterStore.showHandles && startHandle != null) {
            SceneNode node = startHandle.createNode(component, this).node;
            if (node != null) {
                group.addChild(node);
            }
        }

        // The end handle is recolored and its opacity reset on every render, so selection changes
        // show without a rebuild.
        if (endHandle != null) {
            endHandle.setColor(handleColor, false, false);
            endHandle.setOpacity(0.5f, false);
            SceneNode node = endHandle.createNode(component, this).node;
            if (node != null) {
                group.addChild(node);
            }
        }

        addLabels(group, component);
    }

    /**
     * Draws one marker at getMarkerPosition, then the labels, onto a 2D view.
     */
    @Override
    public void paintHandles(ScreenComponent component, Graphics2D gfx) {
        AppState ps = AppState.getInstance();
        Color selectedColor = ScreenComponent.resolveColor(HandleKind.SELECTED_VERTEX, "", getColor(), null, component);
        Color hoverColor = Color.DARK_GRAY;
        ScreenComponent.resolveColor(HandleKind.UNSELECTED, "", getColor(), null, component);

        ViewInfo viewInfo = new ViewInfo(component);
        boolean selected = isSelected(component.getView(), false, true);
        viewInfo.isActive();

        Color outline = hoverColor;
        Color fill = Color.WHITE;

        // Unselected markers are white with a dark gray outline; selected ones take the object
        // color with the resolved selected-vertex outline.
        if (selected) {
            fill = getColor();
            outline = selectedColor;
        }

        // hideHandles suppresses only the marker; labels are still painted below. Marker style 0
        // draws size 12, any other style size 6.
        if (!ps.hideHandles) {
            Painter.drawPoint(getMarkerPosition(), getMarkerStyle() == 0 ? 12 : 6, component, gfx, fill, outline, true, true, AppearanceStyles.MARKER_STROKE);
        }

        paintLabels(component, gfx);
    }

    /**
     * Appends the frame's info text to the list from the superclass, which is changed in place and
     * returned.
     */
    @Override
    public List<String> getInfoLines() {
        List<String> lines = super.getInfoLines();
        if (shapeFrame != null) {
            lines.add(new StringBuilder(STRINGS[17]).append(shapeFrame.toInfoString()).toString());
        }
        return lines;
    }

    /**
     * Reads key/value lines after the superclass has parsed them, then runs the same apply,
     * rebuild and display sequence as readState.
     */
    @Override
    public void parseProperties(List<String> lines, Checks context) {
        String[] styleNames = Guards.get();
        super.parseProperties(lines, context);

        for (String line : lines) {
            String[] parts = line.split(STRINGS[51]);
            String key = parts[0];
            // A value is taken only when the split gives exactly two parts; a line with no
            // separator or with extra separators yields an empty value.
            String value = parts.length == 2 ? parts[1] : "";

            // While Guards.get() returns non-null, every value is blanked, so the frame is parsed
            // from an empty string.
            if (styleNames != null) {
                value = "";
            }

            // Each matching line creates a new frame, so with duplicate keys the last line wins.
            if (key.equals(STRINGS[55])) {
                shapeFrame = new Frame2();
                shapeFrame.parse(value.trim());
            }
        }

        // applyProperties must run before rebuildGeometry, because it sets the start handle that
        // picking and bounds read.
        applyProperties((LogOutput) null);
        rebuildGeometry();
        updateDisplay();
    }

    /**
     * Returns the signed distance of whichever handle is nearer in absolute value: start -0.2 and
     * end 0.5 give -0.2. With no handles it returns positive infinity.
     */
    @Override
    public double distanceTo(double x, double y, double z) {
        double minDist = Double.POSITIVE_INFINITY;

        if (startHandle != null) {
            double d = startHandle.distanceTo(x, y, z);
            // Strict less-than keeps the start handle's value when both distances have the same
            // magnitude.
            if (Math.abs(d) < Math.abs(minDist)) {
                minDist = d;
            }
        }
        if (endHandle != null) {
            double d = endHandle.distanceTo(x, y, z);
            if (Math.abs(d) < Math.abs(minDist)) {
                minDist = d;
            }
        }
        return minDist;
    }

    /**
     * Returns the union of the handles' valid bounds; with no handle, or none valid, the result is
     * a new empty Bounds.
     */
    @Override
    public Bounds getBounds() {
        Bounds result = new Bounds();
        if (startHandle != null) {
            Bounds b = startHandle.getBounds();
            if (Bounds.isValid(b)) {
                result.include(b);
            }
        }
        if (endHandle != null) {
            Bounds b = endHandle.getBounds();
            if (Bounds.isValid(b)) {
                result.include(b);
            }
        }
        return result;
    }

    /**
     * The end handle takes precedence; the start handle is asked only when there is no end handle,
     * and null comes back when neither exists.
     */
    @Override
    public List<MutablePoint3d> getAnchorPoints(MutablePoint3d point) {
        if (endHandle != null) return endHandle.getNearbyPoints(point);
        if (startHandle != null) return startHandle.getNearbyPoints(point);
        return null;
    }

    /**
     * Checks seven state keys in a fixed order and returns the first value that is not 1. For
     * example, 1 for the first key and 0 for the second returns 0. If all seven give 1, it returns
     * 1.
     */
    @Override
    public int getPriority() {
        int p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[2]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[24]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[16]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[45]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[32]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[40]));
        if (p != 1) return p;

        p = getState(FormatUtil.buildBaseKey(STRINGS[37]));
        if (p != 1) return p;

        return 1;
    }

    /**
     * Replaces shapeFrame with a copy of the source frame and rebuilds; it returns false with no
     * change when the source is null.
     */
    @Override
    public boolean rebuildFromImage() {
        // With pixelSize set the source frame is used; otherwise baseFrame is.
        Frame2 source = pixelSize != null ? getSourceFrame() : baseFrame;
        if (source == null) return false;

        shapeFrame = new Frame2(source);
        dirty = true;
        rebuildGeometry();
        // savedReader takes the current Reader before the object is marked modified.
        savedReader = Reader;
        setModified(true);
        return true;
    }

    /**
     * Tests only the frame origin, so the result is vertex 0 on a hit or -1 otherwise.
     */
    @Override
    public int pickVertex(int x, int y, ScreenComponent component, MutablePoint3d point, double d) {
        if (shapeFrame == null || getCredentials() == null) return -1;

        MutablePoint3d projected = new MutablePoint3d(shapeFrame.getOrigin());
        projected.set(getCredentials().toPoint(projected, false));

        double result = Picker.screenDistance(x, y, projected.x, projected.y, projected.z, component, d);
        // Any finite screen distance from Picker counts as a hit; positive infinity means a miss.
        return result != Double.POSITIVE_INFINITY ? 0 : -1;
    }

    /**
     * Adds a copy of the current frame to the superclass state, so later moves of shapeFrame do
     * not change the saved entry.
     */
    @Override
    public PropertyMap saveState() {
        PropertyMap state = super.saveState();
        state.put(STRINGS[41], new Frame2(shapeFrame));
        return state;
    }

    /**
     * Sets the origin to the stored drag-start origin transformed by the matrix, so each call
     * places the frame relative to that start rather than adding to earlier moves.
     */
    @Override
    public void applyTransform(ChangeListener2 listener, Matrix matrix) {
        if (matrix == null || listener == null || shapeFrame == null) return;

        // This is the frame handleDrag stores; without it, or without a listener target, the call
        // does nothing.
        Frame2 originFrame = (Frame2) listener.get(STRINGS[20]);
        if (originFrame == null || listener.getTarget() == null) return;

        shapeFrame.setOrigin((Tuple3d) Geometry2.transform(originFrame.getOrigin(), matrix));
        boolean modified = true;
        if (modified) {
            invalidate();
            rebuildGeometry();
            fireChanged();
        }
    }

    /**
     * Writes a presence flag followed by the frame matrix only when the flag is true; readState
     * reads the same layout.
     */
    @Override
    public void writeState(@NonNull ExportSettings exportSettings) {
        super.writeState(exportSettings);
        try {
            DataOutputStream out = exportSettings.getOutput();

            boolean hasFrame = shapeFrame != null;
            out.writeBoolean(hasFrame);
            if (hasFrame) {
                Matrices.write(shapeFrame.toMatrix(), out, null, null);
            }
        } catch (Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
        }
    }

    /**
     * Reads the superclass fields, then the flag and optional matrix that writeState wrote, and
     * returns false only if this part throws.
     */
    @Override
    public boolean readState(DataInputStream in, String typeToken, String label) {
        super.readState(in, typeToken, label);
        String tag = typeToken != null ? typeToken : STRINGS[34];
        tag.trim().toLowerCase();

        try {
            boolean hasData = in.readBoolean();
            // When the flag is false, shapeFrame keeps whatever value it had before the read.
            if (hasData) {
                Matrix4 matrix = Matrices.read(in, false);
                shapeFrame = new Frame2(matrix);
            }

            applyProperties((LogOutput) null);
            rebuildGeometry();
            updateDisplay();
            return true;
        } catch (Exception e) {
            Log.LOGGER.debug(Log.stackTrace(e));
            return false;
        }
    }

    /**
     * The frame origin serves as the center; it is null while there is no frame.
     */
    @Override
    public Point33 getCenter() {
        return shapeFrame == null ? null : shapeFrame.getOrigin();
    }

    /**
     * Adds labels for the three center coordinates and the nine axis components that
     * getPropertyValues fills.
     */
    @Override
    public Map<Attribute, String> getPropertyLabels() {
        Map<Attribute, String> spec = super.getPropertyLabels();
        spec.put(PositionKey.CENTER_X, STRINGS[27]);
        spec.put(PositionKey.CENTER_Y, STRINGS[10]);
        spec.put(PositionKey.CENTER_Z, STRINGS[58]);
        spec.put(DirectionKey.DIR_X_X, STRINGS[7]);
        spec.put(DirectionKey.DIR_X_Y, STRINGS[15]);
        spec.put(DirectionKey.DIR_X_Z, STRINGS[11]);
        spec.put(DirectionKey.DIR_Y_X, STRINGS[49]);
        spec.put(DirectionKey.DIR_Y_Y, STRINGS[57]);
        spec.put(DirectionKey.DIR_Y_Z, STRINGS[13]);
        spec.put(DirectionKey.DIR_Z_X, STRINGS[43]);
        spec.put(DirectionKey.DIR_Z_Y, STRINGS[30]);
        spec.put(DirectionKey.DIR_Z_Z, STRINGS[4]);
        return spec;
    }

    /**
     * When a frame exists, adds the origin and the three axes, each converted for output, as
     * formatted entries.
     */
    @Override
    public Map<Attribute, String> getPropertyValues() {
        Map<Attribute, String> values = super.getPropertyValues();
        if (shapeFrame != null) {
            Point33 origin = shapeFrame.getOrigin();
            // The origin goes through the credentials conversion with true as the flag, while the
            // axes go through Config.toScreen.
            MutablePoint3d outPoint = getCredentials().toPoint(new MutablePoint3d(origin), true);

            Material2 x = shapeFrame.getXAxis();
            Material2 y = shapeFrame.getYAxis();
            Material2 z = shapeFrame.getZAxis();

            MutableVector3d outX = Config.toScreen(x, getCredentials());
            MutableVector3d outY = Config.toScreen(y, getCredentials());
            MutableVector3d outZ = Config.toScreen(z, getCredentials());

            ModelExporter.putFormatted(PositionKey.CENTER_X, Double.valueOf(outPoint.x), values);
            ModelExporter.putFormatted(PositionKey.CENTER_Y, Double.valueOf(outPoint.y), values);
            ModelExporter.putFormatted(PositionKey.CENTER_Z, Double.valueOf(outPoint.z), values);
            ModelExporter.putFormatted(DirectionKey.DIR_X_X, Double.valueOf(outX.x), values);
            ModelExporter.putFormatted(DirectionKey.DIR_X_Y, Double.valueOf(outX.y), values);
            ModelExporter.putFormatted(DirectionKey.DIR_X_Z, Double.valueOf(outX.z), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Y_X, Double.valueOf(outY.x), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Y_Y, Double.valueOf(outY.y), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Y_Z, Double.valueOf(outY.z), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Z_X, Double.valueOf(outZ.x), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Z_Y, Double.valueOf(outZ.y), values);
            ModelExporter.putFormatted(DirectionKey.DIR_Z_Z, Double.valueOf(outZ.z), values);
        }
        return values;
    }

    /**
     * Searches near the origin within 0.1 and, on a close hit, turns the frame to the surface
     * normal and moves it onto the hit point.
     */
    @Override
    public boolean snapToSurface() {
        if (!canSnap()) return false;
        if (shapeFrame == null) return false;

        boolean changed = false;
        SurfaceHit hit = SurfaceHit.find(
                shapeFrame.getOrigin(),
                getCredentials(),
                0.1,
                AppContext3.getWorld(),
                2,
                null,
                false,
                0,
                true,
                true
        );

        // Only a hit that has a normal and lies closer than 0.01 is accepted; otherwise nothing
        // changes.
        if (hit != null && hit.normal != null && hit.distance < 0.01) {
            // The frame is turned first so that the offset below is measured along the new z axis:
            // an offset of 0.004 moves the origin 0.004 along that axis.
            shapeFrame = shapeFrame.alignedTo(shapeFrame.getOrigin(), hit.normal);
            double deltaZ = shapeFrame.offsetTo(hit.point);
            shapeFrame.setOrigin((Tuple3d) shapeFrame.toGlobal(0.0, 0.0, deltaZ));
            changed = true;
        }

        // No invalidation or rebuild happens when nothing moved.
        if (!changed) return false;

        invalidate();
        rebuildGeometry();
        return true;
    }

    /**
     * Lists the superclass keys first, then every DirectionKey value.
     */
    @Override
    public Stream<Attribute> getPropertyKeys() {
        return Stream.concat(
                super.getPropertyKeys(),
                Stream.of(DirectionKey.values())
        );
    }

    /**
     * Keys that are not DirectionKey go to the superclass; a direction key reaches only the
     * default branch, which logs an error and returns null.
     */
    @Override
    public Object getPropertyValue(Attribute attribute) {
        DirectionKey dirKey = attribute.asType(DirectionKey.class);
        if (dirKey == null) {
            return super.getPropertyValue(attribute);
        }

        switch (dirKey) {
            default:
                Log.LOGGER.error(STRINGS[25] + getClass().getSimpleName() + STRINGS[50] + attribute + "");
                return null;
        }
    }

    /**
     * Keys that are not DirectionKey go to the superclass; a direction key reaches only the
     * default branch, which logs an error and returns false without storing anything.
     */
    @Override
    public boolean setPropertyValue(Attribute attribute, Object value, boolean isRange) {
        DirectionKey dirKey = attribute.asType(DirectionKey.class);
        if (dirKey == null) {
            return super.setPropertyValue(attribute, value, isRange);
        }

        switch (dirKey) {
            default:
                Log.LOGGER.error(STRINGS[54] + getClass().getSimpleName() + STRINGS[47] + attribute + "");
                return false;
        }
    }

    /**
     * Builds name/value pairs in a fixed order: size, two raw values, position, rotation, then
     * eight formatted values.
     */
    @Override
    public List<Pair<String, String>> getDisplayPairs(String s) {
        List<Pair<String, String>> list = new ArrayList<>();
        Guards.get();

        list.add(new Pair<>(STRINGS[0], ParameterStore.getSizeText(getSizeLabel())));

        List<String> skipKeys = new ArrayList<>();
        skipKeys.add(STRINGS[21]);
        skipKeys.add(STRINGS[3]);

        // A missing value becomes an empty string, so each key always produces a pair.
        for (String key : skipKeys) {
            String value = getValue(key);
            list.add(new Pair<>(key, value != null ? value : ""));
        }

        list.add(new Pair<>(STRINGS[44], getPositionText()));
        list.add(new Pair<>(STRINGS[14], getRotationText()));
        list.add(new Pair<>(STRINGS[22], getFormattedValue(STRINGS[38])));
        list.add(new Pair<>(STRINGS[36], getFormattedValue(STRINGS[33])));
        list.add(new Pair<>(STRINGS[19], getFormattedValue(STRINGS[52])));
        list.add(new Pair<>(STRINGS[8], getFormattedValue(STRINGS[39])));
        list.add(new Pair<>(STRINGS[56], getFormattedValue(STRINGS[48])));
        list.add(new Pair<>(STRINGS[5], getFormattedValue(STRINGS[23])));
        list.add(new Pair<>(STRINGS[35], getFormattedValue(STRINGS[53])));
        list.add(new Pair<>(STRINGS[28], getFormattedValue(STRINGS[59])));

        return list;
    }

    /**
     * Returns the handle hit nearest to the ray's start point, or null when the object is not
     * pickable or neither handle is hit.
     */
    @Override
    public MutableVertex intersect(MutablePoint3d point, MutableVector3d direction) {
        if (!isPickable()) return null;

        MutableVertex closest = null;

        if (startHandle != null) {
            MutableVertex v = startHandle.intersect(point, direction);
            // Strict less-than keeps the start handle's hit when both hits are equally distant.
            if (v != null && (closest == null || AngleUtil.distance(new Point33(point), v.getPosition()) < AngleUtil.distance(new Point33(point), closest.getPosition()))) {
                closest = v;
            }
        }
        if (endHandle != null) {
            MutableVertex v = endHandle.intersect(point, direction);
            if (v != null && (closest == null || AngleUtil.distance(new Point33(point), v.getPosition()) < AngleUtil.distance(new Point33(point), closest.getPosition()))) {
                closest = v;
            }
        }
        return closest;
    }

    /**
     * Drops the end handle, the line outline and the frame before the superclass clears its own
     * state; startHandle and curveVertices are kept, and endHandle is rebuilt only after
     * shapeFrame is set again.
     */
    @Override
    public void clearCache(boolean deep) {
        endHandle = null;
        lineVertices = null;
        shapeFrame = null;
        super.clearCache(deep);
    }
}
