package unnamed;

public interface DockManager {
	DockablePanel[] getPanels();

	default void setActivePanel(String title) {
		DockablePanel active = null;
		for (DockablePanel panel : getPanels())
			if (panel.getTitle().equals(title))
				active = panel;
		for (DockablePanel panel : getPanels())
			if (panel.getController() != null)
				panel.getController().setFocusedDockable(active, true);
	}
}
