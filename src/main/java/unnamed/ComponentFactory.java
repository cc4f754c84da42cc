package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ComponentFactory {

	private ComponentFactory() {
	}

	public static JComponent create(BuildFlags flags) {
		if (flags == null) {
			return null;
		}
		JPanel panel = new JPanel();
		panel.add(new JLabel(Translator.translate("minSize") + " " + new ScaleOperation<>(LengthUnit.METRE, BuildFlags.minSize).format(2)));
		return panel;
	}
}
