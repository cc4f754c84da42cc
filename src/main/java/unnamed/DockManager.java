package unnamed;

/** The dockable panels of a window. */
public interface DockManager {
	DockablePanel[] getPanels();
}
