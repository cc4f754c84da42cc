package unnamed;

public enum ShadingMode {
	ESON
}
