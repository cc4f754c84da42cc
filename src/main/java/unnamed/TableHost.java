package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

class TableHost extends JTable {

	private static final long serialVersionUID = 1L;

	final Map<Integer, JButton> buttons;
	final List<Integer> columns;
	final Map<String, ProgressPanel> contexts = new HashMap<>();

	TableHost(TableModel model, Map<Integer, JButton> buttons, List<Integer> columns) {
		super(model);
		this.buttons = buttons;
		this.columns = columns;
		for (int row = 0; row < model.getRowCount(); row++) {
			if (model.getValueAt(row, 0) instanceof Context context) {
				for (Integer column : columns) {
					contexts.put(context.getId() + "" + column, new ProgressPanel());
				}
			}
		}
		for (Integer column : columns) {
			getColumnModel().getColumn(column).setCellRenderer(new ValueCellRenderer(this));
		}
		for (Integer column : buttons.keySet()) {
			getColumnModel().getColumn(column).setCellRenderer(new ButtonCellRenderer(this));
		}
	}
}
