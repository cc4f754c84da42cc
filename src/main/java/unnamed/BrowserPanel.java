/*
 * Shows a local HTML page in a JavaFX WebView held inside a Region, and feeds that page data once
 * it has loaded. The static initializer builds the class's string table, fetches text through
 * FeedbackUploader to set the ready flag, and fixes the relative page path. The constructor then
 * loads that page. On a successful load of the matching file, it pushes translated parameters into
 * the page's script object and exposes a FeedbackUploader to the page as a window member.
 * createWindow puts a JFXPanel inside a Swing frame and builds the panel on the JavaFX thread.
 */
package unnamed;

import com.sun.javafx.runtime.VersionInfo;
import com.sun.javafx.webkit.WebConsoleListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Scene;
import javafx.scene.layout.Region;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Призван открывать html документы в окне компонента JavaFX {@link WebView}.
 */
@SuppressWarnings({"unused", "varargs"})
public class BrowserPanel extends Region {

	// Holds the text returned by FeedbackUploader.fetchText() and stays null when that call
	// throws.
	private static String language;
	private final WebView webView = new WebView();
	private final WebEngine webEngine = webView.getEngine();
	private static final Path pagePath;
	// Created anew on each successful load of the page and handed to the page as a window member.
	// It is null until then.
	private FeedbackUploader bridge;
	private static final String[] strings;
	// True only when the static fetch of language succeeded; isReady() reports it.
	private static boolean isLoaded;

	// Расшифровка таблицы строк класса
	static {
		// Has one slot for each index used in this class, up to 74. Every slot is set to an empty
		// string first, so a slot the loop never reaches is non-null.
		String[] decoded = new String[75];
		int index = 0;
		String source = "";
		int sourceLength = source.length();
		char width = ' ';
		int pos = -1;
		java.util.Arrays.fill(decoded, "");
		// The loop runs only when the source has characters. Each pass takes a piece whose length
		// is the char stored just before it.
		if (sourceLength > 0)
		outer:
		while (true) {
			int key = 69;
			String piece = source.substring(++pos, pos + width);
			int state = -1;
			while (true) {
				char[] chars = piece.toCharArray();
				int limit = chars.length;
				int offset = 0;
				boolean flag = limit > 1;
				while (true) {
					if (flag) {
						if (limit <= offset) {
							String text = new String(chars).intern();
							// State -1 handles pieces of the first source. State 0 handles the
							// second source, and the end of that source breaks out of the outer
							// loop.
							switch (state) {
							case 0:
								decoded[index++] = text;
								if ((pos += width) < sourceLength) {
									width = source.charAt(pos);
									break;
								}
								break outer;
							default:
								decoded[index++] = text;
								if ((pos += width) < sourceLength) {
									width = source.charAt(pos);
									continue outer;
								}
								source = "";
								sourceLength = source.length();
								width = '\u0013';
								pos = -1;
								break;
							}
							key = 36;
							piece = source.substring(++pos, pos + width);
							state = 0;
							break;
						}
						flag = false;
						continue;
					}
					int charIndex = offset;
					while (true) {
						char ch = chars[charIndex];
						final int mask;
						// Each character is XORed with key combined with one of seven masks,
						// chosen by the character's position modulo 7.
						switch (offset % 7) {
						case 0: mask = 105; break;
						case 1: mask = 66; break;
						case 2: mask = 119; break;
						case 3: mask = 73; break;
						case 4: mask = 22; break;
						case 5: mask = 127; break;
						default: mask = 98; break;
						}
						chars[charIndex] = (char) (ch ^ (key ^ mask));
						offset++;
						if (key != 0) {
							flag = true;
							break;
						}
						charIndex = key;
					}
				}
			}
		}
		strings = decoded;
		try {
			// A failure here is only logged. The class still initialises, with isLoaded false and
			// language null.
			language = FeedbackUploader.fetchText();
			isLoaded = true;
		} catch (IOException ex) {
			isLoaded = false;
			Log.logger.error(ex.getMessage());
		}
		// A relative path, which toPageUri later resolves against the activation base path.
		pagePath = Paths.get(strings[16], strings[48], strings[13], strings[44]);
	}

	public BrowserPanel() {
		Log.logger.info(strings[6], pagePath);
		// Runs on every load-state change. Work happens only when the loaded location's file name
		// equals the page's file name and the new state is SUCCEEDED, so other pages and
		// intermediate states are ignored.
		webEngine.getLoadWorker().stateProperty().addListener((observable, oldState, newState) -> {
			Boolean pageMatches = new File(webEngine.getLocation()).getName().equals(pagePath.getFileName().toString());
			if (!Boolean.FALSE.equals(pageMatches)) {
				if (Worker.State.SUCCEEDED == newState) {
					Log.logger.info(strings[11]);
					JSObject window = (JSObject) webEngine.executeScript(strings[10]);
					JSObject api = (JSObject) webEngine.executeScript(strings[26]);
					try {
						Log.logger.info(strings[8]);
						// Sends one call to the page object per entry. Because the map is a
						// HashMap, the entries arrive in no fixed order.
						collectPageParams().entrySet().forEach(entry -> api.call(strings[21], entry.getKey(), entry.getValue()));
						api.call(strings[57], strings[47], new String[]{Translator.translate(strings[12]), Translator.translate(strings[40])}, 1);
						api.call(strings[4], strings[30], new String[]{Translator.translate(strings[2]), Translator.translate(strings[19]), Translator.translate(strings[72]), Translator.translate(strings[66])}, 2);
						bridge = new FeedbackUploader();
						window.setMember(strings[23], bridge);
					} catch (IOException | JSException ex) {
						Log.logger.error(ex.getMessage());
					}
				}
			}
		});
		// Sets the process-wide default listener, so a new panel replaces whatever listener was
		// set earlier. Page console output goes to the log with part of the source id removed.
		WebConsoleListener.setDefaultListener((view, message, lineNumber, sourceId) ->
				Log.logger.info(strings[68], sourceId.replaceFirst(strings[22], ""), lineNumber, message)
		);
		// Loading starts only after the state listener is attached, so the SUCCEEDED transition
		// cannot be missed.
		webEngine.load(toPageUri(pagePath.toString()));
		Log.logger.info(strings[67], webEngine.getUserAgent());
		Log.logger.info(strings[36], VersionInfo.getVersion());
		Log.logger.info(strings[64], VersionInfo.getRuntimeVersion());
		getChildren().add(webView);
	}

	// Resolves the path against the activation base path and returns it as a URI string. For
	// example, base /app and path a/b.html give a file URI ending in /app/a/b.html.
	private static String toPageUri(String path) {
		return Paths.get(ActivationContext.get().getBasePath()).resolve(path).toUri().toString();
	}

	@Override
	protected void layoutChildren() {
		// The view fills the whole region. The preferred size of 750 by 500 matches the Scene size
		// used in createWindow.
		double w = getWidth(), h = getHeight();
		layoutInArea(webView, 0, 0, w, h, 0, HPos.CENTER, VPos.CENTER);
	}

	@Override
	protected double computePrefWidth(double v) {
		return 750;
	}

	@Override
	protected double computePrefHeight(double v) {
		return 500;
	}

	// Builds the map the page receives. The document file name, build version and language tag go
	// in as they are, and every other value is passed through Translator. If two keys are equal,
	// only the later value is kept.
	private HashMap<String, String> collectPageParams() {
		final String FILENAME = AppContext3.getSession().getDocument().getFileName();
		final String VERSION = BuildInfo.getVersionString();
		final String LOCALE = ActivationContext.get().getLanguageTag();
		HashMap<String, String> params = new HashMap<>();
		params.put(strings[53], FILENAME);
		params.put(strings[38], VERSION);
		params.put(strings[42], Translator.translate(strings[32]));
		params.put(strings[71], Translator.translate(strings[70]));
		params.put(strings[17], Translator.translate(strings[52]));
		params.put(strings[18], Translator.translate(strings[56]));
		params.put(strings[43], LOCALE);
		params.put(strings[65], Translator.translate(strings[3]));
		params.put(strings[24], Translator.translate(strings[45]));
		params.put(strings[73], Translator.translate(strings[5]));
		params.put(strings[25], Translator.translate(strings[34]));
		params.put(strings[39], Translator.translate(strings[46]));
		params.put(strings[20], Translator.translate(strings[15]));
		params.put(strings[35], Translator.translate(strings[7]));
		params.put(strings[27], Translator.translate(strings[54]));
		params.put(strings[61], Translator.translate(strings[33]));
		params.put(strings[14], Translator.translate(strings[37]));
		params.put(strings[60], Translator.translate(strings[0]));
		params.put(strings[69], Translator.translate(strings[28]));
		params.put(strings[41], Translator.translate(strings[31]));
		params.put(strings[74], Translator.translate(strings[49]));
		params.put(strings[9], Translator.translate(strings[58]));
		params.put(strings[50], Translator.translate(strings[62]));
		params.put(strings[1], Translator.translate(strings[63]));
		return params;
	}

	// Joins a prefix, the current locale's language code and a suffix into a name, resolves that
	// name and opens the result through Clipboard2.
	public static void loadLocalizedPage() {
		String locale = Translator.getLocale().getLanguage();
		Clipboard2.open(Clipboard2.resolve(new StringBuilder(strings[59]).append(locale).append(strings[55]).toString(), true));
	}

	// Passes a null event to the shared listener's windowClosing, so that handler cannot rely on
	// its event argument.
	public static void closeWindow() {
		WindowFactory.getListener().windowClosing(null);
	}

	// The panel must be built on the JavaFX application thread, hence Platform.runLater. Implicit
	// exit is turned off so the JavaFX runtime stays alive after its last window closes and later
	// windows can reuse it.
	private static void createWindow() {
		final JFrame frame = WindowFactory.createFrame();
		frame.setLocationRelativeTo(Session2.getInstance().getMainFrame());
		Log.logger.info(strings[29]);
		JFXPanel panel = new JFXPanel();
		frame.add(panel);
		Platform.runLater(() -> {
			Log.logger.info(strings[51]);
			BrowserPanel browser = new BrowserPanel();
			panel.setScene(new Scene(browser, 750, 500));
		});
		Platform.setImplicitExit(false);
	}

	// Only the static initializer assigns the flag, so the value is fixed once the class has
	// loaded.
	public static boolean isReady() {
		return isLoaded;
	}

}
