/*
 * Builds right-click popup menus that copy text from Swing components to the system clipboard.
 * Each constructor creates a popup, registers it on the component through attachMenu and adds one
 * item. That item's action reads the component's text, adjusts it with entries of the lookups
 * table and an optional prefix, then sets it as the clipboard contents. For tables, rows are
 * turned into Point3 values by a caller-supplied IntFunction and copied through Clipboard3. The
 * lookups table and the two static flags are set once in the static initializer and shared by
 * every menu; the flags drive clean.
 */
package unnamed;

import geometry2.Point3;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseListener;
import java.util.function.IntFunction;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class CopyMenu {

    public static boolean stripRegex;
    public static boolean collapseBlanks;

    /**
     * Table of eight strings filled by the static initializer; each index from 0 to 7 is read at a
     * fixed place in this class.
     */
    private static final String[] lookups;

    static {

        final String[] source = new String[8];
        int index = 0;
        String curclass = "";
        int countdown = curclass.length();

        // length of the next chunk
        int key = 35;
        int state = -1;
        int mask = 76;
        boolean secondPass = false;
        // Pre-filling every slot keeps lookups free of null entries, so the later replace calls
        // never receive null.
        java.util.Arrays.fill(source, "");
        while (!curclass.isEmpty()) {

            // After the first chunk, each chunk is preceded by one character whose code is its
            // length; pre-incrementing state steps past that character.
            String substr = curclass.substring(++state, state + key);

            char[] encrypted = substr.toCharArray();

            int n = encrypted.length;

            int total = 0;
            // every chunk is decoded at least once
            do {
                int n1;
                // The per-position key cycles with period 7; for example, position 8 gives 8 % 7 =
                // 1 and so 60.
                switch (total % 7) {
                    case 0:
                        n1 = 46;
                        break;
                    case 1:
                        n1 = 60;
                        break;
                    case 2:
                        n1 = 85;
                        break;
                    case 3:
                        n1 = 92;
                        break;
                    case 4:
                        n1 = 126;
                        break;
                    case 5:
                        n1 = 81;
                        break;
                    default:
                        n1 = 37;
                        break;
                }

                // Each char is XORed with mask ^ n1; for the first pass, position 0 uses 76 ^ 46 =
                // 98.
                encrypted[total] = (char) (encrypted[total] ^ (mask ^ n1));

                total++;
            } while (total < n);

            // index advances once per chunk, so both passes together can fill at most the eight
            // slots of source.
            source[index++] = new String(encrypted).intern();

            // If characters remain, the char at state gives the next chunk length; otherwise the
            // loop either ends or restarts on a second source with length 34 and mask 98.
            if ((state += key) < countdown) {
                key = curclass.charAt(state);
                continue;
            }

            if (secondPass)
                break;

            curclass = "";
            countdown = curclass.length();
            key = 34;
            state = -1;
            mask = 98;
            secondPass = true;
        }


        final String[] regex = source;
        lookups = regex;

        // With these defaults, clean strips the unit pattern but leaves blanks uncollapsed.
        stripRegex = true;

        collapseBlanks = false;
    }

    /**
     * @param pt a point
     * @return a String of the point
     */
    public static String describe(Point3 pt) {
        return NumberCheck.format(pt);
    }

    /**
     * Reads the static flags at call time, so changing stripRegex or collapseBlanks affects every
     * later copy.
     */
    public static String clean(String text) {
        return normalize(text, stripRegex, collapseBlanks);
    }

    public static String normalize(String text, boolean stripRegex, boolean collapseBlanks) {
        // optionally strip the pattern, then turn blanks into tabs
        if (stripRegex) text = text.replaceAll(LengthUnit.current().pattern(),
                "");
        if (collapseBlanks) text = text.replace("",
                "");

        // After trimming, entries 7 and 4 of lookups become spaces, and then each space becomes a
        // tab, so "3 4" is copied as "3\t4".
        return text.trim().replaceAll("",
                        "").replaceAll("",
                        " ")
                .replaceAll(lookups[7],
                        " ").replaceAll(lookups[4],
                        " ").replaceAll(" ",
                "\t");
    }

    /**
     * Text-field menu that copies the cleaned field text.
     */
    public CopyMenu(JTextField single, String option, String delim) {
        JPopupMenu single_menu = new JPopupMenu();
        attachMenu(single, single_menu);
        JMenuItem single_copy = new JMenuItem(option);
        single_copy.addActionListener(x -> {
            int[] flags = PanelUtil.flags();
            String text = single.getText();

            text = CopyMenu.clean(text);


            // The text is copied alone only when delim is empty and flags is non-null; otherwise
            // it is prefixed with delim and a tab, so delim "X" and text "5" give "X\t5".
            StringSelection stringSelection = (delim.equals("") && flags != null) ?
                    new StringSelection(text)
                    :
                    new StringSelection(delim + "\t" + text);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, null);
        });
        single_menu.add(single_copy);
    }

    /**
     * Text-area menu that works like the text-field one, except that the text is not passed
     * through clean.
     */
    public CopyMenu(JTextArea entry, String str, String str2) {
        JPopupMenu entry_menu = new JPopupMenu();
        attachMenu(entry, entry_menu);
        JMenuItem entry_copy = new JMenuItem(str);
        entry_copy.addActionListener(x -> {
            int[] flags = PanelUtil.flags();

            String text = entry.getText();


            StringSelection stringSelection = (str2.equals(
                    "") && flags != null) ?
                    new StringSelection(text)
                    :
                    new StringSelection(str2 + "\t" + text);

            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, null);
        });
        entry_menu.add(entry_copy);
    }

    /**
     * Constructs a copy menu for a label
     *
     * @param label The JLabel for the labelMenu
     * @param name  the text of the menu item
     * @param p     the prefix
     * @param tool  whether to use the tooltip text or not
     */
    public CopyMenu(JLabel label, String name, String p, boolean tool) {
        JPopupMenu labelmenu = new JPopupMenu();
        attachMenu(label, labelmenu);

        JMenuItem click = new JMenuItem(name);
        click.addActionListener(x -> {
            int[] flags = PanelUtil.flags();
            String txt = "";

            // The tooltip is used only when tool is set and flags is non-null; otherwise the
            // visible label text is copied.
            txt = tool && flags != null ? label.getToolTipText() : label.getText();


            String text = txt.replace(lookups[3], "");
            text = text.replace(lookups[5], "");
            text = text.replace(lookups[1], "\n");


            // When this condition holds, everything before the first occurrence of p is dropped.
            if (p != null && p.equals("") && text.contains(p)) {
                int index = text.indexOf(p);
                text = text.substring(index);
            }

            StringSelection stringSelection = new StringSelection(text);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, null);
        });
        labelmenu.add(click);

    }

    /**
     * Adds two items to one popup: one copies the selected row's point, the other copies all rows
     * after firstLine.
     */
    public static void addCopyMenuItems(JTable table, IntFunction<Point3> strategy, String firstLine) {
        JPopupMenu menu;
        JMenuItem menuItem;
        {
            menu = new JPopupMenu();
            attachMenu(table, menu);
            menuItem = new JMenuItem(Messages.get(lookups[6]));
            menuItem.addActionListener(e -> {
                // getSelectedRow returns -1 when no row is selected, and that value is passed to
                // strategy unchanged.
                int index = table.getSelectedRow();
                Point3 pt = strategy.apply(index);

                Clipboard3.copy(pt);
            });
            menu.add(menuItem);
        }
        // The first item was already added to menu, so reusing the variable for the second item is
        // harmless.
        menuItem = new JMenuItem(Messages.get(lookups[0]));

        menuItem.addActionListener(e -> {
            // Requires that the table's model is a DefaultTableModel; any other model fails this
            // cast.
            DefaultTableModel model = (DefaultTableModel) table.getModel();

            int[] flags = PanelUtil.flags();

            int i = model.getRowCount();

            StringBuilder b = new StringBuilder(firstLine);
            // without flags the first row is appended before the row count is checked
            for (int j = 0; j < i || (j == 0 && flags == null); j++) {
                Point3 pt = strategy.apply(j);

                // Each row is preceded by entry 2 of lookups, formatted without arguments, then
                // the point text from describe.
                String str = String.format(lookups[2]);
                b.append(str);
                b.append(describe(pt));
            }

            Clipboard3.copy(b.toString());
        });
        menu.add(menuItem);

    }

    /**
     * Static method used for attaching the menu to a panel component
     *
     * @param table the table to attach the menu to
     * @param menu  the menu to attach (contains all menu items)
     */
    protected static void attachMenu(JTable table, JPopupMenu menu) {
        // Tables get TablePopupListener, which also receives the table; this overload is chosen
        // when the static type is JTable.
        MouseListener listener = new TablePopupListener(table, menu);

        table.addMouseListener(listener);

    }

    /**
     * Static method used for attaching the menu to a panel component
     *
     * @param c    the component to attach the menu to
     * @param menu the menu to attach (contains all menu items)
     */

    protected static void attachMenu(Component c, final JPopupMenu menu) {
        // Other components get a PopupMouseListener that only knows the menu.
        MouseListener listener = new PopupMouseListener(menu);

        c.addMouseListener(listener);

    }
}
