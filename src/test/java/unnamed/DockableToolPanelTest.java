package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.util.Path;

/**
 * A tool view builds its settings tabs into its own panel; its one-time set-up runs once; shown,
 * it goes onto its window's station, and closed and shown again, back onto it.
 */
class DockableToolPanelTest {

	@Test
	void tabsInItsPanelAndSetUpOnce() {
		new Session3();
		PropertyMap settings = new PropertyMap();
		settings.put("size", "3");
		ComponentFrame frame = new ComponentFrame(new AppContext2(), null);
		DockController controller = new DockController();
		SplitDockStation station = new SplitDockStation();
		controller.add(station);
		frame.add(station);
		frame.pack();
		DockableToolPanel tool = new DockableToolPanel(frame, new Path("tools"), settings) {
		};
		TabbedPanelBuilder builder = tool.createBuilder(settings);
		assertEquals(DockableToolPanel.isInitDone() ? Choice.SKIP : Choice.SUCCESS, tool.initialize());
		assertEquals(Choice.SKIP, tool.initialize());
		builder.buildPanel(new Workspace("general", null), tool.getProperties(), new Utils());
		assertSame(tool.getMainComponent(), tool.getPanel());
		assertEquals("general", ((JTabbedPane) tool.getPanel().getComponent(0)).getTitleAt(0));
		tool.show();
		assertSame(station, tool.getDockParent());
		tool.close();
		assertEquals(0, station.getDockableCount());
		tool.show();
		assertSame(station, tool.getDockParent());
		frame.dispose();
	}
}
