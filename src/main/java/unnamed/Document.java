package unnamed;

/** A document open in a session, found by its key ({@link Credentials#getDocument(String)}). */
public interface Document {
}
