package unnamed;

public enum KeyMode {
	ENTER_KEY,
	QUERY_SERVER
}
