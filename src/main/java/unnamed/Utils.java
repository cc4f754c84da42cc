package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Utils {

	public static JPanel createPanel(Workspace workspace, PropertyMap settings, Utils context, LayoutBuilder layout,
			String[] fallbackKeys) {
		JPanel panel = new JPanel(layout.build());
		if (settings != null) {
			settings.forEach((key, value) -> addRow(panel, String.valueOf(key), value == null ? "" : String.valueOf(value)));
		} else {
			for (String key : fallbackKeys) {
				addRow(panel, key, "");
			}
		}
		return panel;
	}

	private static void addRow(JPanel panel, String key, String value) {
		panel.add(new JLabel(Translator.translate(key)));
		panel.add(new JTextField(value), "growx, wrap");
	}
}
