package unnamed;

/** A text element of a document, at the placemark it names. */
public class TextElement {
	private final DocumentMetrics metrics;

	public TextElement(DocumentMetrics metrics) {
		this.metrics = metrics;
	}

	public DocumentMetrics getMetrics() {
		return metrics;
	}
}
