package render;

import unnamed.Translator;

public enum TargetLevel {
	NONE, LOW, MEDIUM, HIGH;

	public String getDisplayName() {
		return Translator.translate(name());
	}
}
