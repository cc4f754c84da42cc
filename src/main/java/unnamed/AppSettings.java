/*
 * Holds application-wide configuration as static state. A static initializer builds a table of 89
 * lookup strings, and every key used below is an index into that table. loadConfig takes a root
 * PropertyMap and, for each of nine optional groups, creates the group's map on demand and fills
 * it from root entries: a per-character array, a nested load, a list parsed by Codec.parseList
 * and, in the first three groups, a section parsed by Codec.parseProperties. It then reads five
 * images through ConfigStore and ImageIo into a private store. The per-group getters read those
 * maps back and fall back to null, true or DEFAULT_SIZE while a group's map is still null, so they
 * give defaults until loadConfig has created that group.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class AppSettings {
	/**
	 * Key table filled once by the static initializer below. Java runs static initializers and
	 * static field initializers in textual order, so this block must stay above the public key
	 * fields that index into it.
	 */
	private static final String[] strings;

	static {
		// Fixed at 89 slots. Every index used in this class must stay below 89, or class
		// initialization fails with an ArrayIndexOutOfBoundsException.
		String[] decoded = new String[89];
		int count = 0;

		String encoded = "";

		int length = encoded.length();
		// Only the first part has a fixed length of 15. Each later length is read from the
		// character just before its part (see the charAt calls below).
		int partLength = 15;
		// Starts at -1 because every part begins with index++, which steps over the length
		// character that precedes it.
		int index = -1;
		// the table is held in two XOR-masked blocks of length-prefixed parts
		java.util.Arrays.fill(decoded, "");
		// Skips the whole loop when there is nothing to read, so substring is never called on a
		// source that is too short.
		if (length > 0) outer:
		while (true) {
			// Key for the first block. It is reset here on every restart of the outer loop, while
			// the second block keeps 126 for all of its parts.
			int key = 99;
			index++;
			String part = encoded.substring(index, index + partLength);
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int pos = 0;
				// The do-while touches chars[0] before it tests the length, so every part must
				// hold at least one character.
				do {
					// Each character is XORed with the key combined with a mask chosen by pos % 7,
					// so the masks repeat every seven characters. For example, pos 9 gives 9 % 7 =
					// 2 and uses the case 2 mask.
					chars[pos] = (char) (chars[pos] ^ (key ^ switch (pos % 7) {
						case 0 -> 23;
						case 1 -> 85;
						case 2 -> 83;
						case 3 -> 35;
						case 4 -> 6;
						case 5 -> 40;
						default -> 120;
					}));
					pos++;
				} while (pos < chars.length);

				// Interning makes equal keys share one instance.
				String value = new String(chars).intern();
				// mode is -1 while the first block is read and 0 for the second. That decides
				// whether reaching the end switches blocks or stops.
				switch (mode) {
					// First-block path: stores the part and moves past it. If more data follows,
					// it reads the next length and restarts the outer loop. Otherwise it switches
					// to the second block with an initial part length of 42 and falls through to
					// the key and mode change below.
					default -> {
						decoded[count++] = value;
						index += partLength;
						if (index < length) {
							// The character's numeric code is used as the next part's length; a
							// character with code 12 means a 12-character part.
							partLength = encoded.charAt(index);
							continue outer;
						}
						encoded = "";
						length = encoded.length();
						partLength = 42;
						index = -1;
					}
					// Second-block path: stores the part and stops the whole decode once index
					// passes the end. Otherwise it reads the next length and loops again with the
					// same key.
					case 0 -> {
						decoded[count++] = value;
						index += partLength;
						if (index >= length) {
							break outer;
						}
						partLength = encoded.charAt(index);
					}
				}
				key = 126;
				index++;
				part = encoded.substring(index, index + partLength);
				mode = 0;
			}
		}
		strings = decoded;
	}

	/**
	 * 0x12 is 18, the limit every limit getter returns when its group map is null or the limit
	 * entry is absent.
	 */
	public static final int DEFAULT_SIZE = 0x12;

	/**
	 * These read fixed slots of the table, so renumbering or shrinking the table changes or breaks
	 * these public keys.
	 */
	public static final String keyGamma = strings[15];
	public static final String keyBeta = strings[3];
	public static final String keyAlpha = strings[29];
	public static final String keyDelta = strings[43];
	public static final String keyEpsilon = strings[10];

	/**
	 * Replaced by each loadConfig call. It starts as an empty map, so containsKey checks made
	 * before loading simply find nothing.
	 */
	public static PropertyMap root;
	/**
	 * The nine group maps stay null until loadConfig sees an entry for that group. The getters
	 * treat null as "use the default".
	 */
	public static PropertyMap first;
	public static PropertyMap second;
	public static PropertyMap third;
	public static PropertyMap fourth;
	public static PropertyMap fifth;
	public static PropertyMap sixth;
	public static PropertyMap seventh;
	public static PropertyMap eighth;
	public static PropertyMap ninth;
	/**
	 * Written only by loadConfig and read only by loadImage.
	 */
	private static PropertyMap imageStore;

	static
	{
	root = new PropertyMap();
	first = null;
	second = null;
	third = null;
	fourth = null;
	fifth = null;
	sixth = null;
	seventh = null;
	eighth = null;
	ninth = null;
	imageStore = new PropertyMap();
	}

	/**
	 * Looks the name up in the image store filled at the end of loadConfig. Before that runs, the
	 * store is the empty map created by the static initializer.
	 */
	public static BufferedImage loadImage(String name) {
		return (BufferedImage)imageStore.get(name);
	}

	/**
	 * Replaces root instead of merging into it. Group maps are only created when null, so a second
	 * call writes into the maps left by the first call rather than starting fresh.
	 */
	public static void loadConfig(PropertyMap configuration) {
		root = configuration;
		// Group one stores its section under this slot, while groups two and three use slot 6.
		String char_st = strings[19];
		if(root.containsKey(strings[82]))
		{
			if(first == null)
				first = new PropertyMap();
			// split("") yields one string per character; "abc" gives ["a", "b", "c"]. The value
			// read must be a String, since it is cast and split directly.
			first.set(strings[22], ((String)root.get(strings[28])).split(""));
		}
		if(root.containsKey(strings[39]))
		{
			if(first == null)
				first = new PropertyMap();
			// Passes the string value to the group map's load method. It runs after the character
			// step, so both write into the same map.
			first.load((String)root.get(strings[7]));
		}
		if(root.containsKey(strings[37]))
		{
			if(first == null)
				first = new PropertyMap();
			String characters = (String)root.get(strings[62]);
			// A present flag with no list value leaves the group's list entry unset, rather than
			// storing an empty or null list.
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					first.set(strings[72], t);
			}
		}
		if(root.containsKey(strings[8]))
		{
			// No map is created here, so first must already exist from one of the three steps
			// above.
			PropertyMap section = Codec.parseProperties((String)root.get(strings[44]));
			first.set(char_st, section);
		}
		// The same flag-then-read sequence repeats for each later group. Only groups one to three
		// have a section step, and groups four to nine stop after the list step.
		if(root.containsKey(strings[38]))
		{
			if(second == null)
				second = new PropertyMap();
			second.set(strings[69], ((String)root.get(strings[52])).split(""));
		}
		if(root.containsKey(strings[4]))
		{
			if(second == null)
				second = new PropertyMap();
			second.load((String)root.get(strings[74]));
		}
		if(root.containsKey(strings[36]))
		{
			if(second == null)
				second = new PropertyMap();
			String characters = (String)root.get(strings[45]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					second.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[18]))
		{
			PropertyMap section = Codec.parseProperties((String)root.get(strings[31]));
			second.set(strings[6], section);
		}
		if(root.containsKey(strings[83]))
		{
			if(third == null)
				third = new PropertyMap();
			third.set(strings[69], ((String)root.get(strings[20])).split(""));
		}
		if(root.containsKey(strings[30]))
		{
			if(third == null)
				third = new PropertyMap();
			third.load((String)root.get(strings[32]));
		}
		if(root.containsKey(strings[60]))
		{
			if(third == null)
				third = new PropertyMap();
			String characters = (String)root.get(strings[86]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					third.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[87]))
		{
			PropertyMap section = Codec.parseProperties((String)root.get(strings[21]));
			third.set(strings[6], section);
		}
		if(root.containsKey(strings[70]))
		{
			if(fourth == null)
				fourth = new PropertyMap();
			fourth.set(strings[69], ((String)root.get(strings[81])).split(""));
			((String)root.get(strings[81])).split("");
		}
		if(root.containsKey(strings[26]))
		{
			if(fourth == null)
				fourth = new PropertyMap();
			fourth.load((String)root.get(strings[54]));
		}
		if(root.containsKey(strings[11]))
		{
			if(fourth == null)
				fourth = new PropertyMap();
			String characters = (String)root.get(strings[33]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					fourth.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[51]))
		{
			if(fifth == null)
				fifth = new PropertyMap();
			fifth.set(strings[69], ((String)root.get(strings[77])).split(""));
            ((String)root.get(strings[77])).split("");
		}
		if(root.containsKey(strings[24]))
		{
			if(fifth == null)
				fifth = new PropertyMap();
			fifth.load((String)root.get(strings[73]));
		}
		if(root.containsKey(strings[12]))
		{
			if(fifth == null)
				fifth = new PropertyMap();
			String characters = (String)root.get(strings[78]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					fifth.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[68]))
		{
			if(sixth == null)
				sixth = new PropertyMap();
			sixth.set(strings[69], ((String)root.get(strings[64])).split(""));
            ((String)root.get(strings[64])).split("");
		}
		if(root.containsKey(strings[56]))
		{
			if(sixth == null)
				sixth = new PropertyMap();
			sixth.load((String)root.get(strings[46]));
		}
		if(root.containsKey(strings[84]))
		{
			if(sixth == null)
				sixth = new PropertyMap();
			String characters = (String)root.get(strings[23]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					sixth.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[34]))
		{
			if(seventh == null)
				seventh = new PropertyMap();
			seventh.set(strings[69], ((String)root.get(strings[66])).split(""));
            ((String)root.get(strings[66])).split("");
		}
		if(root.containsKey(strings[13]))
		{
			if(seventh == null)
				seventh = new PropertyMap();
			seventh.load((String)root.get(strings[41]));
		}
		if(root.containsKey(strings[59]))
		{
			if(seventh == null)
				seventh = new PropertyMap();
			String characters = (String)root.get(strings[75]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					seventh.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[14]))
		{
			if(eighth == null)
				eighth = new PropertyMap();
			eighth.set(strings[69], ((String)root.get(strings[35])).split(""));
            ((String)root.get(strings[35])).split("");
		}
		if(root.containsKey(strings[63]))
		{
			if(eighth == null)
				eighth = new PropertyMap();
			eighth.load((String)root.get(strings[58]));
		}
		if(root.containsKey(strings[49]))
		{
			if(eighth == null)
				eighth = new PropertyMap();
			String characters = (String)root.get(strings[9]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					eighth.set(strings[48], t);
			}
		}
		if(root.containsKey(strings[40]))
		{
			if(ninth == null)
				ninth = new PropertyMap();
			ninth.set(strings[69], ((String)root.get(strings[47])).split(""));
            ((String)root.get(strings[47])).split("");
		}
		if(root.containsKey(strings[42]))
		{
			if(ninth == null)
				ninth = new PropertyMap();
			ninth.load((String)root.get(strings[25]));
		}
		if(root.containsKey(strings[76]))
		{
			if(ninth == null)
				ninth = new PropertyMap();
			String characters = (String)root.get(strings[1]);
			if(characters != null)
			{
				ArrayList<PropertyMap> t = Codec.parseList(characters);
					ninth.set(strings[48], t);
			}
		}
		// These image loads run unconditionally after every group step. If any of them throws, the
		// group maps have already been updated while the image store is only partly filled.
		imageStore.set(strings[85], ImageIo.read(ConfigStore.getResource((String)root.get(strings[61]))));
		imageStore.set(strings[27], ImageIo.read(ConfigStore.getResource((String)root.get(strings[16]))));
		imageStore.set(strings[5], ImageIo.read(ConfigStore.getResource((String)root.get(strings[17]))));
		imageStore.set(strings[71], ImageIo.read(ConfigStore.getResource((String)root.get(strings[55]))));
		imageStore.set(strings[67], ImageIo.read(ConfigStore.getResource((String)root.get(strings[0]))));
	}

	/**
	 * Returns null only when the group map was never created; otherwise it returns whatever is
	 * stored under slot 69, cast to a String array.
	 */
	public static String[] getFirstChars() {
		if(first == null)
			return null;
		return (String[])first.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getFirstEntries() {
		if(first == null)
			return null;
		return (ArrayList<PropertyMap>)first.get(strings[48]);
	}

	/**
	 * A group counts as enabled unless its flag entry equals the slot 53 value, compared without
	 * regard to case. A null group or a missing flag both count as enabled.
	 */
	public static boolean isFirstEnabled() {
		if(first == null)
			return true;
		if(first.containsKey(strings[2]))
			if(((String)first.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static PropertyMap getFirstSection() {
		if(first == null)
			return null;
		return (PropertyMap)first.get(strings[6]);
	}

	/**
	 * Returns 18 when the group map is null. Otherwise it parses the stored entry with
	 * Integer.parseInt, so "25" gives 25 and a non-numeric value throws NumberFormatException.
	 */
	public static int getFirstLimit() {
		if(first == null)
			return DEFAULT_SIZE;
		if(first.containsKey(strings[50]))
			return Integer.parseInt((String)first.get(strings[80]));
		return DEFAULT_SIZE;
	}

	/**
	 * Returns null when the group map is null; otherwise it casts the slot 88 entry to String.
	 */
	public static String getFirstName() {
		if(first == null)
			return null;
		return (String)first.get(strings[88]);
	}

	/**
	 * Group two's getters follow group one's pattern and mostly read the same slots, so changing a
	 * slot number in one getter usually calls for the same change in the matching getters of the
	 * other groups.
	 */
	public static String[] getSecondChars() {
		if(second == null)
			return null;
		return (String[])second.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getSecondEntries() {
		if(second == null)
			return null;
		return (ArrayList<PropertyMap>)second.get(strings[48]);
	}

	public static boolean isSecondEnabled() {
		if(second == null)
			return true;
		if(second.containsKey(strings[2]))
			if(((String)second.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static PropertyMap getSecondSection() {
		if(second == null)
			return null;
		return (PropertyMap)second.get(strings[6]);
	}

	/**
	 * Checks and reads the same slot, so an absent entry gives 18 and a present one must parse as
	 * an int.
	 */
	public static int getSecondLimit() {
		if(second == null)
			return DEFAULT_SIZE;
		if(second.containsKey(strings[80]))
			return Integer.parseInt((String)second.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static String getSecondName() {
		if(second == null)
			return null;
		return (String)second.get(strings[88]);
	}

	public static String[] getThirdChars() {
		if(third == null)
			return null;
		return (String[])third.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getThirdEntries() {
		if(third == null)
			return null;
		return (ArrayList<PropertyMap>)third.get(strings[48]);
	}

	public static boolean isThirdEnabled() {
		if(third == null)
			return true;
		if(third.containsKey(strings[2]))
			if(((String)third.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static PropertyMap getThirdSection() {
		if(third == null)
			return null;
		return (PropertyMap)third.get(strings[6]);
	}

	public static int getThirdLimit() {
		if(third == null)
			return DEFAULT_SIZE;
		if(third.containsKey(strings[80]))
			return Integer.parseInt((String)third.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static String getThirdName() {
		if(third == null)
			return null;
		return (String)third.get(strings[88]);
	}

	public static String[] getFourthChars() {
		if(fourth == null)
			return null;
		return (String[])fourth.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getFourthEntries() {
		if(fourth == null)
			return null;
		return (ArrayList<PropertyMap>)fourth.get(strings[48]);
	}

	/**
	 * Groups four, six and seven have no section getter, which matches loadConfig writing no
	 * section for them.
	 */
	public static int getFourthLimit() {
		if(fourth == null)
			return DEFAULT_SIZE;
		if(fourth.containsKey(strings[80]))
			return Integer.parseInt((String)fourth.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static boolean isFourthEnabled() {
		if(fourth == null)
			return true;
		if(fourth.containsKey(strings[2]))
			if(((String)fourth.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static String getFourthName() {
		if(fourth == null)
			return null;
		return (String)fourth.get(strings[88]);
	}

	public static String[] getFifthChars() {
		if(fifth == null)
			return null;
		return (String[])fifth.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getFifthEntries() {
		if(fifth == null)
			return null;
		return (ArrayList<PropertyMap>)fifth.get(strings[48]);
	}

	public static boolean isFifthEnabled() {
		if(fifth == null)
			return true;
		if(fifth.containsKey(strings[2]))
			if(((String)fifth.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	/**
	 * Returns whatever is stored under slot 6. loadConfig itself writes a section for this group
	 * only through load, if at all.
	 */
	public static PropertyMap getFifthSection() {
		if(fifth == null)
			return null;
		return (PropertyMap)fifth.get(strings[6]);
	}

	public static int getFifthLimit() {
		if(fifth == null)
			return DEFAULT_SIZE;
		if(fifth.containsKey(strings[80]))
			return Integer.parseInt((String)fifth.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static String getFifthName() {
		if(fifth == null)
			return null;
		return (String)fifth.get(strings[88]);
	}

	public static String[] getSixthChars() {
		if(sixth == null)
			return null;
		return (String[])sixth.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getSixthEntries() {
		if(sixth == null)
			return null;
		return (ArrayList<PropertyMap>)sixth.get(strings[48]);
	}

	public static boolean isSixthEnabled() {
		if(sixth == null)
			return true;
		if(sixth.containsKey(strings[2]))
			if(((String)sixth.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static int getSixthLimit() {
		if(sixth == null)
			return DEFAULT_SIZE;
		if(sixth.containsKey(strings[80]))
			return Integer.parseInt((String)sixth.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static String getSixthName() {
		if(sixth == null)
			return null;
		return (String)sixth.get(strings[88]);
	}

	public static String[] getSeventhChars() {
		if(seventh == null)
			return null;
		return (String[])seventh.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getSeventhEntries() {
		if(seventh == null)
			return null;
		return (ArrayList<PropertyMap>)seventh.get(strings[48]);
	}

	public static boolean isSeventhEnabled() {
		if(seventh == null)
			return true;
		if(seventh.containsKey(strings[2]))
			if(((String)seventh.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static int getSeventhLimit() {
		if(seventh == null)
			return DEFAULT_SIZE;
		if(seventh.containsKey(strings[80]))
			return Integer.parseInt((String)seventh.get(strings[80]));
		return DEFAULT_SIZE;
	}

	/**
	 * Reads the name from slot 57, while the other groups read slot 88.
	 */
	public static String getSeventhName() {
		if(seventh == null)
			return null;
		return (String)seventh.get(strings[57]);
	}

	public static String[] getEighthChars() {
		if(eighth == null)
			return null;
		return (String[])eighth.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getEighthEntries() {
		if(eighth == null)
			return null;
		return (ArrayList<PropertyMap>)eighth.get(strings[48]);
	}

	public static boolean isEighthEnabled() {
		if(eighth == null)
			return true;
		if(eighth.containsKey(strings[2]))
			if(((String)eighth.get(strings[2])).equalsIgnoreCase(strings[53]))
				return false;
		return true;
	}

	public static PropertyMap getEighthSection() {
		if(eighth == null)
			return null;
		return (PropertyMap)eighth.get(strings[6]);
	}

	public static int getEighthLimit() {
		if(eighth == null)
			return DEFAULT_SIZE;
		if(eighth.containsKey(strings[80]))
			return Integer.parseInt((String)eighth.get(strings[80]));
		return DEFAULT_SIZE;
	}

	public static String getEighthName() {
		if(eighth == null)
			return null;
		return (String)eighth.get(strings[88]);
	}

	public static String[] getNinthChars() {
		if(ninth == null)
			return null;
		return (String[])ninth.get(strings[69]);
	}

	public static ArrayList<PropertyMap> getNinthEntries() {
		if(ninth == null)
			return null;
		return (ArrayList<PropertyMap>)ninth.get(strings[48]);
	}

	/**
	 * Tests presence under slot 79 but reads the value from slot 2 and compares it with slot 65,
	 * so these slots differ from the other groups' enabled checks.
	 */
	public static boolean isNinthEnabled() {
		if(ninth == null)
			return true;
		if(ninth.containsKey(strings[79]))
			if(((String)ninth.get(strings[2])).equalsIgnoreCase(strings[65]))
				return false;
		return true;
	}

	public static PropertyMap getNinthSection() {
		if(ninth == null)
			return null;
		return (PropertyMap)ninth.get(strings[6]);
	}

	/**
	 * Same fallback as the other limits: 18 unless the group map exists and holds a parsable slot
	 * 80 entry.
	 */
	public static int getNinthLimit() {
		if(ninth == null)
			return DEFAULT_SIZE;
		if(ninth.containsKey(strings[80]))
			return Integer.parseInt((String)ninth.get(strings[80]));
		return DEFAULT_SIZE;
	}

	/**
	 * Last of the name getters; returns null only when the ninth map was never created.
	 */
	public static String getNinthName() {
		if(ninth == null)
			return null;
		return (String)ninth.get(strings[88]);
	}
}
