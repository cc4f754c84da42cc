package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public SettingsPanel() {
		this(true);
	}

	public SettingsPanel(boolean showLicence) {
		super(new GridLayout(0, 1));
		setBorder(new EmptyBorder(5, 5, 5, 5));
		AppModel model = AppModel.getInstance();
		if (model != null) {
			add(new JLabel(model.getApplicationName() + " " + model.getVersionCode()));
			if (showLicence) {
				add(new JLabel(model.getLicense().getName()));
				add(new JLabel(model.getLicense().getEdfType().label()));
			}
		}
	}
}
