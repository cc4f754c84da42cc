package unnamed;

import java.util.regex.Pattern;

/**
 * A node of a loaded structure: its name, properties, parent and children, and whether its tree is
 * built; {@link #pattern} is the name pattern that commands set and loads match.
 */
public class XmlNode {
	/** Matches the labels and path parts that name a range. */
	public static Pattern pattern = Pattern.compile(".*");

	private String name;
	private PropertyMap properties;
	private XmlNode parent;
	private final java.util.List<XmlNode> children = new java.util.ArrayList<>();
	private boolean ready;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The label shown for the node: its name. */
	public String getLabel() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}

	public XmlNode getParent() {
		return parent;
	}

	public java.util.List<XmlNode> getChildren() {
		return children;
	}

	public XmlNode getChild(int index) {
		return children.get(index);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public boolean hasSingleChild() {
		return children.size() == 1;
	}

	/** Puts the node under this one (it leaves its former parent). */
	public void addChild(XmlNode child) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		children.add(child);
	}

	public boolean isReady() {
		return ready;
	}

	/** Marks the node's tree as built. */
	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
