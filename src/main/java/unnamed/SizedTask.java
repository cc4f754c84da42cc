package unnamed;

/** A task made of several parts: its number of parts and its ratio over them all. */
public interface SizedTask {

	double getRatio();

	int getSize();
}
