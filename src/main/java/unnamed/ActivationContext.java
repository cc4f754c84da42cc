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
}
