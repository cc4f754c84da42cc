/*
 * Builds a horizontal Swing toolbar for a Controller and keeps it in step with the controller's
 * current Board. The toolbar holds size and side radio buttons, mode toggles, four action buttons,
 * a help button and a status label. The constructor builds the toolbar once. refresh then reads
 * the board's direction, format, layers and editability to set visibility, selection, enablement,
 * tooltips and status text. applyState writes a chosen group, size mode and side back to the
 * controller, asks it to apply them, and then calls refresh. All texts and icon names come from a
 * static string table filled in the class initializer, and a static current name changes several
 * branches of refresh.
 */
package unnamed;

import geom.Position2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Keeps a reference to every control it creates so that refresh can change them later without
 * rebuilding the toolbar.
 */
public class Session {

    /**
     * owner must be assigned before buildToolBar runs, because the build calls
     * owner.isAutoEnabled() and owner.getBoard() directly; a null owner would throw during
     * construction.
     */
    public Session(Controller owner) {
        this.owner = owner;
        toolBar = buildToolBar();
    }

    /**
     * Toolbar
     */
    private JToolBar toolBar;
    /**
     * Returns the single toolbar made in the constructor; refresh mutates this instance instead of
     * replacing it.
     */
    public JToolBar getToolBar() {
        return this.toolBar;
    }

    /**
     * Application controller instance
     */
    Controller owner;
    /**
     * These stay null until buildToolBar assigns them; refresh dereferences them only after built
     * is true.
     */
    private JRadioButton fullRadio = null;
    private JRadioButton halfRadio = null;
    private JRadioButton leftRadio = null;
    private JRadioButton rightRadio = null;
    private JRadioButton pinRadio = null;
    private JRadioButton linkRadio = null;
    private JRadioButton lockRadio = null;
    private JRadioButton autoRadio = null;
    private JRadioButton gridRadio = null;
    private JRadioButton snapRadio = null;
    private JButton copyButton = null;
    private JButton pasteButton = null;
    private JButton clearButton = null;
    private JButton saveButton = null;
    private JButton helpButton = null;
    private JLabel statusLabel = null;
    private ProgressPanel progressPanel = new ProgressPanel();
    /**
     * Set to true only as the last step of buildToolBar, so refresh does nothing while the
     * controls are still being created.
     */
    private boolean built = false;
    /**
     * Assigned lazily each time the status label's copy menu item fires.
     */
    private Clipboard clipboard = null; // clipboard
    /**
     * Assembles the toolbar in a fixed left-to-right order: a bordered group of radios, a
     * separator, a bordered group of four buttons, glue, the help button and the status label.
     * Each control is stored in its field as it is made.
     */
    private JToolBar buildToolBar() {
        JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);
        // r is passed to every ButtonFactory call and IconLoader.load below, so all icons share
        // it; the size radios use r combined with a further table entry.
        String r = Session.strings[35];
        int iconSize = 26;
        Translator translator = Translator.DEFAULT;
        {
            JToolBar tb = new JToolBar();
            // Left and right padding of 1 pixel inside the etched border, giving a thin frame
            // around the group.
            int v = 1;
            tb.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), 
                             new EmptyBorder(0, v, 0, v)));
            String ico = r + Session.strings[6];

            JRadioButton size_0 = ButtonFactory.createRadioButton(translator, 
                ButtonFactory.iconNames(Session.strings[55], Session.strings[3], Session.strings[27]),
                ico, null, null,
                new Translator(Session.strings[38]), iconSize);

            // Full size: group 1, size mode 1, and the controller's current side passed back
            // unchanged.
            size_0.addActionListener(_ -> { applyState(1, 1, owner.getSide()); });

            tb.add(size_0);

            fullRadio = size_0;

            JRadioButton size_1 = ButtonFactory.createRadioButton(translator, 
                ButtonFactory.iconNames(Session.strings[80], Session.strings[32], Session.strings[23]),
                ico, null, null,
                new Translator(Session.strings[63]), iconSize);

            // Half size requests size mode 2 in group 1. applyState forces mode 1 instead when the
            // board format matches one of four table entries, so for those formats this button
            // selects full.
            size_1.addActionListener(_ -> { applyState(1, 2, owner.getSide()); });

            // Only the half radio gets its own disabled icon, because it is the only size radio
            // that refresh disables.
            size_1.setDisabledIcon(IconLoader.load(ico,
                                    Session.strings[36], iconSize));

            tb.add(size_1);

            halfRadio = size_1;

            JRadioButton size_2 = ButtonFactory.createRadioButton(translator, 
                ButtonFactory.iconNames(Session.strings[54], Session.strings[43], Session.strings[25]),
                ico, null, null,
                new Translator(Session.strings[46]), iconSize);

            // Left: group 2, side 2, keeping the current size mode. Because amount is 2, the
            // format override in applyState does not apply here.
            size_2.addActionListener(_ -> { applyState(2, owner.getSizeMode(), 2); });

            tb.add(size_2);

            leftRadio = size_2;

            JRadioButton size_3 = ButtonFactory.createRadioButton(translator, 
                ButtonFactory.iconNames(Session.strings[50], Session.strings[28], Session.strings[1]),
                ico, null, null,
                new Translator(Session.strings[79]), iconSize);

            // Right uses side 1; refresh matches this numbering by selecting leftRadio when the
            // side is 2 and rightRadio when it is 1.
            size_3.addActionListener(_ -> { applyState(2, owner.getSizeMode(), 1); });

            tb.add(size_3);

            rightRadio = size_3;

            // Unlike the size radios, these toggles get their behaviour from an action object
            // built with this session, not from a lambda listener.
            JRadioButton radio = ButtonFactory.createActionRadioButton(translator, Session.strings[39],
                        Session.strings[39], Session.strings[39],
                        Session.strings[39], r, null,
                        new PinAction(this, ""),
                        new Translator(Session.strings[10]), iconSize);
            tb.add(radio);

            this.pinRadio = radio;

            // Pin, link and lock start selected whatever the controller holds; auto is the only
            // toggle seeded from the controller's state.
            this.pinRadio.setSelected(true);

            JRadioButton link = ButtonFactory.createActionRadioButton(translator, Session.strings[68],
                        Session.strings[44],
                        Session.strings[44], Session.strings[44],
                        r, null,
                        new LinkAction(this, ""),
                        new Translator(Session.strings[12]), iconSize);

            tb.add(link);

            this.linkRadio = link;

            this.linkRadio.setSelected(true);

            JRadioButton lock = ButtonFactory.createActionRadioButton(translator, Session.strings[75],
                        Session.strings[75],
                        Session.strings[75], Session.strings[75],
                        r, null,
                        new LockAction(this, ""),
                        new Translator(Session.strings[73]), iconSize);

            tb.add(lock);

            this.lockRadio = lock;

            this.lockRadio.setSelected(true);

            JRadioButton auto = ButtonFactory.createActionRadioButton(translator, Session.strings[53],
                        Session.strings[14], 
                        Session.strings[2], 
                        Session.strings[7], 
                        r, null,
                        new AutoAction(this, ""),
                        new Translator(Session.strings[65]), iconSize);

            tb.add(auto);

            this.autoRadio = auto;

            this.autoRadio.setSelected(owner.isAutoEnabled());

            // The local radio is reused for grid and snap, so the field assignment right after
            // each creation is what keeps the reference.
            radio = ButtonFactory.createActionRadioButton(translator, Session.strings[51], Session.strings[51],
                            Session.strings[51], Session.strings[51],
                            r, null,
                            new GridAction(this, ""),
                            new Translator(Session.strings[40]), iconSize);

            tb.add(radio);

            this.gridRadio = radio;

            radio = ButtonFactory.createActionRadioButton(translator, Session.strings[8], Session.strings[8],
                                Session.strings[8], Session.strings[8],
                                r, null,
                                new SnapAction(this, ""),
                                new Translator(Session.strings[17]), iconSize);

            tb.add(radio);

            this.snapRadio = radio;

            toolBar.add(tb);
        }
        toolBar.addSeparator();
        { 
            JToolBar tb = new JToolBar();   
            int v = 1;
            tb.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), 
                             new EmptyBorder(0, v, 0, v)));
            // A leading separator spaces the first button from the etched border.
            tb.addSeparator();
            owner.getBoard();
            {
                String ico = Session.strings[41];
                JButton button = ButtonFactory.createButton(translator, 
                            ico, 
                            ico,
                            ico,
                            ico, r, null,
                            new CopyAction(this, ""),
                            new Translator(Session.strings[42]), iconSize);
                // The four action buttons start enabled only when the feature flag is on. refresh
                // later overrides copy, paste and save from the board state, and overrides clear
                // only under its own condition.
                button.setEnabled(Feature.PLATINE_DETECTION.isEnabled());

                tb.add(button);

                tb.addSeparator();

                this.copyButton = button;

                // A separate disabled icon makes the greyed-out state visible when refresh
                // disables the button.
                this.copyButton
                    .setDisabledIcon(IconLoader.load(r,
                            Session.strings[21], iconSize));
            }
            {
                String ico = Session.strings[62];

                JButton button = ButtonFactory.createButton(translator, 
                                ico, 
                                ico,
                                ico,
                                ico, r, null,
                                new PasteAction(this, ""),
                                new Translator(Session.strings[24]), iconSize);
                button.setEnabled(Feature.PLATINE_DETECTION.isEnabled());

                tb.add(button);

                tb.addSeparator();

                this.pasteButton = button;

                this.pasteButton
                    .setDisabledIcon(IconLoader.load(r,
                            Session.strings[59], iconSize));
            }
            {
                JButton button = ButtonFactory.createButton(translator, 
                                Session.strings[70], 
                                Session.strings[66],
                                Session.strings[37],
                                Session.strings[20], r, null,
                                new ClearAction(this, ""),
                                new Translator(Session.strings[60]), iconSize);
                button.setEnabled(Feature.PLATINE_DETECTION.isEnabled());

                tb.add(button);

                tb.addSeparator();

                this.clearButton = button;

                this.clearButton
                    .setDisabledIcon(IconLoader.load(r,
                                Session.strings[9], iconSize));
            }
            {
                JButton button = ButtonFactory.createButton(translator, 
                                Session.strings[34], 
                                Session.strings[29],
                                Session.strings[11],
                                Session.strings[56],
                                r, null,
                                new SaveAction(this, ""),
                                new Translator(Session.strings[69]), iconSize);
                button.setEnabled(Feature.PLATINE_DETECTION.isEnabled());

                tb.add(button);

                tb.addSeparator();

                this.saveButton = button;

                this.saveButton
                    .setDisabledIcon(IconLoader.load(r,
                                Session.strings[49], iconSize));
            }
            toolBar.add(tb);
        }

        { 
            String ico = Session.strings[22];
            JButton button = ButtonFactory.createButton(translator, 
                    ico, 
                    ico,
                    ico,
                    ico,
                    r, null,
                    new HelpAction(this, ""),
                    new Translator(Session.strings[74]), iconSize);
            // The glue absorbs spare width, pushing the help button and status label to the right
            // end of the toolbar.
            toolBar.add(Box.createHorizontalGlue());
            toolBar.add(button);
            this.helpButton = button;
        }
        { 
            // Placeholder text shown until refresh has a board and writes its name and details.
            this.statusLabel =
                                    new JLabel(Session.strings[77]);
            this.statusLabel
                .setFont(new Font(Session.strings[19],
                                    Font.BOLD, 14));
            // c gives 5 pixels above and below, with 20 on the left and 10 on the right.
            int c = 5;
            this.statusLabel
                .setBorder(new EmptyBorder(c, 20, c, 10));
            String q = Session.strings[13];
            // trailingIgnored is true, so the copy action strips the label text down before
            // placing it on the clipboard.
            addLabelMenu(statusLabel, Translator.translate(q, new Object[0]), true);
            toolBar.add(statusLabel);
        }

        built = true;
        // Marks the layout stale so the container recomputes sizes for the newly added controls.
        toolBar.invalidate();
        return toolBar;
    }

    /**
     * Adds a popup with one item that copies the label's text. The text is read when the item is
     * clicked, not when the menu is built, so it reflects the latest refresh.
     */
    private void addLabelMenu(JLabel label, String hint, boolean trailingIgnored) {

        JPopupMenu popup = new JPopupMenu();
        attachPopup(label, popup);
        JMenuItem item = new JMenuItem(hint); 

        // copies the label text to the system clipboard
        item.addActionListener(_ -> {
            String t = label.getText();
            // If the text contains the marker, everything before the first strings[26] is dropped,
            // plus one character. If strings[26] is absent, indexOf gives -1 and substring(0)
            // keeps the whole text.
            if (trailingIgnored) {
                if (t.contains(Session.strings[61])) {
                    t = t.substring(t.indexOf(Session.strings[26]) + 1);
                }
                if (t.contains("")) {
                    t = t.substring(0, t.indexOf(""));
                }
            }
            // The trimmed text is wrapped as a plain string flavour. A null owner means no
            // callback when another program takes over the clipboard.
            String s = t.trim();
            StringSelection sel = new StringSelection(s);
            // The system clipboard is fetched on each copy rather than cached at build time.
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(sel, null);
        });
        popup.add(item);
    }

    /**
     * Opening the popup is left to PopupMouseListener; this only registers it on the component.
     */
    private static void attachPopup(Component component, JPopupMenu popup) {

        MouseListener listener = new PopupMouseListener(popup);
        component.addMouseListener(listener);
    }

    /* Realize button configuration. */
    public void refresh() {

        // The static current name is read before the built check. A non-null value later forces
        // tooltips, half enablement, side selection and the enabled button state.
        String brdName = getCurrent();
        if (!built)
            return;

        Board brd = owner.getBoard();

        // Every control is first made visible, undoing any hiding from an earlier refresh. With no
        // board the method returns here, leaving the rest of the state as it was.
        boolean logic = true;

        fullRadio.setVisible(logic);
        halfRadio.setVisible(logic);
        leftRadio.setVisible(logic);
        rightRadio.setVisible(logic);

        pinRadio.setVisible(logic);
        linkRadio.setVisible(logic);
        lockRadio.setVisible(logic);
        autoRadio.setVisible(logic);
        gridRadio.setVisible(logic);
        snapRadio.setVisible(logic);
        copyButton.setVisible(logic);
        pasteButton.setVisible(logic);
        saveButton.setVisible(logic);
        clearButton.setVisible(logic);
        helpButton.setVisible(logic);
        statusLabel.setVisible(logic);

        if (brd == null)
            return;

        {
            // Vertical only when |y| is exactly 1.0: a direction of (0, -1) counts, while (0.7,
            // 0.7) or (1, 0) do not.
            Position2 direction = brd.getDirection();
            boolean vertical = Math.abs(direction.y) == 1.0;
            if (vertical) {

                leftRadio.setToolTipText(Translator.translate(Session.strings[45], new Object[0]));
                rightRadio.setToolTipText(Translator.translate(Session.strings[47], new Object[0]));
            }
            // This pair overwrites the vertical tooltips, so those survive only when the direction
            // is vertical and no current name is set.
            if (!vertical || brdName != null) {

                leftRadio.setToolTipText(Translator.translate(Session.strings[64], new Object[0]));
                rightRadio.setToolTipText(Translator.translate(Session.strings[48], new Object[0]));
            }
        }
        // In size mode 1, half is disabled for four formats unless a current name is set, and
        // enabled for every other format. Here the side radios follow the controller only when a
        // current name exists; in other modes they always follow it.
        if (owner.getSizeMode() == 1) {

            String t = brd.getFormat();

            if (t.equals(Session.strings[72])
                    || t.equals(Session.strings[71])
                    || t.equals(Session.strings[78])
                    || t.equals(Session.strings[67])) {
                halfRadio.setEnabled(false);
                if (brdName != null) {
                    halfRadio.setEnabled(true);
                }
            }
            else
                halfRadio.setEnabled(true);

            if (brdName != null) {
                leftRadio.setSelected(owner.getSide() == 2);
                rightRadio.setSelected(owner.getSide() == 1);
            }
        } 
        else
        {
            leftRadio.setSelected(owner.getSide() == 2);
            rightRadio.setSelected(owner.getSide() == 1);
        }
        // Full and half are set as complements: a size mode of 2 selects half and clears full.
        fullRadio.setSelected(owner.getSizeMode() == 1);
        halfRadio.setSelected(owner.getSizeMode() != 1);

        // A non-editable board hides the toggles, paste, save, clear and help. The size and side
        // radios, copy and the status label stay visible.
        boolean p = brd.isEditable();
        pinRadio.setVisible(p);
        linkRadio.setVisible(p);
        lockRadio.setVisible(p);
        autoRadio.setVisible(p);
        gridRadio.setVisible(p);
        snapRadio.setVisible(p);
        pasteButton.setVisible(p);
        saveButton.setVisible(p);
        clearButton.setVisible(p);

        helpButton.setVisible(p);
        {
            // The board name is shown unless it starts with the strings[18] prefix, in which case
            // a fixed table text replaces it.
            String statusTip = brd.getName();
            if (brd.getName().startsWith(Session.strings[18])) {

                statusTip = Session.strings[15];
            }

            // Paste defaults to a 50-pixel minimum width and is widened to 100 only when the
            // enabled branch below runs.
            pasteButton.setMinimumSize(new Dimension(50, 40));
            // The presence of layer 2 decides the loaded state. When it is missing, copy, paste
            // and save are disabled and the status turns grey italic with an extra translated
            // suffix.
            boolean loaded = brd.hasLayer((byte) 2);
            if (!loaded) {

                copyButton.setEnabled(false);

                copyButton.setToolTipText(Translator.translate(Session.strings[52], new Object[0]));
                pasteButton.setEnabled(false);

                pasteButton.setToolTipText(Translator.translate(Session.strings[0], new Object[0]));
                saveButton.setEnabled(false);
                statusLabel.setText(statusTip +
                        Session.strings[26] + brd.getDetails() 
                                + Translator.translate(Session.strings[57], new Object[0]));
                statusLabel.setToolTipText(statusLabel.getText());

                statusLabel
                        .setFont(new Font(Session.strings[76], Font.ITALIC, 14));
                statusLabel.setForeground(Color.GRAY);

            } 
            // This also runs when a board is not loaded but a current name is set; it then
            // overwrites the grey status with bold black text and re-enables the buttons.
            if (loaded || brdName != null) {

                copyButton.setEnabled(true);

                copyButton.setToolTipText(Translator.translate(Session.strings[58], new Object[0]));

                pasteButton.setEnabled(true);
                pasteButton.setToolTipText(Translator.translate(Session.strings[33], new Object[0]));
                saveButton.setEnabled(true);

                statusLabel.setText(statusTip
                        + Session.strings[26] + brd.getDetails());

                statusLabel.setToolTipText(statusLabel.getText());
                statusLabel.setFont(new Font(Session.strings[76], Font.BOLD, 14));
                statusLabel.setForeground(Color.BLACK);
                pasteButton.setMinimumSize(new Dimension(100, 40));
            }
            // Clear is reset to a 50-pixel minimum width, but its enabled state changes only when
            // layer 2 is present, the board is ready and the format equals strings[4]. Otherwise
            // it keeps whatever state it already had.
            clearButton.setMinimumSize(new Dimension(50, 40));
            String s = brd.getFormat();
            if (brd.hasLayer((byte) 2) && brd.isReady())
            {
                if (s.equals(Session.strings[4])) {
                    clearButton.setEnabled(true);

                    clearButton.setToolTipText(
                            Translator.translate(Session.strings[16], new Object[0]));

                    clearButton.setMinimumSize(new Dimension(100, 40));
                }
            }
        }
    }

    /**
     * amount becomes the active group, checkbox the size mode and decreased the side. For example,
     * the half radio calls (1, 2, side); if the format equals strings[4], checkbox becomes 1, the
     * controller gets size mode 1, and refresh then selects full.
     */
    public void applyState(int amount, int checkbox, int decreased) {

        Board brd = owner.getBoard();
        if (brd != null) {

            if (amount == 1) {
                String format = brd.getFormat();
                if (format.equals(Session.strings[4])
                        || format.equals(Session.strings[5])
                        || format.equals(Session.strings[31])
                        || format.equals(Session.strings[30])) {
                    checkbox = 1;
                }
            }
        }

        // All three settings are written before applySettings so the controller applies them
        // together. refresh comes last so the toolbar shows the state the controller now holds.
        owner.setActiveGroup(amount);
        owner.setSizeMode(checkbox);
        owner.setSide(decreased);
        owner.applySettings();
        refresh();
    }

    /**
     * The value is shared by every Session. Setting it does not trigger refresh, so the toolbar
     * only reflects a change on the next refresh.
     */
    public static void setCurrent(String current) {
        Session.current = current;
    }

    public static String getCurrent() {
        return current;
    }
    private static String current;

    /**
     * Indexed 0 to 80 throughout the class; the static initializer fills it before any constructor
     * can run.
     */
    private static final String[] strings;
    static {
        // current starts as null, which selects the plain branches in refresh.
        setCurrent(null);
        String[] table = new String[81];
        int count = 0;
        String data = "";
        char chunkLength = '1';
        int key = 3;
        boolean lastBlock = false;
        int pos = -1;
        // decodes the string table chunk by chunk from two blocks
        java.util.Arrays.fill(table, "");
        // chunkLength is a char used as a count through its code value. The first chunk has no
        // length prefix; each later chunk's length is the character just after the previous chunk.
        // Each character is XORed with key ^ mask, where mask cycles with the position modulo 7.
        while (!data.isEmpty()) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 127;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // count rises once per chunk, so the total number of chunks across both blocks must
            // not exceed 81, or this store throws.
            table[count++] = new String(chars).intern();
            // For example, with a length of 3 at pos 0 the chunk spans 0 to 2. pos becomes 3, the
            // length is read there, and pos++ at the top skips past it to 4.
            if ((pos += chunkLength) < data.length()) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // After the first block, data, chunk length and key are reset for the second block.
            // pos returns to -1 so that pos++ starts the block at 0, and lastBlock stops the loop
            // after it.
            lastBlock = true;
            data = "";
            chunkLength = '\u001c';
            key = 120;
            pos = -1;
        }
        strings = table;
    }
}
