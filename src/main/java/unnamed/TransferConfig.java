package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import core.ScaleMode;
import geometry2.Vector2;

/**
 * The settings of one run of ScanWindow's index task (IndexBuilder): where the scans are read
 * from and the report tree is written to, the grid step (pixelScale: the size of a whole-number
 * step of the written coordinates), the depths of the tree, the point filter and the columns
 * (codecs) of each written point.
 */
public class TransferConfig {

	/** A point as the index task reads it: as in the scan, and after the offset and rotation. */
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

		/** The point's number in its scan; -1 for a point that has none. */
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

		/** The point after the offset and rotation. */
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

	/** Scan files to read (E57); null: the documents of the loader's root. */
	/** The size limits by key ({@link #getLimit(String)}). */
	public final java.util.Map<String, Integer> limits = new java.util.HashMap<>();

	/** The size limit under the key, or 0 when none is set. */
	public int getLimit(String key) {
		return limits.getOrDefault(key, 0);
	}

	public List<PointCloudLoader> sourceObjects;
	public Path sourceFolder;
	public Path targetFolder;
	/** Added to the name of each written node file. */
	public String label = "";
	public Vector2 origin;
	public double rotation;
	/** The size of one whole-number step of the written coordinates. */
	public float pixelScale;
	public float pixelOffset;
	public int maxDepth;
	public int minDepth;
	public int step;
	public boolean compress;
	/** The most points a node file holds above the deepest level. */
	public int batchSize;
	public int format;
	public boolean writeIndex;
	public int threadCount;
	/** Which points are written. */
	public Predicate<Hit> pointFilter;
	public ScaleMode scaleMode;
	/** The columns written for each point. */
	public String[] codecs;
	public String codec;
	public short sliceCount;
	public PointFormat pointFormat;
	public Date created;
	public boolean extended;
	public boolean extendedIndex;
	public long memoryLimit;
	/** The offset and rotation applied to every point; null: none. */
	public Bounds bounds;
	/** The width of the border kept around each block. */
	private int columns;

	public void setColumns(int columns) {
		this.columns = columns;
	}

	/** Sets the label, cut to at most maxLength characters. */
	public void setName(String name, int maxLength) {
		label = name.length() > maxLength ? name.substring(0, maxLength) : name;
	}
}
