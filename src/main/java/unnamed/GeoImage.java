/*
 * Places one image in a scene through two pairs of matching points: each source pair joins a 3D
 * point, of which only x and z enter the transform, with a 2D pixel position. From the two pairs
 * computeMatrix builds a forward similarity matrix, and updateMatrices caches its inverse beside
 * it. The image size, read from the file or taken as 512 by default, seeds the source corners,
 * while readFromXml replaces them with stored values; most paths that change the source corners
 * then recompute both matrices. The conversion state decides whether the stored path is used as is
 * or resolved through DocumentMetrics, which affects size loading, path lookup and deletion.
 * Target corners are a staging set that commitTargetCorners copies onto the source corners.
 */
package unnamed;

import geometry2.AffineMatrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector4d;
import geometry2.Matrix;
import geometry2.Point2;
import geometry2.Point33;
import geometry2.Rotation;
import geometry2.Vector2;

import pipeline.NonNull;
import pipeline.Nullable;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GeoImage {
    /**
     * The default bounds run from 0 to 5, and the no-argument constructor starts the resolution at
     * their low end, 0.
     */
    private static final double defaultMin = 0.0;
    private static final double defaultMax = 5.0;

    /**
     * Both flags start true, but readFromXml clears loaded and sets it back only when all four
     * corner attributes parse; needsConversion reads it.
     */
    private boolean ready = true;
    private boolean loaded = true;

    private String name = null;
    private String label = null;
    private String alias = "";

    /**
     * Set by updateMatrices, which both constructors reach, through setImageSize or copyFrom.
     */
    @Nullable
    private AffineMatrix forwardMatrix = null;
    /**
     * Always recomputed together with forwardMatrix, so the two stay paired.
     */
    @Nullable
    private AffineMatrix inverseMatrix = null;
    @Nullable
    private Path filePath = null;
    @Nullable
    private String sourceName = null;

    /**
     * getRotationAngle reads this field; copyFrom, sameAs and hashCode also use it.
     */
    @Deprecated
    @Nullable
    private Rotation rotation = null;
    /**
     * Only copied, compared and hashed; no transform reads it.
     */
    @Deprecated
    private double scale = 1;
    /**
     * Written to XML as two integers when corners are written; no transform reads it.
     */
    @Deprecated
    private Point2 offset = new Point2(0.0F, 0.0F);

    /**
     * The corner pair that drives both matrices.
     */
    @NonNull
    private CornerSet sourceCorners = new CornerSet();
    /**
     * Edited through the target setters without touching the matrices, until commitTargetCorners
     * moves it into sourceCorners.
     */
    @NonNull
    private CornerSet targetCorners = new CornerSet();
    /**
     * Used as the y value of both default source points in setImageSize, so it must be set before
     * a default size is applied.
     */
    private double resolution;
    private Interval bounds;
    /**
     * True only when readFromXml found both a finite lower and a finite upper limit.
     */
    private boolean boundsSet = false;

    private int index = 0;

    @NonNull
    private ConversionState conversionState = ConversionState.UNCONVERTED;

    /**
     * Static and shared by every instance; the static initializer sets it to a two-element array,
     * and the no-argument constructor may replace it.
     */
    private static Registry2[] configStore;

    public GeoImage() {
        name = "";
        // The label comes from the string table entry that emptyLabel also holds.
        label = _strings[49];
        // A rotation of (1, 0) gives getRotationAngle a result of atan2(0, 1) = 0.
        rotation = new Rotation(1.0F, 0.0F);
        index = 0;

        boundsSet = false;
        bounds = new Interval(defaultMin,defaultMax);
        // Resolution becomes 0 here, before the default size below, so the default points get y =
        // 0.
        resolution = bounds.getLow();

        // Applies 512 by 512: vector2 becomes (511, 511), point2 becomes (-51.2, 0, -51.2), and
        // the matrices are built.
        applyDefaultSize();

        // The shared store is replaced by a four-element array only when Registry2 reports no
        // current registry.
        if (Registry2.current() == null) {
            setConfigStore(new Registry2[4]);
        }
    }

    /**
     * Changes only the state; resolvePath, needsConversion and deleteFile read it later.
     */
    public void setConversionState(ConversionState conversionState) {
        this.conversionState = conversionState;
    }

    public ConversionState getConversionState() {
        return this.conversionState;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * True when the corners failed to load, or when the image has not been converted, whatever the
     * load result.
     */
    public boolean needsConversion() {
        return !this.isLoaded() || this.getConversionState() == ConversionState.UNCONVERTED;
    }

    public boolean isLocalRaw() {
        return this.getConversionState() == ConversionState.LOC_RAW;
    }

    public boolean isPublished() {
        return this.getConversionState() == ConversionState.PUBLISHED;
    }

    /**
     * Gives the uniform scale of the forward similarity; see getScale.
     */
    public double getForwardScale() {
        return GeoImage.getScale(this.forwardMatrix);
    }

    /**
     * Both default dimensions are 51.2, fixed and unrelated to the real image size.
     */
    public double getDefaultWidth() {
        return defaultScale;
    }

    public double getDefaultHeight() {
        return defaultScale;
    }

    /**
     * The source getters return the stored objects themselves, so changing them moves the corners
     * without recomputing the matrices.
     */
    public Point33 getSourcePoint1() {
        return this.sourceCorners.point1;
    }

    public Point2 getSourceVector1() {
        return this.sourceCorners.vector1;
    }

    public Point33 getSourcePoint2() {
        return this.sourceCorners.point2;
    }

    public Point2 getSourceVector2() {
        return this.sourceCorners.vector2;
    }

    public Point33 getTargetPoint1() {
        return this.targetCorners.point1;
    }

    public Point33 getTargetPoint2() {
        return this.targetCorners.point2;
    }

    public Point2 getTargetVector1() {
        return this.targetCorners.vector1;
    }

    public Point2 getTargetVector2() {
        return this.targetCorners.vector2;
    }

    /**
     * The target setters update only the staging set; nothing is recomputed until
     * commitTargetCorners.
     */
    public void setTargetPoint1(Point33 point) {
        this.targetCorners.setPoint1(point);
    }

    public void setTargetPoint2(Point33 point) {
        this.targetCorners.setPoint2(point);
    }

    public void setTargetVector1(Point2 vector) {
        this.targetCorners.setVector1(vector);
    }

    public void setTargetVector2(Point2 vector) {
        this.targetCorners.setVector2(vector);
    }

    public boolean hasFilePath() {
        return this.filePath != null;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setFilePath(Path filePath) {
        // With null metrics, loadSize returns false at once, so the stored size does not change.
        this.setFilePath(filePath, (DocumentMetrics)null);
    }

    public void setFilePath(Path filePath, DocumentMetrics metrics) {
        this.filePath = filePath;
        // The path is stored before loadSize runs, because loadSize resolves this.filePath.
        this.loadSize(metrics);
    }

    public Path getFilePath() {
        return this.filePath;
    }

    @Nullable
    public Path resolvePath(@Nullable DocumentMetrics metrics) {
        // An unconverted image uses its stored path even when metrics is null; the converted
        // states need metrics to resolve it and give null without them.
        switch (this.conversionState) {
            case UNCONVERTED:
                return getFilePath();
            case LOC_RAW:
            case PUBLISHED:
                return metrics == null ? null : metrics.resolve(getFilePath(), this.conversionState);
            default:
                return null;
        }
    }

    @Nullable
    public String getFileName() {
        return this.hasFilePath() ? this.filePath.getFileName().toString() : null;
    }

    @Nullable
    public String getBaseName() {
        // Removes the suffix held in table entry 18 from the file name, through
        // FileOps.stripSuffix.
        return this.hasFilePath() ? FileOps.stripSuffix(this.filePath.getFileName().toString(), _strings[18]) : null;
    }

    private boolean applyDefaultSize() {
        return this.setImageSize(defaultSize, defaultSize);
    }

    /**
     * Returns false, with the corners left as they were, when there is no document or the path
     * does not resolve; if ImageIo cannot read a size, the 512 default is applied and its result
     * returned.
     */
    public boolean loadSize(@Nullable DocumentMetrics doc) {
        if (doc == null) {
            return false;
        } else {
            Path resolved = this.resolvePath(doc);
            if (PathChecks.isNull(resolved)) {
                return false;
            } else {
                Dimension size = ImageIo.readSize(resolved.toFile());
                return size == null ? this.applyDefaultSize() : this.setImageSize(size.width, size.height);
            }
        }
    }

    /**
     * Non-positive sizes are logged and rejected, leaving the corners as they were. For 640 by
     * 480: wd = 64 and hd = 48, vector1 = (0, 0), vector2 = (639, 479), point1 = (0, res, 0),
     * point2 = (-64, res, -48).
     */
    private boolean setImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            float wd = width / 10.0F;
            float hd = height / 10.0F;
            this.sourceCorners.vector1 = new Point2(0.0F, 0.0F);
            this.sourceCorners.point1 = new Point33(0.0F, (float) this.resolution, 0.0F);
            this.sourceCorners.vector2 = new Point2((float) width - 1.0F, (float) height - 1.0F);
            this.sourceCorners.point2 = new Point33(-wd, (float) this.resolution, -hd);
            this.updateMatrices(true);
            return true;
        } else {
            Log.logger.error(String.format(_strings[16], width, height));
            return false;
        }
    }

    /**
     * Field initializers run, but the no-argument constructor does not, so the shared store is not
     * checked here.
     */
    public GeoImage(GeoImage from) {
        this.copyFrom(from);
    }

    /**
     * Runs the no-argument constructor first (default size, store check), then overwrites every
     * copied field.
     */
    public static GeoImage copyOf(GeoImage from) {
        GeoImage out = new GeoImage();
        out.copyFrom(from);
        return out;
    }

    public void copyFrom(GeoImage from) {
        this.name = from.name;
        this.label = from.label;
        this.filePath = from.filePath;
        this.sourceName = from.sourceName;
        // Rotation, offset, corners and bounds are copied into new objects; the strings and the
        // path are shared.
        this.rotation = new Rotation(from.rotation);
        this.offset = new Point2(from.offset);
        this.sourceCorners = new CornerSet(from.sourceCorners);
        this.targetCorners = new CornerSet(from.targetCorners);
        this.bounds = new Interval(from.bounds);
        this.ready = from.ready;
        this.loaded = from.loaded;
        this.scale = from.scale;
        this.resolution = from.resolution;
        this.index = from.index;
        this.boundsSet = from.boundsSet;
        this.conversionState = from.conversionState;
        this.alias = from.alias;
        // The matrices are rebuilt from the copied corners, not copied.
        this.updateMatrices(true);
    }

    public boolean isBoundsSet() {
        return this.boundsSet;
    }

    public Interval getBounds() {
        return this.bounds;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The replacement loop runs until entry 40 no longer occurs; the text is then split on tabs if
     * it has any, else on single spaces.
     */
    private String[] splitValues(String text) {
        text = text.trim().replaceAll("", "");
        while (text.contains(_strings[40])) {
            text = text.replaceAll(_strings[44], " ");
        }
        return text.contains("\t") ? text.split("\t") : text.split(" ");
    }

    public void readFromXml(Element element) {
        this.name = XmlAttributes.getString(element, _strings[39]);
        this.label = XmlAttributes.getString(element, _strings[19]);
        this.index = XmlAttributes.getInt(element, _strings[31]);
        String filePath = XmlAttributes.getString(element, _strings[22]);
        String convStr = XmlAttributes.getString(element, _strings[35]);
        // A missing or unparsable state falls back to PUBLISHED, the state writeXml leaves out.
        this.conversionState = PathChecks.<ConversionState>parseEnum(ConversionState.class, convStr, ConversionState.PUBLISHED);
        if (!PathChecks.isEmpty(filePath)) {
            // Uses the one-argument setter, which passes null metrics, so no image size is read
            // while loading from XML.
            this.setFilePath(Paths.get(filePath));
        }

        Element gc = (Element) element.getElementsByTagName(_strings[32]).item(0);
        // The alias is taken only when the child element exists, carries the two named attributes,
        // and one of its attributes equals entry 29.
        if (gc != null && gc.hasAttribute(_strings[24]) && gc.getAttribute(_strings[46]).equals(_strings[29]) && gc.hasAttribute(_strings[43])) {
            String alias = gc.getAttribute(_strings[36]);
            this.setAlias(alias);
        }
        // Cleared first so that loaded stays false if readCorners throws, for example on a bad
        // number in parseFloat.
        this.loaded = false;
        this.loaded = this.readCorners(element);
        if (this.loaded) {
            this.refreshMatrices();
        }

        // Each limit is tried under one attribute name and then under a second one.
        double lower = XmlAttributes.getDouble(element, _strings[1], Double.NaN);
        if (Double.isNaN(lower)) {
            lower = XmlAttributes.getDouble(element, _strings[37], Double.NaN);
        }
        double upper = XmlAttributes.getDouble(element, _strings[30], Double.NaN);
        if (Double.isNaN(upper)) {
            upper = XmlAttributes.getDouble(element, _strings[15], Double.NaN);
        }

        this.boundsSet = false;
        // When either limit is missing, bounds keeps its earlier value (0 to 5 after the default
        // constructor), but boundsSet stays false.
        if (Double.isFinite(lower) && Double.isFinite(upper)) {
            this.bounds = new Interval(lower, upper);
            this.boundsSet = true;
        }

        this.resolution = XmlAttributes.getDouble(element, _strings[41], Double.NaN);
        // With no resolution attribute, the lower bound stands in; from defaults that gives 0.
        if (Double.isNaN(this.resolution) && this.bounds != null) {
            this.resolution = this.bounds.getLow();
        }

        String alias = XmlAttributes.getString(element, _strings[9]);
        if (alias != null) {
            this.setSourceName(alias);
        }
    }

    public double getResolution() {
        return this.resolution;
    }

    /**
     * Forces a full recompute, for callers that changed the corners directly.
     */
    public void refreshMatrices() {
        this.updateMatrices(true);
    }

    /**
     * Reads point1, vector1, point2 and vector2 in that order and stops at the first that fails,
     * logging which one; the ones read before it stay written, so a partial read leaves old and
     * new corners mixed. Returns true only when all four parse.
     */
    private boolean readCorners(Element element) {
        Point33 p1 = this.parsePoint3(XmlAttributes.getString(element, _strings[38]));
        if (p1 != null) {
            this.sourceCorners.point1 = p1;
            Point2 v1 = this.parsePoint2(XmlAttributes.getString(element, _strings[5]));
            if (v1 != null) {
                this.sourceCorners.vector1 = v1;
                Point33 p2 = this.parsePoint3(XmlAttributes.getString(element, _strings[28]));
                if (p2 != null) {
                    this.sourceCorners.point2 = p2;
                    Point2 v2 = this.parsePoint2(XmlAttributes.getString(element, _strings[21]));
                    if (v2 != null) {
                        this.sourceCorners.vector2 = v2;
                        return true;
                    } else {
                        Log.logger.error(_strings[4] + this.name + _strings[48]);
                        return false;
                    }
                } else {
                    Log.logger.error(_strings[4] + this.name + _strings[25]);
                    return false;
                }
            } else {
                Log.logger.error(_strings[4] + this.name + _strings[11]);
                return false;
            }
        } else {
            Log.logger.error(_strings[12] + this.name + _strings[17]);
            return false;
        }
    }

    private Point33 parsePoint3(String text) {
        // Needs at least two values; a third, if present, becomes z, and any further values are
        // ignored.
        String[] parts = text != null ? this.splitValues(text) : null;
        if (!PathChecks.isEmpty(parts)) {
            Point33 res = new Point33();
            res.x = Float.parseFloat(parts[0].trim());
            res.y = Float.parseFloat(parts[1].trim());
            if (parts.length > 2) {
                res.z = Float.parseFloat(parts[2].trim());
            }
            return Geometry2.copyPoint3(res);
        } else {
            return null;
        }
    }

    private Point2 parsePoint2(String text) {
        String[] parts = text != null ? this.splitValues(text) : null;
        // Fewer than two values give null; extra values are ignored.
        if (parts != null && parts.length > 1) {
            Point2 res = new Point2();
            res.x = Float.parseFloat(parts[0].trim());
            res.y = Float.parseFloat(parts[1].trim());
            return res;
        } else {
            return null;
        }
    }

    public void writeXml(Document document, Element element, int index) {
        // The main attributes are written only when a path is set or conversion is needed; the
        // source name further down is written in either case.
        if (this.filePath != null || this.needsConversion()) {
            NumberParser.writeAttribute(document, element, _strings[47], String.valueOf(index));
            if (!PathChecks.isEmpty(this.name)) {
                NumberParser.writeAttribute(document, element, _strings[13], this.name);
            }

            NumberParser.writeAttribute(document, element, _strings[34], _strings[7]);
            NumberParser.writeAttribute(document, element, _strings[32], this.getFilePath());
            // PUBLISHED is left out, matching the default that readFromXml applies when the
            // attribute is absent.
            if (this.conversionState != ConversionState.PUBLISHED) {
                NumberParser.writeAttribute(document, element, _strings[27], this.conversionState.name());
            }

            if (Double.isFinite(this.resolution)) {
                NumberParser.writeAttribute(document, element, _strings[45], String.valueOf(this.resolution));
            }

            if (this.bounds != null && Double.isFinite(this.getBounds().getLow())) {
                NumberParser.writeAttribute(document, element, _strings[8], String.valueOf(this.getBounds().getLow()));
            }

            if (this.bounds != null && Double.isFinite(this.getBounds().getHigh())) {
                NumberParser.writeAttribute(document, element, _strings[26], String.valueOf(this.getBounds().getHigh()));
            }

            // Corner attributes are written only for images without a source name.
            if (this.sourceName == null) {
                int exp = 3;
                String p;
                float x;
                float y;
                p = Checks.formatPoint3(this.getSourcePoint1());
                NumberParser.writeAttribute(document, element, _strings[23], p);
                // Rounds to three decimals and then truncates to int: 510.9996 becomes 511.0 and
                // then 511, while 510.6 stays 510.6 and is written as 510.
                x = (float) ((double) Math.round((double) this.getSourceVector1().x * Math.pow(10.0, (double) exp)) / Math.pow(10.0, (double) exp));
                y = (float) ((double) Math.round((double) this.getSourceVector1().y * Math.pow(10.0, (double) exp)) / Math.pow(10.0, (double) exp));
                p = (int) x + " " + (int) y;
                NumberParser.writeAttribute(document, element, _strings[33], p);
                p = Checks.formatPoint3(this.getSourcePoint2());
                NumberParser.writeAttribute(document, element, _strings[50], p);
                x = (float) ((double) Math.round((double) this.getSourceVector2().x * Math.pow(10.0, (double) exp)) / Math.pow(10.0, (double) exp));
                y = (float) ((double) Math.round((double) this.getSourceVector2().y * Math.pow(10.0, (double) exp)) / Math.pow(10.0, (double) exp));
                p = (int) x + " " + (int) y;
                NumberParser.writeAttribute(document, element, _strings[2], p);
                document.createElement(_strings[3]);
                p = (int) this.offset.x + " " + (int) this.offset.y;
                NumberParser.writeAttribute(document, element, _strings[6], p);
            }
        }
        if (this.sourceName != null) {
            NumberParser.writeAttribute(document, element, _strings[14], this.sourceName);
        }
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return this.alias;
    }

    /**
     * Uses the absolute value of y, so the result lies in [0, π]: a rotation of (0, -1) gives π/2,
     * not -π/2.
     */
    public double getRotationAngle() {
        return this.rotation.y > 0.0F ? Math.atan2(this.rotation.y, this.rotation.x) : Math.atan2(-this.rotation.y, this.rotation.x);
    }

    public void clearTargetCorners() {
        this.targetCorners.reset();
    }

    /**
     * The target set is copied into the source set before it is cleared, and the matrices are then
     * rebuilt from the new source corners.
     */
    public void commitTargetCorners() {
        this.sourceCorners.set(this.targetCorners);
        this.clearTargetCorners();
        this.updateMatrices(true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            GeoImage that = (GeoImage) other;
            return this.sameAs(that);
        } else {
            return false;
        }
    }

    /**
     * Leaves out alias, conversionState, boundsSet and the derived matrices; hashCode hashes the
     * same field list, so the two agree.
     */
    public boolean sameAs(GeoImage that) {
        return that != null && PathChecks.isEqual(this.ready, that.ready) && PathChecks.isEqual(this.loaded, that.loaded) && PathChecks.isEqual(this.offset, that.offset) && PathChecks.isEqual((Object) this.name, (Object) that.name) && PathChecks.isEqual((Object) this.label, (Object) that.label) && PathChecks.isEqual(this.filePath, that.filePath) && PathChecks.isEqual((Object) this.sourceName, (Object) that.sourceName) && PathChecks.isEqual(this.rotation, that.rotation) && PathChecks.isEqual(this.scale, that.scale) && PathChecks.isEqual(this.sourceCorners, that.sourceCorners) && PathChecks.isEqual(this.targetCorners, that.targetCorners) && PathChecks.isEqual(this.resolution, that.resolution) && PathChecks.isEqual(this.bounds, that.bounds) && PathChecks.isEqual(this.index, that.index);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.ready, this.loaded, this.offset, this.name, this.label, this.filePath, this.sourceName, this.rotation, this.scale, this.sourceCorners, this.targetCorners, this.resolution, this.bounds, this.index);
    }

    public Path resolveAbsolutePath(DocumentMetrics metrics) {
        Path p = this.resolvePath(metrics);
        if (PathChecks.isNull(p)) {
            return null;
        } else {
            // A relative result is joined to the document root directory; an absolute one is
            // returned as is.
            return p.isAbsolute() ? p : metrics.getRootDir().resolve(p);
        }
    }

    public boolean deleteFile(DocumentMetrics metrics) {
        // An unconverted image points at its original file, so nothing is deleted and success is
        // reported.
        if (this.getConversionState() == ConversionState.UNCONVERTED) {
            return true;
        }

        Path p = this.resolvePath(metrics);

        try {
            if (PathChecks.isNull(p)) {
                return false;
            } else {
                // Files.delete throws when the file is missing, and that IOException lands in the
                // catch below, giving false.
                Files.delete(p);
                return true;
            }
        } catch (IOException exc) {
            Log.logger.error(Log.describe(exc));
            return false;
        }
    }

    @NonNull
    public void updateMatrices(boolean doRecalculate) {
        // When false, recomputes only if no forward matrix exists yet; the inverse is always
        // rebuilt together with it.
        if (doRecalculate || this.forwardMatrix == null) {
            AffineMatrix m1 = GeoImage.computeMatrix(this.getSourceVector1(), this.getSourceVector2(), this.getSourcePoint1(), this.getSourcePoint2());
            this.forwardMatrix = m1;
            this.inverseMatrix = Matrices.inverse(m1);
        }
    }

    // Solves for the similarity transform that maps the two corner points onto the two image vectors.
    @NonNull
    protected static AffineMatrix computeMatrix(Point2 v1, Point2 v2, Point33 p1, Point33 p2) {
        // Each point gives two rows for the unknowns (a, b, tx, ty): x·a − z·b + tx for the first
        // output and z·a + x·b + ty for the second, with x and z from the point.
        Matrix m3 = new Matrix();
        m3.m00 = p1.getX();
        m3.m01 = -p1.getZ();
        m3.m02 = 1.0;
        m3.m10 = p1.getZ();
        m3.m11 = p1.getX();
        m3.m13 = 1.0D;
        m3.m20 = p2.getX();
        m3.m21 = -p2.getZ();
        m3.m22 = 1.0D;
        m3.m30 = p2.getZ();
        m3.m31 = p2.getX();
        m3.m33 = 1.0D;
        m3 = Matrices.normalize(m3);
        // The stacked targets (v1.x, v1.y, v2.x, v2.y) are transformed by the normalized matrix,
        // and the four results are read as a, b, tx, ty.
        MutableVector4d vPair = new MutableVector4d(v1.getX(), v1.getY(), v2.getX(), v2.getY());
        MutableVector4d vRes = new MutableVector4d(vPair);
        m3.transform(vRes);
        AffineMatrix forward = new AffineMatrix();
        // Builds [a −b tx; b a ty; 0 0 1], a rotation with a uniform scale plus a translation.
        forward.m00 = vRes.x;
        forward.m01 = -vRes.y;
        forward.m02 = vRes.z;
        forward.m10 = vRes.y;
        forward.m11 = vRes.x;
        forward.m12 = vRes.w;
        forward.m22 = 1.0D;
        return forward;
    }

    public double getInverseScale() {
        return GeoImage.getScale(this.inverseMatrix);
    }

    /**
     * The length of the first column, sqrt(a² + b²); for a = 3 and b = 4 it gives 5.
     */
    private static double getScale(AffineMatrix matrix) {
        double m00 = matrix.m00;
        double m10 = matrix.m10;
        return Math.sqrt(m00 * m00 + m10 * m10);
    }

    @NonNull
    public MutablePoint3d projectToSource(double x, double y) {
        // Without an inverse, a default point is returned.
        if (this.inverseMatrix == null) {
            return new MutablePoint3d();
        } else {
            MutablePoint3d p1 = new MutablePoint3d(x, y, 1.0D);
            this.updateMatrices(false);
            this.inverseMatrix.transform(p1);
            // The inverse result's x and y go into the x and z slots, with y set to 0, matching
            // how computeMatrix reads the corner points.
            return new MutablePoint3d(p1.x, 0.0D, p1.y);
        }
    }

    public Vector2 projectForward(MutablePoint3d coords) {
        // Works on the copy made by Geometry2.copyPoint; without a forward matrix, the input's x
        // and y come back unchanged.
        MutablePoint3d p1 = Geometry2.copyPoint(coords);
        if (this.forwardMatrix != null) {
            this.forwardMatrix.transform(p1);
        }
        return new Vector2(p1.x, p1.y);
    }

    public MutablePoint3d projectInverse(Vector2 coords) {
        // Unlike projectToSource, keeps the result's own layout and passes it through
        // Geometry2.normalizePoint.
        MutablePoint3d p1 = new MutablePoint3d(coords.x, coords.y, 1.0D);
        if (this.inverseMatrix != null) {
            this.inverseMatrix.transform(p1);
        }
        return Geometry2.normalizePoint(p1);
    }

    /**
     * Replaces the store for every instance at once.
     */
    public static void setConfigStore(Registry2[] store) {
        configStore = store;
    }

    public static Registry2[] getConfigStore() {
        return configStore;
    }

    /**
     * Filled with 51 entries in the static initializer; the attribute names and log messages above
     * use them by index.
     */
    private final static String[] _strings;

    public final static String elementKey;

    public final static String conversionKey;

    public final static String sourceKey;

    public final static String scaleKey;

    public final static String emptyLabel;

    /**
     * The side length applied when no size can be read.
     */
    public final static int defaultSize = 512;

    /**
     * 512 / 10 = 51.2, the same tenth-of-size ratio that setImageSize uses for point2.
     */
    public final static float defaultScale = defaultSize / 10.0F;

    private final static String filePathKey;

    private final static String offsetKey;

    private final static String vectorMaxKey;

    private final static String pointKey2;

    private final static String vectorKey1;

    private final static String pointKey1;

    private final static String widthKey;

    private final static String heightKey;

    private final static String boundsMaxKey;

    private final static String boundsMinKey;

    private final static String resolutionKey;

    private final static String typeKey;

    private final static String nameKey;

    private final static String indexKey;

    static {
        // All 51 entries start as empty strings, so any entry not filled below stays empty.
        String[] bits = new String[51];
        Registry2[] registry = new Registry2[2];
        int count = 0;
        String val = "";
        int asize = "".length();
        int size = 11;
        // The shared store gets a two-element array before any instance exists.
        setConfigStore(registry);
        int amask = 121;
        boolean lastBlock = false;
        int pos = -1;
        java.util.Arrays.fill(bits, "");

        // Each length-prefixed chunk is xor-masked with the block key and a seven-value cycle.
        if (asize > 0) while (true) {
            pos++;
            char[] cval = val.substring(pos, pos + size).toCharArray();
            int index = 0;
            do {
                int salt;

                switch (index % 7) {
                    case 0:
                        salt = 91;
                        break;
                    case 1:
                        salt = 84;
                        break;
                    case 2:
                        salt = 47;
                        break;
                    case 3:
                        salt = 82;
                        break;
                    case 4:
                        salt = 14;
                        break;
                    case 5:
                        salt = 81;
                        break;
                    default:
                        salt = 90;
                }

                cval[index] = (char) (cval[index] ^ (amask ^ salt));
                index++;
            } while (index < cval.length);

            bits[count++] = new String(cval).intern();
            pos += size;
            // The character just after each chunk gives the length of the next chunk.
            if (pos < asize) {
                size = val.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }

            // After the first block runs out, the loop switches once to a second block with mask
            // 54 and a first chunk length of 4, then ends when that block is used up.
            val = "";
            asize = "".length();
            size = 4;
            pos = -1;
            amask = 54;
            lastBlock = true;
        }
        _strings = bits;
        // The public and private key constants are set only after the table is complete, since
        // they copy its entries.
        elementKey = _strings[32];
        conversionKey = _strings[27];
        sourceKey = _strings[10];
        scaleKey = _strings[20];
        emptyLabel = _strings[49];
        filePathKey = _strings[14];
        offsetKey = _strings[6];
        vectorMaxKey = _strings[2];
        pointKey2 = _strings[50];
        vectorKey1 = _strings[23];
        pointKey1 = _strings[33];
        widthKey = _strings[42];
        heightKey = _strings[0];
        boundsMaxKey = _strings[26];
        boundsMinKey = _strings[8];
        resolutionKey = _strings[45];
        typeKey = _strings[34];
        nameKey = _strings[13];
        indexKey = _strings[47];
    }

}
