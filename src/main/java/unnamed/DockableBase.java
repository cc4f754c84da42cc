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

public abstract class DockableBase extends DefaultDockable {

	public static Item2 currentItem;
	public static Instance scene;
	public static boolean snapToGrid;
	public static Color color;
	public static PlacementOptions placement;
	public static Path basePath;
	public static int entityLimit = Integer.MAX_VALUE;
	public static boolean flatten;
	public static File mapFile;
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

	protected void showHelp(java.awt.event.ActionEvent event) {
		javax.swing.JOptionPane.showMessageDialog(frame, getTitle(), Translator.translate("help"),
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	public ViewManager getViewManager() {
		return frame.getViewManager();
	}

	public bibliothek.util.Path getId() {
		return id;
	}

	protected abstract DefaultDockActionSource createActionSource();

	public Choice initialize() {
		Path icon = getIconPath();
		if (icon == null) {
			return Choice.SKIP;
		}
		setTitleIcon(new ImageIcon(icon.toString()));
		return Choice.SUCCESS;
	}

	protected Path getIconPath() {
		return null;
	}

	protected Path getStoragePath() {
		return null;
	}

	public AppContext2 getModel() {
		return frame != null && frame.getSession() instanceof AppContext2 c ? c : AppContext2.getCurrent();
	}

	public CaptureSource getCaptureSource() {
		return null;
	}

	public Component getMainComponent() {
		return getContentPane();
	}

	public Component getViewComponent() {
		return getMainComponent();
	}

	public String getTitle() {
		return getTitleText();
	}

	protected boolean canShow() {
		return frame == null || frame.isDisplayable();
	}

	protected boolean canLoad() {
		return true;
	}

	protected String getDisabledMessage() {
		return Translator.translate("view.disabled", getTitle());
	}

	public void refresh() {
		setTitleText(getTitle());
		getContentPane().revalidate();
		getContentPane().repaint();
	}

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
