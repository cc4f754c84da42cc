package unnamed;

import geometry2.Matrix;

public class StoredEntity {

	private final int type;
	private final long groupKey;
	private final String identifier;
	private final int layerCount;
	private final PropertyMap attributes;
	private final Matrix placement = new Matrix();
	private boolean finished;

	public StoredEntity(int type, long groupKey, String identifier, int layerCount, PropertyMap attributes) {
		this.type = type;
		this.groupKey = groupKey;
		this.identifier = identifier;
		this.layerCount = layerCount;
		this.attributes = attributes == null ? new PropertyMap() : attributes;
		placement.setIdentity();
	}

	public static String typeName(int type) {
		return String.valueOf(type);
	}

	public int getType() {
		return type;
	}

	public long getGroupKey() {
		return groupKey;
	}

	public String getIdentifier() {
		return identifier;
	}

	public long getLayerCount() {
		return layerCount;
	}

	public boolean isValid() {
		return type >= 0 && identifier != null && !identifier.isEmpty();
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value, boolean notify) {
		attributes.put(key, value);
	}

	public Matrix getPlacement() {
		return new Matrix(placement);
	}

	public void transform(Matrix transform) {
		Matrix m = new Matrix(transform);
		m.mul(placement);
		placement.set(m);
	}

	public void finish() {
		finished = true;
	}

	@Override
	public String toString() {
		return typeName(type) + " " + identifier;
	}
}
