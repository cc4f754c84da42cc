package unnamed;

/** Takes the decoded vertices of a point record one by one. */
public interface Sink {
	void accept(float x, float y, float z, int color, int index);
}
