package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

/**
 * Settings dialog showing application preferences.
 */
public class SettingsDialog extends JDialog implements DataListener, KeyHandler {
    private static final long serialVersionUID = 1L;
    ActionListener escapeAction = event -> requestClose();
    @NonNull private final ComponentFrame settings;
    @NonNull private final AppModel prefs;
    private boolean initialized = false;
    @Deprecated boolean updating = false;
    boolean requireKPath = false;
    boolean requireNPath = false;
    boolean requireVPath = false;
    private JButton applyButton;
    boolean dirty = false;
    protected JList<?> interfaceList = null;
    protected int lastSelectedIndex = 0;
    protected ListSelectionListener selectionListener = null;
    @NonNull private final JTabbedPane tabs;
    private JTextField homeField;
    private JTextField statusField;
    private JTextField sizeField;
    private JTextField dirField;
    private JCheckBox enabledBox;
    private JButton browseDirButton;
    private JButton browseButton;
    private JTextField pathField;
    private JLabel statusLabel;
    private JPanel contentPanel;
    private LanguageChooser languageChooser;
    private String defaultPath = "";
    public String currentPath = "";
    private JCheckBox cleanBox;
    private JLabel cleanLabel;
    private JTextField cleanField;
    private JCheckBox keepBox;
    private JCheckBox removeBox;
    private static int selectedTab = 0;
    private JCheckBox optionBox;
    private JCheckBox previewBox;
    private JLabel topLabel;
    private JTextField cachePathField;
    private JLabel cachePathLabel;
    private JLabel cacheHintLabel;
    private JTextField logPathField;
    private JLabel logPathLabel;
    private JLabel logHintLabel;
    @NonNull private final JPanel root;
    private JPanel listPanel;
    private FileSelectorPanel pathChooser;
    private String language = SessionManager.defaultName;
    @Nullable2 private WatchedFileHandler updater;
    private JTextField extraField;
    private JLabel extraLabel;
    private JRadioButton compactButton;
    private JRadioButton normalButton;
    private JRadioButton expandedButton;
    @NonNull private List<Callable<Boolean>> validators = new ArrayList<>();
    @NonNull private final Path cachePath;
    private JLabel sizeLabel;
    private JPanel displayPanel;
    private static final String[] strings;

    // Decodes the string table used throughout the dialog.
    static {
        String[] decoded = new String[190];
        int count = 0;
        String data = "";
        int length = data.length();
        char segmentLength = '\u0010';
        int position = -1;
        int key = 99;
        boolean lastChunk = false;
        java.util.Arrays.fill(decoded, "");
        if (length > 0) while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastChunk) {
                break;
            }
            data = "";
            length = data.length();
            segmentLength = '\u0003';
            position = -1;
            key = 110;
            lastChunk = true;
        }
        strings = decoded;
        selectedTab = 0;
    }

    /**
     * Returns the application settings controller.
     *
     * @return settings controller
     */
    protected ComponentFrame getSettings()
    {
        return this.settings;
    }

    /**
     * Selects a list entry by matching the text prefix.
     *
     * @param text text prefix to match
     */
    public void selectListItem(String text) {
        int index = -1;
        try {
            index = this.interfaceList.getNextMatch(text, 0, Position.Bias.Forward);
            if (index != -1) {
                this.interfaceList.setSelectedIndex(index);
            } else {
                this.interfaceList.clearSelection();
            }
        } catch (Exception error) {
            Log.logger.error(error);
        }
    }

    /**
     * Validates all settings and fields and updates UI state.
     */
    public void validateFields()
    {
        if (this.initialized)
        {
            this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            this.settings.getFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            Log.trace(strings[65]);
            boolean valid = true;
            boolean statusValid = false;
            // skip while the form is being filled
            if ( !this.updating )
            {
                this.updating = true;
                if (statusField.getText().trim() != "") {
                    AppInfo info = AppContext3.getInstance().lookup(AppInfo.class);
                    JLabel icon = new JLabel();
                    JLabel tooltip = new JLabel();
                    if (info == null) {
                        icon.setIcon(IconLoader.getIcon(strings[120], strings[132], 14));
                        icon.setToolTipText(Messages.get(strings[61]));
                        statusLabel.setForeground(Color.RED);
                        statusLabel.setToolTipText(Messages.get(strings[90]));
                        statusField.setForeground(Color.RED);
                        statusField.setToolTipText(Messages.get(strings[90]));
                        tooltip.setVisible(false);
                    }
                    else {
                        icon.setIcon(IconLoader.getIcon(strings[120], strings[48], 14));
                        icon.setToolTipText(Messages.get(strings[71]));
                        statusLabel.setText(info.getTitle()+strings[31]+info.getDetail());
                        statusLabel.setToolTipText(null);
                        statusField.setToolTipText(null);
                        tooltip.setVisible(true);
                        tooltip.setToolTipText(YellowToolTip.buildHtml(info));
                        statusValid = true;
                    }
                }
                final boolean dstPathReady = !this.homeField.getText().trim().equals( "" );
                Boolean pathValid = Boolean.valueOf( false );
                JLabel iconLabel = new JLabel();
                JLabel infoLabel = new JLabel();
                if ( dstPathReady && statusValid )
                {
                    if ( this.enabledBox.isSelected() )
                    {
                        this.browseDirButton.setEnabled( true );
                        this.dirField.setEnabled( true );
                        this.browseButton.setEnabled( true );
                        iconLabel.setVisible( true );
                        pathValid = FileSelectorPanel.validatePath( this.dirField, iconLabel, "", "", false, false );
                        valid = pathValid != null ? valid : false;
                    }
                    else
                    {
                        iconLabel.setVisible( false );
                        this.browseDirButton.setEnabled( false );
                        this.dirField.setEnabled( false );
                        this.browseButton.setEnabled( false );
                    }
                    infoLabel.setVisible( true );
                    pathValid = FileSelectorPanel.validatePath( this.pathField, infoLabel, "", "", false, false );
                    valid = this.requireVPath
                            ? pathValid != null && valid ? true : false
                            : valid;
                }
                Boolean cacheValid = FileSelectorPanel.validatePath( this.cachePathField, this.cachePathLabel, "", "", false, false );
                valid = this.requireKPath
                        ? cacheValid != null && valid ? true : false
                        : valid;
                final Boolean logsValid = FileSelectorPanel.validatePath( this.logPathField, this.logPathLabel, "", "", true, false );
                valid = this.requireNPath
                        ? logsValid != null && valid ? true : false
                        : valid;
                this.updating = false;
            }
            this.applyButton.setEnabled( false );
            if ( this.dirty && valid )
            {
                this.applyButton.setEnabled( true );
            }
            this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
            this.settings.getFrame().setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        }
    }

    /**
     * Refreshes tab icons to reflect the selected tab.
     */
    public void updateTabIcons()
    {
        selectedTab = this.tabs.getSelectedIndex();
        String selected = strings[188];
        for ( int ii = 0; ii < this.tabs.getTabCount(); ii++ )
        {
            if ( ii == selectedTab )
            {
                selected = strings[18];
            }
            else
            {
                selected = strings[188];
            }
            SettingsTab tab = SettingsTab.fromIndex(ii);
            if (tab != null) {
                String fileName = strings[120] + selected;
                ImageIcon icon = IconLoader.getIcon(fileName, tab.iconName(), 24);
                this.tabs.setIconAt(ii, icon);
            }
        }
        this.tabs.repaint();
    }

    /**
     * Selects a tab by index.
     *
     * @param index tab index
     * @return this dialog for chaining
     */
    @NonNull
    public SettingsDialog selectTab( int index )
    {
        if ( index > -1 && index < this.tabs.getTabCount() )
        {
            selectedTab = index;
            this.tabs.setSelectedIndex( selectedTab );
        }
        return this;
    }

    /**
     * Creates a new settings dialog.
     *
     * @param parent parent window
     * @param dolly  settings controller providing model state
     */
    public SettingsDialog(final Window parent, @NonNull final ComponentFrame dolly)
    {
        super( parent, Dialog.ModalityType.APPLICATION_MODAL );
        this.addWindowListener( new WindowClosingSaveListener( this ) );
        Formats.addListener( new LocaleChangeListener( this ) );
        this.getContentPane().setLayout( new MigLayout( "", strings[152], strings[163] ) );
        // //-- root panel
        this.root = this.createRootPanel();
        this.tabs = new JTabbedPane( SwingConstants.TOP );
        this.settings = Objects.requireNonNull( dolly, strings[54] );
        this.prefs = dolly.getModel();
        this.cachePath = this.prefs.getLogDirectory();
        try
        {
            KeyStroke escapeKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
            this.getRootPane().registerKeyboardAction( this.escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW );
            this.setSize( 650, 720 );
            this.setResizable( true );
            Log.logger.debug( strings[105] );
            this.root.add( this.tabs );
            this.tabs.setFocusable( false );
            this.tabs.addChangeListener(
                new TabChangeListener( this )
            );
            // Build UI components for each tab
            String fontName = strings[134];
            this.applyButton = this.createButtonBar( fontName );
            // General tab
            this.tabs.addTab( SettingsTab.GENERAL.label(), SettingsTab.GENERAL.tooltip(),
                    this.createGeneralPanel( fontName ), null );
            // Share tab
            this.tabs.addTab( SettingsTab.SHARING.label(), SettingsTab.SHARING.tooltip(),
                    this.createSharingPanel( fontName ), null );
            // Bindings tab
            this.tabs.addTab( SettingsTab.BINDINGS.label(), SettingsTab.BINDINGS.tooltip(),
                    this.createBindingsPanel(), null );
            // Interface tab
            this.tabs.addTab( SettingsTab.INTERFACE.label(), SettingsTab.INTERFACE.tooltip(),
                    this.createInterfacePanel( fontName ), null );
            // System tab
            this.tabs.addTab( SettingsTab.SYSTEM.label(), SettingsTab.SYSTEM.tooltip(),
                    this.createAboutPanel(), null );
            // Populate UI
            this.loadValues();
            this.loadFromSettings();
            this.initLanguage();
            this.initialized = true;
            this.dirty = false;
            this.selectTab( selectedTab );
            this.setLocationRelativeTo( parent );
        }
        catch ( final Exception ex )
        {
            String error = new StringBuilder()
                    .append(Messages.get(strings[59]))
                    .append(ex.getMessage())
                    .toString();
            Log.logger.error(error);
            Log.logger.error(Log.stackTrace(ex));
        }
    }

    private JPanel createRootPanel()
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout( 0, 0 ) );
        this.getContentPane().add( panel, strings[136] );
        return panel;
    }

    private SettingsPanel2 createBindingsPanel()
    {
        SettingsPanel2 panel = new SettingsPanel2(getSettings(), this::markChanged);
        this.validators.add( panel::saveWithCheck );
        return panel;
    }
    /**
     * Validates all tab panels before saving.
     *
     * @return true when all validations pass
     */
    public boolean validateAll() {
        for (Callable<Boolean> validator : this.validators) {
            try {
                if (!Boolean.TRUE.equals(validator.call())) {
                    return false;
                }
            } catch (Exception error) {
                Log.logger.error(Log.stackTrace(error));
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the "General" panel.
     * @param fontName the name of the font to use for all text in the tab
     */
    private JPanel createGeneralPanel(final String fontName )
    {

        final JPanel panel = new JPanel();
        contentPanel = new JPanel();
        contentPanel.setPreferredSize( new Dimension( 503, 90 ) );
        final JLabel label = new JLabel( Messages.get( strings[135] ) );
        label.setOpaque( true );
        label.setFont( label.getFont().deriveFont( Font.BOLD | Font.ITALIC ) );
        panel.setLayout( new MigLayout( "", strings[143], strings[92] ) );
        final TitledLabelBorder eb = new TitledLabelBorder( label, this.contentPanel, BorderFactory.createEtchedBorder() );
        this.contentPanel.setBorder( eb );
        panel.add( this.contentPanel, strings[111] );
        this.contentPanel.setLayout( new MigLayout( "", strings[100], strings[86] ) );
        final JLabel lblNewLabel = new JLabel( Messages.get( strings[170] ) );
        lblNewLabel.setToolTipText( Messages.get( strings[109] ) );
        this.contentPanel.add( lblNewLabel, strings[127] );
        lblNewLabel.setFont( new Font( fontName, Font.ITALIC, 11 ) );
        this.sizeField = new JTextField();
        this.contentPanel.add( this.sizeField, strings[99] );
        this.sizeField.setEnabled( false );
        this.sizeField.setEditable( false );
        this.sizeField.setToolTipText( Messages.get( strings[53] ) );
        this.sizeField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.sizeField.setColumns( 10 );
        this.sizeField.setBorder( BorderFactory.createCompoundBorder(
                this.sizeField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        final String enabledStr = Messages.get( strings[2] );
        this.enabledBox = new JCheckBox( enabledStr );
        this.enabledBox.setEnabled( false );
        this.contentPanel.add( this.enabledBox, strings[174] );
        this.enabledBox.addActionListener( event -> {
            if ( !SettingsDialog.this.updating )
            {
                SettingsDialog.this.dirty = true;
                SettingsDialog.this.validateFields();
            }
        } );
        final String enabledTip = Messages.get( strings[13] );
        this.enabledBox.setToolTipText( new StringBuilder()
                .append(strings[41])
                .append(enabledTip)
                .append(strings[94])
                .toString() );
        this.enabledBox.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.dirField = new JTextField();
        this.dirField.setToolTipText( Messages.get( strings[80] ) );
        this.dirField.addKeyListener( new DirFieldKeyListener( this ) );
        this.contentPanel.add( this.dirField, strings[78] );
        this.dirField.setEnabled( false );
        this.dirField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.dirField.setColumns( 10 );
        this.dirField.setBorder( BorderFactory.createCompoundBorder(
                this.dirField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        this.browseButton = new JButton("");
        this.browseButton.setIcon(IconLoader.getIcon(strings[120], strings[64], 24));
        this.contentPanel.add( this.browseButton, strings[185]);
        this.browseButton.addActionListener(event -> {
            final File pf = new File(dirField.getText());
            final FileChooser jfc = new FileChooser();
            jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            jfc.setCurrentDirectory(pf.getAbsoluteFile());
            jfc.setSelectedFile(pf.getAbsoluteFile());
            jfc.setDialogTitle(Messages.get(strings[130]));
            jfc.setApproveButtonText(Messages.get(strings[17]));
            final int returnValue = jfc.showOpenDialog(SettingsDialog.this);
            requestFocus();
            switch (returnValue) {
                case JFileChooser.APPROVE_OPTION:
                    if (jfc.getSelectedFile() != null) {
                        File df = jfc.getSelectedFile().exists() ? jfc.getSelectedFile() : new File(jfc.getSelectedFile().getParent());
                        dirty = true;
                        dirField.setText(df.getAbsolutePath());
                        dirField.setToolTipText(dirField.getText());
                        break;
                    }
                    break;
            }
            jfc.removeAll();
        });
        this.browseButton.setEnabled( false );
        this.pathField = new JTextField();
        this.pathField.addKeyListener( new PathFieldKeyListener( this ) );
        final JLabel lblVAuth = new JLabel( Messages.get( strings[58] ) );
        this.contentPanel.add( lblVAuth, strings[63] );
        lblVAuth.setToolTipText( null );
        lblVAuth.setFont( new Font( fontName, Font.ITALIC, 11 ) );
        this.contentPanel.add( this.pathField, strings[140] );
        this.pathField.setToolTipText( Messages.get( strings[15] ) );
        this.pathField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.pathField.setColumns( 10 );
        this.pathField.setBorder( BorderFactory.createCompoundBorder(
                this.pathField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        final JLabel lblCheckedAvailabilityOf = new JLabel( "" );
        lblCheckedAvailabilityOf.setIcon(IconLoader.getIcon(strings[120], strings[48], 14));
        lblCheckedAvailabilityOf.setHorizontalAlignment(SwingConstants.CENTER);
        lblCheckedAvailabilityOf.setFont(new Font(fontName, Font.PLAIN, 11));
        this.contentPanel.add( lblCheckedAvailabilityOf, strings[153] );
        final JLabel checkNLabel = new JLabel( "" );
        checkNLabel.setIcon(IconLoader.getIcon(strings[120], strings[48], 14));
        checkNLabel.setHorizontalAlignment(SwingConstants.CENTER);
        checkNLabel.setFont(new Font(fontName, Font.PLAIN, 11));
        this.contentPanel.add( checkNLabel, strings[181] );
        final JLabel lblCheckedAvailabilityOf_1 = new JLabel( "" );
        lblCheckedAvailabilityOf_1.setIcon(IconLoader.getIcon(strings[120], strings[48], 14));
        lblCheckedAvailabilityOf_1.setHorizontalAlignment(SwingConstants.CENTER);
        lblCheckedAvailabilityOf_1.setFont(new Font(fontName, Font.PLAIN, 11));
        this.contentPanel.add( lblCheckedAvailabilityOf_1, strings[171] );
        final JButton browseVButton = new JButton();
        browseVButton.setIcon(IconLoader.getIcon(strings[120], strings[64], 24));
        browseVButton.setMaximumSize(new Dimension(30, 30));
        browseVButton.setEnabled( !this.prefs.isPathLocked() );
        this.contentPanel.add( browseVButton, strings[45] );
        this.browseDirButton = new JButton(Messages.get( strings[14] ));
        this.contentPanel.add( this.browseDirButton, strings[151] );
        this.browseDirButton.setEnabled( false );
        browseVButton.addActionListener(event -> {
            final File pf = new File(SettingsDialog.this.pathField.getText());
            final FileChooser jfc = new FileChooser();
            jfc.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
            jfc.setCurrentDirectory( pf.getAbsoluteFile() );
            jfc.setSelectedFile( pf.getAbsoluteFile() );
            jfc.setDialogTitle( Messages.get( strings[46] ) );
            jfc.setApproveButtonText( Messages.get( strings[19] ) );
            int returnValue = jfc.showOpenDialog( SettingsDialog.this );
            SettingsDialog.this.requestFocus();
            switch ( returnValue )
            {
                case JFileChooser.APPROVE_OPTION:
                    if ( jfc.getSelectedFile() == null )
                    {
                        break;
                    }
                    final File df = jfc.getSelectedFile().exists() ? jfc.getSelectedFile()
                            : new File( jfc.getSelectedFile().getParent() );
                    SettingsDialog.this.dirty = true;
                    SettingsDialog.this.requireVPath = true;
                    SettingsDialog.this.pathField.setText( df.getAbsolutePath() );
                    SettingsDialog.this.pathField.setToolTipText( SettingsDialog.this.pathField.getText() );
                    break;
                default:
                    break;
            }
            jfc.removeAll();
        });
        // ==-- status panel --== //
        final JPanel statusPanel = new JPanel();
        statusPanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
        panel.add( statusPanel, strings[171] );
        statusPanel.setLayout( new MigLayout( "", strings[67], strings[129] ) );
        final JLabel entityIcon = new JLabel( "" );
        statusPanel.add( entityIcon, strings[116] );
        entityIcon.setIcon( IconLoader.getIcon( strings[120], strings[155], 24 ) );
        entityIcon.setHorizontalAlignment( SwingConstants.CENTER );
        entityIcon.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.statusLabel = new JLabel( strings[106] );
        statusPanel.add( this.statusLabel, strings[23] );
        this.statusLabel.setFont( new Font( fontName, Font.BOLD, 11 ) );
        final JLabel validIcon = new JLabel( "" );
        statusPanel.add( validIcon, strings[4] );
        validIcon.setIcon(IconLoader.getIcon(strings[120], strings[48], 14));
        validIcon.setHorizontalAlignment(SwingConstants.CENTER);
        validIcon.setFont(new Font(fontName, Font.PLAIN, 11));
        this.statusField = new JTextField( "" );
        statusPanel.add( this.statusField, strings[107] );
        this.statusField.setEnabled( false );
        this.statusField.setEditable( false );
        this.statusField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.statusField.setColumns( 10 );
        this.statusField.setBorder( BorderFactory.createCompoundBorder(
                this.statusField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        final Config config = AppContext3.getInstance().getConfig();
        final String tt = Translator.format( strings[33], new Object[0] );
        this.pathChooser = new FileSelectorPanel( this, this.prefs.getSelectorPath(), config.getDefaultPath().toString(), tt, "",
                strings[16], true, true, false );
        statusPanel.add( this.pathChooser, strings[162] );
        PanelUtil.setAllEnabled( this.pathChooser, false );
        // ==-- export panel --== //
        final JPanel exportPanel = new JPanel();
        exportPanel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null ) );
        panel.add( exportPanel, strings[136] );
        exportPanel.setLayout( new MigLayout( "", strings[9], strings[96] ) );
        this.topLabel = new JLabel( "" );
        exportPanel.add( this.topLabel, strings[169] );
        this.topLabel.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        final JLabel lblNif = new JLabel( Messages.get( strings[49] ) );
        exportPanel.add( lblNif, strings[128] );
        lblNif.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.homeField = new JTextField();
        exportPanel.add( this.homeField, strings[6] );
        this.homeField.setEditable( false );
        this.homeField.setToolTipText( Messages.get( strings[158] ) );
        this.homeField.setFont( new Font( fontName, Font.BOLD, 14 ) );
        this.homeField.setColumns( 10 );
        final JTextField textField = new JTextField();
        exportPanel.add( textField, strings[68] );
        textField.setEditable( false );
        textField.setEnabled( false );
        textField.setColumns( 10 );
        // ==-- removal panel --== //
        final JPanel cleanupPanel = new JPanel();
        cleanupPanel.setBorder( new TitledBorder( UIManager.getBorder( strings[98] ),
                Messages.get( strings[93] ), TitledBorder.LEADING, TitledBorder.TOP, null ) );
        panel.add( cleanupPanel, strings[1] );
        cleanupPanel.setLayout( new MigLayout( strings[164], strings[70], strings[83] ) );
        final String tmp = Messages.get( strings[146] );
        this.keepBox = new JCheckBox( tmp );
        this.keepBox.setEnabled( false );
        this.keepBox.addActionListener( event -> markChanged() );
        cleanupPanel.add( this.keepBox, strings[137] );
        final String sTmp = Messages.get( strings[142] );
        this.removeBox = new JCheckBox( sTmp );
        this.removeBox.setEnabled( false );
        this.removeBox.addActionListener( event -> markChanged() );
        this.removeBox.setSelected( false );
        cleanupPanel.add( this.removeBox, strings[178] );
        return panel;
    }

    /**
     * Creates the "Share" panel.
     * @param fontName the name of the font to use for all text in the tab
     */
    private Component createSharingPanel(final String fontName )
    {
        final JPanel panel = new JPanel();
        panel.setLayout( new MigLayout( "", strings[175], strings[37] ) );
        final JPanel cachePanel = new JPanel();
        cachePanel.setPreferredSize( new Dimension( 503, 90 ) );
        cachePanel.setBounds( 3, 339, 581, 119 );
        final JLabel instructions = new JLabel( Messages.get( strings[104] ) );
        instructions.setOpaque( true );
        instructions.setFont( instructions.getFont().deriveFont( Font.BOLD | Font.ITALIC ) );
        final TitledLabelBorder eb = new TitledLabelBorder( instructions, cachePanel,
                BorderFactory.createEtchedBorder() );
        cachePanel.setBorder( eb );
        panel.add( cachePanel, strings[159] );
        cachePanel.setLayout( new MigLayout( strings[3], strings[182], strings[167] ) );
        this.cacheHintLabel = new JLabel( Messages.get( strings[133] ) );
        this.cacheHintLabel.setToolTipText( strings[87] );
        this.cacheHintLabel.setFont( new Font( fontName, Font.ITALIC, 11 ) );
        cachePanel.add( this.cacheHintLabel, strings[30] );
        this.cachePathLabel = new JLabel( "" );
        this.cachePathLabel.setIcon( IconLoader.getIcon( strings[114], strings[51], 14 ) );
        this.cachePathLabel.setHorizontalAlignment( SwingConstants.CENTER );
        this.cachePathLabel.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        cachePanel.add( this.cachePathLabel, strings[145] );
        this.cachePathField = new JTextField();
        this.cachePathField.addKeyListener( new CachePathKeyListener( this ) );
        this.cachePathField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.cachePathField.setColumns( 10 );
        this.cachePathField.setBorder( BorderFactory.createCompoundBorder(
                this.pathField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        cachePanel.add( this.cachePathField, strings[60] );
        final JButton browseCacheButton = new JButton( "" );
        cachePanel.add( browseCacheButton, strings[10] );
        browseCacheButton.setMaximumSize( new Dimension( 30, 30 ) );
        browseCacheButton.setIcon( IconLoader.getIcon( strings[120], strings[72], 24 ) );
        browseCacheButton.setEnabled( !this.prefs.isCacheDirectoryLocked() );
        browseCacheButton.addActionListener( event -> {
            SettingsDialog.this.settings.getSession().prepareDialog();
            final File current = new File( SettingsDialog.this.cachePathField.getText() );
            final Translator filter = new Translator( strings[112] );
            File chosen = FileDialogs.choose( ChooserMode.OPEN_ONE, current, filter );
            SettingsDialog.this.requestFocus();
            if ( chosen != null )
            {
                if ( !chosen.exists() )
                {
                    chosen = chosen.getParentFile();
                }
                SettingsDialog.this.cachePathField.setText( chosen.getAbsolutePath() );
                SettingsDialog.this.dirty = true;
                SettingsDialog.this.requireKPath = true;
                SettingsDialog.this.validateFields();
            }
        } );
        final JPanel cleanPanel = new JPanel();
        cachePanel.add( cleanPanel, strings[149] );
        cleanPanel.setLayout( new MigLayout( strings[164], strings[176], strings[165] ) );
        this.cleanBox = new JCheckBox( Messages.get( strings[139] ) );
        this.cleanBox.setEnabled( false );
        cleanPanel.add( this.cleanBox, strings[97] );
        this.cleanLabel = new JLabel( Messages.get( strings[147] ) );
        cleanPanel.add( this.cleanLabel, strings[84] );
        this.cleanField = new JTextField();
        this.cleanField.addKeyListener( new CleanFieldKeyListener( this ) );
        cleanPanel.add( this.cleanField, strings[27] );
        this.cleanField.setColumns( 10 );
        final JPanel logPanel = new JPanel();
        logPanel.setPreferredSize( new Dimension( 503, 90 ) );
        logPanel.setBounds( 3, 339, 581, 119 );
        final JLabel logTitle = new JLabel( Messages.get( strings[177] ) );
        logTitle.setOpaque( true );
        logTitle.setFont( logTitle.getFont().deriveFont( Font.BOLD | Font.ITALIC ) );
        logPanel.setBorder( new TitledLabelBorder( logTitle, logPanel, BorderFactory.createEtchedBorder() ) );
        panel.add( logPanel, strings[20] );
        logPanel.setLayout( new MigLayout( strings[164], strings[119], strings[76] ) );
        this.logHintLabel = new JLabel( Messages.get( strings[7] ) );
        this.logHintLabel.setToolTipText( strings[38] );
        this.logHintLabel.setFont( new Font( fontName, Font.ITALIC, 11 ) );
        logPanel.add( this.logHintLabel, strings[73] );
        this.logPathLabel = new JLabel();
        this.logPathLabel.setIcon( IconLoader.getIcon( strings[120], strings[48], 14 ) );
        this.logPathLabel.setHorizontalAlignment( SwingConstants.CENTER );
        logPanel.add( this.logPathLabel, strings[47] );
        this.logPathField = new JTextField();
        this.logPathField.addKeyListener( new LogPathKeyListener( this ) );
        this.logPathField.setFont( new Font( fontName, Font.PLAIN, 11 ) );
        this.logPathField.setColumns( 10 );
        this.logPathField.setBorder( BorderFactory.createCompoundBorder(
                this.pathField.getBorder(),
                BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) ) );
        logPanel.add( this.logPathField, strings[68] );
        final JButton browseLogButton = new JButton( "" );
        logPanel.add( browseLogButton, strings[102] );
        browseLogButton.setMaximumSize( new Dimension( 30, 30 ) );
        browseLogButton.setIcon( IconLoader.getIcon( strings[120], strings[64], 24 ) );
        browseLogButton.setEnabled( !this.prefs.isLogDirectoryLocked() );
        final AppContext2 context = AppContext2.getInstance();
        if ( context.getWatcher() != null )
        {
            logPanel.add( new JLabel( Messages.get( strings[118] ) ), strings[91] );
            this.extraField = new JTextField();
            this.extraField.setEditable( false );
            this.extraField.setText( context.getFileHandler().getSource().getLocation().toString() );
            logPanel.add( this.extraField, strings[115] );
            this.extraField.setColumns( 10 );
        }
        browseLogButton.addActionListener( event -> {
            SettingsDialog.this.settings.getSession().prepareDialog();
            final File current = new File( SettingsDialog.this.logPathField.getText() );
            final Translator filter = new Translator( strings[88] );
            File chosen = FileDialogs.choose( ChooserMode.OPEN_ONE, current, filter );
            SettingsDialog.this.requestFocus();
            if ( chosen != null )
            {
                if ( !chosen.exists() )
                {
                    chosen = chosen.getParentFile();
                }
                SettingsDialog.this.logPathField.setText( chosen.getAbsolutePath() );
                SettingsDialog.this.dirty = true;
                SettingsDialog.this.requireNPath = true;
                SettingsDialog.this.validateFields();
            }
        } );
        return panel;
    }

    /**
     * Creates the "Interface" panel containing various user interface configuration options.
     * @param fontName the name of the font to use for all text in the tab
     * @return {@link JPanel} instance containing the panel with properly configured
     * {@link JLabel} instances
     */
    private Component createInterfacePanel( final String fontName )
    {
        final JPanel interfacePanel = new JPanel();
        interfacePanel.setLayout( new MigLayout( "", strings[113], strings[173] ) );

        this.buildInterfacePanel( interfacePanel, fontName );
        this.buildAdvanced( interfacePanel );
        return interfacePanel;
    }
    // ==-- extended interface support --== //

    /**
     * Builds the advanced settings panel.
     */
    protected void buildAdvanced(JPanel panel) {
        this.addThemePanel(panel);
        this.addPreviewCheckbox();
    }

    /**
     * Adds the theme panel to the interface panel.
     */
    protected void addThemePanel(JPanel panel) {
        this.displayPanel = new JPanel();
        panel.add(this.displayPanel, strings[150]);
        this.displayPanel.setLayout(new MigLayout("", strings[95], strings[81]));
        final TitledBorder titled = PanelUtil.createTitledBorder(strings[126],
            Color.GRAY, 2, new Font(strings[26],
                Font.BOLD, 14));
        this.displayPanel.setBorder(titled);
    }

    /**
     * Adds toolbar button mode selector to the interface panel.
     */
    protected void addThemeButtons() {
        final ButtonGroup themeGroup = new ButtonGroup();
        this.compactButton = new JRadioButton(Messages.get(strings[11]));
        this.listPanel.add(this.compactButton, strings[124]);
        this.normalButton = new JRadioButton(Messages.get(strings[34]));
        this.listPanel.add(this.normalButton, strings[5]);
        this.expandedButton = new JRadioButton(Messages.get(strings[56]));
        this.listPanel.add(this.expandedButton, strings[75]);
        themeGroup.add(this.compactButton);
        themeGroup.add(this.normalButton);
        themeGroup.add(this.expandedButton);
        this.compactButton.addActionListener(this::onThemeChanged);
        this.normalButton.addActionListener(this::onThemeChanged);
        this.expandedButton.addActionListener(this::onThemeChanged);
        this.selectThemeButton();
    }

    /**
     * Selects the active theme button based on application setttings.
     */
    protected void selectThemeButton() {
        if (this.settings.getToolbarMode() == 16) {
            this.compactButton.setSelected(true);
            return;
        }
        if (this.settings.getToolbarMode() == 48) {
            this.expandedButton.setSelected(true);
            return;
        }
        this.normalButton.setSelected(true);
    }

    /**
     * Adds the preselected, disabled option checkbox.
     */
    protected void addSelectedOption() {
        final String eTmp = Messages.get(strings[55]);
        this.optionBox = new JCheckBox(eTmp);
        this.optionBox.setEnabled(false);
        this.optionBox.setSelected(true);
        this.listPanel.add(this.optionBox, strings[44]);
    }

    /**
     * Adds the tooltip toggle checkbox.
     */
    protected void addCheckbox() {
        final String xTmp = Messages.get(strings[29]);
        final JCheckBox checkBox = new JCheckBox(xTmp);
        checkBox.addActionListener(this.createTooltipListener(checkBox));
        checkBox.setSelected(true);
        this.listPanel.add(checkBox, strings[21]);
    }

    /**
     * Adds the informational label.
     */
    protected void addLabel() {
        final String zTmp = Messages.get(strings[148]);
        this.extraLabel = new JLabel(zTmp);
        this.listPanel.add(this.extraLabel, strings[186]);
    }

    /**
     * Adds the preview toggle checkbox.
     */
    protected void addPreviewCheckbox() {
        final String xTmp = Messages.get(strings[42]);
        this.previewBox = new JCheckBox(xTmp);
        this.previewBox.addActionListener(this.createToggleListener());
        this.previewBox.setSelected(this.prefs.isPreviewEnabled());
        this.displayPanel.add(this.previewBox, strings[131]);
    }

    private ActionListener createToggleListener() {
        return event -> SettingsDialog.this.markChanged();
    }


    protected ActionListener createTooltipListener(final JCheckBox checkBox) {
        return event -> {
            SettingsDialog.this.markChanged();
            ToolTipManager.sharedInstance().setEnabled(checkBox.isSelected());
        };
    }

    /**
     * Populates the interface panel with themes, language, and tooltip controls.
     *
     * @param panel    target panel
     * @param fontName font name
     */
    protected void buildInterfacePanel(JPanel panel, final String fontName) {
        this.addListPanel(panel);
        this.addLabelRow();
        this.addLanguageChooser();
        this.addCheckbox();
        this.addSelectedOption();
        this.addListSection(fontName);
        this.addLabel();
        this.addThemeButtons();
    }

    /**
     * Adds the titled panel that holds the interface controls.
     *
     * @param panel target panel
     */
    protected void addListPanel(JPanel panel) {
        this.listPanel = new JPanel();
        panel.add(this.listPanel, strings[138]);
        this.listPanel.setLayout(new MigLayout("", strings[22], strings[122]));
        final TitledBorder titled = PanelUtil.createTitledBorder(strings[141],
            Color.GRAY, 2, new Font(strings[144],
                Font.BOLD, 14));
        this.listPanel.setBorder(titled);
    }

    /**
     * Adds the language chooser label row.
     */
    protected void addLabelRow() {
        final JLabel label = new JLabel(Messages.get(strings[161]));
        this.listPanel.add(label, strings[121]);
    }

    /**
     * Adds the language chooser combo box.
     */
    protected void addLanguageChooser() {
        this.languageChooser = new LanguageChooser();
        this.languageChooser.addActionListener(this.createLanguageListener());
        this.listPanel.add(this.languageChooser, strings[108]);
    }

    protected ActionListener createLanguageListener() {
        return event -> {
            if (!SettingsDialog.this.initialized) {
                return;
            }
            final String newLang = SettingsDialog.this.languageChooser.getSelectedLanguage();
            SettingsDialog.this.currentPath = newLang;
            final Locale locale = new Locale.Builder().setLanguage(newLang).build();
            Messages.setLocale(locale);
            Formats.setLocale(locale);
            JOptionPane.showMessageDialog(
                    SettingsDialog.this,
                    Messages.get(strings[184]),
                    Messages.get(strings[66]), JOptionPane.INFORMATION_MESSAGE);
            SettingsDialog.this.markChanged();
            SettingsDialog.this.initLanguage();
        };
    }

    /**
     * Adds the interface list section (label + list).
     *
     * @param fontName font name
     */
    protected void addListSection(final String fontName) {
        this.addListLabel();
        this.createList(fontName);
    }

    /**
     * Creates the interface list control.
     *
     * @param fontName font name
     */
    protected void createList(final String fontName) {
        this.interfaceList = new JList<>(SessionManager.themeLabels);
        this.interfaceList.setFont(new Font(fontName, Font.PLAIN, 12));
        this.interfaceList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.interfaceList.setSelectedIndex(0);
        this.interfaceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.selectionListener = this.createListListener();
        this.interfaceList.addListSelectionListener(this.selectionListener);
        this.listPanel.add(this.interfaceList, strings[77]);
    }

    /**
     * Adds the interface list label.
     */
    protected void addListLabel() {
        final String xTmp = Messages.get(strings[187]);
        final JLabel label = new JLabel(xTmp);
        this.listPanel.add(label, strings[156]);
    }

    protected ListSelectionListener createListListener() {
        return event -> {
            if (event.getValueIsAdjusting()) {
                return;
            }
            if (!updating) {
                dirty = true;
            }
            if (interfaceList.getSelectedIndex() == -1) {
                interfaceList.setSelectedIndex(lastSelectedIndex);
                return;
            }
            if (lastSelectedIndex == interfaceList.getSelectedIndex()) {
                return;
            }
            markChanged();
            lastSelectedIndex = interfaceList.getSelectedIndex();
            SwingUtilities.invokeLater(SettingsDialog.this::refreshLookAndFeel);
        };
    }

    /**
     * Creates the apply button bar at the bottom of the dialog.
     * @param fontName the font name to use on the buttons
     * @return the "Apply" button
     */
    private JButton createButtonBar(final String fontName )
    {
        JPanel btnPane = new JPanel();
        btnPane.setBorder( null );
        btnPane.setBounds( 0, 513, 589, 37 );
        final JButton applyButton = new JButton(Messages.get(strings[183]));
        applyButton.setIcon(IconLoader.getIcon(strings[120], strings[48], 24));
        applyButton.setFont(new Font(fontName, Font.BOLD, 11));
        applyButton.addActionListener( event -> SettingsDialog.this.closeDialog( true ) );
        final JButton closeButton = new JButton( Messages.get( strings[8] ) );
        closeButton.addActionListener( event -> SettingsDialog.this.requestClose() );
        btnPane.setLayout( new MigLayout( "", strings[69], strings[57] ) );
        closeButton.setIcon(IconLoader.getIcon(strings[120], strings[0], 24));
        closeButton.setActionCommand(strings[79]);
        btnPane.add( closeButton, strings[136] );
        applyButton.setActionCommand(strings[179]);
        btnPane.add( applyButton, strings[160] );
        this.getRootPane().setDefaultButton( applyButton );
        this.getContentPane().add( btnPane, strings[171] );
        return applyButton;
    }

    /**
     * Creates the "System" panel.
     * @return {@link JPanel} instance containing the panel with properly configured
     * {@link JLabel} instances
     */
    private JPanel createAboutPanel()
    {
        final JPanel panel = new JPanel();
        panel.setBorder( new TitledBorder( UIManager.getBorder( strings[180] ),
                Messages.get( strings[28] ), TitledBorder.LEADING, TitledBorder.TOP, null ) );
        panel.setLayout( new LayoutBuilder().columns( strings[24] ).rows( strings[125]).build() );
        final String tmp = Messages.get( strings[36] );
        final JRadioButton mockSelect = new JRadioButton( tmp );
        mockSelect.setSelected( true );
        panel.add( mockSelect, strings[172] );
        final String tmp2 = Messages.get( strings[110] );
        final JRadioButton apiSelect = new JRadioButton( tmp2 );
        apiSelect.setEnabled( false );
        panel.add( apiSelect, strings[103] );
        panel.add( new JLabel( Messages.get( strings[52] ) ), strings[25] );
        panel.add( new JLabel( strings[89] ), strings[157] );
        final JTextField topicField = new JTextField();
        topicField.setEnabled( false );
        topicField.setText( "" );
        topicField.setHorizontalAlignment( SwingConstants.RIGHT );
        topicField.setColumns( 10 );
        panel.add( topicField, strings[123] );
        panel.add( new JLabel( strings[62] ), strings[166] );
        final JTextField entityField = new JTextField();
        entityField.setEnabled( false );
        entityField.setText( "" );
        entityField.setHorizontalAlignment( SwingConstants.RIGHT );
        entityField.setColumns( 10 );
        panel.add( entityField, strings[74] );
        panel.add( new JLabel( strings[82] ), strings[12] );
        final JTextField orgField = new JTextField();
        orgField.setEnabled( false );
        orgField.setText( "" );
        orgField.setHorizontalAlignment( SwingConstants.RIGHT );
        orgField.setColumns( 10 );
        panel.add( orgField, strings[40] );
        final JCheckBox limitReactionPoints = new JCheckBox(Messages.get(strings[101]));
        limitReactionPoints.setEnabled(false);
        panel.add(limitReactionPoints, strings[50]);
        panel.add(new SystemInfoPanel(), strings[35]);
        return panel;
    }

    public void onThemeChanged( final ActionEvent event )
    {
        if ( this.expandedButton.isSelected() )
        {
            if ( this.settings.getToolbarMode() == 48 )
            {
                return;
            }
            this.settings.setToolbarMode( 48 );
        }
        else if ( this.compactButton.isSelected() )
        {
            if ( this.settings.getToolbarMode() == 16 )
            {
                return;
            }
            this.settings.setToolbarMode( 16 );
        }
        else
        {
            if ( this.settings.getToolbarMode() == 32 )
            {
                return;
            }
            this.settings.setToolbarMode( 32 );
        }
        AppModel.storeToolbarMode( this.settings.getToolbarMode() );
        this.settings.updateToolbar();
        this.settings.refreshActions();
        final String theme = SessionManager.getTheme();
        SessionManager.setThemeByName( SessionManager.themeNames[8] );
        SessionManager.setThemeByName( theme );
        this.settings.refreshLayout();
        SwingUtilities.updateComponentTreeUI(this.settings.getFrame());
        this.markChanged();
    }

    /**
     * Disposes the dialog and unregisters it from settings change notifications.
     */
    @Override
    public void dispose()
    {
        this.settings.getSession().unregister( this );
        super.dispose();
    }

    /**
     * Registers the dialog for settings change notifications while it is visible.
     * @param visible {@code true} to make the dialog visible, {@code false} to hide it
     */
    @Override
    public void setVisible( boolean visible )
    {
        if ( visible )
        {
            this.settings.getSession().register( this );
        }
        else
        {
            this.settings.getSession().unregister( this );
        }
        super.setVisible( visible );
    }

    /**
     * Marks the dialog as dirty and enables the Apply button.
     */
    public void markChanged() {
        if (this.updating) {
            return;
        }
        this.dirty = true;
        if (this.applyButton != null) {
            this.applyButton.setEnabled(true);
        }
    }

    /**
     * Loads values into the form controls and performs validation
     */
    public void loadValues()
    {
        this.updating = true;
        try
        {
            final Config config = AppContext3.getInstance().getConfig();
            this.dirty = false;
            this.requireKPath = false;
            this.requireVPath = false;
            this.applyButton.setEnabled( false );
            if (this.defaultPath.isEmpty())
                this.defaultPath = AppModel.getLanguage();
            this.currentPath =  this.defaultPath;
            this.dirField.setText( this.prefs.getDirectory( config ) );
            this.dirField.setToolTipText( this.dirField.getText() );
            this.enabledBox.setSelected( this.prefs.isDirectoryEnabled() );
            this.pathField.setText( this.prefs.getPath( config ).toString() );
            this.pathField.setToolTipText( this.pathField.getText() );
            final Credentials credentials = Session3.getCurrent();
            this.pathChooser.setSelection(credentials.getDirectory().toString());
            String language = this.prefs.getCleanValue();
            if (language.isEmpty())
                language = this.prefs.getHomeValue();
            this.cleanField.setText(language);
            this.keepBox.setSelected( false );
            this.removeBox.setSelected( false );
        }
        catch ( final Exception ex )
        {
            Log.logger.error(Log.stackTrace(ex));
        }
        this.loadFromSettings();
    }

    /**
     * Saves changes from the form controls. If all form data is eligible to be saved, then
     * this method will return a {@code true} value if the updates were successfully applied.
     * If any values could not be updated, then this returns {@code false}.
     * @return {@code true} if changes were saved successfully, otherwise {@code false}
     */
    private boolean saveValues()
    {
        if ( !this.validateAll() )
        {
            return false;
        }
        final String mLabel = Translator.format( strings[32], new Object[0] );
        String message = "";
        final File mountDir = new File( this.dirField.getText() );
        if ( !mountDir.exists() )
        {
            try
            {
                mountDir.mkdirs();
            }
            catch ( final Exception ex )
            {
                message = new StringBuilder()
                        .append(message)
                        .append("\n")
                        .append(mLabel)
                        .append(mountDir.getAbsolutePath())
                        .toString();
                Log.logger.error(message);
            }
        }
        final File authFile = new File( this.pathField.getText() );
        if ( !authFile.exists() )
        {
            try
            {
                authFile.mkdirs();
            }
            catch ( final Exception ex )
            {
                message = new StringBuilder()
                        .append(message)
                        .append("\n")
                        .append(mLabel)
                        .append(authFile.getAbsolutePath())
                        .toString();
                Log.logger.error(message);
            }
        }
        if ( !authFile.exists() )
        {
            try
            {
                authFile.mkdirs();
            }
            catch ( final Exception ex )
            {
                message = new StringBuilder()
                        .append(message)
                        .append("\n")
                        .append(mLabel)
                        .append(authFile.getAbsolutePath())
                        .toString();
                Log.logger.error(message);
            }
        }
        this.prefs.setDirectory( this.dirField.getText() );
        this.prefs.setDirectoryEnabled( String.valueOf( this.enabledBox.isSelected() ) );
        if ( !this.prefs.isPathLocked() )
        {
            this.prefs.setPath( this.pathField.getText() );
        }

        if ( !this.cachePathField.getText().equalsIgnoreCase( this.prefs.getCacheDirectory().toString() ) )
        {
            final File kFile = new File( this.cachePathField.getText() );
            if ( !kFile.exists() )
            {
                try
                {
                    kFile.mkdirs();
                    this.prefs.setCacheDirectory( this.cachePathField.getText() );
                }
                catch ( final Exception ex )
                {
                    message = new StringBuilder()
                            .append(message)
                            .append("\n")
                            .append(mLabel)
                            .append("\n")
                            .append(kFile.getAbsolutePath())
                            .toString();
                    Log.logger.error(message);
                }
            }
            else
            {
                this.prefs.setCacheDirectory( this.cachePathField.getText() );
            }
        }
        this.prefs.setCleanEnabled( String.valueOf( this.cleanBox.isSelected() ) );
        if ( !this.prefs.isCleanValueLocked() )
        {
            this.prefs.setCleanValue( this.cleanField.getText() );
        }
        if ( !this.logPathField.getText().equalsIgnoreCase( this.prefs.getLogDirectory().toString() ) )
        {
            final File nFile = new File( this.logPathField.getText() );
            if ( !nFile.exists() )
            {
                final String nMessage = Translator.format( strings[154], new Object[0] );
                message = new StringBuilder()
                        .append(message)
                        .append("\n")
                        .append(nMessage)
                        .append("\n")
                        .append(nFile.getAbsolutePath())
                        .toString();
                Log.logger.error(message);
            }
            else
            {
                this.prefs.setLogDirectory( this.logPathField.getText() );
            }
        }
        final Session2 session = this.getSettings().getSession();
        session.setKeep(this.keepBox.isSelected());
        session.setRemove(this.removeBox.isSelected());
        this.defaultPath =  AppModel.getLanguage();
        if ( !message.isEmpty() )
        {

            JOptionPane.showMessageDialog( this, message, strings[43], JOptionPane.ERROR_MESSAGE );
            return false;
        }
        return true;
    }

    /**
     * Saves settings if requested and disposes the dialog. If saving fails, the
     * dialog stays open. Without saving, the settings are reloaded first.
     * @param doSave {@code true} to save changes to the settings
     */
    private void closeDialog( boolean doSave )
    {
        if ( doSave )
        {
            if ( !saveValues() )
            {
                setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
                return;
            }
            if (!this.currentPath.equals( this.defaultPath )) {
                AppModel.setLanguage( this.currentPath );
            }
            if ( this.language != null )
            {
                this.prefs.setTheme( this.language );
            }
            this.prefs.setPreviewEnabled( this.previewBox.isSelected() );
            ActivationContext.setFactor( Smoothing.getValue() );
            ActivationContext.setSteps( (int)Smoothing.getAmount() );
            ActivationContext.setRate( Rate.getValue() );
            ActivationContext.setThreshold( this.settings.threshold );
            ActivationContext.setDelay( this.settings.delay );
            ActivationContext.setFactor( this.settings.factor );
            ActivationContext.setRate( this.settings.rate );
            ActivationContext.setThreshold( this.settings.maxThreshold );
            final Config config = AppContext3.getInstance().getConfig();
            final File authFile = this.prefs.getLogDirectory().toFile();
            final AppContext2 session = AppContext2.getInstance();
            this.updater = null;
            if ( session != null )
            {
                this.updater = session.getFileHandler();
            }
            if ( this.updater != null )
            {
                if ( this.updater.load( authFile ) == Choice.SUCCESS )
                {
                    this.updater.watch( this.cachePath );
                }
            }
            this.prefs.store();
            this.prefs.writeTo( config );
        }
        else
        {
            this.settings.reload();
            this.loadValues();
        }
        this.dirty = false;
        this.dispose();
    }

    /**
     * Checks whether any settings changes have been made. If there are pending changes,
     * then this prompts the user to save before closing. Otherwise, this hides the dialog.
     * If the user opts to cancel, then nothing happens and the dialog remains visible.
     */
    final void requestClose()
    {
        int shouldSave = 1;
        // check whether pending saves are available
        if ( this.dirty )
        {
            shouldSave = JOptionPane.showConfirmDialog( this,
                    Messages.get( strings[39] ), Messages.get( strings[85] ), JOptionPane.YES_NO_CANCEL_OPTION );
        }
        // do the appropriate thing depending on the selected option
        switch ( shouldSave )
        {
            case JOptionPane.YES_OPTION:
                this.closeDialog( true );
                break;
            case JOptionPane.NO_OPTION:
                this.closeDialog( false );
                break;
            case JOptionPane.CANCEL_OPTION:
                this.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
                break;
            default:
                break;
        }
    }


    /**
     * Applies the look and feel selected in the list to all windows.
     */
    public void refreshLookAndFeel() {
        try {
            SessionManager.setThemeByName(SessionManager.themeNames[8]);
            SessionManager.applyThemeAt(this.lastSelectedIndex);
            this.language = SessionManager.getTheme();
            this.settings.updateToolbar();
            this.settings.refreshActions();
            this.settings.refreshLayout();
            SwingUtilities.updateComponentTreeUI(this.settings.getFrame());
            Window[] windows = Window.getWindows();
            int length = windows.length;
            int slot = 0;
            while (slot < length) {
                Window window = windows[slot];
                if (window.isDisplayable()) {
                    SwingUtilities.updateComponentTreeUI(window);
                }
                slot = slot + 1;
            }
            this.pack();
            this.markChanged();
        } catch (Exception error) {
            Log.logger.debug(Log.stackTrace(error));
        }
    }

    /**
     * Scrolls the selected list item to the visible area.
     *
     * @param list target list component
     */
    public void scrollToSelection(final JList<?> list) {
        int index = list.getLeadSelectionIndex();
        Rectangle visibleRect = list.getCellBounds(index, index);
        if (visibleRect != null) {
            list.scrollRectToVisible(visibleRect);
        }
    }

    /**
     * Applies settings changes and revalidates.
     *
     * @param event settings change event
     */
    @Override
    public void onDataChanged(ChangeEvent3 event) {
        this.dirty = true;
        this.validateFields();
    }

    private void loadFromSettings() {
        this.setTitle(Messages.get(strings[168]));
        this.topLabel.setText(Messages.get(strings[117]));
        final Config config = AppContext3.getInstance().getConfig();
        this.homeField.setText( this.prefs.getHomeValue() );
        this.sizeField.setText( this.prefs.getSize(config, false).toString() );
        this.dirField.setText( this.prefs.getDirectory( config ) );
        this.enabledBox.setSelected( this.prefs.isDirectoryEnabled() );
        this.pathField.setText( this.prefs.getPath( config ).toString() );
        this.pathField.setEnabled( !this.prefs.isPathLocked() );
        this.cachePathField.setText( this.prefs.getCacheDirectory().toString() );
        this.cachePathField.setEnabled( !this.prefs.isCacheDirectoryLocked() );
        this.cachePathField.setToolTipText( this.cachePathField.getText() );
        this.cleanBox.setSelected(  this.prefs.isCleanEnabled() );
        this.cleanField.setText( this.prefs.getCleanValue() );
        this.cleanField.setEnabled( !this.prefs.isCleanValueLocked() );
        this.logPathField.setText(  this.prefs.getLogDirectory().toString() );
        this.logPathField.setEnabled( !this.prefs.isLogDirectoryLocked() );
        this.logPathField.setToolTipText(  this.logPathField.getText() );
        this.updating = false;
        this.validateFields();
    }

    private void initLanguage() {
        this.updating = true;
        String path = Messages.getLocale().getLanguage();
        if (path.equals("")) {
            path = strings[189];
        }
        this.languageChooser.setSelectedLanguage(path);
        this.validateFields();
        this.updating = false;
    }

    /**
     * Displays the dialog.
     */
    public void showDialog() {
        this.setVisible(true);
        this.toFront();
    }

    /**
     * Handles keyboard events for focused components.
     *
     * @param event key event
     * @return always {@code true}
     */
    @Override
    public boolean handleKeyEvent(final KeyEvent event) {
        return true;
    }
}
