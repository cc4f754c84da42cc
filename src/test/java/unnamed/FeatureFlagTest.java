package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(SessionReset.class)
class FeatureFlagTest {

	// DebugMode is also a Feature, so only the licence (refused here) turns it on
	@Test
	void aLicensedFeatureIgnoresItsPropertyAndTheRestFollowTheirs() {
		System.setProperty("feature.DebugMode", "true");
		System.setProperty("feature.POCFeatures", "true");
		try {
			assertFalse(new Session2().readDeveloperFlag());
			assertTrue(FeatureFlag.POCFeatures.isEnabled());
		} finally {
			System.clearProperty("feature.DebugMode");
			System.clearProperty("feature.POCFeatures");
		}
	}
}
