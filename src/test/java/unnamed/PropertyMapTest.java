package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** PropertyMap: typed reads of loaded text with defaults, and lists stored on first read. */
class PropertyMapTest {

	@Test
	void typedReadsAndStoredList() {
		PropertyMap m = new PropertyMap();
		m.load("size=12\nzoom=1.5\nfog=true\n");
		assertEquals(12, m.getInt("size", 0));
		assertEquals(1.5, m.getDouble("zoom", 0));
		assertEquals(true, m.getBoolean("fog", false));
		assertEquals(7, m.getInt("none", 7));
		m.getList("paths", Path.class).add(Path.of("a"));
		assertEquals(1, m.getList("paths", Path.class).size());
	}
}
