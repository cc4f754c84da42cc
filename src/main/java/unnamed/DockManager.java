package unnamed;

/** The dockable panels of a window. */
public interface DockManager {
	DockablePanel[] getPanels();

	/** Gives the dock focus to the panel with the title; none keeps it when the title is null or no panel has it. */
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
