package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CatalogActions {

	private CatalogActions() {
	}

	public static void showInController(Project2 project, Catalog catalog) {
		if (project == null) {
			return;
		}
		PlanetTableFrame frame = new PlanetTableFrame(project, catalog);
		frame.pack();
		frame.setVisible(true);
	}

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

	public static void removeFromProject(MainFrame4 frame, Catalog catalog) {
		if (frame == null) {
			return;
		}
		frame.getController().getCatalogs().remove(catalog);
		frame.repaint();
	}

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
