package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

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
}
