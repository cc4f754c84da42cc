package core;

/** Whether a resolved resource file is checked against a digest; NONE takes it as it is. */
public enum DigestMode {
	NONE
}
