package unnamed;

/**
 * A layer over a session's data: a view or panel registered with a session ({@link Session2#add})
 * that is told of the changes of the boards it shows.
 */
public interface Layer {

	/** A board changed (its name, comment, group, structure, matrix, ...); ignored unless overridden. */
	default void onChange(Resources3 event) {
	}
}
