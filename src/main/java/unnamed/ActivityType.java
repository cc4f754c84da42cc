package unnamed;

/**
 * What an entry of a document list does to the model: adds a document.
 */
public enum ActivityType {
	ADD
}
