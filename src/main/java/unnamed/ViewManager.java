package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The views of a main window: its view settings dialog (made once, on first use) and the
 * dockable panels that are shown.
 */
public class ViewManager {

	private final ComponentFrame frame;
	private final Set<DockableBase> shownPanels = new LinkedHashSet<>();
	private ViewSettingsDialog settingsDialog;

	public ViewManager(ComponentFrame frame) {
		this.frame = frame;
	}

	/** The window's view settings dialog. */
	public ViewSettingsDialog getSettingsDialog() {
		if (settingsDialog == null) {
			settingsDialog = new ViewSettingsDialog(frame, frame);
		}
		return settingsDialog;
	}

	/** Records whether the panel is shown. */
	public void setPanelShown(DockableBase panel, boolean shown) {
		if (shown) {
			shownPanels.add(panel);
		} else {
			shownPanels.remove(panel);
		}
	}

	/** Whether the panel is shown. */
	boolean isPanelShown(DockableBase panel) {
		return shownPanels.contains(panel);
	}
}
