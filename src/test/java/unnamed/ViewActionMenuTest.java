package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry2.Point33;

class ViewActionMenuTest {

	private static JMenu submenu(Object target, int index) {
		return (JMenu) new ContextMenu(new JLabel(), target, 0, 0).getComponent(index);
	}

	@Test
	void isolatingAGroupInTheEditorHidesTheOtherGroupsOfTheTree() {
		new Session2();
		Item2 root = new Session3().getEventBus().getRoot();
		Instance walls = new Instance(null);
		Instance roof = new Instance(null);
		root.addChild(new Item2("walls")).setDocument(walls);
		root.addChild(new Item2("roof")).setDocument(roof);
		submenu(walls, 5).getItem(0).doClick();
		assertEquals(Boolean.TRUE, walls.getProperty(DrawState.DRAWN.name()));
		assertEquals(Boolean.FALSE, roof.getProperty(DrawState.DRAWN.name()));
	}

	@Test
	void locatingAGroupCopiesThePathOfItsFile(@TempDir Path dir) throws Exception {
		new Session2();
		new Session3();
		Path file = Files.writeString(dir.resolve("scan.txt"), "x");
		Instance scan = Instance.open(new Item2("root"), file);
		submenu(scan, 2).getItem(3).doClick();
		assertEquals(file.toString(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void locatingOneOpenLinkIn3dOffersItsCorners() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Session2 session = new Session2();
			Model3D model = new Model3D(session, Mode.AUTOMATIC, false, null);
			JFrame frame = new JFrame();
			frame.add(model);
			frame.pack();
			session.register(model);
			List<Entry> entries = new ArrayList<>();
			Link link = new Link("l", null, List.of(new Point33(0, 0, 0), new Point33(1, 0, 0)), false);
			new ViewActionMenu(Style2.VIEW3D, ViewAction.LOCATE, entries, List.of(link), new JLabel(), true, null).execute();
			assertEquals(3, assertInstanceOf(ActionButton.class, entries.get(0)).getEntries().size());
			model.release();
			frame.dispose();
		});
	}

	@Test
	void viewsAreEnabledByTheViewTheMenuWasOpenedIn() {
		assertTrue(ViewActionMenu.shouldEnable(ViewAction.LOCATE, Style2.POV, Style2.UNKNOWN));
		assertTrue(ViewActionMenu.shouldEnable(ViewAction.SHOW, Style2.ALL, Style2.GROUP_BROWSER));
		assertFalse(ViewActionMenu.shouldEnable(ViewAction.SHOW, Style2.POV, Style2.GROUP_BROWSER));
		assertTrue(ViewActionMenu.shouldEnable(ViewAction.HIDE, Style2.POV, Style2.POV));
	}
}
