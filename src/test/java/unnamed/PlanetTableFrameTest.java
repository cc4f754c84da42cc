package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

class PlanetTableFrameTest {

	private static JTable tableOf(PlanetTableFrame frame) {
		return Dialogs.find(frame.getContentPane(), JTable.class).get(0);
	}

	@Test
	void showsOneRowPerBodyOfTheCatalog() {
		Project2 project = new Project2(new AppContext2());
		Catalog catalog = project.newCatalog();
		catalog.setName("north");
		catalog.addEntry(1, new MutableVector3d(1, 2, 3), (float) Math.PI, null, new MutablePoint3d(0, 0, 1), 61_000L, "first");
		catalog.addEntry(2, new MutableVector3d(4, 5, 6), 0f, null, new MutablePoint3d(0, 0, 1), 2_000L, "second");
		catalog.commit();
		PlanetTableFrame frame = new PlanetTableFrame(project, catalog);
		JTable table = tableOf(frame);
		assertEquals(2, table.getRowCount());
		assertEquals(180.0, (Double) table.getValueAt(0, 4), 1e-3);
		assertEquals("0:01:01", table.getValueAt(0, 6));
		assertEquals("north", table.getValueAt(1, 7));
		frame.dispose();
	}

	@Test
	void anEmptyCatalogGivesAnEmptyTableWhenReady() {
		PlanetTableFrame.setReady(true);
		try {
			Project2 project = new Project2(new AppContext2());
			PlanetTableFrame frame = new PlanetTableFrame(project, project.newCatalog());
			assertEquals(0, tableOf(frame).getRowCount());
			frame.dispose();
		} finally {
			PlanetTableFrame.setReady(false);
		}
	}
}
