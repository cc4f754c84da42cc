package unnamed;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/** An object that writes itself into a JSON object builder and reads itself back from a JSON object. */
public interface JsonConvertible {
	boolean toJson(JsonObjectBuilder builder);

	boolean fromJson(JsonObject object);
}
