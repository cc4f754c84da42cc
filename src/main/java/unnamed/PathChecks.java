package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.FileUtils;

/**
 * Small static checks and helpers shared by many classes: empty/blank/null tests for strings,
 * arrays, collections and paths, equality, clamping, formatting, the 4-byte int coding of the
 * packed binary records and the data streams over files, buffers and arrays.
 */
public final class PathChecks {

	private PathChecks() {
	}

	/** Whether the string is null or has no characters. */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** Whether the array is null or has no elements. */
	public static boolean isEmpty(Object[] a) {
		return a == null || a.length == 0;
	}

	/** Whether the collection is null or has no elements. */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/** Whether the path is null or empty. */
	public static boolean isEmpty(Path p) {
		return p == null || p.toString().isEmpty();
	}

	/** Same as {@link #isEmpty(String)}. */
	public static boolean e(String s) {
		return isEmpty(s);
	}

	/** Same as {@link #isEmpty(String)}. */
	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	/** Whether the text is null or has no characters. */
	public static boolean isEmptyText(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/** Whether the list is null or has no elements. */
	public static boolean isEmptyList(List<?> l) {
		return isEmpty(l);
	}

	/** Whether the array is null or has no elements. */
	public static boolean isEmptyArray(Object[] a) {
		return isEmpty(a);
	}

	/** Whether the string is null or holds only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.isBlank();
	}

	/** Whether the array is null or each of its strings is blank. */
	public static boolean isBlank(String[] a) {
		if (a != null)
			for (String s : a)
				if (!isBlank(s))
					return false;
		return true;
	}

	/** Whether the path is null. */
	public static boolean isNull(Path p) {
		return p == null;
	}

	/** Whether no file is given: null or an empty name. */
	public static boolean isUnset(File f) {
		return f == null || f.getPath().isEmpty();
	}

	/** Whether no path is given: null or empty. */
	public static boolean isUnset(Path p) {
		return isEmpty(p);
	}

	/** Whether the path is null or names nothing that exists. */
	public static boolean isMissing(Path p) {
		return p == null || !Files.exists(p);
	}

	/** Whether the file can't be taken: null or not existing. */
	public static boolean isExcluded(File f) {
		return f == null || !f.exists();
	}

	/** Whether the path can't be taken: null or not existing. */
	public static boolean isExcluded(Path p) {
		return isMissing(p);
	}

	/** Whether the path is given and exists. */
	public static boolean isUsable(Path p) {
		return !isMissing(p);
	}

	private static Registry2[] cache;

	/** The registries cached for the table renderers; nothing fills them, so this is null. */
	public static Registry2[] getCache() {
		return cache;
	}

	/** Whether the type code names a tag of the tagged-node files (see {@link Tag2}). */
	public static boolean isValidType(int type) {
		return type == (short) type && Tag2.fromCode((short) type) != Tag2.UNDEFINED;
	}

	/** The program's version from its package (empty when run from the class folders). */
	public static String versionInfo() {
		return Objects.toString(PathChecks.class.getPackage().getImplementationVersion(), "");
	}

	/** Whether the path exists and can't be written. */
	public static boolean isReadOnly(Path p) {
		return p != null && Files.exists(p) && !Files.isWritable(p);
	}

	/** Whether the value is {@code Boolean.TRUE}. */
	public static boolean isTrue(Boolean b) {
		return Boolean.TRUE.equals(b);
	}

	/** Null-safe equality. */
	public static boolean isEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	/** Null-safe string equality, ignoring case when asked. */
	public static boolean matches(String a, String b, boolean ignoreCase) {
		if (a == null || b == null)
			return a == b;
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	/** Same as {@link #matches(String, String, boolean)}. */
	public static boolean areEqual(String a, String b, boolean ignoreCase) {
		return matches(a, b, ignoreCase);
	}

	/** Whether both dates fall on the same day of the local calendar. */
	public static boolean isSameDate(Date a, Date b) {
		if (a == null || b == null)
			return a == b;
		ZoneId zone = ZoneId.systemDefault();
		return a.toInstant().atZone(zone).toLocalDate().equals(b.toInstant().atZone(zone).toLocalDate());
	}

	/** The results of the function for each item, in order. */
	@SafeVarargs
	public static <E, T> List<T> listOf(Function<E, T> function, E... items) {
		List<T> list = new ArrayList<>();
		for (E item : items)
			list.add(function.apply(item));
		return list;
	}

	/** The value limited to [min, max]. */
	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The value limited to [min, max]. */
	public static float a(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The function's result for the value, or the fallback when the value is null. */
	public static <T, R> R pick(T value, Function<? super T, ? extends R> f, R fallback) {
		return value == null ? fallback : f.apply(value);
	}

	/** A modifiable list of the strings. */
	public static List<String> asList(String[] a) {
		return a == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(a));
	}

	/** The elements of a followed by those of b. */
	public static <T> T[] concat(T[] a, T[] b) {
		T[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/** The pattern filled with the arguments ({@link MessageFormat}). */
	public static String format(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}

	/** The float as text that {@link Float#parseFloat} reads back. */
	public static String formatFloat(float f) {
		return Float.toString(f);
	}

	/** A byte count as readable size, with its sign. */
	public static String formatSize(long bytes) {
		return (bytes < 0 ? "-" : "") + FileUtils.byteCountToDisplaySize(Math.abs(bytes));
	}

	/** Appends the value padded with spaces to the width, on the left unless leftAlign. */
	public static void appendPadded(int value, int width, StringBuilder sb, boolean leftAlign) {
		String s = Integer.toString(value);
		if (leftAlign)
			sb.append(s);
		for (int i = s.length(); i < width; i++)
			sb.append(' ');
		if (!leftAlign)
			sb.append(s);
	}

	/** Same as {@link #appendPadded(int, int, StringBuilder, boolean)}; whole numbers are written without a fraction. */
	public static void appendPadded(double value, int width, StringBuilder sb, boolean leftAlign) {
		String s = value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value);
		if (leftAlign)
			sb.append(s);
		for (int i = s.length(); i < width; i++)
			sb.append(' ');
		if (!leftAlign)
			sb.append(s);
	}

	/**
	 * The int as 4 bytes, least significant first: the packed records go to OpenCL buffers,
	 * which the devices read in their native (little-endian) order.
	 */
	public static byte[] intToBytes(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	/** The int of 4 bytes, least significant first (see {@link #intToBytes}). */
	public static int bytesToInt(byte[] b) {
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	/** A data stream over the file. */
	public static DataInputStream openInput(File file) throws FileNotFoundException {
		return fileInput(new FileInputStream(file));
	}

	/** A buffered data stream over the file stream. */
	public static DataInputStream fileInput(FileInputStream in) {
		return streamInput(in);
	}

	/** A buffered data stream over the stream. */
	public static DataInputStream streamInput(InputStream in) {
		return new DataInputStream(new BufferedInputStream(in));
	}

	/** A data stream over the bytes. */
	public static DataInputStream byteArrayInput(byte[] data) {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/** A data stream reading the buffer's remaining bytes (and moving its position). */
	public static DataInputStream bufferInput(ByteBuffer data) {
		return new DataInputStream(new InputStream() {
			@Override
			public int read() {
				return data.hasRemaining() ? data.get() & 0xFF : -1;
			}

			@Override
			public int read(byte[] b, int off, int len) {
				if (len == 0)
					return 0;
				if (!data.hasRemaining())
					return -1;
				int n = Math.min(len, data.remaining());
				data.get(b, off, n);
				return n;
			}
		});
	}

	/** A data stream writing at the file's pointer. */
	public static DataOutputStream randomAccessOutput(RandomAccessFile out) {
		return new DataOutputStream(Channels.newOutputStream(out.getChannel()));
	}

	/** A buffered data stream over the stream. */
	public static DataOutputStream streamOutput(OutputStream out) {
		return new DataOutputStream(new BufferedOutputStream(out));
	}

	/** A data stream writing into the buffer from its position (overflow fails). */
	public static DataOutputStream bufferOutput(ByteBuffer out) {
		return new DataOutputStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.put((byte) b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				out.put(b, off, len);
			}
		});
	}

	/** A data stream writing into the array from its start (overflow fails). */
	public static DataOutputStream byteArrayOutput(byte[] out) {
		return bufferOutput(ByteBuffer.wrap(out));
	}

	/** The constant of the enum with the text as its name, or the fallback when the text names none. */
	public static <E extends Enum<E>> E parseEnum(Class<E> type, String text, E fallback) {
		try {
			return text == null ? fallback : Enum.valueOf(type, text.trim());
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}
}
