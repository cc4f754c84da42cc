package render;

import unnamed.Translator;

public enum RenderTarget {
	DISABLED, VIRTUAL, AUGMENT, DEMO_PATCH, DEMO_HQ_FLATTEN;

	public String getDisplayName() {
		return Translator.translate(name());
	}
}
