package core;

public enum DigestMode {
	NONE
}
