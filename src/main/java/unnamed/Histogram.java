/*
 * Counts values into equal-width bins that start at minValue, and keeps running statistics next to
 * the counts array: the total, the largest bin count, and a weighted sum for the mean.
 * Constructors build a histogram from an explicit bin layout, from value arrays with optional
 * flags, or from the brightness of an image. Values are binned through addValue, and recalculate
 * rebuilds the statistics after insertFrom splices in bins. Static helpers build plain 256-entry
 * brightness arrays and search arrays for percentile bounds or peaks. Instances can be drawn to a
 * JPG, reduced to their peaks, printed as tab-separated rows, or turned into key-value text and
 * read back, using keys from the static table.
 */
package unnamed;

import geometry2.Size;
import image.Bitmap;
import pipeline.Nullable2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class Histogram
{
	/**
	 * Keys for parse and the line prefixes for describe, filled once by the static initializer;
	 * parse and describe read different slots.
	 */
	private static final String[] table;
	private static final Color backgroundColor;
	private static final Color foregroundColor;
	/**
	 * renderWithMarkers and renderDefault pass this as the fill flag, so both draw vertical lines
	 * rather than a filled polygon.
	 */
	private static final boolean enabled = false;
	private static final Stroke stroke;
	/**
	 * Bin i covers minValue + i * binWidth up to the next edge. Null means a histogram with no
	 * bins; the getters allow null, but addValue, rendering, peak extraction and the text methods
	 * read counts.length directly.
	 */
	private int[] counts;
	private double minValue;
	private double maxValue;
	private double binWidth;
	private long total;
	/**
	 * Constructors start this at Integer.MIN_VALUE so the first bin compared replaces it; a
	 * histogram that never receives a value keeps that start value.
	 */
	private int maxCount;
	/**
	 * Sum of the values added, or, when rebuilt from counts, each count times its bin's lower
	 * edge; getMean divides it by total.
	 */
	private double weightedSum;
	
	
	// ===================== GETTERS =====================
	
	public int[] getCounts() {return counts;}
	
	public double getMinValue() {return minValue;}
	
	public double getMaxValue() {return maxValue;}
	
	public double getBinWidth() {return binWidth;}
	
	public int getMaxCount() {return maxCount;}
	
	public long getTotal() {return total;}
	
	public int getBinCount() {return counts != null ? counts.length : 0;}
	
	/**
	 * Returns 0 instead of throwing when there are no bins or the index is outside 0..length-1.
	 */
	public int getCount(int i)
	{
		return counts != null
			&& (i >= 0)
			&& (i < counts.length)
				? counts[i]
				: 0;
	}
	
	/**
	 * For example, counts {2, 1} with minValue 10 and binWidth 5 give weightedSum 2*10 + 1*15 = 35
	 * and total 3, so the mean is about 11.67.
	 */
	public double getMean() {return total == 0 ? 0 : weightedSum / total;}
	
	
	// ===================== CONSTRUCTORS =====================
	
	public Histogram() {reset();} // Empty histogram (totalBinCount = 0)
	
	/**
	 * Returns to the state of the no-argument constructor: no bins, with zero bounds, width, total
	 * and maximum count.
	 */
	public void reset()
	{
		counts      = null;
		total       = 0;
		binWidth    = 0;
		minValue    = 0;
		maxValue    = 0;
		maxCount    = 0;
	}
	
	/**
	 * Creates a fixed layout of empty bins; maxValue is the upper edge of the last bin, so 10 bins
	 * of width 0.5 from 2 give maxValue 7.
	 */
	public Histogram(int totalBinCount, double binWidth, double minValue)
	{
		this.binWidth = binWidth;
		this.minValue = minValue;
		this.maxValue = this.minValue + this.binWidth * totalBinCount;
		this.total    = 0;
		this.counts   = new int[totalBinCount];
		this.maxCount = Integer.MIN_VALUE;
	}
	
	/**
	 * Copies the caller's counts, so later changes to that array do not reach this histogram, and
	 * derives the statistics while copying.
	 */
	public Histogram(int[] counts, double binWidth, double minValue)
	{
		// Calling reset first means null counts still leave a consistent empty histogram with the
		// given width and minimum.
		reset();
		
		this.binWidth = binWidth;
		this.minValue = minValue;
		if (counts != null)
		{
			int totalBinCount = counts.length;
			maxValue = this.minValue + this.binWidth * totalBinCount;
			maxCount = Integer.MIN_VALUE;
			this.counts = new int[totalBinCount];
			total       = 0;
			for (int i = 0; i < totalBinCount; i++)
			{
				this.counts[i] = counts[i];
				if (this.counts[i] > maxCount) maxCount = this.counts[i];
				total       += counts[i];
				// The individual values are unknown here, so each count is weighted by its bin's
				// lower edge.
				weightedSum += counts[i] * (this.minValue + this.binWidth * i);
			}
		}
	}
	
	/**
	 * Stores the array without copying and keeps the given statistics as they are; only
	 * weightedSum is recomputed, from the lower bin edges. smooth and extractPeaks build their
	 * results through this constructor.
	 */
	public Histogram
	(int[] counts,
	 double minValue, double maxValue, double binWidth, long total, int maxCount)
	{
		this.counts    = counts;
		this.minValue  = minValue;
		this.maxValue  = maxValue;
		this.binWidth  = binWidth;
		this.total     = total;
		this.maxCount  = maxCount;
		weightedSum = 0;
		if (counts != null)
			for (int i = 0; i < counts.length; i++)
				weightedSum += counts[i] * (minValue + binWidth * i);
	}
	
	// Brightness histogram of the color pixels whose mask value is set
	public Histogram(@Nullable2 Bitmap binary, BufferedImage colorOriginal, int radius)
	{
		// There are 256 bins of width 1 starting at 0, so the bin index equals the brightness
		// value.
		counts   = new int[256];
		minValue = 0;
		maxValue = 255;
		binWidth = 1;
		total    = 0;
		maxCount = Integer.MIN_VALUE;
		// Without a mask the result is 256 zero bins.
		if (binary == null) return;
		int imageWidth  = binary.getWidth();
		int imageHeight = binary.getHeight();
		int colorWidth  = colorOriginal.getWidth();
		int colorHeight = colorOriginal.getHeight();
		for (int imageX = 0; imageX < imageWidth; imageX++)
		{
			for (int imageY = 0; imageY < imageHeight; imageY++)
			{
				if (binary.getValue(imageX, imageY) != 0)
				{
					// Each set mask pixel is looked up in the color image at the point
					// Numbers.mapPoint returns for it; that point must lie inside the color image,
					// or getRGB throws.
					Size c = Numbers.mapPoint
					(imageX, imageY, 0, imageWidth, radius, colorWidth);
					int    color = colorOriginal.getRGB(c.x, c.y);
					Color  C     = new Color(color);
					int    dist  = ImageIo.brightness(C.getRed(), C.getGreen(), C.getBlue());
					// Brightness above 255 is counted in the last bin.
					int    i     = dist < 256 ? dist : 255;
					counts[i]++;
					if (counts[i] > maxCount) maxCount = counts[i];
					// Adding the index is the same as adding the value, because bins have width 1
					// and start at 0.
					weightedSum += i;
					total++;
				}
			}
		}
	}
	
	// Constructor that skips what should get excluded
	public Histogram(double[] values, short[] flags, int totalBinCount)
	{
		// Starting at the infinities lets the first included value set both bounds.
		minValue = Double.POSITIVE_INFINITY;
		maxValue = Double.NEGATIVE_INFINITY;
		maxCount = Integer.MIN_VALUE;
		total    = 0;
		counts   = new int[totalBinCount];
		// Min and max Values
		if (flags == null)
		{
			for (int i = 0; i < values.length; i++)
			{
				if (values[i] < minValue) minValue = values[i];
				if (values[i] > maxValue) maxValue = values[i];
			}
		}
		else
			for (int i = 0; i < values.length; i++)
			{
				// Only entries whose flag is exactly 1 take part in both the bounds and the
				// counts.
				if (flags[i] == 1)
				{
					if (values[i] < minValue) minValue = values[i];
					if (values[i] > maxValue) maxValue = values[i];
				}
			}
		// Dividing by one less than the bin count puts the maximum in the last bin. For example,
		// values from 0 to 9 with 10 bins give width 1, and 9 maps to index 9.
		binWidth = (maxValue - minValue) / (totalBinCount - 1);
		// Build histogram
		if (flags == null)
		{
			for (int i = 0; i < values.length; i++)
				addValue(values[i]);
		}
		else
			for (int i = 0; i < values.length; i++)
				if (flags[i] == 1)
					addValue(values[i]);
	}
	
	// Constructor that skips what should get excluded
	public Histogram(double[] values, short[] flags, double binWidth)
	{
		this.binWidth = binWidth;
		minValue      = Double.POSITIVE_INFINITY;
		maxValue      = Double.NEGATIVE_INFINITY;
		maxCount      = Integer.MIN_VALUE;
		total         = 0;
		// Min and max Values
		if (flags == null)
		{
			for (int i = 0; i < values.length; i++)
			{
				if (values[i] < minValue) minValue = values[i];
				if (values[i] > maxValue) maxValue = values[i];
			}
		}
		else
			for (int i = 0; i < values.length; i++)
			{
				if (flags[i] == 1)
				{
					if (values[i] < minValue) minValue = values[i];
					if (values[i] > maxValue) maxValue = values[i];
				}
			}
		// Creates enough bins for the maximum to get an index. For example, min 0, max 2.5 and
		// width 1 give 1 + 2 = 3 bins, and 2.5 lands in index 2.
		int totalBinCount = 1 + (int) ((maxValue - minValue) / this.binWidth);
		counts = new int[totalBinCount];
		// Build histogram
		if (flags == null)
		{
			for (int i = 0; i < values.length; i++)
				addValue(values[i]);
		}
		else
			for (int i = 0; i < values.length; i++)
				if (flags[i] == 1)
					addValue(values[i]);
	}
	
	/**
	 * Uses a fixed layout instead of one derived from the data, so a value whose computed index
	 * falls outside the array is dropped by addValue.
	 */
	public Histogram
	(double[] values, short[] flags,
	 int binCount, double binWidth, double minValue)
	{
		this.binWidth = binWidth;
		this.minValue = minValue;
		this.maxValue = this.minValue + this.binWidth * binCount;
		this.total    = 0;
		this.counts   = new int[binCount];
		this.maxCount = Integer.MIN_VALUE;
		// Build histogram
		if (flags == null)
		{
			for (int i = 0; i < values.length; i++)
			{
				addValue(values[i]);
			}
		}
		else
			for (int i = 0; i < values.length; i++)
				if (flags[i] == 1)
					addValue(values[i]);
	}
	
	
	// ===================== ADD VALUES =====================
	
	// Returns the index into which the value went
	public int addValue(double x)
	{
		// For example, minValue 10, binWidth 2 and x 15 give index 2.
		int i = (int) ((x - minValue) / binWidth);
		if ((i >= 0) && (i < counts.length))
		{
			counts[i]++;
			if (counts[i] > maxCount) maxCount = counts[i];
			if (x < minValue) minValue = x;
			if (x > maxValue) maxValue = x;
			weightedSum += x;
			total++;
		}
		// The index is returned even when it was out of range and nothing changed, so callers can
		// spot values that fell outside by a negative index or one at least counts.length.
		return i;
	}
	
	/**
	 * Rebuilds total, weightedSum, maxCount and maxValue from the counts, using the current
	 * minValue and binWidth. With null counts, only total and weightedSum are reset.
	 */
	private void recalculate()
	{
		total       = 0;
		weightedSum = 0;
		if (counts == null) return;
		maxValue = minValue + binWidth * counts.length;
		maxCount = Integer.MIN_VALUE;
		for (int i = 0; i < counts.length; i++)
		{
			if (counts[i] > maxCount) maxCount = counts[i]; 
			total       += counts[i];
			weightedSum += counts[i] * (minValue + binWidth * i);
		}
	}
	
	
	// ===================== BUILD FROM ANOTHER HISTOGRAM =====================
	
	// toIndex     = "counts.length" would be appending.
	// insertCount = "other.counts.length" would insert everything.
	public void insertFrom
	(int toIndex,
	 Histogram other, int fromIndex, int insertCount)
	{
		// Splices bins into this histogram and then rebuilds the statistics. For example, counts
		// {1,2,3}, toIndex 1 and other {7,8} with fromIndex 0 and insertCount 2 give head 1, tail
		// 2 and the result {1,7,8,2,3}. The inserted bins take on this histogram's minValue and
		// binWidth, and fromIndex + insertCount must not go past the end of other.counts.
		if (insertCount == 0) return;
		if ((other == null)
			|| (other.counts == null)
			|| (other.counts.length == 0))
			return;
		// The old array is kept so it can still be read while counts is replaced.
		int[]             countsOld = counts;
		final int[] countsNew = other.counts;
		// Prepare sizes
		int oldSize = countsOld != null ? countsOld.length : 0;
		// toIndex is clamped into 0..oldSize, so out-of-range targets turn into a prepend or an
		// append.
		int head    = toIndex < 0 ? 0 : (toIndex > oldSize) ? oldSize : toIndex;
		int newSize = oldSize + insertCount;
		int tail    = oldSize - head;
		// Shift new array
		counts = new int[newSize];
		for (int i = 0; i < head; i++)
			counts[i] = countsOld[i];
		// The bins after the insertion point are copied from the end backwards, so they land after
		// the gap.
		for (int i = 0; i < tail; i++)
			counts[newSize - 1 - i] = countsOld[oldSize - 1 - i];
		// Fill in the space
		for (int i = 0; i < insertCount; i++)
			counts[head + i] = countsNew[fromIndex + i];
		// Recalculate stats
		recalculate();
	}
	
	/**
	 * Appends all of other's bins. When other or its counts are null, insertCount is 0 and
	 * insertFrom returns without changing anything.
	 */
	public void append2( Histogram other)
	{
		int size = counts != null ? counts.length : 0;
		insertFrom
		(size, other, 0, other != null && other.counts != null ? other.counts.length : 0);
	}
	
	
	// ===================== HISTOGRAM PERCENTILE =====================
	
	public static int[] findPercentileBounds
	(int[] hist, double percentile, int minimumSize)
	{
		int sum     = 0;
		int leftIdx = 0, rightIdx = hist.length - 1;
		for (int i = 0; i < hist.length; i++)
			sum += hist[i];
		double threshold = percentile * sum;
		int    tempSum   = 0;
		for (int i = 0; i < hist.length; i++)
		{
			if (tempSum + hist[i] < threshold)
			{
				tempSum += hist[i];
				leftIdx = i;
			}
			else
				break;
		}
		tempSum = 0;
		for (int i = hist.length - 1; i >= 0; i--)
		{
			if (tempSum + hist[i] < threshold)
			{
				tempSum += hist[i];
				rightIdx = i;
			}
			else
				break;
		}
		// Widens a range that is too narrow by moving the left bound. For example, left 4, right 5
		// and minimumSize 3 give left 2. If that would go negative, the range becomes
		// 0..minimumSize instead.
		if ((rightIdx - leftIdx) < minimumSize)
		{
			leftIdx = rightIdx - minimumSize;
			if (leftIdx < 0)
			{
				leftIdx  = 0;
				rightIdx = minimumSize;
			}
		}
		return new int[]
			{leftIdx, rightIdx};
	}
	
	
	// ===================== BUILD HISTOGRAMS =====================
	
	// Histogram of brightness of a bitmap
	public static int[] histogramOf(BufferedImage img)
	{
		final int[] histogram = new int[256];
		for (int x = 0; x < img.getWidth(); x++)
		{
			for (int y = 0; y < img.getHeight(); y++)
			{
				int    color  = img.getRGB(x, y);
				Color  c      = new Color(color);
				int    dist   = ImageIo.brightness
					(c.getRed(), c.getGreen(), c.getBlue());
				int    bright = dist < 256 ? dist : 255;
				histogram[bright]++;
			}
		}
		return histogram;
	}
	
	/**
	 * The region is clipped to the image, so pixels of a rectangle that lies partly outside are
	 * skipped rather than causing an error.
	 */
	public static int[] histogramOfRegion
	(BufferedImage img, int x, int y, int width, int height)
	{
		int[] hist = new int[256];
		for (int aX = x; aX < x + width; aX++)
		{
			if (aX >= 0 && aX < img.getWidth())
			{
				for (int aY = y; aY < y + height; aY++)
				{
					if (aY >= 0 && aY < img.getHeight())
					{
						int    color  = img.getRGB(aX, aY);
						Color  c      = new Color(color);
						int    dist   = ImageIo.brightness
							(c.getRed(), c.getGreen(), c.getBlue());
						int    bright = (dist < 256) ? dist : 255;
						hist[bright]++;
					}
				}
			}
		}
		return hist;
	}
	
	/**
	 * Reads the first width * height bytes, so the array must be at least that long.
	 */
	public static int[] histogramOfBytes
	(byte[] bytes, int width, int height, boolean includeZeroBin)
	{
		final int[] hist = new int[256];
		for (int i = 0; i < width * height; i++)
		{
			// The mask makes the byte unsigned, giving 0..255.
			int bright = bytes[i] & 0xFF;
			if (bright >= 256) bright = 255;
			// When includeZeroBin is false, zero bytes are not counted and bin 0 stays at zero.
			if ((bright != 0) || includeZeroBin)
				hist[bright]++;
		}
		return hist;
	}
	
	/**
	 * The int from getColor is read as packed RGB, the same way as image pixels.
	 */
	public static int[] histogramOfColors(List<Candidate> candidates)
	{
		final int[] histogram = new int[256];
		for (Candidate candidate : candidates)
		{
			int    color  = candidate.getColor();
			Color  c      = new Color(color);
			int    dist   = ImageIo.brightness
				(c.getRed(), c.getGreen(), c.getBlue());
			int    bright = dist < 256 ? dist : 255;
			histogram[bright]++;
		}
		return histogram;
	}

	/**
	 * Each integer is read as a packed RGB color, then binned by brightness.
	 */
	public static int[] histogramOfIntegers(List<Integer> integers)
	{
		final int[] histogram = new int[256];
		for (Integer i : integers)
		{
			int   integer = i;
			Color c       = new Color(integer);
			int   dist    = ImageIo.brightness(c.getRed(), c.getGreen(), c.getBlue());
			int   bright  = dist < 256 ? dist : 255;
			histogram[bright]++;
		}
		return histogram;
	}

	/**
	 * Each integer is used directly as a bin index; values of 255 and above are skipped, so bin
	 * 255 always stays zero, and a negative value throws.
	 */
	public static int[] histogramOfBoundedIntegers(List<Integer> integers)
	{
		final int[] histogram = new int[256];
		for (Integer i : integers)
		{
			int count = i;
			if (count < 255) histogram[count]++;
		}
		
		return histogram;
	}

	// ===================== DRAWING =====================
	
	public void renderImage
	(double Vmin, double Vmax,
	 int width, int height, String path,
	 Color backgroundColor, Color foregroundColor, boolean fill,
	 Stroke stroke, @Nullable2 List<Integer> ticks)
	{
		// Find max entry
		int maxEntry = 0;
		for (int aI = 0; aI < counts.length; aI++)
		{
			if (counts[aI] > maxEntry)
				maxEntry = counts[aI];
		}
		int     maxYCoord = (int) (0.8f * height);
		// Other parameters
		double span       = Vmax - Vmin;
		double binSize    = binWidth * width / span;
		double densityV   = width / span;
		// Left edge of the current bin
		double xBin       = (minValue - Vmin) * width / span;
		// Render
		BufferedImage image  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D    render = image.createGraphics();
		int           x_, y_;
		render.setColor(backgroundColor);
		render.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Tick lines use the inverse of the foreground color and are drawn before the histogram,
		// so the bars paint over them.
		if (ticks != null)
		{
			render.setStroke(stroke);
			render.setColor
			(new Color
					(255 - foregroundColor.getRed(),
					 255 - foregroundColor.getGreen(),
					 255 - foregroundColor.getBlue()));
			for (int tick : ticks)
			{
				x_ = tick;
				y_ = 0;
				render.drawLine(x_, y_, x_, height);
			}
		}
		x_ = (int) xBin;
		y_ = height - 1;
		int[] xPoly = new int[counts.length + 2];
		int[] yPoly = new int[counts.length + 2];
		xPoly[0] = x_;
		yPoly[0] = y_;
		// Each bin advances the x position by densityV. When every count is zero, the float
		// division gives NaN, which casts to 0, so the curve lies on the bottom row.
		for (int i = 0; i < counts.length; i++)
		{
			xBin += densityV;
			x_    = xPoly[1 + i] = (int) xBin;
			y_    = yPoly[1 + i]
				= height - 1 - (int) ((float) maxYCoord * counts[i] / maxEntry);
		}
		// The first and last points sit on the bottom row, closing the polygon against the
		// baseline.
		xPoly[1 + counts.length] = x_;
		yPoly[1 + counts.length] = height - 1;
		render.setColor(foregroundColor);
		if (!fill)
		{
			render.setStroke(stroke);
			// Without fill, each point gets a vertical line from the bottom edge up to its height;
			// the closing point is left out.
			for (int i = 0; i < xPoly.length - 1; i += 1)
				render.drawLine
					(xPoly[i], height, xPoly[i], yPoly[i]);
		}
		else
			render.fillPolygon(new Polygon(xPoly, yPoly, xPoly.length));
		// Save everything
		render.dispose();
		// The image is saved as a JPG at path through ImageIo.save.
		ImageIo.save(image, path, ImageFormat.JPG);
	}
	
	/**
	 * Each bin takes one value unit of the range, and the drawing uses the static colors and
	 * stroke.
	 */
	public void renderWithMarkers
	(int width, int height, String path, @Nullable2 List<Integer> ticks)
	{
		renderImage
		(minValue, minValue + counts.length, width, height, path,
		 backgroundColor, foregroundColor, enabled, stroke, ticks);
	}
	
	/**
	 * Draws a square image whose side is the bin count, with no ticks.
	 */
	public void renderDefault(String path)
	{
		int size = counts.length;
		renderImage
		(minValue, minValue + counts.length, size, size, path,
		 backgroundColor, foregroundColor, enabled, stroke, null);
	}
	
	
	// ===================== PEAK EXTRACTION =====================
	
	private Histogram smooth(int windowSize)
	{
		int    size       = counts.length;
		int    maxEntry   = Integer.MIN_VALUE;
		int    total      = 0;
		int    windowHalf = windowSize / 2;
		int[] newCounts = new int[size];
		for (int i = 0; i < size; i++)
		{
			// For each entry
			int sum = 0;
			for (int aWinIdx = 0; aWinIdx < windowSize; aWinIdx++)
			{
				// Sum over the window around
				int idx = i - windowHalf + aWinIdx;
				if (idx >= 0 && idx < size)
					sum += counts[idx];
			}
			newCounts[i] = sum;
			if (sum > maxEntry) maxEntry = sum;
			total += sum;
		}
		return new Histogram
			(newCounts, minValue, maxValue, binWidth, total, maxEntry);
	}
	
	/**
	 * Smooths the counts, keeps the local maxima of the smoothed counts at bins whose raw count is
	 * positive, and can drop peaks that are too small. It then lets larger peaks clear nearby
	 * smaller ones within dilateSize / 2 bins. The result has the smoothed height at each
	 * surviving peak and zero elsewhere. At least two bins are needed, because the first bin is
	 * compared with counts[1].
	 */
	public Histogram extractPeaks
	(int dilateSize, boolean discardSmall, double smallThreshold)
	{
		Histogram smoothHist      = smooth(dilateSize);
		int[]     counts          = smoothHist.getCounts();
		int       smoothMaxCount  = smoothHist.getMaxCount();
		int       dilateSizeHalf  = dilateSize / 2;
		int       newMaxCount     = Integer.MIN_VALUE;
		int       peakCount       = 0;
		int       size            = this.counts.length;
		int[]     bins            = new int[size];
		boolean[] peakDetected    = new boolean[size];
		// Collect maxima
		for (int i = 0; i < size; i++)
		{
			if (this.counts[i] > 0)
			{
				boolean isPeak = false;
				// The first bin counts as a peak when it is not lower than its neighbour, but the
				// last bin must be strictly higher than its neighbour.
				if (i == 0)
				{
					isPeak = (counts[1] <= counts[0]);
				}
				else if (i == size - 1)
				{
					isPeak = (counts[i - 1] < counts[i]);
				}
				else if (counts[i - 1] <= counts[i]
					&& counts[i + 1] <= counts[i])
				{
					isPeak = true;
				}
				if (isPeak)
				{
					bins[i]         = counts[i];
					peakDetected[i] = true;
					if (bins[i] > newMaxCount)
						newMaxCount = bins[i];
					peakCount++;
				}
			}
		}
		// Ignore small peaks
		if (discardSmall)
		{
			// The threshold is relative to the smoothed maximum. For example, smallThreshold 0.1
			// with a smoothed maximum of 50 drops peaks of 5 or less.
			int thresh = (int) (smallThreshold * smoothMaxCount); // Relative to smoothed
			for (int i = 0; i < bins.length; i++)
			{
				if (peakDetected[i])
				{
					if (counts[i] <= thresh)
					{
						bins[i]         = 0;
						peakDetected[i] = false;
					}
				}
			}
		}
		// Discard close peaks (larger peaks suppress their neighbours)
		List<Integer> peakValues = new ArrayList<>();
		List<Integer> positions = new ArrayList<>(); 
		for (int i = 0; i < bins.length; i++)
		{
			if (peakDetected[i])
			{
				int insertPos = -1;
				int val       = bins[i];
				int count     = 0;
				for (int comp : peakValues)
				{
					if (val > comp)
					{
						insertPos = count;
						break;
					}
					count++;
				}
				if (insertPos == -1)
				{
					peakValues.add(val);
					positions.add(i);
				}
				else
				{
					peakValues.add(insertPos, val);
					positions.add(insertPos, i);
				}
			}
		}
		boolean[] existingPeak = new boolean[size];
		for (int i = 0; i < bins.length; i++)
		{
			existingPeak[i] = false;
		}
		// Peaks are visited from largest to smallest. A peak that is still detected is marked
		// existing, and neighbours within the radius that are not already marked lose their
		// detection, so smaller peaks nearby are suppressed.
		for (int peakIndex = 0; peakIndex < peakValues.size(); peakIndex++)
		{
			int pos = positions.get(peakIndex);
			for (int i = -dilateSizeHalf; i <= dilateSizeHalf; i++)
			{
				if (i != 0)
				{
					int index = pos + i;
					if (index >= 0 && index < bins.length)
					{
						if (!existingPeak[index])
							peakDetected[index] = false;
					}
				}
				else
				{
					if (peakDetected[pos])
						existingPeak[pos] = true;
				}
			}
		}
		// Combine
		int[] peakHist = new int[size];
		int   peakTotal    = 0;
		int   peakMaxCount = Integer.MIN_VALUE;
		for (int i = 0; i < bins.length; i++)
		{
			// Only peaks that survived suppression keep their smoothed height.
			int histVal    = (peakDetected[i]) ? bins[i] : 0;
			peakHist[i] = histVal;
			peakTotal += histVal;
			if (histVal > peakMaxCount) peakMaxCount = histVal;
		}
		return new Histogram
		(peakHist, minValue, maxValue, binWidth, peakTotal, peakMaxCount);
	}
	
	
	// ===================== TEXT REPORT =====================
	
	// The lower edge of each bin, tab-separated
	public void printHeader(PrintWriter out)
	{
		// Each value starts with a tab, so the columns line up under the label that printSection
		// and printSeries write first. For example, minValue 0, width 2.5 and three bins print
		// "\t0.0\t2.5\t5.0".
		for (int i = 0; i < counts.length; i++)
			out.print("\t" + (minValue + binWidth * i));
		out.println();
	}
	
	// The count of the list's values in each bin
	public void printSection(PrintWriter out, List<Long> values, String label)
	{
		out.print(label);
		for (int count : countsOf(values))
			out.print("\t" + count);
		out.println();
	}
	
	// The share of the list's values in each bin
	public void printSeries(PrintWriter out, List<Long> values, String label)
	{
		out.print(label);
		for (int count : countsOf(values))
			out.print("\t" + (values.isEmpty() ? 0 : (double) count / values.size()));
		out.println();
	}
	
	// The values per bin; the upper edge falls into the last bin
	private int[] countsOf(List<Long> values)
	{
		int[] binned = new int[counts.length];
		for (long value : values)
		{
			// A width of zero or less puts every value in bin 0. Indices are clamped, so values
			// below the range go to bin 0. For example, min 0, width 10 and three bins send 35 to
			// index 3, which is clamped to 2. There must be at least one bin.
			int i = binWidth > 0 ? (int) ((value - minValue) / binWidth) : 0;
			binned[Math.max(0, Math.min(counts.length - 1, i))]++;
		}
		return binned;
	}
	
	
	// ===================== SERIALIZATION =====================
	
	public static Histogram fromString(String string)
	{
		// Starts from an empty histogram so that fields with no line in the text keep their reset
		// values.
		Histogram instance = new Histogram();
		instance.parse(string);
		return instance;
	}
	
	public void parse(String content)
	{
		counts      = null;
		binWidth    = 0;
		minValue    = 0;
		maxValue    = 0;
		total       = 0;
		maxCount    = 0;
		weightedSum = 0;
		int    binSize = 0;
		String data    = "";
		// Each line is split into a key and a value; the value is used only when the split gives
		// exactly two parts. Unknown keys are ignored, a later line with the same key overrides an
		// earlier one, and malformed numbers throw NumberFormatException.
		String[] lines = content.split("\n");
		for (int iLine = 0; iLine < lines.length; iLine++)
		{
			String   aLine = lines[iLine];
			String[] parts = aLine.split(table[9]);
			String code = parts[0];
			String tail = parts.length == 2 ? parts[1] : "";
			if (code.equals(table[15]))
				minValue = Double.parseDouble(tail.trim());
			else if (code.equals(table[6]))
				maxValue = Double.parseDouble(tail.trim());
			else if (code.equals(table[1]))
				binWidth = Double.parseDouble(tail.trim());
			else if (code.equals(table[2]))
				total = Long.parseLong(tail.trim());
			else if (code.equals(table[16]))
				weightedSum = Double.parseDouble(tail.trim());
			else if (code.equals(table[8]))
				maxCount = Integer.parseInt(tail.trim());
			else if (code.equals(table[4]))
				binSize = Integer.parseInt(tail.trim());
			else if (code.equals(table[13]))
				data = tail.trim();
		}
		// Bins are created only when a positive bin count was read; otherwise counts stays null,
		// as in an empty histogram.
		if (binSize > 0)
		{
			counts = new int[binSize];
			if (!PathChecks.isEmpty(data))
			{
				String[] dataLines = data.split("");
				for (int i = 0; i < dataLines.length; i++)
					counts[i] = Integer.parseInt(dataLines[i].trim());
			}
		}
	}
	
	public List<String> describe()
	{
		// Writes one line per statistic, each a table prefix followed by the value, and a final
		// line with the bin counts. There must be bins.
		int totalBinCount = counts.length;
		List<String> lines = new ArrayList<>();
		lines.add(table[7] + totalBinCount);
		lines.add(table[12] + minValue);
		lines.add(table[11] + maxValue);
		lines.add(table[0] + binWidth);
		lines.add(table[3] + total);
		lines.add(table[14] + weightedSum);
		lines.add(table[10] + maxCount);
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < totalBinCount; i++)
		{
			data.append(counts[i]);
			if (i < totalBinCount - 1) data.append("");
		}
		lines.add(table[5] + data.toString());
		return lines;
	}

	public int findCenterIndex(int minCount)
	{
		// Searches from the middle bin toward each end and returns the closer result; on equal
		// distance the left one wins. For example, with 10 bins, start 5, and hits at 7 and 2, the
		// distances are 2 and 3, so 7 is returned.
		int start = getBinCount() / 2;
		final int totalBinCount = getBinCount();
		int rightIndex = findNearestPeak(getCounts(), start, totalBinCount - 1, totalBinCount, start, true, minCount);
		int leftIndex = findNearestPeak(getCounts(), start, 0, totalBinCount, start, true, minCount);

		return Math.abs(rightIndex - start) < Math.abs(leftIndex - start) ? rightIndex : leftIndex;
	}

	public static int findFirstAbove(int[] counts, int start, int radius, int totalBinCount, int minCount)
	{
		// The window is start plus or minus radius, clipped to the array. For example, counts
		// {0,3,9,1} with start 1, radius 2 and minCount 4 scan 0..3 and return 2; -1 means no bin
		// was above minCount.
		int startIndex = Math.max(start - 1 * radius, 0);
		int endIndex = Math.min(start + 1 * radius, totalBinCount - 1);
		for (int i = startIndex; i <= endIndex; i++)
		{
			int count = counts[i];
			if (count > 0)
			{
				if (count <= minCount) continue;
				return i;
			}
		}

		return -1;
	}

	public static int findNearestPeak(int[] counts, int start, int end, int totalBinCount, int defaultIndex, boolean findFirstAboveMin, int minimumCount)
	{
		// Walks from start toward end, both included. With findFirstAboveMin, it returns the first
		// positive count above minimumCount. Otherwise it tracks the highest count strictly above
		// the count at defaultIndex, keeping the earlier bin on ties. A defaultIndex of -1 starts
		// from Integer.MIN_VALUE, so any positive bin can win.
		int sign = end < start ? -1 : 1;
		int peakIndex = defaultIndex;
		int maxValue = peakIndex != -1 ? counts[peakIndex] : Integer.MIN_VALUE;
		for (int i = 0; i <= Math.abs(end - start); i++)
		{
			int index = start + sign * i;
			// Indices outside 0..totalBinCount-1 are skipped, so end may lie past either edge of
			// the array.
			if (!(index >= 0 && index < totalBinCount)) continue;
			int count = counts[index];
			if (count <= 0) continue;
			if (findFirstAboveMin && count > minimumCount) return index;
			if (count > maxValue)
			{
				peakIndex = index;
				maxValue = counts[peakIndex];
			}
		}

		return peakIndex;
	}
	
	
	// ===================== STATIC DATA =====================
	
	static
	{
		// The second unpack call starts at the index the first one returned, so the two calls fill
		// consecutive slots of the table.
		String[] strings = new String[17];
		int count = unpack(strings, 0, "", 12, 66);
		unpack(strings, count, "", 9, 96);
		table = strings;
		
		backgroundColor = Color.BLACK;
		foregroundColor = Color.GREEN;
		stroke             = new BasicStroke(1);
	}
	
	// Reads length-prefixed chunks from the packed string and decodes each one into the table
	private static int unpack(String[] target, int count, String packed, int chunkLength, int key)
	{
		// The first chunk's length comes from the argument; each later length is the character
		// value stored just before its chunk. The return value is the next free slot.
		int position = 0;
		// With nothing to read, every slot from count to the end is filled and the array length is
		// returned, so any following call starts at the end.
		if (packed.isEmpty())
		{
			java.util.Arrays.fill(target, count, target.length, "");
			return target.length;
		}
		while (true)
		{
			target[count++] = decode(packed.substring(position, position + chunkLength), key);
			position += chunkLength;
			if (position >= packed.length()) return count;
			chunkLength = packed.charAt(position);
			position++;
		}
	}
	
	private static String decode(String encoded, int key)
	{
		// Each character is XORed with key XOR a value chosen by its position modulo 7. Because
		// XOR undoes itself, decoding the output again with the same key gives back the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int aCase;
			switch (i % 7)
			{
			case 0:
				aCase = 6;
				break;
			case 1:
				aCase = 91;
				break;
			case 2:
				aCase = 121;
				break;
			case 3:
				aCase = 86;
				break;
			case 4:
				aCase = 63;
				break;
			case 5:
				aCase = 8;
				break;
			default:
				aCase = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ aCase));
		}
		return new String(chars).intern();
	}
}
