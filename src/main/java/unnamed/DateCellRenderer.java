/*
 * Shows a Date through the shared date format, with the Date's own toString as the tooltip. Any
 * other value, null included, shows nullText, and its tooltip is Objects.toString of the value,
 * which is "null" for null.
 */
package unnamed;

import pipeline.Nullable2;

import java.util.Date;
import java.util.Objects;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {

	@Override
	public void setValue(@Nullable2 Object value) {
		final Registry2[] filters = PathChecks.getCache();
		if (value instanceof Date) {
			Date date = (Date) value;
			setText(DateFormats.getDateFormat().format(date));
			setToolTipText(date.toString());
			return;
		}
		setText(nullText);
		setToolTipText(Objects.toString(value));
	}

	private final static String nullText = "";
}
