package unnamed;

import java.util.regex.Pattern;

public class XmlNode {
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

	public void addChild(XmlNode child) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		children.add(child);
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
