/*
 * Builds the context-menu entries for one Board held by an owner, and answers property and
 * expression lookups against that board. buildActions first lets the owner's scope supply the
 * whole list through two expression lookups. Otherwise it assembles entries for the board, for its
 * parent board and for split reloading, followed by either feature-gated classification,
 * reference-choice and lock entries or a single reference entry. The item event callbacks ask the
 * owner to refresh the board when an event's context state holds this same board instance. Labels,
 * hints and lookup keys come from a static string table that decodeInto fills once at class load.
 */
package unnamed;

import pipeline.Localized;

import java.util.ArrayList;
import java.util.List;

@Localized
public class MenuActions
        implements ActionProvider, ItemEventSink, Evaluator, ItemChangeHandler, TreeElement {
    /**
     * Owner whose scope is used for the delegation check, and which runs classification and
     * refreshes the board after matching events.
     */
    private ItemOwner parent;
    /**
     * Board every entry, lookup and event check refers to; it may be null, in which case lookups
     * fall back to null or the empty string and buildActions adds no board entries.
     */
    private Board item;

    public MenuActions(ItemOwner owner, Board board) {
        parent = owner;
        item = board;
    }

    public ItemOwner getParent() {
        return parent;
    }

    public Board getItem() {
        return item;
    }

    /**
     * The selected flag goes to the ActionItem constructor, while the enabled state is applied
     * afterwards through setEnabled.
     */
    public static MenuAction create(String label, String hint, boolean enabled, boolean selected, Runnable action) {
        ActionItem entry = new ActionItem(new Translator(label), selected, hint, action);
        entry.setEnabled(enabled);
        return entry;
    }

    /**
     * Never returns null: a missing property becomes a fresh empty String, and any other value is
     * converted with toString.
     */
    public Object getPropertyString(final String locdom) {
        final Object a1 = lookupProperty(locdom);

        if (a1 == null) {
            return new String(emptyString);
        }

        return a1.toString();
    }

    /**
     * Returns null both when there is no board and when the board has no property map, so callers
     * cannot tell those cases from a property that is simply absent.
     */
    public Object findValue(final String locdom) {
        if (item == null) {
            return null;
        }

        if (item.propertyMap() == null) {
            return null;
        }

        return item.getProperty(locdom);
    }

    /**
     * Mirrors findValue, but falls back to the empty string and reads the board's detail text
     * rather than its property value.
     */
    public String findText(final String locdom) {
        if (item == null) {
            return emptyString;
        }

        if (item.propertyMap() == null) {
            return emptyString;
        }

        return item.getDetail(locdom);
    }

    @Override
    public List<Entry> buildActions(final ActionContext context) {
        // The current session value is read once here and used only in the lock-title choice
        // below.
        final String locAuth = Session.getCurrent();
        final Expressions aExp = new Expressions(strings[20], parent.getScope());

        // The expression result is computed again inside the branch, so the lookup runs twice when
        // it succeeds.
        if (aExp.getValue(parent.getScope()) != null) {
            final Object aObj = aExp.getValue(parent.getScope());

            /*
             * If the parent overrides the creation of action items, delegate to it.
             */
            if (aObj != null) {
                final Expressions bExp = new Expressions(
                        strings[23], aObj
                );

                // Delegation happens only when both lookups yield non-null values; the second
                // expression is then evaluated against the context's argument for this provider,
                // and its result is returned unchanged as the whole list.
                if (bExp.getValue(aObj) != null) {
                    final Object rObj = context.getArgument(this);

                    return (List<Entry>) bExp.getValue(rObj);
                }
            }
        }

        /*
         * Construct a list of action items.
         */
        final List<Entry> alist = new ArrayList<Entry>();

        // Checked after the delegation attempt, so an owner can still supply entries for an empty
        // holder.
        if (item == null) {
            return alist;
        }

        /*
         * Add any items related to the item itself.
         */
        final Board parX = item.getParent();
        final Session2 model = Session2.getCurrent();
        final Model3D render = model.getModel();

        final String editOutlineText = strings[6];
        final String editOutlineHint = strings[5];
        new PropertyMap().set(
                strings[25], item
        );
        // The lambda captures the session model and board at build time; choosing the entry
        // applies the board with a null second argument and the global backup flag.
        final Runnable editOutlineAction = () -> model.apply(item, null, false, DisplaySettings.keepBackupFlag);
        final ActionItem eOutline = new ActionItem(new Translator(editOutlineText), editOutlineHint, editOutlineAction);

        alist.add(eOutline);

        // Extra entries for the board are appended directly after the edit entry, which keeps them
        // ahead of the 3D group.
        MenuBuilder.addItems(item, false, alist);

        // The locate entry and its separator appear only when a 3D view exists and the model
        // returns a non-null render target.
        if (model.has3dView() && render != null) {
            final String editDrillHoleImplotText = strings[3];
            final String editDrillHoleImplotHint = strings[2];
            final Runnable editDrillHoleImplotAction = () -> {
                model.locateIn3d(item, render, null);
            };
            final ActionItem editDrillHoleImplot = new ActionItem(new Translator(editDrillHoleImplotText), editDrillHoleImplotHint, editDrillHoleImplotAction);

            alist.add(editDrillHoleImplot);
            alist.add(new Separator());
        }

        /*
         * Add any items related to the parent of the item.
         */
        if (parX != null) {
            // Parent entries pass the parent's name into Translator as a second argument, and that
            // name is read when each entry is built.
            final String editOutlinePText = strings[26];
            final String editOutlinePHint = emptyString;
            final Runnable editOutlinePAction = () -> {
                model.select(parX);
            };
            final ActionItem editOutlineP = new ActionItem(
                    new Translator(editOutlinePText, parX.getName()),
                    editOutlinePHint,
                    editOutlinePAction
            );

            alist.add(editOutlineP);

            final String editOutlinePropertiesText = strings[30];
            final String editOutlinePropertiesHint = strings[12];
            new PropertyMap().set(
                    strings[17], parX
            );
            final Runnable editOutlinePropertiesAction = () -> {
                model.apply(parX, null, false, DisplaySettings.keepBackupFlag);
            };
            final ActionItem editOutlineProperties = new ActionItem(
                    new Translator(editOutlinePropertiesText, parX.getName()),
                    editOutlinePropertiesHint,
                    editOutlinePropertiesAction
            );

            alist.add(editOutlineProperties);
            // Same extra-entry hook as for the board, applied to the parent, so parent-specific
            // items follow the parent's properties entry.
            MenuBuilder.addItems(parX, false, alist);

            if (model.has3dView() && render != null) {
                final String editDrillHoleImplotPText = strings[13];
                final String editDrillHoleImplotPHint = strings[22];
                final Runnable editDrillHoleImplotPAction = () -> {
                    model.locateIn3d(parX, render, null);
                };
                final ActionItem editDrillHoleImplotP = new ActionItem(
                        new Translator(editDrillHoleImplotPText, parX.getName()),
                        editDrillHoleImplotPHint,
                        editDrillHoleImplotPAction
                );

                alist.add(editDrillHoleImplotP);
            }

            alist.add(new Separator());
        }

        /*
         * Add any sequential items related to the item.
         */
        if (item.isSplit()) {
            // The reload entry is offered only for split boards.
            final String editOutlineSequentialText = strings[29];
            final String editOutlineSequentialHint = strings[8];
            final Runnable editOutlineSequentialAction = () -> {
                item.reload();
            };
            final ActionItem editOutlineSequential = new ActionItem(
                    new Translator(editOutlineSequentialText),
                    editOutlineSequentialHint,
                    editOutlineSequentialAction
            );

            alist.add(editOutlineSequential);
            alist.add(new Separator());
        }

        /*
         * Add the items shown when platine detection is enabled.
         */
        if (Feature.PLATINE_DETECTION.isEnabled()) {
            // A one-element list, so runOn receives the board wrapped in a list here but the board
            // itself in the classify-all entry.
            final List<Board> alist0 = new ArrayList<Board>();

            alist0.add(item);

            final String classifyText = strings[4];
            final String classifyHint = strings[9];
            final Runnable classifyAction = () -> {
                parent.runOn(alist0);
            };
            final ActionItem classify = new ActionItem(new Translator(classifyText), classifyHint, classifyAction);

            // Both classification entries are enabled only when the board has layer 2.
            classify.setEnabled(item.hasLayer((byte) 2));

            alist.add(classify);

            if (item.isSplit()) {
                final String classifyAllText = strings[21];
                final String classifyAllHint = strings[19];
                final Runnable classifyAllAction = () -> {
                    parent.runOn(item);
                };
                final ActionItem classifyAll = new ActionItem(
                        new Translator(classifyAllText),
                        classifyAllHint,
                        classifyAllAction
                );

                classifyAll.setEnabled(item.hasLayer((byte) 2));

                alist.add(classifyAll);
            }

            alist.add(new Separator());

            /*
             * One item per entry of Board.labelValues.
             */
            addScriptItems(alist);
            alist.add(new Separator());

            /*
             * Toggles the board's lock.
             */
            final boolean isLocked = item.isLocked();
            // For a locked board with a null session the first title is kept; in every other case
            // the second title replaces it.
            Translator lockedTitle = null;

            if (isLocked) {
                lockedTitle = new Translator(strings[11]);
            }

            if (!isLocked || locAuth != null) {
                lockedTitle = new Translator(strings[16]);
            }

            // isLocked is captured when the menu is built, so the action sets the opposite of that
            // snapshot even if the lock has changed since.
            final Runnable lockedAction = () -> {
                item.setLocked(!isLocked, true);
            };
            final ActionItem locked = new ActionItem(lockedTitle, null, lockedAction);

            alist.add(locked);
        } else {
            // With the feature disabled, the only entry after the sequential group is the
            // reference entry, and it is added only if the board has a non-empty reference.
            addFallbackItem(alist);
        }

        return alist;
    }

    /**
     * Adds an item built from the item's path, when one is set.
     *
     * @param list the list of action items under construction
     */
    private void addFallbackItem(final List<Entry> list) {
        if (item == null) {
            return;
        }

        final String aPath = item.getReference();

        // PathChecks decides what counts as empty; a reference it rejects adds nothing.
        if (PathChecks.isEmpty(aPath)) {
            return;
        }

        // The label is a fixed prefix followed by the trimmed reference.
        final String aTextA = strings[7];
        final StringBuilder sbA = new StringBuilder(aTextA);
        final String fileA = item.getReference().trim();

        sbA.append(fileA);

        final String unitText = sbA.toString();

        final Translator uText = new Translator(unitText);
        // Built as selected with a null action, so it shows the current reference without changing
        // anything.
        final ActionItem ii = new ActionItem(
                uText,
                true,
                strings[10],
                null
        );

        list.add(ii);
    }

    /**
     * Adds one entry per value in Board.labelValues, each of which sets the board's reference to
     * its own label text.
     */
    private void addScriptItems(final List<Entry> prp0) {
        final String locAuth = Session.getCurrent();
        // A null array adds nothing, and the array is read afresh on each call.
        final String[] aActs = Board.labelValues;

        if (aActs == null) {
            return;
        }

        final int aLen = aActs.length;
        int index = 0;

        // When set, the bounds are checked before the next entry is handled.
        boolean showSelected = true;

        // The flag alternates between a bounds check and the handling of one entry, so each index
        // is checked before it is read and the loop ends once index reaches the array length.
        while (true) {
            if (showSelected) {
                if (index >= aLen) {
                    return;
                }

                showSelected = false;
                continue;
            }

            final String action = aActs[index];

            // An empty entry is skipped unless a session is present; every other entry gets a menu
            // item.
            if (!action.equals(emptyString) || locAuth != null) {
                final String label = action.trim();
                final String aTitleA = strings[18];
                final StringBuilder sb = new StringBuilder(aTitleA);

                sb.append(label);

                final String aTitleB = sb.toString();
                final Translator dlabel = new Translator(aTitleB);
                String aHint = strings[27];
                boolean isAvail = false;

                // An entry is marked selected when its label text equals the board's reference,
                // for example when the prefix plus the trimmed label reproduces that reference
                // exactly.
                if (dlabel.toString().equals(item.getReference())) {
                    /*
                     * The entry matches the item's current value.
                     */
                    Log.u.debug(strings[24], item.getReference());
                    // A matching but blank label stays unselected and keeps the default hint.
                    isAvail = !label.equals(emptyString);

                    if (isAvail) {
                        aHint = strings[15];
                    }
                }

                // The label text is passed as the new reference, so choosing the entry makes it
                // the selected one the next time the menu is built.
                final Runnable action0 = () -> {
                    item.setReference(dlabel.toString());
                };
                final ActionItem ai0 = new ActionItem(dlabel, isAvail, aHint, action0);

                // Like the classification entries, each reference entry is enabled only when layer
                // 2 is present.
                ai0.setEnabled(item.hasLayer((byte) 2));

                prp0.add(ai0);
            }

            index++;
            showSelected = true;
        }
    }

    @Override
    public void onItemAdded(final ItemEvent aval) {
    }

    @Override
    public void onItemRemoved(final ItemEvent aval) {
        // The context sits in the event properties under one key, and the board sits in its state
        // under another; a missing piece at either level ends the handler silently.
        final Context context = (Context) aval.getProperties().get(strings[14]);

        if (context == null) {
            return;
        }

        final PropertyMap aState = context.getState();

        if (aState == null) {
            return;
        }

        final Board subPx = (Board) aState.get(strings[0]);

        // Identity comparison, so an equal but distinct Board instance does not trigger a refresh.
        if (subPx != item) {
            return;
        }

        parent.refreshObject(item);
    }

    /**
     * Same lookup and refresh as onItemRemoved, using the same keys.
     */
    @Override
    public void onItemDetached(final ItemEvent aval) {
        final Context context = (Context) aval.getProperties().get(strings[14]);

        if (context == null) {
            return;
        }

        final PropertyMap aState = context.getState();

        if (aState == null) {
            return;
        }

        final Board subPx = (Board) aState.get(strings[0]);

        if (subPx != item) {
            return;
        }

        parent.refreshObject(item);
    }

    @Override
    public void onItemChanged(final ItemEvent aval) {
    }

    @Override
    public void onItemUpdated(final ItemEvent aval) {
    }

    @Override
    public void onItemSelected(final ItemEvent aval) {
        // Uses a different pair of keys from the removal and detach handlers.
        final Context context = (Context) aval.getProperties().get(strings[28]);

        if (context == null) {
            return;
        }

        final PropertyMap aState = context.getState();

        if (aState == null) {
            return;
        }

        final Board subPx = (Board) aState.get(strings[1]);

        if (subPx != item) {
            return;
        }

        parent.refreshObject(item);
    }

    @Override
    public void onItemHidden(final ItemEvent aval) {
    }

    /**
     * The extra arguments are ignored; the action text is evaluated as an expression against the
     * board, with an empty string returned when there is no board.
     */
    @Override
    public Object invokeWithArgs(final String aAct, final String... aArgs) {
        if (item != null) {
            return Expressions.evaluate(aAct, item);
        }

        return emptyString;
    }

    /**
     * Feeds getPropertyString, which turns the null returned for a missing board into an empty
     * string.
     */
    @Localized
    public Object lookupProperty(final String aProp) {
        if (item == null) {
            return null;
        }

        return Expressions.evaluate(aProp, item);
    }

    /**
     * Always true, whatever the state of the board.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Board) {
            // When given a Board, equality is identity with the wrapped board; other arguments use
            // Object equality.
            return item == (Board) obj;
        }

        return super.equals(obj);
    }

    private static final String emptyString = "";

    /**
     * Filled by the static initializer; buildActions, the helpers and the event handlers index it
     * directly, so it must hold at least 31 entries.
     */
    private static final String[] strings;

    static {
        final String[] decoded = new String[31];
        // The returned count is where the second block starts writing.
        final int count = decodeInto(decoded, 0, "", (char) 6, 90);

        decodeInto(decoded, count, "", '%', 94);
        strings = decoded;
    }

    /**
     * Decodes a block of length-prefixed segments into {@code target}.
     *
     * @return the index after the last decoded string
     */
    private static int decodeInto(final String[] target, final int start, final String packed,
                                  char segmentLength, final int key) {
        final int length = packed.length();
        int index = start;
        int position = -1;
        // Empty input fills every slot from start to the end of the array with empty strings and
        // reports the array as full, so a later call writes nothing.
        if (length == 0) {
            java.util.Arrays.fill(target, start, target.length, "");
            return target.length;
        }

        while (true) {
            // Starting at -1 makes the first segment begin at 0, and later it moves position past
            // the length character read at the end of the previous segment.
            position++;

            // Each segment is segmentLength characters long; with length 6 from position 0 it
            // covers characters 0 to 5.
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int j = 0;

            do {
                // Each character is XORed with the block key combined with a per-index value that
                // repeats every 7 characters.
                chars[j] = (char) (chars[j] ^ (key ^ positionKey(j)));
                j++;
            } while (j < chars.length);

            target[index++] = new String(chars).intern();

            // After a six-character segment at 0, position becomes 6, the character there is read
            // as the next segment length, and the next pass starts at 7.
            position += segmentLength;

            if (position >= length) {
                return index;
            }

            // The parameter is reused as the length of the following segment.
            segmentLength = packed.charAt(position);
        }
    }

    /**
     * Cycles through seven fixed values by index modulo 7, so index 7 gets the same value as index
     * 0.
     */
    private static int positionKey(final int position) {
        switch (position % 7) {
            case 0:
                return 78;
            case 1:
                return 110;
            case 2:
                return 99;
            case 3:
                return 5;
            case 4:
                return 37;
            case 5:
                return 109;
            default:
                return 75;
        }
    }

}
