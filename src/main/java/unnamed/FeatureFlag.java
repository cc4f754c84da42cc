package unnamed;

public enum FeatureFlag {
	TOUCH_SCREEN, view3D, DEMOL_VIEW, CloudSegmentation, ObjectConstruction, DebugMode, AutoDetection, POCFeatures, MSCREATOR, MY4D_EXTENDED;

	public boolean isEnabled() {
		for (Feature feature : Feature.values())
			if (feature.name().equals(name()))
				return feature.isEnabled();
		return false;
	}

	public boolean isAvailable() {
		return isEnabled() && !java.awt.GraphicsEnvironment.isHeadless();
	}

	public static boolean areEnabled(FeatureFlag... flags) {
		for (FeatureFlag flag : flags) {
			if (!flag.isEnabled()) {
				return false;
			}
		}
		return true;
	}
}
