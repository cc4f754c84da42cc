package unnamed;

/** Something a render can be projected for (a clicked scene element, say). */
public interface Projector {
}
