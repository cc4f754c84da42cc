package unnamed;

public final class Singleton {

	public static boolean settingRangeReusing;

	private Singleton() {
	}
}
