package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** BrowserPanel: its web view loads the page (its path is hidden, so the folder itself) under the application's folder. */
class BrowserPanelTest {

	@Test
	void loadsThePageUnderTheApplicationFolder() throws Exception {
		new JFXPanel();
		CompletableFuture<String> location = new CompletableFuture<>();
		Platform.runLater(() -> {
			BrowserPanel panel = new BrowserPanel();
			location.complete(((WebView) panel.getChildrenUnmodifiable().get(0)).getEngine().getLocation());
		});
		assertEquals(FileOps.workingDirectory().toUri().toString(), location.get(20, TimeUnit.SECONDS));
		assertTrue(BrowserPanel.isReady());
	}

	/** The localized page that no desktop program can open is shown in the program's own browser window. */
	@Test
	void pageTheDesktopCannotOpenIsShownInTheBrowserWindow() throws Exception {
		new AppContext2();
		SwingUtilities.invokeAndWait(BrowserPanel::loadLocalizedPage);
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isVisible() && f instanceof JFrame j
				&& j.getContentPane().getComponentCount() == 1 && j.getContentPane().getComponent(0) instanceof JFXPanel));
		SwingUtilities.invokeAndWait(BrowserPanel::closeWindow);
		assertFalse(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isDisplayable() && f instanceof JFrame j
				&& j.getContentPane().getComponentCount() == 1 && j.getContentPane().getComponent(0) instanceof JFXPanel));
	}
}
