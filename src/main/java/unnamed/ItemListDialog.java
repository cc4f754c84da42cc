/*
 * Shows a modal, non-resizable dialog that lists strings, each passed through keys.lookup into an
 * ItemRow and followed by a JSeparator, inside a vertically scrolling panel, with one button that
 * disposes the dialog. The constructor stores the list before building the layout, because the
 * layout step iterates it. Labels and layout constraints come from the static texts table, which
 * is filled once when the class loads. Both layout methods read FlagHelper.getFlags(), and a
 * non-null result switches sizing to fixed values.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class ItemListDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * The list handed to the constructor; createItemsPane iterates it, so it must be assigned
     * before buildLayout runs.
     */
    private List<String> items;
    private static final String[] texts;

    // decodes the packed string table: two blocks of length-prefixed parts, each XOR-masked
    static {
        // Eleven slots, matching the texts[...] indices used below; Arrays.fill makes every slot
        // non-null even where decoding never reaches it.
        String[] strings = new String[11];
        int stringId = 0;
        String rawString = "";
        int rawLength = "".length();
        char partLength = '\f';
        int textId = -1;
        int key = 109;
        boolean secondBlock = false;
        Arrays.fill(strings, "");
        // Decoding runs only when the packed source is non-empty. Each pass steps textId past the
        // length char just read, or from -1 to 0 on the first pass, then takes partLength chars.
        if (rawLength > 0) while (true) {
            textId++;
            char[] chars = rawString.substring(textId, textId + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the position inside a part, and each char is
                // XORed with key ^ mask; at position 0 of the first block that is 109 ^ 8 = 101.
                switch (pos % 7) {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[stringId++] = new String(chars).intern();
            textId += partLength;
            // When characters remain, the char at textId is the next part's length; otherwise the
            // current block is exhausted.
            if (textId < rawLength) {
                partLength = rawString.charAt(textId);
                continue;
            }
            // After the first block, the second source is set up with its own key and first part
            // length; after the second, the table is complete.
            if (secondBlock) {
                break;
            }
            rawString = "";
            rawLength = "".length();
            partLength = '\r';
            textId = -1;
            key = 101;
            secondBlock = true;
        }
        texts = strings;
    }

    /**
     * Create the dialog.
     */
    public ItemListDialog(JFrame owner, ObfuscationKeys keys, String... items) {
        // Arrays.asList wraps the varargs array as a fixed-size list view, so both constructors
        // share one path.
        this(owner, keys, Arrays.asList(items));
    }

    public ItemListDialog(JFrame owner, ObfuscationKeys keys, List<String> items) {
        // Application modality blocks input to the application's other windows while the dialog is
        // shown.
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);

        this.items = items;
        buildLayout(keys);

        // Runs after buildLayout, so this dialog's sizing used whatever flags were in place
        // before; a zeroed four-element array is handed to FlagHelper only when
        // Registry2.getCurrent() is null.
        if (Registry2.getCurrent() == null)
            FlagHelper.setFlags(new int[4]);
    }

    /**
     * Sets the title and constraints, derives the position and maximum size from the parent, adds
     * the item pane and the close button, then packs.
     */
    private void buildLayout(ObfuscationKeys keys) {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        int[] flags = FlagHelper.getFlags();
        setTitle(texts[7]);
        getContentPane().setLayout(new MigLayout("", texts[4], texts[3]));
        setResizable(false);

        // Without a parent, the bounds are fixed at (100,100) with a 512x512 cap. With a parent,
        // the dialog starts at the parent's corner and is capped at half its size, so an 800x600
        // parent gives a 400x300 maximum.
        if (getParent() == null) {
            setBounds(100, 100, 356, 356);
            setMaximumSize(new Dimension(512, 512));
        }
        else {
            setBounds(getParent().getX(), getParent().getY(), 356, 356);
            setMaximumSize(new Dimension(getParent().getWidth() / 2, getParent().getHeight() / 2));
            // with flags set, the fixed bounds are applied as well
            if (flags != null) {
                setBounds(100, 100, 356, 356);
                setMaximumSize(new Dimension(512, 512));
            }
        }

        JScrollPane scrollPane = createItemsPane(keys);
        getContentPane().add(scrollPane, texts[0]);

        // The only button disposes the dialog, the same result as the window's close control under
        // DISPOSE_ON_CLOSE.
        JButton btnFertig = new JButton(texts[10]);
        btnFertig.addActionListener(e -> {
            ItemListDialog.this.dispose();
        });

        getContentPane().add(btnFertig, texts[6]);
        // pack() runs last, so the preferred sizes of the scroll pane and button replace the
        // 356x356 size set above, while the location stays.
        pack();
    }

    /**
     * Builds a row spec from texts[2] plus one texts[1] per item, then fills the panel. The count
     * goes into each constraint's format: with three items, rows get 0, 2, 4 and separators get 1,
     * 3, 5.
     */
    private JScrollPane createItemsPane(ObfuscationKeys keys) {
        int[] flags = FlagHelper.getFlags();
        JPanel p = new JPanel();
        StringBuilder rowSpec = new StringBuilder();
        rowSpec.append(texts[2]);
        // with flags set, the first pass runs before the bound check
        boolean skipCheck = flags != null;
        for (int i = 0; skipCheck || i < items.size(); i++) {
            skipCheck = false;
            rowSpec.append(texts[1]);
        }

        p.setLayout(new MigLayout("", texts[8], rowSpec.toString()));

        // precreate the items
        int count = 0;
        Iterator<String> iterator = items.iterator();
        skipCheck = flags != null;
        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            String s = iterator.next();
            // Each item string goes through keys.lookup first, and only the result reaches
            // ItemRow.
            ItemRow row = new ItemRow(keys.lookup(s));
            p.add(row, String.format(texts[9], count));
            count++;
            p.add(new JSeparator(), String.format(texts[5], count));
            count++;
        }

        // get the maximum size of the scroll container

        JScrollPane scrollPane = new JScrollPane(p);
        // With horizontal scrolling off, rows must fit the width; the always-visible vertical bar
        // keeps that width steady as the list grows.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Mirrors buildLayout: the cap is 356x356 without a parent or when flags are set,
        // otherwise the parent's full width and half its height.
        if (getParent() == null) {
            scrollPane.setMaximumSize(new Dimension(356, 356));
        }
        else {
            scrollPane.setMaximumSize(new Dimension(getParent().getWidth(), getParent().getHeight() / 2));
            if (flags != null) {
                scrollPane.setMaximumSize(new Dimension(356, 356));
            }
        }

        return scrollPane;
    }

}
