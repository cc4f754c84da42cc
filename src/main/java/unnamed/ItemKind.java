package unnamed;

/** The kind of an item of the tree: a plain item, or one that holds a loaded document. */
public enum ItemKind {
	DEFAULT, DOCUMENT;

	/** The kind of the instance's item: DOCUMENT when the item holds a document. */
	public static ItemKind forInstance(Instance instance) {
		return instance != null && instance.getItem() != null && instance.getItem().getDocument() != null ? DOCUMENT : DEFAULT;
	}
}
