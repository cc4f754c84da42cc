/*
 * Shows a file cell by its short name, with the full path as the tooltip: a Path by its last name
 * element, and a String by its base name without the extension.
 */
package unnamed;

import pipeline.Nullable2;

import java.nio.file.Path;
import java.util.Objects;

import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.io.FilenameUtils;

public class FileCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public void setValue(final @Nullable2 Object value) {
		final Registry2[] filters = SubscriptionTable.getFilterCache();
		if (value instanceof Path) {
			setText(((Path) value).getFileName().toString());
			setToolTipText(((Path) value).toString());
			return;
		} else if (value instanceof String) {
			// FilenameUtils strips both the directories and the extension, so "/tmp/report.txt"
			// shows "report".
			setText(FilenameUtils.getBaseName((String) value));
			setToolTipText((String) value);
			return;
		}
		// Any other value, null included, shows emptyText, and its tooltip is the value's
		// toString, or "null".
		setText(emptyText);
		setToolTipText(Objects.toString(value));
	}

	private final static String emptyText = "";
}
