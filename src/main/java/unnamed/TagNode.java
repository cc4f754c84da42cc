package unnamed;

public class TagNode {
	private final Document2 document;

	public TagNode(Document2 document) {
		this.document = document;
	}

	public Tag2 getTag() {
		return Tag2.LOCATOR;
	}

	public Document2 getDocument() {
		return document;
	}
}
