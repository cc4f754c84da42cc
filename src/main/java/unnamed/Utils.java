package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Builds the field panels of a workspace's settings.
 */
public class Utils {

	/**
	 * A panel laid out by the builder with a label and a text field a row for each setting, in the
	 * settings' order; without settings, one empty row for each fallback key.
	 */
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
