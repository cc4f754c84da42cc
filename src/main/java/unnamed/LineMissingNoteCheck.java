/*
 * Reports a missing-state line when its note is blank; isIgnored returns true once the note holds
 * any non-whitespace text.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineMissingNoteCheck implements Finding {
	private CheckStatus status = CheckStatus.LINECHECK_STATE_MISSING;
	private String label;
	private int level, position = -1;
	private String note = "";

	public LineMissingNoteCheck(String label, int level, String info) {
		this.label = label;
		this.level = level;
		if (Strings.isNotEmpty(info)) {
			this.note = info;
		}
	}

	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		// Blank, not just empty: a note of only spaces is reported like a null or empty one, which
		// the constructor leaves at the empty default.
		return Strings.isNotBlank(note);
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
