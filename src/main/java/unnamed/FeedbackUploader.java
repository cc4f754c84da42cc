package unnamed;

import java.io.IOException;

/**
 * The object that the browser panel's page is given to call back (the names it is called by are
 * hidden with the page), and the language that the page's texts are fetched in.
 */
public class FeedbackUploader {

	public FeedbackUploader() throws IOException {
	}

	/** The language tag of the texts that the page is given: the program's language. */
	public static String fetchText() throws IOException {
		return ActivationContext.get().getLanguageTag();
	}
}
