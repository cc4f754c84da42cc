package unnamed;

import java.util.List;

/**
 * The stored settings of a table: its properties (such as the column widths), the properties
 * that are not stored, the name it is stored under and its default width.
 */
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
