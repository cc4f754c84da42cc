package image;

/** Whether a rendered bitmap is checked against a digest; NONE takes it as it is rendered. */
public enum DigestMode {
	NONE
}
