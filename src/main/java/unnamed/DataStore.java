package unnamed;

/** A store of indexed data of a document that can be searched for candidates (see {@link AbstractStore}). */
public interface DataStore {
}
