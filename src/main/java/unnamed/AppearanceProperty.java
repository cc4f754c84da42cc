package unnamed;

import org.jogamp.java3d.ShaderAttributeValue;

/** One shader uniform of an appearance, of a fixed type; setting it changes what the shader reads. */
public class AppearanceProperty {

	private final ShaderAttributeValue attribute;

	public AppearanceProperty(ShaderAttributeValue attribute) {
		this.attribute = attribute;
	}

	/** Sets the uniform to the value (booleans become 1 or 0). */
	public void set(Object value) {
		attribute.setValue(AppearanceHelper.toUniform(value));
	}

	public Object get() {
		return attribute.getValue();
	}
}
