package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Custom file chooser dialog for browsing application repositories and selecting files.
 */
public class FileChooserDialog extends JDialog implements MouseListener, KeyHandler {

    private static final String iconPath;

    private static final long serialVersionUID = 1L;

    /**
     * Der Service-Kontext des Dialogs.
     */
    private final AppContext2 service;

    /**
     * Listener für Escape-Taste.
     */
    ActionListener escapeListener = FileChooserDialog.this::onEscape;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JLabel iconLabel;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JLabel titleLabel;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JLabel pathLabel;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JRadioButton smallRadio;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JRadioButton mediumRadio;

    /**
     * Speichert die Referenzen auf die UI-Komponenten.
     */
    private JRadioButton largeRadio;


    /**
     * Speichert das aktuelle Verzeichnis.
     */
    @NonNull
    private Path currentPath = PathDefaults.INITIAL;

    /**
     * Die Objektinstanz hat die Aktion "OK" bestätigt.
     */
    private boolean confirmed = false;

    /**
     * Entry für Filterterm der Filterliste.
     */
    private FilterPanel filterPanel = null;

    /**
     * Die Dateiliste im Hauptbereich des Dialogs.
     */
    private JPanel treePanel = null;

    /**
     * Verwaltet die Auswahl für die Anzeigeoptionen.
     */
    private final ButtonGroup radioGroup = new ButtonGroup();

    /**
     * Speichert das Absolutverzeichnis.
     */
    private JTextField pathField;

    /**
     * Initial selected item, set by the constructor.
     */
    @Nullable2
    private ResultItem2 selection;

    /**
     * Configuration store.
     */
    private final ConfigStore config;
    private final AppModel preferences;


    /**
     * Die Eigenschaft bildet die dargestellte Dateiliste ab.
     */
    @Nullable2
    protected TreeTable treeTable = null;

    private static final String[] strings;

    static {
        // Decodes the string table from its two encoded blocks
        final String[] decoded = new String[71];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 5;
        int key = 116;
        boolean secondBlock = false;
        int index = -1;
        if (dataLength > 0) while (true) {
            index++;
            final char[] chars = data.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                final int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 116;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 14;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 86;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            index += chunkLength;
            if (index < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "";
            dataLength = "".length();
            chunkLength = 2;
            index = -1;
            key = 99;
        }
        strings = decoded;
        iconPath = strings[11];
    }

    /**
     * Creates an empty dialog for browsing files in the selected repository.
     *
     * @param ownerWindow parent UI component (main window)
     * @param service     the service context
     * @param config      configuration repository with user preferences
     */
    public FileChooserDialog(@Nullable2 final Window ownerWindow,
                             @NonNull final AppContext2 service,
                             @NonNull final AppModel pref,
                             @NonNull final ConfigStore config,
                             @Nullable2 final ResultItem2 selection) {
        super(ownerWindow, ModalityType.APPLICATION_MODAL);

        this.config = Objects.requireNonNull(config);
        this.service = Objects.requireNonNull(service);
        this.preferences = Objects.requireNonNull(pref);
        this.selection = selection;
    }

    /**
     * Initialize components.
     *
     * @return identity
     */
    public FileChooserDialog init() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Image icon = toolkit.getImage(FileChooserDialog.class.getResource(FileChooserDialog.strings[35]));
        setIconImage(icon);
        setTitle(Messages.text(FileChooserDialog.strings[54]));
        addWindowListener(new WindowClosingUpdateListener(this));
        final AppContext appContext = this.service.getAppContext();
        final ColumnTreeModel model = this.createTreeModel(appContext);
        final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(FileChooserDialog.this.escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setBounds(100, 100, 700, 600);
        getContentPane().setLayout(new MigLayout(FileChooserDialog.strings[58], FileChooserDialog.strings[50], FileChooserDialog.strings[65]));
        getContentPane().add(this.createPathPanel(), FileChooserDialog.strings[40]);
        getContentPane().add(this.createContentPanel(), FileChooserDialog.strings[21]);
        if (selection != null) {
            final ResultItem2 item = selection;
            final TreeItem selectedItem = model.itemFor(
                    appContext.resolve(item.getEntry()), null);
            treeTable.select(selectedItem);
            this.updateInfo();
        }
        return this;
    }

    /**
     * Creates the path panel on top of the dialog.
     *
     * @return UI component
     */
    private JPanel createPathPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new MigLayout(strings[58], strings[51], strings[37]));

        this.pathField = new JTextField();
        this.pathField.setEditable(false);
        panel.add(this.pathField, FileChooserDialog.strings[15]);

        // Copy-Button erzeugen
        final JButton copyToClipboardButton = new JButton();
        copyToClipboardButton.setIcon(IconLoader.load(FileChooserDialog.strings[16], FileChooserDialog.strings[34], 24));
        copyToClipboardButton.setMaximumSize(new Dimension(30, 30));
        copyToClipboardButton.addActionListener(actionEvent -> Clipboard2.copy(getPath()));

        copyToClipboardButton.setToolTipText(Translator.translate(FileChooserDialog.strings[47]));
        panel.add(copyToClipboardButton, FileChooserDialog.strings[44]);

        return panel;
    }

    /**
     * Die Methode erzeugt den Inhaltsbereich des Dialogs.
     *
     * @return UI component
     */
    private JPanel createContentPanel() {

        final JPanel panel = new JPanel();
        panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.setLayout(new MigLayout("", FileChooserDialog.strings[33], FileChooserDialog.strings[36]));

        panel.add(this.createLocationPanel(), FileChooserDialog.strings[40]);
        this.initTreePanel();
        panel.add(this.treePanel, FileChooserDialog.strings[29]);
        panel.add(this.createInfoPanel(), FileChooserDialog.strings[18]);
        panel.add(this.createFilterPanel(), FileChooserDialog.strings[23]);

        return panel;
    }

    /**
     * Die Methode erzeugt das Panel mit dem Filterfeld.
     *
     * @return UI component
     */
    private JPanel createLocationPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new MigLayout(strings[58], strings[31], strings[6]));

        // Entry-Feld für Filterterm erzeugen
        this.filterPanel = new FilterPanel(service, TreeTable.defaultColumn);

        this.filterPanel.addListener(treeTable);
        panel.add(filterPanel, FileChooserDialog.strings[3]);

        return panel;
    }

    /**
     * Erzeugt das Panel für den Tree im Zentrum des Dialogs.
     */
    private void initTreePanel() {
        this.treePanel = new JPanel();
        this.treePanel.setLayout(new MigLayout(FileChooserDialog.strings[30], FileChooserDialog.strings[10], FileChooserDialog.strings[38]));

        // Tree-Component erzeugen und in Scroll-Pane setzen
        final JScrollPane scrollPane = new JScrollPane(FileChooserDialog.this.treeTable);

        treeTable.setHorizontalScrollEnabled(true);

        this.treePanel.add(scrollPane, FileChooserDialog.strings[2]);
        this.treeTable.addMouseListener(new TreeClickListener(this));
    }

    /**
     * Die Methode erzeugt das Info-Panel zum ausgewählten Eintrag.
     *
     * @return UI component
     */
    private JPanel createInfoPanel() {
        final JPanel panel = new JPanel();
        panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.setLayout(new MigLayout(strings[58], strings[50], strings[28]));

        this.titleLabel = new JLabel(strings[55]);
        this.titleLabel.setFont(new Font(strings[22], Font.BOLD, 11));
        panel.add(this.titleLabel, FileChooserDialog.strings[39]);

        this.pathLabel = new JLabel(strings[49]);
        this.pathLabel.setFont(new Font(FileChooserDialog.strings[17], Font.ITALIC, 10));
        panel.add(this.pathLabel, FileChooserDialog.strings[56]);

        this.iconLabel = new JLabel(Translator.translate(FileChooserDialog.strings[63]));
        this.iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(this.iconLabel, FileChooserDialog.strings[67]);

        panel.add(this.createButtonPanel(), FileChooserDialog.strings[32]);

        return panel;
    }

    /**
     * Die Methode erzeugt das Panel mit den Buttons.
     *
     * @return UI component
     */
    private JPanel createButtonPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new MigLayout(strings[61], strings[5], strings[12]));


        // Create cancel button
        final JButton cancelButton = new JButton(
                Translator.translate(hasInitialSelection() ? strings[7] : strings[60]));
        if (hasInitialSelection()) {
            cancelButton.setIcon(IconLoader.load(strings[11], strings[8], 16));
        }
        panel.add(cancelButton, strings[64]);
        cancelButton.addActionListener(actionEvent -> cancel());
        cancelButton.setActionCommand(strings[59]);

        // Create accept button
        if (hasInitialSelection()) {
            final JButton acceptButton = new JButton(Translator.translate(strings[25]));
            acceptButton.setIcon(IconLoader.load(strings[11], strings[48], 16));
            panel.add(acceptButton, strings[52]);
            acceptButton.addActionListener(actionEvent -> accept());
            acceptButton.setActionCommand(strings[66]);
            this.getRootPane().setDefaultButton(acceptButton);
        }
        return panel;
    }

    /**
     * Die Anzeigeoptionen unter dem Dateibaum.
     *
     * @return UI component
     */
    private JPanel createFilterPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new MigLayout(strings[0], strings[46], strings[57]));

        // Create section with view settings
        final JLabel viewSettingsLabel = new JLabel(Messages.text(strings[62]));
        panel.add(viewSettingsLabel, strings[41]);

        this.smallRadio = new JRadioButton(Messages.text(strings[68]));
        this.smallRadio.addActionListener(actionEvent -> updateRowHeight());
        this.smallRadio.setSelected(true);
        this.radioGroup.add(this.smallRadio);
        panel.add(this.smallRadio, strings[1]);

        this.mediumRadio = new JRadioButton(Messages.text(strings[20]));
        this.mediumRadio.addActionListener(actionEvent -> updateRowHeight());
        this.radioGroup.add(this.mediumRadio);
        panel.add(this.mediumRadio, strings[43]);

        this.largeRadio = new JRadioButton(Messages.text(strings[4]));
        this.largeRadio.addActionListener(actionEvent -> updateRowHeight());
        this.radioGroup.add(this.largeRadio);
        panel.add(this.largeRadio, strings[45]);

        return panel;
    }

    /**
     * check if there is an preselected object;
     * {@code true} if there is a selecteted object, if not, {@code false}
     */
    final boolean hasInitialSelection() {
        return selection != null;
    }

    /**
     * Die Methode zeigt den modalen Dateidialog an und liefert bei Auswahl über den Button "OK" die ausgewählt
     * Datei zurück. Wird "abbrechen" gewählt oder der Dialog "geschlossen" wird {@literal null} geliefert.
     *
     * @return the selected entry (after the user has clicked on "OK" and closed the dialog) or {@code null}.
     */
    public final FileEntry showDialog() {
        try {
            this.confirmed = false;
            this.restoreState();
            this.updateFromField();
            this.setLocationRelativeTo(this.getParent());
            Session2.current().register(FileChooserDialog.this);
            this.treePanel.requestFocus();
            this.setVisible(true);  //  --> Dialog modal
        } catch (final Exception ex) {
            Log.logger.error(FileChooserDialog.strings[53], ex.getMessage());
        }
        if (this.confirmed) {
            return this.getSelection();
        }
        return null;
    }

    /**
     * Die Methode liefert "true", wenn vom Benutzer der Button "OK" geklickt wurde und andernfalls {@literal false}.
     *
     * @return true if the dialog was confirmed
     */
    public boolean isConfirmed() {
        return this.confirmed;
    }

    /**
     * Die Methode liefert den im Tree selektierten Eintrag.
     *
     * @return the selected item
     */
    public FileEntry getSelection() {
        return treeTable.getSelectedEntry();
    }

    /**
     * Die Methode liefert das der Dateimanager anzuzeigende Basisverzeichnis.
     *
     * @return the path provided by the path Field
     */
    @NonNull
    protected Path getPath() {
        return Paths.get(this.pathField.getText());
    }

    /**
     * Die Methode setzt den übergebenen Text in das Anzeigefeld im Dateidialog.
     * @param text setting for the path field
     *
     * @return {@code true} if the text was set, otherwise {@code false}
     */
    private boolean setPathText(@Nullable2 final String text) {
        if (text == null) {
            return false;
        }
        this.pathField.setText(text);
        return true;
    }

    /**
     * Die Verzeichnisstruktur für das über die Maske gewählte Verzeichnis wird geladen und angezeigt.
     *
     * @return {@code true} wenn die Struktur geladen wurde, sonst {@code false}
     */
    public boolean updateFromField() {
        final Path path = this.getPath();
        if (path.equals(this.currentPath)) {
            return true;
        }
        final File file = path.toFile();
        if (file.exists()) {
            return this.selectPath(file.toPath());
        }
        return false;
    }

    /**
     * Die Methode wählt den neuen Pfad aus.
     *
     * @param path new selection
     *
     * @return {@code true} if the selection was accepted, otherwise {@code false}
     */
    public boolean selectPath(final Path path) {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.loadPath(path);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return true;
    }

    /**
     * Die Einträge im UI-Dialog werden mit den Einträgen aus der Konfigurationsdatei abgeglichen.
     */
    private void restoreState() {
        try {
            this.loadPreferences();
            this.updateRowHeight();
        } catch (final Exception ex) {
            Log.logger.error(strings[9], ex.getMessage());
        }
    }

    /**
     * Ermittelt den aktuellen Zeilenabstand.
     *
     * @return the mode key (small, medium, huge) for the chosen row height
     */
    private String currentViewMode() {
        String mode;
        if (this.smallRadio.isSelected()) {
            mode = strings[27];
        } else if (this.largeRadio.isSelected()) {
            mode = strings[24];
        } else {
            mode = strings[13];
        }
        return mode;
    }

    /**
     * Updates thr preference entry for view settings.
     */
    private void savePreference() {
        final String mode = currentViewMode();
        this.preferences.setMode(mode);
    }

    /**
     * Die Methode setzt den Zeilenabstand.
     */
    private void updateRowHeight() {
        int rowHeight = 20;
        if (this.smallRadio.isSelected()) {
            rowHeight = 16;
        }
        if (this.largeRadio.isSelected()) {
            rowHeight = 26;
        }
        this.treeTable.setRowHeight(rowHeight + rowHeight / 2);
    }

    /**
     * The preferences of the model are applied.
     */
    private void loadPreferences() {
        final Config cfg = AppContext3.getInstance().getConfig();
        this.setPathText(this.preferences.getDefaultPath(cfg).toString());
        final String mode = this.preferences.getMode();
        if (mode.equals(FileChooserDialog.strings[19])){
            this.smallRadio.setSelected(true);
        } else if (mode.equals(FileChooserDialog.strings[42])){
            this.largeRadio.setSelected(true);
        } else {
            this.mediumRadio.setSelected(true);
        }
    }

    /**
     * Unregister the dialog
     */
    @Override
    public void dispose() {
        Session2.current().unregister(FileChooserDialog.this);
        super.dispose();
    }

    /**
     * Die Methode nimmt jedes Tastenereignis an.
     * @return "true" = key event handled
     */
    @Override
    public boolean handleKeyEvent(final KeyEvent keyEvent) {
        return true;
    }

    /**
     * Die Methode wird von Button "OK" gefeuert und bestätigt die Maske.
     */
    final void accept() {
        this.confirmed = true;
        final String mode = this.currentViewMode();
        this.preferences.setMode(mode);
        final Config cfg = AppContext3.getInstance().getConfig();
        this.preferences.writeTo(cfg);

        this.dispose();
        this.filterPanel.reset();
        this.updateInfo();
    }

    /**
     * Die Methode setzt das Anzeigefeld auf den formatierten Pfad.
     *
     * @param path the path to be processed
     */
    public void loadPath(final Path path) {
        this.setPathText(this.service.format(path));
    }

    /**
     * Erzeugt die Eigenschaft {@link #treeTable}.
     *
     * @param appContext the repository
     *
     * @return the underlying column tree model
     */
    private ColumnTreeModel createTreeModel(final AppContext appContext) {
        final List<String> columNames = Arrays.asList(FileChooserDialog.strings[14]);
        final List<String> columNominator = Arrays.asList(FileChooserDialog.strings[26]);
        final FileNode root = appContext.getRoot();
        final ColumnTreeModel model = new ColumnTreeModel(root, columNames, columNominator);

        model.addTreeModelListener(new ModelListener());
        int height = 32;
        final var smallIconKeys = new ArrayList<String>();
        smallIconKeys.add(FileChooserDialog.strings[69]);
        final FileTreeRenderer cellRenderer = new FileTreeRenderer(smallIconKeys, FileChooserDialog.strings[70],
                500, height);

        if (this.treeTable == null) {
            this.treeTable = new TreeTable(model, cellRenderer, height + 5);

            this.treeTable.setSortable(true);
            this.treeTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            this.treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.treeTable.setRowHeight(height + 5);
            appContext.attach(this.treeTable);
            this.treeTable.setOptions(this.service.getOptions());
            this.treeTable.addMouseListener(this);
        } else {
            this.treeTable.setTreeTableModel(model);
            this.treeTable.setTreeCellRenderer(cellRenderer);
            this.treeTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        }
        return model;
    }

    /**
     * File selection cancelled.
     */
    final void cancel() {
        this.confirmed = false;
        this.savePreference();
        final Config cfg = AppContext3.getInstance().getConfig();
        this.preferences.writeTo(cfg);
        this.filterPanel.reset();
        this.dispose();
    }

    /**
     * Steht ein Verzeichnisbaum zur Verfügung, wird ein Baum-Knoten selektiert. Die zusätzlichen
     * Informationen wie Titel, Pfad usw. werden in Info-Panel angezeigt.
     */
    private void updateInfo() {
        try {
            final Config cfg = AppContext3.getInstance().getConfig();
            final Path path = this.preferences.getDefaultPath(cfg);
            if (PathChecks.isUsable(this.currentPath)) {
                this.currentPath = path;
            }
            final FileEntry selection = this.getSelection();
            final boolean valid = selection != null;
            this.titleLabel.setVisible(valid);
            this.pathLabel.setVisible(valid);
            this.iconLabel.setVisible(valid);
            if (valid) {
                final Path relative = selection.getRelativePath();
                final String displayPath = path.resolve(relative).toString();
                this.titleLabel.setText(selection.getTitle());
                this.pathLabel.setText(relative.toString());
                this.pathLabel.setToolTipText(displayPath);
                this.iconLabel.setText("");
                this.iconLabel.setIcon(selection.getIcon());
                this.iconLabel.setToolTipText(displayPath);
                this.confirmed = true;
            }
        } catch (final Exception ex) {
            Log.logger.debug(Log.stackTrace(ex));
            this.confirmed = false;
        }
    }

    /**
     * Die Methode wird durch Mausclick aufgerufen und setzt das Anzeigefeld für das gewählte Verzeichnis.
     * @param e the mouse event
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        this.updateInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        // nothing to do
    }

    /**
     * Die Methode wird durch ESC-Taste aufgerufen.
     *
     * @param event the action event
     */
    private void onEscape(final ActionEvent event) {
        this.cancel();
    }
}
