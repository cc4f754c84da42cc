package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import core.ScaleMode;
import geometry2.Vector2;

public class TransferConfig {

	public static final class Hit {
		private final int index;
		private final double x, y, z, dx, dy, dz;

		public Hit(int index, double x, double y, double z, double dx, double dy, double dz) {
			this.index = index;
			this.x = x;
			this.y = y;
			this.z = z;
			this.dx = dx;
			this.dy = dy;
			this.dz = dz;
		}

		public int getIndex() {
			return index;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}

		public double getZ() {
			return z;
		}

		public double getDx() {
			return dx;
		}

		public double getDy() {
			return dy;
		}

		public double getDz() {
			return dz;
		}
	}

	public final java.util.Map<String, Integer> limits = new java.util.HashMap<>();

	public int getLimit(String key) {
		return limits.getOrDefault(key, 0);
	}

	public List<PointCloudLoader> sourceObjects;
	public Path sourceFolder;
	public Path targetFolder;
	public String label = "";
	public Vector2 origin;
	public double rotation;
	public float pixelScale;
	public float pixelOffset;
	public int maxDepth;
	public int minDepth;
	public int step;
	public boolean compress;
	public int batchSize;
	public int format;
	public boolean writeIndex;
	public int threadCount;
	public Predicate<Hit> pointFilter;
	public ScaleMode scaleMode;
	public String[] codecs;
	public String codec;
	public short sliceCount;
	public PointFormat pointFormat;
	public Date created;
	public boolean extended;
	public boolean extendedIndex;
	public long memoryLimit;
	public Bounds bounds;
	private int columns;

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setName(String name, int maxLength) {
		label = name.length() > maxLength ? name.substring(0, maxLength) : name;
	}
}
