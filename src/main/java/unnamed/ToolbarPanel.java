/*
 * Builds a toolbar panel holding three toggle buttons in an inner MigLayout panel. Its layout
 * constraints, button placement and default title, label, tooltip and icon text all come from a
 * string table built in the static initializer. That table is filled from two blocks of chunks,
 * each passed through decode with its own key. update forwards observer notifications to refresh,
 * which does nothing.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ToolbarPanel extends JPanel {

    /**
     * These final statics can only be assigned in the static block, after the string table has
     * been built.
     */
    public final static String defaultTitle;
    public final static String defaultLabel;
    public final static String defaultTooltip;
    public final static int MODE_LEFT = 1;
    public final static int MODE_RIGHT = 2;
    private static String iconText;
    private JPanel TabMouseHere;
    private static final long serialVersionUID = 1L;
    private JToggleButton cursorPointerBtn;
    private JToggleButton cursorMoveBtn;
    private JToggleButton cursorArrowBtn;
    private static final String[] strings;

    // the strings are kept as two blocks of length-prefixed, xor-encoded chunks
    static {
        String[] decoded = new String[14];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = 13;
        int offset = -1;
        // Every slot starts filled, so indexing any of the 14 slots never yields null even when
        // fewer chunks are read.
        java.util.Arrays.fill(decoded, "");
        // The first chunk is 13 characters long, and the character after each chunk gives the next
        // chunk's length; this loop tests the block text itself rather than dataLength.
        while (!data.isEmpty()) {
            offset++;
            decoded[count++] = decode(data.substring(offset, offset + chunkLength), 3);
            if ((offset += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(offset);
        }
        data = "";
        dataLength = "".length();
        chunkLength = 6;
        offset = -1;
        // The second block keeps filling from count, with a first chunk of 6 characters and key
        // 125.
        while (!data.isEmpty()) {
            offset++;
            decoded[count++] = decode(data.substring(offset, offset + chunkLength), 125);
            if ((offset += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(offset);
        }
        strings = decoded;
        defaultTitle = strings[9];
        defaultTooltip = strings[12];
        defaultLabel = strings[2];
        iconText = strings[10];
    }

    /**
     * Uses the same XOR scheme with a mask chosen by index modulo 7 and combined with the key. At
     * index 8 the mask is 88, and with key 3 that character is XORed with 91.
     */
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 2;
                    break;
                default:
                    mask = 69;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    public ToolbarPanel(Session2 session, Container container) {
        setBorder(null);
        try {
            TabMouseHere = new JPanel();
            // MigLayout's three arguments are the layout, column and row constraints, in that
            // order.
            setLayout(new MigLayout(ToolbarPanel.strings[8],ToolbarPanel.strings[5],ToolbarPanel.strings[4]));
            setPreferredSize(new Dimension(99,168));
            TabMouseHere.setLayout(new MigLayout(ToolbarPanel.strings[11],ToolbarPanel.strings[13],ToolbarPanel.strings[7]));
            add(TabMouseHere, strings[1]);
            // All three buttons share iconText as their label and differ only in their placement
            // constraints from the table.
            cursorPointerBtn = new JToggleButton(iconText);
            TabMouseHere.add(cursorPointerBtn, strings[0]);
            cursorMoveBtn = new JToggleButton(iconText);
            TabMouseHere.add(cursorMoveBtn, strings[3]);
            cursorArrowBtn = new JToggleButton(iconText);
            TabMouseHere.add(cursorArrowBtn, strings[6]);
        } catch (Exception e) {
            Log.logger.error(e);
        }
    }
    /**
     * Matches the Observer callback signature; o and arg are ignored.
     */
    public void update(Observable o, Object arg) {
        refresh();
    }
    public void refresh() {
    }
}
