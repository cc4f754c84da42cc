/*
 * Builds a property panel for a drawable element as three stacked item groups. The first is a root
 * group of color, drawing-mode, localize, flag and name rows plus a collapsible extra group. The
 * second is a content group filled by the item registry, and the third is a trailing creator row.
 * buildComponent turns these items into a Swing component through PanelFactory, and describe
 * renders freshly built items as text lines. EnableState arguments decide which rows appear, and
 * many hidden rows become the shared emptyItem placeholder. Labels come by index from a string
 * table that the static initializer fills before it builds the shared layouts and expansion flags.
 */
package unnamed;

import pipeline.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Subclasses vary the panel by overriding the protected and public builder methods, such as
 * buildExtraItems or the drawn*Values label lists.
 */
public abstract class DisplayOptionsProvider implements PropertySection {
  /**
   * Mode codes passed to ItemGroup: SINGLE is used for the color and flag groups, PAIR for the
   * creator row.
   */
  public static final int LAYOUT_SINGLE = 1;
  public static final int LAYOUT_PAIR = 2;
  public static final int LAYOUT_TRIPLE = 3;

  /**
   * Layout given to the localize row; it is assigned in the static initializer.
   */
  protected static LayoutBuilder localizeLayout;
  /**
   * Button width for the drawn-mode and localize button factories; the static initializer sets it
   * to 32.
   */
  protected static int width;

  /**
   * Layout of the root group built by buildRootGroup.
   */
  static LayoutBuilder flags;

  /**
   * Expansion flag bound to the extra group. It starts false, and because it is static every
   * instance binds the same flag.
   */
  private static AtomicBoolean collapsed;
  /**
   * Expansion flag bound to the registry content group; it starts true and is shared the same way.
   */
  private static AtomicBoolean expanded;

  @Override
  public JComponent buildComponent(Element2 element) {
    PanelItem[] rootItems = buildItems(element);
    return PanelFactory.createPanel(rootItems);
  }

  @Override
  public PanelItem[] buildItems(Element2 element) {
    // Each section gets its own untitled ItemGroup, in the fixed order root, content, trailing.
    // The describe output follows the same order.
    var baseItems = new ItemGroup(null, new PanelItem[] { buildRootGroup(element) });
    var contentItems = new ItemGroup(null, buildContentList(element));
    var trailingItems = new ItemGroup(null, new PanelItem[] { buildTrailingRow(element) });
    return new PanelItem[] { baseItems, contentItems, trailingItems };
  }

  @Override
  public String describe(@NonNull Element2 element)
  {
    // Each call builds a new item tree, because buildItems runs again here rather than reusing a
    // panel. The output is five summary lines, one id line, then each top-level group's lines at
    // indent 0, all joined with newlines.
    List<String> lines = new ArrayList<>();
    addSummary(lines);
    lines.add(STRINGS[45] + element.getId());

    var panels = buildItems(element);

    for (PanelItem panel : panels)
    {
      panel.appendDescription(lines, 0);
    }

    return String.join("\n", lines);
  }

  private static void addSummary(List<String> lines)
  {
    // Always the same five lines, whatever element is passed.
    lines.add(STRINGS[49]);
    lines.add(STRINGS[15]);
    lines.add(STRINGS[2]);
    lines.add(STRINGS[30]);
    lines.add(STRINGS[42]);
  }

  @Override
  public ItemGroup buildRootGroup(Element2 element) {
    // 25 is only the initial capacity; the list grows as needed.
    ArrayList<PanelItem> allItems = new ArrayList<>(25);
    Translator label = new Translator(STRINGS[52]);
    List<PanelItem> baseItems = buildBaseItems(element);
    allItems.addAll(baseItems);

    List<PanelItem> extraItems = buildExtraItems(element);
    ItemGroup extraGroup = new ItemGroup(label, extraItems);
    // The extra group is appended after the base items, so it always renders last in the root
    // group.
    allItems.add(extraGroup.bindExpanded(collapsed));

    PanelItem[] array = new PanelItem[allItems.size()];
    // Mode 0 together with the static flags layout positions the root group's children.
    return new ItemGroup(null, 0, flags, allItems.toArray(array));
  }

  public List<PanelItem> buildBaseItems(Element2 element) {
    // Default preset in parameter order: propagate, color and transparency are hidden; drawn,
    // drawn-in-map, drawn-in-3D, localize and name are enabled.
    return buildCoreItems(element, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.HIDDEN, EnableState.ENABLED);
  }

  public List<PanelItem> buildCoreItems(Element2 element, EnableState propagateOption, EnableState colorOption, EnableState drawnOption, EnableState drawnInMapOption, EnableState drawnIn3dOption, EnableState localizeOption, EnableState transparencyOption, EnableState nameOption)
  {
    // The eight flags are split into two holders: color-group settings and flag-group settings.
    ColorOptions colorOptions = new ColorOptions(colorOption, drawnOption, drawnInMapOption, drawnIn3dOption, localizeOption, nameOption);
    DrawOptions properties = new DrawOptions(propagateOption, transparencyOption);

    List<PanelItem> items = new ArrayList<>();
    addColorGroup(element, colorOptions, items);

    // A GroupElement gets only the color group; the flag group and name row are built only for
    // other elements.
    if( element instanceof GroupElement ) {
      return items;
    }

    addFlagsGroup(element, properties, items);
    addNameRow(element, nameOption, items);
    return items;
  }

  private void addFlagsGroup(Element2 element, DrawOptions properties, List<PanelItem> items)
  {
    List<PanelItem> flagItems = buildFlagItems(element, properties);

    // Empty component constraints are set before the group is created, so the menu layout applies
    // its defaults to each flag row.
    LayoutBuilder layout2 = PanelUtil.menuLayout();
    layout2.componentConstraints("");
    ItemGroup group2 = new ItemGroup(null, LAYOUT_SINGLE, layout2, flagItems.toArray(new PanelItem[flagItems.size()]));
    items.add(group2);
  }

  private void addColorGroup(Element2 element, ColorOptions colors, List<PanelItem> items)
  {
    List<PanelItem> colorItems = buildColorItems(element, colors);

    LayoutBuilder colorLayout = PanelUtil.colorLayout();
    colorLayout.componentConstraints("");
    ItemGroup colorGroup = new ItemGroup(null, LAYOUT_SINGLE, colorLayout, colorItems.toArray(new PanelItem[colorItems.size()]));
    items.add(colorGroup);
  }

  private void addNameRow(Element2 element, EnableState nameOption, List<PanelItem> items)
  {
    // When the name is hidden, a null slot is added first. The row itself is then built only if
    // FlagCheck.flagsEnabled() is true.
    if( nameOption == EnableState.HIDDEN ) {
      items.add(null);
      if (!FlagCheck.flagsEnabled()) {
        return;
      }
    }
    Translator color2 = Translator.NONE;
    List<String> nameLabels = ButtonFactory.labels(STRINGS[32], STRINGS[51], STRINGS[44], STRINGS[38]);
    // Four toggle-button labels at width 16, using ValueField.DEFAULT_ACTION as the listener.
    ButtonFactory pairButtons = new ButtonFactory(color2, color2, null, nameLabels, Integer.valueOf(16), EnableState.ENABLED, Boolean.valueOf(false), JToggleButton.class, null, null, ValueField.DEFAULT_ACTION);

    ValueField nameControl = new ValueField(color2, color2, nameOption, JTextField.class, Integer.valueOf(0), Boolean.valueOf(true));
    LayoutBuilder sideLayout = PanelUtil.plainLayout();
    // The row edits the NAME property and carries the SHOWNAME action. It combines the text field
    // with the toggle buttons on a plain layout.
    ValueItem nameRow = new ValueItem(new Translator(STRINGS[10]), ElementProperty.NAME, ItemAction.SHOWNAME, element, sideLayout, nameControl, pairButtons);
    items.add(nameRow);
  }

  protected List<PanelItem> buildColorItems(Element2 element, ColorOptions colors)
  {
    List<PanelItem> items = new ArrayList<>();

    // A GroupElement first gets a null slot, and its color row is added only when colorsEnabled()
    // is false. Every other element always gets the color row.
    if( element instanceof GroupElement ) {
      items.add(null);
      if (!FlagCheck.colorsEnabled()) {
        items.add(createDrawnOption(element, DisplayOption.COLOR, colors.color));
      }
    } else {
      items.add(createDrawnOption(element, DisplayOption.COLOR, colors.color));
    }

    // The three drawn-mode rows are always requested. Each one still becomes emptyItem when its
    // own state is HIDDEN.
    items.add(createDrawnOption(element, DisplayOption.DRAWN, colors.drawn));
    items.add(createDrawnOption(element,DisplayOption.DRAWN_IN_MAP, colors.drawnInMap));
    items.add(createDrawnOption(element, DisplayOption.DRAWN_IN_3D, colors.drawnIn3d));

    // A hidden localize state adds emptyItem. It returns early only when colorsEnabled() is true;
    // otherwise the localize row is still created, with the HIDDEN state.
    if( colors.localize == EnableState.HIDDEN ) {
      items.add(emptyItem);
      if (FlagCheck.colorsEnabled()) {
        return items;
      }
    }

    items.add(createLocalizeItem(element, colors.localize));

    return items;
  }

  private List<PanelItem> buildFlagItems(Element2 element, DrawOptions properties) {
    List<PanelItem> items = new ArrayList<>();

    // The transparency slot follows the same pattern as the name row: a hidden state adds a
    // placeholder, and the flag check decides whether the real row follows.
    if( properties.transparency == EnableState.HIDDEN ) {
      items.add(emptyItem);
      if (FlagCheck.flagsEnabled()) {
        addTransparencyRow(element, properties.transparency, items);
      }
    } else {
      addTransparencyRow(element, properties.transparency, items);
    }

    // A hidden propagate state adds emptyItem and stops unless flagsEnabled() is true.
    if( properties.propagate == EnableState.HIDDEN ) {
      items.add(emptyItem);
      if (!FlagCheck.flagsEnabled()) {
        return items;
      }
    }

    addPropagateRow(element, properties.propagate, items);

    return items;
  }

  private void addTransparencyRow(Element2 element, EnableState transparencyOption, List<PanelItem> items)
  {
    // The element must be an Instance, because the cast fails for other types. The checkbox row is
    // added only when the element reports transparency.
    if( ((Instance)element).hasTransparency() )
    {
      ButtonFactory checkFactory = new ButtonFactory(new Translator(STRINGS[50]), Translator.NONE, (String)null, Integer.valueOf(0), transparencyOption, Boolean.valueOf(false), JCheckBox.class);
      items.add(new ActionItem(new Translator(STRINGS[17]), ToggleOption.TRANPARENCY, element, checkFactory, null));
    }
  }

  private void addPropagateRow(Element2 element, EnableState propagateOption, List<PanelItem> items)
  {
    // Checkbox row for the PROPAGATE toggle, with its enable state taken from the caller.
    ButtonFactory checkFactory = new ButtonFactory(new Translator(STRINGS[8]), Translator.NONE, (String)null, Integer.valueOf(0), propagateOption, Boolean.valueOf(false), JCheckBox.class);
    items.add(new ActionItem(new Translator(STRINGS[19]), ToggleOption.PROPAGATE, element, checkFactory, null));
  }

  private OptionItem createOptionItem(Element2 element, DisplayOption take, EnableState display, Translator tooltip, Translator tooltip2)
  {
    // HIDDEN is checked before the switch, so any option kind yields the shared placeholder when
    // hidden.
    if( display == EnableState.HIDDEN )
    {
      return emptyItem;
    }

    switch( take )
    {
      case DRAWN:
      {
        // Each drawn mode builds the same toggle-button row from its own three labels and the
        // static width.
        ButtonFactory factory = new ButtonFactory(tooltip, tooltip2, drawnValues(), Integer.valueOf(width), display, Boolean.valueOf(false), JToggleButton.class);
        return new ActionItem(new Translator(STRINGS[13]), take, element, factory, null);
      }

      case DRAWN_IN_MAP:
      {
        ButtonFactory actionFactory = new ButtonFactory(tooltip, tooltip2, drawnInMapValues(), Integer.valueOf(width), display, Boolean.valueOf(false), JToggleButton.class);
        return new ActionItem(new Translator(STRINGS[21]), take, element, actionFactory, null);
      }

      case DRAWN_IN_3D:
      {
        ButtonFactory buttonFactory = new ButtonFactory(tooltip, tooltip2, drawnIn3dValues(), Integer.valueOf(width), display, Boolean.valueOf(false), JToggleButton.class);
        return new ActionItem(new Translator(STRINGS[4]), take, element, buttonFactory, null);
      }

      case COLOR:
      {
        // The COLOR label depends on whether the element is an Instance. This row has no button
        // factory or layout.
        String colorText = element instanceof Instance ? STRINGS[26] : STRINGS[22];
        return new OptionItem(new Translator(colorText), DisplayOption.COLOR, element, null);
      }

    }
    // Any DisplayOption without a case above also yields the placeholder.
    return emptyItem;
  }

  protected OptionItem createDrawnOption(Element2 element, DisplayOption take, EnableState display)
  {
    // Convenience wrapper that passes no tooltips.
    return createOptionItem(element, take, display, Translator.NONE, Translator.NONE);
  }

  protected List<String> drawnValues()
  {
    // Three labels, one per toggle button in the DRAWN row.
    return ButtonFactory.labels(STRINGS[24], STRINGS[40], STRINGS[7]);
  }

  protected List<String> drawnInMapValues()
  {
    return ButtonFactory.labels(STRINGS[29], STRINGS[5], STRINGS[20]);
  }

  protected List<String> drawnIn3dValues()
  {
    return ButtonFactory.labels(STRINGS[41], STRINGS[39], STRINGS[48]);
  }

  public OptionItem createLocalizeItem(Element2 element, EnableState localize)
  {
    // The LocalizeHandler receives button actions from this provider. The label text changes for
    // TextElement.
    LocalizeHandler localizeListener = new LocalizeHandler(this, "");
    String labelText = element instanceof TextElement ? STRINGS[6] : STRINGS[1];
    List<String> localizeButtons = ButtonFactory.labels(STRINGS[16], STRINGS[43]);
    Translator color2 = Translator.NONE;
    // Two JButtons at the static width, with the localize handler as their listener.
    ButtonFactory localizeButtons1 = new ButtonFactory(color2, color2, null, localizeButtons, Integer.valueOf(width), localize, Boolean.valueOf(false), JButton.class, null, null, localizeListener);
    return new ActionItem(new Translator(labelText), ItemAction.LOCALIZE, element, localizeButtons1, localizeLayout);
  }

  public List<PanelItem> buildExtraItems(Element2 element) {
    // Extension point: every state is ENABLED, and the result becomes the extra group in
    // buildRootGroup.
    return emptyItems(element, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED);
  }

  public List<PanelItem> emptyItems(Element2 element, EnableState enableState, EnableState enableState2, EnableState enableState3, EnableState enableState4) {
    // Ignores all arguments and returns a new empty list, so the extra group stays empty unless a
    // subclass overrides this.
    return new ArrayList<PanelItem>();
  }

  @Override
  public List<PanelItem> buildContentList(Element2 element)
  {
    // Registry items are collected first and then wrapped in one titled group. When the registry
    // is inactive, that group is present but empty.
    List<PanelItem> flaggedItems = new ArrayList<>();
    collectItemsFor(flaggedItems, element);

    List<PanelItem> list = new ArrayList<>();
    ItemGroup flaggedGroup = new ItemGroup(new Translator(STRINGS[14]), 0, flaggedItems.toArray(new PanelItem[0]));
    list.add(flaggedGroup.bindExpanded(expanded));
    return list;
  }

  public boolean collectItemsFor(List<PanelItem> items, Element2 element)
  {
    // Returns the registry's dispatch result, or false without touching the list when the registry
    // is inactive.
    ItemRegistry registry = ItemRegistry.getInstance();
    if( registry.isActive() )
    {
      // The registry calls this consumer for each typed event. It adds rows to the caller's list
      // in place.
      Consumer<EventArgs> consumer = args -> addItemsForType((TypedEvent)args, element, items);

      // The debug line is written only when the log level is above 1.
      if( registry.getLogLevel() > 1 )
      {
        Log.LOGGER.debug(STRINGS[11] + element.getProperty(ElementProperty.NAME));
      }

      return registry.dispatch(consumer, element);
    }

    return false;
  }

  private boolean addItemsForType(TypedEvent event, Element2 element, List<PanelItem> items) {
    RegistryEntry registry = ItemRegistry.lookup(event, element);
    // An unknown event or an entry without a kind adds nothing and reports false.
    if( registry == null || registry.kind == null )
    {
      return false;
    }

    PropertyKind variantKind = registry.kind;
    boolean addSingle = true;
    if( variantKind == PropertyKind.ANY )
    {
      // For ANY, one row is added for each known kind whose state is shown on this element. The
      // ANY row itself then follows only if flagsEnabled() is true.
      TypeRegistry.allKinds().forEach(item ->
      {
        if( ItemRegistry.isShown(element.getKindState(item)) )
        {
          PanelItem entry = new OptionItem(item.getLabel(), item, element, PanelUtil.plainLayout());
          items.add(entry);
        }
      });

      addSingle = FlagCheck.flagsEnabled();
    }

    // For a specific kind, a single row is added when that kind's state is shown.
    if( addSingle && ItemRegistry.isShown(element.getKindState(variantKind)) )
    {
      OptionItem entry = new OptionItem(variantKind.getLabel(), variantKind, element, PanelUtil.plainLayout());
      items.add(entry);
    }

    Log.LOGGER.debug(new StringBuilder(STRINGS[28]).append(variantKind.name()).toString());
    // Returns true even when no row passed the isShown check.
    return true;
  }

  @Override
  public PanelItem buildTrailingRow(Element2 element) {
    // Default preset: creator and date are read-only, and removal is enabled.
    return createCreatorRow(element, EnableState.READ_ONLY, EnableState.ENABLED, EnableState.READ_ONLY);
  }

  public PanelItem createCreatorRow(Element2 element, EnableState creatorEnable, EnableState removeEnable, EnableState dateEnable) {
    LayoutBuilder label2 = new LayoutBuilder(STRINGS[27], STRINGS[12], STRINGS[23]);
    LayoutBuilder layout2 = PanelUtil.plainLayout();
    LayoutBuilder button2 = new LayoutBuilder(STRINGS[46], STRINGS[18], "");
    button2.componentConstraints(STRINGS[3]);

    List<String> labels2 = ButtonFactory.labels(STRINGS[25], STRINGS[34]);
    ValueChangeHandler creatorListener = new ValueChangeHandler(this, "", element);

    ValueField field = new ValueField(Translator.NONE, Translator.NONE, creatorEnable, JTextField.class);
    ButtonFactory button1 = new ButtonFactory(Translator.NONE, Translator.NONE, labels2, Integer.valueOf(32), removeEnable, Boolean.valueOf(false), JButton.class);
    ValueField valueField2 = new ValueField(Translator.NONE, Translator.NONE, dateEnable, JTextField.class);
    ButtonFactory actionFactory = new ButtonFactory(new Translator(STRINGS[33]), Translator.NONE, null, Integer.valueOf(32), EnableState.ENABLED, Boolean.valueOf(true), JButton.class, null, null, creatorListener);

    // A null state puts emptyItem in that slot, so the group always has four children. For
    // example, (null, ENABLED, null) gives placeholder, remove, placeholder, then export or
    // placeholder.
    PanelItem item1 = creatorEnable != null ? new ValueItem(new Translator(STRINGS[31]), ElementProperty.CREATOR, element, field, layout2) : emptyItem;
    PanelItem item2 = removeEnable != null ? new ActionItem(new Translator(STRINGS[36]), ItemAction.REMOVE, element, button1, button2) : emptyItem;
    PanelItem item3 = dateEnable != null ? new ValueItem(new Translator(STRINGS[47]), ElementProperty.DATE_CREATED, element, valueField2, layout2) : emptyItem;
    // The export row appears only while DebugFlags is enabled.
    PanelItem item4 = DebugFlags.isEnabled() ? new ActionItem(new Translator(STRINGS[0]), ElementProperty.EXPORT,  element, actionFactory, null) : emptyItem;
    return new ItemGroup(Translator.NONE, LAYOUT_PAIR, label2, item1, item2, item3, item4);
  }

  /**
   * One shared placeholder instance that is reused in every group needing an empty slot.
   */
  public static final OptionItem emptyItem;

  private static final String[] STRINGS;

  static {
    // Table of 54 slots. The second block starts writing at the count returned by the first.
    String[] strings = new String[54];
    int count = decodeBlock("", 28, 67, strings, 0);
    decodeBlock("", 23, 1, strings, count);
    STRINGS = strings;

    // STRINGS must be assigned before this line because the placeholder's label reads from it.
    emptyItem = new OptionItem(new Translator(STRINGS[37]), Element2.NO_KEY, new DefaultHandler(null), null);

    localizeLayout = new LayoutBuilder().layoutConstraints(STRINGS[9]);
    width = 32;

    flags = new LayoutBuilder().layoutConstraints(STRINGS[53]).columnConstraints(STRINGS[35]).rowConstraints("").componentConstraints("");
    collapsed = new AtomicBoolean(false);
    // The extra group starts collapsed and the content group starts expanded.
    expanded = new AtomicBoolean(true);
  }

  // Decodes a block of chunks into the table; every chunk after the first is preceded by its length.
  private static int decodeBlock(String data, int firstLength, int key, String[] out, int count)
  {
    // The offset starts at -1 because the loop increments it first. On the first pass this makes
    // the chunk start at 0; on later passes it skips the length character.
    int chunkLength = firstLength;
    int offset = -1;
    // With no data, every slot from count to the end is set to an empty string, and out.length is
    // returned.
    if (data.isEmpty()) {
      java.util.Arrays.fill(out, count, out.length, "");
      return out.length;
    }
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with key ^ mask(index % 7). For example, with key 67 and index
        // 9, mask(2) gives 61, so 67 ^ 61 = 126.
        chars[index] = (char)(chars[index] ^ (key ^ mask(index % 7)));
        index++;
      } while (index < chars.length);
      // Decoded chunks are interned, and count advances by one per chunk.
      out[count++] = new String(chars).intern();

      offset += chunkLength;
      // Decoding ends when the next length position falls at or past the end of the data. The
      // count returned tells the next block where to continue.
      if (offset >= data.length()) {
        return count;
      }
      chunkLength = data.charAt(offset);
    }
  }

  private static int mask(int position)
  {
    // Seven-step cycle indexed by position mod 7. Position 6 falls to the default value.
    switch (position) {
      case 0:
        return 124;
      case 1:
        return 72;
      case 2:
        return 61;
      case 3:
        return 81;
      case 4:
        return 63;
      case 5:
        return 66;
      default:
        return 25;
    }
  }
}
