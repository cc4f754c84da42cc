package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The tags of the nodes of a tagged-node file ({@link NodeFile}): each node is a 2-byte tag code
 * (the constant's ordinal), a 4-byte length and the value; with the helpers that write and read the
 * lengths and values.
 */
public enum Tag2 {
	UNDEFINED, IGNORE, LOCATOR, TOC, EMPTY_DATA, CHECKSUM_BEGIN, CHECKSUM_END, NUM_POINTS_GLOBAL,
	FILE_IND_COUNT, NUM_NODES_GLOBAL, NAME, DATE_CREATED, ELAPSED_CREATED, DATE_SURVEY, TRANSFORMATION,
	ALLNODE_INDEX, ALLNODE_INDEX_CHECKSUM, ALLNODE_HEAVY_DATA, SMALLNODE_DATA, SMALLNODE_INDEX;

	public short code() {
		return (short) ordinal();
	}

	/** The tag of the code, UNDEFINED for an unknown code. */
	public static Tag2 fromCode(short code) {
		return code > 0 && code < values().length ? values()[code] : UNDEFINED;
	}

	public static void writeLength(DataOutputStream output, long length) throws IOException {
		output.writeInt((int) length);
	}

	public static int readLength(DataInputStream input) throws IOException {
		return input.readInt();
	}

	/** Writes the value in {@code size} bytes (big-endian, the low bytes) and returns the size. */
	public static int writeLong(DataOutputStream output, long value, int size) throws IOException {
		for (int i = size - 1; i >= 0; i--) {
			output.writeByte((int) (value >>> (8 * i)));
		}
		return size;
	}

	/** Reads a signed value of {@code size} bytes (big-endian). */
	public static long readLong(DataInputStream input, int size) throws IOException {
		long value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) | input.readUnsignedByte();
		}
		return size > 0 && size < 8 ? (value << (64 - 8 * size)) >> (64 - 8 * size) : value;
	}

	/** Writes the value as a float (4 bytes) or a double (8 bytes) and returns the size. */
	public static int writeDouble(DataOutputStream output, double value, int size) throws IOException {
		if (size == 4) {
			output.writeFloat((float) value);
		} else {
			output.writeDouble(value);
		}
		return size;
	}

	/** Writes the characters of the string (2 bytes each) and a closing zero byte; returns the bytes written. */
	public static int writeString(DataOutputStream output, String value) throws IOException {
		output.writeChars(value);
		output.writeByte(0);
		return 2 * value.length() + 1;
	}

	/** Writes the string in modified UTF-8 with its 2-byte size, preceded by the node length when asked; returns the value's size. */
	public static int writeSizedString(DataOutputStream output, String value, boolean withLength) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(value);
		if (withLength) {
			writeLength(output, bytes.size());
		}
		bytes.writeTo(output);
		return bytes.size();
	}

	/** Reads a string written by {@link #writeSizedString}. */
	public static String readString(DataInputStream input) throws IOException {
		return input.readUTF();
	}
}
