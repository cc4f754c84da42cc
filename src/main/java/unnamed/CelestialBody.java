package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import geometry2.Material2;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

public class CelestialBody {

	private static final Map<String, Material2> MATERIALS = new LinkedHashMap<>();

	private final int phase;
	private final MutableVector3d position;
	private final double rotation;
	private final Material2 material;
	private final MutablePoint3d axis;
	private final long duration;
	private final String description;
	private String parentId;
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

	public static Material2 materialFor(String name) {
		return MATERIALS.computeIfAbsent(name, n -> new Material2());
	}

	public String getTextureName() {
		for (Map.Entry<String, Material2> e : MATERIALS.entrySet()) {
			if (e.getValue() == material) {
				return e.getKey();
			}
		}
		return null;
	}

	public int getPhase() {
		return phase;
	}

	public int getId() {
		return phase;
	}

	public MutableVector3d getPosition() {
		return position;
	}

	public double getRotation() {
		return rotation;
	}

	public double getRailAngle() {
		return rotation;
	}

	public String getAxis() {
		return axisName;
	}

	public long getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	public String getParentId() {
		return parentId;
	}

	void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
