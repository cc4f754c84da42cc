package unnamed;

import java.text.MessageFormat;

public class LabelFormatter {

	public String format(String label, Contestant member) {
		return MessageFormat.format(label, member.getName());
	}
}
