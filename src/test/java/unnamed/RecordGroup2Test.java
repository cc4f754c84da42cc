package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class RecordGroup2Test {

	private static Record record(int start, int end, int value, int size) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int n : new int[] { RecordKind.FLAG.ordinal(), start, end, value, size }) {
			out.writeInt(n);
		}
		return new Record(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	void keepsRecordsWithoutOverlapAndReadsBackWhatItWrites() throws IOException {
		RecordGroup2 group = new RecordGroup2(-1);
		assertTrue(group.add(record(0, 5, 1, 10)));
		assertFalse(group.add(record(3, 7, 2, 20)));
		assertTrue(group.add(record(6, 9, 2, 20)));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		assertEquals(44, group.writeTo(new DataOutputStream(bytes)));
		RecordGroup2 read = new RecordGroup2(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(group.getRecords().toString(), read.getRecords().toString());
	}

	@Test
	void aLevelTakesFlagsOfItsLevelWithDistinctValuesAndIsNotWritten() throws IOException {
		RecordGroup2 group = new RecordGroup2(4);
		assertTrue(group.add(record(0, 5, 1, 10)));
		assertFalse(group.add(record(2, 8, 1, 20)));
		assertTrue(group.add(record(2, 8, 2, 30)));
		assertFalse(group.add(record(5, 9, 3, 40)));
		assertEquals(2, group.countFlags());
		assertEquals(40, group.getTotal());
		assertThrows(IOException.class, () -> group.writeTo(new DataOutputStream(new ByteArrayOutputStream())));
	}
}
