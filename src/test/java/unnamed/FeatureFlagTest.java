package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(SessionReset.class)
class FeatureFlagTest {

	// DebugMode is also a Feature, so only the licence (refused here) turns it on
	@Test
	void theDeveloperFlagFollowsTheRefusedLicence() {
		assertFalse(new Session2().readDeveloperFlag());
	}
}
