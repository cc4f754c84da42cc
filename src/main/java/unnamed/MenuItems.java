/*
 * Builds context-menu entries for draw state, 3D attachment, visibility tags and per-entity
 * submenus, using a label table decoded once in the static initializer. Each add method appends
 * items to a list the caller supplies and usually ends with a Separator, so groups stay apart when
 * several methods fill one menu. Each action is a lambda, so the state change, apply or visibility
 * call runs only when the item is chosen, not while the menu is built. addDrawItems,
 * addDrawIn3dItems and addVisibilityItems add nothing when there is no current Session2.
 * addEntityItems and addObjectItems build a submenu that the event fills itself and that sortItems
 * then reorders.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class MenuItems {
    /**
     * Read from slot 16 of the label table, so it is assigned only after labels has been filled.
     */
    public static final String defaultTitle;

    /**
     * Holds 27 slots, filled by two decode calls; every menu method picks its labels and keys by
     * fixed index.
     */
    private static final String[] labels;

    static {
        String[] result = new String[27];
        int count = decodeStrings("", 30, 20, result, 0);
        // Starts at the count the first call returned, so the second segment's strings follow the
        // first segment's strings in the same array.
        decodeStrings("", 38, 17, result, count);
        labels = result;
        defaultTitle = labels[16];
    }

    // Decodes the length-prefixed chunks of one encoded segment into result, starting at index
    private static int decodeStrings(String s, int firstLength, int seed, String[] result, int index) {
        // i starts at -1 because the loop increments it before each substring. Only the first
        // chunk's length comes from firstLength, and each later chunk is preceded by one char that
        // holds its length.
        int i = -1;
        int blockLen = firstLength;
        if (s.isEmpty()) {
            // Empty input fills every remaining slot from index onward and returns the full
            // length, so a later call writing at that index adds nothing.
            java.util.Arrays.fill(result, index, result.length, "");
            return result.length;
        }

        do {
            i++;
            String chunk = s.substring(i, i + blockLen);

            char[] ck = chunk.toCharArray();
            int j = 0;
            do {
                // Each char is XORed with the seed and a position key that repeats every seven
                // chars.
                ck[j] ^= seed ^ keyAt(j);
                j++;
            } while (j < ck.length);
            String piece = new String(ck).intern();

            result[index++] = piece;
            // After the chunk, i points at the next length char. With firstLength 30, the first
            // chunk is s[0..30), the length is read at 30, and the next chunk starts at 31. The
            // loop stops once i passes the end.
            i += blockLen;
            if (i < s.length())
                blockLen = s.charAt(i);
            else
                break;
        } while (true);
        return index;
    }

    private static int keyAt(int j) {
        switch (j % 7) {
            case 0:
                return 105;
            case 1:
                return 82;
            case 2:
                return 9;
            case 3:
                return 35;
            case 4:
                return 31;
            case 5:
                return 38;
            default:
                return 71;
        }
    }

    /**
     * The first two items set DRAWN to true or false. The third calls session.apply and reads
     * keepBackupFlag when it is clicked, not when the menu is built.
     */
    public static void addDrawItems(List<Entry> items, Event3 catalyst) {
        Session2 session = Session2.getCurrent();
        // Without a session, not even the separator is added.
        if (session == null) return;

        final String[] labArray = MenuItems.labels;
        items.add(new ActionItem(
            new Translator(labArray[26]), false,
            labArray[3],
            () -> catalyst.setState(DrawState.DRAWN, Boolean.valueOf(true), true)
        ));
        items.add(new ActionItem(
            new Translator(labArray[6]), false,
            labArray[9],
            () -> catalyst.setState(DrawState.DRAWN, Boolean.valueOf(false), true)
        ));
        items.add(new ActionItem(
            new Translator(labArray[4]), true,
            labArray[7],
            () -> session.apply(catalyst, null, false, DisplaySettings.keepBackupFlag)
        ));
        items.add(new Separator());
    }

    /**
     * Needs no session. The items MenuBuilder adds go between the two DRAWN_IN_MAP toggles and the
     * closing separator.
     */
    public static void addDrawInMapItems(List<Entry> items, Event3 catalyst) {
        final String[] attributeNames = Resources.flags();

        final String[] v = MenuItems.labels;
        items.add(new ActionItem(
            new Translator(v[5]), false,
            v[20],
            () -> catalyst.setState(DrawState.DRAWN_IN_MAP, Boolean.valueOf(true), true)
        ));
        items.add(new ActionItem(
            new Translator(v[25]), false,
            v[19],
            () -> catalyst.setState(DrawState.DRAWN_IN_MAP, Boolean.valueOf(false), true)
        ));
        MenuBuilder.addItems(catalyst, false, items);
        items.add(new Separator());

        // Registry2.mark runs only when Resources.flags() returned null.
        if (attributeNames == null) Registry2.mark("");
    }

    public static void addDrawIn3dItems(List<Entry> items, Instance instance) {
        Session2 session = Session2.getCurrent();
        // Returns early unless there is a session that reports a 3D view.
        if (session == null
            || session.has3dView() == false) return;

        final String[] locals = MenuItems.labels;
        Translator attachLabel = new Translator(locals[14]);
        Model3D model = session.getModel();
        // The attach item is offered only when a model exists; the model is captured here, at
        // build time.
        if (model != null) {
            items.add(new ActionItem(
                attachLabel, false,
                locals[12],
                () -> session.attach(instance, model)
            ));
        }
        items.add(new ActionItem(
            new Translator(locals[23]), false,
            locals[0],
            () -> instance.setState(DrawState.DRAWN_IN_3D, Boolean.valueOf(true), true)
        ));
        items.add(new ActionItem(
            new Translator(locals[8]), false,
            locals[1],
            () -> instance.setState(DrawState.DRAWN_IN_3D, Boolean.valueOf(false), true)
        ));
        items.add(new Separator());
    }

    public static void addVisibilityItems(List<Entry> items, Instance instance) {
        Session2 session = Session2.getCurrent();
        if (session == null
            || instance == null) return;

        // These five values are taken once, when the menu is built, and each action writes these
        // back, not the values current at click time.
        final Boolean visibleInEditor = instance.visibleInEditor();
        final Boolean visibleInMap = instance.visibleInMap();
        final Boolean visibleInReport = instance.visibleInReport();
        final Boolean visibleInOrder = instance.visibleInOrder();
        final Boolean visibleInBundle = instance.visibleInBundle();

        final String[] v = MenuItems.labels;

        items.add(new ActionItem(
            new Translator(v[22]), v[24],
            () -> {
                // Editor, map and report visibility are switched off while every event is
                // re-tagged, and then all five captured values are restored; order and bundle keep
                // their captured values throughout.
                instance.setVisibility(Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false), visibleInOrder, visibleInBundle, true);
                instance.forEachEvent(o -> o.setTag(v[21]));
                instance.setVisibility(visibleInEditor, visibleInMap, visibleInReport, visibleInOrder, visibleInBundle, true);
            }
        ));

        items.add(new ActionItem(
            new Translator(v[11]), v[16],
            () -> {
                instance.setVisibility(Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false), visibleInOrder, visibleInBundle, true);
                instance.forEachEvent(o -> o.setTag(v[18]));
                instance.setVisibility(visibleInEditor, visibleInMap, visibleInReport, visibleInOrder, visibleInBundle, true);
            }
        ));

        // Same sequence as above, except that each event's tag is set to an empty string.
        items.add(new ActionItem(
            new Translator(v[10]), v[16],
            () -> {
                instance.setVisibility(Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(false), visibleInOrder, visibleInBundle, true);
                instance.forEachEvent(o -> o.setTag(""));
                instance.setVisibility(visibleInEditor, visibleInMap, visibleInReport, visibleInOrder, visibleInBundle, true);
            }
        ));

        items.add(new Separator());
    }

    @NonNull
    private static String lookupLabel(@NonNull ClickEvent click) {
        // A click whose type name matches label 15 is resolved as label 13 before the icon name
        // lookup.
        String label = click.getTypeName();
        if (label.equals(MenuItems.labels[15]))
            label = MenuItems.labels[13];

        Session2 session = Session2.getCurrent();
        // Without a session, the name is empty instead of being resolved through the session's
        // icon names.
        return session == null ? ""
            : (String) session.getIconNames().resolve(label);
    }

    @Nullable2
    public static ImageIcon iconFor(@NonNull ClickEvent click) {
        return IconLoader.load("", lookupLabel(click), 16);
    }

    public static void addEntityItems(ClickEvent event, List<Entry> items) {
        // The title is the format string in label 17, filled with the event's name and then its
        // kind.
        String title = String.format(MenuItems.labels[17], event.getName(), event.getKind());
        addSubmenu(event, items, title, iconFor(event));
    }

    public static void addObjectItems(Instance instance, List<Entry> items) {
        addSubmenu(instance, items, instance.getName(), null);
    }

    /**
     * The button is added to items before its entries exist. The event fills an inactive
     * ValueHolder, and the sorted contents become the submenu.
     */
    private static void addSubmenu(Event3 event, List<Entry> items, String title, ImageIcon icon) {
        ActionButton button = MenuFactory.createSubmenu(new Caption(title), icon);
        items.add(button);

        ValueHolder holder = new ValueHolder();
        holder.setActive(false);
        event.fillMenu(holder, event);

        button.setEntries(sortItems(holder.getValue()));
    }

    private static List<Entry> sortItems(@NonNull List<Entry> items) {
        final String[] attrNames = Resources.flags();
        List<Entry> tail = new ArrayList<>();
        List<Entry> head = new ArrayList<>();

        // Trailing items go to tail. When Resources.flags() returns null, they are also kept in
        // head and so appear in both parts.
        for (Entry item : items) {
            if (item.isTrailing()) {
                tail.add(item);
                if (attrNames != null) {
                    continue;
                }
            }

            head.add(item);
        }

        // The separator is added only for non-empty input, but the header toggle is always added,
        // even to an empty list.
        if (!items.isEmpty())
            head.add(new Separator());

        addHeaderItem(head);

        head.addAll(tail);
        return head;
    }

    /**
     * Adds a toggle whose label and its second label argument are the same, reads and writes its
     * value through ValueUtil, and starts selected.
     */
    private static void addHeaderItem(@NonNull List<Entry> items) {
        Translator label = new Translator(labels[2]);
        ItemBuilder toggle = ItemBuilder.create(label, label,
                                                value -> ValueUtil.getValue(),
                                                ValueUtil::setValue).withKind(ItemKind.DEFAULT);
        ((ToggleItem) toggle).setSelected(true);
        items.add(toggle);
    }
}
