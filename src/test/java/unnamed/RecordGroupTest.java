package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.junit.jupiter.api.Test;

class RecordGroupTest {

	/** The index and the list are written under hidden keys (both blank), so only the list's items can be read back. */
	@Test
	void writesEachItemOfTheGroup() {
		Item a = new Item(), b = new Item();
		a.fromJson(Json.createObjectBuilder().add("name", "a").build());
		b.fromJson(Json.createObjectBuilder().add("name", "b").build());
		JsonObjectBuilder builder = Json.createObjectBuilder();
		assertTrue(new RecordGroup(3, List.of(a, b)).toJson(builder));
		JsonObject json = builder.build();
		JsonArray items = json.getJsonArray(json.keySet().iterator().next());
		assertEquals(2, items.size());
		assertEquals("b", items.getJsonObject(1).getString("name"));
	}
}
