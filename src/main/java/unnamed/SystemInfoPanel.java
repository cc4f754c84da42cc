package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SystemInfoPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final String[] PROPERTIES = { "java.version", "java.vendor", "java.home", "os.name", "os.version",
			"os.arch", "user.dir" };

	public SystemInfoPanel() {
		super(new BorderLayout());
		DefaultTableModel model = new DefaultTableModel(new Object[] { Messages.get("property"), Messages.get("value") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (String property : PROPERTIES) {
			model.addRow(new Object[] { property, System.getProperty(property) });
		}
		Runtime runtime = Runtime.getRuntime();
		model.addRow(new Object[] { "processors", runtime.availableProcessors() });
		model.addRow(new Object[] { "memory.max", (runtime.maxMemory() >> 20) + " MB" });
		model.addRow(new Object[] { "memory.used", ((runtime.totalMemory() - runtime.freeMemory()) >> 20) + " MB" });
		JTable table = new JTable(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
