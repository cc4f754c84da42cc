package render;

import unnamed.Translator;

public enum Stage {
	DESIGN, COMPILED, PUBLISHED;

	public String getDisplayName() {
		return Translator.translate(name());
	}
}
