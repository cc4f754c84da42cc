package unnamed;

@FunctionalInterface
public interface ProgressListener {
	void onProgress(int done, int total);
}
