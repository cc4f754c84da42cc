package image;

/** A holder's claim on an image load: the load is kept alive while {@link #isAlive(Object)} says so. */
@FunctionalInterface
public interface Handle<T> {

	/** True while the holder still wants the load of the source (null while it is loading). */
	boolean isAlive(T source);
}
