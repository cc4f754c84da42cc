package unnamed;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

public class SettingsPanel2 extends JPanel {
	private static final long serialVersionUID = 1L;

	private final InputMap bindings;
	private final DefaultTableModel model;
	private final JTable table;

	public SettingsPanel2(ComponentFrame frame, Runnable onChange) {
		super(new BorderLayout());
		bindings = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		model = new DefaultTableModel(new Object[] { Messages.get("action"), Messages.get("key") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}
		};
		KeyStroke[] keys = bindings.keys();
		for (KeyStroke key : keys == null ? new KeyStroke[0] : keys) {
			model.addRow(new Object[] { bindings.get(key), key.toString().replace("pressed ", "") });
		}
		model.addTableModelListener(_ -> onChange.run());
		table = new JTable(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public Boolean saveWithCheck() {
		KeyStroke[] strokes = new KeyStroke[model.getRowCount()];
		Set<KeyStroke> seen = new HashSet<>();
		for (int row = 0; row < strokes.length; row++) {
			strokes[row] = KeyStroke.getKeyStroke(String.valueOf(model.getValueAt(row, 1)));
			if (strokes[row] == null || !seen.add(strokes[row])) {
				table.getSelectionModel().setSelectionInterval(row, row);
				return false;
			}
		}
		bindings.clear();
		for (int row = 0; row < strokes.length; row++) {
			bindings.put(strokes[row], model.getValueAt(row, 0));
		}
		return true;
	}
}
