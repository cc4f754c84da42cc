package unnamed;

/** The program-wide settings that a project's licence sets. */
public final class Singleton {

	/** Whether a range of settings is used again for the next project. */
	public static boolean settingRangeReusing;

	private Singleton() {
	}
}
