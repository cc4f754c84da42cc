/*
 * Builds a Java 3D branch that holds one Shape3D whose per-instance shader appearance is driven
 * through AppearanceHelper. Values are written under keys taken by slot from the lookupKeys table.
 * The static block fills that table, assigns the public key constants and loads the shared helper,
 * all before any instance exists. Point size and antialiasing live in one static PointAttributes
 * shared by every cloud, and a Session2 callback keeps the size in step with preferences.
 * Instances get geometry from PointData or Candidate lists, track a highest-Y highlight target,
 * and expose setters that push shader values.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import geometry2.ColorValue;
import geometry2.Point32;
import geometry2.Size;
import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

public class PointCloud extends BranchGroup {

	private static final float DEFAULT_POINT_SIZE = 1.0f;
	private static final boolean DEFAULT_ANTIALIASING = false;

	protected static final PointAttributes largePointAttributes = new PointAttributes(1.0f, false);
	protected static final PointAttributes smallPointAttributes = new PointAttributes(1.0f, false);
	protected static final PointAttributes mediumPointAttributes = new PointAttributes(1.0f, false);
	/**
	 * Attached to every instance's appearance by createAppearance, so setPointSize or
	 * setAntialiasing changes all clouds at once.
	 */
	protected static final PointAttributes pointAttributes = new PointAttributes(1.0f, false);

	protected static final double INV_PI = 0.31830987334251404;

	/**
	 * These finals are assigned only at the end of the static block, each from a fixed slot of
	 * lookupKeys.
	 */
	private static final String nameKey;
	private static final String typeKey;
	public static final String stateKey;
	@NotImplemented
	@Deprecated
	public static final String legacyKey;
	@NotImplemented
	@Deprecated
	public static final String legacyKey2;
	public static final String lightKey;
	public static final String transparencyKey;
	public static final String colorKey;

	/**
	 * Created during field initialization; this relies on appearanceFactory, which the static
	 * block loads before any constructor can run.
	 */
	private ShaderAppearance appearance = createAppearance();
	private int pointCount = 0;
	/**
	 * Stays null after the no-arg constructor; the other two constructors always replace it.
	 */
	private Bounds glContext = null;
	private Shape3D shape;
	private ScheduledFuture<?> refreshTask;
	private boolean selected;
	private AppearanceProperty pointSizeProp;
	/**
	 * Last target accepted by updateTarget, stored with w = 0; reset to null when a null point is
	 * passed.
	 */
	private Point32 previousPoint;
	private AppearanceProperty vertexProp;
	private AppearanceProperty scaleProp;
	private AppearanceProperty alphaProp;
	private AppearanceProperty offsetXProp;
	private AppearanceProperty offsetYProp;
	private AppearanceProperty countProp;
	private AppearanceProperty radiusProp;
	private static AppearanceHelper appearanceFactory;
	/**
	 * Holds 38 slots, read only by position.
	 */
	private static final String[] lookupKeys;

	public int getPointCount() {
		return pointCount;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		// The flag reaches the shader as a float, 1f or 0f.
		appearanceFactory.setValue(appearance, lookupKeys[1], selected ? 1f : 0f);
	}

	public boolean isSelected() {
		return selected;
	}

	public Bounds getGlContext() {
		return glContext;
	}

	@Override
	public void detach() {
		super.detach();
		if (refreshTask != null) {
			// Passing false lets a refresh that is already running finish; it is only kept from
			// starting again.
			refreshTask.cancel(false);
		}
	}

	private static ShaderAppearance createAppearance() {
		ShaderAppearance appearance = appearanceFactory.createShaderAppearance((Canvas3D) null);
		appearance.setPointAttributes(pointAttributes);
		return appearance;
	}

	public PointCloud() {
		// Read before anything else so the value from before construction decides the toggle at
		// the end.
		boolean enabled = Planner.isEnabled();

		setPickable(false);
		setCapability(BranchGroup.ALLOW_DETACH);

		setUserData(lookupKeys[33]);

		// Each handle is bound to this instance's appearance under its own slot; the other setters
		// write through these handles.
		pointSizeProp = appearanceFactory.createProperty(appearance, lookupKeys[29], Float.class);
		vertexProp = appearanceFactory.createProperty(appearance, lookupKeys[23], Size.class);
		scaleProp = appearanceFactory.createProperty(appearance, lookupKeys[27], Float.class);
		alphaProp = appearanceFactory.createProperty(appearance, lookupKeys[14], Float.class);
		offsetXProp = appearanceFactory.createProperty(appearance, lookupKeys[28], Float.class);
		offsetYProp = appearanceFactory.createProperty(appearance, lookupKeys[34], Float.class);
		countProp = appearanceFactory.createProperty(appearance, lookupKeys[10], Integer.class);
		radiusProp = appearanceFactory.createProperty(appearance, lookupKeys[3], Float.class);

		appearanceFactory.setValue(appearance, lookupKeys[15], 1f);
		appearanceFactory.setValue(appearance, lookupKeys[30], 1f);
		appearanceFactory.setValue(appearance, lookupKeys[19], 1f);

		shape = new Shape3D();
		// These capabilities let applyData and setAppearance replace geometry and appearance after
		// the shape is live.
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setAppearance(appearance);

		addChild(shape);

		if (Registry2.getCurrent() == null) {
			Planner.setActive(!enabled);
		}
	}

	public boolean updateTarget(ColorValue point) {
		boolean update;
		if (isHigher(point, previousPoint)) {
			update = true;
		} else {
			update = false;
		}

		// A null point always resets the flag to 0f, the target to a default Point32 and
		// previousPoint to null, yet returns false. For example, previous y = 2 and point y = 3
		// updates and returns true; point y = 1 changes nothing.
		if (point == null || update) {
			Point32 highlightTarget;
			if (point == null) {
				highlightTarget = new Point32();
			} else {
				highlightTarget = new Point32(point.x, point.y, point.z, 0f);
			}

			appearanceFactory.setValue(appearance, lookupKeys[31], point == null ? 0f : 1f);
			appearanceFactory.setValue(appearance, lookupKeys[0], highlightTarget);
			previousPoint = point == null ? null : highlightTarget;

		}

		return update;
	}

	private static boolean isHigher(ColorValue point, Point32 target) {
		// The comparison is strict, so a point at the same height as the target is ignored.
		return point != null && (target == null || point.getY() > target.getY()) ? true : false;
	}

	public PointCloud(PointData data, boolean selected) {
		this();

		this.selected = selected;
		// A Bounds is created even for null data; only the image depends on data.
		glContext = new Bounds();
		if (data != null) {
			glContext.setImage(data.image);
		}

		applyData(data);
		// Clouds built from PointData start hidden.
		setShown(false);
	}

	/**
	 * With null data the count drops to 0 while the current geometry and its label stay in place.
	 * The label is only written together with non-null geometry, and setGeometry is called only
	 * for a different reference.
	 */
	public void applyData(PointData data) {
		String bounds = data != null ? data.getLabel() : null;
		pointCount = data != null ? data.pointCount : 0;
		// Restores this instance's shader appearance, replacing any appearance given to
		// setAppearance.
		shape.setAppearance(appearance);
		Geometry geometry = data != null ? data.geometry : null;
		if (geometry != null) {
			if (shape.getGeometry() != geometry) {
				shape.setGeometry(geometry);
			}

			shape.setUserData(bounds);
		}
	}

	public PointCloud(List<Candidate> candidates, Config config) {
		this();
		glContext = new Bounds();
		// A null or empty list leaves an empty Bounds and no geometry.
		if (candidates != null && !candidates.isEmpty()) {
			glContext.addAll(candidates);
			loadItems(candidates, config);
		}
	}

	private void loadItems(List<Candidate> items, Config config) {
		if (!PathChecks.isEmpty(items)) {
			PointData data = new PointData(items.stream(), items.size(), new float[0], false, false, 10);
			// Geometry built from the candidates is applied only when PointData reports it valid.
			if (data.isValid()) {
				applyData(data);
			}
		}
	}

	public void setAppearance(Appearance pointAppearance) {
		if (shape != null) {
			shape.setAppearance(pointAppearance);
		}
	}

	static {
		// Decodes the lookup key table from two encoded chunks
		String[] decrypted = new String[38];
		// Next slot of the table to fill.
		int count = 0;
		String encrypted = "";
		int encryptedLength = encrypted.length();
		int partLength = 13;
		int charIndex = -1;
		int seed = 34;
		boolean secondChunk = false;
		// Slots that are never filled read as an empty string, not null.
		java.util.Arrays.fill(decrypted, "");

		if (encryptedLength > 0) while (true) {
			charIndex++;
			// charIndex starts at -1, and later points at a length character, so this increment
			// always steps past it to the segment start.
			char[] chars = encrypted.substring(charIndex, charIndex + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				// The mask repeats every 7 characters and is combined with the chunk's seed before
				// each character is XORed.
				switch (j % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 82;
						break;
					case 2:
						mask = 19;
						break;
					case 3:
						mask = 36;
						break;
					case 4:
						mask = 63;
						break;
					case 5:
						mask = 110;
						break;
					default:
						mask = 35;
						break;
				}

				chars[j] = (char) (chars[j] ^ (seed ^ mask));
				j++;
			} while (j < chars.length);

			decrypted[count++] = new String(chars).intern();
			if ((charIndex += partLength) < encryptedLength) {
				// The character right after a segment gives the length of the next segment.
				partLength = encrypted.charAt(charIndex);
				continue;
			}

			if (secondChunk) {
				break;
			}

			// The second chunk uses its own first length and seed; the loop ends after it.
			encrypted = "";
			encryptedLength = encrypted.length();
			partLength = 17;
			charIndex = -1;
			seed = 21;
			secondChunk = true;
		}

		lookupKeys = decrypted;
		typeKey = lookupKeys[37];
		transparencyKey = lookupKeys[9];
		stateKey = lookupKeys[18];
		lightKey = lookupKeys[2];
		legacyKey = lookupKeys[26];
		legacyKey2 = lookupKeys[21];
		nameKey = lookupKeys[11];
		colorKey = lookupKeys[16];
		// Capabilities must be granted before the attributes go live, or later size and
		// antialiasing writes would be rejected.
		pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
		pointAttributes.setCapability(PointAttributes.ALLOW_ANTIALIASING_WRITE);
		Session2.register((Consumer<Session2>) PointCloud::applyTo, new Caption(lookupKeys[36]));
		// Loaded last; createAppearance and every instance setter depend on it.
		appearanceFactory = AppearanceHelper.load(lookupKeys[7]);
	}

	public static void applyTo(Session2 preferences) {
		// Only the size comes from preferences; the current antialiasing setting is kept.
		boolean antialiasing = pointAttributes.getPointAntialiasingEnable();
		setPointStyle(preferences.getPointSize(), antialiasing);
	}

	public static void setPointStyle(float pointSize, boolean antialiasing) {
		setPointSize(pointSize);
		setAntialiasing(antialiasing);
	}

	public static void setPointSize(float size) {
		pointAttributes.setPointSize(size);
	}

	public static void setAntialiasing(boolean antialising) {
		pointAttributes.setPointAntialiasingEnable(antialising);
	}

	public void onFrame(float cameraDistance, boolean enabled, double ellapsed, ColorValue point, PropertyMap map) {
	}

	public static boolean isAntialiasing() {
		return pointAttributes.getPointAntialiasingEnable();
	}

	public static PointAttributes getPointAttributes() {
		return pointAttributes;
	}

	public void setParameters(Size vertex, float alpha, float scale, float offsetX, float offsetY, int pointCount) {
		vertexProp.set(vertex);
		alphaProp.set(alpha);
		scaleProp.set(scale);
		offsetXProp.set(offsetX);
		offsetYProp.set(offsetY);
		countProp.set(pointCount);
	}

	public void setRadius(double radius) {
		// Narrowed to float for the shader.
		radiusProp.set((float)radius);
	}

	public void setScale(float scale) {
		// Creates the handle under slot 24 if it is missing; the no-arg constructor binds it under
		// slot 29.
		if (pointSizeProp == null) {
			pointSizeProp = appearanceFactory.createProperty(appearance, lookupKeys[24], Float.class);
		}

		pointSizeProp.set(scale);
	}

	/**
	 * With normals enabled the material values are written, and the method stops there only when
	 * Planner is inactive. Otherwise, or with normals disabled, defaults are also written, under a
	 * separate set of slots.
	 */
	public void applyMaterial(boolean normalsEnabled, PointMaterial material) {
		boolean isLit = Planner.isActive();
		if (normalsEnabled) {
			appearanceFactory.setValue(appearance, lookupKeys[5], 1f);
			appearanceFactory.setValue(appearance, lookupKeys[17], material.getPrimary());
			appearanceFactory.setValue(appearance, lookupKeys[20], material.getSecondary());
			appearanceFactory.setValue(appearance, lookupKeys[35], AppearanceHelper.convert(material.getMapping()));
			appearanceFactory.setValue(appearance, lookupKeys[12], material.getMode());
			if (!isLit) {
				return;
			}
		}

		appearanceFactory.setValue(appearance, lookupKeys[8], 0f);
		appearanceFactory.setValue(appearance, lookupKeys[4], PointMaterial.DEFAULT_PRIMARY);
		appearanceFactory.setValue(appearance, lookupKeys[13], PointMaterial.DEFAULT_SECONDARY);
		appearanceFactory.setValue(appearance, lookupKeys[32], AppearanceHelper.DEFAULT_VALUE);
		appearanceFactory.setValue(appearance, lookupKeys[25], 0);
	}

	public void reset() {
		appearanceFactory.clear(appearance);
	}

	public void setHighlighted(boolean highlighted) {
		appearanceFactory.setValue(appearance, lookupKeys[6], highlighted ? 1f : 0f);
	}

	public void setShown(boolean shown) {
		// Unlike the other flags, this one is passed as a boolean, not 1f or 0f.
		appearanceFactory.setValue(appearance, lookupKeys[22], shown);
	}

}
