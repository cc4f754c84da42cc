package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertyMap extends LinkedHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;

	public boolean has(Object key) {
		return containsKey(key);
	}

	public boolean hasKey(Object key) {
		return containsKey(key);
	}

	public boolean contains(Object key) {
		return containsKey(key);
	}

	public Object lookup(Object key) {
		return get(key);
	}

	public Object getValue(Object key) {
		return get(key);
	}

	public Object resolve(Object key) {
		return getOrDefault(key, key);
	}

	public String getString(Object key) {
		return getString(key, null);
	}

	public String getString(Object key, String fallback) {
		Object v = get(key);
		return v == null ? fallback : v.toString();
	}

	public String getValue(Object key, String fallback) {
		return getString(key, fallback);
	}

	public int getInt(Object key, int fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Number n ? n.intValue() : Integer.parseInt(v.toString().trim());
	}

	public double getDouble(Object key, double fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString().trim());
	}

	public boolean getBoolean(Object key, boolean fallback) {
		Object v = get(key);
		if (v == null)
			return fallback;
		return v instanceof Boolean b ? b : Boolean.parseBoolean(v.toString().trim());
	}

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

	public void setValue(Object key, Object value) {
		put(key, value);
	}

	public void set(Object key, Object value) {
		put(key, value);
	}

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

	public Set<Map.Entry<Object, Object>> entries() {
		return entrySet();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <K, V> Set<Map.Entry<K, V>> getEntries() {
		return (Set) entrySet();
	}

	public Map<String, String> toMap() {
		Map<String, String> m = new LinkedHashMap<>();
		forEach((k, v) -> m.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
		return m;
	}

	public <T> T getTyped(Object key, Class<T> type, T fallback) {
		Object v = get(key);
		return type.isInstance(v) ? type.cast(v) : fallback;
	}

	private final java.util.Map<Object, Object> seconds = new java.util.HashMap<>();

	public void bind(Object key, Object first, Object second) {
		put(key, first);
		seconds.put(key, second);
	}

	public Object getSecond(Object key) {
		return seconds.get(key);
	}
}
