/*
 * Renders a cell as an icon, looked up in a property map by the cell value's text. For a null
 * value, or when the lookup throws, it falls back to the default text rendering.
 */
package unnamed;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IconCellRenderer extends DefaultTableCellRenderer {
	public IconCellRenderer(final PropertyMap cache) {
		iconStore = cache;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		try {
			final String productExt = value != null ? value.toString() : null;
			if (productExt != null) {
				// A new label is built on each paint. It is opaque with its background cleared,
				// and it takes the table's selection colour only when the row is selected.
				final JLabel label = new JLabel(new ImageIcon());
				label.setOpaque(true);
				label.setBackground(null);
				// If the stored object is not an ImageIcon, the cast throws. The catch logs it,
				// and the cell is then drawn as plain text by the default renderer.
				final ImageIcon temp = (ImageIcon) iconStore.get(productExt);
				label.setIcon(temp);
				if (isSelected)
					label.setBackground(table.getSelectionBackground());
				return label;
			}
		} catch (Exception exc) {
			Log.logger.error(errorPrefix + exc.toString());
		}
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		return this;
	}

	private final static String errorPrefix = "";
	private PropertyMap iconStore;
}
