/*
 * Builds Swing panels inside a caller-supplied container, holding them in a JTabbedPane that the
 * first addTab creates; collapseTabs swaps a lone tab back to a plain panel in the container.
 * Static helpers read settings from a PropertyMap under keys made of a table prefix plus an
 * optional suffix, most falling back to a second fixed key when the suffixed key has no value. The
 * static initializer fills the string table before the key constants and fallbackKeys are set from
 * it, so every helper depends on that table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedPanelBuilder {
   /**
    * These key prefixes are assigned from the string table in the static block.
    */
   public static final String charsPrefix;
   public static final String iconKey;
   public static final String bytesPrefix;
   public static final String stylesPrefix;
   public static final String tipKey;
   protected JPanel container;
   /**
    * Null until the first addTab; collapseTabs sets it back to null so the next addTab builds a
    * fresh pane.
    */
   protected JTabbedPane tabs = null;
   /**
    * The last panel passed to addTab.
    */
   private JPanel current = null;
   /**
    * readInt returns the same value 18 as a literal when the size is missing.
    */
   public static final int defaultSize = 18;
   public static Color accentColor;
   protected static final String[] fallbackKeys;
   private static final String[] strings;

   public TabbedPanelBuilder(JPanel container) {
      this.container = container;
   }

   /**
    * Builds the fields panel from three table entries and fallbackKeys, then registers it as a tab
    * carrying the snippet's title, icon and tooltip.
    */
   public JPanel buildPanel(Workspace snippet, PropertyMap settings, Utils context) {
      LayoutBuilder layout = new LayoutBuilder(strings[11], strings[16], strings[0]);
      JPanel fields = Utils.createPanel(snippet, settings, context, layout, fallbackKeys);
      this.addTab(fields, snippet.getTitle(), snippet.getIcon(), snippet.getToolTip());
      return fields;
   }

   public void addTab(JPanel panel, String title, Icon icon, String tip) {
      // The pane is added to the container only once; later panels go into it rather than into the
      // container.
      if (this.tabs == null) {
         this.tabs = new JTabbedPane();
         this.container.add(this.tabs);
      }

      this.current = panel;
      this.tabs.addTab(title, icon, panel, tip);
   }

   public JPanel buildItemPanel(TabItem item) {
      JPanel itemPanel = new JPanel(new BorderLayout());
      this.addTab(itemPanel, item.getTitle(), null, item.getToolTip());
      return itemPanel;
   }

   /**
    * Acts only when a pane exists with at most one tab and a panel was added; after one addTab,
    * the container ends up holding that panel directly.
    */
   public void collapseTabs() {
      JPanel panel = this.getCurrent();
      if (panel != null && this.tabs != null && this.tabs.getTabCount() <= 1) {
         this.container.remove(this.tabs);
         this.tabs.removeTabAt(0);
         // Cleared after removal so getActiveComponent falls back to the plain panel.
         this.tabs = null;
         this.container.add(panel);
      }

   }

   public static PropertyMap copySettings(PropertyMap from, PropertyMap to, String suffix) {
      // An empty suffix becomes "", so each key below is just its prefix.
      suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
      String CHARS_KEY = new StringBuilder(charsPrefix).append(suffix).toString();
      String NAME_KEY = new StringBuilder(strings[6]).append(suffix).toString();
      String BYTES_KEY = new StringBuilder(bytesPrefix).append(suffix).toString();
      String STYLES_KEY = new StringBuilder(stylesPrefix).append(suffix).toString();
      // A null target yields a new map, so callers can pass null to get a fresh one.
      if (to == null) {
         to = new PropertyMap();
      }

      String chars;
      if (from.containsKey(CHARS_KEY)) {
         chars = (String)from.get(CHARS_KEY);
         // split("") gives one string per character, e.g. "abc" becomes ["a", "b", "c"].
         to.put(CHARS_KEY, chars.split(""));
      }

      String bytes;
      if (from.containsKey(BYTES_KEY)) {
         bytes = (String)from.get(BYTES_KEY);
         if (bytes != null) {
            to.put(BYTES_KEY, Codec.parseBytes(bytes));
         }
      }

      if (from.containsKey(STYLES_KEY)) {
         bytes = (String)from.get(STYLES_KEY);
         to.put(STYLES_KEY, Codec.parseStyles(bytes));
      }

      if (from.containsKey(NAME_KEY)) {
         chars = (String)from.get(NAME_KEY);
         // Reverses the mapping: the stored name becomes the key and the suffix its value, e.g. a
         // name "x" with suffix "2" puts "x" → "2".
         to.put(chars, suffix);
      }

      return to;
   }

   public static String[] readStrings(PropertyMap settings, String suffix) {
      if (settings == null) {
         return null;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String key = new StringBuilder(strings[19]).append(suffix).toString();
         // The value must already be a String[], as copySettings stores under its chars key; any
         // other type throws ClassCastException.
         String[] texts = (String[])settings.get(key);
         if (texts == null) {
            texts = (String[])settings.get(strings[1]);
         }

         return texts;
      }
   }

   public static List<PropertyMap> readList(PropertyMap settings, String suffix) {
      if (settings == null) {
         return null;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String key = new StringBuilder(strings[21]).append(suffix).toString();
         // Raw cast: element types are not checked until the entries are used.
         List<PropertyMap> renames = (List)settings.get(key);
         if (renames == null) {
            renames = (List)settings.get(strings[17]);
         }

         return renames;
      }
   }

   public static PropertyMap readSettings(PropertyMap overrides, String suffix) {
      if (overrides == null) {
         return null;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String key = new StringBuilder(strings[13]).append(suffix).toString();
         PropertyMap layout = (PropertyMap)overrides.get(key);
         if (layout == null) {
            layout = (PropertyMap)overrides.get(strings[15]);
         }

         return layout;
      }
   }

   /**
    * Unlike its siblings, this has no null check, so settings must be non-null.
    */
   public static String readString(PropertyMap settings, String suffix) {
      suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
      String key = new StringBuilder(strings[2]).append(suffix).toString();
      return (String)settings.get(key);
   }

   public static int readInt(PropertyMap settings, String suffix) {
      if (settings == null) {
         return 18;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String key = new StringBuilder(strings[5]).append(suffix).toString();
         // The value is stored as text and parsed; a non-numeric value throws
         // NumberFormatException.
         return settings.containsKey(key) ? Integer.parseInt((String)settings.get(key)) : 18;
      }
   }

   public static boolean isVisible(PropertyMap overrides, String suffix) {
      if (overrides == null) {
         return true;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String hideKey = new StringBuilder(strings[18]).append(suffix).toString();
         // Hidden only when the key is present and its value equals table entry 10 ignoring case;
         // a missing key or null map means visible.
         return !overrides.containsKey(hideKey) || !((String)overrides.get(hideKey)).equalsIgnoreCase(strings[10]);
      }
   }

   public static String readText(PropertyMap settings, String suffix) {
      if (settings == null) {
         return null;
      } else {
         suffix = PathChecks.isEmpty(suffix) ? "" : new StringBuilder("").append(suffix).toString();
         String key = new StringBuilder(strings[4]).append(suffix).toString();
         return (String)settings.get(key);
      }
   }

   public JPanel getCurrent() {
      return this.current;
   }

   /**
    * Returns the tab pane while one exists, otherwise the last panel, or null before any addTab.
    */
   public Component getActiveComponent() {
      return this.tabs != null ? this.tabs : this.current;
   }

   // Decodes the packed string table: two blocks of length-prefixed chunks, each XOR-masked.
   static {
      String[] decoded = new String[23];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // First block's initial chunk length is 29; each later length is the char that follows a
      // chunk.
      char chunkLength = '\u001d';
      int pos = -1;
      int key = 122;
      boolean secondBlock = false;

      // Entries the loop does not reach keep this empty string.
      java.util.Arrays.fill(decoded, "");
      if (packedLength > 0) while (true) {
         pos++;
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask cycles with period 7 over the chunk's character index.
            switch (index % 7) {
            case 0:
               mask = 1;
               break;
            case 1:
               mask = 14;
               break;
            case 2:
               mask = 58;
               break;
            case 3:
               mask = 7;
               break;
            case 4:
               mask = 52;
               break;
            case 5:
               mask = 20;
               break;
            default:
               mask = 43;
            }

            // E.g. with the first block's key 122, index 0 uses mask 1, so each char is XORed with
            // 123.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         // Interned so equal entries share one instance.
         decoded[count++] = new String(chars).intern();
         // pos now points at the next length char; the pos++ at the top of the loop steps past it.
         pos += chunkLength;
         if (pos < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }

         if (secondBlock) {
            break;
         }

         // Restarts with the second block, key 42 and initial length 25.
         packed = "";
         packedLength = "".length();
         chunkLength = '\u0019';
         pos = -1;
         key = 42;
         secondBlock = true;
      }

      // The constants below read table entries, so they are set only after decoding finishes.
      strings = decoded;
      charsPrefix = strings[9];
      stylesPrefix = strings[8];
      bytesPrefix = strings[7];
      iconKey = strings[12];
      tipKey = strings[20];
      // Medium green: red 0, green 0.5, blue 0.
      accentColor = new Color(0.0F, 0.5F, 0.0F);
      fallbackKeys = new String[]{strings[22], strings[3], strings[14]};
   }
}
