package unnamed;

public class TextElement {
	private final DocumentMetrics metrics;

	public TextElement(DocumentMetrics metrics) {
		this.metrics = metrics;
	}

	public DocumentMetrics getMetrics() {
		return metrics;
	}
}
