package unnamed;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public interface JsonConvertible {
	boolean toJson(JsonObjectBuilder builder);

	boolean fromJson(JsonObject object);
}
