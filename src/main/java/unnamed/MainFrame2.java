/*
 * Builds and runs the main Swing window: a toolbar across the top, a left tab pane of filtered
 * object tables, and on the right a vertical split with a top-view point cloud tab and a status
 * tab above the main view. The constructor stores the session, label and config, then initLayout
 * creates the main view before the tabs and toolbar, because later steps read the mainView and
 * project fields. Every text key, file extension and filter value comes by index from a static
 * string table filled once when the class loads. The predicates built on that table decide which
 * boards each tab, export and calculation sees. buildTabs fills AngleUtil.objectLists, which
 * export and collection later walk, and applyResults starts a CalculationTask whose progress
 * callbacks post Swing tasks that drive progressDialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

/**
 * Hauptfenster der Anwendung.
 */
public class MainFrame2 extends JFrame implements ProgressListener, KeyHandler {
                /**
                 * Table filled once by the static initializer below. Everything else in the class
                 * reads it by fixed index, up to index 129. The eager field initializers that read
                 * it, such as the two file filters, come after the static block in the text, so
                 * they run after it.
                 */
                private static final String[] strings;
                private static final String defaultTitle;
                private static final String iconKey;

                /**
                 * Pixel edge used for every toolbar button and for the square separator placed
                 * after the always-on-top toggle.
                 */
                private static final int ICON_SIZE = 32;
                /**
                 * Assigned in the static block from table entry 80.
                 */
                public static final String APP_ID;
                public static final int MODE_NONE = 0;

                static {
                        // Holds 130 slots, enough for the highest index read in this class, 129.
                        // Filling every slot first means an index that no decoded entry reaches
                        // holds a string rather than null.
                        String[] decoded = new String[130];
                        java.util.Arrays.fill(decoded, "");
                        // Next free slot. Both blocks write into one sequence, so the entries of
                        // the second block follow directly after those of the first.
                        int count = 0;
                        // Zwei verschluesselte Bloecke; jeder Eintrag wird durch ein Laengenzeichen eingeleitet
                        String[] blocks = {"", ""};
                        // Length of the first entry in each block. Each later entry's length is
                        // read from the single char that comes just before it.
                        int[] firstLengths = {34, 21};
                        // One XOR value per block. It is applied to every char of every entry in
                        // that block.
                        int[] keys = {122, 72};
                        // Seven values cycled by the char index inside an entry. The cycle
                        // restarts at index 0 for each new entry.
                        int[] mask = {109, 19, 36, 22, 19, 60, 105};
                        // Both blocks go through the same walk. Only the first length and the key
                        // differ between them.
                        for (int block = 0; block < 2; block++) {
                                String data = blocks[block];
                                int dataLength = data.length();
                                int chunkLength = firstLengths[block];
                                // Starting at -1 makes the pos++ at the top of the first pass land
                                // on 0. On later passes pos sits on a length char, and the
                                // increment steps past it to the entry's first char. For example,
                                // with a first length of 34 the first entry is chars 0..33, char
                                // 34 gives the next length L, and the next entry is substring(35,
                                // 35 + L).
                                int pos = -1;
                                // A block with no data is skipped entirely. Without this guard,
                                // substring(0, chunkLength) would throw on it.
                                if (dataLength > 0) do {
                                        pos++;
                                        char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                                        int charIdx = 0;
                                        do {
                                                // Each char is XORed with both the block key and the
                                                // mask value picked by its position. For example,
                                                // char index 9 of an entry uses mask[9 % 7], which
                                                // is mask[2].
                                                chars[charIdx] ^= keys[block] ^ mask[charIdx % 7];
                                                charIdx++;
                                        } while (charIdx < chars.length);
                                        // Interning lets equal entries share one instance. The
                                        // predicates still compare with equals, so nothing depends
                                        // on identity.
                                        decoded[count++] = new String(chars).intern();
                                        pos += chunkLength;
                                        // The char right after an entry is taken as the next
                                        // entry's length. Once pos reaches the end of the block,
                                        // the outer loop stops.
                                        if (pos < dataLength) {
                                                chunkLength = data.charAt(pos);
                                        }
                                } while (pos < dataLength);
                        }

                        // The table is published first, and the named constants are then taken
                        // from it by fixed index.
                        strings = decoded;
                        APP_ID = strings[80];
                        iconKey = strings[95];
                        defaultTitle = strings[13];
                }

                /**
                 * Matches a board whose type equals either table entry 108 or entry 93.
                 * exportSelection uses it for the export type held in entry 107, in both merged
                 * and per-type modes.
                 */
                private static final Predicate<Board> matchesPrimaryType = o -> MainFrame2.strings[108].equals(o.getType()) || MainFrame2.strings[93].equals(o.getType());

                /**
                 * Tests the category, not the type. exportSelection uses it for the export type
                 * held in table entry 88.
                 */
                private static final Predicate<Board> matchesCategory = o -> MainFrame2.strings[2].equals(o.getCategory());

                /**
                 * Filter for the first tab: type equal to table entry 107. Exporting that type
                 * uses matchesPrimaryType instead, which tests other type values.
                 */
                private static final Predicate<Board> matchesFirstTab = o -> MainFrame2.strings[107].equals(o.getType());

                /**
                 * Filter for the second tab: type equal to table entry 116.
                 */
                private static final Predicate<Board> matchesSecondTab = o -> MainFrame2.strings[116].equals(o.getType());

                /**
                 * Filter for the fifth tab: type equal to table entry 27. exportSelection also
                 * uses it for the export type held in entry 38.
                 */
                private static final Predicate<Board> matchesFifthTab = o -> MainFrame2.strings[27].equals(o.getType());
                /**
                 * Type equals entry 88, and the detail under key 66 is not entry 44. Because
                 * equals on a constant returns false for null, a board with no such detail passes.
                 */
                private static final Predicate<Board> matchesSubtypeWithoutAttribute = o -> MainFrame2.strings[88].equals(o.getType()) && !MainFrame2.strings[44].equals(o.getDetail(MainFrame2.strings[66]));

                /**
                 * Type equals entry 88, and the detail under key 28 equals entry 34. A board with
                 * no such detail fails.
                 */
                private static final Predicate<Board> matchesSubtypeWithFlag = o -> MainFrame2.strings[88].equals(o.getType()) && MainFrame2.strings[34].equals(o.getDetail(MainFrame2.strings[28]));
                /**
                 * Filter for the fourth tab: type equals entry 88, and the detail under key 66
                 * equals entry 82.
                 */
                private static final Predicate<Board> matchesFourthTab = o -> MainFrame2.strings[88].equals(o.getType()) && MainFrame2.strings[82].equals(o.getDetail(MainFrame2.strings[66]));
                /**
                 * Filter for the third tab: type equals entry 88, and the detail under key 66 is
                 * not entry 50. A missing detail passes, because equals against null is false.
                 */
                private static final Predicate<Board> matchesThirdTab = o -> MainFrame2.strings[88].equals(o.getType()) && !MainFrame2.strings[50].equals(o.getDetail(MainFrame2.strings[66]));

                /**
                 * Overwritten by every constructor call, so it always refers to the most recently
                 * built frame. importFiles and ensureDir use it as the parent of their dialogs.
                 */
                private static MainFrame2 instance;
                /**
                 * Declared as Model3D but holds the PointCloudView built in initPointCloudPanel.
                 * It stays null until buildTopTabs runs, and setPanelsVisible, refreshViews and
                 * centerOn use it without a null check.
                 */
                private Model3D cloudPanel = null;
                /**
                 * Dialog mit den Exportoptionen.
                 */
                private ExportOptionsDialog exportChecker = null;

                /**
                 * Extension filter with description entry 128 and extension entry 52. The
                 * secondary filter below is built the same way from entries 61 and 62.
                 */
                static final FileFilter primaryFileFilter = new FileNameExtensionFilter(MainFrame2.strings[128], MainFrame2.strings[52]);
                static final FileFilter secondaryFileFilter = new FileNameExtensionFilter(MainFrame2.strings[61], MainFrame2.strings[62]);
                /**
                 * Default filter tokens for each tab's FilterPanel. They are used whenever
                 * AngleUtil has no token string for that tab's key.
                 */
                private static final String[] supportedExtensions = {MainFrame2.strings[40], MainFrame2.strings[124], MainFrame2.strings[49], MainFrame2.strings[5], MainFrame2.strings[26], MainFrame2.strings[30], MainFrame2.strings[31], MainFrame2.strings[11], MainFrame2.strings[111]};
                /**
                 * The session given to the constructor. Each view, camera listener and object list
                 * built here is added to it.
                 */
                Session2 project = null;
                /**
                 * Die Hauptansicht.
                 */
                Controller mainView = null;
                /**
                 * Stored by the constructor from its argument.
                 */
                private PropertyMap properties = null;

                /**
                 * Die aktuelle Berechnung.
                 */
                private CalculationTask currentTask = null;
                /**
                 * Shared log. applyResults restarts it and hands it to every calculation, while
                 * importFile writes to its own local LogOutput instead.
                 */
                LogOutput log = new LogOutput();
                /**
                 * Name der Berechnung.
                 */
                private String label = "";
                /**
                 * The constructor replaces this initial map with its argument. applyResults passes
                 * it to CalculationManager.startCalculation.
                 */
                private PropertyMap config = new PropertyMap();
                /**
                 * Added to the toolbar hidden. processObjects shows it during its loop, and the
                 * progress tasks posted by onProgress drive it while a calculation runs.
                 */
                ProgressPanel progressDialog = new ProgressPanel();


                /**
                 * Created in buildTopTabs and refreshed after each refreshObject call and at the
                 * end of processObjects.
                 */
                StatusPanel previewPanel = null;
                /**
                 * While true, handleKeyEvent reports the six navigation keys as handled.
                 */
                boolean arrowKeysEnabled = false;
                /**
                 * Schalter fuer "immer im Vordergrund".
                 */
                JRadioButton alwaysOnTopButton = null;




                /**
                 * Set by runOn just before each calculation run starts.
                 */
                long startTime;
                /**
                 * Last output directory for each config key, where the session Credentials act as
                 * the key. getOutputDir fills it lazily, and each approved export overwrites it
                 * with the chosen file's parent, so the next export opens in the folder the last
                 * one used.
                 */
                private Map<Config, Path> outputDirs = new HashMap<>();

                public static void main(String[] args) {
                        // Builds the frame on the event dispatch thread with a new session, empty
                        // property maps and an empty label, then shows it.
                        java.awt.EventQueue.invokeLater(() -> new MainFrame2(new Session2(), new PropertyMap(), "", new PropertyMap()).setVisible(true));
                }

                /**
                 * Returns the most recently constructed frame, or null if none has been built yet.
                 */
                public static MainFrame2 getInstance() {
                        return instance;
                }

                public Session2 getProject() {
                        return project;
                }

                public Board getSelectedObject() {
                        // Returns null while no main view exists, and otherwise whatever the
                        // controller reports as selected.
                        return mainView != null ? mainView.getSelectedObject() : null;
                }

                public PropertyMap getConfig() {
                        return config;
                }

                public String getLabel() {
                        return label;
                }

                public MainFrame2(Session2 project, PropertyMap properties, String label, PropertyMap config) //Erzeugt das Hauptfenster
                {
                        // Set first, so getInstance returns this frame from here on, replacing any
                        // earlier one.
                        instance = this;
                        this.config = config;
                        // addAlwaysOnTopButton later reads isAlwaysOnTop to set its toggle state,
                        // so this must happen before initLayout builds the toolbar.
                        this.setAlwaysOnTop(false);

                        // The fields must be set before initLayout. buildTabs and
                        // initPointCloudPanel read this.project directly rather than the parameter
                        // passed to initLayout.
                        this.project = project;
                        this.label = label;
                        this.properties = properties;

                        // Activation and focus listeners are attached once per frame, each
                        // constructed with this frame.
                        this.addWindowListener(new WindowActivateListener(this));
                        this.addWindowFocusListener(new FrameFocusListener(this));
                        // The window icon is loaded from the resource named by table entry 57
                        // through ConfigStore.
                        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ConfigStore.getResource(MainFrame2.strings[57])));
                        initLayout(project);
                        AngleUtil.init();

                        // The title depends on whether PLATINE_DETECTION is licensed, as decided
                        // in buildTitle.
                        setTitle(this.buildTitle());

                        // Closing the window only hides it. JFrame hides by calling
                        // setVisible(false), which runs the overridden setVisible below and
                        // unregisters the frame.
                        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                        // pack lays out and realizes the window, and the fixed 1300 by 800 size
                        // then replaces the packed size.
                        pack();
                        setSize(1300, 800);
                        // Centers the frame over the project's component.
                        setLocationRelativeTo(project.getComponent()); /* zentriert */
                }

                private String buildTitle() //Definiert den Fenstertitel
                {
                        // Translates table entry 101 when the feature is licensed, otherwise entry
                        // 33.
                        if (Feature.PLATINE_DETECTION.isLicensed()) {
                                return Translator.translate(MainFrame2.strings[101]);
                        } else {
                                return Translator.translate(MainFrame2.strings[33]);
                        }

                }

                private void initLayout(Session2 model) {
                        // Gaps of 8 pixels between regions, plus an empty 8-pixel border all
                        // round.
                        JPanel mainPanel = new JPanel(new BorderLayout(8, 8)); // horizontaler und vertikaler Abstand
                        mainPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

                        // The main view must exist before buildTopTabs runs, because the
                        // StatusPanel built there receives mainView.
                        mainView = new Controller(this, model, true);
                        mainView.setMinimumSize(new Dimension(20, 20));

                        // The same controller is registered three times under different static
                        // types. The Layer cast picks that overload of add, then its camera
                        // listener is added, then the controller itself.
                        project.add((Layer) mainView);
                        project.add(mainView.getCamera().getCameraListener());
                        project.add(mainView);
                        // Also registered with the session-wide registry and with
                        // CalculationManager, so calculations can reach this view.
                        Session3.getInstance().register(mainView);
                        CalculationManager.registerView(mainView);

                        // Top tabs go above the main view. buildTopTabs also creates cloudPanel
                        // and previewPanel as a side effect.
                        JSplitPane centerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildTopTabs(), mainView);
                        centerSplit.setDividerLocation(0.3d);
                        centerSplit.setOneTouchExpandable(true);
                        // On resize, the top part gets a quarter of any extra space and the main
                        // view gets the rest.
                        centerSplit.setResizeWeight(0.25);
                        mainPanel.add(centerSplit, MainFrame2.strings[71]);

                        // Current data record, shared by every object list built in buildTabs.
                        DataRecord dataRecord = Session3.current().getDataRecord();
                        // Object tabs go on the left and the main panel on the right. The resize
                        // weight again gives the left side a quarter of any extra width.
                        final var horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, buildTabs(dataRecord), mainPanel);
                        horizontalSplit.setOneTouchExpandable(true);
                        horizontalSplit.setDividerLocation(0.6d);
                        horizontalSplit.setResizeWeight(0.25);
                        // Toolbar and split are placed with the layout constraints held in table
                        // entries 114 and 46.
                        getContentPane().add(MainFrame2.strings[114], buildToolBar());
                        getContentPane().add(MainFrame2.strings[46], horizontalSplit);
                }

                private JTabbedPane buildTabs(DataRecord dataRecord) {
                        // Five predicates matched by position to the five keys, titles and
                        // tooltips below. Adding a tab means adding to all four lists at the same
                        // index, or get(j) will pair the wrong items or throw.
                        List<Predicate<Board>> list = new ArrayList<>();
                        list.add(matchesFirstTab);
                        list.add(matchesSecondTab);
                        list.add(matchesThirdTab);
                        list.add(matchesFourthTab);
                        list.add(matchesFifthTab);


                        final String sessionState = Session.getCurrent();
                        List<String> tabKeys = new ArrayList<>();
                        tabKeys.add(MainFrame2.strings[78]);
                        tabKeys.add(MainFrame2.strings[106]);
                        tabKeys.add(MainFrame2.strings[77]);
                        tabKeys.add(MainFrame2.strings[7]);
                        tabKeys.add(MainFrame2.strings[1]);

                        List<String> title = new ArrayList<>();
                        title.add(Translator.translate(MainFrame2.strings[75]));
                        title.add(Translator.translate(MainFrame2.strings[83]));
                        title.add(Translator.translate(MainFrame2.strings[35]));
                        title.add(Translator.translate(MainFrame2.strings[120]));
                        title.add(Translator.translate(MainFrame2.strings[109]));


                        List<String> tooltip = new ArrayList<>();
                        tooltip.add(Translator.translate(MainFrame2.strings[58]));
                        tooltip.add(Translator.translate(MainFrame2.strings[121]));
                        tooltip.add(Translator.translate(MainFrame2.strings[125]));
                        tooltip.add(Translator.translate(MainFrame2.strings[9]));
                        tooltip.add(Translator.translate(MainFrame2.strings[16]));

                        JTabbedPane tabbedPane = new JTabbedPane();
                        // One tab per predicate. Each gets its own ObjectList, table, filter panel
                        // and registration.
                        for (int j = 0; j < list.size(); j++) {
                                Predicate<Board> filter = list.get(j);

                                String tabKey = tabKeys.get(j);
                                // The list holds the boards that pass this tab's predicate. It is
                                // registered with the project and with ClassLookup so it hears
                                // object events.
                                ObjectList objs = new ObjectList(project, this, filter);
                                project.add(objs);
                                ClassLookup.getInstance().addListener((ObjectEventListener) objs);
                                objs.setDataRecord(dataRecord);

                                // Columns, count-node visibility and the sort column all come from
                                // AngleUtil, keyed by this tab's key.
                                FileNode model = objs.getRootNode();
                                String[] subItems = AngleUtil.getColumns(tabKey);
                                boolean showCountNodes = AngleUtil.isCountVisible(tabKey);
                                int subAttr = AngleUtil.getSortColumn(tabKey);

                                // Two property maps are derived by Codec from the same column
                                // names and handed to the table.
                                PropertyMap props = Codec.createPropertyMap(subItems);
                                PropertyMap props1 = Codec.createBuildMap(subItems);


                                /* Aliase der Spalten laden. */
                                ArrayList<String> aliases = AngleUtil.getAliases(tabKey);

                                PropertyMap tabProperties = AngleUtil.getTabProperties(tabKey);

                                // Wraps the list's root node with this tab's columns. A
                                // ModelListener is attached to observe changes.
                                ColumnTreeModel columnTreeModel = new ColumnTreeModel(model, subItems);
                                columnTreeModel.addTreeModelListener(new ModelListener());
                                final ObjectTable tree = new ObjectTable(objs, columnTreeModel, AngleUtil.columnSettings, showCountNodes, subAttr, props, props1, aliases, tabProperties);

                                // The list and its table are cross-linked, and the table is
                                // registered with the session.
                                objs.setTable(tree);

                                Session3.getInstance().register(tree);

                                // Gives the table the project's selection and lets Swing create a
                                // row sorter automatically.
                                tree.setSelection(project.getSelection());
                                tree.setAutoCreateRowSorter(true);
                                // Uses the shared extension tokens unless AngleUtil returns a
                                // token string for this tab key.
                                String[] filterTokens = supportedExtensions;
                                final String filterTokenString;
                                filterTokenString = AngleUtil.getFilterTokens(tabKey);
                                if (filterTokenString != null) {
                                        filterTokens = filterTokenString.split("");
                                }
                                // The filter panel notifies the table as a listener when its
                                // filter changes.
                                FilterPanel filterPanel = new FilterPanel(project, filterTokens);


                                filterPanel.addListener(tree);
                                JPanel panel = new JPanel(new BorderLayout());
                                // The filter panel sits under constraint entry 23 above the
                                // scrolled table, which uses constraint entry 46.
                                panel.add(filterPanel, MainFrame2.strings[23]);
                                panel.add(new JScrollPane(tree), MainFrame2.strings[46]);

                                /* Objektliste registrieren */
                                AngleUtil.objectLists.add(objs);
                                // Adding the list to AngleUtil.objectLists is what makes
                                // collectObjects and forEachView see its boards.
                                tabbedPane.addTab(title.get(j), null, panel, tooltip.get(j));
                        }
                        return tabbedPane;

                }

                private JTabbedPane buildTopTabs()
                {
                        JTabbedPane tabbedPane = new JTabbedPane();
                        // Must run before the first addTab, because it assigns cloudPanel.
                        initPointCloudPanel();
                        tabbedPane.addTab(Translator.translate(MainFrame2.strings[18]), null, cloudPanel, Translator.translate(MainFrame2.strings[3]));
                        // StatusPanel receives mainView, so initLayout has to create the
                        // controller before calling this method.
                        previewPanel = new StatusPanel(null, this, mainView);
                        tabbedPane.addTab(Translator.translate(MainFrame2.strings[96]), null, new JScrollPane(previewPanel), Translator.translate(MainFrame2.strings[87]));
                        // Index 1 makes the status tab the one shown at start, not the point
                        // cloud.
                        tabbedPane.setSelectedIndex(1);
                        return tabbedPane;
                }

                private void initPointCloudPanel()
                {
                        // Builds a flat, top-down picker: the toolbar, all three scan types, grid
                        // and axes are hidden, selection is on and editing is off.
                        cloudPanel = new PointCloudView(this, project, Mode.MANUAL, true, null);
                        cloudPanel.setViewName(MainFrame2.strings[79]);
                        cloudPanel.setToolbarVisible(false);
                        cloudPanel.setScanVisible(ScanType.SCAN, false, true);
                        cloudPanel.setScanVisible(ScanType.UHD, false, true);
                        cloudPanel.setScanVisible(ScanType.SCANUHD, false, true);
                        cloudPanel.setGridVisible(false);
                        cloudPanel.setAxesVisible(false);
                        cloudPanel.setSelectionEnabled(true);
                        cloudPanel.setEditingEnabled(false);
                        cloudPanel.setMinimumSize(new Dimension(20, 20));
                        cloudPanel.setConfigPrefix(MainFrame2.strings[51]);
                        cloudPanel.setHelpId(MainFrame2.strings[6]);
                        // Top view combined with orthographic projection and rotation turned off
                        // keeps the cloud panel locked to a plan view.
                        cloudPanel.setViewDirection(ViewDirection.TOP);
                        // Registered like the main view: first as a Layer, then its camera
                        // listener, then the panel itself.
                        project.add((Layer) cloudPanel);
                        cloudPanel.getCamera().setShadingMode(ShadingMode.ESON);
                        cloudPanel.getCamera().setProjection(ProjectionMode.ORTHOGRAPHIC);
                        cloudPanel.getCamera().setRotationEnabled(false);
                        project.add(cloudPanel.getCamera().getCameraListener());
                        project.add(cloudPanel);
                }

                final Board currentObject() { //Bekommt das aktuelle Objekt
                        return mainView != null ? mainView.getSelectedObject() : null;
                }


                /**
                 * Activates or deactivates both 3D views together with the frame. Credentials are
                 * pushed to the cloud panel only when it is shown, so it picks up the session that
                 * is current at that moment.
                 */
                public void setPanelsVisible(boolean visible) {


                        Credentials dockCtx = Session3.current();
                        cloudPanel.setActive(visible);
                        if (visible) {
                                cloudPanel.setCredentials(dockCtx);
                        }

                        this.setVisible(visible);
                        if (mainView != null) {
                                mainView.setActive(visible);
                        }
                }

                private JToolBar buildToolBar() {
                        // Order: the always-on-top toggle, a square spacer, five feature buttons
                        // each followed by a separator, then a status label and the hidden
                        // progress panel.
                        JToolBar toolbar = new JToolBar(SwingConstants.HORIZONTAL);
                        toolbar.setFloatable(false);

                        addAlwaysOnTopButton(toolbar);
                        toolbar.addSeparator(new Dimension(ICON_SIZE, ICON_SIZE));

                        addImportButton(toolbar);
                        toolbar.add(new JToolBar.Separator());

                        addMaterialButton(toolbar);
                        toolbar.add(new JToolBar.Separator());

                        addComponentButton(toolbar);
                        toolbar.add(new JToolBar.Separator());

                        addPinButton(toolbar);
                        toolbar.add(new JToolBar.Separator());

                        addCheckButton(toolbar);
                        toolbar.add(new JToolBar.Separator());

                        // Statuszeile
                        JLabel status = new JLabel("");
                        // Adds 20 pixels of left padding and 10 of right, with at least 200 by 30
                        // pixels reserved for the label.
                        status.setBorder(new EmptyBorder(0, 20, 0, 10));
                        status.setMinimumSize(new Dimension(200, 30));
                        toolbar.add(status);

                        // Fortschrittsanzeige
                        toolbar.add(progressDialog);
                        // Stays hidden until processObjects or a progress task shows it.
                        progressDialog.setVisible(false);

                        // Dateien, die auf die Werkzeugleiste gezogen werden, importieren
                        String msg = Translator.translate(MainFrame2.strings[47]);
                        String msgErrorDrop = PanelUtil.colorize(Color.BLUE, msg);
                        new DropHandler(toolbar, msgErrorDrop, true, this::importFiles);

                        return toolbar;
                }

                private void addCheckButton(JToolBar toolbar) {
                        // Each feature button follows the same pattern: a Translator tooltip, an
                        // action bound to this frame, an icon from the table, and a ButtonFactory
                        // button at ICON_SIZE. It is enabled only when PLATINE_DETECTION is
                        // enabled, whereas the title checks whether the feature is licensed.
                        Translator tip = new Translator(MainFrame2.strings[29]);

                        CheckAction ACTION = new CheckAction(this, "");
                        var icons = ButtonFactory.loadIcons(new String[]{MainFrame2.strings[68]});
                        JButton check = ButtonFactory.createButton(null, icons, MainFrame2.strings[95], null, ACTION, tip, ICON_SIZE);
                        check.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
                        toolbar.add(check);
                }


                private void addPinButton(JToolBar toolbar) {
                        Translator tip = new Translator(MainFrame2.strings[67]);
                        PinAction ACTION = new PinAction(this, "");
                        var icons = ButtonFactory.loadIcons(new String[]{MainFrame2.strings[81]});
                        JButton pins = ButtonFactory.createButton(null, icons, MainFrame2.strings[95], null, ACTION, tip, ICON_SIZE);
                        pins.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
                        toolbar.add(pins);
                }

                private void addComponentButton(JToolBar toolbar) {
                        Translator tip = new Translator(MainFrame2.strings[123]);
                        ComponentAction ACTION = new ComponentAction(this, "");
                        var icons = ButtonFactory.loadIcons(new String[]{MainFrame2.strings[115]});
                        JButton components = ButtonFactory.createButton(null, icons, MainFrame2.strings[95], null, ACTION, tip, ICON_SIZE);
                        components.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
                        toolbar.add(components);
                }

                private void addMaterialButton(JToolBar toolbar) {
                        Translator tip = new Translator(MainFrame2.strings[54]);
                        MaterialAction ACTION = new MaterialAction(this, "");
                        var icons = ButtonFactory.loadIcons(new String[]{MainFrame2.strings[37]});
                        // Unlike the other buttons, which pass entry 95, this one passes table
                        // entry 104 as the third factory argument.
                        JButton materials = ButtonFactory.createButton(null, icons, MainFrame2.strings[104], null, ACTION, tip, ICON_SIZE);
                        materials.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
                        toolbar.add(materials);
                }

                private boolean confirm(String title, String message) {
                        // Returns true only for YES. Both NO and closing the dialog give false.
                        int choice = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        return choice == JOptionPane.YES_OPTION;
                }


                private void addImportButton(JToolBar toolbar) {
                        // The data record is captured once, when the toolbar is built, and handed
                        // to ImportAction.
                        DataRecord dataRecord = Session3.current().getDataRecord();
                        Translator tip = new Translator(MainFrame2.strings[70]);
                        ImportAction ACTION = new ImportAction(this, "", dataRecord);
                        var icons = ButtonFactory.loadIcons(new String[]{MainFrame2.strings[22]});
                        JButton root = ButtonFactory.createButton(null, icons, MainFrame2.strings[95], null, ACTION, tip, ICON_SIZE);
                        root.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
                        toolbar.add(root);
                }


                private void addAlwaysOnTopButton(JToolBar toolbar) {
                        // The toggle uses a pair of icons. Its initial state mirrors
                        // isAlwaysOnTop, which the constructor has already set to false.
                        Translator tip = new Translator(MainFrame2.strings[94]);
                        AlwaysOnTopAction ACTION = new AlwaysOnTopAction(this, "");
                        var icons = ButtonFactory.loadToggleIcons(MainFrame2.strings[60], MainFrame2.strings[20]);
                        alwaysOnTopButton = ButtonFactory.createToggleButton(null, icons, MainFrame2.strings[95], null, ACTION, tip, ICON_SIZE);
                        alwaysOnTopButton.setSelected(isAlwaysOnTop());
                        toolbar.add(alwaysOnTopButton);
                }

                /**
                 * Exports boards from all tab lists. Options come from the reused
                 * ExportOptionsDialog, and the chosen types are table entries 107, 88 and 38. In
                 * merged mode one OR-combined filter feeds a single timestamped export. Otherwise
                 * each type is written to its own file, named by adding a per-type suffix to the
                 * chosen base name. On success the user may open the target folder, and a
                 * non-blank merged message leads to a fatal log entry.
                 */
                final void exportSelection() {


                        final String sessionState = Session.getCurrent();

                        final Credentials credentials = Session3.current();

                        /*
                         * Liste der Objekttypen in denen nach selektierten Objekten gesucht werden
                         * soll.
                         */
                        List<String> types = new ArrayList<>();

                        // Created once and then reused, so the options chosen stay set between
                        // exports.
                        if (exportChecker == null) {
                                exportChecker = new ExportOptionsDialog(this);
                        }


                        // Only a CANCEL_OPTION result stops here. Any other return value goes on
                        // to the type checks.
                        if (exportChecker.showDialog(this) == JOptionPane.CANCEL_OPTION) {
                                return;
                        }

                        // Types are collected in a fixed order: 107, then 88, then 38. Per-type
                        // export writes files in that order.
                        if (exportChecker.isTypeSelected(MainFrame2.strings[107]))
                        {
                                types.add(MainFrame2.strings[107]);
                        }
                        if (exportChecker.isTypeSelected(MainFrame2.strings[88]))
                        {
                                types.add(MainFrame2.strings[88]);
                        }
                        if (exportChecker.isTypeSelected(MainFrame2.strings[38]))
                        {
                                types.add(MainFrame2.strings[38]);
                        }

                        /* Nichts ausgewaehlt */
                        if (PathChecks.isEmpty(types)) {
                                // No type was ticked, so the method returns without showing a file
                                // chooser.
                                return;
                        }


                        String outFilename = null;
                        // The session credentials serve as the Config key. The first call for a
                        // key resolves, and if needed creates, the output directory.
                        Path lastOutputDir = getOutputDir(credentials);
                        // The default file name inside that directory. Per-type mode preselects it
                        // in the chooser.
                        File outFile = lastOutputDir.resolve(credentials.getDefaultFileName()).toFile();
                        // The chooser opens in the last directory used and accepts exactly one
                        // plain file, with no all-files filter.
                        FileChooser chooser = new FileChooser(lastOutputDir.toFile());

                        /* select file name for output file */
                        chooser.setDialogTitle(Translator.translate(MainFrame2.strings[64]));
                        chooser.setMultiSelectionEnabled(false);
                        chooser.setAcceptAllFileFilterUsed(false);
                        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

                        // Only a merged export can set this. The final success check requires it
                        // to still be blank.
                        String msg = "";


                        /* Alle ausgewaehlten Typen in eine gemeinsame Datei exportieren */
                        if (exportChecker.isMergedExport())
                        {
                                // The filter is an OR of one predicate per chosen type. For
                                // example, types [107, 38] give
                                // matchesPrimaryType.or(matchesFifthTab).
                                Predicate<Board> filter = null;
                                for (String type : types) {
                                        if (type.equals(MainFrame2.strings[88])) {
                                                filter = filter != null ? filter.or(matchesCategory) : matchesCategory;
                                        } else if (type.equals(MainFrame2.strings[38])) {
                                                filter = filter != null ? filter.or(matchesFifthTab) : matchesFifthTab;
                                        } else if (type.equals(MainFrame2.strings[107])) {
                                                filter = filter != null ? filter.or(matchesPrimaryType) : matchesPrimaryType;
                                        }
                                }

                                // The types list only ever holds values that the loop handles, so
                                // this return is not reached while types is non-empty.
                                if (filter == null) {
                                        return;
                                }

                                chooser.setDialogTitle(Translator.translate(MainFrame2.strings[42]));
                                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
                                // Cancelling returns before the remembered output directory is
                                // changed.
                                if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                                        return;
                                }

                                outFile = chooser.getSelectedFile();
                                // The folder is remembered before collecting, so it is kept even
                                // if nothing is found to export.
                                outputDirs.put(credentials, outFile.toPath().getParent());
                                // Not limited to flagged boards and no counter: every board in
                                // every tab list that passes the filter.
                                List<Board> objects = collectObjects(filter, false, null);
                                if (PathChecks.isEmpty(objects)) {
                                        JOptionPane.showMessageDialog(this, Translator.translate(MainFrame2.strings[85]));
                                        return;
                                }

                                outFilename = outFile.getAbsolutePath();
                                Date d = new Date();
                                // The timestamp pattern is table entry 12. It makes each merged
                                // export name unique to the moment it was made.
                                DateFormat df = new SimpleDateFormat(MainFrame2.strings[12]);
                                String time = df.format(d);

                                String ext = FilenameUtils.getExtension(outFilename);
                                String fileNameWithoutExt = FilenameUtils.removeExtension(outFilename);
                                // The timestamped name is the path without its extension, followed
                                // by the time and then the extension. It is written alongside
                                // outFilename.
                                String rawFileName = fileNameWithoutExt + "" + time + "" + ext;

                                // The timestamped target is checked for writability before export.
                                // If it fails, a message built from entries 55, 73, 25 and 72 is
                                // shown.
                                if (!FileOps.canWrite(rawFileName)) {
                                        JOptionPane.showMessageDialog(this, MainFrame2.strings[55] + rawFileName + MainFrame2.strings[73] + MainFrame2.strings[25] + MainFrame2.strings[72]);
                                        return;
                                }


                                // A non-null result is shown to the user. A non-blank one also
                                // skips the success prompt and leads to the fatal log entry at the
                                // end.
                                msg = ObjectExporter.export(objects, outFilename, rawFileName);
                                if (msg != null) {
                                        JOptionPane.showMessageDialog(this, msg);

                                }
                        } else {
                                /* Jeden Typ in eine eigene Datei exportieren */
                                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                                // Per-type mode preselects the default file in the last output
                                // directory.
                                chooser.setSelectedFile(outFile);
                                if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                                        return;
                                }

                                outFile = chooser.getSelectedFile();
                                outputDirs.put(credentials, outFile.toPath().getParent());
                                outFilename = chooser.getSelectedFile().getAbsolutePath();
                                String shapeExt = MainFrame2.strings[43];

                                // Strips the extension in entry 43 so each type can append its own
                                // suffix and then that extension again. For example, base plus
                                // extension becomes base plus entry 8 plus extension for type 88.
                                if (outFilename.endsWith(shapeExt)) {
                                        outFilename = outFilename.substring(0, outFilename.length() - shapeExt.length());
                                }

                                // One file per type. The first failed export shows an error and
                                // abandons the remaining types, while files already written stay
                                // on disk.
                                for (int i = 0, typesSize = types.size(); i < typesSize; i++) {
                                        String basePath = outFilename;
                                        String[] columns = null;

                                        String option = MainFrame2.strings[74];
                                        Predicate<Board> filter = null;
                                        String target;
                                        String type = types.get(i);
                                        if (type.equals(MainFrame2.strings[88])) {
                                                target = basePath + MainFrame2.strings[8] + shapeExt;
                                                columns = AngleUtil.subtypeExportColumns;
                                                filter = matchesCategory;
                                        } else if (type.equals(MainFrame2.strings[38])) {
                                                target = basePath + MainFrame2.strings[63] + shapeExt;
                                                columns = AngleUtil.exportColumns;
                                                filter = matchesFifthTab;
                                        } else if (type.equals(MainFrame2.strings[107])) {
                                                target = basePath + MainFrame2.strings[14] + shapeExt;
                                                columns = AngleUtil.exportColumns;
                                                filter = matchesPrimaryType;
                                        } else {
                                                target = "";
                                        }

                                        // Unknown types yield an empty target and are skipped
                                        // without error.
                                        if (!target.equals("") && !ObjectExporter.export(collectObjects(filter, false, null), columns, target, option)) {
                                                JOptionPane.showMessageDialog(this, Translator.translate(MainFrame2.strings[4]));
                                                return;
                                        }
                                }
                        }


                        // Both branches assign a non-null outFile before reaching here, so this
                        // branch depends only on msg being blank.
                        if (outFile != null && PathChecks.isBlank(msg)) {
                                Log.LOGGER.info(MainFrame2.strings[129] + outFile);
                                Path outPath = outFile.toPath().getParent();
                                // Offers to open the parent folder of the exported file. The
                                // dialog title is entry 113.
                                int ok = JOptionPane.showConfirmDialog(this, Translator.translate(MainFrame2.strings[118]) + outPath + "\n" + Translator.translate(MainFrame2.strings[39]), MainFrame2.strings[113], JOptionPane.YES_NO_OPTION);
                                if (ok != JOptionPane.YES_OPTION) {
                                        return;
                                }

                                // Runs only when the user answers YES.
                                Clipboard2.open(outPath);
                                return;
                        }


                        // Reached only after a merged export returned a non-blank message.
                        final String fatalMessage = MainFrame2.strings[89];
                        Log.LOGGER.fatal(fatalMessage);

                }

                /**
                 * Sammelt alle Objekte aus allen Objektlisten.
                 *
                 * @param filter      Bedingung die erfuellt sein muss.
                 * @param onlyFlagged wenn gesetzt, werden nur Objekte mit dem Zustand 2
                 *                    in das Ergebnis aufgenommen.
                 * @param counter     zaehlt die passenden, nicht aufgenommenen Objekte; darf null sein.
                 * @return Liste der Objekte, die der Bedingung entsprechen.
                 */
                private List<Board> collectObjects(Predicate<Board> filter, boolean onlyFlagged, ScanCounter counter) {
                        // Walks every list in AngleUtil.objectLists through forEachView. A null
                        // filter collects nothing, so the result is an empty list.
                        List<Board> objects = new ArrayList<>();

                        // Reset at the start so the count covers only this call.
                        if (counter != null) {
                                counter.setCount(0);
                        }

                        this.forEachView((o) ->
                        {
                                final String sessionState = Session.getCurrent();

                                /* Objekt erfuellt die Bedingung */
                                if (filter != null && filter.test(o)) {
                                        // With onlyFlagged, only boards in state 2 are kept.
                                        // Matching boards in other states are counted instead,
                                        // when a counter is given.
                                        if (!onlyFlagged || o.hasState((byte) 2)) {
                                                objects.add(o);
                                        } else if (counter != null) {
                                                counter.increment();
                                        }
                                }
                        });

                        return objects;
                }

                /**
                 * Visits the lists in the order buildTabs registered them and hands each board to
                 * func through forEachObject.
                 */
                private void forEachView(Consumer<Board> func) {
                        final String sessionState = Session.getCurrent();

                        for (ObjectList observ : AngleUtil.objectLists) {
                                if (observ != null || sessionState != null) {
                                        observ.forEachObject(func);
                                }
                        }

                }

                /**
                 * Called with files dropped on the toolbar. An empty array shows no prompt, and
                 * one confirmation covers the whole batch.
                 */
                private void importFiles(File[] files) {
                        final String sessionState = Session.getCurrent();
                        int count = 0;
                        if (files.length > 0) {
                                final String text = Translator.translate(MainFrame2.strings[41]);
                                final String title;
                                title = Translator.translate(MainFrame2.strings[91]);
                                int res = JOptionPane.showConfirmDialog(instance, text, title, JOptionPane.YES_NO_OPTION);
                                if (res == JOptionPane.YES_OPTION) {
                                        DataRecord data = Session3.current().getDataRecord();
                                        for (File file : files) {
                                                // Only files whose lower-cased extension equals
                                                // entry 53 are imported. Others are skipped without
                                                // a message, even though importFile also accepts
                                                // entry 76.
                                                String ext = FilenameUtils.getExtension(file.getAbsolutePath()).toLowerCase();
                                                if (ext.equals(MainFrame2.strings[53])) {
                                                        importFile(data, file);
                                                        ++count;
                                                }
                                        }

                                }
                        }

                }

                /**
                 * computeIfAbsent calls ensureDir only the first time a config is seen. Every call
                 * still checks the directory exists, recreates it if missing, and only logs a
                 * warning if that fails, returning the path anyway.
                 */
                private Path getOutputDir(Config config) {
                        final ActivationContext ctx = ActivationContext.getInstance();

                        Path path = outputDirs.computeIfAbsent(config, (key) ->
                                ensureDir(config, ctx));
                        File f = path.toFile();
                        if (!f.exists() && !f.mkdirs()) {
                                Log.LOGGER.warn(MainFrame2.strings[69] + path + MainFrame2.strings[24]);
                        }

                        return path;
                }

                /**
                 * Asks ActivationContext for the configured output directory and creates it if it
                 * is missing.
                 */
                private Path ensureDir(Config config, ActivationContext ctx) {
                        Path dir = ctx.getOutputDirectory(config);
                        File file = dir.toFile();

                        if (!file.exists() && !file.mkdirs()) {

                                String message = MainFrame2.strings[32] + file.getAbsolutePath();
                                Log.LOGGER.error(message);
                                message = MainFrame2.strings[86] + file.getAbsolutePath();
                                JOptionPane.showMessageDialog(getInstance(), message, MainFrame2.strings[110], JOptionPane.WARNING_MESSAGE);
                                // If creation fails, the error is logged, a warning is shown, and
                                // the default directory is returned instead. getOutputDir then
                                // caches that fallback for this config.
                                return ctx.getDefaultDirectory(config, false);
                        } else {
                                return file.toPath();
                        }
                }


                /**
                 * Imports one XML file into a new instance of the DacElements category, then shows
                 * a report of the log entries.
                 */
                private void importFile(DataRecord data, File file) {
                        Log.LOGGER.info(MainFrame2.strings[84] + file.getName());
                        LogOutput log = new LogOutput();

                        String exportFile = file.getName().trim();
                        int p = exportFile.lastIndexOf("");
                        String ext = exportFile.substring(p + 1).toLowerCase();

                        // Only extensions equal to entry 53 or entry 76 are imported. Any other
                        // extension returns silently.
                        if (!ext.equals(MainFrame2.strings[53]) && !ext.equals(MainFrame2.strings[76])) {
                                return;
                        }

                        Category cat = Category.DacElements;

                        PropertyMap keys = Settings.buildFeatureFlags(cat);

                        // Each call asks the data record for a new instance with start value 0 and
                        // the category's feature flags, so importing a file twice goes through two
                        // createInstance calls.
                        Instance obs = data.createInstance(cat.getName(), cat.getDescription(), 0L, keys);
                        Item2 parent = obs.getRoot();
                        // The instance is activated before the importer runs, and its root item
                        // becomes the import's parent node.
                        obs.activate();
                        XmlImporter importer = new XmlImporter(project, log);

                        importer.importFile(file.getAbsolutePath(), parent, null);

                        // The report shows only entries from this import's local log, under title
                        // entry 19 and text entry 90.
                        ReportDialog dlg = new ReportDialog(Translator.translate(MainFrame2.strings[19]), Translator.translate(MainFrame2.strings[90]), log.getEntries(), this);
                        dlg.setHelpKey(MainFrame2.strings[92]);
                        dlg.setVisible(true);
                }

                /**
                 * Lets the user edit AngleUtil's lower and upper limits, each on a spinner from 0
                 * to 100 seeded with the current value.
                 */
                private void promptLimits() {
                        String[] desc = {Translator.translate(MainFrame2.strings[59]), Translator.translate(MainFrame2.strings[0])};

                        Integer[] values = {AngleUtil.lowerLimit, AngleUtil.upperLimit};
                        Integer[] minVal = {0, 0};
                        Integer[] maxVal = {100, 100};

                        SpinnerDialog dlg = new SpinnerDialog(Translator.translate(MainFrame2.strings[119]), true, "", this);
                        // A null result leaves both limits unchanged. Otherwise the result keeps
                        // the order of desc, so index 0 is the lower limit and index 1 the upper.
                        Integer[] ok = dlg.showSpinners(desc, values, minVal, maxVal);
                        if (ok != null) {
                                AngleUtil.lowerLimit = ok[0];
                                AngleUtil.upperLimit = ok[1];
                        }
                }

                /**
                 * Aktualisiert ein Objekt, falls es sichtbar ist.
                 *
                 * @param obj Das Objekt.
                 */
                public void refreshIfVisible(Board obj) {
                        /* Objekt darf nicht null sein und muss sichtbar sein */
                        if (obj == null) {
                                return;
                        } else {
                                // Hidden boards are skipped, so only visible ones go through
                                // refreshObject.
                                if (obj.isVisible()) {
                                        this.refreshObject(obj);
                                }

                        }
                }

                public void refreshOnSelect(Board obj) {
                        if (obj == null) {
                                return;
                        } else {
                                if (obj.isSelected()) {
                                        /* Objekt komplett aktualisieren */
                                        this.refreshObject(obj);
                                }
                        }

                }

                /**
                 * Reloads the board, stamps it with the current time, clears its outdated flag and
                 * fires RECALCULATE_SHAPE, then refreshes views. With null, only the views are
                 * refreshed. The main view also refreshes when nothing is selected, since null
                 * equals null.
                 */
                public void refreshObject(Board obj) {
                        /* null ist ein gultiger Parameter */
                        if (obj != null) {
                                obj.reload();

                                /* Form neuberechnen */
                                obj.setTimestamp(new Date(), true);
                                obj.setOutdated(false);
                                obj.fireEvent(EventType.RECALCULATE_SHAPE, false);
                        }

                        /* Views aktualisieren */
                        if (mainView != null && mainView.getSelectedObject() == obj) {
                                // Only refreshed when the board is the one the main view shows as
                                // selected.
                                mainView.refresh();
                        }

                        // The status panel is refreshed after every call, whichever board was
                        // passed.
                        if (previewPanel != null) {
                                previewPanel.refresh();
                        }

                }

                /**
                 * Starts the calculation for the given objects.
                 *
                 * @param selection Objects to calculate
                 * @param params    Calculation parameters for each object
                 */
                public void applyResults(List<Board> selection,
                                         List<PropertyMap> params) {
                        // Writes geometry back where requested, then replaces any running
                        // calculation with a new one over the same boards and parameters.
                        final String sessionState = Session.getCurrent();

                        // The shared log is restarted, and a header line under key entry 10
                        // records the start time.
                        if (log != null) {
                                log.start();
                                log.log(MainFrame2.strings[10], MainFrame2.strings[100] + new Date().toString());
                        }

                        int idx = 0;
                        // params must line up with selection by index. A shorter params list
                        // throws at get(idx).
                        for (Board obj : selection) {
                                PropertyMap p = params.get(idx);
                                PropertyMap geom = (PropertyMap) p.getValue(MainFrame2.strings[105]);
                                // The flag in entry 102 defaults to false when absent. Only when
                                // it is true is the geometry in entry 105 applied to the board.
                                boolean writeBack = p.getBoolean(MainFrame2.strings[102], false);
                                if (writeBack) {
                                        obj.applyGeometry(geom, writeBack);
                                }
                                ++idx;
                        }

                        // Any running task is cancelled first, so at most one task is tracked in
                        // currentTask.
                        if (currentTask != null) {
                                currentTask.cancel();
                        }
                        // startCalculation may return null. In that case no listener is added and
                        // no status is shown.
                        currentTask = CalculationManager.startCalculation(selection, params, label, config, log);
                        if (currentTask != null) {
                                // The listener is attached before start, so no early progress
                                // event can be missed.
                                currentTask.addProgressListener(this);
                                Translator txt = new Translator(MainFrame2.strings[97]);
                                this.project.showStatus(txt, 0, Translator.DEFAULT_LEVEL);
                                currentTask.start();
                        }

                }

                /**
                 * Builds one parameter map per accepted board and passes both lists to
                 * applyResults. The writeBack argument only controls filtering and is not passed
                 * on.
                 */
                public void buildResultRows(List<Board> objects, boolean check, boolean writeBack) {
                        final String sessionState = Session.getCurrent();
                        /* List with the objects to calculate */
                        List<Board> changedObjects = new ArrayList<>();
                        /* List with parameter-tables for all objects */
                        List<PropertyMap> params = new ArrayList<>();


                        boolean accept;
                        for (Board obj : objects) {
                                accept = true;
                                boolean locked = obj.isLocked();
                                // With check set, locked boards are skipped.
                                if (check && locked) {
                                        continue;
                                }
                                // With writeBack set, only DerivedBoard instances or boards with a
                                // non-zero element count are accepted.
                                if (writeBack) {
                                        accept = obj instanceof DerivedBoard || obj.getElementCount() != 0;
                                }
                                if (accept) {
                                        changedObjects.add(obj);

                                /* Parameter-Table */
                                PropertyMap keys = new PropertyMap();

                                        keys.setValue(MainFrame2.strings[21], false);
                                        keys.setValue(MainFrame2.strings[103], false);

                                        // A split board gets two true flags, the key from entry
                                        // 126 with 0 appended and with 1 appended. Otherwise a
                                        // single flag under entry 122 is set.
                                        if (obj.isSplit()) {
                                                for (int j = 0; j < 2; j++) {
                                                        keys.setValue(MainFrame2.strings[126] + j, true);
                                                }
                                        } else {
                                                keys.setValue(MainFrame2.strings[122], true);
                                        }
                                        // Set to true exactly when the board's type equals entry
                                        // 107.
                                        keys.setValue(MainFrame2.strings[56], obj.getType().equals(MainFrame2.strings[107]));
                                        params.add(keys);

                                }
                        }

                        /* Apply results to objects */
                        this.applyResults(changedObjects, params);
                }

                /**
                 * Records the start time and calculates over the selection with no lock check and
                 * no write-back filter.
                 */
                public void runOn(List<Board> selection) {
                        startTime = System.currentTimeMillis();
                        this.buildResultRows(selection, false, false);
                }

                /**
                 * Refreshes each accepted board that is also selected, then reports how many were
                 * refreshed. The progress panel is indeterminate while the loop runs on the
                 * calling thread.
                 */
                public void processObjects(List<Board> objects, boolean check, boolean writeBack) {
                        progressDialog.setVisible(true);

                        final String sessionState = Session.getCurrent();
                        progressDialog.setText(MainFrame2.strings[98]);
                        progressDialog.setIndeterminate(true);
                        int processed = 0;
                        Log.LOGGER.info(MainFrame2.strings[15]);

                        boolean accept;
                        for (Board obj : objects) {
                                accept = true;
                                boolean locked = obj.isLocked();
                                if (check && locked) {
                                        continue;
                                }
                                if (writeBack) {
                                        accept = obj instanceof DerivedBoard || obj.getElementCount() != 0;
                                }
                                // Uses the same lock and write-back filter as buildResultRows, and
                                // additionally requires the board to be selected.
                                if (accept && obj.isSelected()) {
                                        ++processed;
                                        this.refreshObject(obj);
                                }
                        }

                        // previewPanel is set in buildTopTabs, so this relies on the layout having
                        // been built.
                        this.previewPanel.refresh();
                        Log.LOGGER.info(MainFrame2.strings[48]);
                        progressDialog.setVisible(false);
                        progressDialog.setText("");
                        // The final message passes the processed count to the Translator for key
                        // entry 117.
                        JOptionPane.showMessageDialog(this, new Translator(MainFrame2.strings[117], processed),Translator.translate(MainFrame2.strings[112]),JOptionPane.INFORMATION_MESSAGE);
                }


                /**
                 * Empfaengt Fortschrittsmeldungen der laufenden Berechnung.
                 */
                @Override
                public void onProgress(ProgressEvent update) {
                        // Reads the task fields from the event's map by table key. A missing
                        // count, state or progress value fails at the unboxing cast with a
                        // NullPointerException.
                        final String sessionState = Session.getCurrent();
                        PropertyMap values = update.getValues();
                        CalculationTask processor = (CalculationTask) values.getValue(MainFrame2.strings[45]);
                        int processed = (Integer) values.getValue(MainFrame2.strings[65]);
                        int state = (Integer) values.getValue(MainFrame2.strings[127]);
                        int total = (Integer) values.getValue(MainFrame2.strings[17]);
                        double progress = (Double) values.getValue(MainFrame2.strings[99]);
                        if (progressDialog != null) {
                                // State 3 posts finish then reset. Any other state posts start
                                // then an update. invokeLater runs tasks in the order they were
                                // posted.
                                if (state == 3) {
                                        SwingUtilities.invokeLater(new ProgressFinishTask(this));
                                        SwingUtilities.invokeLater(new ProgressResetTask(this));
                                } else {
                                        SwingUtilities.invokeLater(new ProgressStartTask(this));
                                        /* Fortschritt */
                                        final int percent = (int) (100.0d * progress);
                                        // Progress is a fraction. For example, 0.427 gives (int)
                                        // 42.7, which is 42 percent.
                                        SwingUtilities.invokeLater(new ProgressUpdateTask(this, percent));
                                }
                        }
                        // The raw progress value is written back into the event's own map under
                        // entry 36.
                        values.setValue(MainFrame2.strings[36], progress);

                }

                /**
                 * Progress callback given as counts. It posts the same finish, reset, start and
                 * update tasks as the event-based version.
                 */
                @Override
                public void onProgress(int done, int total) {
                        // done at or beyond total counts as finished. With total 0 and done 0 this
                        // branch runs, so the division below never sees zero.
                        if (done >= total) {
                                SwingUtilities.invokeLater(new ProgressFinishTask(this));
                                SwingUtilities.invokeLater(new ProgressResetTask(this));
                        } else {
                                SwingUtilities.invokeLater(new ProgressStartTask(this));
                                // Integer percentage. For example, 3 of 8 gives 100 * 3 / 8, which
                                // is 37.
                                SwingUtilities.invokeLater(new ProgressUpdateTask(this, 100 * done / total));
                        }
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void setVisible(boolean visible) {
                        // Updates the window registry before calling super.setVisible. This path
                        // also runs when the close button hides the frame.
                        final String sessionState = Session.getCurrent();

                        /* Registrieren */
                        if (visible) {
                                Session2.getWindowRegistry().register(this);
                                if (sessionState != null) {
                                        Session2.getWindowRegistry().unregister(this);
                                }
                        } else {
                                // Hiding always unregisters the frame.
                                Session2.getWindowRegistry().unregister(this);
                        }

                        // The registry is already updated by the time Swing shows or hides the
                        // frame.
                        super.setVisible(visible);
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public boolean handleKeyEvent(KeyEvent evt) {
                        // Returns true for End, Home and the four arrow keys only while
                        // arrowKeysEnabled is set. Every other key, and every key when it is not
                        // set, returns false.
                        if (this.arrowKeysEnabled) {
                                switch (evt.getKeyCode()) {
                                        case KeyEvent.VK_END:
                                        case KeyEvent.VK_HOME:
                                        case KeyEvent.VK_LEFT:
                                        case KeyEvent.VK_UP:
                                        case KeyEvent.VK_RIGHT:
                                        case KeyEvent.VK_DOWN:
                                                return true;
                                }
                        }
                        return false;
                }

                public void refreshViews() {
                        // Shows only the currently selected board in both views, or an empty set
                        // when nothing is selected.
                        Board selectedObj = currentObject();
                        Set<Board> list = new HashSet<>();
                        // Uses the selected board's own credentials when there is one, and
                        // otherwise the current session's.
                        final Credentials dockCtx = selectedObj != null ? selectedObj.getCredentials() : Session3.current();

                        if (selectedObj != null) {
                                list.add(selectedObj);
                        }

                        // Only the cloud panel is set to zoom to fit. The main view just gets the
                        // same set and credentials.
                        cloudPanel.showObjects(list, dockCtx, false);
                        cloudPanel.getCamera().setZoomToFit(true);
                        if (mainView != null) {
                                mainView.showObjects(list, dockCtx, false);
                        }
                }

                /**
                 * Both cameras focus on the board in LOOKAT mode. The main view camera is skipped
                 * when no main view exists.
                 */
                public void centerOn(Board obj) {
                        cloudPanel.getCamera().focusOn(obj, null, true, CameraMode.LOOKAT);

                        if (mainView != null) {
                                mainView.getCamera().focusOn(obj, null, true, CameraMode.LOOKAT);
                        }
                }

        }
