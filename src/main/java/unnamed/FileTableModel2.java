package unnamed;

import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class FileTableModel2 {

	static final Column[] columns = Column.values();

	private final FileTableModel model = new FileTableModel(this);
	private final JTable table = new JTable(model);
	private boolean columnsAdded;

	public JTable getTable() {
		return table;
	}

	public void hideColumn(int index) {
		TableColumn column = table.getColumnModel().getColumn(index);
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
	}

	public void addColumn(String title) {
		if (!columnsAdded) {
			columnsAdded = true;
			while (table.getColumnCount() > 0)
				table.removeColumn(table.getColumnModel().getColumn(0));
		}
		for (Column c : columns) {
			if (c.getTitle().equals(title)) {
				TableColumn column = new TableColumn(c.getIndex());
				column.setHeaderValue(title);
				table.addColumn(column);
			}
		}
	}

	public void clear() {
		model.getRows().clear();
		model.refresh();
	}

	public void refresh() {
		model.refresh();
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int countOfType(FileType[] types) {
		int count = 0;
		for (int i = 0; i < getRowCount(); i++)
			if (java.util.Arrays.asList(types).contains(getRow(i).getFileType()))
				count++;
		return count;
	}

	public int getItemCount() {
		return model.getRowCount();
	}

	public ConfigLoader getRow(int index) {
		return index < model.getRowCount() ? model.getRow(index) : null;
	}

	public ConfigLoader getItem(int index) {
		return getRow(index);
	}

	public int addRow(ConfigLoader row) {
		return model.addRow(row);
	}

	public int addItem(ConfigLoader row) {
		return model.addRow(row);
	}

	public void removeRow(int index) {
		model.removeRow(index);
	}

	public void removeItem(int index) {
		model.removeRow(index);
	}

	public ConfigLoader findDuplicate(Object value, int column, ConfigLoader except) {
		for (int row = 0; row < model.getRowCount(); row++) {
			if (model.getRow(row) != except && Objects.equals(model.getValueAt(row, column), value))
				return model.getRow(row);
		}
		return null;
	}
}
