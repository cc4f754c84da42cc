package unnamed;

public enum ItemKind {
	DEFAULT, DOCUMENT;

	public static ItemKind forInstance(Instance instance) {
		return instance != null && instance.getItem() != null && instance.getItem().getDocument() != null ? DOCUMENT : DEFAULT;
	}
}
