package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The component actions, run from the buttons of the owners that create them. */
class ComponentActionTest {

	@Test
	void tabPaneSwitchesViewsAndRunsTheFramesPrimaryAction() {
		int[] runs = new int[3];
		ComponentFrame frame = new ComponentFrame("", () -> runs[0]++, () -> runs[1]++, () -> runs[2]++);
		TabPane pane = new TabPane(frame, new JLabel(), new JLabel());
		JButton list = (JButton) ((javax.swing.JToolBar) pane.getComponent(0)).getComponent(0);
		pane.panelToggle.doClick();
		assertTrue(pane.panelView.isVisible() && !pane.listView.isVisible());
		list.doClick();
		assertTrue(pane.listView.isVisible() && !pane.panelView.isVisible() && !pane.panelToggle.isSelected());
		((JButton) ((javax.swing.JToolBar) pane.getComponent(0)).getComponent(2)).doClick();
		assertEquals(1, runs[0] + runs[1] * 10 + runs[2] * 100);
		frame.dispose();
	}

	@Test
	void navigatorRefreshReloadsOnlyChangedFolders(@TempDir Path dir) throws Exception {
		Navigator nav = new Navigator(dir);
		assertFalse(nav.needsReload());
		Files.writeString(dir.resolve("a.txt"), "a");
		Files.setLastModifiedTime(dir, FileTime.fromMillis(System.currentTimeMillis() + 5000));
		assertTrue(nav.needsReload());
		((JButton) nav.getComponent(1)).doClick();
		assertFalse(nav.needsReload());
	}

	@Test
	void sidebarStepsToTheNextImageAndToolbarResetClearsTheTool() {
		Sidebar bar = new Sidebar(List.of(Path.of("a.png"), Path.of("b.png")));
		((JButton) bar.getComponent(1)).doClick();
		assertEquals("b.png", bar.view.getText());
		((JButton) bar.getComponent(1)).doClick();
		assertEquals("a.png", bar.view.getText());
		JToggleButton tool = new JToggleButton();
		Toolbar toolbar = new Toolbar(tool);
		tool.doClick();
		((JButton) toolbar.getComponent(1)).doClick();
		assertFalse(tool.isSelected());
	}
}
