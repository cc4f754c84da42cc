package unnamed;

import com.license4j.HardwareID;

public class ActivationContext {
	private static final ActivationContext instance = new ActivationContext();
	private static int buttonSize;

	public static final Namer namer = new Namer();

	public static class Namer {
		public String encode(String name, boolean lowerCase) {
			String out = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
			return lowerCase ? out.toLowerCase() : out;
		}
	}

	public static ActivationContext getInstance() {
		return instance;
	}

	public static ActivationContext get() {
		return instance;
	}

	public String getStitcherPath() {
		return getDataDirectory(null).resolve("stitcher").toString();
	}

	public java.nio.file.Path getDataDirectory(Config config) {
		return FileOps.defaultDirectory;
	}

	public render.PatchSettings settingsFor(render.RenderTarget target) {
		render.PatchSettings s = render.RenderSettings.getInstance().getSettings(target);
		return s != null ? s : new render.PatchSettings(target);
	}

	public static int getButtonSize() {
		return buttonSize;
	}

	public static java.nio.file.Path normalize(java.nio.file.Path path) {
		return path.toAbsolutePath().normalize();
	}

	public String getMachineId() {
		return HardwareID.getHardwareIDFromHostName();
	}

	public java.nio.file.Path getOutputDirectory(Config config) {
		return getDataDirectory(config);
	}

	public java.nio.file.Path getDefaultDirectory(Config config, boolean create) {
		if (create)
			FileOps.defaultDirectory.toFile().mkdirs();
		return FileOps.defaultDirectory;
	}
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

	public String getId() {
		return getMachineId();
	}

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

	public java.nio.file.Path getSubscriptionFolder() {
		String folder = System.getProperty("subscription.folder");
		return folder != null ? java.nio.file.Paths.get(folder) : getDataDirectory(null).resolve("subscriptions");
	}

	public java.nio.file.Path getSaveFolder() {
		return getDataDirectory(null);
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public Document3 getDefaultOwner() {
		return null;
	}

	public String getDefaultName() {
		return getUserName();
	}

	public Object getLicence(Object key) {
		return null;
	}

	public String getBasePath() {
		return FileOps.workingDirectory().toString();
	}

	public String getLanguageTag() {
		return Translator.getLocale().toLanguageTag();
	}

	public String getHomeDir() {
		return System.getProperty("user.home");
	}

	public static String lookup(PropertyMap settings, String key) {
		return settings.getString(key, "");
	}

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

	public static void setFactor(float value) {
		factor = value;
	}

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

	public String getProject() {
		AppInfo info = AppInfo.current();
		return info == null ? null : info.getDisplayName();
	}

	public boolean isActive() {
		return AppInfo.current() != null;
	}

	public java.nio.file.Path getRootDir() {
		AppInfo info = AppInfo.current();
		return info == null ? FileOps.defaultDirectory : info.getRoot();
	}
}
