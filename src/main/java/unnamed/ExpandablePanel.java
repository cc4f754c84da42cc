/*
 * Builds a Swing card for one message and implements MessagePanel around it. The header strip
 * holds an icon, a bold title, a main button, a time label, a status label, an icon button and a
 * toggle. The toggle shows or hides a details area with an info label, two action buttons and a
 * read-only wrapped text area. Layout constraints, label texts and icon names are read by index
 * from a static string table, which the static initializer fills before any constructor runs. The
 * owning WidgetBase is told when the title changes and is asked to drop the card when it is
 * clicked.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class ExpandablePanel extends JPanel implements MessagePanel {
	private static final long serialVersionUID = 7318150672720215839L;

    /**
     * Item strings attached to this card; it starts with two entries from the table, and every add
     * or remove changes this same list that getItems returns.
     */
    private List<String> items = new ArrayList<>();
    @NonNull
    private WidgetBase widget;
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int index = -1;
    private static final MessageType type = MessageType.SUBSCRIPTIONNOTIFICATION;
    private JLabel titleLabel; 
    private JLabel infoLabel;
    private JButton secondaryButton;
    private JButton tertiaryButton;
    private JButton mainButton;
    private JTextArea bodyArea;
    private JLabel statusLabel;
    private JButton primaryButton;
    /**
     * Defaults to HOVER, so until applyMode picks another mode each toggle click also registers
     * this card with the current context's manager.
     */
    private ComponentKey mode = ComponentKey.HOVER;
    private static final String iconBase;
    private static final String layoutConstraints;
    private static final String[] strings;
    
    public ExpandablePanel(final @NonNull WidgetBase widget) {
        String[] guard = Resources2.getStrings();
        setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        this.widget = widget;
        // Seeds the item list with table entries 3 and 28 before any caller adds its own.
        this.items.add(strings[3]);
        this.items.add(strings[28]);
        // Both borders are built once and captured by the toggle listener below, which swaps
        // between them; the card starts with the etched one.
        LineBorder selected = new LineBorder(new Color(0, 0, 0), 2, true);
        EtchedBorder unSelectedBorder = new EtchedBorder(EtchedBorder.LOWERED, null, null);
        setBorder(unSelectedBorder);
        setLayout(new MigLayout(strings[33], strings[26], strings[24]));
        
        JPanel notification = new JPanel();
        notification.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        add(notification, strings[12]);
        notification.setLayout(new MigLayout(strings[39], strings[7], strings[19]));
        
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(IconLoader.load(strings[32], strings[40], 14));
        notification.add(iconLabel, strings[35]);
        
        titleLabel = new JLabel(strings[27]);
        titleLabel.setFont(new Font(strings[1], Font.BOLD, 11));
        notification.add(titleLabel, strings[34]);
        
        mainButton = new JButton();
        // Each click calls createListener(this) and drops the result, while the next block adds
        // the listener that createListener returns once, at build time, when a widget is present.
        mainButton.addActionListener((e) -> widget.createListener(this));
        mainButton.setIcon(IconLoader.load(strings[32], strings[16], 16));
        mainButton.setMaximumSize(new Dimension(40, 40));
        if (this.widget != null) mainButton.addActionListener(this.widget.createListener(this));
        notification.add(mainButton, strings[22]);
        
        JLabel timeLabel = new JLabel();
        String date = DateFormats.current();
        
        primaryButton = new JButton("");
        // The listener added here does nothing; callers attach real behaviour through
        // addTertiaryListener.
        primaryButton.addActionListener((e) -> {
        });
        primaryButton.setIcon(IconLoader.load(strings[8], strings[29], 16));
        primaryButton.setMaximumSize(new Dimension(40, 40));
        primaryButton.setMargin(new Insets(0, 0, 0, 0));
        notification.add(primaryButton, strings[37]);
        
        timeLabel.setText(date);
        notification.setBackground(null);
        notification.add(timeLabel, strings[43]);
        
        statusLabel = new JLabel(strings[17]);
        notification.add(statusLabel, strings[18]);
        
        JPanel details = new JPanel();
        
        JToggleButton toogleButton = new JToggleButton();
        toogleButton.setIcon(IconLoader.load(strings[32], strings[0], 16));
        toogleButton.setMaximumSize(new Dimension(40, 30));
        toogleButton.setToolTipText(Messages.get(strings[42], new Object[0]));
        // Details visibility follows the toggle's selected state; the border is then set from the
        // two captured borders, and the HOVER check reads the current mode field on every click,
        // not the mode in effect at build time.
        toogleButton.addActionListener((action) -> {
            String[] strings = Resources2.getStrings();
            details.setVisible(toogleButton.isSelected());
            if (toogleButton.isSelected()) {
                setBorder(selected);
                if (strings != null)
                    setBorder(unSelectedBorder);
            } else {
                setBorder(unSelectedBorder);
            }
            if (mode == ComponentKey.HOVER) {
                AppContext2.getCurrent().getManager().register(this);
            }
        }); 
        notification.add(toogleButton, strings[5]);
        
        add(details, strings[11]);
        details.setLayout(new MigLayout(strings[39], strings[20], strings[38]));
        
        JPanel actionPanel = new JPanel();
        details.add(actionPanel, strings[9]);
        actionPanel.setLayout(new MigLayout(strings[39], strings[2], strings[6]));
        
        infoLabel = new JLabel(strings[21]);
        actionPanel.add(infoLabel, strings[15]);
        
        tertiaryButton = new JButton();
        tertiaryButton.setIcon(IconLoader.load(strings[32], strings[14], 16));
        
        secondaryButton = new JButton();
        secondaryButton.setIcon(IconLoader.load(strings[32], strings[36], 16));
        
        actionPanel.add(secondaryButton, strings[30]);
        
        actionPanel.add(tertiaryButton, strings[25]);
        
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        details.add(scrollPane, strings[13]);
        
        bodyArea = new JTextArea();
        bodyArea.setWrapStyleWord(true);
        bodyArea.setLineWrap(true);
        bodyArea.setText(strings[41]);
        bodyArea.setEditable(false);
        bodyArea.setToolTipText(strings[10]);
        scrollPane.setViewportView(bodyArea);
        // A new JButton does not report itself selected, so the details area starts hidden until
        // the toggle is pressed.
        details.setVisible(mainButton.isSelected());
        if (guard != null)
            Registry.log("");
    }
    
    @Override
    public void setTitle(String title) {
        // Titles are cut by TextUtil.truncate with a limit of 24 before display, and the widget is
        // updated afterwards so it can react to the new text.
        String text = TextUtil.truncate(title, 24);
        titleLabel.setText(text);
        notifyHost();
    }
    
    @Override
    public String getTitle() {
        return titleLabel.getText();
    }
    
    public void setInfo(String info) {
        // Table entry 23 is prefixed to every info text.
        infoLabel.setText(strings[23] + info);
    }
    
    public void setStatus(String time) {
        statusLabel.setText(time);
    }
    
    public void setBody(String text) {
        bodyArea.setText(text);
    }
        
    /**
     * The three "primary" methods all act on secondaryButton, the first action button in the
     * details area; the "secondary" group acts on tertiaryButton and the "tertiary" group on
     * primaryButton in the header.
     */
    public void addPrimaryListener(ActionListener a) {
        secondaryButton.addActionListener(a);
    }
    
    public void setPrimaryTooltip(String tooltip) {
        secondaryButton.setToolTipText(tooltip);
    }
    
    public Component getPrimaryButton() {
        return secondaryButton;
    }
    
    public void addSecondaryListener(ActionListener a) {
        tertiaryButton.addActionListener(a);
    }
    
    public void setSecondaryTooltip(String tooltip) {
        tertiaryButton.setToolTipText(tooltip);
    }
    
    public Component getSecondaryButton() {
        return tertiaryButton;
    }
    
    public void addTertiaryListener(ActionListener a) {
        primaryButton.addActionListener(a);
    }
    
    public void setTertiaryTooltip(String tooltip) {
        primaryButton.setToolTipText(tooltip);
    }
    
    public Component getTertiaryButton() {
        return primaryButton;
    }

    @Override
    public void setIndex(int i) {
        this.index = i;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public MessageType getType() {
        return type;
    }
    
    @Override
    public Component applyMode(ComponentKey mode) {
        String[] guard = Resources2.getStrings();
        this.mode = mode;
        switch (this.mode) {
        // HOVER first clears the main button's text and icon, then sets the same icon that LIST
        // uses if Resources2.getStrings() returned non-null.
        case HOVER:
            getMainButton().setText("");
            getMainButton().setIcon(null);
            if (guard != null) {
                getMainButton().setText("");
                getMainButton().setIcon(IconLoader.load(strings[4], strings[31], 16));
            }
            break;
        case LIST :
            getMainButton().setText("");
            getMainButton().setIcon(IconLoader.load(strings[4], strings[31], 16));
            break;
        // Any other mode leaves the main button as it is.
        default:
            break;
        }
        // Left alignment and a non-opaque background are applied in every mode, and the card
        // itself is returned so the caller can add it straight into a container.
        setAlignmentX(LEFT_ALIGNMENT);
        this.getPreferredSize();
        this.setOpaque(false);
        return this;
    }

    @Override
    public void notifyHost() {
        // Depends on the widget passed to the constructor; setTitle and setTitleText both reach
        // here.
        this.widget.update();
    }

    @Override
    public AbstractButton getMainButton() {
        return mainButton;
    }

    @Override
    public List<String> getItems() {
        return this.items;
    }

    @Override
    public void addItem(String pkg) {
        this.items.add(pkg);
    }

    @Override
    public void addItems(String[] pkgs) {
        String[] strings = Resources2.getStrings();
        int i = 0;
        if (strings != null) {
            // the first element is taken before the bounds check
            items.add(pkgs[i++]);
        }
        // Continues from wherever i was left, so each element of pkgs is added exactly once.
        for (; i < pkgs.length; i++) {
            items.add(pkgs[i]);
        }
    }

    @Override
    public void removeItems(String[] pkgs) {
        String[] strings = Resources2.getStrings();
        int i = 0;
        if (strings != null) {
            // the first element is taken before the bounds check
            items.remove(pkgs[i++]);
        }
        // List.remove(Object) drops only the first equal entry, so a duplicated item stays once
        // per extra copy, and a missing one is ignored.
        for (; i < pkgs.length; i++) {
            items.remove(pkgs[i]);
        }
    }

    @Override
    public void removeItem(String pkg) {
        items.remove(pkg);
    }

    @Override
    public void handleClick() {
        // Removal is left to the widget; this card changes none of its own state.
        this.widget.remove(this);
    }

    @Override
    @Nullable2
    public LogOutput getDetails() {
        // No log output is kept for this card, so callers get null every time.
        return null;
    }

    @Override
    public void onPair(String state, String msg) {
        
    }

    @Override
    public void setTitleText(String string) {
        // Goes through setTitle so the truncation and the host notification apply here as well.
        setTitle(string);
    }

    
    static {
        // Arrays.fill below puts "" in all 44 slots first, so any slot the loop does not write
        // holds an empty string, not null.
        String[] decoded = new String[44];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\f';
        int offset = -1;
        int key = 85;
        boolean lastBlock = false;
        java.util.Arrays.fill(decoded, "");
        if (!data.isEmpty()) while (true) {
            offset++;
            // The pre-increment skips the length character, so each chunk begins one place after
            // it and is chunkLength characters long.
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by position; at position 0 with key 85 the
                // character is XORed with 85^73 = 28, and position 7 uses the same mask again.
                switch (i % 7) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 7;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 32;
                    break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            // After each chunk the offset moves past it; if data remains, the character found
            // there gives the next chunk's length.
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // When the first segment runs out, a second one is read with key 40 and a first chunk
            // length of '$' (36); lastBlock makes the loop stop at the end of that segment.
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '$';
            offset = -1;
            key = 40;
            lastBlock = true;
        }
        // layoutConstraints and iconBase are the same strings as entries 39 and 32 of the table.
        strings = decoded;
        layoutConstraints = strings[39];
        iconBase = strings[32];
    }
}
