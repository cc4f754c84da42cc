package unnamed;

/**
 * What a file dialog lets the user choose.
 */
public enum ChooserMode {
	OPEN_ONE, OPEN_MULTIPLE
}
