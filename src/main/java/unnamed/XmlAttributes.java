package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Helpers for the elements of an XML document. */
public final class XmlAttributes {

	private XmlAttributes() {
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
