/*
 * Renders a cell with the default renderer; when the host holds a button for that column, it
 * returns a blue-backed panel wrapping that button instead.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ButtonCellRenderer extends DefaultTableCellRenderer {

	public ButtonCellRenderer(final TableHost c) {
		super();
		holder = c;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		final Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The host's buttons are looked up on every paint. If there are none, or none for this
		// column, the plain default cell is used.
		if (holder.buttons == null)
			return cell;
		JButton ptr = null;
		if ((ptr = holder.buttons.get(column)) == null)
			return cell;
		// A new panel is built on each call. Adding the button moves it out of whichever panel
		// held it before, because a Swing component has only one parent.
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(ptr);
		panel.setBackground(Color.BLUE);
		return panel;
	}

	final TableHost holder;
}
