package unnamed;

/**
 * An entry of the node tree, as a catalog table keeps it by name; its members come with the
 * node tree.
 */
public class ItemEntry {
}
