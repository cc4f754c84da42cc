package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import geometry2.Material2;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

/**
 * A timed entry of a catalog: a body at a position, turned by an angle about an axis, with a
 * material, for a duration.
 */
public class CelestialBody {

	/** The material of each texture name, made on first use. */
	private static final Map<String, Material2> MATERIALS = new LinkedHashMap<>();

	private final int phase;
	private final MutableVector3d position;
	private final double rotation;
	private final Material2 material;
	private final MutablePoint3d axis;
	private final long duration;
	private final String description;
	private String parentId;
	/** The name of the axis of rotation, for an entry added with one (see {@link Catalog}). */
	String axisName;

	CelestialBody(int phase, MutableVector3d position, double rotation, Material2 material, MutablePoint3d axis, long duration, String description) {
		this.phase = phase;
		this.position = position;
		this.rotation = rotation;
		this.material = material;
		this.axis = axis;
		this.duration = duration;
		this.description = description;
	}

	/** @return the material of the texture {@code name}; one material per name */
	public static Material2 materialFor(String name) {
		return MATERIALS.computeIfAbsent(name, n -> new Material2());
	}

	/** @return the texture name of the entry's material, or null when it has none */
	public String getTextureName() {
		for (Map.Entry<String, Material2> e : MATERIALS.entrySet()) {
			if (e.getValue() == material) {
				return e.getKey();
			}
		}
		return null;
	}

	/** @return the number of the entry in its catalog */
	public int getPhase() {
		return phase;
	}

	public int getId() {
		return phase;
	}

	public MutableVector3d getPosition() {
		return position;
	}

	/** @return the angle of rotation, in radians */
	public double getRotation() {
		return rotation;
	}

	public double getRailAngle() {
		return rotation;
	}

	/** @return the name of the axis of rotation, or null when the entry was added with none */
	public String getAxis() {
		return axisName;
	}

	public long getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	/** @return the name of the catalog the entry was committed to */
	public String getParentId() {
		return parentId;
	}

	void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
