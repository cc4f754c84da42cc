package render;

import unnamed.Translator;

/** Where a render {@link Project} stands: being designed, compiled into its output, or published. */
public enum Stage {
	DESIGN, COMPILED, PUBLISHED;

	public String getDisplayName() {
		return Translator.translate(name());
	}
}
