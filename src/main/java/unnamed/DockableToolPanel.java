/*
 * Abstract dockable base whose main component is a JPanel built in the constructor with a
 * LayoutBuilder layout, and whose action source starts empty and sits to the left of all other
 * actions. Subclasses fill that panel through a TabbedPanelBuilder obtained from createBuilder or
 * newBuilder. refreshContent rebuilds the content pane as a scroll pane around the panel, with
 * toolBar added to it. initialize applies an accent color taken from properties and then calls
 * initOnce. initOnce does global setup guarded by the static initDone flag, which all instances
 * share, so once it is set every later call returns SKIP.
 */
package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.util.Path;

import geometry2.ColorValue;
import pipeline.NonNull;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public abstract class DockableToolPanel extends DockableBase {

    /**
     * Shared by every instance; once initOnce sets it, both initialize and initOnce return SKIP
     * without doing any work.
     */
    private static boolean initDone = false;
    @NonNull
    private final JPanel panel;
    protected JToolBar toolBar;
    @NonNull
    protected TabbedPanelBuilder builder;
    protected boolean initialScale = false;
    protected PropertyMap properties;
    @Deprecated
    protected JRadioButton radioButton = null;
    private static final String[] strings;

    // Decodes the class's string table.
    static {
        // The first chunk's length comes from chunkLength's starting value and each later one from
        // the char that follows the previous chunk; every char is XORed with key combined with a
        // mask that cycles with its index modulo 7, and a second segment is then read with its own
        // key and starting length.
        String[] decoded = new String[6];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\r';
        int offset = -1;
        int key = 73;
        boolean secondPart = false;
        // Slots that are never decoded hold empty strings rather than null, so index lookups into
        // the table never yield null.
        java.util.Arrays.fill(decoded, "");
        if (dataLength > 0) while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 111;
                        break;
                    case 5:
                        mask = 29;
                        break;
                    default:
                        mask = 22;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '#';
            offset = -1;
            key = 98;
            secondPart = true;
        }
        strings = decoded;
    }

    //-------------------------------------------------------------------------------------------------------

    public PropertyMap getProperties() {
        return properties;
    }

    @NonNull
    public JPanel getPanel() {
        return panel;
    }

    public static boolean isInitDone() {
        return initDone;
    }

    //-------------------------------------------------------------------------------------------------------

    @Override
    @NonNull
    protected final DefaultDockActionSource createActionSource() {
        // The empty action array means the source starts with no actions; the hint places it on
        // the dockable, left of all other actions.
        return new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT_OF_ALL),
                new DockAction[0]);
    }

    //-------------------------------------------------------------------------------------------------------

    public DockableToolPanel(@NonNull ComponentFrame frame, @NonNull Path name, @NonNull PropertyMap properties) {
        super(frame, name);
        // createPanel is final, so a subclass cannot replace this call, which runs before the
        // subclass's own fields are initialized.
        this.panel = createPanel();
        setActionOffers(createActionSource());
    }

    //-------------------------------------------------------------------------------------------------------

    protected final JPanel createPanel() {
        JPanel panel = new JPanel();
        String[] strings = DockableToolPanel.strings;
        // The same three table entries are used for every instance, so all panels get the same
        // layout spec.
        panel.setLayout(new LayoutBuilder(strings[3], strings[1], strings[0]).build());
        return panel;
    }

    //-------------------------------------------------------------------------------------------------------

    protected TabbedPanelBuilder createBuilder(@NonNull PropertyMap properties) {
        // A null map is only logged as a warning; it is still stored and a builder is still
        // returned, and initialize later dereferences the stored value.
        if (properties == null) {
            Log.logger.warn(strings[4]);
        }
        this.properties = properties;
        // The returned builder wraps this panel; the stored properties are not passed to it.
        return newBuilder();
    }

    //-------------------------------------------------------------------------------------------------------

    protected void refreshContent() {
        // Clearing both containers first means repeated calls replace the scroll pane rather than
        // stack new ones; afterwards the panel holds only toolBar, so any other content has to be
        // added again after this call.
        getContentPane().removeAll();
        getPanel().removeAll();
        JScrollPane panel = new JScrollPane(getPanel());
        getContentPane().add(panel);
        // createToolBar only returns a toolbar and does not assign it, so this field has to hold a
        // toolbar before refreshContent is called.
        getPanel().add(toolBar);
    }

    //-------------------------------------------------------------------------------------------------------

    protected JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
        // Not floatable, so the user cannot drag the toolbar out of the dockable.
        toolBar.setFloatable(false);
        return toolBar;
    }

    //-------------------------------------------------------------------------------------------------------

    protected static Choice initOnce() {
        if (isInitDone()) {
            return Choice.SKIP;
        }

        // The handler is checked for null and, when it holds a mode, that mode is set on the
        // model's keys and then applied to the application.
        Credentials credentials = Session3.getCredentials();
        if (credentials.getHandler() != null) {
            credentials.getHandler().ifPresent(mode -> {
                AppModel.getInstance().getKeys().setMode(mode);
                Application.getInstance().apply(mode);
            });
        }
        // Set only after the mode handling completes, so an exception there leaves initDone false
        // and a later call tries again.
        initDone = true;
        return Choice.SUCCESS;
    }

    //-------------------------------------------------------------------------------------------------------

    public Choice initialize() {
        // After the first successful initialization this also skips the accent color below, so
        // later instances never read it from their properties.
        if (isInitDone()) {
            return Choice.SKIP;
        }

        // properties is dereferenced here, so createBuilder must already have stored a non-null
        // map. The presence of one key gates reading the color from a different key, and the
        // default is used when that key is missing.
        if (properties.contains(strings[2])) {
            ColorValue defValue = new ColorValue(0.0F, 0.5882353F, 0.0F);
            ColorValue cv = properties.getTyped(strings[5], ColorValue.class, defValue);
            // The color goes into a static field of TabbedPanelBuilder, so it affects every
            // builder, not just this panel's.
            TabbedPanelBuilder.accentColor = new Color(cv.getX(), cv.getY(), cv.getZ());
        }

        return initOnce();
    }

    //-------------------------------------------------------------------------------------------------------

    public TabbedPanelBuilder newBuilder() {
        // Each call creates a new builder bound to the same panel.
        return new TabbedPanelBuilder(getPanel());
    }

    //-------------------------------------------------------------------------------------------------------

    @Override
    public Component getMainComponent() {
        return getPanel();
    }
}
