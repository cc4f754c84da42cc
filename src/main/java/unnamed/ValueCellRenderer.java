/*
 * Paints a cell as a progress bar when its column is one the host tracks and the row's first model
 * column holds a Context. The bar comes from the host's contexts map, keyed by the context id
 * joined to the column number. Every other case renders as text.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ValueCellRenderer extends DefaultTableCellRenderer {

	public ValueCellRenderer(final TableHost c) {
		super();
		holder = c;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final String defaultKey = Context.getDefaultKey();
		String txt = "";
		try {
			final Object origin = table.getModel().getValueAt(row, 0);
			if (origin instanceof Context) {
				final Context ctx = (Context) origin;
				for (final Integer check : holder.columns) {
					if (check != column)
						continue;
					// For example, a context with id 7 in column 3 uses the key "73".
					final String contextKey = ctx.getId() + "" + check;
					ProgressPanel panel = holder.contexts.get(contextKey);
					final int progress = ctx.getProgress();
					// Zero progress shows fallbackText, and 100 or more leaves the text empty. Any
					// other value, negatives included, shows the bar. If no panel is mapped, the
					// call throws, is logged at debug level, and the cell falls back to text.
					if (progress == 0) {
						txt = fallbackText;
					} else if (progress < 100) {
						panel.getBar().setValue(progress);
						return panel.getBar();
					}
				}
			}
		} catch (Exception exc) {
			Log.logger.debug(Log.stackTrace(exc));
		}
		super.getTableCellRendererComponent(table, txt, isSelected, hasFocus, row, column);
		return this;
	}

	final TableHost holder;
	private final static String fallbackText = "";
}
