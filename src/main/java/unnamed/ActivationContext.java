package unnamed;

/**
 * The activation context of the application: the settings its windows are built with.
 */
public class ActivationContext {
	private static final ActivationContext instance = new ActivationContext();
	private static int buttonSize;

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
}
