/*
 * A Swing dialog that edits the view settings of a ComponentFrame project across tabs. The tabs
 * cover plan, section and free mode with dimension sliders, display levels and zoom, and some tabs
 * are added only when feature flags allow. Values flow two ways. updateControls and loadSettings
 * copy defaults and stored properties into the controls. Listeners and syncSettings follow the
 * chain from project to view bounds, document view, active source, metrics and ViewConfig, then
 * write slider values back in metres. A shared updating flag blocks writes while controls are
 * being filled, and showing or hiding the dialog registers or unregisters it with the project
 * context.
 */
package unnamed;

import pipeline.NonNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Implements KeyHandler so a key event is claimed while this dialog is the active window; Escape
 * also closes it through a root-pane binding set up in the constructor.
 */
public class ViewSettingsDialog extends JDialog implements KeyHandler {

  /**
   * Index of the last tab the user selected. It is static, so a newly built dialog reopens the
   * same tab when refreshLayout runs; only onTabChanged writes it.
   */
  private static int selectedTab;

  // decodes the string table
  static {
    // Every one of the 165 entries is first set to an empty string so any index is readable. The
    // packed data is then processed block by block: each character is XORed with the block key
    // combined with a mask chosen by its position modulo 7, and the character after a block gives
    // the next block's length. When the first data runs out, the loop switches once to a second
    // block with its own key and starting length before stopping.
    String[] decoded = new String[165];
    int[] flags = new int[4];
    int count = 0;
    // Stores the fresh four-element guard array before any table work, so getGuard returns it from
    // class load onward.
    setGuard(flags);
    String data = "";
    int length = "".length();
    char partLength = '\u0016';
    int key = 31;
    boolean lastBlock = false;
    int pos = -1;

    java.util.Arrays.fill(decoded, "");
    // The loop is entered only when the first data is non-empty; pos starts at -1 because each
    // pass pre-increments it, which also steps over the length character that ends the previous
    // block.
    if (length > 0) while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + partLength).toCharArray();

      for (int j = 0; j < chars.length; j++) {
        int mask;

        switch (j % 7) {
          case 0:
            mask = 38;
            break;
          case 1:
            mask = 36;
            break;
          case 2:
            mask = 78;
            break;
          case 3:
            mask = 68;
            break;
          case 4:
            mask = 24;
            break;
          case 5:
            mask = 122;
            break;
          default:
            mask = 22;
            break;
        }

        chars[j] = (char) (chars[j] ^ (key ^ mask));
      }

      // Interned, so equal entries share one instance.
      decoded[count++] = new String(chars).intern();
      pos += partLength;

      // pos now points at the length character of the following block, if there is one.
      if (pos < length) {
        partLength = data.charAt(pos);
      } else if (!lastBlock) {
        data = "";
        length = "".length();
        partLength = '\b';
        pos = -1;
        key = 89;
        lastBlock = true;
      } else {
        break;
      }
    }

    // Assigned only after the loop, so the final field is set exactly once.
    strings = decoded;
    selectedTab = 0;
  }

  @Override
  public void doLayout() {
    // The minimum size is reapplied on every layout pass, before the superclass lays out the
    // children, so resizing cannot shrink the dialog below 430×450.
    setMinimumSize(new Dimension(430, 450));

    super.doLayout();
  }

  private static final long serialVersionUID = 1L;
  @NonNull
  private ComponentFrame project;
  private JPanel contentPanel;

  private JTabbedPane tabs;
  private JPanel generalTab;

  private JRadioButton planRadio;
  private JRadioButton sectionRadio;
  private JRadioButton freeRadio;
  private JPanel radioPanel;
  private JPanel sectionPanel;

  private JPanel modePanel;
  private JPanel dimensionsPanel;
  private JPanel scalePanel;
  private JPanel viewPanel;
  private MapSettingsPanel mapPanel;
  private JPanel planPanel;

  private StyleCombo styleCombo;
  private JCheckBox lockBox;  private JCheckBox showBox;

  /**
   * Re-entrancy flag. While it is true, syncSettings, writeSettings, updateControls and the apply
   * methods return without writing, so controls filled by code do not push their values back into
   * the configuration.
   */
  private boolean updating = false;

  /**
   * Bound to Escape in the constructor; it closes the dialog through dispose, which also
   * unregisters it from the context.
   */
  private ActionListener escapeAction = event -> closeOnEscape();
  private JComboBox<Object> unitCombo;
  private JSlider heightSlider;
  private JSlider eyeHeightSlider;
  private JSlider stepSlider;

  private JSlider lengthSlider;
  private JSlider spacingSlider;
  private JSlider widthSlider;
  private JSlider distanceSlider;

  private JSlider levelSlider;
  private JSlider depthSlider;
  private JSlider offsetSlider;

  JSlider zoomSlider;
  private JSlider secondaryZoomSlider;
  private JSlider tertiarySlider;

  JSlider scaleSlider;

  JSlider maxDepthSlider;

  JSlider minDepthSlider;

  private AdvancedPanel advancedPanel;

  private javax.swing.JLabel hintLabel;

  private static int[] guardFlags;
  /**
   * Message keys, layout constraints, titles and names used throughout the class, looked up by
   * fixed index; filled once by the static initializer.
   */
  private static final String[] strings;

  /**
   * Create the dialog
   */
  public ViewSettingsDialog(JFrame owner, @NonNull ComponentFrame project) {
    super(owner);
    // The project is required because every settings lookup goes through its context, so a null
    // project fails here with the table message rather than later.
    this.project = Objects.requireNonNull(project, strings[43]);
    // Toolkit-modal exclusion keeps this dialog usable while a modal dialog blocks other windows.
    setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has the focus.
    getRootPane().registerKeyboardAction(escapeAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Any exception while building the UI is logged rather than rethrown, so the dialog can still
    // appear in a partly built state.
    try {
      setSize(437, 500);
      setLocationRelativeTo(project.getWindow());
      setTitle(Messages.get(strings[10]));
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(true);
      {
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPanel);
        {
          tabs = new JTabbedPane(SwingConstants.TOP);
          tabs.setBorder(null);

          contentPanel.add(tabs, strings[92]);
          // The three mode radios and their panel must exist before buildGeneralTab, because that
          // method lays them out and wires their listeners. The tabs that follow are added in a
          // fixed order, and that order decides the tab indices.
          planRadio = new JRadioButton(Messages.get(strings[118]));
          sectionRadio = new JRadioButton(Messages.get(strings[79]));
          freeRadio = new JRadioButton(Messages.get(strings[78]));
          radioPanel = new JPanel();
          radioPanel.setBorder(null);

          buildGeneralTab();

          buildDisplayTab();
          // On touch screens the four feature-gated tabs are skipped, which shifts the indices of
          // the view and map tabs added after them.
          if (!FeatureFlag.TOUCH_SCREEN.isEnabled()) {
            addView3DTab();
            addSegmentationTab();
            addConstructionTab();
            addPocTab();
          }
          addViewTab();
          addMapTab();

          // The listener is attached after all tabs exist. Adding the first tab changes the
          // selection, and if the listener were already attached that change would overwrite the
          // remembered selectedTab with 0.
          tabs.addChangeListener(this::onTabChanged);
        }

        // The controls are filled from the defaults and the current view config first.
        // refreshLayout then shows the sub-panel for the selected mode and restores the remembered
        // tab.
        updateControls();
        refreshLayout();
      }
    } catch (Exception e) {
      Log.logger.error(Log.trace(e));
    }
  }

  /**
   * Creates a color chooser without preview panel and with some chooser panels removed
   */
  public static JColorChooser createColorChooser() {
    // The preview is replaced by an empty panel, so no colour preview is shown.
    JColorChooser chooser = new JColorChooser();
    chooser.setPreviewPanel(new JPanel());

    for (AbstractColorChooserPanel panel : chooser.getChooserPanels()) {
      String displayName = panel.getDisplayName();

      // Each chooser panel's display name is compared with five table entries, first by hash and
      // then by equals. Panels that match are removed and all others stay.
      switch (displayName.hashCode()) {
        case 71841:
          if (displayName.equals(strings[36])) {
            chooser.removeChooserPanel(panel);
          }
          break;
        case 71851:
          if (displayName.equals(strings[133])) {
            chooser.removeChooserPanel(panel);
          }
          break;
        case 83373:
          if (displayName.equals(strings[154])) {
            chooser.removeChooserPanel(panel);
          }
          break;
        case 83383:
          if (displayName.equals(strings[164])) {
            chooser.removeChooserPanel(panel);
          }
          break;
        case 2072828:
          if (displayName.equals(strings[71])) {
            chooser.removeChooserPanel(panel);
          }
          break;
        default:
          break;
      }
    }
    return chooser;
  }

  /**
   * Builds the first tab and its nested panels. It wires the mode radios to applyMode and connects
   * the sliders and combos to listeners or syncSettings, so any edit here ends in a write to the
   * active ViewConfig.
   */
  private void buildGeneralTab() {
    generalTab = new JPanel();
    generalTab.setBorder(null);

    tabs.addTab(Messages.get(strings[156]), null, generalTab, null);
    generalTab.setLayout(new MigLayout(strings[27], strings[140], strings[15]));
    modePanel = new JPanel();
    {
      modePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[98]), TitledBorder.LEADING, TitledBorder.TOP, null));
      generalTab.add(modePanel, strings[35]);
      modePanel.setLayout(new MigLayout("", strings[83], strings[11]));

      {
        modePanel.add(radioPanel, strings[108]);

        {
          // A single group makes the three mode radios exclusive. Plan starts selected, so
          // refreshLayout shows the plan panel before any config is read.
          ButtonGroup group = new ButtonGroup();
          radioPanel.setLayout(new MigLayout(strings[103], strings[101], strings[85]));
          radioPanel.add(planRadio, strings[112]);
          planRadio.setSelected(true);
          group.add(planRadio);
          radioPanel.add(sectionRadio, strings[37]);
          group.add(sectionRadio);
          radioPanel.add(freeRadio, strings[91]);
          group.add(freeRadio);
        }

        planPanel = new JPanel();
        modePanel.add(planPanel, strings[33]);
        planPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        planPanel.setLayout(new MigLayout("", strings[86], strings[34]));

        {
          JLabel heightLabel = new JLabel(Messages.get(strings[159]));
          planPanel.add(heightLabel, strings[17]);
          heightLabel.setToolTipText(Messages.get(strings[67]));
          // add slider
          heightSlider = new JSlider(20, 250);
          heightSlider.addChangeListener(new HeightListener(this));
          ColorState.installFormatter(heightSlider, integer -> new ScaleOperation<>(LengthUnit.CENTIMETER, integer).format(0));

          planPanel.add(heightSlider, strings[13]);
        }

        {

          JLabel label = new JLabel(Messages.get(strings[129]));
          planPanel.add(label, strings[127]);
          unitCombo = new JComboBox<>();

          planPanel.add(unitCombo, strings[41]);
          // writeSettings stores the combo's item index, not its text, and updateControls selects
          // by that same index, so the item order must match the stored unit indices.
          unitCombo.addItem(Messages.get(strings[18]));

          unitCombo.addItem(Messages.get(strings[114]));
          unitCombo.addActionListener(event -> syncSettings());
        }

        scalePanel = new JPanel();

        modePanel.add(scalePanel, strings[161]);

        scalePanel.setBorder(null);

        scalePanel.setLayout(new MigLayout("", strings[60], strings[104]));

        {
          JCheckBox scaleBox = new JCheckBox(Messages.get(strings[106]));
          scaleBox.setEnabled(false);
          scalePanel.add(scaleBox, strings[30]);
        }

        {
          JCheckBox checkBox = new JCheckBox(Messages.get(strings[84]));
          checkBox.setEnabled(true);
          // Reads and writes the global metric switch on Model3D directly, outside the ViewConfig
          // path.
          checkBox.setSelected(Model3D.isMetricEnabled());
          scalePanel.add(checkBox, strings[1]);
          checkBox.addActionListener(event -> Model3D.setMetricEnabled(checkBox.isSelected()));
        }

        {

          JLabel label = new JLabel(Messages.get(strings[40]));
          label.setToolTipText(Messages.get(strings[90]));
          scalePanel.add(label, strings[160]);
          // Stored in decimetres: a range of 10–300 means 1.0–30.0 m. The formatter multiplies by
          // 0.1, so 25 shows as 2.5 m and writeSettings stores 2.5.
          widthSlider = new JSlider(10, 300);
          widthSlider.addChangeListener(new WidthListener(this));
          ColorState.installFormatter(widthSlider, integer -> new ScaleOperation<>(LengthUnit.METRE, integer * 0.1f).format(1));

          scalePanel.add(widthSlider, strings[16]);
        }

        {

          JLabel label = new JLabel(Messages.get(strings[64]));
          label.setToolTipText(Messages.get(strings[122]));
          scalePanel.add(label, strings[65]);
          // Whole metres from 0 to 40, stored without conversion.
          distanceSlider = new JSlider(0, 40);
          distanceSlider.addChangeListener(new DistanceListener(this));
          ColorState.installFormatter(distanceSlider, integer -> new ScaleOperation<>(LengthUnit.METRE, integer).format(1));
          scalePanel.add(distanceSlider, strings[42]);
        }

        sectionPanel = new JPanel();
        sectionPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

        modePanel.add(sectionPanel, strings[76]);

        sectionPanel.setLayout(new MigLayout("", strings[123], strings[7]));

        {

          styleCombo = new StyleCombo();
          styleCombo.setEditable(false);

          // One option is added and selected so that getSelectedOption has a value when
          // writeSettings reads it.
          styleCombo.addOption(strings[46]);
          styleCombo.setSelectedIndex(0);
          styleCombo.setFont(new Font(strings[49], Font.BOLD, 12));
          styleCombo.addActionListener(event -> syncSettings());

          sectionPanel.add(styleCombo, strings[115]);
        }

        {
          showBox = new JCheckBox(Messages.get(strings[82]));
          showBox.addChangeListener(new ShowListener(this));
          sectionPanel.add(showBox, strings[66]);
        }

        {
          lockBox = new JCheckBox(Messages.get(strings[162]));
          lockBox.setHorizontalAlignment(SwingConstants.TRAILING);
          lockBox.addChangeListener(new LockListener(this));
          sectionPanel.add(lockBox, strings[116]);
        }

        {
          JCheckBox fitBox = new JCheckBox(Messages.get(strings[141]));

          sectionPanel.add(fitBox, strings[73]);
          fitBox.setVisible(false);
        }

        {
          JLabel label = new JLabel(Messages.get(strings[50]));
          label.setToolTipText(Messages.get(strings[111]));
          sectionPanel.add(label, strings[99]);

          // Each step is 10 cm: the value 5 shows as 50 cm and is written as 0.5 m.
          spacingSlider = new JSlider(1, 100);
          spacingSlider.addChangeListener(new SpacingListener(this));
          ColorState.installFormatter(spacingSlider, integer -> new ScaleOperation<>(LengthUnit.CENTIMETER, 10 * integer).format(0));
          sectionPanel.add(spacingSlider, strings[157]);

        }

        // Free mode turns the planar view and overlay off; plan and section modes both turn them
        // on.
        freeRadio.addActionListener(event -> applyMode(false));
        sectionRadio.addActionListener(event -> applyMode(true));
        planRadio.addActionListener(event -> applyMode(true));
      }

      dimensionsPanel = new JPanel();
      dimensionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[68]), TitledBorder.LEADING, TitledBorder.TOP, null));

      generalTab.add(dimensionsPanel, strings[51]);
      dimensionsPanel.setLayout(new MigLayout("", strings[158], strings[128]));

      {
        JLabel label = new JLabel(Messages.get(strings[105]));
        label.setToolTipText(Messages.get(strings[75]));

        dimensionsPanel.add(label, strings[99]);
      }

      {
        JLabel eyeLabel = new JLabel(Messages.get(strings[130]));
        eyeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        dimensionsPanel.add(eyeLabel, strings[17]);
        eyeLabel.setToolTipText(Messages.get(strings[143]));

        // The same 20–250 centimetre range and formatting as the plan height; it is written in
        // metres as the eye height.
        eyeHeightSlider = new JSlider(20, 250);
        ColorState.installFormatter(eyeHeightSlider, integer -> new ScaleOperation<>(LengthUnit.CENTIMETER, integer).format(0));
        dimensionsPanel.add(eyeHeightSlider, strings[13]);
        eyeHeightSlider.addChangeListener(new EyeHeightListener(this));
      }

      {
        // Step in whole centimetres from 1 to 10; writeSettings stores the value 3 as 0.03 m.
        stepSlider = new JSlider(1, 10);
        ColorState.bind(stepSlider);

        dimensionsPanel.add(stepSlider, strings[12]);
        stepSlider.addChangeListener(new StepSliderListener(this));

        JLabel stepLabel = new JLabel(Messages.get(strings[19]));
        stepLabel.setToolTipText(Messages.get(strings[137]));

        dimensionsPanel.add(stepLabel, strings[6]);
      }

      {
        // Each step is 200 cm, so the value 4 is written as 8 m. updateControls reverses this with
        // integer division, so a stored 9 m also reads back as 4.
        lengthSlider = new JSlider(1, 10);
        ColorState.bind(lengthSlider);
        lengthSlider.addChangeListener(new LengthListener(this));

        dimensionsPanel.add(lengthSlider, strings[32]);
      }

      generalTab.setBounds(0, 0, 425, 500);
    }
  }

  private void applyMode(boolean enabled) {
    // The layout is refreshed first so the matching sub-panel is visible. Then the project flags
    // are set, and then the current control values are written to the active view config.
    refreshLayout();
    project.setPlanarView(enabled);
    project.setPlanarOverlay(enabled);
    syncSettings();
  }

  private void buildDisplayTab() {
    JPanel displayTab = new JPanel();
    tabs.addTab(Messages.get(strings[28]), null, displayTab, null);
    displayTab.setLayout(new MigLayout(strings[131], strings[145], strings[125]));

    {

      displayTab.add(new JPanel(), strings[53]);
    }

    {
      JPanel levelPanel = new JPanel();
      levelPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[57]), TitledBorder.LEADING, TitledBorder.TOP, null));

      displayTab.add(levelPanel, strings[139]);

      levelPanel.setLayout(new MigLayout("", strings[88], strings[39]));

      {
        JLabel lblDepthLimits = new JLabel(Messages.get(strings[138]));
        lblDepthLimits.setToolTipText(Messages.get(strings[100]));

        levelPanel.add(lblDepthLimits, strings[69]);
      }

      {
        JLabel maxLabel = new JLabel(Messages.get(strings[55]));
        maxLabel.setToolTipText(Messages.get(strings[3]));
        maxLabel.setHorizontalAlignment(SwingConstants.LEFT);

        levelPanel.add(maxLabel, strings[23]);

        // The upper bounds come from the DisplaySettings limits, and loadSettings clamps stored
        // depths to the same limits before setting these sliders.
        maxDepthSlider = new JSlider(1, DisplaySettings.getPrimaryLimit());
        ColorState.installFormatter(maxDepthSlider, integer -> new ScaleOperation<>(LengthUnit.METRE, integer).format(0));
        maxDepthSlider.addChangeListener(new MaxDepthListener(this));
        levelPanel.add(maxDepthSlider, strings[2]);
      }

      {
        minDepthSlider = new JSlider(1, DisplaySettings.getSecondaryLimit());
        ColorState.installFormatter(minDepthSlider, integer -> new ScaleOperation<>(LengthUnit.METRE, integer).format(0));
        minDepthSlider.addChangeListener(new MinDepthListener(this));

        levelPanel.add(minDepthSlider, strings[48]);
      }

    }

    {
      JPanel displayControlPanel = new JPanel();
      displayTab.add(displayControlPanel, strings[47]);
      displayControlPanel.setLayout(new MigLayout("", strings[38], strings[70]));

      {

        DisplayMode mode = DisplayMode.DEFAULT;
        PropertyMap modePmap;

        // A stored display mode is parsed from the properties when they exist; otherwise DEFAULT
        // is used.
        if ((modePmap = getSettings().getProperties()) != null) {
          mode = CaptureSource.parse(modePmap.getValue((Object) strings[146], DisplayMode.DEFAULT.toString()));
        }

        boolean displaySiteRulesAvailable = false;
        final Checks checks = Session3.getChecks();

        // The site-rule modes are offered only when the current checks object exists and is
        // enabled.
        if (checks.current() != null) {
          displaySiteRulesAvailable = checks.current().isEnabled();
        }

        // A stored site-rule mode falls back to DEFAULT when rules are unavailable, so a disabled
        // radio is never preselected.
        if ((displaySiteRulesAvailable == false) && ((mode == DisplayMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS) || (mode == DisplayMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS))) {
          mode = DisplayMode.DEFAULT;
        }

        {

          JLabel modeLabel = new JLabel(Messages.get(strings[132]));
          displayControlPanel.add(modeLabel, strings[163]);

          // When site rules are unavailable, the label text is swapped for a different message.
          if (displaySiteRulesAvailable == false)
            modeLabel.setText(Messages.get(strings[151]));
        }

        JRadioButton[] modeRadios = new JRadioButton[4];

        {
          JRadioButton radMode0 = new JRadioButton(Messages.get(strings[80]));
          radMode0.setEnabled(true);
          displayControlPanel.add(radMode0, strings[31]);
          modeRadios[0] = radMode0;
        }

        {
          JRadioButton radMode1 = new JRadioButton(Messages.get(strings[97]));
          radMode1.setEnabled(true);

          displayControlPanel.add(radMode1, strings[96]);
          modeRadios[1] = radMode1;
        }

        {
          JRadioButton displayMode2 = new JRadioButton(Messages.get(strings[4]));
          displayMode2.setEnabled(displaySiteRulesAvailable);

          displayControlPanel.add(displayMode2, strings[136]);
          modeRadios[2] = displayMode2;
        }

        {
          JRadioButton radMode3 = new JRadioButton(Messages.get(strings[102]));
          radMode3.setEnabled(displaySiteRulesAvailable);

          displayControlPanel.add(radMode3, strings[59]);
          modeRadios[3] = radMode3;
        }

        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(modeRadios[0]);
        modeGroup.add(modeRadios[1]);
        modeGroup.add(modeRadios[2]);
        modeGroup.add(modeRadios[3]);

        // Levels are 1-based: level 2 selects modeRadios[1], and a level of 0 or less leaves no
        // radio selected.
        if (mode.getLevel() > 0) {
          modeRadios[mode.getLevel() - 1].setSelected(true);
        }

      }

      {
        JPanel paletteZonesPanel = new JPanel();
        // Null layout: the children are placed by their explicit bounds. The whole panel is hidden
        // right after it is added.
        paletteZonesPanel.setLayout(null);
        paletteZonesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages.get(strings[25]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayTab.add(paletteZonesPanel, strings[124]);
        paletteZonesPanel.setVisible(false);

        {
          JLabel lblExtension = new JLabel(Messages.get(strings[74]));
          lblExtension.setToolTipText(Messages.get(strings[120]));
          lblExtension.setBounds(10, 77, 64, 14);

          paletteZonesPanel.add(lblExtension);
        }

        StyleCombo comboBox = new StyleCombo();
        comboBox.setSelectedIndex(0);
        comboBox.addOption(strings[77]);
        comboBox.setFont(new Font(strings[147], Font.BOLD, 12));
        comboBox.setEditable(false);
        comboBox.setBounds(10, 20, 218, 20);
        paletteZonesPanel.add(comboBox);

        JCheckBox zoneBox = new JCheckBox(Messages.get(strings[26]));
        zoneBox.setBounds(253, 20, 58, 23);
        paletteZonesPanel.add(zoneBox);

        JCheckBox labelBox = new JCheckBox(Messages.get(strings[89]));
        labelBox.setHorizontalAlignment(SwingConstants.TRAILING);
        labelBox.setBounds(313, 20, 70, 23);
        paletteZonesPanel.add(labelBox);

        JLabel scanBandDepthLabel = new JLabel(Messages.get(strings[94]));
        scanBandDepthLabel.setToolTipText(Messages.get(strings[110]));
        scanBandDepthLabel.setBounds(10, 54, 55, 14);
        paletteZonesPanel.add(scanBandDepthLabel);

        levelSlider = new JSlider(1, 100);
        levelSlider.setBounds(70, 51, 330, 20);
        ColorState.bind(levelSlider);
        paletteZonesPanel.add(levelSlider);

        depthSlider = new JSlider(1, 30);
        depthSlider.setBounds(70, 74, 330, 20);
        ColorState.bind(depthSlider);
        paletteZonesPanel.add(depthSlider);

        offsetSlider = new JSlider(1, 10);
        offsetSlider.setBounds(70, 97, 330, 20);
        ColorState.bind(offsetSlider);
        paletteZonesPanel.add(offsetSlider);

        JLabel scanBandOffsetLabel = new JLabel(Messages.get(strings[29]));
        scanBandOffsetLabel.setToolTipText(Messages.get(strings[5]));
        scanBandOffsetLabel.setBounds(10, 100, 64, 14);
        paletteZonesPanel.add(scanBandOffsetLabel);

        JSlider bandSlider = new JSlider(1, 100);
        bandSlider.setBounds(70, 120, 330, 20);
        paletteZonesPanel.add(bandSlider);
        ColorState.bind(bandSlider);

        JLabel lblAnchor = new JLabel(Messages.get(strings[150]));
        lblAnchor.setBounds(10, 123, 64, 14);
        paletteZonesPanel.add(lblAnchor);

        lblAnchor.setToolTipText(Messages.get(strings[152]));
      }

      JPanel panel_2 = new JPanel();
      // Also uses a null layout, so each label and slider below carries explicit bounds.
      panel_2.setLayout(null);
      panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[72]), TitledBorder.LEADING, TitledBorder.TOP, null));
      displayTab.add(panel_2, strings[149]);

      {
        JLabel label = new JLabel(Messages.get(strings[54]));
        label.setToolTipText(Messages.get(strings[24]));
        label.setHorizontalAlignment(SwingConstants.LEFT);

        label.setBounds(10, 53, 58, 14);
        panel_2.add(label);
        // Zoom sensitivity from 1 to 100. loadSettings sets it from the stored value times 100, so
        // 0.35 becomes 35.
        zoomSlider = new JSlider(1, 100);
        zoomSlider.setBounds(70, 50, 330, 20);
        ColorState.bind(zoomSlider);
        panel_2.add(zoomSlider);

        zoomSlider.addChangeListener(new ZoomListener(this));
      }

      {

        // Created disabled and then hidden; in this box only the zoom and scale sliders have
        // listeners.
        secondaryZoomSlider = new JSlider(1, 10);
        secondaryZoomSlider.setEnabled(false);
        secondaryZoomSlider.setVisible(true);
        secondaryZoomSlider.setBounds(70, 73, 330, 20);
        ColorState.bind(secondaryZoomSlider);

        panel_2.add(secondaryZoomSlider);
        secondaryZoomSlider.setVisible(false);
      }

      {

        tertiarySlider = new JSlider(1, 10);
        tertiarySlider.setEnabled(false);
        tertiarySlider.setVisible(true);
        tertiarySlider.setBounds(70, 96, 330, 20);
        ColorState.bind(tertiarySlider);

        panel_2.add(tertiarySlider);
        tertiarySlider.setVisible(false);
      }

      {
        JLabel lblScale = new JLabel(Messages.get(strings[87]));
        lblScale.setToolTipText(Messages.get(strings[81]));
        lblScale.setHorizontalAlignment(SwingConstants.LEFT);

        lblScale.setBounds(10, 30, 58, 14);
        panel_2.add(lblScale);
      }

      // Scale from 1 to 100, filled by loadSettings as the stored value times 100 and truncated.
      scaleSlider = new JSlider(1, 100);
      scaleSlider.setVisible(true);
      ColorState.bind(scaleSlider);
      scaleSlider.setBounds(70, 27, 330, 20);

      panel_2.add(scaleSlider);

      scaleSlider.addChangeListener(new ScaleListener(this));
    }
  }

  private void addView3DTab() {
    // The tab is added only when the view3D feature is available and the quality setting does not
    // match VERY_LOW.
    if ((!FeatureFlag.view3D.isAvailable()) || (Quality.VERY_LOW.matches(getSettings().getQuality()))) {
      return;
    }

    PresetColorPanel view3DPanel = new PresetColorPanel(project);
    tabs.addTab(Messages.get(strings[107]), null, view3DPanel, null);
  }

  private void addViewTab() {
    viewPanel = createViewPanel();
    tabs.addTab(Messages.get(strings[14]), null, viewPanel, null);
  }

  private void addMapTab() {
    mapPanel = createMapPanel();
    tabs.addTab(Messages.get(strings[20]), null,  mapPanel, null);
  }

  private void addSegmentationTab() {
    // Skipped unless at least one of the two flags is on. A failure while constructing the panel
    // is logged, so the remaining tabs still get built.
    if (!FeatureFlag.DEMOL_VIEW.isEnabled() && !FeatureFlag.CloudSegmentation.isEnabled()) {
      return;
    }

    try {
      final DemoPanel seg3 = new DemoPanel();
      tabs.addTab(strings[9], null, wrapInScrollPane(seg3), null);
    } catch (Exception e) {
      Log.logger.error(Log.trace(e));
    }
  }

  private void addConstructionTab() {
    // All three flags are passed to areEnabled. The tab is added even when the factory returns
    // null, in which case it holds an empty panel.
    final boolean enabled = FeatureFlag.areEnabled(FeatureFlag.ObjectConstruction, FeatureFlag.DebugMode, FeatureFlag.AutoDetection);

    if (!enabled) {
      return;
    }

    try {
      final JComponent component = ComponentFactory.create(BuildFlags.get());

      final JPanel panel = new JPanel();

      panel.setLayout(new MigLayout(strings[63], strings[155], strings[45]));

      if (component != null) {
        panel.add(component);
      }

      tabs.addTab(strings[148], null, panel, null);
    } catch (Exception e) {
      Log.logger.error(Log.trace(e));
    }
  }

  private void addPocTab() {
    // Either flag enables the tab. Otherwise advancedPanel stays null, which dismissAdvancedPanel
    // checks.
    if (FeatureFlag.POCFeatures.isEnabled() || FeatureFlag.DebugMode.isEnabled()) {
      advancedPanel = createAdvancedPanel();
      tabs.addTab(Messages.get(strings[117]), null,
          advancedPanel, null);
    }
  }

  /*
   * Adds the extended settings tab
   */
  private void addExtraTab() {
    SettingsPanel3 extendedPanel = new SettingsPanel3();
    tabs.addTab(Messages.get(strings[142]), null, wrapInScrollPane(extendedPanel), null);
  }

  private void onTabChanged(ChangeEvent event) {

    // Stores the new index for refreshLayout and for later dialogs, then validates the newly shown
    // component so its layout is current.
    final Component component = tabs.getSelectedComponent();

    selectedTab = tabs.getSelectedIndex();

    if (component != null) {

      component.validate();

    }
  }

  /**
   * Horizontal scrolling is turned off, so only a vertical scrollbar appears, and only when the
   * content is taller than the view.
   */
  private JScrollPane wrapInScrollPane(final Component scroll) {
    JScrollPane _scroll = new JScrollPane(scroll);

    _scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    _scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    return _scroll;
  }

  private AdvancedPanel createAdvancedPanel() {
    // The shared state is also given to the panel's component listener; ck reads its value to
    // choose the radio mode.
    final StateHolder state = new StateHolder(this);

    // The X and Y sliders (0–255) start from zoomValue and zoomMax. What they write depends on the
    // radio: with rb1 selected they go to panX and panY, otherwise to zoomValue and zoomMax.
    final ValueSelector panSliderX = new ValueSelector(Messages.get(strings[109]), 0, 255, DisplaySettings.zoomValue);
    final ValueSelector panSliderY = new ValueSelector(Messages.get(strings[134]), 0, 255, DisplaySettings.zoomMax);

    // deactivates all capture sources
    final Runnable reset = () -> {
      Iterator iterator = getSettings().getCaptureSources().iterator();

      while (iterator.hasNext()) {
        ((CaptureSource) iterator.next()).setActive(false);
      }
    };

    final JRadioButtonMenuItem rb1 = new JRadioButtonMenuItem(Messages.get(strings[93]));
    final JRadioButtonMenuItem rb2 = new JRadioButtonMenuItem(Messages.get(strings[8]));

    final ButtonGroup bg = new ButtonGroup();
    bg.add(rb1);
    bg.add(rb2);

    final ActionListener outputListener = event -> {
      if (rb1.isSelected()) {
        DisplaySettings.panX = panSliderX.getValue();
        DisplaySettings.panY = panSliderY.getValue();
      } else {
        DisplaySettings.zoomValue = panSliderX.getValue();
        DisplaySettings.zoomMax = panSliderY.getValue();
      }

      // reset is handed to the Scheduler with these fixed arguments rather than run at once,
      // unlike the scale, gain and ratio listener below.
      Scheduler.schedule(reset, 500000000L, 50L);
    };

    panSliderX.setEnabled(true);
    panSliderY.setEnabled(true);
    panSliderX.addActionListener(outputListener);
    panSliderY.addActionListener(outputListener);

    // Scale, gain and ratio are edited on a −100..100 slider scale; DisplaySettings converts
    // between that scale and the stored floats in both directions.
    final int ds = DisplaySettings.scaleToSlider(DisplaySettings.zoomScale);
    final ValueSelector sliderScale =
        new ValueSelector(Messages.get(strings[21]), -100, 100, ds);

    final int dg = DisplaySettings.gainToSlider(DisplaySettings.gainScale);
    final ValueSelector sliderGain =
        new ValueSelector(Messages.get(strings[113]), -100, 100, dg);

    final int dr = DisplaySettings.ratioToSlider(DisplaySettings.ratioScale);
    final ValueSelector sliderRatio =
        new ValueSelector(Messages.get(strings[44]), -100, 100, dr);

    // Reloads every slider from the set chosen by rb1. With rb1: primary scale and gain, pan
    // values shown but locked, ratio editable. Otherwise: alternate scale and gain, zoomValue and
    // zoomMax editable, ratio locked. Both sets share the one ratio value.
    final ChangeListener cl = e -> {
      if (rb1.isSelected()) {
        sliderScale.setValue(DisplaySettings.scaleToSlider(DisplaySettings.zoomScale));

        sliderGain.setValue(DisplaySettings.gainToSlider(DisplaySettings.gainScale));

        sliderRatio.setValue(DisplaySettings.ratioToSlider(DisplaySettings.ratioScale));

        panSliderX.setValue(DisplaySettings.panX);
        panSliderY.setValue(DisplaySettings.panY);

        panSliderX.setEnabled(false);
        panSliderY.setEnabled(false);

        sliderRatio.setEnabled(true);
      } else {

        sliderScale.setValue(DisplaySettings.scaleToSlider(DisplaySettings.zoomScaleAlt));

        sliderGain.setValue(DisplaySettings.gainToSlider(DisplaySettings.gainScaleAlt));

        sliderRatio.setValue(DisplaySettings.ratioToSlider(DisplaySettings.ratioScale));

        panSliderX.setValue(DisplaySettings.zoomValue);
        panSliderY.setValue(DisplaySettings.zoomMax);

        panSliderX.setEnabled(true);
        panSliderY.setEnabled(true);

        sliderRatio.setEnabled(false);
      }
    };

    // Picks the wanted mode from state.value when it is set, or else from whether the current
    // model panel's colour mode is not GRAY. If rb1 has to change, flipping it fires cl through
    // its change listener, so the direct call at the end is needed only when no flip happens.
    final Runnable ck = () -> {

      boolean xzView = false;

      if (state.value != null) {
        xzView = state.value;
      } else {
        final ModelPanel pb = ModelPanel.current();

        if (pb != null) {
          xzView = pb.getColorScheme().getMode() != ColorMode.GRAY;
        }
      }

      if (rb1.isSelected() != xzView) {
        rb1.setSelected(xzView);
        rb2.setSelected(!xzView);
        return;
      }

      cl.stateChanged(null);
    };

    // The panel receives ck, and its focus and component listeners receive reset and ck, so those
    // events can re-sync the sliders and deactivate the sources.
    AdvancedPanel advancedPanel = new AdvancedPanel(this, 1, ck);
    advancedPanel.addFocusListener(new RunnableFocusListener(this, reset, ck));
    advancedPanel.addComponentListener(new AdvancedPanelListener(this, reset, ck, rb1, rb2, state));

    // Converts the three sliders back to floats. With rb1, scale, gain and ratio are written;
    // otherwise only the alternate scale and gain are written, because the ratio slider is
    // disabled in that mode. The sources are deactivated immediately.
    final ActionListener al = e -> {
      final float zoomValue = DisplaySettings.sliderToScale(sliderScale.getValue());

      final float gainValue = DisplaySettings.sliderToGain(sliderGain.getValue());

      final float ratioValue = DisplaySettings.sliderToRatio(sliderRatio.getValue());

      if (rb1.isSelected()) {
        DisplaySettings.zoomScale = zoomValue;
        DisplaySettings.gainScale = gainValue;
        DisplaySettings.ratioScale = ratioValue;
      } else {
        DisplaySettings.zoomScaleAlt = zoomValue;
        DisplaySettings.gainScaleAlt = gainValue;

      }

      reset.run();
    };

    // cl is attached to rb1 only. Because the two items share a group, selecting rb2 also
    // deselects rb1 and so fires it.
    rb1.addChangeListener(cl);
    sliderScale.addActionListener(al);
    sliderGain.addActionListener(al);
    sliderRatio.addActionListener(al);

    Box hbox = Box.createHorizontalBox();

    hbox.add(rb1);
    hbox.add(rb2);

    advancedPanel.add(hbox);

    Box hbox1 = Box.createHorizontalBox();
    hbox1.add(panSliderX);
    hbox1.add(panSliderY);

    advancedPanel.add(hbox1);
    advancedPanel.add(new JSeparator(SwingConstants.HORIZONTAL));

    Box hbox2 = Box.createHorizontalBox();
    hbox2.add(sliderScale);
    hbox2.add(sliderGain);
    advancedPanel.add(hbox2);
    advancedPanel.add(sliderRatio);

    // Setting the ratio slider's maximum width to the dialog's maximum width lets it stretch
    // across the panel while keeping its own height.
    sliderRatio.setMaximumSize(new Dimension(getMaximumSize().width, sliderRatio.getMaximumSize().height));

    advancedPanel.add(new JSeparator(SwingConstants.HORIZONTAL));
    JButton resetSettingsButton = new JButton(strings[22]);
    // Restores the defaults, deactivates the sources, then reruns ck so the sliders show the
    // restored values.
    resetSettingsButton.addActionListener(event -> {
      DisplaySettings.restoreDefaults();

      reset.run();
      ck.run();
    });

    advancedPanel.add(resetSettingsButton);
    return advancedPanel;
  }

  public void dismissAdvancedPanel() {
    // Does nothing when the advanced tab was never built or is currently hidden.
    if (advancedPanel != null && advancedPanel.isVisible()) {
      advancedPanel.dismiss();
    }
  }

  private JPanel createViewPanel() {
    return new ViewTabPanel(project);
  }

  private MapSettingsPanel createMapPanel() {
    MapSettingsPanel mapPanel = new MapSettingsPanel(ItemRegistry.getInstance());

    return mapPanel;
  }

  public void selectTab(int i) {
    // Indices at or beyond the tab count are ignored; the newly selected component is invalidated
    // so it lays out again.
    if (i < tabs.getTabCount()) {

      tabs.setSelectedIndex(i);

      tabs.getSelectedComponent().invalidate();
    }
  }

  private void refreshLayout() {
    // At most one of the plan and section panels is visible, and free mode hides both. The
    // remembered tab is reselected on every call.
    boolean planEnabled = planRadio.isSelected();
    boolean sectionEnabled = sectionRadio.isSelected();

    planPanel.setVisible(planEnabled);
    sectionPanel.setVisible(sectionEnabled);

    planPanel.revalidate();
    sectionPanel.revalidate();
    modePanel.revalidate();
    tabs.setSelectedIndex(selectedTab);
    revalidate();
  }

  public static boolean supportsFeature(String[] wantedFeature) {
    return false;
  }

  final void applyDepth(double value, boolean draw) {
    // Skipped while controls are loading or another apply is in progress; the flag is cleared
    // again after the settings call returns.
    if (!updating) {
      updating = true;
      getSettings().setDepth(value, draw);
      updating = false;
    }
  }

  final void applyElevation(double value, boolean draw) {

    if (!updating) {
      updating = true;
      getSettings().setElevation(value, draw);
      updating = false;
    }

  }

  final void applyExtent(double value, boolean draw) {

    if (!updating) {
      updating = true;
      getSettings().setExtent(value, draw);
      updating = false;
    }

  }

  final void applyRotation(double value, boolean draw) {

    if (!updating) {
      getSettings().setRotation(value, draw);
    }
  }

  /**
   * Applies current settings
   */
  final void syncSettings() {
    // Returns without writing while controls are loading, and also at the first missing link in
    // the chain from project to ViewConfig.
    if (updating) {
      return;
    }

    if (project == null) {
      return;
    }

    ViewRegion bounds = project.getViewBounds();

    DocumentView view = bounds != null ? bounds.getDocumentView() : null;

    if (view == null) {
      return;
    }

    ProjectCaptureSource source = view.getActiveSource();

    if (source == null) {
      return;
    }

    DocumentMetrics metrics = source.getNode();

    if (metrics == null) {
      return;
    }

    ViewConfig config = metrics.getViewConfig();

    if (config == null) {
      return;
    }

    writeSettings(metrics, config);

  }

  /**
   * Copies every control into the config, converting each to metres: height from cm, width from
   * dm, spacing in 10 cm steps, step from cm, and length in 200 cm steps. Exceptions are logged at
   * debug level, so a failed write does not escape into the listener that triggered it.
   */
  private void writeSettings(DocumentMetrics metrics, ViewConfig config) {
    if (updating) {
      return;
    }

    try {
      if (config != null) {

        boolean planMode = planRadio.isSelected();
        boolean sectionMode = sectionRadio.isSelected();

        config.setPlanMode(planMode);
        config.setSectionMode(sectionMode);
        config.setFreeMode(false);

        config.setUnitIndex(unitCombo.getSelectedIndex());

        float h1 = heightSlider.getValue();

        h1 = new ScaleOperation(LengthUnit.CENTIMETER, h1).convertTo(LengthUnit.METRE).floatValue();

        config.setPlanHeight(h1);

        float h2 = widthSlider.getValue();

        h2 = new ScaleOperation(LengthUnit.DECIMETER, h2).convertTo(LengthUnit.METRE).floatValue();

        config.setWidth(h2);

        float ox = distanceSlider.getValue();


        ox = new ScaleOperation(LengthUnit.METRE, ox).floatValue();

        config.setDistance(ox);

        // Spacing slider value 5 → 50 cm → 0.5 m.
        float s1 = spacingSlider.getValue() * 10;

        s1 = new ScaleOperation(LengthUnit.CENTIMETER, s1).convertTo(LengthUnit.METRE).floatValue();

        config.setSpacing(s1);

        float h = eyeHeightSlider.getValue();

        config.setScaleFactor(1.0f);

        h = new ScaleOperation(LengthUnit.CENTIMETER, h).convertTo(LengthUnit.METRE).floatValue();

        config.setEyeHeight(h);

        float d1 = stepSlider.getValue();

        d1 = new ScaleOperation(LengthUnit.CENTIMETER, d1).convertTo(LengthUnit.METRE).floatValue();

        config.setStep(d1);

        float d2 = lengthSlider.getValue() * 200;

        d2 = new ScaleOperation(LengthUnit.CENTIMETER, d2).convertTo(LengthUnit.METRE).floatValue();

        config.setLength(d2);

        config.setStyle((String) styleCombo.getSelectedOption());

        // Bit 0 means show and bit 1 means lock: both boxes checked gives 3, lock alone gives 2.
        int showMask = 0;

        if (showBox.isSelected()) {
          showMask = showMask + 1;
        }

        if (lockBox.isSelected()) {
          showMask = showMask + 2;
        }

        config.setDisplayFlags(showMask);

        // Views are redrawn only after every value has been written.
        refreshViews();
      }
    } catch (Exception e) {
      Log.logger.debug(Log.trace(e));
    }

  }

  /**
   * Redraws only when the active source is the main source. It refreshes that source, then every
   * capture source whose zoom panel canvas shows the same metrics node.
   */
  private void refreshViews() {
    if (project == null) {
      return;
    }

    ViewRegion bounds = project.getViewBounds();

    DocumentView view = bounds != null ? bounds.getDocumentView() : null;

    if (view == null) {
      return;
    }

    ProjectCaptureSource source = view.getActiveSource();
    DocumentMetrics metrics = source.getNode();

    if (metrics == null) {
      return;
    }

    if (source == view.getMainSource()) {
      source.refreshView();

      Iterator iterator = getSettings().getCaptureSources().iterator();

      while (iterator.hasNext()) {
        ZoomPanel zoomPanel = ((CaptureSource) iterator.next()).getZoomPanel();

        if (zoomPanel != null) {
          ProjectCaptureSource panelSource = zoomPanel.getCanvas();

          if (panelSource.getNode() == metrics) {
            panelSource.refreshView();
          }
        }
      }
    }
  }

  /**
   * @return the cell size, at most 100
   */
  public int computeCellSize(DocumentMetrics metrics) {
    // The base is 1000 unless an image with info is present, in which case it is the larger image
    // side. It is divided by 70, truncated and capped at 100. With no image the result is 14; an
    // 8000×6000 image gives 114, capped to 100; a 3500-pixel side gives 50.
    float baseSize = 1000;

    if ((metrics.hasImage()) && (metrics.getImageInfo() != null)) {
      String fileName = metrics.getImageInfo().getFileName();
      Dimension size = ImageIo.readSize(metrics.getRootDir().resolve(fileName).toFile());

      if (size.height > size.width) {
        baseSize = size.height;
      } else {
        baseSize = size.width;
      }
    }

    baseSize /= 70.0f;
    final int result = (int) baseSize;

    if (result > 100) {
      return 100;
    }

    return result;
  }

  public int adjustByKey(String key, int value) {
    int normalScale = value;
    // Integer halving, so a value of 7 gives 3.
    int miniScale = value / 2;

    String str = key;

    // The key is compared with table entries, first by hash and then by equals. A match returns
    // the value itself, half of it, or three times it (7 gives 21); unknown keys return the value
    // unchanged.
    switch (str.hashCode()) {
      case -844695162:
        if (str.equals(strings[61])) {
          return normalScale;
        }
        break;
      case 70682265:
        if (str.equals(strings[62])) {
          return miniScale;
        }
        break;
      case 240797179:
        if (str.equals(strings[0])) {
          return normalScale * 3;
        }
        break;
      case 983090333:
        if (str.equals(strings[52])) {
          return miniScale;
        }
        break;
      case 1535055818:
        if (str.equals(strings[56])) {
          return miniScale;
        }
        break;
      case 1553671612:
        if (str.equals(strings[153])) {
          return miniScale;
        }
        break;
      case 1764510356:
        if (str.equals(strings[58])) {
          return miniScale;
        }
        break;
      case 2076649480:
        if (str.equals(strings[95])) {
          return normalScale;
        }
        break;

    }
    return normalScale;
  }

  public void loadSettings() {
    try {
      // updating stays set for the whole load so the slider changes made here do not write back.
      // The finally block clears it even after a failure, such as a missing property whose null
      // cast fails.
      updating = true;

      // Zoom goes straight to the settings with draw set to false, not into a slider.
      double zoom = (Double) getSettings().getProperties().getValue(strings[135]);

      getSettings().setZoom(zoom, false);

      // Stored fractions become slider integers: 0.35 becomes 35, and the cast truncates.
      double sensitivity = ((Double) getSettings().getProperties().getValue(strings[144])) * 100;

      zoomSlider.setValue((int) sensitivity);

      double scale = ((Double) getSettings().getProperties().getValue(strings[126])) * 100;

      scaleSlider.setValue((int) scale);

      double minDepth = ((Double) getSettings().getProperties().getValue(strings[119]));

      // Clamped to the slider's maximum so the value stays within its range.
      minDepth = Math.min(minDepth, DisplaySettings.getSecondaryLimit());

      minDepthSlider.setValue((int) minDepth);

      double maxDepth = ((Double) getSettings().getProperties().getValue(strings[121]));

      maxDepth = Math.min(maxDepth, DisplaySettings.getPrimaryLimit());

      maxDepthSlider.setValue((int) maxDepth);
    } catch (Exception e) {
      Log.logger.debug(Log.trace(e));
    } finally {
      updating = false;
    }

    // Runs only after the flag is cleared, since updateControls returns early while updating is
    // true.
    updateControls();
  }

  @Override
  public void dispose() {
    // Unregisters from the context before the window resources are released.
    getSettings().dialogClosed(this);
    super.dispose();
  }

  @Override
  public void setVisible(boolean visible) {
    boolean shouldListenToSettings = visible;

    // Settings are loaded before registering, so the dialog already shows current values when it
    // starts listening.
    if (shouldListenToSettings) {
      loadSettings();
      getSettings().dialogOpened(this);
    } else {
      getSettings().dialogClosed(this);
    }

    super.setVisible(visible);
  }

  @NonNull
  private AppContext2 getSettings() {
    return project.getContext();
  }

  private void updateControls() {
    if (updating) {
      return;
    }

    updating = true;
    try {

      // The unit index comes from the active source's section metrics when they exist, and is 0
      // otherwise.
      DocumentView view = getSettings().getCurrentView();
      int in = 0;

      if ((view != null) && (view.getActiveSource().getSectionMetrics() != null)) {
        SectionMetrics sectionMetrics = view.getActiveSource().getSectionMetrics();
        in = sectionMetrics.getUnitIndex();
      }

      unitCombo.setSelectedIndex(in);

      // The sliders are filled from the ViewConfig defaults, not the current config. Each
      // conversion inverts writeSettings with rounding; for example, 1.75 m becomes 175.
      float h1 = ViewConfig.getDefault().getPlanHeight();

      float h1numeric = new ScaleOperation(LengthUnit.METRE, h1).convertTo(LengthUnit.CENTIMETER).floatValue();

      int h1integer = (Math.round(h1numeric));

      heightSlider.setValue(h1integer);

      float h2 = ViewConfig.getDefault().getWidth();

      int h2integer = Math.round(new ScaleOperation(LengthUnit.METRE, h2).convertTo(LengthUnit.DECIMETER).floatValue());

      widthSlider.setValue(h2integer);

      float ox = ViewConfig.getDefault().getDistance();

      ox = new ScaleOperation(LengthUnit.METRE, ox).floatValue();

      distanceSlider.setValue(Math.round(ox));

      float h = ViewConfig.getDefault().getEyeHeight();

      eyeHeightSlider.setValue(Math.round(new ScaleOperation(LengthUnit.METRE, h).convertTo(LengthUnit.CENTIMETER).floatValue()));

      float d2 = ViewConfig.getDefault().getLength();

      // Rounded centimetres are divided by 200 using integer division: 8 m gives 4, and 9 m also
      // gives 4.
      lengthSlider.setValue(Math.round(new ScaleOperation(LengthUnit.METRE, d2).convertTo(LengthUnit.CENTIMETER).floatValue()) / 200);

      float ov = ViewConfig.getDefault().getSpacing();

      spacingSlider.setValue(Math.round(new ScaleOperation(LengthUnit.METRE, ov).convertTo(LengthUnit.CENTIMETER).floatValue()) / 10);

      // The mode radios follow the current config: plan takes priority over section, and free is
      // chosen when neither is set. Nothing changes when there is no config.
      findCurrentViewConfig().ifPresent(config -> {
        boolean planMode = config.isPlanMode();
        boolean sectionMode = config.isSectionMode();

        if (planMode) {
          planRadio.setSelected(true);
          return;
        }

        if (sectionMode) {
          sectionRadio.setSelected(true);
          return;
        }

        freeRadio.setSelected(true);

      });
    } finally {
      updating = false;
    }
  }

  /**
   * Follows the same chain as syncSettings and is empty at the first null link.
   */
  private Optional<ViewConfig> findCurrentViewConfig() {
    return Optional.ofNullable(project.getViewBounds())
        .map(ViewRegion::getDocumentView)
        .map(DocumentView::getActiveSource)
        .map(ProjectCaptureSource::getNode)
        .map(DocumentMetrics::getViewConfig);
  }

  @Override
  public boolean handleKeyEvent(KeyEvent event) {
    // consume keystroke if dialog is active
    return isActive();
  }

  private void closeOnEscape() {
    dispose();
  }

  /**
   * Replaces the shared guard array; the static initializer calls it with a new four-element
   * array.
   */
  public static void setGuard(int[] is) {
    guardFlags = is;
  }

  public static int[] getGuard() {
    return guardFlags;
  }
}
