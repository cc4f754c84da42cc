/*
 * Builds version, date and folder information from a string table decoded once when the class
 * loads, then lets callers refine it from a manifest section or from version properties. The
 * static initializer fills the table and derives the file name, data folder, data directory, build
 * date and version string from fixed slots. readManifest and formatVersion each overwrite the
 * shared static buildDate and versionString, so whichever runs last decides what the getters
 * return. readManifest also records a sorted dump of the section's entries for getManifestText.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class BuildInfo {
    public static final boolean enabled = true;

    /**
     * Every key name, separator and format pattern in this class is an index into this table, so
     * the indices must match the table's order.
     */
    private static final String[] strings;

    public static final String fileName;

    public static final String dataFolderName;
    public static final Path dataDir;

    private static final String keyName;
    private static final String defaultValue = "";

    static {
        // Decodes the string table from two encoded blocks
        final String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Length of the first chunk only; each later chunk's length is read from the character
        // that follows the previous chunk.
        int partLength = 12;
        int pos = -1;
        int key = 113;
        boolean secondBlock = false;
        // Prefilled so slots that no chunk reaches read as empty text instead of null.
        java.util.Arrays.fill(decoded, "");
        if (dataLength > 0) while (true) {
            pos++;
            final String part = data.substring(pos, pos + partLength);
            final char[] chars = part.toCharArray();
            int k = 0;
            do {
                final int mask;
                switch (k % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 24;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                // XORs each character with the block key combined with one of seven masks picked
                // by position; for example k=8 gives k%7=1, mask 100, and with key 113 an XOR
                // value of 21.
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += partLength;
            // A position still inside the block holds the next chunk's length; the pre-increment
            // at the top of the loop then steps past it.
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // Finishing the first block switches to the second block, with key 107 and a first
            // chunk length of 7; finishing the second ends the loop.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = 7;
            pos = -1;
            key = 107;
            secondBlock = true;
        }

        strings = decoded;
        keyName = strings[30];
        fileName = strings[29];
        // Appends the id of ModelExporter.unitGroupG, so this line runs that class's static
        // initialization if it has not run yet.
        dataFolderName = strings[15] + ModelExporter.unitGroupG.getId();
        dataDir = Paths.get(strings[25], dataFolderName);
        // buildDate and versionString are declared below without initializers, so these values
        // survive; giving those fields initializers would overwrite them after this block.
        buildDate = strings[11];
        versionString = strings[8];
    }

    private static String manifestText;
    public static String getManifestText() {
        return manifestText;
    }

    public static String getBuildTag() {
        return strings[17];
    }

    public static String getDefaultTag() {
        return "";
    }

    private static String buildDate;
    public static String getBuildDate() {
        return buildDate;
    }

    private static String versionString;
    public static String getVersionString() {
        return versionString;
    }

    private BuildInfo() {
    }

    public static void readManifest(final Manifest manifest) {
        System.out.println(strings[24]);

        // Reads one named entry section, not the main attributes; if it is absent, mTag stays null
        // and the method changes nothing after printing.
        final Attributes mainAttrs = manifest.getEntries().get(strings[3]);
        String mDate = strings[26];
        final String[] keys = ObfuscationKeys.keys();
        String mVer = "";
        String mTag = null;

        if(mainAttrs != null) {
            final List<String> entryStrings = new ArrayList<>(mainAttrs.size());
            for(Map.Entry<Object, Object> entry: mainAttrs.entrySet()) {
                final String key = entry.getKey().toString();
                final String value = entry.getValue().toString();
                // Every entry of the section is recorded, including keys that the matching below
                // skips.
                entryStrings.add(key + strings[9] + value);

                final int field;
                if(key.equals(strings[14])) {
                    field = 0;
                } else if(key.equals(strings[16])) {
                    field = 1;
                } else if(key.equals(strings[23])) {
                    field = 2;
                } else if(key.equals(strings[32])) {
                    field = 3;
                } else {
                    continue;
                }

                // The cases fall through unless keys is null. With a non-null keys, a match on the
                // first key writes its value to buildDate, mVer, mDate and mTag alike; with null
                // keys, only buildDate is set.
                switch(field) {
                    case 0:
                        buildDate = value;
                        if(keys == null) continue;
                    case 1:
                        mVer = value;
                        if(keys == null) continue;
                    case 2:
                        mDate = value;
                        if(keys == null) continue;
                    case 3:
                        mTag = value;
                    default:
                }
            }

            // Sorting makes manifestText independent of the attribute map's iteration order.
            entryStrings.sort((String a, String b) -> a.compareTo(b));
            manifestText = String.join("\n", entryStrings);

            versionString = String.format(strings[13], mDate, mVer);
        }

        // The tag is appended only when it was found and differs from the empty default.
        if(mTag != null && !mTag.equals(defaultValue)) {
            versionString = String.format(strings[31], versionString, mTag);
        }
    }

    public static void readProperties(
            final Properties buildProps, final Properties versionProps, final Properties manifestProps) {
        formatVersion(versionProps, manifestProps);
    }

    public static void formatVersion(
            final Properties versionProps, final Properties manifestProps) {
        // A missing or non-numeric property makes parseInt throw NumberFormatException, leaving
        // versionString and buildDate unchanged.
        final int versionMajor = Integer.parseInt(
                versionProps.getProperty(strings[18], defaultValue));
        final int versionMinor = Integer.parseInt(
                versionProps.getProperty(strings[1], defaultValue));
        final int versionPatch = Integer.parseInt(
                versionProps.getProperty(strings[28], defaultValue));
        final int buildCode = Integer.parseInt(
                manifestProps.getProperty(strings[6], defaultValue));

        final String versionSuffix = versionProps.getProperty(strings[12], defaultValue);

        versionString = String.format(strings[20], versionMajor, versionMinor, versionPatch, buildCode);
        if(versionSuffix != null && !versionSuffix.equals(defaultValue)) {
            versionString = String.format(strings[10], versionString, versionSuffix);
        }

        // Replaces any build date from the table or manifest with the current local time.
        buildDate = new SimpleDateFormat(strings[19]).format(new Date());

        // This suffix goes after the optional version suffix, so it always ends the string.
        versionString = versionString + strings[21];
    }
}
