package unnamed;

public interface Entry {

	default boolean isTrailing() {
		return false;
	}
}
