package unnamed;

/** An element of a tree (only the type that Expression is written here; the tree nodes add their members). */
public interface TreeElement {
}
