package unnamed;

/** Marks an element that is stored with the project. */
public interface Persistent {
}
