package unnamed;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class Item implements JsonConvertible {
	private static boolean writeEnabled;
	private static boolean readEnabled = true;

	private String name;

	public static boolean isWriteEnabled() {
		return writeEnabled;
	}

	public static boolean isReadEnabled() {
		return readEnabled;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean toJson(JsonObjectBuilder builder) {
		builder.add("name", name == null ? "" : name);
		return true;
	}

	@Override
	public boolean fromJson(JsonObject object) {
		name = object.getString("name", null);
		return name != null;
	}
}
