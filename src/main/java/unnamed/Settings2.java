package unnamed;

/** The settings file of a tagged-node file set: its name, its values and its format. */
public interface Settings2 {
	String getFileName();

	String getString(int index);

	FileFormatImpl getFormat();
}
