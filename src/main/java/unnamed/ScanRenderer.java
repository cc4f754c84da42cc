package unnamed;

import java.util.function.Consumer;

public class ScanRenderer {

	final ScanPosition position;
	final int[] scales;
	final int[] fields;
	final Consumer<Double> onProgress;
	final int sceneIndex;
	final boolean hasRange, hasU, hasV;

	public ScanRenderer(ScanPosition position, int scaleX, int scaleY, int scaleZ, int posX, int posY, int posZ,
			int posW, int posA, int posB, Consumer<Double> onProgress, int sceneIndex, boolean hasRange, boolean hasU,
			boolean hasV) {
		this.position = position;
		this.scales = new int[] { scaleX, scaleY, scaleZ };
		this.fields = new int[] { posX, posY, posZ, posW, posA, posB };
		this.onProgress = onProgress;
		this.sceneIndex = sceneIndex;
		this.hasRange = hasRange;
		this.hasU = hasU;
		this.hasV = hasV;
	}
}
