package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry2.Material2;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

public class Catalog {

	private String name;
	private final List<CelestialBody> entries = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CelestialBody> getEntries() {
		return entries;
	}

	public List<CelestialBody> getBodies() {
		return entries;
	}

	public void addEntry(int phase, MutableVector3d position, float rotation, Material2 material, MutablePoint3d axis, long duration, String description) {
		entries.add(new CelestialBody(phase, position, rotation, material, axis, duration, description));
	}

	public CelestialBody addEntry(int phase, Material2 position, float rotation, String axisName, long duration, String description) {
		CelestialBody body = new CelestialBody(phase, new MutableVector3d(position), rotation, null, null, duration, description);
		body.axisName = axisName;
		entries.add(body);
		return body;
	}

	public void commit() {
		for (CelestialBody body : entries) {
			body.setParentId(name);
		}
	}

	public void update() {
		commit();
	}
}
