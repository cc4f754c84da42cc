package unnamed;

/**
 * The document that a {@link ViewHandler} is asked whether it can show in a session. No line
 * calls a member of it: handlers only take it (with the session) to decide.
 */
public class DocumentContext {
}
