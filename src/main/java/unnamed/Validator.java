/*
 * Checks a ColumnSource's column names and records the outcome. validate logs an info line naming
 * the table, then logs an error if the name list is empty or contains null, or if its size differs
 * from getColumnCount. The constructor copies the names after validation, even when validation
 * fails. valid is true only when there is no error and there are at least two names. items,
 * warnings and errors are created empty and are not filled by this class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the column headers of a source.
 */
public class Validator {
	final ImportContext context;
	public final List<ClickEvent> items;
	public final List<String> warnings;
	public final List<String> names;
	public final List<String> errors;
	public final boolean valid;

	/**
	 * Throws IndexOutOfBoundsException when the source reported no column names.
	 */
	public String getFirstName() {
		return names.get(0);
	}
	public Validator(ImportContext context, ColumnSource source) {
		this.context = context;
		items = new ArrayList<ClickEvent>();
		warnings = new ArrayList<String>();
		names = new ArrayList<String>();
		errors = new ArrayList<String>();

		boolean invalid = validate(source);
		names.addAll(source.getColumnNames());

		// For example, three names with a column count of 3 give valid true. Two names with a
		// count of 3 fail the count check and give false. A single well-formed name also gives
		// false.
		valid = (!invalid && names.size() >= 2);
	}

	private boolean validate(ColumnSource source) {

		boolean invalid = false;
		context.log.add(Severity.INFO.getLevel(), new Translator(messages[0]).toString() + messages[3] + source.getTable().toString());

		List<String> names = source.getColumnNames();
		// Returns early, so the count check is skipped once an error has been logged here. The
		// local list hides the names field.
		if (names.isEmpty() || names.contains(null)) {
			context.log.add(Severity.ERROR.getLevel(), new Translator(messages[2]).toString());
			invalid = true;
			return invalid;
		}
		if (names.size() != source.getColumnCount()) {
			context.log.add(Severity.ERROR.getLevel(), new Translator(messages[1]).toString());
			invalid = true;
		}
		return invalid;
	}
	// Decodes the message table.
	private static final String[] messages = new String[4];
	static {
		String cs = "";
		int N = ""
				.length();
		int n = 0, i = -1, clen = 28, key = 74;
		boolean last = false;
		java.util.Arrays.fill(messages, "");
		while (!cs.isEmpty()) {
			final char[] charArray = cs.substring(++i, i + clen).toCharArray();
			int j = 0;
			do {
				// Recalculate bitmask.
				int b;
				switch (j % 7) {
				case 0:
					b = 61;
					break;
				case 1:
					b = 24;
					break;
				case 2:
					b = 34;
					break;
				case 3:
					b = 88;
					break;
				case 4:
					b = 23;
					break;
				case 5:
					b = 116;
					break;
				default:
					b = 69;
					break;
				}
				charArray[j] ^= (char) (key ^ b);
				j++;
			} while (j < charArray.length);
			messages[n++] = new String(charArray).intern();
			if ((i += clen) < N) {
				// Next segment length.
				clen = cs.charAt(i);
				continue;
			}
			if (last) {
				break;
			}
			cs = "";
			N = ""
					.length();
			i = -1;
			clen = 32;
			key = 10;
			last = true;
		}
	}
}
