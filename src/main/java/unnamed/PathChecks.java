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

public final class PathChecks {

	private PathChecks() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isEmpty(Object[] a) {
		return a == null || a.length == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Path p) {
		return p == null || p.toString().isEmpty();
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	public static boolean isEmptyText(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmptyList(List<?> l) {
		return isEmpty(l);
	}

	public static boolean isEmptyArray(Object[] a) {
		return isEmpty(a);
	}

	public static boolean isBlank(String s) {
		return s == null || s.isBlank();
	}

	public static boolean isBlank(String[] a) {
		if (a != null)
			for (String s : a)
				if (!isBlank(s))
					return false;
		return true;
	}

	public static boolean isNull(Path p) {
		return p == null;
	}

	public static boolean isUnset(File f) {
		return f == null || f.getPath().isEmpty();
	}

	public static boolean isUnset(Path p) {
		return isEmpty(p);
	}

	public static boolean isMissing(Path p) {
		return p == null || !Files.exists(p);
	}

	public static boolean isExcluded(File f) {
		return f == null || !f.exists();
	}

	public static boolean isExcluded(Path p) {
		return isMissing(p);
	}

	public static boolean isUsable(Path p) {
		return !isMissing(p);
	}

	private static Registry2[] cache;

	public static Registry2[] getCache() {
		return cache;
	}

	public static boolean isValidType(int type) {
		return type == (short) type && Tag2.fromCode((short) type) != Tag2.UNDEFINED;
	}

	public static String versionInfo() {
		return Objects.toString(PathChecks.class.getPackage().getImplementationVersion(), "");
	}

	public static boolean isReadOnly(Path p) {
		return p != null && Files.exists(p) && !Files.isWritable(p);
	}

	public static boolean isTrue(Boolean b) {
		return Boolean.TRUE.equals(b);
	}

	public static boolean isEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static boolean matches(String a, String b, boolean ignoreCase) {
		if (a == null || b == null)
			return a == b;
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}

	public static boolean areEqual(String a, String b, boolean ignoreCase) {
		return matches(a, b, ignoreCase);
	}

	public static boolean isSameDate(Date a, Date b) {
		if (a == null || b == null)
			return a == b;
		ZoneId zone = ZoneId.systemDefault();
		return a.toInstant().atZone(zone).toLocalDate().equals(b.toInstant().atZone(zone).toLocalDate());
	}

	@SafeVarargs
	public static <E, T> List<T> listOf(Function<E, T> function, E... items) {
		List<T> list = new ArrayList<>();
		for (E item : items)
			list.add(function.apply(item));
		return list;
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	public static <T, R> R pick(T value, Function<? super T, ? extends R> f, R fallback) {
		return value == null ? fallback : f.apply(value);
	}

	public static List<String> asList(String[] a) {
		return a == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(a));
	}

	public static <T> T[] concat(T[] a, T[] b) {
		T[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	public static String format(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}

	public static String formatFloat(float f) {
		return Float.toString(f);
	}

	public static String formatSize(long bytes) {
		return (bytes < 0 ? "-" : "") + FileUtils.byteCountToDisplaySize(Math.abs(bytes));
	}

	public static void appendPadded(int value, int width, StringBuilder sb, boolean leftAlign) {
		String s = Integer.toString(value);
		if (leftAlign)
			sb.append(s);
		for (int i = s.length(); i < width; i++)
			sb.append(' ');
		if (!leftAlign)
			sb.append(s);
	}

	public static void appendPadded(double value, int width, StringBuilder sb, boolean leftAlign) {
		String s = value == Math.rint(value) && Math.abs(value) < 1e15 ? Long.toString((long) value) : Double.toString(value);
		if (leftAlign)
			sb.append(s);
		for (int i = s.length(); i < width; i++)
			sb.append(' ');
		if (!leftAlign)
			sb.append(s);
	}

	public static byte[] intToBytes(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	public static int bytesToInt(byte[] b) {
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	public static DataInputStream openInput(File file) throws FileNotFoundException {
		return fileInput(new FileInputStream(file));
	}

	public static DataInputStream fileInput(FileInputStream in) {
		return streamInput(in);
	}

	public static DataInputStream streamInput(InputStream in) {
		return new DataInputStream(new BufferedInputStream(in));
	}

	public static DataInputStream byteArrayInput(byte[] data) {
		return new DataInputStream(new ByteArrayInputStream(data));
	}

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

	public static DataOutputStream randomAccessOutput(RandomAccessFile out) {
		return new DataOutputStream(Channels.newOutputStream(out.getChannel()));
	}

	public static DataOutputStream streamOutput(OutputStream out) {
		return new DataOutputStream(new BufferedOutputStream(out));
	}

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

	public static DataOutputStream byteArrayOutput(byte[] out) {
		return bufferOutput(ByteBuffer.wrap(out));
	}

	public static <E extends Enum<E>> E parseEnum(Class<E> type, String text, E fallback) {
		try {
			return text == null ? fallback : Enum.valueOf(type, text.trim());
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}
}
