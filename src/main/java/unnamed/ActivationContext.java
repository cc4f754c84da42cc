package unnamed;

import com.license4j.HardwareID;

/**
 * The activation context of the application: the machine it is activated on and the settings
 * its windows are built with.
 */
public class ActivationContext {
	private static final ActivationContext instance = new ActivationContext();
	private static int buttonSize;

	/** Turns names into names that a file can have. */
	public static final Namer namer = new Namer();

	/** Turns names into file names: each character that a file name can't hold becomes '_'. */
	public static class Namer {
		/** @param lowerCase whether the name is also lower-cased */
		public String encode(String name, boolean lowerCase) {
			String out = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
			return lowerCase ? out.toLowerCase() : out;
		}
	}

	public static ActivationContext getInstance() {
		return instance;
	}

	/** Same as {@link #getInstance()}. */
	public static ActivationContext get() {
		return instance;
	}

	/**
	 * @return where the external stitching tool is installed: the stitcher file in the application's
	 * data folder (none ships, so it is only there when one was put there)
	 */
	public String getStitcherPath() {
		return getDataDirectory(null).resolve("stitcher").toString();
	}

	/** @return the folder that the application keeps its data in under the configuration: the user's home */
	public java.nio.file.Path getDataDirectory(Config config) {
		return FileOps.defaultDirectory;
	}

	/** @return the patch settings applied to the target, else its defaults */
	public render.PatchSettings settingsFor(render.RenderTarget target) {
		render.PatchSettings s = render.RenderSettings.getInstance().getSettings(target);
		return s != null ? s : new render.PatchSettings(target);
	}

	/** @return the size of tool bar buttons, or 0 when none is set */
	public static int getButtonSize() {
		return buttonSize;
	}

	/** @return the path made absolute, without . and .. steps */
	public static java.nio.file.Path normalize(java.nio.file.Path path) {
		return path.toAbsolutePath().normalize();
	}

	/** @return the id of this machine that a licence may be bound to */
	public String getMachineId() {
		return HardwareID.getHardwareIDFromHostName();
	}

	/** @return the folder that exports under the configuration go to: its data folder */
	public java.nio.file.Path getOutputDirectory(Config config) {
		return getDataDirectory(config);
	}

	/** @return the folder used when the configured one can't be made: the user's home (made when asked and missing) */
	public java.nio.file.Path getDefaultDirectory(Config config, boolean create) {
		if (create)
			FileOps.defaultDirectory.toFile().mkdirs();
		return FileOps.defaultDirectory;
	}
	/** The files that the subscription folder's scan takes: all. */
	public static final NameFilter SUBSCRIPTION_FILTER = new NameFilter("*");

	public static ActivationContext getDefault() {
		return instance;
	}

	public static ActivationContext getCurrent() {
		return instance;
	}

	public static ActivationContext current() {
		return instance;
	}

	/** The context's id: the machine's. */
	public String getId() {
		return getMachineId();
	}

	/** The configuration's data folder; @param create whether it is made when missing */
	public java.nio.file.Path getDirectory(Config config, boolean create) {
		java.nio.file.Path dir = getDataDirectory(config);
		if (create) {
			try {
				java.nio.file.Files.createDirectories(dir);
			} catch (java.io.IOException e) {
				Log.logger.error(Log.describe(e));
			}
		}
		return dir;
	}

	/**
	 * The folder whose files the session subscribes to: the system property
	 * {@code subscription.folder}, else the folder "subscriptions" of the data folder.
	 */
	public java.nio.file.Path getSubscriptionFolder() {
		String folder = System.getProperty("subscription.folder");
		return folder != null ? java.nio.file.Paths.get(folder) : getDataDirectory(null).resolve("subscriptions");
	}

	/** The folder that documents are saved in: the data folder. */
	public java.nio.file.Path getSaveFolder() {
		return getDataDirectory(null);
	}

	/** The name of the user who works on this machine. */
	public String getUserName() {
		return System.getProperty("user.name");
	}

	/** The element that documents made here belong to: none (they belong to no element). */
	public Document3 getDefaultOwner() {
		return null;
	}

	/** The name that new documents are versioned under: the user's. */
	public String getDefaultName() {
		return getUserName();
	}

	/**
	 * The licence of the key. The licence library validates no licence (see stubs/com/license4j),
	 * so no key has one.
	 */
	public Object getLicence(Object key) {
		return null;
	}

	/** The folder that the application's own files (its pages and documents) are under: the folder it was started in. */
	public String getBasePath() {
		return FileOps.workingDirectory().toString();
	}

	/** The language that texts are shown in, as a language tag (en, de-CH, ...). */
	public String getLanguageTag() {
		return Translator.getLocale().toLanguageTag();
	}

	/** The user's home folder. */
	public String getHomeDir() {
		return System.getProperty("user.home");
	}

	/** The setting's value as text ("" when unset). */
	public static String lookup(PropertyMap settings, String key) {
		return settings.getString(key, "");
	}

	/**
	 * The text with each "${name}" replaced by the setting of that name (where it has one).
	 *
	 * @param system whether names that no setting has are also looked up in the system properties
	 * @param config the configuration that relative paths are resolved against (not used for texts)
	 */
	public static String resolveText(PropertyMap settings, boolean system, Config config, String text) {
		if (text == null)
			return null;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}]*)}").matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String value = settings.getString(m.group(1), system ? System.getProperty(m.group(1)) : null);
			m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(value != null ? value : m.group()));
		}
		return m.appendTail(out).toString();
	}

	/**
	 * The path that the setting names (its text resolved, see {@link #resolveText}), against the
	 * configuration's folder when it is relative; null when the setting is unset or blank.
	 */
	public static java.nio.file.Path resolvePath(PropertyMap settings, String key, boolean system, Config config) {
		String text = resolveText(settings, system, config, settings.getString(key, null));
		if (text == null || text.isBlank())
			return null;
		java.nio.file.Path path = java.nio.file.Paths.get(text);
		return path.isAbsolute() || config == null ? path : java.nio.file.Paths.get(config.getDirectory()).resolve(path);
	}

	private static float factor;
	private static int steps;
	private static float rate;
	private static int threshold;
	private static int delay;
	private static int maxThreshold;

	/** The smoothing factor that views are activated with. */
	public static void setFactor(float value) {
		factor = value;
	}

	/** The number of smoothing steps. */
	public static void setSteps(int value) {
		steps = value;
	}

	public static void setRate(float value) {
		rate = value;
	}

	public static void setThreshold(int value) {
		threshold = value;
	}

	public static void setDelay(int value) {
		delay = value;
	}

	public static void setMaxThreshold(int value) {
		maxThreshold = value;
	}

	/** @return the name of the project that is open, or null before one is */
	public String getProject() {
		AppInfo info = AppInfo.current();
		return info == null ? null : info.getDisplayName();
	}

	/** @return whether a project is open */
	public boolean isActive() {
		return AppInfo.current() != null;
	}

	/** @return the root folder of the open project, else the user's home */
	public java.nio.file.Path getRootDir() {
		AppInfo info = AppInfo.current();
		return info == null ? FileOps.defaultDirectory : info.getRoot();
	}
}
