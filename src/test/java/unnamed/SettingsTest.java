package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Settings: per-category feature flags, and the export version read back through ExportSettings. */
class SettingsTest {

	@Test
	void featureFlagsPerCategory() {
		PropertyMap all = Settings.buildFeatureFlags(Category.NULL);
		PropertyMap bin = Settings.buildFeatureFlags(Category.RecycleBin);
		assertEquals(13, all.size());
		assertEquals(true, all.get(5));
		assertEquals(false, bin.get(5));
		assertEquals(true, bin.get(7));
		assertEquals(false, Settings.buildFeatureFlags(Category.Subscriptions).get(13));
		assertEquals(true, Settings.buildFeatureFlags(Category.ImportedFiles).get(13));
	}

	@Test
	void exportVersion() {
		Codec codec = new ExportSettings().setEncoding(" 1.3 ").getCodec();
		assertEquals(1, codec.major);
		assertEquals(3, codec.minor);
		assertNull(new ExportSettings().setEncoding("0.0").getCodec());
	}
}
