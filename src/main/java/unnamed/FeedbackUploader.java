package unnamed;

import java.io.IOException;

public class FeedbackUploader {

	public FeedbackUploader() throws IOException {
	}

	public static String fetchText() throws IOException {
		return ActivationContext.get().getLanguageTag();
	}
}
