package unnamed;

import java.text.MessageFormat;

/**
 * Fills a menu label with a member of a division: its name takes the place of {0}.
 */
public class LabelFormatter {

	/** @return the label with the member's name in place of {0} */
	public String format(String label, Contestant member) {
		return MessageFormat.format(label, member.getName());
	}
}
