package unnamed;

public enum ProjectionMode {
	ORTHOGRAPHIC
}
