package unnamed;

public interface Sink {
	void accept(float x, float y, float z, int color, int index);
}
