package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class SplitPanelListener extends ComponentAdapter {

	private final SplitPanel panel;

	public SplitPanelListener(SplitPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.layoutSplit();
	}
}
