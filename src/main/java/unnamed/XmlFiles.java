package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class XmlFiles {

	private static final Map<File, FileRecord2> records = new ConcurrentHashMap<>();

	private XmlFiles() {
	}

	public static FileRecord2 readRecord(File file) throws IOException {
		FileRecord2 kept = records.get(file.getAbsoluteFile());
		if (kept != null && kept.fileLength == file.length())
			return kept;
		FileRecord2 record = new FileRecord2();
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			record.compressed = in.read() == 0x1f && in.read() == 0x8b;
		}
		record.compressionLevel = Deflater.DEFAULT_COMPRESSION;
		try (InputStream in = openInput(file, record)) {
			record.contentLength = in.transferTo(java.io.OutputStream.nullOutputStream());
		}
		record.fileLength = file.length();
		return record;
	}

	public static void writeRecord(File file, FileRecord2 record) {
		records.put(file.getAbsoluteFile(), record);
	}

	public static InputStream openInput(File file, FileRecord2 record) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		if (!record.compressed)
			return in;
		try {
			return new GZIPInputStream(in);
		} catch (IOException e) {
			in.close();
			throw e;
		}
	}

	public static Document parse(InputStream in) throws IOException {
		try (in) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (SAXException | ParserConfigurationException e) {
			Log.logger.debug(Log.stackTrace(e));
			return null;
		}
	}
}
