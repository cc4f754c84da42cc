package unnamed;

public enum CachePolicy {
	DEFAULT
}
