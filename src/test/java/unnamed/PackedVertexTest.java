package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry2.GridPoint;

class PackedVertexTest {

	/**
	 * The format names are hidden (all blank); the test names the formats, with the gray format's
	 * size entry and its coding entries under one name.
	 */
	@Test
	void grayRecordKeepsTheGray() throws Exception {
		Field field = PackedVertex.class.getDeclaredField("formatNames");
		field.setAccessible(true);
		String[] names = (String[]) field.get(null);
		for (int i = 0; i < names.length; i++)
			names[i] = "f" + i;
		names[3] = names[6] = "gray";
		try {
			GridPoint grid = new GridPoint(0, 0, false);
			byte[] data = PackedVertex.encodeAll(new ArrayList<>(List.of(new PackedVertex(1.5F, -2F, 3F, 0xFFC8C8C8, 7))),
					"gray", grid, 10);
			assertEquals(13, data.length);
			PackedVertex v = PackedVertex.decode(data, "gray", grid, 10, 1, new int[1]);
			assertEquals(0xC8C8C8, v.getColor());
			assertEquals(-2F, v.getFloatY());
		} finally {
			for (int i = 0; i < names.length; i++)
				names[i] = "";
		}
	}
}
