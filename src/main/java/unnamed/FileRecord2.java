package unnamed;

/**
 * What is known of a stored XML file: whether it is gzip-compressed and at which level, the length
 * of its XML content and the length of the file.
 */
public class FileRecord2 {

	/** True when the file is gzip-compressed (and is written back so). */
	public boolean outputMode;
	/** The compression level (java.util.zip.Deflater's levels) used when it is written back. */
	public int outputSettings;
	public long contentLength;
	public long fileLength;
}
