/*
 * Paints a cell as a progress bar while the value maps to 0–99, and otherwise as text from the
 * labels table. One JProgressBar instance is shared by every cell, so its value is set again on
 * each call.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProgressCellRenderer extends DefaultTableCellRenderer {

	public ProgressCellRenderer(final ConfigContext context) {
		super();
		this.context = context;
		// The renderer label is made non-opaque. The bar gets a 5-pixel empty border on every
		// side.
		setOpaque(false);
		progressBar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		String status = "";
		final boolean debug = ConfigContext.isEnabled();
		int progress = 0;
		try {
			// A Float is taken as a fraction and scaled, so 0.42f gives 42. An Integer is taken as
			// a percentage. Any other type, null included, stays at 0 and shows an empty bar.
			if (value instanceof Float) {
				progress = Math.round((Float) value * 100);
			} else if (value instanceof Integer) {
				progress = (Integer) value;
			}
			// Negative progress shows labels[0]. A value of 100 or more keeps labels[1] and falls
			// through to the text renderer.
			status = labels[1];
			if (progress < 0) {
				status = labels[0];
			} else if (progress < 100) {
				progressBar.setValue(progress);
				return progressBar;
			}
		} catch (Exception exc) {
			Log.logger.debug(Log.stackTrace(exc));
		}
		super.getTableCellRendererComponent(table, status, isSelected, hasFocus, row, column);
		return this;
	}

	final ConfigContext context;
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final static String[] labels = new String[] { "", "" };
}
