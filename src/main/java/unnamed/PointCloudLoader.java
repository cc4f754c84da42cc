package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jogamp.vecmath.Quat4d;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import geometry2.AffineMatrix;

public class PointCloudLoader {

	public static final int defaultSceneIndex = 0;

	public final File sourceFile;
	public final boolean applyPose;
	private final long pageSize;
	private final List<ScanPosition> scanPositions = new ArrayList<>();

	private PointCloudLoader(File file, boolean applyPose) throws IOException {
		this.sourceFile = file;
		this.applyPose = applyPose;
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			ByteBuffer header = ByteBuffer.wrap(readPhysical(in, 0, 48)).order(ByteOrder.LITTLE_ENDIAN);
			if (!new String(header.array(), 0, 8, "US-ASCII").equals("ASTM-E57"))
				throw new IOException("Not an E57 file: " + file);
			long xmlOffset = header.getLong(24);
			long xmlLength = header.getLong(32);
			pageSize = header.getLong(40);
			byte[] xml = readLogical(in, xmlOffset, (int) xmlLength);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml)).getDocumentElement();
			Element data3D = child(root, "data3D");
			int nr = 0;
			for (Node scan = data3D == null ? null : data3D.getFirstChild(); scan != null; scan = scan.getNextSibling()) {
				if (scan instanceof Element e) {
					Element name = child(e, "name");
					scanPositions.add(new ScanPosition(this, e, e, name == null ? "" : name.getTextContent(), Integer.toString(nr++)));
				}
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public static PointCloudLoader load(File file, boolean applyPose) {
		try {
			return new PointCloudLoader(file, applyPose);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<ScanPosition> getScanPositions() {
		return scanPositions;
	}

	static int controlFlag() {
		return 1;
	}

	static int secondaryControlFlag() {
		return 0;
	}

	static float parseFloat(String text, String label, boolean required) {
		return (float) parseDouble(text, label, required);
	}

	static double parseDouble(String text, String label, boolean required) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			if (required)
				throw e;
			Log.logger.error(label + ": " + text);
			return 0;
		}
	}

	static AffineMatrix buildMatrix(float w, float x, float y, float z) {
		AffineMatrix m = new AffineMatrix();
		m.set(new Quat4d(x, y, z, w));
		return m;
	}

	static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element e && e.getTagName().equals(name))
				return e;
		return null;
	}

	double[] readPoints(ScanPosition position) throws IOException {
		Element points = child(position.element, "points");
		int count = Integer.parseInt(points.getAttribute("recordCount"));
		Element prototype = child(points, "prototype");
		List<Element> fields = new ArrayList<>();
		for (Node n = prototype.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element e)
				fields.add(e);
		String[] axes = { "cartesianX", "cartesianY", "cartesianZ" };
		int[] stream = new int[3];
		int[] size = new int[3];
		for (int a = 0; a < 3; a++) {
			stream[a] = position.names.indexOf(axes[a]);
			if (stream[a] < 0 || !fields.get(stream[a]).getAttribute("type").equals("Float"))
				throw new IOException("No float field " + axes[a] + " in " + sourceFile);
			size[a] = fields.get(stream[a]).getAttribute("precision").equals("single") ? 4 : 8;
		}
		java.io.ByteArrayOutputStream[] data = new java.io.ByteArrayOutputStream[fields.size()];
		for (int i = 0; i < data.length; i++)
			data[i] = new java.io.ByteArrayOutputStream();
		try (RandomAccessFile in = new RandomAccessFile(sourceFile, "r")) {
			long section = Long.parseLong(points.getAttribute("fileOffset"));
			ByteBuffer header = ByteBuffer.wrap(readLogical(in, section, 32)).order(ByteOrder.LITTLE_ENDIAN);
			long sectionEnd = logical(section) + header.getLong(8);
			long packet = logical(header.getLong(16));
			while (packet < sectionEnd && data[stream[0]].size() < (long) count * size[0]) {
				ByteBuffer head = ByteBuffer.wrap(readLogical(in, physical(packet), 6)).order(ByteOrder.LITTLE_ENDIAN);
				int length = (head.getShort(2) & 0xFFFF) + 1;
				if (head.get(0) == 1) {
					ByteBuffer body = ByteBuffer.wrap(readLogical(in, physical(packet), length)).order(ByteOrder.LITTLE_ENDIAN);
					int streams = body.getShort(4) & 0xFFFF;
					int pos = 6 + 2 * streams;
					for (int i = 0; i < streams; i++) {
						int n = body.getShort(6 + 2 * i) & 0xFFFF;
						data[i].write(body.array(), pos, n);
						pos += n;
					}
				}
				packet += length;
			}
		}
		double[] xyz = new double[3 * count];
		for (int a = 0; a < 3; a++) {
			ByteBuffer b = ByteBuffer.wrap(data[stream[a]].toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < count; i++)
				xyz[3 * i + a] = size[a] == 4 ? b.getFloat(4 * i) : b.getDouble(8 * i);
		}
		return xyz;
	}

	private long logical(long physical) {
		return physical / pageSize * (pageSize - 4) + physical % pageSize;
	}

	private long physical(long logical) {
		return logical / (pageSize - 4) * pageSize + logical % (pageSize - 4);
	}

	byte[] readLogical(RandomAccessFile in, long physicalOffset, int length) throws IOException {
		byte[] out = new byte[length];
		long payload = pageSize - 4;
		int done = 0;
		long pos = physicalOffset;
		while (done < length) {
			int n = (int) Math.min(length - done, payload - pos % pageSize);
			in.seek(pos);
			in.readFully(out, done, n);
			done += n;
			pos += n + 4;
		}
		return out;
	}

	private static byte[] readPhysical(RandomAccessFile in, long offset, int length) throws IOException {
		byte[] out = new byte[length];
		in.seek(offset);
		in.readFully(out);
		return out;
	}
}
