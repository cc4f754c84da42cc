/*
 * Builds and shows one Swing window holding a filterable data tree table, with a tool bar for
 * importing files, opening a document list in debug mode, viewing an import report, toggling
 * always-on-top, and setting opacity and size through spinners. show() creates the single instance
 * on its first call and only redisplays it afterwards. The constructor loads credentials, builds
 * the tree and filter panel, and publishes them through ViewConfig.sharedComponents before
 * installing the tool bar. Imports run off the calling thread through a CompletableFuture that
 * feeds a ProgressDialog and then opens a ReportDialog. Most texts and keys come from a static
 * string table that the static initializer fills before any instance code runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.stage.FileChooser;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import lombok.Getter;

public class MainFrame implements KeyHandler, Supplier<JFrame> {

    /**
     * Starting folder for both file dialogs. importFiles sets it to the parent of the chosen file;
     * openFile only reads it. It is static, so it persists across uses of the window.
     */
    private static File lastDirectory;
    /**
     * Applied to the frame once in the constructor, and used to preselect the radio button each
     * time a tool bar is built.
     */
    static boolean alwaysOnTop;
    /**
     * Applied after pack(), so it replaces the packed preferred size; the static initializer
     * defaults it to 1000 by 800.
     */
    static Dimension windowSize;

    /**
     * Fallback column list for the filter panel when ViewConfig has no selected columns; the
     * static initializer gives it a single entry.
     */
    private static final String[] columnNames;

    /**
     * Assigned from the Session2 given to show(); the constructor's cast throws ClassCastException
     * if that object is not an AppContext2.
     */
    @Getter
    private AppContext2 host = null;
    /**
     * While true, handleKeyEvent consumes navigation keys and acceptsInput reports false.
     */
    boolean locked = false;
    /**
     * Replaced on every createToolBar call, so it always refers to the button on the newest tool
     * bar.
     */
    JRadioButton alwaysOnTopButton = null;
    /**
     * Set only by show(), because the constructor is private; later show() calls reuse it and
     * ignore their argument.
     */
    private static MainFrame instance;
    JFrame frame;
    /**
     * Built from the host and credentials. After an import it supplies the report and the
     * imported, skipped and failed counts.
     */
    private LocatorFactory controller;
    /**
     * The tool bar currently in the content pane. refreshToolBar removes it before adding a
     * replacement, and import completion scans its components.
     */
    private JToolBar toolBar;
    /**
     * Mirrors the tool bar check box. It is reset to false whenever a tool bar is built and is
     * read when a background import starts.
     */
    private boolean boxChecked;

    /**
     * Session3 is constructed on the launching thread; the window itself is built later on the
     * Swing event thread through invokeLater.
     */
    public static void main(final String[] args) {
        new Session3();
        javax.swing.SwingUtilities.invokeLater(() -> show(new AppContext2()));
    }

    /**
     * The first call creates the window with the given app. Every call, including the first, then
     * makes it visible.
     */
    public static void show(final Session2 app) {
        if (MainFrame.instance == null) {
            MainFrame.instance = new MainFrame(app);
        }
        MainFrame.instance.showWindow();
    }

    private MainFrame(final Session2 app) {
        final Registry2[] state = getState();
        final Credentials router = Session3.getCredentials();
        final DataRecord handler = router.getDataRecord();
        // Credentials are initialized and loaded before the LocatorFactory below is built from
        // them.
        router.initialize();
        router.load();
        // Used only at the end to position the new window relative to the caller's frame.
        final JFrame parentFrame = app.getFrame();
        this.frame = new HandlerFrame(this);
        this.host = (AppContext2) app;
        this.frame.addWindowFocusListener(new FrameFocusListener(this));
        this.controller = new LocatorFactory(this.host, router);
        final URL iconImage = ConfigStore.getResource(MainFrame.strings[107]);
        final List<Image> icons = new ArrayList<>();
        // The same resource is scaled to six sizes, from 10 to 20 in steps of 2, so the platform
        // can pick the icon that best fits each place.
        icons.add(ImageScaler.scale(iconImage, 10));
        icons.add(ImageScaler.scale(iconImage, 12));
        icons.add(ImageScaler.scale(iconImage, 14));
        icons.add(ImageScaler.scale(iconImage, 16));
        icons.add(ImageScaler.scale(iconImage, 18));
        icons.add(ImageScaler.scale(iconImage, 20));
        this.frame.setIconImages(icons);

        final String mainTitle = Translator.translate(MainFrame.strings[37]);
        final String metaTitle = MainFrame.strings[35];
        final DataDirectory directory = handler.getDirectory();
        // The directory is marked active before its root node is handed to the column tree model.
        directory.setActive(true);
        final FileNode sessionDir = directory.getRoot();
        final String[] defaultColumns = ViewConfig.getColumns();
        final boolean isFilterApplied = ViewConfig.isFilterApplied();
        final int sortColumn = ViewConfig.getSortColumn();
        ViewConfig.getSortOrder();
        final PropertyMap propertyMap = Codec.createPropertyMap(defaultColumns);
        final PropertyMap buildMap = Codec.createBuildMap(defaultColumns);
        final List<String> initColTypes = ViewConfig.getColumnTypes();
        final PropertyMap initColPos = ViewConfig.getColumnPositions();
        final ColumnTreeModel mainColumns = new ColumnTreeModel(sessionDir, defaultColumns);
        mainColumns.addTreeModelListener(new ModelListener());
        // The table receives every view setting read above: filter state, sort column, both
        // property maps, column types and column positions.
        final DataTreeTable mainTree = new DataTreeTable(directory, mainColumns, ViewConfig.iconPaths, isFilterApplied, sortColumn, propertyMap, buildMap, initColTypes, initColPos);
        // The same table is registered with both the Session3 and the AppContext3 singletons.
        Session3.getInstance().register(mainTree);
        AppContext3.getInstance().register(mainTree);
        mainTree.applySettings(this.host.getTreeSettings());
        mainTree.setAutoCreateRowSorter(true);
        mainTree.setHorizontalScrollEnabled(true);
        // Settings, sorting and scrolling are applied first; the table is then fully expanded.
        mainTree.expandAll();
        String[] selectedColumns = MainFrame.columnNames;
        final String selectedColumnsCfg = ViewConfig.getSelectedColumns();
        // A configured column selection replaces the single default entry.
        if (selectedColumnsCfg != null) {
            selectedColumns = selectedColumnsCfg.split("");
        }
        FilterPanel tree = new FilterPanel(this.host, selectedColumns);
        // The tree table listens to the filter panel, so filter changes reach it.
        tree.addListener(mainTree);

        final JPanel splitTreePane = new JPanel(new BorderLayout());
        splitTreePane.add(tree, MainFrame.strings[93]);
        splitTreePane.add(new JScrollPane(mainTree), MainFrame.strings[91]);
        // Directory, tree, pane and both titles are published as one map in
        // ViewConfig.sharedComponents for code outside this class.
        final PropertyMap properties = new PropertyMap();
        properties.set(MainFrame.strings[77], directory);
        properties.set(MainFrame.strings[61], mainTree);
        properties.set(MainFrame.strings[54], splitTreePane);
        properties.set(MainFrame.strings[9], mainTitle);
        properties.set(MainFrame.strings[104], metaTitle);
        ViewConfig.sharedComponents = properties;
        directory.setHandler((DirectoryHandler) null);

        // the constructor's tool bar is kept in the field too, for the import's completion and refreshToolBar()
        final JToolBar initialToolBar = this.toolBar = this.createToolBar();
        // When the controller has no report yet, the report button is disabled so it cannot open
        // an empty dialog; createToolBar applies the same check.
        if (controller.getReport() == null) {
            for (final Component component : initialToolBar.getComponents()) {
                if (component.getName() == MainFrame.strings[67]) {
                    component.setEnabled(false);
                }
            }
        }
        this.frame.getContentPane().add(MainFrame.strings[93], initialToolBar);
        this.frame.getContentPane().add(MainFrame.strings[87], splitTreePane);
        this.frame.setTitle(Translator.translate(MainFrame.strings[78]));
        this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack() runs before setSize, so windowSize wins. setLocationRelativeTo centres the window
        // over the parent frame, or on the screen when that frame is null.
        this.frame.pack();
        this.frame.setSize(MainFrame.windowSize);
        this.frame.setLocationRelativeTo(parentFrame);
        this.frame.setAlwaysOnTop(MainFrame.alwaysOnTop);
        this.frame.toFront();
    }

    /**
     * Rebuilds the tool bar and replaces the one in the content pane. The old one is removed first
     * so only one remains. Rebuilding also resets boxChecked and replaces alwaysOnTopButton.
     */
    final void refreshToolBar() {
        if (this.toolBar != null) {
            this.frame.getContentPane().remove(this.toolBar);
        }
        this.toolBar = this.createToolBar();
        this.frame.getContentPane().add(MainFrame.strings[42], this.toolBar);
    }

    public void showWindow() {
        // The frame is shown first, then revalidated and repainted so layout changes made while it
        // was hidden appear.
        this.frame.setVisible(true);
        this.frame.revalidate();
        this.frame.repaint();
    }

    /**
     * Creates a fixed tool bar: always-on-top toggle, import button, a debug-only open button,
     * report button, check box, then the opacity and size spinners, pushed to the right by glue,
     * and an icon button.
     */
    private JToolBar createToolBar() {
        final JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);
        final String keyEventRequiredMessage = MainFrame.strings[79];
        int buttonSize = ActivationContext.getButtonSize();
        // A non-positive size from ActivationContext falls back to 32; for example, 0 becomes 32.
        if (buttonSize <= 0) {
            buttonSize = 32;
        }
        this.alwaysOnTopButton = ButtonFactory.createRadioButton(Translator.EMPTY, MainFrame.strings[14], MainFrame.strings[2], MainFrame.strings[90], MainFrame.strings[10], keyEventRequiredMessage, null, new AlwaysOnTopAction(this, ""), new Translator(MainFrame.strings[95]), buttonSize);
        this.alwaysOnTopButton.setSelected(MainFrame.alwaysOnTop);
        toolBar.add(this.alwaysOnTopButton);
        toolBar.add(this.createSeparator());
        toolBar.add(ButtonFactory.createButton(null, MainFrame.strings[18], MainFrame.strings[23], MainFrame.strings[17], MainFrame.strings[100], keyEventRequiredMessage, null, ButtonFactory.action(this::importFiles), new Translator(MainFrame.strings[65]), buttonSize));
        // The open-file button is added only when DebugFlags reports debugging enabled.
        if (DebugFlags.isEnabled()) {
            toolBar.add(ButtonFactory.createButton(null, MainFrame.strings[18], MainFrame.strings[23], MainFrame.strings[17], MainFrame.strings[100], keyEventRequiredMessage, null, ButtonFactory.action(this::openFile), new Translator(MainFrame.strings[81]), buttonSize));
        }
        toolBar.add(this.createSeparator());
        final JButton reportBtn = ButtonFactory.createButton(null, MainFrame.strings[26], MainFrame.strings[7], MainFrame.strings[89], MainFrame.strings[59], keyEventRequiredMessage, null, ButtonFactory.action(() -> new ReportDialog(this.frame, this.controller).show()), new Translator(MainFrame.strings[24]), buttonSize);
        // The name lets the constructor locate this button among the tool bar's components.
        reportBtn.setName(MainFrame.strings[67]);
        if (controller.getReport() == null) {
            reportBtn.setEnabled(false);
        }
        toolBar.add(reportBtn);
        // Reset so the flag matches the new check box, which starts unchecked.
        this.boxChecked = false;
        final JCheckBox boxCheckBox = new JCheckBox(MainFrame.strings[8]);
        boxCheckBox.addActionListener(actionEvent -> {
            this.boxChecked = boxCheckBox.isSelected();
        });
        toolBar.add(boxCheckBox);
        toolBar.add(Box.createHorizontalGlue());
        double previousValue = DisplayOptions.getOpacity();
        // Starts at the stored opacity, within 1 to 10 in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException if the starting value lies outside that range, for example a
        // stored 0.5. Each change passes the value's text to applyOpacityValue.
        final SpinnerNumberModel spinnerModel = new SpinnerNumberModel(previousValue, 1.0, 10.0, 1.0);
        spinnerModel.addChangeListener(e -> {
            String spinnerValue = spinnerModel.getValue().toString();
            this.applyOpacityValue(spinnerValue);
        });
        toolBar.add(new JLabel(MainFrame.strings[68]));
        final JSpinner opacitySpinner = new JSpinner(spinnerModel);
        opacitySpinner.setMaximumSize(new Dimension(150, 25));
        toolBar.add(opacitySpinner);
        previousValue = DisplayOptions.getSize();
        // Same pattern for size, within 1 to 20. A stored size of 25 would make the constructor
        // throw.
        final SpinnerNumberModel spinnerModel2 = new SpinnerNumberModel(previousValue, 1.0, 20.0, 1.0);
        spinnerModel2.addChangeListener(e -> {
            String spinnerValue = spinnerModel2.getValue().toString();
            this.applySizeValue(spinnerValue);
        });
        toolBar.add(new JLabel(MainFrame.strings[45]));
        final JSpinner sizeSpinner = new JSpinner(spinnerModel2);
        sizeSpinner.setMaximumSize(new Dimension(150, 25));
        toolBar.add(sizeSpinner);
        // The action argument is null, so clicking this button runs no handler set here.
        final JButton iconButton = ButtonFactory.createButton(Translator.EMPTY, MainFrame.strings[27], MainFrame.strings[71], MainFrame.strings[71], MainFrame.strings[71], keyEventRequiredMessage, null, null, new Translator(MainFrame.strings[111]), buttonSize);
        toolBar.add(iconButton);
        return toolBar;
    }

    /**
     * Parses the spinner's text back into a double, for example "5.0" becomes 5.0, and stores it.
     * Text that does not parse is logged and the stored size is left unchanged.
     */
    private void applySizeValue(final String spinnerValue) {
        try {
            final double parsedValue = Double.parseDouble(spinnerValue);
            DisplayOptions.setSize(parsedValue);
        } catch (NumberFormatException e) {
            Log.LOGGER.error(MainFrame.strings[47] + spinnerValue + MainFrame.strings[92]);
        }
    }

    /**
     * Same handling for opacity: parsed text is stored, and text that does not parse is logged
     * without changing the opacity.
     */
    private void applyOpacityValue(final String spinnerValue) {
        try {
            final double parsedOpacity = Double.parseDouble(spinnerValue);
            DisplayOptions.setOpacity(parsedOpacity);
        } catch (NumberFormatException e) {
            Log.LOGGER.error(MainFrame.strings[66] + spinnerValue + MainFrame.strings[102]);
        }
    }

    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    /**
     * Reports whether the key is consumed. When the window is unlocked it returns false for every
     * key. When locked, End, Home and the four arrows return true; for example, VK_UP returns true
     * while VK_A returns false.
     */
    @Override
    public boolean handleKeyEvent(final KeyEvent keyEvent) {
        if (!this.locked) {
            return false;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_END:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN: {
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean acceptsInput() {
        return !this.locked;
    }

    @Override
    public JFrame get() {
        return this.frame;
    }

    /**
     * Lets the user pick one document list, reads its entries and adds them to a new model
     * element, grouped by activity type. Unlike importFiles, it does not update lastDirectory.
     */
    private void openFile() {
        final Registry2[] state = getState();
        final List<FileChooser.ExtensionFilter> extensions = new ArrayList<>();
        extensions.add(new FileChooser.ExtensionFilter(MainFrame.strings[50], MainFrame.strings[94], MainFrame.strings[43]));
        DialogResult result = FileDialogs.open(ChooserMode.OPEN_ONE, lastDirectory, null, extensions, null, new Translator(MainFrame.strings[0]));
        if (result.isApproved()) {
            final Credentials router = Session3.getCredentials();
            final File selectedFile = result.getFile();
            // A null selection or a path that is not a regular file ends the method without any
            // message.
            if (selectedFile == null || !selectedFile.isFile()) {
                return;
            }
            if (!selectedFile.exists()) {
                return;
            }
            final List<DocumentEntry> documentList = DocumentEntry.read(selectedFile.toPath());
            // An empty entry list is logged as an error with the file's name, and nothing is
            // created.
            if (PathChecks.isEmpty((Collection<?>) documentList)) {
                Log.LOGGER.error(PathChecks.format(MainFrame.strings[75], new Object[]{selectedFile}));
                return;
            }
            final Map<ActivityType, List<DocumentEntry>> documentTypeEntries = new HashMap<>();
            // Each open creates a fresh model element, which then receives all accepted entries.
            final Item2 project = this.createModel(router);
            int invalidFileCount = 0;
            final List<String> invalidFilePaths = new ArrayList<>();
            // Null entries are only counted. Entries the controller rejects are recorded by name.
            // Accepted entries are grouped by the controller into documentTypeEntries.
            for (final DocumentEntry documentEntry : documentList) {
                if (documentEntry == null) {
                    ++invalidFileCount;
                    continue;
                }
                if (!this.controller.addEntry(documentEntry, router, documentTypeEntries)) {
                    invalidFilePaths.add(documentEntry.getName());
                }
            }
            // Every activity type is passed on, including types with no entries, whose list from
            // the map is null.
            for (final ActivityType activityType : ActivityType.values()) {
                final List<DocumentEntry> documentEntries = documentTypeEntries.get(activityType);
                this.controller.addEntries(activityType, project, documentEntries);
            }
            if (invalidFileCount > 0) {
                Log.LOGGER.warn(invalidFileCount + MainFrame.strings[34]);
            }
            final int invalidFilePathsCount = invalidFilePaths.size();
            if (invalidFilePathsCount > 0) {
                Log.LOGGER.warn(invalidFilePathsCount + MainFrame.strings[108]);
                // At most five rejected names are logged. For example, with 8 rejections the first
                // five names are joined and the remaining 3 are reported as a count.
                final String collectedInvalidPaths = invalidFilePaths.stream().limit(5L).collect(Collectors.joining(MainFrame.strings[46]));
                if (invalidFilePathsCount > 5) {
                    Log.LOGGER.warn(PathChecks.format(MainFrame.strings[1], new Object[]{collectedInvalidPaths, invalidFilePathsCount - 5}));
                } else {
                    Log.LOGGER.warn(MainFrame.strings[3] + collectedInvalidPaths + "");
                }
            }
            Log.LOGGER.info(MainFrame.strings[40] + selectedFile.toString());
            // One STRUCTURE_MODIFIED event is fired after all entries have been added, rather than
            // one per entry.
            project.getEvents().fire(EventType.STRUCTURE_MODIFIED, project, false, null);
        } else {
            return;
        }
    }

    /**
     * Lets the user choose several files, then imports them into a new model element in the
     * background while a progress dialog runs. A report dialog follows when the import finishes.
     */
    private void importFiles() {
        final List<FileChooser.ExtensionFilter> extensions = new ArrayList<>();
        extensions.add(new FileChooser.ExtensionFilter(MainFrame.strings[86], MainFrame.strings[15]));
        final DialogResult result = FileDialogs.open(ChooserMode.OPEN_MULTIPLE, lastDirectory, null, extensions, null, new Translator(MainFrame.strings[82]));
        // A cancelled dialog, or one that returns no file, leaves everything unchanged.
        if (!result.isApproved() || result.getFile() == null) {
            return;
        }
        final Credentials router = Session3.getCredentials();
        lastDirectory = result.getFile().getParentFile();
        final Item2 root = this.createModel(router);
        // This local shadows the controller field; it is the host's Sizes object, used only to
        // register and remove the progress dialog.
        final Sizes controller = this.host.getSizes();
        final ProgressDialog progressDialog = new ProgressDialog(controller);
        progressDialog.setTitle(Translator.translate(MainFrame.strings[52]));
        // Handed to the import, which calls it with a progress fraction to update the dialog.
        final Consumer<Float> consumer = progressFraction -> {
            progressDialog.setProgress(progressFraction);
            progressDialog.setMessage(Translator.translate(MainFrame.strings[74]));
        };
        if (this.controller != null) {
            controller.addTask(progressDialog);
            progressDialog.start();
            // The import runs on the common ForkJoinPool. The continuation runs only if the import
            // completes normally; if importFiles throws, no report dialog appears and the progress
            // task is not removed.
            CompletableFuture.runAsync(() -> {
                // boxChecked is read when the task starts, so later check box changes do not
                // affect a running import.
                this.controller.importFiles(result.getFiles(), root, this.boxChecked, consumer);
            }).thenApplyAsync(done -> {
                final ReportDialog reportDialog = new ReportDialog(this.frame, this.controller);
                reportDialog.show();
                // The report receives the controller's imported, skipped and failed counts after
                // the dialog is shown.
                this.controller.getReport().update(this.controller.getImported(), this.controller.getSkipped(), this.controller.getFailed());
                // Tool bar components with the matching name that are still disabled are enabled
                // once an import has finished.
                for (final Component component : this.toolBar.getComponents()) {
                    if (MainFrame.strings[31].equals(component.getName()) && !component.isEnabled()) {
                        component.setEnabled(true);
                    }
                }
                progressDialog.setMessage(Translator.translate(MainFrame.strings[99]));
                // The progress dialog is deregistered only after the final message has been set.
                controller.removeTask(progressDialog);
                return true;
            });
        }
    }

    /**
     * Creates a new element in the data record from the TagElements category's name, description
     * and feature flags, with 0 as its numeric argument, and returns its item. Each call adds
     * another element.
     */
    private Item2 createModel(final Credentials router) {
        final Category projectCategory = Category.TagElements;
        final PropertyMap projectProperties = Settings.buildFeatureFlags(projectCategory);
        return router.getDataRecord().createElement(projectCategory.getName(), projectCategory.getDescription(), 0L, projectProperties).getItem();
    }

    /**
     * Assembles a long text by concatenating table strings, the client and server versions from
     * ViewConfig, and the descriptions of five icons. Sections are joined by the separator built
     * from lineBreak.
     */
    public String buildInfoText() {
        final String embeddedText = MainFrame.strings[76];
        final String lineBreak = MainFrame.strings[57];
        final String separator = lineBreak + MainFrame.strings[32];
        String information = MainFrame.strings[56];
        information = information + MainFrame.strings[25];
        information = information + MainFrame.strings[11];
        information = information + MainFrame.strings[105];
        information = information + MainFrame.strings[4];
        information = information + MainFrame.strings[38];
        information = information + MainFrame.strings[55];
        information = information + MainFrame.strings[33];
        information = information + MainFrame.strings[96] + embeddedText + MainFrame.strings[109];
        information = information + MainFrame.strings[97];
        information = information + MainFrame.strings[29];
        information = information + MainFrame.strings[60];
        information = information + separator;
        information = information + MainFrame.strings[22];
        // Both versions are formatted once and reused; the server version appears twice in the
        // text.
        final String servicesClientVersion = String.format(MainFrame.strings[21], ViewConfig.getClientVersion());
        final String servicesServerVersion = String.format(MainFrame.strings[73], ViewConfig.getServerVersion());
        final Registry2[] state = getState();
        // Resolved through iconDescription, so an icon without a description contributes an empty
        // string.
        final String metaIconPath = this.iconDescription(MainFrame.strings[51]);
        information = information + MainFrame.strings[5] + metaIconPath + MainFrame.strings[70] + lineBreak;
        information = information + MainFrame.strings[98];
        information = information + MainFrame.strings[64] + servicesServerVersion + MainFrame.strings[39];
        information = information + separator;
        final String dataIconPath = this.iconDescription(MainFrame.strings[62]);
        information = information + MainFrame.strings[13] + dataIconPath + MainFrame.strings[110] + lineBreak;
        information = information + MainFrame.strings[80] + servicesClientVersion + MainFrame.strings[6] + servicesServerVersion + MainFrame.strings[63];
        information = information + MainFrame.strings[20];
        information = information + separator;
        final String cogIconPath = this.iconDescription(MainFrame.strings[12]);
        information = information + MainFrame.strings[13] + cogIconPath + MainFrame.strings[110] + lineBreak;
        information = information + MainFrame.strings[58] + servicesClientVersion + MainFrame.strings[49];
        information = information + separator;
        information = information + MainFrame.strings[19];
        information = information + MainFrame.strings[30];
        information = information + MainFrame.strings[48];
        information = information + MainFrame.strings[16];
        information = information + MainFrame.strings[72];
        information = information + separator;
        information = information + MainFrame.strings[41];
        final String pluginIconPath = this.iconDescription(MainFrame.strings[101]);
        information = information + MainFrame.strings[13] + pluginIconPath + MainFrame.strings[110] + lineBreak;
        information = information + MainFrame.strings[106];
        information = information + separator;
        final String licenseIconPath = this.iconDescription(MainFrame.strings[103]);
        information = information + MainFrame.strings[13] + licenseIconPath + MainFrame.strings[110] + lineBreak;
        information = information + MainFrame.strings[69];
        information = information + separator;
        information = information + MainFrame.strings[30];
        information = information + MainFrame.strings[30];
        information = information + MainFrame.strings[48];
        information = information + MainFrame.strings[16];
        information = information + MainFrame.strings[36];
        information = information + MainFrame.strings[30];
        information = information + MainFrame.strings[44];
        information = information + separator;
        information = information + MainFrame.strings[53];
        information = information + MainFrame.strings[83];
        // Uses the shared state captured at the start of the method; Registry2.mark is called only
        // when that state was non-null.
        if (state != null) {
            Registry2.mark("");
        }
        return information;
    }

    /**
     * Loads the icon registered under fileName at size 32, then returns its description with one
     * table string replaced by another. A null description is logged with the file name and yields
     * an empty string.
     */
    private String iconDescription(final String fileName) {
        final ImageIcon icon = IconLoader.load("", (String) ViewConfig.iconPaths.lookup(fileName), 32);
        final Registry2[] state = getState();
        final String fileDescription = icon.getDescription();
        if (fileDescription != null) {
            return fileDescription.replace(MainFrame.strings[85], MainFrame.strings[88]);
        }
        Log.LOGGER.error(MainFrame.strings[28] + fileName);
        return "";
    }

    /**
     * Static and shared by every caller. The static initializer sets it to null before the string
     * table is built.
     */
    private static Registry2[] sharedState = null;

    public static void setState(Registry2[] state) {
        sharedState = state;
    }

    public static Registry2[] getState() {
        return sharedState;
    }

    /**
     * Holds 112 entries, filled once in the static initializer and read by index everywhere else.
     */
    private static final String[] strings;

    static {
        final String[] strs = new String[112];
        int count = 0;
        setState((Registry2[]) null);
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u001e';
        int index = -1;
        int blobKey = 88;
        boolean lastBlob = false;
        // Every slot starts as an empty string, so an index the loop never fills reads as ""
        // rather than null.
        java.util.Arrays.fill(strs, "");
        // two blobs of length-prefixed chunks; each char is XORed with the blob key and a rolling key
        if (blobLength > 0) while (true) {
            // The index starts at -1, so this increment moves past the length character onto the
            // first character of the chunk.
            index++;
            final char[] chars = blob.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                final int rollingKey;
                // The key cycles every seven characters, so position 7 uses the same key as
                // position 0.
                switch (pos % 7) {
                    case 0:
                        rollingKey = 50;
                        break;
                    case 1:
                        rollingKey = 82;
                        break;
                    case 2:
                        rollingKey = 92;
                        break;
                    case 3:
                        rollingKey = 36;
                        break;
                    case 4:
                        rollingKey = 4;
                        break;
                    case 5:
                        rollingKey = 86;
                        break;
                    default:
                        rollingKey = 12;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (blobKey ^ rollingKey));
                pos++;
            } while (pos < chars.length);
            // The unpacked chunk fills the next slot and is interned, so equal strings share a
            // single instance.
            strs[count++] = new String(chars).intern();
            index += chunkLength;
            // After the chunk, the index points at the next chunk's length character. Once the
            // blob is used up, the second blob is set up, and the pass after that ends the loop.
            if (index < blobLength) {
                chunkLength = blob.charAt(index);
                continue;
            }
            if (lastBlob) {
                break;
            }
            // Switches to the second blob, with its own first chunk length and blob key; lastBlob
            // makes the next exhaustion stop the loop.
            blob = "";
            blobLength = "".length();
            chunkLength = '\u001a';
            index = -1;
            blobKey = 79;
            lastBlob = true;
        }
        strings = strs;
        // Defaults are assigned after the table is built. columnNames reads from the table, so it
        // must come after the strings assignment.
        MainFrame.lastDirectory = null;
        MainFrame.alwaysOnTop = false;
        MainFrame.windowSize = new Dimension(1000, 800);
        columnNames = new String[] { MainFrame.strings[84] };
    }
}
