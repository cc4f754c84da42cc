package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The documents of a {@link ConfigContext}'s input, one a row, with the progress of each one's
 * conversion: a fraction from 0 to 1, below 0 when it failed ({@link ProgressCellRenderer} shows it).
 */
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
