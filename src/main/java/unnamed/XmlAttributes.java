package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlAttributes {

	private XmlAttributes() {
	}

	public static String getString(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public static int getInt(Element element, String name) {
		return (int) getDouble(element, name, 0);
	}

	public static double getDouble(Element element, String name, double fallback) {
		String value = getString(element, name);
		try {
			return value == null ? fallback : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public static List<Element> toElementList(NodeList nodes) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element element)
				elements.add(element);
		}
		return elements;
	}

	public static Element appendChild(Element parent, String name, String text) {
		Element child = parent.getOwnerDocument().createElement(name);
		child.setTextContent(text);
		parent.appendChild(child);
		return child;
	}
}
