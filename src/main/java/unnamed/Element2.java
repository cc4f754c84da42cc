package unnamed;

public interface Element2 {

	PropertyKind NO_KEY = () -> "NO_KEY";

	long getId();

	Object getProperty(PropertyKind kind);

	EnableState getKindState(PropertyKind kind);
}
