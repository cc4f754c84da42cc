/*
 * Builds the application's single main window. It is a Swing frame that wraps a controller created
 * from the given document and lays out up to eleven tabs of column tree views, a page view and a
 * preview. It adds a toolbar whose buttons depend on the edition checks, and starts a status-bar
 * timer controller. All visible text and setting keys come from a string table filled once in the
 * static initializer, so every later use is an index into it. The constructor may run only once
 * per process because it claims the static instance slot. After that, clock tick and sync
 * callbacks copy the controller's calendar into the page view and resize it, and a selection
 * change loads a file from the selected configuration's directory.
 */
package unnamed;

import g.NonNull;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

/**
 * The frame is registered with the controller as a step listener during construction. Of the
 * callbacks it implements, only onClockTick, onClockSync and onSelectionChanged do any work; the
 * rest are empty.
 */
public class MainFrame4 extends JFrame implements StepListener, ClockListener {

    // Decoded string table
    private static final String[] strings;

    static {
        // The table has 206 slots, and the code below reads indices up to 205. Filling every slot
        // first means an index that the packed data never reaches still yields a non-null String
        // instead of null.
        String[] decoded = new String[206];
        int count = 0;
        String packed = "";
        // Length of the block being walked; position is compared against it to tell whether
        // another chunk follows.
        int packedLength = "".length();
        // Length of the first chunk, stored as a char and used as an int. Every later chunk length
        // is read from the single character that follows the previous chunk.
        char chunkLength = 'J';
        // Starts at -1 because the loop increments it before slicing, which starts the first chunk
        // at 0 and later skips each length character. Example with a first length of 3: the chunk
        // covers 0 to 2, position becomes 3 where the next length sits, and the next pass slices
        // from 4.
        int position = -1;
        // Per-block key. Each character is XORed with this key combined with a position-dependent
        // mask, and the second block uses a different key.
        int key = 115;
        // Marks that the second and final block is being read, so running out of data ends the
        // loop instead of loading another block.
        boolean lastBlock = false;
        java.util.Arrays.fill(decoded, "");
        // The loop runs only when the current block has data; otherwise every slot keeps its
        // filled default.
        if (packedLength > 0) while (true) {
            position++;
            // Copies the current chunk into a mutable char array so it can be unmasked in place. A
            // chunk length reaching past the block end would throw here.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // Each character is masked with the block key and a repeating 7-step pattern
            do {
                int mask;
                // The mask depends on the index within the chunk modulo 7, so it repeats every
                // seven characters and restarts with each chunk. Index 9, for example, takes case
                // 2.
                switch (index % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                // XOR with key ^ mask; because XOR undoes itself, applying the same combined value
                // restores the masked character.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Entries are stored in the order their chunks appear across both blocks, so a
            // string's index is its position in that combined sequence. Interning lets equal
            // strings share one instance, and more than 206 chunks would overrun the array.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // While position is still inside the block, the character there is the next chunk's
            // length and the loop continues with it.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Reaching this point after the second block ends the loop; after the first block it
            // falls through and switches to the second.
            if (lastBlock) {
                break;
            }
            // Loads the second block and resets position, length and key so its chunks are read
            // like the first block's. Its entries continue from the current count.
            packed = "";
            packedLength = "".length();
            chunkLength = '9';
            position = -1;
            key = 10;
            lastBlock = true;
        }
        // Published only after both blocks are read. Java runs static initializers in textual
        // order, so the static fields below, which index into this table, see the finished values.
        strings = decoded;
    }

    public static final boolean DEBUG_ENABLED = true;

    /**
     * Reads the table at class initialization, so it depends on the static block above having run
     * first.
     */
    public static final String appTitle = strings[62];

    // Scroll wheel step
    public static int scrollIncrement = 30;

    // Additional file filter objects
    public static final FileFilter dataFilter = new FileNameExtensionFilter(strings[92], strings[198]);
    /**
     * Each filter takes a description followed by one or more accepted extensions; this one
     * accepts two and the other five accept one each.
     */
    public static final FileFilter textFilter = new FileNameExtensionFilter(strings[151], strings[171], strings[180]);
    public static final FileFilter archiveFilter = new FileNameExtensionFilter(strings[53], strings[103]);
    public static final FileFilter mediaFilter = new FileNameExtensionFilter(strings[147], strings[129]);
    public static final FileFilter exportFilter = new FileNameExtensionFilter(strings[135], strings[101]);
    public static final FileFilter docFilter = new FileNameExtensionFilter(strings[32], strings[171]);

    // Default filter columns
    protected static final String[] primaryColumns = {strings[109], strings[182]};
    /**
     * Default filter columns for every tree tab except the project tab, which starts from
     * primaryColumns. Each tab replaces its default with a split value from AppSettings.root when
     * its own key is present.
     */
    protected static final String[] secondaryColumns = {strings[107]};

    /**
     * Created partway through the constructor. applySetting and loadFile check it for null before
     * refreshing, while the clock callbacks use it directly.
     */
    PageView pageView = null;
    private AppContext2 document = null;
    /**
     * Created from the document in the constructor and linked back to it with setProject. It
     * supplies every tree shown in the tabs and the three timers for the status bar.
     */
    Project2 controller = null;
    /**
     * Set by createToolBar; its selection starts from isAlwaysOnTop at the moment the toolbar is
     * built.
     */
    JRadioButton alwaysOnTopButton = null;
    /**
     * Replaced in the constructor by the map passed in, which getSetting and getSettingText guard
     * against being null.
     */
    private PropertyMap settings = new PropertyMap();
    private JScrollPane mainScroll;
    /**
     * Holds the result of the most recent controller.load call in loadFile. It stays false until a
     * load runs and keeps its value when a later attempt stops before reaching that call.
     */
    boolean loaded = false;
    private JTabbedPane tabs;
    /**
     * Maps a tab title to the index it was added at. The constructor fills it alongside each
     * addTab, and describeTab uses it to tell which tab is selected.
     */
    private HashMap<String, Integer> tabIndices = new HashMap<>();

    // Table views
    private TreeViewD firstTable;

    private TreeViewC secondTable;
    private TreeViewB thirdTable;
    private PropertyTreeView fourthTable;
    private TreeViewE fifthTable;
    /**
     * The preview panel, built with a null second argument after the controller's division has
     * been cleared.
     */
    Preview scrollPanel = null;
    /**
     * Created near the end of the constructor, so it is null while the views are being built.
     */
    TimerController statusBar;
    /**
     * Reassigned while the tabs are built, so after construction it refers to the image tree
     * view's model, the last one assigned to it.
     */
    private ColumnTreeModel treeData;
    private TreeViewF sixthTable;
    private TreeViewG seventhTable;
    private ObjectTreeView eighthTable;
    /**
     * The pin button placed beside the tabs; it starts unselected.
     */
    JButton toggleButton;

    /**
     * Nanoseconds between frames. The initial value is one sixtieth of a second, but the
     * constructor resets it through setFrameRate(30) to about 33,333,333.
     */
    private long frameInterval = 16666667; // 60Hz refresh

    /**
     * The single frame claimed by the constructor. It is null until construction starts, and
     * nothing in this class clears it.
     */
    private static MainFrame4 instance;

    // Getters
    public PageView getPageView() {
        return pageView;
    }

    public AppContext2 getDocument() {
        return document;
    }

    public Project2 getController() {
        return controller;
    }

    public JScrollPane getMainScroll() {
        return mainScroll;
    }

    public HashMap<String, Integer> getTabIndices() {
        // Returns the live map rather than a copy, so entries a caller changes also change what
        // describeTab sees.
        return tabIndices;
    }

    public TreeViewD getFirstTable() {
        return firstTable;
    }

    public TreeViewC getSecondTable() {
        return secondTable;
    }

    public PropertyTreeView getFourthTable() {
        return fourthTable;
    }

    public TreeViewE getFifthTable() {
        return fifthTable;
    }

    public Preview getScrollPanel() {
        return scrollPanel;
    }

    public TimerController getStatusBar() {
        return statusBar;
    }

    public TreeViewG getSeventhTable() {
        return seventhTable;
    }

    public ObjectTreeView getEighthTable() {
        return eighthTable;
    }

    private QueuePanel queuePanel;
    /**
     * Created together with the frame and never replaced, unlike the lazily built queue panel.
     */
    private final Inspector inspector = new Inspector();
    private final ChainEditor chainEditor = new ChainEditor();

    public QueuePanel getQueuePanel() {
        // Created on first request from the controller current at that time, then reused for every
        // later call.
        if (queuePanel == null) {
            queuePanel = new QueuePanel(controller);
        }
        return queuePanel;
    }

    public Inspector getInspector() {
        return inspector;
    }

    public ChainEditor getChainEditor() {
        return chainEditor;
    }

    public JTabbedPane getTabs() {
        return tabs;
    }

    /**
     * Reports the outcome last recorded by loadFile, not whether a file exists.
     */
    public boolean isLoaded() {
        return loaded;
    }

    private void setFrameRate(float frameRate) {
        // Clamps the rate to between 0.1 and 60 frames per second, then stores the frame period in
        // nanoseconds. A rate of 30 gives about 33,333,333 and 60 about 16,666,667. A rate of 0 or
        // below is raised to 0.1, giving 10,000,000,000. The float arithmetic can shift the last
        // digits slightly.
        frameRate = MathUtil.clamp(frameRate, 0.1f, 60.0f);
        frameInterval = (long) (1f / frameRate * 1E09F);
    }

    /**
     * Returns the last separator-delimited piece of a stored setting, or an empty string when
     * there is no settings map or the key is absent. Example: a value made of pieces A, B and C
     * joined by the separator yields C, and a value without the separator is returned whole. The
     * stored value is cast to String, so a value of another type throws ClassCastException.
     */
    public String getSetting(String key) {
        if (settings == null || settings.get(key) == null) {
            return "";
        }

        String raw = (String) settings.get(key);
        raw = raw.replace("", "");

        // split treats the separator as a regular expression and drops trailing empty pieces, so a
        // value ending in the separator returns the piece before it.
        String[] parts = raw.split(strings[9]);

        return parts[parts.length - 1];
    }

    /**
     * Counterpart of getSetting that keeps everything except the last piece and concatenates the
     * earlier pieces with no separator. Example: pieces A, B and C give AB, and a single piece is
     * returned unchanged because the loop never runs. It splits on its own table entry, which need
     * not match the separator getSetting uses.
     */
    public String getSettingText(String key) {
        if (settings == null || settings.get(key) == null) {
            return "";
        }

        // Tokenize the setting value
        String raw = (String) settings.get(key);
        raw = raw.replace("", "");
        String[] parts = raw.split(strings[121]);

        // Join all parts except the last one
        String result = parts[0];
        // Starts at 1 because parts[0] is already in result, and stops before the last index,
        // which is the piece getSetting returns.
        for (int i = 1; i < parts.length - 1; i++) {
            result += "" + parts[i];
        }

        return result + "";
    }

    public static void main(String[] args) {
        // Schedules construction on the Swing event thread with a fresh document and an empty
        // settings map, then shows the frame.
        java.awt.EventQueue.invokeLater(() -> new MainFrame4(new AppContext2(), new PropertyMap()).setVisible(true));
    }

    // Instance access
    public static MainFrame4 getInstance() {
        // Returns null until a MainFrame4 constructor has started, and the first frame built from
        // then on.
        return instance;
    }

    // Constructor
    public MainFrame4(AppContext2 document, PropertyMap settings) {
        // Singleton enforcement
        synchronized (MainFrame4.class) {
            // The class lock keeps two threads from both passing the check, and any second
            // construction throws, even after the first frame is disposed. The slot is taken
            // before the rest of the constructor runs, so if construction fails later, instance
            // still refers to the partly built frame.
            if (instance != null) {
                throw new IllegalStateException(strings[105]);
            }
            instance = this;
        }

        // Store references
        this.settings = settings;
        this.document = document;
        // The controller owns the trees and timers used below, so it must exist before any view is
        // built; setProject then gives the document a reference back to it.
        this.controller = new Project2(document);

        // Register with context
        document.setProject(controller);

        // Register with session
        Session3.getInstance().register(controller);
        // The session holds both the controller and this frame.
        Session3.getInstance().register(this);

        // Register as step listener
        controller.addListener((StepListener) this);

        // Sets an initial 1000 by 1000 bound; the page and preview sizes computed below take their
        // widths from it.
        this.setBounds(0, 0, 1000, 1000);
        this.setTitle(strings[18]);
        this.setIconImage(Toolkit.getDefaultToolkit()
                .getImage(ConfigStore.getResource(strings[22])));

        // Closing the window disposes the frame rather than only hiding it or exiting the process
        // directly.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Must run before the status bar is created, because its timer interval is derived from
        // frameInterval.
        setFrameRate(30);

        // Build tree view A

        ProjectTree projectTree = controller.getProjectTree();
        // The project tree hands over its root through getRoot(), while the model, node and object
        // trees are read through snapshot().
        FileNode projectRoot = projectTree.getRoot();
        String[] projectColumns = AppSettings.getFirstChars();
        boolean projectFlag = AppSettings.isFirstEnabled();
        int projectMode = AppSettings.getFirstLimit();
        AppSettings.getFirstName();
        // Both maps are derived from the same column names, and the view receives them alongside
        // the column array.
        PropertyMap projectPrimary = Codec.createPropertyMap(projectColumns);
        PropertyMap projectSecondary = Codec.createBuildMap(projectColumns);
        ArrayList projectList = AppSettings.getFirstEntries();
        PropertyMap sharedProperties = AppSettings.getFirstSection();
        // Every tree tab follows the same sequence: a model over the root and columns, a
        // ModelListener, the view, an optional custom renderer, registration, icons, row sorting,
        // and a filter panel above the view's scroll pane.
        ColumnTreeModel projectModel = new ColumnTreeModel(projectRoot, projectColumns);
        // Each model gets its own ModelListener instance rather than a shared one.
        projectModel.addTreeModelListener(new ModelListener());
        TreeViewA projectView = new TreeViewA(
                projectTree,
                projectModel,
                projectColumns,
                AppSettings.root,
                projectFlag,
                projectMode,
                projectPrimary,
                projectSecondary,
                projectList,
                sharedProperties
        );

        // Apply custom rendering
        int projectRendererColumn = projectView.rendererColumn();
        // rendererColumn returns -1 when the view has no column for the custom cell renderer; the
        // default renderer then stays in place.
        if (projectRendererColumn != -1) {
            TreeNodeCellRenderer projectRenderer = new TreeNodeCellRenderer(projectView);
            // A failure to install the renderer, for example an index outside the column model, is
            // logged at debug level, and construction continues with the default renderer.
            try {
                projectView.getColumnModel()
                        .getColumn(projectRendererColumn)
                        .setCellRenderer(projectRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to controller
        controller.register(projectView);

        // Icons
        PropertyMap projectIcons = document.getResourceMap();
        // Expanded and collapsed icons are loaded at size 20 from resource paths looked up in the
        // document's resource map. The project tab uses its own pair of keys; every other tab
        // shares one pair.
        projectView.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) projectIcons.get(strings[33])), 20));
        projectView.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[4])), 20));

        // Lets the user sort rows by clicking the column headers.
        projectView.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] projectFilterColumns = MainFrame4.primaryColumns;
        // A stored column list overrides the default filter columns for this tab only.
        String projectColumnSetting = (String) AppSettings.root.get(strings[165]);
        if (projectColumnSetting != null) {
            projectFilterColumns = projectColumnSetting.split("");
        }
        // The filter panel reports to the view added as its listener.
        FilterPanel projectFilter = new FilterPanel(document, projectFilterColumns);
        projectFilter.addListener(projectView);

        JPanel projectPanel = new JPanel(new BorderLayout());
        // The filter panel and the scroll pane go into two BorderLayout regions named by table
        // entries.
        projectPanel.add(projectFilter, strings[185]);
        projectPanel.add(new JScrollPane(projectView), strings[39]);

        // Build tree view B

        TreeModel modelTree = controller.getModelTree();
        // Read through snapshot() rather than getRoot(), unlike the project tab.
        FileNode modelRoot = modelTree.snapshot();
        String[] modelColumns = AppSettings.getSecondChars();
        boolean modelFlag = AppSettings.isSecondEnabled();
        int modelMode = AppSettings.getSecondLimit();
        AppSettings.getSecondName();
        PropertyMap modelPrimary = Codec.createPropertyMap(modelColumns);
        PropertyMap modelSecondary = Codec.createBuildMap(modelColumns);
        AppSettings.getFirstName();
        AppSettings.getFirstSection();

        // Unlike the project tab, this view gets null for both the entries list and the section
        // map.
        treeData = new ColumnTreeModel(modelRoot, modelColumns);
        treeData.addTreeModelListener(new ModelListener());
        thirdTable = new TreeViewB(
                modelTree,
                treeData,
                modelColumns,
                AppSettings.root,
                modelFlag,
                modelMode,
                modelPrimary,
                modelSecondary,
                null,
                null
        );

        // Apply custom rendering
        int modelRendererColumn = thirdTable.rendererColumn();
        if (modelRendererColumn != -1) {
            TreeNodeCellRenderer modelRenderer = new TreeNodeCellRenderer(thirdTable);
            try {
                thirdTable.getColumnModel()
                        .getColumn(modelRendererColumn)
                        .setCellRenderer(modelRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to controller
        controller.register(thirdTable);

        // Icons
        PropertyMap modelIcons = document.getResourceMap();
        thirdTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) modelIcons.get(strings[122])), 20));
        thirdTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        thirdTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] modelFilterColumns = MainFrame4.secondaryColumns;
        // Each tab reads its own settings key for a column override.
        String modelColumnSetting = (String) AppSettings.root.get(strings[175]);
        if (modelColumnSetting != null) {
            modelFilterColumns = modelColumnSetting.split("");
        }
        FilterPanel modelFilter = new FilterPanel(document, modelFilterColumns);
        modelFilter.addListener(thirdTable);
        JPanel modelPanel = new JPanel(new BorderLayout());
        modelPanel.add(modelFilter, strings[192]);
        modelPanel.add(new JScrollPane(thirdTable), strings[96]);

        // Build tree view C

        ImageTree imageTree = controller.getImageTree();
        // Built the same way as the model tab, except that its root comes from getRoot() and it
        // has its own settings key.
        FileNode imageRoot = imageTree.getRoot();
        String[] imageColumns = AppSettings.getThirdChars();
        boolean imageFlag = AppSettings.isThirdEnabled();
        int imageMode = AppSettings.getThirdLimit();
        AppSettings.getThirdName();
        PropertyMap imagePrimary = Codec.createPropertyMap(imageColumns);
        PropertyMap imageSecondary = Codec.createBuildMap(imageColumns);
        AppSettings.getFirstName();
        AppSettings.getFirstSection();

        treeData = new ColumnTreeModel(imageRoot, imageColumns);
        treeData.addTreeModelListener(new ModelListener());
        secondTable = new TreeViewC(
                imageTree,
                treeData,
                imageColumns,
                AppSettings.root,
                imageFlag,
                imageMode,
                imagePrimary,
                imageSecondary,
                null,
                null
        );

        // Apply custom rendering
        int imageRendererColumn = secondTable.rendererColumn();
        if (imageRendererColumn != -1) {
            TreeNodeCellRenderer imageRenderer = new TreeNodeCellRenderer(secondTable);
            try {
                secondTable.getColumnModel()
                        .getColumn(imageRendererColumn)
                        .setCellRenderer(imageRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to controller
        controller.register(secondTable);

        // Icons
        PropertyMap imageIcons = document.getResourceMap();
        secondTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) imageIcons.get(strings[122])), 20));
        secondTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        secondTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] imageFilterColumns = MainFrame4.secondaryColumns;
        String imageColumnSetting = (String) AppSettings.root.get(strings[55]);
        if (imageColumnSetting != null) {
            imageFilterColumns = imageColumnSetting.split("");
        }
        FilterPanel imageFilter = new FilterPanel(document, imageFilterColumns);
        imageFilter.addListener(secondTable);
        JPanel imagePanel = new JPanel(new BorderLayout());
        imagePanel.add(imageFilter, strings[192]);
        imagePanel.add(new JScrollPane(secondTable), strings[96]);

        // Build tree view D

        NodeTree nodeTree = controller.getNodeTree();
        // From here on, the tree itself is registered with the controller and the view is attached
        // with setView. The first three tabs register the view instead.
        controller.register(nodeTree);
        FileNode nodeRoot = nodeTree.snapshot();
        String[] nodeColumns = AppSettings.getFourthChars();
        boolean nodeFlag = AppSettings.isFourthEnabled();
        int nodeMode = AppSettings.getFourthLimit();
        AppSettings.getFourthName();
        PropertyMap nodePrimary = Codec.createPropertyMap(nodeColumns);
        PropertyMap nodeSecondary = Codec.createBuildMap(nodeColumns);
        ArrayList nodeList = AppSettings.getFourthEntries();
        AppSettings.getFirstSection();

        ColumnTreeModel nodeModel = new ColumnTreeModel(nodeRoot, nodeColumns);
        nodeModel.addTreeModelListener(new ModelListener());
        // Receives the node entries list but no section map.
        firstTable = new TreeViewD(
                nodeTree,
                nodeModel,
                nodeColumns,
                AppSettings.root,
                nodeFlag,
                nodeMode,
                nodePrimary,
                nodeSecondary,
                nodeList,
                null
        );

        // Apply custom rendering
        int nodeRendererColumn = firstTable.rendererColumn();
        if (nodeRendererColumn != -1) {
            TreeNodeCellRenderer nodeRenderer = new TreeNodeCellRenderer(firstTable);
            try {
                firstTable.getColumnModel()
                        .getColumn(nodeRendererColumn)
                        .setCellRenderer(nodeRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to tree
        nodeTree.setView(firstTable);

        // Icons
        PropertyMap nodeIcons = document.getResourceMap();
        firstTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) nodeIcons.get(strings[122])), 20));
        firstTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        firstTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] nodeFilterColumns = MainFrame4.secondaryColumns;
        String nodeColumnSetting = (String) AppSettings.root.get(strings[191]);
        if (nodeColumnSetting != null) {
            nodeFilterColumns = nodeColumnSetting.split("");
        }
        FilterPanel nodeFilter = new FilterPanel(document, nodeFilterColumns);
        nodeFilter.addListener(firstTable);
        JPanel nodePanel = new JPanel(new BorderLayout());
        nodePanel.add(nodeFilter, strings[192]);
        nodePanel.add(new JScrollPane(firstTable), strings[96]);

        // Build tree view E

        StyleTree styleTree = controller.getStyleTree();
        // Registered with the controller before its root is read, as are the node tree and each
        // tree after it.
        controller.register(styleTree);
        FileNode styleRoot = styleTree.getRoot();
        String[] styleColumns = AppSettings.getFifthChars();
        boolean styleFlag = AppSettings.isFifthEnabled();
        int styleMode = AppSettings.getFifthLimit();
        AppSettings.getFifthName();
        PropertyMap stylePrimary = Codec.createPropertyMap(styleColumns);
        PropertyMap styleSecondary = Codec.createBuildMap(styleColumns);
        ArrayList styleList = AppSettings.getFifthEntries();
        PropertyMap styleProperties = AppSettings.getFifthSection();

        ColumnTreeModel styleModel = new ColumnTreeModel(styleRoot, styleColumns);
        styleModel.addTreeModelListener(new ModelListener());
        // One of four views that receive a section map as well as an entries list; the others are
        // the project, layer and object views.
        fourthTable = new PropertyTreeView(
                styleTree,
                styleModel,
                styleColumns,
                AppSettings.root,
                styleFlag,
                styleMode,
                stylePrimary,
                styleSecondary,
                styleList,
                styleProperties
        );

        // Apply custom rendering
        int styleRendererColumn = fourthTable.rendererColumn();
        if (styleRendererColumn != -1) {
            TreeNodeCellRenderer styleRenderer = new TreeNodeCellRenderer(fourthTable);
            try {
                fourthTable.getColumnModel()
                        .getColumn(styleRendererColumn)
                        .setCellRenderer(styleRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to tree
        styleTree.setView(fourthTable);

        // Icons
        PropertyMap styleIcons = document.getResourceMap();
        fourthTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) styleIcons.get(strings[122])), 20));
        fourthTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        fourthTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] styleFilterColumns = MainFrame4.secondaryColumns;
        String styleColumnSetting = (String) AppSettings.root.get(strings[5]);
        if (styleColumnSetting != null) {
            styleFilterColumns = styleColumnSetting.split("");
        }
        FilterPanel styleFilter = new FilterPanel(document, styleFilterColumns);
        styleFilter.addListener(fourthTable);
        JPanel stylePanel = new JPanel(new BorderLayout());
        stylePanel.add(styleFilter, strings[192]);
        stylePanel.add(new JScrollPane(fourthTable), strings[96]);

        // Build tree view F

        MetaTree metaTree = controller.getMetaTree();
        controller.register(metaTree);
        FileNode metaRoot = metaTree.getRoot();
        String[] metaColumns = AppSettings.getSixthChars();
        boolean metaFlag = AppSettings.isSixthEnabled();
        int metaMode = AppSettings.getSixthLimit();
        AppSettings.getSixthName();
        PropertyMap metaPrimary = Codec.createPropertyMap(metaColumns);
        PropertyMap metaSecondary = Codec.createBuildMap(metaColumns);
        ArrayList metaList = AppSettings.getSixthEntries();
        AppSettings.getFirstSection();

        ColumnTreeModel metaModel = new ColumnTreeModel(metaRoot, metaColumns);
        metaModel.addTreeModelListener(new ModelListener());
        // Receives its entries list and a null section map, like the node and script views.
        fifthTable = new TreeViewE(
                metaTree,
                metaModel,
                metaColumns,
                AppSettings.root,
                metaFlag,
                metaMode,
                metaPrimary,
                metaSecondary,
                metaList,
                null
        );

        // Apply custom rendering
        int metaRendererColumn = fifthTable.rendererColumn();
        if (metaRendererColumn != -1) {
            TreeNodeCellRenderer metaRenderer = new TreeNodeCellRenderer(fifthTable);
            try {
                fifthTable.getColumnModel()
                        .getColumn(metaRendererColumn)
                        .setCellRenderer(metaRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to tree
        metaTree.setView(fifthTable);

        // Icons
        PropertyMap metaIcons = document.getResourceMap();
        fifthTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) metaIcons.get(strings[122])), 20));
        fifthTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        fifthTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] metaFilterColumns = MainFrame4.secondaryColumns;
        String metaColumnSetting = (String) AppSettings.root.get(strings[193]);
        if (metaColumnSetting != null) {
            metaFilterColumns = metaColumnSetting.split("");
        }
        FilterPanel metaFilter = new FilterPanel(document, metaFilterColumns);
        metaFilter.addListener(fifthTable);
        JPanel metaPanel = new JPanel(new BorderLayout());
        metaPanel.add(metaFilter, strings[192]);
        metaPanel.add(new JScrollPane(fifthTable), strings[96]);

        // Build tree view G

        ScriptTree scriptTree = controller.getScriptTree();
        controller.register(scriptTree);
        FileNode scriptRoot = scriptTree.getRoot();
        String[] scriptColumns = AppSettings.getSeventhChars();
        boolean scriptFlag = AppSettings.isSeventhEnabled();
        int scriptMode = AppSettings.getSeventhLimit();
        AppSettings.getSeventhName();
        PropertyMap scriptPrimary = Codec.createPropertyMap(scriptColumns);
        PropertyMap scriptSecondary = Codec.createBuildMap(scriptColumns);
        ArrayList scriptList = AppSettings.getSeventhEntries();
        AppSettings.getFirstSection();

        ColumnTreeModel scriptModel = new ColumnTreeModel(scriptRoot, scriptColumns);
        scriptModel.addTreeModelListener(new ModelListener());
        // Built like the meta view, with its own entries list and no section map.
        sixthTable = new TreeViewF(
                scriptTree,
                scriptModel,
                scriptColumns,
                AppSettings.root,
                scriptFlag,
                scriptMode,
                scriptPrimary,
                scriptSecondary,
                scriptList,
                null
        );

        // Apply custom rendering
        int scriptRendererColumn = sixthTable.rendererColumn();
        if (scriptRendererColumn != -1) {
            TreeNodeCellRenderer scriptRenderer = new TreeNodeCellRenderer(
                    sixthTable);
            try {
                sixthTable.getColumnModel()
                        .getColumn(scriptRendererColumn)
                        .setCellRenderer(scriptRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to tree
        scriptTree.setView(sixthTable);

        // Icons
        PropertyMap scriptIcons = document.getResourceMap();
        sixthTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) scriptIcons.get(strings[122])), 20));
        sixthTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        sixthTable.setAutoCreateRowSorter(true);

        // Initialize filter panel
        String[] scriptFilterColumns = MainFrame4.secondaryColumns;
        String scriptColumnSetting = (String) AppSettings.root.get(strings[76]);
        if (scriptColumnSetting != null) {
            scriptFilterColumns = scriptColumnSetting.split("");
        }
        FilterPanel scriptFilter = new FilterPanel(document, scriptFilterColumns);
        scriptFilter.addListener(sixthTable);
        JPanel scriptPanel = new JPanel(new BorderLayout());
        scriptPanel.add(scriptFilter, strings[192]);
        scriptPanel.add(new JScrollPane(sixthTable), strings[96]);

        // Build tree view H

        LayerTree layerTree = controller.getLayerTree();
        controller.register(layerTree);
        FileNode layerRoot = layerTree.getRoot();
        String[] layerColumns = AppSettings.getEighthChars();
        AppSettings.isEighthEnabled();
        int layerMode = AppSettings.getEighthLimit();
        AppSettings.getEighthName();
        PropertyMap layerPrimary = Codec.createPropertyMap(layerColumns);
        PropertyMap layerSecondary = Codec.createBuildMap(layerColumns);
        ArrayList layerList = AppSettings.getEighthEntries();
        PropertyMap layerProperties = AppSettings.getEighthSection();

        ColumnTreeModel layerModel = new ColumnTreeModel(layerRoot, layerColumns);
        layerModel.addTreeModelListener(new ModelListener());
        seventhTable = new TreeViewG(
                layerTree,
                layerModel,
                layerColumns,
                AppSettings.root,
                scriptFlag,
                layerMode,
                layerPrimary,
                layerSecondary,
                layerList,
                layerProperties
        );

        // Apply custom rendering
        int layerRendererColumn = seventhTable.rendererColumn();
        if (layerRendererColumn != -1) {
            TreeNodeCellRenderer layerRenderer = new TreeNodeCellRenderer(seventhTable);
            try {
                seventhTable.getColumnModel()
                        .getColumn(layerRendererColumn)
                        .setCellRenderer(layerRenderer);
            } catch (Exception e) {
                Log.LOGGER.debug(Log.describe(e));
            }
        }

        // Attach to tree
        layerTree.setView(seventhTable);

        // Icons
        PropertyMap layerIcons = document.getResourceMap();
        seventhTable.setExpandedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) layerIcons.get(strings[122])), 20));
        seventhTable.setCollapsedIcon(Painter.loadIcon(
                ConfigStore.getResource((String) document.getResourceMap().get(strings[61])), 20));

        seventhTable.setAutoCreateRowSorter(true);
        // Only the layer view turns on horizontal scrolling.
        seventhTable.setHorizontalScrollEnabled(true);

        // Initialize filter panel
        String[] layerFilterColumns = MainFrame4.secondaryColumns;
        String layerColumnSetting = (String) AppSettings.root.get(strings[57]);
        if (layerColumnSetting != null) {
            layerFilterColumns = layerColumnSetting.split("");
        }
        FilterPanel layerFilter = new FilterPanel(document, layerFilterColumns);
        layerFilter.addListener(seventhTable);
        JPanel layerPanel = new JPanel(new BorderLayout());
        layerPanel.add(layerFilter, strings[192]);
        layerPanel.add(new JScrollPane(seventhTable), strings[96]);

        // Build tree view I

        JPanel objectPanel = null;
        // The object tab exists only in the advanced edition; otherwise objectPanel and
        // eighthTable stay null. Its tab below is added under the same check, so a null panel is
        // never placed in the tabs.
        if (EditionGuard.isAdvanced()) {
            ObjectTree objectTree = controller.getObjectTree();
            controller.register(objectTree);
            FileNode objectRoot = objectTree.snapshot();
            String[] objectColumns = AppSettings.getNinthChars();
            AppSettings.isNinthEnabled();
            int objectMode = AppSettings.getNinthLimit();
            AppSettings.getNinthName();
            PropertyMap objectPrimary = Codec.createPropertyMap(objectColumns);
            PropertyMap objectSecondary = Codec.createBuildMap(objectColumns);
            ArrayList objectList = AppSettings.getEighthEntries();
            PropertyMap objectProperties = AppSettings.getNinthSection();

            ColumnTreeModel objectModel = new ColumnTreeModel(objectRoot, objectColumns);
            objectModel.addTreeModelListener(new ModelListener());
            eighthTable = new ObjectTreeView(
                    objectTree,
                    objectModel,
                    objectColumns,
                    AppSettings.root,
                    scriptFlag,
                    objectMode,
                    objectPrimary,
                    objectSecondary,
                    objectList,
                    objectProperties
            );

            // Apply custom rendering
            int objectRendererColumn = eighthTable.rendererColumn();
            if (objectRendererColumn != -1) {
                TreeNodeCellRenderer objectRenderer = new TreeNodeCellRenderer(
                        eighthTable);
                try {
                    eighthTable.getColumnModel()
                            .getColumn(objectRendererColumn)
                            .setCellRenderer(objectRenderer);
                } catch (Exception e) {
                    Log.LOGGER.debug(Log.describe(e));
                }
            }

            // Attach to tree
            objectTree.setView(eighthTable);

            // Icons
            PropertyMap objectIcons = document.getResourceMap();
            eighthTable.setExpandedIcon(Painter.loadIcon(
                    ConfigStore.getResource((String) objectIcons.get(strings[122])), 20));
            eighthTable.setCollapsedIcon(Painter.loadIcon(
                    ConfigStore.getResource(
                            (String) document.getResourceMap().get(strings[61])), 20));

            eighthTable.setAutoCreateRowSorter(true);

            // Initialize filter panel
            String[] objectFilterColumns = MainFrame4.secondaryColumns;
            String objectColumnSetting = (String) AppSettings.root.get(strings[156]);
            if (objectColumnSetting != null) {
                objectFilterColumns = objectColumnSetting.split("");
            }
            FilterPanel objectFilter = new FilterPanel(document, objectFilterColumns);
            objectFilter.addListener(eighthTable);
            objectPanel = new JPanel(new BorderLayout());
            objectPanel.add(objectFilter, strings[192]);
            objectPanel.add(new JScrollPane(eighthTable), strings[96]);
        }

        // Build the page view
        pageView = new PageView(this);

        JPanel pagePanel = new JPanel();
        pagePanel.setLayout(new MigLayout("", strings[23],
                strings[2]));

        // The page view scrolls only vertically. The horizontal bar is never shown and the
        // vertical bar always is, which keeps the viewport width from changing when the content
        // height changes.
        mainScroll = new JScrollPane(pageView);
        mainScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mainScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // The view is given its scroll pane before its first height computation; the height
        // returned here is not used.
        pageView.setScrollPane(mainScroll);
        pageView.computeHeight();

        // Initial scroll panel size from current frame
        Dimension pageSize = new Dimension(getWidth(), getHeight());

        // The wheel step comes from the static scrollIncrement, which onClockTick and onClockSync
        // apply again on every call, so a change to it takes effect on the next tick.
        mainScroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);

        mainScroll.setSize(pageSize);
        pagePanel.add(mainScroll, strings[14]);

        // Toggle button in toolbar
        JToolBar modeBar = new JToolBar();
        modeBar.setFloatable(false);
        JButton modeButton = new JButton(strings[143]);
        // Flips the controller's toggle and shows the matching label. It then refreshes the
        // controller with the page view's static range values, sizes the page view to the frame's
        // current width and newly computed height, and repaints.
        modeButton.addActionListener(event -> {
            // Flip the mode and the button text
            if (controller.isToggled()) {
                controller.setToggled(false);
                modeButton.setText(strings[58]);
            } else {
                controller.setToggled(true);
                modeButton.setText(strings[169]);
            }

            // The same six-argument refresh used in applySetting and loadFile, always fed from
            // PageView's static fields.
            controller.refreshView(
                    PageView.viewStart,
                    PageView.viewEnd,
                    PageView.viewMin,
                    PageView.viewMax,
                    PageView.viewStep,
                    PageView.viewScale
            );

            // Recalculate page height
            int pageHeight = pageView.computeHeight();
            // Width follows the frame while height follows the content, so the vertical scroll
            // range tracks the new height.
            Dimension newSize = new Dimension(getWidth(), pageHeight);
            pageView.setPreferredSize(newSize);

            repaint();
        });
        modeBar.add(modeButton);
        pagePanel.add(modeBar, strings[11]);

        // The page view starts at the frame's size until the first toggle or clock callback sets
        // it from computeHeight.
        pageView.setPreferredSize(pageSize);

        // Build the scroll panel
        scrollPanel = null;
        // The controller's division is cleared before the preview is built, and the preview is
        // likewise created with null.
        controller.setDivision((Division) null);
        scrollPanel = new Preview(this, null);
        // Like the page view, the preview scrolls only vertically with an always-visible bar.
        JScrollPane previewScroll = new JScrollPane(scrollPanel);
        previewScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        previewScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Wire scroll to panel
        scrollPanel.setScrollPane(previewScroll);

        // Computed after the preview knows its scroll pane; the width taken is the frame's initial
        // 1000.
        int previewHeight = scrollPanel.computeHeight();
        Dimension previewSize = new Dimension(getWidth(), previewHeight);

        previewScroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);

        // Apply size
        scrollPanel.setPreferredSize(previewSize);

        // Build tabs
        JToolBar toolBar = createToolBar();

        // The FlowLayout passed here is replaced at once by the MigLayout set on the next line.
        JPanel tabPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        tabPanel.setLayout(new MigLayout("", strings[97],
                strings[100]));
        tabs = new JTabbedPane();

        // Each addTab is paired with a put of a title and tabIndex++, so every stored value equals
        // a tab's position. With both edition checks passing, the order is page 0, project 1,
        // image 2, node 3, meta 4, layer 5, object 6, script 7, style 8, preview 9, model 10. With
        // neither passing, it is layer 0, script 1, style 2, model 3.
        int tabIndex = 0;

        if (EditionGuard.isFull()) {
            tabs.addTab(strings[65], null,
                    pagePanel, strings[194]);
            tabIndices.put(strings[65], tabIndex++);
        }

        if (EditionGuard.isFull()) {
            tabs.addTab(strings[93], null,
                    projectPanel, strings[77]);
            tabIndices.put(strings[93], tabIndex++);
        }

        if (EditionGuard.isFull()) {
            tabs.addTab(strings[188], null,
                    imagePanel, strings[83]);
            tabIndices.put(strings[188], tabIndex++);

            tabs.addTab(strings[7], null,
                    nodePanel, strings[50]);
            tabIndices.put(strings[7], tabIndex++);

            tabs.addTab(strings[141], null,
                    metaPanel, strings[202]);
            tabIndices.put(strings[141], tabIndex++);
        }

        // The layer, script, style and model tabs are added in every edition.
        tabs.addTab(strings[82], null,
                layerPanel, strings[25]);
        tabIndices.put(strings[82], tabIndex++);

        if (EditionGuard.isAdvanced()) {
            tabs.addTab(strings[46], null,
                    objectPanel, strings[203]);
            tabIndices.put(strings[69], tabIndex++);
        }

        tabs.addTab(strings[142], null,
                scriptPanel, strings[29]);
        tabIndices.put(strings[142], tabIndex++);

        tabs.addTab(strings[181], null,
                stylePanel, strings[12]);
        tabIndices.put(strings[181], tabIndex++);

        // The preview tab exists only in the advanced edition, although the preview itself is
        // built in every edition.
        if (EditionGuard.isAdvanced()) {
            tabs.addTab(strings[87], null,
                    previewScroll, strings[27]);
            tabIndices.put(strings[87], tabIndex++);
        }

        tabs.addTab(strings[70], null,
                modelPanel, strings[126]);
        tabIndices.put(strings[70], tabIndex++);

        // Registered after all tabs exist, so the selection change fired when the first tab was
        // added never reaches the listener.
        tabs.addChangeListener(new TabChangeListener(this));

        tabPanel.add(tabs, strings[74]);

        // The pin button's translator is built from describeTab, evaluated once here. A
        // JTabbedPane selects the first tab added, so the text reflects whichever tab comes first
        // in this edition.
        String pinText = strings[16];
        Translator pinTranslator = new Translator(null, describeTab());
        toggleButton = ButtonFactory.createButton(
                null,
                pinText,
                pinText,
                pinText,
                pinText,
                strings[167],
                null,
                new PinAction(this, ""),
                pinTranslator, 32
        );
        toggleButton.setSelected(false);
        tabPanel.add(toggleButton, strings[173]);

        // Status bar

        Map<String, String> settingValues = new HashMap<>();
        // Each entry pairs a table key with the last piece of a stored setting. The matching texts
        // map below holds the remaining pieces, and both maps go to the timer controller.
        settingValues.put(strings[200], getSetting(strings[200]));
        settingValues.put(strings[118], getSetting(strings[3]));
        settingValues.put(strings[88], getSetting(strings[146]));
        settingValues.put(strings[162], getSetting(strings[56]));
        settingValues.put(strings[106], getSetting(strings[161]));
        settingValues.put(strings[28], getSetting(strings[28]));

        Map<String, String> settingTexts = new HashMap<>();
        settingTexts.put(strings[200], getSettingText(strings[200]));
        settingTexts.put(strings[3], getSettingText(strings[3]));
        settingTexts.put(strings[146], getSettingText(strings[146]));
        settingTexts.put(strings[56], getSettingText(strings[56]));
        settingTexts.put(strings[161], getSettingText(strings[161]));
        settingTexts.put(strings[28], getSettingText(strings[28]));

        // Integer division truncates: the 33,333,333 ns set by setFrameRate(30) becomes a 33 ms
        // interval.
        long intervalMillis = frameInterval / 1000000L;
        statusBar = new TimerController(intervalMillis, settingValues, settingTexts);

        // Attach timers
        statusBar.setTimers(getController().getPrimaryTimer(),
                getController().getSecondaryTimer(),
                getController().getTertiaryTimer());

        // Attach views
        statusBar.register(getPageView());
        // Registered after the preview has been built, so the status bar receives the finished
        // panel rather than null.
        statusBar.register(getScrollPanel());

        // The application object is registered only when the environment reports an active
        // application.
        if (Environment.getInstance().getActiveApplication() != null) {
            Application application = Application.getInstance();
            statusBar.register(application);
        }

        statusBar.register(Versions.current());

        // Content panel with stacked toolbar and tabs
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        // The toolbar takes one BorderLayout region and the tab panel the other, both named by
        // table entries and added with the add(String, Component) form.
        contentPanel.add(strings[192], toolBar);
        contentPanel.add(strings[96], tabPanel);
        this.setContentPane(contentPanel);

        tabs.getSelectedIndex();

        // Only the preferred size changes here, to the current width of 1000 and a height of 4000;
        // the actual bounds stay as set until something lays the frame out by preferred size.
        Dimension frameSize = new Dimension(this.getWidth(), 4000);

        this.setPreferredSize(frameSize);
        // The frame is made focusable and asks for focus, which Swing grants only once the window
        // is displayable.
        this.setFocusable(true);
        this.requestFocusInWindow();
    }

    // Tab description builder
    final String describeTab() {
        // Builds a description from a fixed prefix, a title section, at most one section chosen by
        // the selected tab, and a fixed suffix. Branches are tried in order, and each needs a key
        // present in tabIndices and the selected index equal to a stored tab index. When none
        // matches, only the prefix, title part and suffix remain. It reads tabs, so it is only
        // usable after the constructor has created them.
        String title = strings[21];
        String text = strings[98] + strings[45];
        if (title != null) {
            text += strings[178] + title + strings[60];
        }

        // Every appended section is assembled from table entries, with the same entry repeated
        // between items.
        if (tabIndices.containsKey(strings[95])
                && tabs.getSelectedIndex() == tabIndices.get(strings[65]).intValue()) {
            text += strings[137] + strings[111] + strings[41] + strings[138] + strings[26] + strings[13]
                    + strings[123] + strings[204] + strings[168] + strings[13] + strings[123] + strings[136]
                    + strings[36] + strings[125] + strings[123] + strings[153] + strings[91] + strings[123]
                    + strings[205] + strings[154] + strings[155] + strings[123];
        } else if (tabIndices.containsKey(strings[66])
                && tabs.getSelectedIndex() == tabIndices.get(strings[87]).intValue()) {
            text += strings[133] + strings[13] + strings[123] + strings[20] + strings[10] + strings[13]
                    + strings[123] + strings[195] + strings[176] + strings[179] + strings[123] + strings[102]
                    + strings[130] + strings[123];
        } else if (tabIndices.containsKey(strings[197])
                && tabs.getSelectedIndex() == tabIndices.get(strings[93]).intValue()) {
            text += strings[67] + strings[0] + strings[123] + strings[134] + strings[51] + strings[123];
        } else if (tabIndices.containsKey(strings[48])
                && tabs.getSelectedIndex() == tabIndices.get(strings[70]).intValue()) {
            text += strings[89] + strings[119] + strings[123] + strings[112] + strings[115] + strings[123];
        } else if (tabIndices.containsKey(strings[86])
                && tabs.getSelectedIndex() == tabIndices.get(strings[188]).intValue()) {
            text += strings[108] + strings[34] + strings[123];
        } else if (tabIndices.containsKey(strings[99])
                && tabs.getSelectedIndex() == tabIndices.get(strings[7]).intValue()) {
            text += strings[150] + strings[38] + strings[123] + strings[190] + strings[128] + strings[123]
                    + strings[81] + strings[54] + strings[123];
        } else if (tabIndices.containsKey(strings[113])
                && tabs.getSelectedIndex() == tabIndices.get(strings[141]).intValue()) {
            text += strings[172] + strings[6] + strings[123] + strings[159] + strings[145] + strings[123]
                    + strings[72] + strings[163] + strings[123];
        } else if (tabIndices.containsKey(strings[201])
                && tabs.getSelectedIndex() == tabIndices.get(strings[181]).intValue()) {
            text += strings[71] + strings[49] + strings[123] + strings[144] + strings[166] + strings[123]
                    + strings[79] + strings[164] + strings[123] + strings[90] + strings[30] + strings[123]
                    + strings[116] + strings[8] + strings[123];
        } else if (tabIndices.containsKey(strings[110])
                && tabs.getSelectedIndex() == tabIndices.get(strings[142]).intValue()) {
            text += strings[1] + strings[75] + strings[123];
        } else if (tabIndices.containsKey(strings[196])
                && tabs.getSelectedIndex() == tabIndices.get(strings[82]).intValue()) {
            text += strings[189] + strings[94] + strings[123];
        }

        // Both suffix entries are appended in every case, whichever branch ran.
        return text + strings[139] + strings[104];
    }

    // Custom toolbar — not floatable
    private JToolBar createToolBar() {
        // A horizontal bar that cannot be dragged out of the frame.
        JToolBar bar = new JToolBar(JToolBar.HORIZONTAL);
        bar.setFloatable(false);

        // Always-on-top toggle
        Translator topTranslator = new Translator(strings[43]);
        // A toggle whose state starts from the frame's current always-on-top setting; its action
        // receives this frame twice.
        alwaysOnTopButton = ButtonFactory.createToggle(
                null,
                strings[84],
                strings[19],
                strings[124],
                strings[59],
                strings[42],
                null,
                new AlwaysOnTopAction(this, "", this),
                topTranslator, 32
        );
        alwaysOnTopButton.setSelected(this.isAlwaysOnTop());
        bar.add(alwaysOnTopButton);

        // Disabled spacer button
        JButton spacer = ButtonFactory.createButton(
                Translator.DEFAULT,
                "",
                "",
                "",
                "",
                "",
                "",
                null,
                null, 32
        );
        // An empty, disabled button placed second, as spacing between the toggle and the action
        // buttons.
        spacer.setEnabled(false);
        bar.add(spacer);

        // Show, open, print, help and zoom buttons appear only in the full edition; export, save
        // and refresh unless the edition is read-only; undo and redo only in the advanced edition;
        // link, follow and reset always. Each button takes its label from getSetting and its
        // tooltip from getSettingText on table keys.
        if (EditionGuard.isFull()) {
            // The label is passed in all four text slots of the factory call.
            String showText = getSetting(strings[184]);
            String showTip = getSettingText(strings[64]);
            Translator showTranslator = new Translator(strings[52]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    showText,
                    showText,
                    showText,
                    showText,
                    showTip,
                    null,
                    new ShowAction(this, "", this),
                    showTranslator, 32));
        }

        if (!EditionGuard.isReadOnly()) {
            String exportText = getSetting(strings[44]);
            String exportTip = getSettingText(strings[114]);
            Translator exportTranslator = new Translator(strings[85]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    exportText,
                    exportText,
                    exportText,
                    exportText,
                    exportTip,
                    null,
                    new ExportAction(this, "", this), exportTranslator,
                    32));
        }

        if (EditionGuard.isFull()) {
            String openText = getSetting(strings[140]);
            String openTip = getSettingText(strings[40]);
            Translator openTranslator = new Translator(strings[35]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    openText,
                    openText,
                    openText,
                    openText,
                    openTip,
                    null,
                    new OpenAction(this, "", this), openTranslator,
                    32));
        }

        if (EditionGuard.isFull()) {
            String printText = getSetting(strings[186]);
            String printTip = getSettingText(strings[127]);
            Translator printTranslator = new Translator(strings[63]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    printText,
                    printText,
                    printText,
                    printText,
                    printTip,
                    null,
                    new PrintAction(this, "", this), printTranslator,
                    32));
        }

        if (!EditionGuard.isReadOnly()) {
            String saveText = getSetting(strings[149]);
            String saveTip = getSettingText(strings[183]);
            Translator saveTranslator = new Translator(strings[160]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    saveText,
                    saveText,
                    saveText,
                    saveText,
                    saveTip,
                    null,
                    new SaveAction(this, "", this), saveTranslator,
                    32));
        }

        // Help button
        if (EditionGuard.isFull()) {
            String helpText = getSetting(strings[131]);
            String helpTip = getSettingText(strings[28]);
            Translator helpTranslator = new Translator(strings[80]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    helpText,
                    helpText,
                    helpText,
                    helpText,
                    helpTip,
                    null,
                    new HelpAction(this, ""), helpTranslator,
                    32));

            // Added in the same full-edition block as the help button, directly after it.
            String zoomText = getSetting(strings[37]);
            String zoomTip = getSettingText(strings[120]);
            Translator zoomTranslator = new Translator(strings[24]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    zoomText,
                    zoomText,
                    zoomText,
                    zoomText,
                    zoomTip,
                    null,
                    new ZoomAction(this, "", this), zoomTranslator,
                    32));
        }

        if (EditionGuard.isAdvanced()) {
            // Undo and redo read their labels and tooltips from the same key, so both show the
            // same text; only their translators and actions differ.
            String undoText = getSetting(strings[120]);
            String undoTip = getSettingText(strings[120]);
            Translator undoTranslator = new Translator(strings[152]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    undoText,
                    undoText,
                    undoText,
                    undoText,
                    undoTip,
                    null,
                    new UndoAction(this, "", this), undoTranslator,
                    32));

            String redoText = getSetting(strings[120]);
            String redoTip = getSettingText(strings[120]);
            Translator redoTranslator = new Translator(strings[174]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    redoText,
                    redoText,
                    redoText,
                    redoText,
                    redoTip,
                    null,
                    new RedoAction(this, "", this), redoTranslator,
                    32));
        }

        // Added in every edition, as are the follow and reset buttons below.
        String linkText = getSetting(strings[15]);
        String linkTip = getSettingText(strings[132]);
        Translator linkTranslator = new Translator(strings[177]);
        bar.add(ButtonFactory.createButton(
                Translator.DEFAULT,
                linkText,
                linkText,
                linkText,
                linkText,
                linkTip,
                null,
                new LinkAction(this, ""), linkTranslator,
                32));

        String followText = getSetting(strings[157]);
        String followTip = getSettingText(strings[17]);
        Translator followTranslator = new Translator(strings[170]);
        bar.add(ButtonFactory.createButton(
                Translator.DEFAULT,
                followText,
                followText,
                followText,
                followText,
                followTip,
                null,
                new FollowAction(this, ""), followTranslator,
                32));

        if (!EditionGuard.isReadOnly()) {
            String refreshText = getSetting(strings[148]);
            String refreshTip = getSettingText(strings[47]);
            Translator refreshTranslator = new Translator(strings[68]);
            bar.add(ButtonFactory.createButton(
                    Translator.DEFAULT,
                    refreshText,
                    refreshText,
                    refreshText,
                    refreshText,
                    refreshTip,
                    null,
                    new RefreshAction(this, "", this), refreshTranslator,
                    32));
        }

        String resetText = getSetting(strings[78]);
        String resetTip = getSettingText(strings[200]);
        Translator resetTranslator = new Translator(strings[158]);
        bar.add(ButtonFactory.createButton(
                Translator.DEFAULT,
                resetText,
                resetText,
                resetText,
                resetText,
                resetTip,
                null,
                new ResetAction(this, ""), resetTranslator,
                32));

        // Buttons appear left to right in the order they were added above.
        return bar;
    }

    // Button builder
    private static JButton createButton(String text, String tooltip, ActionListener action) {
        // A plain JButton with text, a tooltip and one listener; unlike the ButtonFactory calls it
        // sets no icon or translator.
        JButton button = new JButton(text);
        button.setToolTipText(tooltip);
        button.addActionListener(action);
        return button;
    }

    // Settings application
    private boolean applySetting(String setting) {
        // The controller applies the setting first, and the view is refreshed only when the page
        // view exists. The controller's result is returned either way, so the refresh cannot
        // change it.
        boolean result = controller.applySetting(setting);

        if (pageView != null) {
            controller.refreshView(
                    PageView.viewStart,
                    PageView.viewEnd,
                    PageView.viewMin,
                    PageView.viewMax,
                    PageView.viewStep,
                    PageView.viewScale
            );
        }

        return result;
    }

    // File loading
    public boolean loadFile(@NonNull Config config) {
        // Locate the import file
        Path path = Paths.get(config.getDirectory(), strings[187]);
        File file = path.toFile();

        // A missing file is logged at debug level and reported as false without opening anything.
        if (!file.exists()) {
            Log.LOGGER.debug(strings[117] + file.getAbsolutePath());
            return false;
        }

        // try-with-resources closes the stream whether loading succeeds or throws.
        try (FileInputStream stream = new FileInputStream(path.toFile())) {
            Reader reader = new Reader(stream);

            // Load only when the page view exists
            if (pageView != null) {
                Sizes sizes = Sizes.getInstance();
                // A named size preset is selected before loading.
                sizes.select(sizes.find(strings[73]));

                // The configuration's options are passed through, with null for the second
                // argument.
                loaded = controller.load(reader, null, config.getOptions());

                // The page is refreshed after every load call that returns normally, whatever the
                // result it reported.
                controller.refreshView(
                        PageView.viewStart,
                        PageView.viewEnd,
                        PageView.viewMin,
                        PageView.viewMax,
                        PageView.viewStep,
                        PageView.viewScale
                );

            }
        } catch (Exception e) {
            // Any exception from reading, loading or refreshing is logged at error level with its
            // description and turned into false. loaded keeps its previous value if load itself
            // threw.
            Log.LOGGER.error(strings[199] + Log.describe(e));

            return false;
        }

        // True means the file existed and nothing threw, not that controller.load succeeded; that
        // outcome is held in loaded.
        return true;
    }

    // Timer events
    @Override
    public void onClockTick(Event2 event) {

        // Update timestamp
        Calendar calendar = controller.getCalendar();
        // Copies the controller's date and time field by field into the page view's calendar.
        // Calendar months are zero-based in both, so the value passes straight through, and set
        // leaves the page calendar's milliseconds unchanged. Unlike onClockSync, there is no
        // fallback when the controller returns no calendar.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        pageView.getCalendar().set(year, month, day, hour, minute, second);

        // The content height can change with the time, so it is recomputed and applied as the
        // preferred height at the frame's current width.
        int pageHeight = pageView.computeHeight();
        Dimension pageSize = new Dimension(getWidth(), pageHeight);

        // Reapply scroll step
        mainScroll.getVerticalScrollBar()
                .setUnitIncrement(scrollIncrement);

        // Resize page
        pageView.setPreferredSize(pageSize);
        // revalidate makes the enclosing scroll pane lay out again, so its scroll range follows
        // the new preferred size.
        pageView.revalidate();
    }

    /**
     * Ignored, as is every other empty clock callback below.
     */
    @Override
    public void onClockStop(Event2 event) {
    }

    @Override
    public void onClockReset(Event2 event) {
    }

    @Override
    public void onClockIdle(Event2 event) {
    }

    @Override
    public void onClockBusy(Event2 event) {
    }

    @Override
    public void onClockWait(Event2 event) {
    }

    @Override
    public void onClockResume(Event2 event) {
    }

    @Override
    public void onClockTrim(Event2 event) {
    }

    /**
     * Does the same as onClockTick, except that a missing controller calendar falls back to the
     * current time.
     */
    @Override
    public void onClockSync(Event2 event) {

        // Update timestamp
        Calendar calendar = controller.getCalendar();
        if (calendar == null) {
            // Calendar.getInstance gives the current time in the default time zone and locale.
            calendar = Calendar.getInstance();
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        pageView.getCalendar().set(year, month, day, hour, minute, second);

        int pageHeight = pageView.computeHeight();
        Dimension pageSize = new Dimension(getWidth(), pageHeight);

        // Reapply scroll step
        mainScroll.getVerticalScrollBar()
                .setUnitIncrement(scrollIncrement);

        // Resize page
        pageView.setPreferredSize(pageSize);
        pageView.revalidate();
    }

    @Override
    public void onClockPause(Event2 event) {
    }

    @Override
    public void onClockStart(Event2 event) {
    }

    @Override
    public void onClockLock(Event2 event) {
    }

    @Override
    public void onClockUnlock(Event2 event) {
    }

    @Override
    public void onClockFlush(Event2 event) {
    }

    @Override
    public void onClockCancel(Event2 event) {
    }

    @Override
    public void onClockRename(Event2 event) {
    }

    @Override
    public void onClockReorder(Event2 event) {
    }

    @Override
    public void onClockShown(Event2 event) {
    }

    @Override
    public void onClockHidden(Event2 event) {
    }

    @Override
    public void onClockFocus(Event2 event) {
    }

    @Override
    public void onClockBlur(Event2 event) {
    }

    @Override
    public void onClockSkip(Event2 event) {
    }

    @Override
    public void onClockFail(Event2 event) {
    }

    /**
     * Item hover and press events are ignored.
     */
    @Override
    public void onItemHover(ItemEvent event) {
    }

    @Override
    public void onItemPress(ItemEvent event) {
    }

    // Selection events

    @Override
    public void onSelectionTick(SelectionEvent event) {
    }

    /**
     * Toggle ticks are ignored, like selection ticks and hovers.
     */
    @Override
    public void onToggleTick(ToggleEvent event) {
    }

    @Override
    public void onSelectionChanged(SelectionEvent event) {
        // The configuration is looked up under a fixed table key; a value of another type would
        // throw ClassCastException here.
        Config config = (Config) event.getProperties().get(strings[31]);

        // Selections that carry no configuration are ignored. For the rest, loadFile's result is
        // not checked here.
        if (config == null) {
            return;
        }

        // Load files from selection
        loadFile(config);
    }

    @Override
    public void onSelectionHover(SelectionEvent event) {
    }

    // Actions

    public static void handleAction(Document3 event) {

        // Check for an active session
        Session2 session = Session2.getInstance();
        // Without an active session, no event is handled.
        if (session == null) {
            return;
        }

        // Click events are remembered before the target check, so they are recorded even when
        // there is no target to handle them.
        if (event instanceof ClickEvent) {

            session.remember((Event3) event);

            if (session.getTarget() == null) {
                return;
            }

            // The click is handled against the session's current target, with null passed as the
            // third argument.
            session.handle((ClickEvent) event, session.getTarget(), null);
            return;
        } else if (event instanceof Instance) {

            // Instance events are handled only when there is a target and are not remembered. Any
            // other event type falls through and is ignored.
            if (session.getTarget() == null) {
                return;
            }

            session.handle((Instance) event, session.getTarget());
            return;
        }

    }
}
