package unnamed;

/** How the licence key dialog gets a key: typed in, or asked of a licence server. */
public enum KeyMode {
	ENTER_KEY,
	QUERY_SERVER
}
