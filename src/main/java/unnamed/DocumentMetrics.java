package unnamed;

/** A named placemark of a document: where a view shows it. */
public class DocumentMetrics {
	private final String name;

	public DocumentMetrics(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
