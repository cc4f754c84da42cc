package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * An ordered map of named values (settings, options, properties of items), with typed reads
 * that fall back to a default and the short accessor names some callers use.
 */
public class PropertyMap extends LinkedHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;

	/** Whether the key has a value. */
	public boolean has(Object key) {
		return containsKey(key);
	}

	/** Same as {@link #has}. */
	public boolean hasKey(Object key) {
		return containsKey(key);
	}

	/** Same as {@link #has}. */
	public boolean contains(Object key) {
		return containsKey(key);
	}

	/** Same as {@link #has}. */
	public boolean e(Object key) {
		return containsKey(key);
	}

	/** The key's value or null. */
	public Object lookup(Object key) {
		return get(key);
	}

	public Object getValue(Object key) {
		return get(key);
	}

	/** The key's value, or the key itself when it has none. */
	public Object resolve(Object key) {
		return getOrDefault(key, key);
	}

	/** Same as {@link #getValue(Object)}. */
	public Object b(Object key) {
		return get(key);
	}

	/** The key's value as text, or null when it has none. */
	public String getString(Object key) {
		return getString(key, null);
	}

	/** The key's value as text, or the fallback when it has none. */
	public String getString(Object key, String fallback) {
		Object v = get(key);
		return v == null ? fallback : v.toString();
	}

	/** Same as {@link #getString}. */
	public String getValue(Object key, String fallback) {
		return getString(key, fallback);
	}

	/** The key's value as int (a number or its text), or the fallback when it has none. */
	public int getInt(Object key, int fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Number n ? n.intValue() : Integer.parseInt(v.toString().trim());
	}

	/** The key's value as double (a number or its text), or the fallback when it has none. */
	public double getDouble(Object key, double fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString().trim());
	}

	/** The key's value as boolean (a Boolean or its text), or the fallback when it has none. */
	public boolean getBoolean(Object key, boolean fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Boolean b ? b : Boolean.parseBoolean(v.toString().trim());
	}

	/**
	 * The key's list (its elements of the type); a new empty list is stored under the key when
	 * it has none, so that adding to the answer adds to the map.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(Object key, Class<T> type) {
		Object v = get(key);
		if (v == null) {
			List<T> l = new ArrayList<>();
			put(key, l);
			return l;
		}
		for (Object o : (List<?>) v)
			type.cast(o);
		return (List<T>) v;
	}

	/** Sets the key's value. */
	public void setValue(Object key, Object value) {
		put(key, value);
	}

	/** Same as {@link #setValue}. */
	public void set(Object key, Object value) {
		put(key, value);
	}

	/** Same as {@link #setValue}. */
	public void a(Object key, Object value) {
		put(key, value);
	}

	/** Adds the "key=value" lines of the text (java.util.Properties syntax); nothing for null. */
	public void load(String text) {
		if (text == null)
			return;
		Properties p = new Properties();
		try {
			p.load(new StringReader(text));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		putAll(p);
	}

	/** Same as {@link #load}. */
	public void a(String text) {
		load(text);
	}

	/** The entries, in order. */
	public Set<Map.Entry<Object, Object>> entries() {
		return entrySet();
	}

	/** The entries, in order, as the caller's key and value types. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <K, V> Set<Map.Entry<K, V>> getEntries() {
		return (Set) entrySet();
	}

	/** The entries as texts. */
	public Map<String, String> toMap() {
		Map<String, String> m = new LinkedHashMap<>();
		forEach((k, v) -> m.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
		return m;
	}

	/** The key's value when it is of the type, else the fallback. */
	public <T> T getTyped(Object key, Class<T> type, T fallback) {
		Object v = get(key);
		return type.isInstance(v) ? type.cast(v) : fallback;
	}

	private final java.util.Map<Object, Object> seconds = new java.util.HashMap<>();

	/** Keeps a pair under the key: the first as its value, the second for {@link #getSecond}. */
	public void bind(Object key, Object first, Object second) {
		put(key, first);
		seconds.put(key, second);
	}

	/** The second of the pair bound under the key (null: none). */
	public Object getSecond(Object key) {
		return seconds.get(key);
	}
}
