package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class ViewManager {

	private final ComponentFrame frame;
	private final Set<DockableBase> shownPanels = new LinkedHashSet<>();
	private ViewSettingsDialog settingsDialog;

	public ViewManager(ComponentFrame frame) {
		this.frame = frame;
	}

	public ViewSettingsDialog getSettingsDialog() {
		if (settingsDialog == null) {
			settingsDialog = new ViewSettingsDialog(frame, frame);
		}
		return settingsDialog;
	}

	public void setPanelShown(DockableBase panel, boolean shown) {
		if (shown) {
			shownPanels.add(panel);
		} else {
			shownPanels.remove(panel);
		}
	}
}
