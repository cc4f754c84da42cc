/*
 * Accepts a header row when every name parses to a HeaderField constant whose ordinal equals its
 * position; isIgnored returns true for such a row and false otherwise, logging any name that fails
 * to parse. When the count differs from the number of constants, checkNames must first find every
 * constant except path.
 */
package unnamed;

import java.util.Arrays;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class HeaderCheck implements Finding {
	private CheckStatus status = CheckStatus.FILECHECK_HEADER;
	private String label;
	private int level;
	private String[] names = null;
	
	public HeaderCheck(String label, int level, String[] names) {
		this.label = label;
		this.level = level;
		this.names = names;
	}
	
	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		final int[] switchTable = CheckStatus.getSwitchTable();
		if (names.length != HeaderField.values().length) {
			if (!checkNames(names)) {
				return false;
			}
		}
		// with a switch table set the first name is taken without a bounds check
		boolean checkBounds = switchTable == null;
		for (int i = 0; !checkBounds || i < names.length; i++) {
			checkBounds = true;
			HeaderField header;
			try {
				// Enum valueOf throws for an unknown name or for null; either case is logged and
				// rejects the header.
				header = HeaderField.valueOf(names[i]);
			}
			catch (Exception e) {
				Log.logger.error(errorMessage, names[i]);
				return false;
			}
			// Example: the name at index 2 must be the constant with ordinal 2, so reordered
			// columns fail.
			if (header == null || header.ordinal() != i) {
				return false;
			}
		}
		return true;
	}

	private static final String errorMessage;
	
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 108;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 19;
					break;
				case 5:
					mask = 32;
					break;
				default:
					mask = 11;
					break;
			}
			chars[i] ^= 111 ^ mask;
			i++;
		} while (i < chars.length);
		errorMessage = new String(chars).intern();
	}
	
	private boolean checkNames(String[] names) {
		final String fields = Arrays.toString(names);
		for (HeaderField header: HeaderField.values()) {
			// Searches the joined array text, so a constant's name counts as present when it
			// appears inside any listed name.
			if (!fields.contains(header.name())) {
				if (!HeaderField.path.name().equals(header.name())) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Map<String, EventListener> getListeners() {
		return new HashMap<>();
	}

	@Override
	public String getKey() {
		return label;
	}

	@Override
	public int getLine() {
		return this.level;
	}
}
