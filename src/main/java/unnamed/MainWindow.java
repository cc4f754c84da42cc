/*
 * A Swing frame that lets the user pick an input folder, scans records from it in the background,
 * can narrow them by a name prefix, and then either runs them through a batch worker or matches
 * them against image files in an output folder. The constructor builds nested MigLayout panels and
 * wires listeners, and most of those listeners lead into updateState. updateState either rescans
 * the input (startTask, then StartTask, then loadItems on the event thread) or runs the action of
 * the selected mode. The loaded items list, filteredItems, currentDirectory and the running flag
 * are shared by these callbacks. Start hands a list to a BatchRunner thread together with a
 * callback that runs processItem on a record. processItem moves renderer output files into place,
 * writes derived images and sets attributes on the record.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import image.Bitmap;
import image.BitmapSaver;
import image.ColorType;

import pipeline.NonNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultCaret;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Logger;

/**
 * main stores the one shown frame in the static instance field, and chooseFile and the Exit
 * handler dereference that field.
 */
public class MainWindow extends JFrame {

  private static final long serialVersionUID = 1L;
  /**
   * Lookup table for the labels, font names, layout constraints and property keys used below, read
   * by index and filled once by the static initializer.
   */
  private static final String[] strings;

  static {
    // The highest index read below is 164, so 165 slots cover every lookup.
    String[] table = new String[165];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0015';
    int pos = -1;
    int key = 105;
    boolean secondPart = false;
    java.util.Arrays.fill(table, "");
    // Each pass decodes the chunk of chunkLength characters that starts just after pos. The loop
    // runs only when the first data string has characters.
    if (dataLength > 0) while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      // XOR each character with the key and a rotating mask
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 96;
            break;
          case 1:
            mask = 127;
            break;
          case 2:
            mask = 123;
            break;
          case 3:
            mask = 117;
            break;
          case 4:
            mask = 74;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 107;
            break;
        }
        // Each character is XORed with key ^ mask, and mask cycles through seven constants by
        // position in the chunk; for example, index 8 uses the case-1 constant because 8 % 7 = 1.
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Chunks are stored in decoding order across both data strings, so a string's table index is
      // its chunk position.
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      // While data remains, the character at pos gives the next chunk's length, and the pos++ at
      // the top of the loop steps past it.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // Once the first string is used up, the loop switches once to a second string with its own
      // starting chunk length and key. It stops when that string is used up too.
      if (secondPart)
        break;
      secondPart = true;
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u001f';
      pos = -1;
      key = 19;
    }
    strings = table;
  }

  /**
   * Assigned only in main, after the constructor returns.
   */
  private static MainWindow instance;
  /**
   * Records from the last completed scan, set by loadItems on the event thread; null until a scan
   * has finished.
   */
  private List<Document2> items = null;
  /**
   * Records whose upper-cased names start with the filter text. Rebuilt by the Apply button, and
   * by loadItems while a filter is applied.
   */
  private List<Document2> filteredItems = null;
  private static final String TAG = strings[53];
  /**
   * Folder behind items. loadPathEntries compares the input field with it, and browseInput opens
   * the chooser there.
   */
  File currentDirectory = null;
  static String extension = strings[47];
  /**
   * waitForTasks divides by this when it computes the progress percentage.
   */
  int totalCount = 0;
  private JButton searchButton;
  private JButton browseButton;
  private JButton clearLogButton;
  JButton startButton;
  private JButton exitButton;
  JProgressBar progressBar;
  private JTextField inputPathField;
  JTextField outputPathField;
  JTextField suffixField;
  /**
   * Created in main only after the frame exists, so the browse handlers need main to have
   * finished.
   */
  private static FileChooser fileChooser;
  private JLabel infoLabel;
  private JLabel scaleLabel;
  JLabel progressLabel;
  private JPanel optionsPanel;
  JRadioButton singleModeButton;
  JRadioButton fileModeButton;
  JRadioButton batchModeButton;
  JLabel statusLabel;
  private JLabel widthLabel;
  private JLabel heightLabel;
  JSpinner zoomSpinner;
  JCheckBox subfolderCheck;
  JCheckBox dryRunCheck;
  JCheckBox keepOriginalCheck;
  private JScrollPane logScroll;
  private JTextArea logArea;
  private JPanel sizePanel;
  private JPanel modePanel;
  private JPanel filePanel;
  private JPanel batchPanel;

  private final ButtonGroup modeGroup;
  private JPanel logPanel;
  private JPanel inputPanel;
  private JCheckBox filterCheck;
  private JTextField filterField;
  JButton applyFilterButton;
  JLabel filterResultLabel;
  private JLabel filterLabel;
  private JLabel sizeLabel;
  private JLabel fileLabel;
  private JLabel countLabel;

  JSpinner widthSpinner;
  JSpinner countSpinner;
  JSpinner scaleSpinner;
  private JLabel zoomLabel;

  /**
   * Set by startTask until StartTask's event-thread callback clears it; also cleared by
   * waitForTasks once all futures are done.
   */
  boolean running;
  /**
   * Result of the last loadItems: true only when the scan returned at least one record.
   */
  boolean valid;
  private static final FileFilter imageFilter = new ImageFileFilter();
  static final ExecutorService executor = Executors.newFixedThreadPool(1);
  /**
   * Forwards to log(). runBatch hands it to processItem, so per-record messages reach the log
   * area.
   */
  Consumer<String> logger;

  private JPanel subOptionsPanel;
  JCheckBox alphaCheck;
  JSpinner minValueSpinner;
  private JLabel minValueLabel;
  private JLabel maxValueLabel;
  JSpinner maxValueSpinner;
  private JPanel rangePanel;
  JCheckBox keepAspectCheck;

  private JPanel copyPanel;
  JRadioButton copyModeButton;
  private JLabel copyLabel;
  private JTextField threadsField;
  JComboBox formatCombo;
  private JLabel formatLabel;

  /**
   * Create the frame.
   */
  public MainWindow() {

    int[] flags = Flags3.get();
    this.modeGroup = new ButtonGroup();
    this.running = false;
    // log() checks logArea for null, so messages sent before the log area is built go only to
    // Log.logger.
    this.logger = s -> log(s);

    // Window common options
    setIconImage(Toolkit.getDefaultToolkit()
        .getImage(MainWindow.class.getResource(strings[26])));

    // The theme properties are applied before UIManager installs the look and feel. A failure in
    // either step is only logged at debug level, and the previous look and feel stays.
    Properties props = new Properties();
    props.put(strings[18], "");
    props.put(strings[123], strings[4]);
    props.put(strings[48], strings[28]);
    props.put(strings[115], strings[28]);
    props.put(strings[144], strings[33]);
    props.put(strings[46], strings[57]);
    props.put(strings[140], strings[49]);

    try {
      AluminiumLookAndFeel.setTheme(props);
      UIManager.setLookAndFeel(strings[73]);
    } catch (Exception e) {
      Log.logger.debug(Log.stackTraceString(e));
    }

    setTitle(strings[118]);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    getContentPane().setLayout(new MigLayout("",
        strings[58], strings[113]));

    // Input panel
    inputPanel = new JPanel();
    inputPanel.setLayout(new MigLayout("",
        strings[60], strings[114]));
    // A drop on the panel goes to onFilesDropped, which fills both path fields from the first file
    // and rescans.
    new DropHandler(inputPanel, new RootDropListener(this));
    getContentPane().add(inputPanel, strings[79]);

    var inputLabel = new JLabel(strings[145]);
    inputPanel.add(inputLabel, strings[36]);

    this.statusLabel = new JLabel(strings[83]);
    inputPanel.add(statusLabel, strings[105]);
    this.statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
    this.statusLabel.setFont(new Font(strings[142], Font.BOLD, 12));
    this.statusLabel.setForeground(Color.DARK_GRAY);

    this.inputPathField = new JTextField();
    inputPanel.add(inputPathField, strings[77]);
    inputPathField.setFont(new Font(strings[119], Font.PLAIN, 10));
    inputPathField.addKeyListener(new KeyEnableListener(this));
    this.inputPathField.setColumns(10);
    new DropHandler(inputPathField, new TextDropListener(this));

    searchButton = new JButton(strings[99]);
    searchButton.addActionListener((e) -> browseInput());
    inputPanel.add(searchButton, strings[153]);

    filterCheck = new JCheckBox(strings[112]);
    // The four filter controls are visible only while this box is ticked; their initial visibility
    // is synced once further down.
    filterCheck.addActionListener((e) -> {
      filterField.setVisible(filterCheck.isSelected());
      applyFilterButton.setVisible(filterCheck.isSelected());
      filterResultLabel.setVisible(filterCheck.isSelected());
      filterLabel.setVisible(filterCheck.isSelected());
    });
    inputPanel.add(filterCheck, strings[32]);

    formatLabel = new JLabel(strings[100]);
    inputPanel.add(formatLabel, strings[92]);

    formatCombo = new JComboBox();
    // The listener is attached before the model is set. setSelectedIndex(2) then fires a SELECTED
    // item event that reaches updateState(1), which returns at once because singleModeButton does
    // not exist yet.
    formatCombo.addItemListener(new FormatItemListener(this));

    // Selecting index 2 requires ReadMode to declare at least three constants.
    formatCombo.setModel(new DefaultComboBoxModel(ReadMode.values()));
    formatCombo.setSelectedIndex(2);
    inputPanel.add(formatCombo, strings[55]);

    filterLabel = new JLabel(strings[161]);
    inputPanel.add(filterLabel, strings[74]);

    this.subfolderCheck = new JCheckBox(strings[93]);
    inputPanel.add(subfolderCheck, strings[86]);
    subfolderCheck.setSelected(true);
    // Unticking subfolders disables and clears the dry-run box. Ticking it again re-enables the
    // box but leaves it cleared.
    subfolderCheck.addActionListener((e) -> {
      dryRunCheck.setEnabled(subfolderCheck.isSelected());
      dryRunCheck.setSelected(false);
    });

    this.dryRunCheck = new JCheckBox(strings[126]);
    inputPanel.add(dryRunCheck, strings[25]);
    dryRunCheck.setEnabled(true);
    dryRunCheck.setSelected(false);

    filterField = new JTextField();
    filterField.addKeyListener(new KeyLabelResetListener(this));
    filterField.setFont(new Font(strings[119], Font.BOLD, 12));
    filterField.setHorizontalAlignment(SwingConstants.CENTER);
    inputPanel.add(filterField, strings[7]);
    filterField.setColumns(10);

    filterResultLabel = new JLabel(strings[103]);
    filterResultLabel.setFont(new Font(strings[119], Font.PLAIN, 11));
    inputPanel.add(filterResultLabel, strings[43]);

    applyFilterButton = new JButton(strings[8]);
    applyFilterButton.addActionListener((e) -> {
      // Matching compares upper-cased name prefixes; for example, filter text "ab" matches "ABC"
      // and "abd" but not "xab". Disabling the button marks the filter as applied, and both Start
      // and loadItems test that disabled state.
      this.filteredItems = filterByName(this.items, filterField.getText().toUpperCase());

      applyFilterButton.setEnabled(false);
      filterResultLabel.setText(strings[52] + this.filteredItems.size());
      filterResultLabel.setFont(new Font(strings[119], Font.BOLD, 11));
    });
    inputPanel.add(applyFilterButton, strings[141]);

    applyFilterButton.setVisible(filterCheck.isSelected());
    filterResultLabel.setVisible(filterCheck.isSelected());
    filterField.setVisible(filterCheck.isSelected());
    filterLabel.setVisible(filterCheck.isSelected());

    optionsPanel = new JPanel();
    getContentPane().add(optionsPanel, strings[6]);
    optionsPanel.setLayout(new MigLayout("",
        strings[31], strings[91]));

    // The float arguments widen to the double constructor, so the spinner holds Double values from
    // 0.1 to 2.0 in steps of 0.1, starting near 1.1.
    final var zoomSpinnerModel = new SpinnerNumberModel(1.1f, 0.1, 2.0, 0.1f);

    // The labelled block only groups the single-mode widgets; nothing breaks out of it.
    groupmodePanel:
    {
      this.modePanel = new JPanel();
      modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      optionsPanel.add(modePanel, strings[34]);
      modePanel.setLayout(new MigLayout(strings[13],
          strings[23], strings[70]));

      singleModeButton = new JRadioButton(strings[69]);

      // Each mode button re-enables the mode and file panels for the new selection, then runs that
      // mode's action through updateState(0).
      singleModeButton.addActionListener((e) -> {
        setPanelsEnabled(true);
        updateState(0);
      });
      modeGroup.add(singleModeButton);
      modePanel.add(singleModeButton, strings[157]);

      this.sizePanel = new JPanel();
      modePanel.add(sizePanel, strings[16]);
      sizePanel.setLayout(new MigLayout("",
          strings[128], strings[88]));

      this.keepAspectCheck = new JCheckBox(strings[45]);
      keepAspectCheck.setSelected(true);
      sizePanel.add(keepAspectCheck, strings[136]);
      widthLabel = new JLabel(strings[120]);

      sizePanel.add(widthLabel, strings[80]);

      countSpinner = new JSpinner();
      countSpinner.setModel(new SpinnerNumberModel(1, 1, 50, 1));
      countSpinner.setToolTipText(strings[163]);
      sizePanel.add(countSpinner, strings[10]);

      sizePanel.add(infoLabel = new JLabel(""), strings[108]);
      sizePanel.add(sizeLabel = new JLabel(strings[9]), strings[84]);
      widthSpinner = new JSpinner();
      widthSpinner.setToolTipText(strings[104]);
      widthSpinner.setModel(new SpinnerNumberModel(4, 1, 50, 1));
      sizePanel.add(widthSpinner, strings[127]);
      sizePanel.add(zoomLabel = new JLabel(strings[76]), strings[137]);
      sizePanel.add(heightLabel = new JLabel(strings[130]), strings[155]);
      zoomSpinner = new JSpinner();
      sizePanel.add(zoomSpinner, strings[143]);
      zoomSpinner.setModel(zoomSpinnerModel);
    }

    filePanel = new JPanel();
    filePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    optionsPanel.add(filePanel, strings[146]);

    fileModeButton = new JRadioButton(strings[124]);
    fileModeButton.addActionListener((e) -> {
      setPanelsEnabled(true);
      updateState(0);
    });
    filePanel.setLayout(new MigLayout(strings[41],
        strings[29],
        strings[97]
    ));

    modeGroup.add(fileModeButton);
    filePanel.add(fileModeButton, strings[148]);
    fileLabel = new JLabel(strings[149]);
    filePanel.add(fileLabel, strings[78]);
    this.outputPathField = new JTextField("");
    filePanel.add(outputPathField, strings[40]);
    browseButton = new JButton(strings[106]);

    browseButton.addActionListener((e) -> {
      browseOutput();
    });
    this.outputPathField.setFont(new Font(strings[119], Font.PLAIN, 10));
    // Pressing Enter in the output path runs the selected mode's action. In file mode that matches
    // the images there against the loaded records.
    this.outputPathField.addKeyListener(new SuffixKeyListener(this));
    filePanel.add(browseButton, strings[61]);
    countLabel = new JLabel(strings[150]);
    filePanel.add(countLabel, strings[3]);

    filePanel.add(new JLabel(strings[11]), strings[72]);
    // processFiles appends this to each record id when matching base names; for example, id 42
    // with suffix _x matches 42_x.png.
    this.suffixField = new JTextField(strings[121]);
    filePanel.add(suffixField, strings[116]);
    suffixField.setFont(new Font(strings[119], Font.PLAIN, 10));
    keepOriginalCheck = new JCheckBox(strings[67]);
    filePanel.add(keepOriginalCheck, strings[164]);
    keepOriginalCheck.setSelected(true);
    scaleSpinner = new JSpinner();
    // Runs from 0 to 20 in whole steps, starting at 1.0.
    scaleSpinner.setModel(new SpinnerNumberModel(1.0, 0, 20.0, 1.0));
    scaleSpinner.setToolTipText(strings[2]);
    filePanel.add(scaleSpinner, strings[0]);
    scaleLabel = new JLabel(strings[87]);
    filePanel.add(scaleLabel, strings[90]);

    batchPanel = new JPanel();
    batchPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    optionsPanel.add(batchPanel, strings[151]);

    this.batchModeButton = new JRadioButton(strings[133]);
    batchModeButton.addActionListener((e) -> {

      setPanelsEnabled(true);
      updateState(0);
    });
    batchPanel.setLayout(new MigLayout(strings[41],
        strings[101], strings[14]));
    modeGroup.add(batchModeButton);
    batchPanel.add(batchModeButton, strings[64]);

    JPanel progressPanel = new JPanel();
    getContentPane().add(progressPanel, strings[102]);
    progressPanel.setLayout(new MigLayout("",
        strings[71],
        strings[42]
    ));
    progressLabel = new JLabel("");
    progressPanel.add(progressLabel, strings[1]);

    progressBar = new JProgressBar(0, 1000);
    progressPanel.add(progressBar, strings[146]);

    this.logPanel = new JPanel();
    getContentPane().add(logPanel, strings[154]);
    logPanel.setLayout(
        new MigLayout(strings[41], strings[30], strings[131]));

    this.logArea = new JTextArea();
    logArea.setFont(new Font(strings[12], Font.PLAIN, 11));
    logArea.setLineWrap(true);
    DefaultCaret caret = (DefaultCaret)logArea.getCaret();
    // ALWAYS_UPDATE moves the caret to the end on every append, even from threads other than the
    // event thread, so the log scrolls to the newest line.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

    logScroll = new javax.swing.JScrollPane(logArea);

    logPanel.add(logScroll, strings[34]);

    JPanel buttonPanel = new javax.swing.JPanel();
    getContentPane().add(buttonPanel, strings[94]);
    buttonPanel.setLayout(new MigLayout(strings[41],
        strings[71],
        strings[19]));

    clearLogButton = new JButton(strings[96]);
    clearLogButton.addActionListener((e) -> clearLog());

    buttonPanel.add(clearLogButton, strings[62]);
    startButton = new JButton(strings[20]);
    // When the filter is applied (box ticked and Apply disabled), the filtered list is run. If
    // actionFlags is null that is the only run; otherwise the full list is started as well.
    startButton.addActionListener((e) -> {
      int[] actionFlags = Flags3.get();

      if (filterCheck.isSelected() && !applyFilterButton.isEnabled()) {
        runBatch(this.filteredItems);
        if (actionFlags == null)
          return;
      }
      runBatch(this.items);
    });
    buttonPanel.add(startButton, strings[117]);

    exitButton = new JButton(strings[107]);
    // Uses the static instance, so it relies on main having assigned it.
    exitButton.addActionListener((e) -> {
      MainWindow.instance.setVisible(false);
      MainWindow.instance.dispose();
      System.exit(0);
    });

    buttonPanel.add(exitButton, strings[59]);
    pack();

    setLocationRelativeTo(null);
    // The options start disabled; the updateState(1) call at the end of the constructor enables
    // them again. setSelected does not fire action listeners, so single mode is selected without
    // running its action.
    PanelUtil.setEnabledTree(optionsPanel, false, null);
    singleModeButton.setSelected(true);

    subOptionsPanel = new JPanel();
    modePanel.add(subOptionsPanel, strings[160]);
    subOptionsPanel.setLayout(
        new MigLayout("", strings[71], strings[35]));
    alphaCheck = new JCheckBox(strings[17]);
    subOptionsPanel.add(alphaCheck, strings[1]);

    rangePanel = new JPanel();
    subOptionsPanel.add(rangePanel, strings[146]);
    rangePanel.setLayout(
        new MigLayout("", strings[81], strings[152]));
    minValueLabel = new JLabel(strings[147]);

    rangePanel.add(minValueLabel, strings[1]);
    minValueSpinner = new JSpinner();

    rangePanel.add(minValueSpinner, strings[21]);
    minValueSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
    maxValueLabel = new JLabel(strings[37]);

    rangePanel.add(maxValueLabel, strings[66]);
    maxValueSpinner = new JSpinner();

    rangePanel.add(maxValueSpinner, strings[109]);
    // The upper bound starts at 245, inside the 0 to 255 range shared with the lower bound.
    maxValueSpinner.setModel(new SpinnerNumberModel(245, 0, 255, 1));

    copyPanel = new JPanel();
    copyPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    optionsPanel.add(copyPanel, strings[156]);
    copyPanel.setLayout(
        new MigLayout(strings[41], strings[22], strings[152]));

    copyModeButton = new JRadioButton(strings[138]);
    modeGroup.add(copyModeButton);
    // Unlike the other mode buttons, copy mode does not call setPanelsEnabled, so the mode and
    // file panels keep their current enabled state.
    copyModeButton.addActionListener((e) -> {
      updateState(0);
    });

    copyPanel.add(copyModeButton, strings[34]);
    copyLabel = new JLabel(strings[158]);
    copyPanel.add(copyLabel, strings[5]);

    threadsField = new JTextField("");
    threadsField.setFont(new Font(strings[119], Font.PLAIN, 10));
    copyPanel.add(threadsField, strings[110]);
    // The frame is shown here and again in main. updateState(1) then starts a scan of whatever the
    // input field holds.
    this.setVisible(true);
    updateState(1);

    if (flags != null)
      Registry2.touch("");
  }

  /**
   * Refreshes the controls; state 0 runs the action of the selected mode,
   * any other state rescans the input and enables the options.
   */
  private void updateState(int state) {
    int[] flags = Flags3.get();

    boolean enabled = false;
    int[] fs = flags;
    if (running) {
    }
    // Guards against listeners that fire during construction, before the mode buttons exist.
    if (singleModeButton == null)
      return;
    done:
    {
      // With state 0 the modes are checked in the order single, file, batch, copy. When fs is
      // null, the first selected mode sets enabled and jumps straight to the Start button update,
      // leaving the option panels alone.
      if (state == 0) {
        if (singleModeButton.isSelected()) {
          // Single mode restarts the scan, and Start is enabled at once, before the scan finishes.
          enabled = startTask();
          if (fs == null)
            break done;
        }
        if (fileModeButton.isSelected()) {
          // File mode enables Start only if at least one record found its image file.
          enabled = (processFiles() > 0);
          if (fs == null)
            break done;
        }
        if (batchModeButton.isSelected()) {
          enabled = true;
          if (fs == null)
            break done;
        }
        if (copyModeButton.isSelected()) {
          enabled = true;
          if (fs == null)
            break done;
        }
        // Reached with no mode selected: the options are disabled and, when fs is null, Start
        // stays disabled.
        PanelUtil.setEnabledTree(optionsPanel, false, null);
        if (fs == null)
          break done;
      }
      // The rescan path starts a background scan and enables the whole options panel. It then
      // narrows the mode and file panels to the selected mode.
      enabled = true;
      startTask();
      PanelUtil.setEnabledTree(optionsPanel, enabled, null);
      setPanelsEnabled(enabled);
    }
    startButton.setEnabled(enabled);
  }

  /**
   * Each panel is enabled only when enabled is true and its own radio button is selected; the
   * batch and copy panels are not touched here.
   */
  private void setPanelsEnabled(boolean enabled) {
    PanelUtil.setEnabledTree(modePanel, singleModeButton.isSelected() && enabled,
        JRadioButton.class);
    PanelUtil.setEnabledTree(filePanel, fileModeButton.isSelected() && enabled,
        JRadioButton.class);
  }

  /**
   * Disabling affects only optionsPanel; enabling also reapplies the per-mode rule of
   * setPanelsEnabled.
   */
  private void setOptionsEnabled(boolean enabled) {
    PanelUtil.setEnabledTree(optionsPanel, enabled, null);
    if (enabled)
      setPanelsEnabled(enabled);
  }

  /**
   * Called on the event thread by StartTask. It stores the scan result and re-enables the input
   * panel, and it enables Start and the options only for a non-empty list. An applied filter is
   * rerun on the new records so that filteredItems matches them.
   */
  private boolean loadItems(ArrayList<Document2> iterator, File file) {
    items = iterator;
    currentDirectory = file;
    PanelUtil.setEnabledTree(inputPanel, true, null);
    startButton.setEnabled(!items.isEmpty());
    if (items.isEmpty())
      return false;
    PanelUtil.setEnabledTree(optionsPanel, true, null);
    setPanelsEnabled(true);
    if (filterCheck.isSelected() && !applyFilterButton.isEnabled())
      filteredItems = filterByName(items, filterField.getText().toUpperCase());
    return true;
  }

  /**
   * StartTask fills records on a new thread and passes them to loadItems. The orange status text
   * and the disabled input panel mark the scan until it completes. The method always returns true,
   * whatever the scan later finds.
   */
  private boolean startTask() {
    File file = new File(inputPathField.getText());
    ReadMode readMode = (ReadMode)formatCombo.getSelectedItem();
    ArrayList<Document2> records = new ArrayList<>();
    statusLabel.setText(strings[134]);
    statusLabel.setFont(new Font(strings[119], Font.BOLD, 12));
    statusLabel.setForeground(Color.ORANGE);
    PanelUtil.setEnabledTree(inputPanel, false, null);
    this.running = true;
    StartTask task = new StartTask(this, file, records, readMode);
    new Thread(task).start();
    return true;
  }

  /**
   * Lists the image files under the output folder and counts the records whose id plus suffix
   * equals a file's base name; for example, id 7 with suffix _a matches 7_a.jpg. Matched files
   * leave the candidate list, so each file matches at most one record. Unmatched records are
   * logged by id. Returns the match count, or 0 when no scan has loaded items.
   */
  private int processFiles() {
    int[] flags = Flags3.get();
    if (items == null)
      return 0;
    int status = 0;
    String path = this.outputPathField.getText();
    ArrayList<File> files = new ArrayList<>();

    File dir = new File(path);
    log(strings[54] + dir + strings[56]
        + inputPathField.getText());
    collectFiles(dir, files);
    List<Document2> missingFiles = new ArrayList<>(items);
    // Search by id name matching
    var itemIterator = items.iterator();

    boolean skipItemCheck = flags != null;
    while (skipItemCheck || itemIterator.hasNext()) {
      skipItemCheck = false;
      Document2 r = itemIterator.next();

      var fileIterator = files.iterator();
      boolean skipFileCheck = flags != null;
      while (skipFileCheck || fileIterator.hasNext()) {
        skipFileCheck = false;
        File f = fileIterator.next();

        // getBaseName drops the folder and the last extension, so 7_a.jpg becomes 7_a.
        if (FilenameUtils.getBaseName(f.getName()).equals(r.getId() + suffixField.getText())) {
          log(strings[135] + f.getAbsolutePath()
              + strings[65] + r.getPath());
          status++;

          // The file is removed through the iterator, so the list can shrink without a
          // ConcurrentModificationException. The record is removed from missingFiles with
          // List.remove(Object), which relies on Document2.equals.
          missingFiles.remove(r);
          fileIterator.remove();
          // When flags is null, the first match ends the search for this record.
          if (flags == null)
            break;
        }
      }
    }
    log(
        strings[139] + status + "" + items.size()
            + strings[122]);

    Iterator iterator = missingFiles.iterator();
    boolean skipMissingCheck = flags != null;
    while (skipMissingCheck || iterator.hasNext()) {
      skipMissingCheck = false;
      Document2 missingFile = (Document2)iterator.next();
      log(strings[129] + missingFile.getId() + "");
    }
    return status;
  }

  /**
   * Filters a list of records by name.
   *
   * @param records The list of records to filter.
   * @param filter The filter string.
   * @return The filtered list of records.
   */
  private static List<Document2> filterByName(List<Document2> records, String filter) {
    int[] flags = Flags3.get();

    List<Document2> filteredRecords = new ArrayList<>();
    int[] fs = flags;

    // A null record list yields an empty result. Only the names are upper-cased here, so callers
    // pass an upper-cased filter.
    if (records != null) {
      Iterator iterator = records.iterator();
      boolean skipCheck = fs != null;
      while (skipCheck || iterator.hasNext()) {
        skipCheck = false;
        Document2 r = (Document2)iterator.next();
        if (r.getName().toUpperCase().startsWith(filter)) {
          filteredRecords.add(r);
        }
      }
    }
    return filteredRecords;
  }

  /**
   * Only the first dropped file is used. An existing file fills both path fields and enables the
   * options, and a rescan follows even when the file is missing.
   */
  private void onFilesDropped(File[] files) {
    if (files.length > 0) {
      File file = files[0];
      if (file.exists()) {
        inputPathField.setText(file.getAbsolutePath());
        outputPathField.setText(file.getAbsolutePath());
        setOptionsEnabled(true);
      }
      updateState(1);
    }
  }

  /**
   * Opens at the last scanned folder when there is one. A chosen folder fills both path fields,
   * and the input is rescanned even if the dialog was cancelled.
   */
  private void browseInput() {
    if (currentDirectory != null) {
      fileChooser.setCurrentDirectory(currentDirectory);
    }
    fileChooser.setDialogTitle(strings[68]);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    File file = chooseFile(fileChooser);
    if (file != null) {
      inputPathField.setText(file.getAbsolutePath());
      outputPathField.setText(file.getAbsolutePath());
    }
    updateState(1);
  }

  /**
   * The chooser starts from the input folder through FileChooser.rememberDirectory. Cancelling
   * leaves the output field unchanged.
   */
  private void browseOutput() {
    fileChooser.setDialogTitle(strings[95]);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    FileChooser.rememberDirectory(new File(inputPathField.getText()));
    File file = chooseFile(fileChooser);
    if (file != null) {
      outputPathField.setText(file.getAbsolutePath());
    }
  }

  /**
   * On approval, returns the selection, or its parent folder when the chosen path does not exist.
   * Cancel or error yields null.
   */
  private File chooseFile(FileChooser fileChooser) {
    File selection = null;

    int returnValue = fileChooser.showOpenDialog(instance);
    instance.requestFocus();
    switch (returnValue) {
      case JFileChooser.APPROVE_OPTION: {
        if (fileChooser.getSelectedFile() != null) {
          if (MainWindow.fileChooser.getSelectedFile().exists()) {
            selection = fileChooser.getSelectedFile();
          } else {
            selection = new File(fileChooser.getSelectedFile().getParent());
          }
        }
        break;
      }
      default:
        break;
    }
    return selection;
  }

  /**
   * Recursively appends the entries that imageFilter accepts to the given list. A directory is
   * descended into unless its name contains the marker string, and it is itself added only when fs
   * is non-null. listFiles returns null for a non-folder or on an I/O error, which ends that
   * branch.
   */
  private void collectFiles(File root, ArrayList<File> iterator) {
    int[] flags = Flags3.get();

    File[] children = root.listFiles(imageFilter);
    int[] fs = flags;
    if (children != null) {
      int length = children.length;
      int i = 0;
      boolean skipCheck = fs != null;
      while (skipCheck || i < length) {
        skipCheck = false;
        File f = children[i];
        if (f.isDirectory()) {
          if (!f.getName().contains(strings[75])) {
            collectFiles(f, iterator);
            if (fs != null)
              iterator.add(f);
          }
        } else {
          iterator.add(f);
        }
        i++;
      }
    }
  }

  /**
   * An empty threads field means one thread, and non-numeric text throws NumberFormatException
   * inside this handler. Start stays disabled while the BatchRunner thread works on the list
   * through a callback that runs processItem with this window's logger.
   */
  private void runBatch(List<Document2> iterator) {
    startButton.setEnabled(false);
    String ts = threadsField.getText();
    int threads = ts.isEmpty() ? 1 : Integer.parseInt(ts);
    BatchRunner task = new BatchRunner(this, threads, d -> processItem(d, logger), iterator);
    new Thread(task).start();
  }

  /**
   * Sets the record's level and writes it through MetadataReader. A false result from the write is
   * only logged, and level + 1 is returned; an exception returns the unchanged level. For example,
   * level 3 gives 4 normally and 3 after an exception.
   */
  public static int setResolution(@NonNull Document2 d, int level) {
    try {
      d.setLevel(level);
      Path path = d.getPath();
      if (!MetadataReader.write(path, level)) {
        String message = strings[98] + path;
        Log.logger.error(message);
      }
    } catch (Exception e) {
      String message = strings[89]
          + e.getMessage();
      Log.logger.error(message);
      return level;
    }
    level += 1;
    return level;
  }

  /**
   * File.equals compares path strings, so a relative and an absolute spelling of the same folder
   * count as different.
   */
  boolean loadPathEntries() {
    return new File(inputPathField.getText()).equals(currentDirectory);
  }

  /**
   * The Void return lets this serve as a callback that must produce a value. The description goes
   * both to Log.logger and to the window log.
   */
  static Void reportErrorTo(MainWindow frame, Throwable t) {
    Log.logger.error(Log.describe(t));
    frame.log(Log.describe(t));
    return null;
  }

  /**
   * Passing null to setText empties the area.
   */
  final void clearLog() {
    logArea.setText(null);
  }

  /**
   * Waits for tasks to complete.
   *
   * @param before the list of futures to wait for.
   *
   */
  private void waitForTasks(List<Future<Boolean>> before) {
    // Polls every 500 ms and drops finished futures. Progress is the finished share in percent;
    // for example, 3 done out of 8 gives 37 after the int cast.
    do {
      before.removeIf(Future::isDone);
      int current = totalCount - before.size();
      int progress = (int)((float)current * 100.0f / (float)totalCount);
      progressLabel.setText(String.format(strings[38], current, totalCount));
      progressBar.setValue(progress);

      if (progress >= 100)
        log(strings[162]);
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        Log.logger.error(e.getMessage() + "\n" + Log.stackTraceString(e));
        Thread.currentThread().interrupt();
        log(strings[63]);
      }
    } while (!before.isEmpty());

    progressBar.setValue(100);
    this.running = false;
  }

  /**
   * Moves the renderer's newly written images from its output folder onto the record's expected
   * files. It then writes derived images into a folder named after the base name, and stamps
   * depth, colour type and a status attribute on the record. Returns false when the record has no
   * renderer or any step throws; otherwise true.
   */
  public static boolean processItem(@NonNull Document2 d, Consumer<String> logger) {

    final long ts = Calendar.getInstance().getTimeInMillis();
    String err;
    boolean status = true;

    int[] flags = Flags3.get();

    NameBuilder b = d.getNameBuilder();

    int[] fs = flags;

    ImageRenderer renderer = d.getRenderer();
    if (renderer == null) {
      Log.logger.error(strings[50] + d.getName());
      return false;
    }
    final String id = b.baseName();
    // Derived images go to a sibling of the record's path named by the base name; for example, a
    // record at /data/a/rec1 with base name R1 writes into /data/a/R1.
    Path outputPath = d.getPath().getParent().resolve(id);
    String name = b.prefix();
    String srcFile = d.getName();

    try {
      ColorType colorType = b.colorType();
      // A missing colour type falls back to UNDEFINED, so the attribute and the Bitmap conversions
      // below always receive a value.
      if (colorType == null)
        colorType = ColorType.UNDEFINED;
      String previewName = b.fileName(EditMode.PRIMARY, strings[125],
          ImageFormat.PNG);
      Path dir = renderer.getOutputDir();
      final Path path = dir.resolve(previewName);

      File f = path.toFile();

      File p = renderer.getFile(EditMode.PRIMARY).toFile();
      // Nothing is moved unless the primary image was produced; otherwise only the message after
      // this block is logged.
      if (f.exists()) {
        // Move each produced image over the renderer's file
        if (f.exists()) {
          // The existing target is deleted first because File.renameTo is platform-dependent and
          // may not replace an existing file. renameTo's boolean result is not checked.
          if (p.exists())
            Files.delete(p.toPath());
        }
        f.renameTo(p);
        File d1 = dir.resolve(b.fileName(EditMode.BASE,
            strings[85],
            ImageFormat.PNG)).toFile();
        File p1 = renderer.getFile(EditMode.BASE).toFile();
        if (d1.exists()) {
          if (p1.exists())
            Files.delete(p1.toPath());
        }

        // The channel image is handled only when the base image was produced. Without a base
        // image, the primary image is converted and saved together with a depth render instead.
        if (d1.exists()) {
          d1.renameTo(p1);
          File d2 = dir.resolve(b.fileName(EditMode.CHANNEL,
              strings[85],
              ImageFormat.PNG)).toFile();
          File p2 = renderer.getFile(EditMode.CHANNEL).toFile();
          if (d2.exists()) {
            if (p2.exists())
              Files.delete(p2.toPath());
          }
          if (d2.exists()) {
            d2.renameTo(p2);
            if (fs != null) {
              BitmapSaver.save(
                  Bitmap.fromImage(
                      ImageIO.read(p),
                      colorType),
                  renderer.render(null,
                      ChannelKind.DEPTH, ResolutionLevel.ORIG));
            }
          }
        } else {
          BitmapSaver.save(
              Bitmap.fromImage(
                  ImageIO.read(p),
                  colorType),
              renderer.render(null, ChannelKind.DEPTH,
                  ResolutionLevel.ORIG));
        }

        File d3 = dir.resolve(b.fileName(EditMode.PREVIEW,
            strings[85],
            ImageFormat.JPG)).toFile();
        File p3 = renderer.getFile(EditMode.PREVIEW).toFile();
        if (d3.exists()) {
          if (p3.exists())
            Files.delete(p3.toPath());
        }

        previewCopy:
        if (d3.exists()) {
          d3.renameTo(p3);
          File d4 = dir.resolve(b.fileName(EditMode.SMALL,
              strings[85],
              ImageFormat.JPG)).toFile();
          File p4 = renderer.getFile(EditMode.SMALL).toFile();
          if (d4.exists()) {
            if (p4.exists())
              Files.delete(p4.toPath());
          }

          if (d4.exists()) {
            d4.renameTo(p4);
            if (fs == null)
              break previewCopy;
          }
          IMGIO.write(ImageIO.read(
              p3), outputPath,
              name + strings[51],
              0);
        }

        File d5 = dir.resolve(b.fileName(EditMode.TILE,
            strings[85],
            ImageFormat.JPG)).toFile();
        File p5 = renderer.getFile(EditMode.TILE).toFile();
        if (d5.exists()) {
          if (p5.exists())
            Files.delete(p5.toPath());
        }

        tileCopy:
        if (d5.exists()) {
          d5.renameTo(p5);
          File d6 = dir.resolve(b.fileName(
              EditMode.RESULT,
              strings[85],
              ImageFormat.JPG)).toFile();
          File p6 = renderer.getFile(EditMode.RESULT).toFile();
          if (d6.exists()) {
            if (p6.exists())
              Files.delete(p6.toPath());
          }
          if (d6.exists()) {
            d6.renameTo(p6);
            if (fs == null)
              break tileCopy;
          }
          IMGIO.write(ImageIO.read(
              p5),
              outputPath,
              name + strings[27],
              0);
        }

        d.setAttribute(strings[24], String.valueOf(b.depth()));
        d.setAttribute(strings[111],
            colorType.toString());
        d.setAttribute(strings[82],
            strings[39]);

        // The success message carries the start time. With a null logger, or with fs null, the
        // method returns true here.
        err = srcFile + strings[159]
            + DateFormats.format(ts) + " ";
        Log.logger.debug(err);
        if (logger == null)
          return status;
        logger.accept(err);
        if (fs == null)
          return status;
      }
      err = srcFile + strings[15];
      Log.logger.debug(err);
      if (logger != null)
        logger.accept(err);
    } catch (Exception e) {
      Logger logger2 = Log.logger;
      // Any failure while moving, reading or writing files is logged and makes the result false.
      // Files already moved stay where they are.
      String errorMessage = strings[44] + srcFile
          + strings[132];
      logger2.error(errorMessage);
      Log.logger.error(e.getStackTrace());
      status = false;
    }

    return status;
  }

  /**
   * Appends to the log area when it exists and, when flags is null, returns without also writing
   * to Log.logger.
   */
  void log(String message) {
    int[] flags = Flags3.get();

    if (logArea != null) {
      logArea.append(message + "\n");
      logArea.repaint();
      if (flags == null)
        return;
    }
    Log.logger.info(message);
  }

  public static void main(String[] args) {
    // Constructing the frame already shows it. The chooser is created only afterwards, so the
    // browse buttons depend on main having completed.
    MainWindow.instance = new MainWindow();

    // Replaces the EXIT_ON_CLOSE set in the constructor, so closing the window disposes it without
    // calling System.exit, unlike the Exit button.
    instance.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    instance.setVisible(true);
    MainWindow.fileChooser = new FileChooser();
  }

  static JCheckBox getKeepAspectCheck(MainWindow window) {
    return window.keepAspectCheck;
  }

  static JTextField getSuffixField(MainWindow window) {
    return window.suffixField;
  }


  /**
   * Reads records off the event thread, then passes them to loadItems through invokeLater, so
   * Swing updates and the items field change on the event thread.
   */
  private static class StartTask implements Runnable {
    private final MainWindow owner;
    private final File input;
    private final ArrayList<Document2> records;
    private final ReadMode mode;

    StartTask(MainWindow owner, File input, ArrayList<Document2> records, ReadMode mode) {
      this.owner = owner;
      this.input = input;
      this.records = records;
      this.mode = mode;
    }

    public void run() {
      records.addAll(MetadataReader.read(input, mode));
      javax.swing.SwingUtilities.invokeLater(() -> {
        owner.valid = owner.loadItems(records, input);
        owner.running = false;
        // The status label shows the number of records read.
        owner.statusLabel.setText(Integer.toString(records.size()));
        owner.log(records.size() + " " + input);
      });
    }
  }

  /**
   * Forwards DropHandler callbacks to onFilesDropped.
   */
  private static class RootDropListener implements DropHandler.Listener {
    private final MainWindow owner;

    RootDropListener(MainWindow owner) {
      this.owner = owner;
    }

    public void filesDropped(File[] files) {
      owner.onFilesDropped(files);
    }
  }

  /**
   * Adds no behaviour, so drops on the input field act exactly like drops on the panel.
   */
  private static class TextDropListener extends RootDropListener {
    TextDropListener(MainWindow owner) {
      super(owner);
    }
  }

  private static class SuffixKeyListener extends java.awt.event.KeyAdapter {
    private final MainWindow owner;

    SuffixKeyListener(MainWindow owner) {
      this.owner = owner;
    }

    @Override
    public void keyReleased(java.awt.event.KeyEvent e) {
      // Only Enter triggers the action; other keys are ignored.
      if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        owner.updateState(0);
    }
  }

  private static class FormatItemListener implements java.awt.event.ItemListener {
    private final MainWindow owner;

    FormatItemListener(MainWindow owner) {
      this.owner = owner;
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent e) {
      // A selection change fires one event for the deselected item and one for the selected item.
      // Reacting only to SELECTED rescans once per change.
      if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
        owner.updateState(1);
    }
  }
}
