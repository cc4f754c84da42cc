package scan;

/** The scan controller: here only the folders under a published root that it writes to. */
public class ScanController {

	/** The folder of the raw scans. */
	public static final String RAW_FOLDER = "raw";
	/** The folder of the scans for the DE. */
	public static final String DE_FOLDER = "de";
}
