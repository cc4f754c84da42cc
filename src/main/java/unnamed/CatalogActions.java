package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of the project window's context menu on a catalog: show it (its table over the
 * project, its editor over the window), export its entries, remove it from the project.
 */
public final class CatalogActions {

	private CatalogActions() {
	}

	/** Opens the table of the catalog's entries over the project. */
	public static void showInController(Project2 project, Catalog catalog) {
		if (project == null) {
			return;
		}
		PlanetTableFrame frame = new PlanetTableFrame(project, catalog);
		frame.pack();
		frame.setVisible(true);
	}

	/** Opens the catalog's editor over the project window (without one, on no project). */
	public static void showInProject(MainFrame4 frame, Catalog catalog) {
		new ItemEditor(frame == null ? null : frame.getController(), catalog).setVisible(true);
	}

	public static void exportFromController(Project2 project, Catalog catalog) {
		if (project != null) {
			EntryActions.export(null, lines(catalog));
		}
	}

	public static void exportFromProject(MainFrame4 frame, Catalog catalog) {
		EntryActions.export(frame, lines(catalog));
	}

	/** Takes the catalog out of the project of the window (without one, out of none). */
	public static void removeFromProject(MainFrame4 frame, Catalog catalog) {
		if (frame == null) {
			return;
		}
		frame.getController().getCatalogs().remove(catalog);
		frame.repaint();
	}

	/** One line per entry, as its table shows it: id, x, y, z, rail angle (degrees), description, duration, parent id. */
	private static List<String> lines(Catalog catalog) {
		List<String> lines = new ArrayList<>();
		for (CelestialBody body : catalog.getBodies()) {
			lines.add(body.getId() + "\t" + body.getPosition().x + "\t" + body.getPosition().y + "\t"
					+ body.getPosition().z + "\t" + body.getRailAngle() * 180 / Math.PI + "\t" + body.getDescription()
					+ "\t" + Formatter2.format(body.getDuration()) + "\t" + body.getParentId());
		}
		return lines;
	}
}
