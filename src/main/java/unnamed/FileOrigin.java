package unnamed;

public enum FileOrigin {
	USER_DEFINED
}
