package unnamed;

/**
 * An element of a document that a property section shows: its number, the values of its
 * properties, and how it offers each kind of property (shown, read-only or hidden).
 */
public interface Element2 {

	/** The key of an item that stands for no property of the element (an empty cell). */
	PropertyKind NO_KEY = () -> "NO_KEY";

	long getId();

	/** The element's value of the property (null: none). */
	Object getProperty(PropertyKind kind);

	/** How the element offers the kind of property. */
	EnableState getKindState(PropertyKind kind);
}
