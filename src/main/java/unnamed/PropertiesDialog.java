package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class PropertiesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	final DefaultTableModel model = new DefaultTableModel(new Object[] { "", "" }, 0);

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher2());
	}

	PropertiesDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		Properties properties = System.getProperties();
		for (Map.Entry<String, String> e : toStrings(properties).entrySet())
			model.addRow(new Object[] { e.getKey(), e.getValue() });
		JTable table = new JTable(model);
		table.setTableHeader(null);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setSize(600, 400);
		setLocationRelativeTo(parent);
	}

	private static Map<String, String> toStrings(Properties properties) {
		Map<String, String> map = new TreeMap<>();
		for (String name : properties.stringPropertyNames())
			map.put(name, properties.getProperty(name));
		return map;
	}
}
