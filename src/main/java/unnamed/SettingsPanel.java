package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The header of the licence windows: the running program's name and version and, if asked, the
 * licensee and the edition that the licence grants (read from {@link AppModel}).
 */
public class SettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public SettingsPanel() {
		this(true);
	}

	/** @param showLicence whether the licensee and edition are shown */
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
