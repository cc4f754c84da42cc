package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class PanelFactory {

	private PanelFactory() {
	}

	public static JComponent createPanel(PanelItem[] items) {
		JPanel panel = new JPanel(new MigLayout("wrap 1, fillx"));
		for (PanelItem item : items) {
			panel.add(item.createComponent(), "growx");
		}
		return panel;
	}
}
