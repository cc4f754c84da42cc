package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public enum Tag2 {
	UNDEFINED, IGNORE, LOCATOR, TOC, EMPTY_DATA, CHECKSUM_BEGIN, CHECKSUM_END, NUM_POINTS_GLOBAL,
	FILE_IND_COUNT, NUM_NODES_GLOBAL, NAME, DATE_CREATED, ELAPSED_CREATED, DATE_SURVEY, TRANSFORMATION,
	ALLNODE_INDEX, ALLNODE_INDEX_CHECKSUM, ALLNODE_HEAVY_DATA, SMALLNODE_DATA, SMALLNODE_INDEX;

	public short code() {
		return (short) ordinal();
	}

	public static Tag2 fromCode(short code) {
		return code > 0 && code < values().length ? values()[code] : UNDEFINED;
	}

	public static void writeLength(DataOutputStream output, long length) throws IOException {
		output.writeInt((int) length);
	}

	public static int readLength(DataInputStream input) throws IOException {
		return input.readInt();
	}

	public static int writeLong(DataOutputStream output, long value, int size) throws IOException {
		for (int i = size - 1; i >= 0; i--) {
			output.writeByte((int) (value >>> (8 * i)));
		}
		return size;
	}

	public static long readLong(DataInputStream input, int size) throws IOException {
		long value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) | input.readUnsignedByte();
		}
		return size > 0 && size < 8 ? (value << (64 - 8 * size)) >> (64 - 8 * size) : value;
	}

	public static int writeDouble(DataOutputStream output, double value, int size) throws IOException {
		if (size == 4) {
			output.writeFloat((float) value);
		} else {
			output.writeDouble(value);
		}
		return size;
	}

	public static int writeString(DataOutputStream output, String value) throws IOException {
		output.writeChars(value);
		output.writeByte(0);
		return 2 * value.length() + 1;
	}

	public static int writeSizedString(DataOutputStream output, String value, boolean withLength) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(value);
		if (withLength) {
			writeLength(output, bytes.size());
		}
		bytes.writeTo(output);
		return bytes.size();
	}

	public static String readString(DataInputStream input) throws IOException {
		return input.readUTF();
	}
}
