package unnamed;

public class FileRecord2 {

	public boolean outputMode;
	public int outputSettings;
	public long contentLength;
	public long fileLength;
}
