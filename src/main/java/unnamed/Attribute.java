package unnamed;

/** A named attribute of a scene entity, read and set through the entity's attribute methods. */
public interface Attribute {

	/** This attribute as the given attribute type, or null when it is of another type. */
	default <T> T asType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}
}
