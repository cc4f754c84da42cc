/*
 * Holds an index and a list of Item values and converts both to and from JSON, each item through
 * its own toJson and fromJson. Key names come from the keys array that the static block fills
 * once; writing uses slots 1 and 2 for index and items, while reading uses slots 0 and 3.
 */
package unnamed;

import pipeline.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class RecordGroup implements JsonConvertible {
	private static final String indexKey;
	private static final String itemsKey;

	@NonNull
	private int index;
	@NonNull
	private List<Item> items;

	public int getIndex() {
		return index;
	}

	/**
	 * Returns the stored list itself, so a caller's changes appear in later toJson output.
	 */
	public List<Item> getItems() {
		return items;
	}
	
	public RecordGroup() {
		this.index = -1;
		this.items = new ArrayList<>();
	}

	public RecordGroup(int index, List<Item> items) {
		this.index = index;
		this.items = items;
	}

	@Override
	public boolean toJson(JsonObjectBuilder objectBuilder) {
		final boolean writeEnabled = Item.isWriteEnabled();
		
		objectBuilder.add(keys[1], index);

		JsonArrayBuilder jsonItems = Json.createArrayBuilder();
		Iterator<Item> iterator = items.iterator();
		// with writing enabled the first element is taken without checking for it
		boolean checkNext = !writeEnabled;
		while (!checkNext || iterator.hasNext()) {
			checkNext = true;
			Item item = iterator.next();
			JsonObjectBuilder itemBuilder = Json.createObjectBuilder();
			// Each item writes into a fresh builder, which becomes one element of the array.
			item.toJson(itemBuilder);
			jsonItems.add(itemBuilder);
		}

		JsonArray itemsArray = jsonItems.build();
		objectBuilder.add(keys[2], itemsArray);
		
		return true;
	}

	@Override
	public boolean fromJson(JsonObject object) {
		final String[] keys = RecordGroup.keys;
		index = object.getInt(keys[0]);
		
		JsonArray itemsArray = object.getJsonArray(RecordGroup.itemsKey);
		final boolean readEnabled = Item.isReadEnabled();
		// The previous list is replaced, not merged, and its capacity matches the incoming array.
		items = new ArrayList<>(itemsArray.size());
		
		Iterator<JsonObject> iterator = itemsArray.getValuesAs(JsonObject.class).iterator();
		// with reading disabled the first element is taken without checking for it
		boolean checkNext = readEnabled;
		while (!checkNext || iterator.hasNext()) {
			checkNext = true;
			JsonObject value = iterator.next();
			Item item = new Item();

			item.fromJson(value);
			items.add(item);
		}
		
		return false;
	}
	private static final String[] keys;
	static {
		String[] data = new String[4];
		int total = 0;
		String payload = "";
		int len = payload.length();
		int partLen = 7;
		int offset = -1;
		int key = 121;
		boolean lastPayload = false;
		java.util.Arrays.fill(data, "");
		// The payload is cut into parts: the first is partLen chars long, and the char right after
		// each part gives the length of the next.
		if (len > 0) while (true) {
			offset++;
			char[] chars = payload.substring(offset, offset + partLen).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 67;
						break;
					case 1:
						mask = 101;
						break;
					case 2:
						mask = 94;
						break;
					case 3:
						mask = 7;
						break;
					case 4:
						mask = 40;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 34;
						break;
				}
				// Each char is XORed with the current key and a mask that repeats every seven
				// positions, and the result is interned into the next slot of data.
				chars[i] ^= key ^ mask;
				i++;
			} while (i < chars.length);
			data[total++] = new String(chars).intern();
			offset += partLen;
			if (offset < len) {
				partLen = payload.charAt(offset);
				continue;
			}
			// The loop ends once the second payload is used up; data has four slots, so the two
			// payloads together supply at most four parts.
			if (lastPayload) {
				break;
			}
			// the remaining parts come from a second payload with its own key
			payload = "";
			len = payload.length();
			partLen = 12;
			offset = -1;
			key = 105;
			lastPayload = true;
		}
		keys = data;
		itemsKey = keys[3];
		indexKey = keys[0];
	}
}
