package image;

@FunctionalInterface
public interface Handle<T> {

	boolean isAlive(T source);
}
