package unnamed;

import org.w3c.dom.Element;

/** Reads typed attributes of an XML element. */
public final class XmlAttributes {

	private XmlAttributes() {
	}

	/** The attribute's value, or null when the element doesn't have it. */
	public static String getString(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** The attribute as an int, 0 when it is missing or no number. */
	public static int getInt(Element element, String name) {
		return (int) getDouble(element, name, 0);
	}

	/** The attribute as a double, the fallback when it is missing or no number. */
	public static double getDouble(Element element, String name, double fallback) {
		String value = getString(element, name);
		try {
			return value == null ? fallback : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
