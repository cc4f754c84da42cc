package unnamed;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Puts back the current session that a test found, so that a session the test made doesn't stay current. */
class SessionReset implements BeforeEachCallback, AfterEachCallback {
	private Session2 previous;

	@Override
	public void beforeEach(ExtensionContext context) {
		previous = Session2.current();
	}

	@Override
	public void afterEach(ExtensionContext context) throws Exception {
		java.lang.reflect.Field current = Session2.class.getDeclaredField("current");
		current.setAccessible(true);
		current.set(null, previous);
	}
}
