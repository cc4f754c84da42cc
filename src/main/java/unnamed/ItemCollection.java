package unnamed;

/**
 * A scene object's parent that groups items; the project's editor opens it.
 */
public interface ItemCollection extends DefaultParent {
}
