package unnamed;

import java.util.ArrayList;

public class Codec {

	public final int major;
	public final int minor;

	public Codec(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public static Codec parse(String text) {
		if (text == null || text.isBlank())
			return new Codec(0, 0);
		String[] parts = text.trim().split("\\.");
		try {
			return new Codec(Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
		} catch (NumberFormatException e) {
			return new Codec(0, 0);
		}
	}

	public static boolean supports(Codec codec, Codec version) {
		return codec != null && version != null && codec.major == version.major && codec.minor >= version.minor;
	}

	public static ArrayList<PropertyMap> parseList(String text) {
		ArrayList<PropertyMap> list = new ArrayList<>();
		if (text == null)
			return list;
		for (String block : text.split("\\R\\s*\\R")) {
			if (!block.isBlank())
				list.add(parseProperties(block));
		}
		return list;
	}

	public static PropertyMap parseProperties(String text) {
		if (text == null)
			return null;
		PropertyMap map = new PropertyMap();
		map.load(text);
		return map;
	}

	public static PropertyMap createPropertyMap(String[] columns) {
		PropertyMap map = new PropertyMap();
		for (String column : columns)
			map.put(column, column);
		return map;
	}

	public static PropertyMap createBuildMap(String[] columns) {
		PropertyMap map = new PropertyMap();
		for (int i = 0; i < columns.length; i++)
			map.put(columns[i], i);
		return map;
	}

	@Override
	public String toString() {
		return major + "." + minor;
	}

	public static byte[] parseBytes(String text) {
		if (text == null)
			return null;
		String[] parts = text.trim().isEmpty() ? new String[0] : text.trim().split("[,\\s]+");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++)
			bytes[i] = (byte) Integer.parseInt(parts[i]);
		return bytes;
	}

	public static int[] parseStyles(String text) {
		if (text == null)
			return null;
		String[] parts = text.trim().isEmpty() ? new String[0] : text.trim().split("[,\\s]+");
		int[] styles = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].toLowerCase();
			styles[i] = part.chars().allMatch(Character::isDigit) ? Integer.parseInt(part)
					: (part.contains("bold") ? java.awt.Font.BOLD : 0) | (part.contains("italic") ? java.awt.Font.ITALIC : 0);
		}
		return styles;
	}
}
