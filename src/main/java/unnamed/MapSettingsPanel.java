package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MapSettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public MapSettingsPanel(ItemRegistry registry) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (String kind : registry.getKinds()) {
			add(new JCheckBox(kind, true));
		}
	}
}
