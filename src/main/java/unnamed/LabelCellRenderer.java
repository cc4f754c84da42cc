/*
 * Renders a cell through the default renderer and returns that component in every path. It also
 * reads the model's first column for the row and casts it to Context when it is one.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class LabelCellRenderer extends DefaultTableCellRenderer {

	public LabelCellRenderer(PropertyMap source) {
		store = source;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		final Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (store == null)
			return cell;
		// This cast holds because DefaultTableCellRenderer is itself a JLabel and returns itself
		// as the component.
		JLabel label = (JLabel) cell;
		// Column 0 of the model is where a Context is expected. The view row is passed to the
		// model directly.
		final Object origin = table.getModel().getValueAt(row, 0);
		if (!(origin instanceof Context)) {
			return cell;
		}
		final Context ctx = (Context) origin;

		return cell;
	}

	private PropertyMap store = null;
}
