package unnamed;

import org.jogamp.java3d.ShaderAttributeValue;

public class AppearanceProperty {

	private final ShaderAttributeValue attribute;

	public AppearanceProperty(ShaderAttributeValue attribute) {
		this.attribute = attribute;
	}

	public void set(Object value) {
		attribute.setValue(AppearanceHelper.toUniform(value));
	}

	public Object get() {
		return attribute.getValue();
	}
}
