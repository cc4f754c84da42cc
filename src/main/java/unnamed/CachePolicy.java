package unnamed;

/** How a data request keeps what it has loaded. */
public enum CachePolicy {
	DEFAULT
}
