package unnamed;

public interface Attribute {

	default <T> T asType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}
}
