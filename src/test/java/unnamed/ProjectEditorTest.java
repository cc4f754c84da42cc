package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's page: its marker, dragged on the view, is saved at the new place; Space marks the page dirty. */
class ProjectEditorTest {

	@Test
	void draggedMarkerIsSaved(@TempDir Path dir) throws Exception {
		Path image = dir.resolve("p1.png");
		// a page is shown at most 10000 pixels wide; this one is that wide
		ImageIO.write(new BufferedImage(10000, 20, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
		ProjectEditor editor = new ProjectEditor();
		Page page = new Page();
		page.path = image.toString();
		editor.pages.add(page);
		editor.refreshTree(editor.pages);
		editor.canvas = new ViewPanel(null, "", "");
		editor.canvas.setBorder(null);
		editor.canvas.setSize(10000, 20);
		editor.canvas.setEditor(editor);
		editor.frame = new TitleLabel(null, null);
		editor.displayPage(page, false);
		ViewPanel view = editor.canvas;
		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 5001, 10, 1, false));
		view.mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, 6000, 5, 1, false));
		view.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 6000, 5, 1, false));
		new PageKeyDispatcher(new KeyDispatcherRegistrar(editor))
				.dispatchKeyEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		Path saved = dir.resolve("book.txt");
		editor.save(saved.toString());
		assertTrue(Files.readAllLines(saved).contains("6000.0 5.0"));
		assertTrue(page.dirty);
	}

	@Test
	void aNarrowPageIsShownAtItsOwnSize(@TempDir Path dir) throws Exception {
		Path image = dir.resolve("p1.png");
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
		ProjectEditor editor = new ProjectEditor();
		Page page = new Page();
		page.path = image.toString();
		editor.canvas = new ViewPanel(null, "", "");
		editor.frame = new TitleLabel(null, null);
		editor.displayPage(page, false);
		assertEquals(200, page.size.x);
		assertEquals(100, page.size.y);
	}

	@Test
	void aBookWithoutPagesSavesAsAnEmptyFile(@TempDir Path dir) throws Exception {
		Path saved = dir.resolve("book.txt");
		new ProjectEditor().save(saved.toString());
		assertEquals(0, Files.size(saved));
	}
}
