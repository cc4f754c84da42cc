package unnamed;

/**
 * Optional features of the application, each enabled by the system property "feature.NAME"
 * (off unless set to true).
 */
public enum FeatureFlag {
	TOUCH_SCREEN, view3D, DEMOL_VIEW, CloudSegmentation, ObjectConstruction, DebugMode, AutoDetection, POCFeatures, MSCREATOR, MY4D_EXTENDED;

	public boolean isEnabled() {
		return Boolean.getBoolean("feature." + name());
	}

	/** Whether the feature can be used here: enabled and, for the 3D view, a 3D-capable display. */
	public boolean isAvailable() {
		return isEnabled() && !java.awt.GraphicsEnvironment.isHeadless();
	}

	/** Whether all the given features are enabled. */
	public static boolean areEnabled(FeatureFlag... flags) {
		for (FeatureFlag flag : flags) {
			if (!flag.isEnabled()) {
				return false;
			}
		}
		return true;
	}
}
