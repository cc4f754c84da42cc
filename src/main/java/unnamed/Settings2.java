package unnamed;

public interface Settings2 {
	String getFileName();

	String getString(int index);

	FileFormatImpl getFormat();
}
