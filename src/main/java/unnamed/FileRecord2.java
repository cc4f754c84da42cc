package unnamed;

public class FileRecord2 {

	public boolean compressed;
	public int compressionLevel;
	public long contentLength;
	public long fileLength;
}
