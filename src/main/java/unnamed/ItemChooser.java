package unnamed;

import java.util.List;

import javax.swing.JList;

/**
 * A list to choose one of several instances from: each shows its label, in a border of its
 * colour when the items are bordered ({@link ItemCellRenderer}).
 */
class ItemChooser extends JList<Instance> {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	ItemChooser(List<Instance> items, boolean borderedItems) {
		super(items.toArray(new Instance[0]));
		setCellRenderer(new ItemCellRenderer(this, borderedItems));
	}
}
