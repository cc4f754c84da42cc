package render;

import unnamed.Translator;

/**
 * What a render writes the patches of a scene into: nothing, a virtual view, an augmented view, a
 * demo patch, or a demo flattened in high quality. Each has its own {@link PatchSettings}.
 */
public enum RenderTarget {
	DISABLED, VIRTUAL, AUGMENT, DEMO_PATCH, DEMO_HQ_FLATTEN;

	/** The target's name as the user reads it. */
	public String getDisplayName() {
		return Translator.translate(name());
	}
}
