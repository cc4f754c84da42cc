package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

class BoxShapeTest {

	@Test
	void areaAndVolumeOfABox() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		assertEquals(52.0, box.getSurfaceArea(), 1e-6);
		assertEquals(24.0, box.getVolume(), 1e-6);
	}

	@Test
	void binaryWriteAndReadKeepTheLengths() throws Exception {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		box.writeTo(new ExportSettings().setOutput(new DataOutputStream(bytes)).setEncoding(Settings.getCodec() + ""));
		BoxShape read = new BoxShape(null, new Credentials());
		assertTrue(read.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "", ""));
		assertEquals(24.0, read.getVolume(), 1e-6);
	}
}
