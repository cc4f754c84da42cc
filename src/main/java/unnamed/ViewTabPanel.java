package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ViewTabPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public ViewTabPanel(ComponentFrame frame) {
		JCheckBox view = new JCheckBox(Translator.translate("planarView"), frame.isPlanarView());
		view.addActionListener(e -> frame.setPlanarView(view.isSelected()));
		add(view);
		JCheckBox overlay = new JCheckBox(Translator.translate("planarOverlay"), frame.isPlanarOverlay());
		overlay.addActionListener(e -> frame.setPlanarOverlay(overlay.isSelected()));
		add(overlay);
	}
}
