package unnamed;

import java.util.List;

public class TableSettings {

	final Object owner;
	final PropertyMap properties;
	final List<String> transientProperties;
	final String name;
	final int width;

	public TableSettings(Object owner, PropertyMap properties, List<String> transientProperties, String name, int width) {
		this.owner = owner;
		this.properties = properties;
		this.transientProperties = transientProperties;
		this.name = name;
		this.width = width;
	}
}
