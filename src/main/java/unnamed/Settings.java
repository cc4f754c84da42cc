/*
 * Builds a table of twenty strings once in the static initializer, publishes slots of it as named
 * constants and getters, and derives per-category feature flag sets. The static block XOR-decodes
 * length-prefixed chunks in two passes, each with its own key and first length, then copies chosen
 * slots into the constants. buildFeatureFlags asks getOrdinalMap for a lazily cached translation
 * from Category ordinals to switch labels, and asks FileOps.getIndexTable for a table whose
 * nullness decides whether a case stops or falls through. The deprecated ready flag and
 * currentTheme are plain mutable statics with no synchronization.
 */
package unnamed;

import pipeline.NonNull;

public class Settings
{
	
	private static final String altKey;
	private static final String mainKey;
	private static final int majorVersion = 1;
	private static final int minorVersion = 3;
	private static final Codec codec;
	private static final String localeName;
	public static final String emptyValue;
	public static final String prefixName;
	public static final String suffixName;
	public static final String rootName;
	public static final String defaultName;
	public static final String nameKey;
	public static final String typeKey;
	public static final String lineBreak;
	public static final String encodingName;
	public static boolean debugEnabled;
	@NonNull private static final String sourceTag;
	@NonNull private static final String headerName;
	@NonNull private static final String footerName;
	public static String separator;
	/**
	 * Volatile so that a map published by one thread is seen whole by others; it stays null until
	 * getOrdinalMap first runs.
	 */
	private static volatile int[] ordinalMap;
	/**
	 * Holds twenty slots, and any slot no chunk reaches keeps the empty string from Arrays.fill
	 * rather than null.
	 */
	private static final String[] strings;
	
	static
	{
		// Decodes the string table in two passes, each with its own key
		String[] dataArray = new String[20];
		int arrayIndex = 0;
		String encodedString = "";
		int encodedLength = "".length();
		// Length of the first chunk only; each later chunk's length is read from the character
		// right after the previous chunk.
		char chunkLen = 18;
		int xorKey = 67;
		boolean secondPass = false;
		int i = -1;
		java.util.Arrays.fill(dataArray, "");
		if(encodedLength > 0) while(true)
		{
			i++;
			char[] chunkChars = encodedString.substring(i, i + chunkLen).toCharArray();
			int charIndex = 0;
			do
			{
				// Each character is XORed with the pass key and a seven-entry position table, so
				// position 7 reuses the value for position 0.
				chunkChars[charIndex] ^= xorKey ^ switch(charIndex % 7)
				{
					case 0 -> 22;
					case 1 -> 46;
					case 2 -> 103;
					case 3 -> 81;
					case 4 -> 126;
					case 5 -> 22;
					default -> 49;
				};
				charIndex++;
			}
			while(charIndex < chunkChars.length);
			
			// Results fill the array in order across both passes, so second-pass strings continue
			// after the last first-pass slot.
			dataArray[arrayIndex++] = (new String(chunkChars)).intern();
			// Moves i past the chunk; if data remain, the character at i is the next chunk's
			// length.
			if((i += chunkLen) < encodedLength)
			{
				chunkLen = encodedString.charAt(i);
				continue;
			}
			// Only the second pass ends the loop; the first pass falls through to reload the loop
			// state for pass two.
			if(secondPass)
				break;
			
			encodedString = "";
			encodedLength = "".length();
			// Resets the length, position and key so the second pass decodes its data
			// independently of the first.
			chunkLen = 13;
			i = -1;
			xorKey = 78;
			secondPass = true;
		}
		strings = dataArray;
		
		String[] header = strings;
	    lineBreak = header[0];
	    headerName = header[15];
	    typeKey = header[13];
	    // ready is declared later without an initializer, so this assignment is not overwritten
	    // and the flag starts out true.
	    ready = true;
	    encodingName = header[18];
	    nameKey = header[2];
	    mainKey = header[10];
	    localeName = header[7];
	    altKey = header[10];
	    rootName = header[1];
	    prefixName = header[5];
	    defaultName = header[17];
	    sourceTag = header[19];
	    emptyValue = header[11];
	    suffixName = header[4];
	    footerName = header[14];
	    codec = new Codec(majorVersion, minorVersion);
	    debugEnabled = false;
	    separator = header[12];
	}
	
	@Deprecated
	protected static boolean ready;
	
	@Deprecated
	public static void setReady(boolean nowReady) { ready = nowReady; }
	
	@Deprecated
	public static boolean getReady() { return ready; }
	
	private static String currentTheme;
	
	public static void setCurrentTheme(String theme) { currentTheme = theme; }
	
	public static Codec getCodec() { return codec; }
	
	public static Codec parseVersion(String version)
	{
		Codec parsed = Codec.parse(version);
		// A parse yielding version 0.0 is reported as null, so callers must check for null before
		// use.
		return parsed.major == 0 && parsed.minor == 0 ? null : parsed;
	}
	
	protected Settings() { }

	public EdfType getEdition() { return EditionGuard.getEdition(); }
	
	@NonNull
	public static String getHeader() { return strings[3]; }
	
	@NonNull
	public static String getFooter() { return strings[10]; }
	
	@NonNull
	public static String getSeparatorText() { return strings[9]; }
	
	@NonNull
	public static String getCharset() { return strings[16]; }
	
	@NonNull
	public static String getLocale() { return strings[6]; }
	
	public static String getDefaultLabel() { return strings[8]; }
	
	/**
	 * Starts with flags 1 to 13 all true, then picks a case by the category's mapped label. When
	 * getIndexTable returns null, each case returns its own values; otherwise control falls
	 * through every later case and ends in case 10, which overwrites all thirteen flags. For
	 * example, Subscriptions maps to 2: with a null table, flag 13 comes back false, and with a
	 * table present the result is case 10's set, where flag 13 is true.
	 */
	public static PropertyMap buildFeatureFlags(Category kind)
	{
		PropertyMap flags = new PropertyMap();
		
		flags.put(1, true);
		flags.put(2, true);
		flags.put(3, true);
		flags.put(4, true);
		flags.put(5, true);
		flags.put(6, true);
		flags.put(7, true);
		int[] stateTable = FileOps.getIndexTable();
		
		flags.put(8, true);
		flags.put(9, true);
		flags.put(10, true);
		flags.put(11, true);
		flags.put(12, true);
		flags.put(13, true);
		
		// Each case falls through to the next one while the table is present
		switch(getOrdinalMap()[kind.ordinal()])
		{
			case 1:
				return flags;
			case 2:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, true);
				flags.put(4, false);
				flags.put(5, true);
				flags.put(6, true);
				flags.put(7, true);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, true);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			case 3:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, true);
				flags.put(4, false);
				flags.put(5, true);
				flags.put(6, true);
				flags.put(7, true);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, true);
				flags.put(12, false);
				flags.put(13, true);
				if(stateTable == null)
					return flags;
			case 4:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, true);
				flags.put(4, false);
				flags.put(5, false);
				flags.put(6, false);
				flags.put(7, true);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, true);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			// Label 11 sits between 4 and 5, so ViewportObjects runs on through cases 5 to 10 when
			// the table is present.
			case 11:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, false);
				flags.put(4, true);
				flags.put(5, true);
				flags.put(6, false);
				flags.put(7, true);
				flags.put(8, true);
				flags.put(9, true);
				flags.put(10, false);
				flags.put(11, true);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			case 5:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, true);
				flags.put(4, false);
				flags.put(5, false);
				flags.put(6, false);
				flags.put(7, false);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, false);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			case 6:
				flags.put(1, false);
				flags.put(2, true);
				flags.put(3, true);
				flags.put(4, false);
				flags.put(5, true);
				flags.put(6, true);
				flags.put(7, true);
				flags.put(8, false);
				flags.put(9, true);
				flags.put(10, true);
				flags.put(11, true);
				flags.put(12, true);
				flags.put(13, true);
				if(stateTable == null)
					return flags;
			case 7:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, false);
				flags.put(4, false);
				flags.put(5, true);
				flags.put(6, false);
				flags.put(7, false);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, false);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			case 8:
				flags.put(1, false);
				flags.put(2, false);
				flags.put(3, false);
				flags.put(4, false);
				flags.put(5, false);
				flags.put(6, false);
				flags.put(7, false);
				flags.put(8, false);
				flags.put(9, false);
				flags.put(10, false);
				flags.put(11, false);
				flags.put(12, false);
				flags.put(13, false);
				if(stateTable == null)
					return flags;
			// Case 9 changes nothing, so PlanningImports with a null table returns all thirteen
			// flags true.
			case 9:
				if(stateTable == null)
					return flags;
			case 10:
				flags.put(1, false);
				flags.put(2, true);
				flags.put(3, true);
				flags.put(4, true);
				flags.put(5, true);
				flags.put(6, true);
				flags.put(7, true);
				flags.put(8, false);
				flags.put(9, true);
				flags.put(10, true);
				flags.put(11, true);
				flags.put(12, true);
				flags.put(13, true);
				return flags;
			// Label 0, which every category not listed in getOrdinalMap gets, keeps all flags
			// true, as NULL's label 1 does.
			default:
				return flags;
		}
	}
	
	// Maps category ordinals to switch cases; built once on first use
	static int[] getOrdinalMap()
	{
		// Reads the volatile field once, so the check and the return use the same reference.
		int[] cached = ordinalMap;
		if(cached != null)
			return cached;
		
		// Sized by the runtime Category count; unlisted ordinals stay 0 and reach the default
		// case.
		int[] map = new int[Category.values().length];
		// a constant missing at runtime is skipped
		try { map[Category.AutoloadFiles.ordinal()] = 5; } catch(NoSuchFieldError e) { }
		try { map[Category.ConnectedImports.ordinal()] = 7; } catch(NoSuchFieldError e) { }
		try { map[Category.DacElements.ordinal()] = 6; } catch(NoSuchFieldError e) { }
		try { map[Category.ImportedFiles.ordinal()] = 3; } catch(NoSuchFieldError e) { }
		try { map[Category.NULL.ordinal()] = 1; } catch(NoSuchFieldError e) { }
		try { map[Category.PlanningImports.ordinal()] = 9; } catch(NoSuchFieldError e) { }
		try { map[Category.RecycleBin.ordinal()] = 4; } catch(NoSuchFieldError e) { }
		try { map[Category.Subscriptions.ordinal()] = 2; } catch(NoSuchFieldError e) { }
		try { map[Category.TagElements.ordinal()] = 10; } catch(NoSuchFieldError e) { }
		try { map[Category.ValidationProcess.ordinal()] = 8; } catch(NoSuchFieldError e) { }
		try { map[Category.ViewportObjects.ordinal()] = 11; } catch(NoSuchFieldError e) { }
		// Concurrent first calls may each build a map; both hold the same values and the last
		// write wins.
		ordinalMap = map;
		return map;
	}
}
