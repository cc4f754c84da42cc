package render;

import unnamed.Translator;

/** The level of detail that a render {@link Project} is made for; NONE while none is chosen. */
public enum TargetLevel {
	NONE, LOW, MEDIUM, HIGH;

	public String getDisplayName() {
		return Translator.translate(name());
	}
}
