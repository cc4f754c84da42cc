package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Record {
	private final RecordKind kind;
	private final int start;
	private final int end;
	private final int value;
	private final int size;

	public Record(DataInputStream stream) throws IOException {
		kind = RecordKind.values()[stream.readInt()];
		start = stream.readInt();
		end = stream.readInt();
		value = stream.readInt();
		size = stream.readInt();
	}

	public RecordKind getKind() {
		return kind;
	}

	public Range getRange() {
		return new Range(start, end);
	}

	public int getValue() {
		return value;
	}

	public int getSize() {
		return size;
	}

	public int writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(kind.ordinal());
		stream.writeInt(start);
		stream.writeInt(end);
		stream.writeInt(value);
		stream.writeInt(size);
		return 20;
	}

	@Override
	public String toString() {
		return kind + " [" + start + ", " + end + "] " + value + " (" + size + ")";
	}
}
