package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Passes directories and any file whose lower-cased name ends with this class's own suffix, built
 * once at class load.
 */
class SecondaryExtensionFileFilter implements FileFilter {
private static final String suffix;

// The suffix is stored XOR-encrypted
static {
	final char[] chars = "".toCharArray();
	final int[] mask = { 38, 72, 63, 89, 63, 18, 127 };
	for (int i = 0; i < chars.length; i++) {
		// Each char is XORed with a fixed key combined with a mask entry that repeats every seven
		// positions.
		chars[i] = (char) (chars[i] ^ (32 ^ mask[i % 7]));
	}
	suffix = new String(chars).intern();
}

@Override
public boolean accept (File pathname) {
	return pathname.isDirectory() || pathname.getName().toLowerCase().endsWith(suffix);
}

}
