package unnamed;

/**
 * A scene event: a project element that the session remembers as its active event.
 */
public interface Event3 extends Document3 {
}
