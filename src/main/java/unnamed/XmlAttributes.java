package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads typed attributes of an XML element; lists and appends elements. */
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

	/** The elements of the node list, in order. */
	public static List<Element> toElementList(NodeList nodes) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element element)
				elements.add(element);
		}
		return elements;
	}

	/** Appends a new element of the given name, holding the text, to the parent; returns it. */
	public static Element appendChild(Element parent, String name, String text) {
		Element child = parent.getOwnerDocument().createElement(name);
		child.setTextContent(text);
		parent.appendChild(child);
		return child;
	}
}
