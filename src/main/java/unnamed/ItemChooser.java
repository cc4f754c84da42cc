package unnamed;

import java.util.List;

import javax.swing.JList;

class ItemChooser extends JList<Instance> {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	ItemChooser(List<Instance> items, boolean borderedItems) {
		super(items.toArray(new Instance[0]));
		setCellRenderer(new ItemCellRenderer(this, borderedItems));
	}
}
