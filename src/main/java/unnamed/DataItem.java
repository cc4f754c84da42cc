package unnamed;

/**
 * A data item of a node tree entry; it is shown in the tree as a leaf.
 */
public class DataItem implements TreeElement {
}
