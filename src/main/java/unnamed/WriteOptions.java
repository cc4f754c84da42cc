package unnamed;

public enum WriteOptions {
	DEFAULT
}
