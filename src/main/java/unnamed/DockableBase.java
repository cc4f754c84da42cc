package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ImageIcon;

import bibliothek.gui.DockStation;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.DefaultDockActionSource;

/**
 * A dockable view of the application's main window (DockingFrames): named by its path, made
 * with its window, whose session is its model. Closing takes it off its station and showing
 * puts it back there (the first time: onto the window's first split station). The static
 * fields hold the load options of the scene the views show ({@link ArchiveLoader} reads them).
 */
public abstract class DockableBase extends DefaultDockable {

	/** The item that loaded entities are reported to, or null. */
	public static Item2 currentItem;
	/** The scene that loaded entities are attached to, or null. */
	public static Instance scene;
	public static boolean snapToGrid;
	/** The colour of loaded entities. */
	public static Color color;
	public static PlacementOptions placement;
	/** The folder that relative entry paths are taken from. */
	public static Path basePath;
	/** The most entities a load takes. */
	public static int entityLimit = Integer.MAX_VALUE;
	public static boolean flatten;
	/** The map file of the loaded archive, or null. */
	public static File mapFile;
	/** The index of the loaded archive's zip entries (see ArchiveLoader.indexZipEntries), or null. */
	public static java.util.Map<String, java.util.List<EntryRef>> entryIndex;

	private final ComponentFrame frame;
	private final bibliothek.util.Path id;
	private DockStation lastStation;

	protected DockableBase(ComponentFrame frame, bibliothek.util.Path id) {
		this.frame = frame;
		this.id = id;
		setTitleText(id.getLastSegment());
	}

	public ComponentFrame getFrame() {
		return frame;
	}

	/** Shows the help of the dockable: its title. */
	protected void showHelp(java.awt.event.ActionEvent event) {
		javax.swing.JOptionPane.showMessageDialog(frame, getTitle(), Translator.translate("help"),
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	/** The view manager of the dockable's main window. */
	public ViewManager getViewManager() {
		return frame.getViewManager();
	}

	public bibliothek.util.Path getId() {
		return id;
	}

	/** The actions offered on the dockable's title. */
	protected abstract DefaultDockActionSource createActionSource();

	/** Takes the icon of {@link #getIconPath()}, when there is one. */
	public Choice initialize() {
		Path icon = getIconPath();
		if (icon == null) {
			return Choice.SKIP;
		}
		setTitleIcon(new ImageIcon(icon.toString()));
		return Choice.SUCCESS;
	}

	/** The file of the dockable's icon, or null. */
	protected Path getIconPath() {
		return null;
	}

	/** The file the view keeps its state in, or null. */
	protected Path getStoragePath() {
		return null;
	}

	/** The session of the window: the application's context. */
	public AppContext2 getModel() {
		return frame != null && frame.getSession() instanceof AppContext2 c ? c : AppContext2.getCurrent();
	}

	/** The source whose picture the view shows, or null. */
	public CaptureSource getCaptureSource() {
		return null;
	}

	/** The component holding the dockable's content. */
	public Component getMainComponent() {
		return getContentPane();
	}

	/** The view inside the dockable: its main component unless a view says otherwise. */
	public Component getViewComponent() {
		return getMainComponent();
	}

	public String getTitle() {
		return getTitleText();
	}

	/** Whether the view may be shown now. */
	protected boolean canShow() {
		return frame == null || frame.isDisplayable();
	}

	/** Whether showing the view may load its data. */
	protected boolean canLoad() {
		return true;
	}

	/** Why the view can't be shown. */
	protected String getDisabledMessage() {
		return Translator.translate("view.disabled", getTitle());
	}

	/** Shows the title afresh and lays the content out again. */
	public void refresh() {
		setTitleText(getTitle());
		getContentPane().revalidate();
		getContentPane().repaint();
	}

	/** Puts the dockable back on the station it was closed from (the first time, onto the window's first split station). */
	public void show() {
		if (!canShow()) {
			Log.logger.warn(getDisabledMessage());
			return;
		}
		if (getDockParent() != null) {
			getDockParent().setFrontDockable(this);
			return;
		}
		DockStation station = lastStation != null ? lastStation : findStation(frame == null ? null : frame.getContentPane());
		if (station != null) {
			station.drop(this);
		}
	}

	/** Takes the dockable off its station. */
	public void close() {
		DockStation parent = getDockParent();
		if (parent != null) {
			lastStation = parent;
			parent.drag(this);
		}
	}

	private static DockStation findStation(Component component) {
		if (component instanceof SplitDockStation station) {
			return station;
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				DockStation found = findStation(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
