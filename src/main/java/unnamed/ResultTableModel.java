package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final List<Document2> items;
	private final float[] progress;

	public ResultTableModel(ConfigContext app) {
		items = MetadataReader.read(app.getInput().toFile(), ReadMode.BOTH);
		progress = new float[items.size()];
	}

	public Document2 getItem(int row) {
		return items.get(row);
	}

	public void setProgress(int row, float value) {
		progress[row] = value;
		fireTableCellUpdated(row, 1);
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? String.class : Float.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return column == 0 ? items.get(row).getName() : progress[row];
	}
}
