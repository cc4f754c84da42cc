package unnamed;

import java.lang.management.ManagementFactory;

/** Whether the program runs under a debugger (the JVM was started with a JDWP agent). */
public final class DebugFlags {

	private DebugFlags() {
	}

	public static boolean isEnabled() {
		return ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
			.anyMatch(a -> a.contains("jdwp") || a.equals("-Xdebug"));
	}

	/** Same as {@link #isEnabled()}. */
	public static boolean get() {
		return isEnabled();
	}

	/** Same as {@link #isEnabled()}. */
	public static boolean isDebug() {
		return isEnabled();
	}
}
