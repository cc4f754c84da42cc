/*
 * Keeps a static record of the chosen Swing look and feel and switches the running UI to it.
 * setThemeByName finds a theme name or label in two parallel arrays and passes that position to
 * applyThemeAt and then applyTheme. applyTheme configures the matching JTattoo theme from one
 * shared Properties set and installs it. It then saves the choice to Settings and currentTheme,
 * refreshes each initialized window and adjusts a few UI defaults. The static initializer fills
 * RESOURCES before it builds the theme arrays.
 */
package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

/** Selects and applies the Swing look and feel. */
public class SessionManager {
  /**
   * Names in the same order as themeLabels; a position in either array is the index given to
   * Theme.fromIndex.
   */
  public static final String[] themeNames;
  public static final String[] themeLabels;
  public static String currentTheme;
  /**
   * An empty string means no override, so getTheme falls back to currentTheme.
   */
  private static String overrideTheme;

  private static Properties newProperties() {
    return new Properties();
  }

  public static String getTheme() {
    // Only the exact empty string counts as unset; any other value, even whitespace, is returned.
    if ("".equals(overrideTheme)) {
      return getCurrentTheme();
    }
    return overrideTheme;
  }

  private static String getCurrentTheme() {
    return currentTheme;
  }

  /** Sets the current Swing L&F. */
  public static void setThemeByName(String themeName) {
    // Names are searched before labels, so a string that is one theme's name and another's label
    // selects by name.
    int index = 0;
    for (String n : themeNames) {
      if (n.equals(themeName)) {
        if (applyThemeAt(index)) {
          if (Log.logger != null) {
            Log.logger.info(Messages.get(RESOURCES[11]) + themeName);
          }
        } else {
          if (Log.logger != null) {
            Log.logger.error(Messages.get(RESOURCES[4]) + themeName);
          }
        }
        // Returns after the first match whether or not applying succeeded; an unmatched string
        // changes nothing and logs nothing.
        return;
      }
      index++;
    }
    // Reset so the label search counts positions from zero.
    index = 0;
    for (String l : themeLabels) {
      if (l.equals(themeName)) {
        if (applyThemeAt(index)) {
          if (Log.logger != null) {
            Log.logger.info(Messages.get(RESOURCES[22]) + themeName);
          }
        } else {
          if (Log.logger != null) {
            Log.logger.error(Messages.get(RESOURCES[20]) + themeName);
          }
        }
        return;
      }
      index++;
    }
  }

  public static boolean applyThemeAt(int index) {
    return applyTheme(Theme.fromIndex(index));
  }

  public static boolean applyTheme(Theme theme) {
    // Turned false by the default branch or by any exception, such as a look-and-feel class that
    // cannot be loaded.
    boolean result = true;
    try {
      // A fresh property set per call; Nimbus is the only case that does not use it.
      Properties props = newProperties();
      props.put(RESOURCES[10], RESOURCES[14]);
      props.put(RESOURCES[9], "");
      props.put(RESOURCES[17], RESOURCES[24]);
      props.put(RESOURCES[1], RESOURCES[13]);
      props.put(RESOURCES[21], RESOURCES[13]);
      props.put(RESOURCES[6], RESOURCES[26]);
      props.put(RESOURCES[27], RESOURCES[7]);
      props.put(RESOURCES[3], RESOURCES[13]);
      props.put(RESOURCES[25], RESOURCES[35]);
      props.put(RESOURCES[8], RESOURCES[5]);
      props.put(RESOURCES[16], RESOURCES[35]);
      // Each JTattoo branch sets its theme properties before installing the look and feel, so the
      // install reads the new settings.
      switch (theme) {
        case AERO:
          AeroLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[0]);
          break;
        case FAST:
          FastLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[34]);
          break;
        case MCWIN:
          McWinLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[23]);
          break;
        case ALUMINIUM:
          AluminiumLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[2]);
          break;
        case GRAPHITE:
          GraphiteLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[18]);
          break;
        case HIFI:
          HiFiLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[15]);
          break;
        case NOIRE:
          NoireLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[19]);
          break;
        case TEXTURE:
          TextureLookAndFeel.setTheme(props);
          UIManager.setLookAndFeel(RESOURCES[32]);
          break;
        case NIMBUS:
          UIManager.setLookAndFeel(RESOURCES[12]);
          break;
        default:
          result = false;
          break;
      }
      Settings.setCurrentTheme(theme.toString());
      // Stores the name at the theme's index, keeping currentTheme in step with themeNames.
      currentTheme = themeNames[theme.getIndex()];
      AppContext2.forEach(
          (Consumer<AppContext2>) app -> {
            // Windows not yet initialized are skipped here.
            if (app.getState().has(ComponentState.INITIALIZED)) {
              if (app instanceof AppContext2 c) {
                SwingUtilities.updateComponentTreeUI(c.getWindow().getRoot());
              }
            }
          });
      // These puts follow setLookAndFeel because installing a look and feel replaces the defaults
      // and would drop earlier values.
      UIDefaults defaults = UIManager.getDefaults();
      defaults.put(RESOURCES[29], RESOURCES[31]);
      // ColorUIResource marks the colour as supplied by the look and feel, so a later switch may
      // replace it.
      UIManager.put(RESOURCES[33], new ColorUIResource(255, 247, 200));
      Border border = BorderFactory.createLineBorder(new Color(0x4C4F53));
      UIManager.put(RESOURCES[28], border);
      // Tooltips stay visible for 15000 ms, which is 15 seconds.
      ToolTipManager.sharedInstance().setDismissDelay(15000);
    } catch (Exception e) {
      Log.logger.error(e.getMessage());
      Log.logger.debug(Log.stackTraceOf(e));
      result = false;
    }
    return result;
  }

  private static final String[] RESOURCES;
  static final String defaultName;

  static {
    String[] data = new String[36];
    int idx = 0;
    // Two packed blocks, each with its own key; every chunk after the first
    // in a block is preceded by a char holding its length.
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk in a block; later chunk lengths are read from the packed text
    // itself.
    int k = '%';
    int i = -1;
    int key = 47;
    boolean lastBlock = false;
    java.util.Arrays.fill(data, "");
    // A zero-length block skips the loop, leaving every slot as Arrays.fill set it.
    if (packedLength > 0) while (true) {
      i++;
      char[] arr = packed.substring(i, i + k).toCharArray();
      int j = 0;
      do {
        // The mask repeats every seven characters, so character 7 of a chunk uses the same mask as
        // character 0, combined with the block key.
        int mask =
            switch (j % 7) {
              case 0 -> 79;
              case 1 -> 3;
              case 2 -> 19;
              case 3 -> 84;
              case 4 -> 58;
              case 5 -> 88;
              default -> 69;
            };
        arr[j] ^= key ^ mask;
        j++;
      } while (j < arr.length);
      // Slots are filled in order across both blocks.
      data[idx++] = new String(arr).intern();
      // Moves i past the chunk; if text remains, the char there is the next chunk's length, and
      // the increment at the loop top steps past it.
      if ((i += k) < packedLength) {
        k = packed.charAt(i);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // Moves to the second block with key 68; lastBlock ends the loop once that block is used up.
      packed = "";
      packedLength = "".length();
      k = '%';
      i = -1;
      key = 68;
      lastBlock = true;
    }

    RESOURCES = data;

    defaultName = RESOURCES[30];

    // Theme state
    themeNames =
        new String[] {
          Theme.AERO.getName(),
          Theme.FAST.getName(),
          Theme.MCWIN.getName(),
          Theme.ALUMINIUM.getName(),
          Theme.GRAPHITE.getName(),
          Theme.HIFI.getName(),
          Theme.NOIRE.getName(),
          Theme.TEXTURE.getName(),
          Theme.NIMBUS.getName()
        };
    // Same order as themeNames, so one index serves both arrays.
    themeLabels =
        new String[] {
          Theme.AERO.getLabel(),
          Theme.FAST.getLabel(),
          Theme.MCWIN.getLabel(),
          Theme.ALUMINIUM.getLabel(),
          Theme.GRAPHITE.getLabel(),
          Theme.HIFI.getLabel(),
          Theme.NOIRE.getLabel(),
          Theme.TEXTURE.getLabel(),
          Theme.NIMBUS.getLabel()
        };
    // Default until a theme is applied; overrideTheme starts unset.
    currentTheme = Theme.ALUMINIUM.getName();
    overrideTheme = "";
  }
}
