package unnamed;

/** A node of a tagged-node file that refers to a document (a {@link Tag2#LOCATOR} entry). */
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
