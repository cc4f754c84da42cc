package unnamed;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ExportOptionsDialog {

	private final JFrame owner;
	private final Map<String, JCheckBox> types = new LinkedHashMap<>();
	private final JCheckBox merged = new JCheckBox();

	public ExportOptionsDialog(JFrame owner) {
		this.owner = owner;
	}

	public int showDialog(Component parent) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for (ObjectList list : AngleUtil.objectLists) {
			list.forEachObject(board -> types.computeIfAbsent(board.getType(), type -> new JCheckBox(type, true)));
		}
		types.values().forEach(panel::add);
		panel.add(merged);
		return JOptionPane.showConfirmDialog(parent == null ? owner : parent, panel, owner.getTitle(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	public boolean isTypeSelected(String type) {
		JCheckBox box = types.get(type);
		return box != null && box.isSelected();
	}

	public boolean isMergedExport() {
		return merged.isSelected();
	}
}
