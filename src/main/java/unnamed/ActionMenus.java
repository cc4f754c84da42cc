/*
 * Builds the context-menu action lists for a page, a catalog item, a collection, a track entry and
 * a queue chain, each from the ContextMenu's target and the AppContext2's project. Each builder
 * casts the target to its expected type, reads the MainFrame4 project and its Project2 controller,
 * and wraps each command in a lambda given to MenuActions.create, so the command runs only when
 * the item is chosen. Display text comes from the shared labels array, which the static
 * initializer fills before any builder can run.
 */
package unnamed;

import pipeline.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ActionMenus {
    /**
     * Returns null rather than an empty list when there is no project; the three items share
     * labels[21] as their second text and fetch the queue panel only when clicked.
     */
    public static List<MenuAction> buildPageActions(@NonNull ContextMenu contextManager, @NonNull AppContext2 context) {
        MainFrame4 pipeline = context.getProject();
        if (pipeline == null) return null;

        List<MenuAction> actions = new ArrayList<>();
        actions.add(MenuActions.create(labels[12], labels[21], true, false, () -> pipeline.getQueuePanel().start(pipeline)));
        actions.add(MenuActions.create(labels[22], labels[21], true, false, () -> pipeline.getQueuePanel().pause(pipeline)));
        actions.add(MenuActions.create(labels[40], labels[21], true, false, () -> pipeline.getQueuePanel().stop(pipeline)));
        return actions;
    }

    /**
     * Unlike the other builders, answers an empty list when the target is null, and still builds
     * the menu when the project is null, handing the null project or controller on to
     * CatalogActions.
     */
    public static List<MenuAction> buildItemActions(@NonNull ContextMenu contextManager, @NonNull AppContext2 context) {
        List<MenuAction> actions = new ArrayList<>();

        // The cast throws ClassCastException if the target is not a Catalog; a null target passes
        // the cast and is caught by the check below.
        Catalog data = (Catalog) contextManager.getTarget();
        if (data == null) return actions;

        MainFrame4 pipeline = context.getProject();
        Project2 UI = pipeline != null ? pipeline.getController() : null;

        actions.add(MenuActions.create(labels[0], "", true, false, () -> CatalogActions.showInController(UI, data)));
        actions.add(MenuActions.create(labels[25], "", true, false, () -> CatalogActions.showInProject(pipeline, data)));
        if (Feature.MY4D_EXTENDED.isEnabled()) {
            actions.add(MenuActions.create(labels[20], "", true, false, () -> CatalogActions.exportFromController(UI, data)));
            actions.add(MenuActions.create(labels[4], "", true, false, () -> CatalogActions.exportFromProject(pipeline, data)));
        }
        actions.add(MenuActions.create(labels[29], "", true, false, () -> CatalogActions.removeFromProject(pipeline, data)));

        return actions;
    }

    public static List<MenuAction> buildCollectionActions(@NonNull ContextMenu contextManager, @NonNull AppContext2 context) {
        MainFrame4 pipeline = context.getProject();
        if (pipeline == null) return null;
        Project2 UI = pipeline.getController();

        Contestant collection = (Contestant) contextManager.getTarget();
        if (collection == null) return null;

        // With the extended feature, a menu opened from an ObjectTreeView gets the separate list
        // from buildExtendedActions and none of the items below.
        if (Feature.MY4D_EXTENDED.isEnabled() && contextManager.getInvoker() instanceof ObjectTreeView) return buildExtendedActions(pipeline, collection);

        List<MenuAction> actions = new ArrayList<>();
        actions.add(MenuActions.create(labels[13], "", true, false, () -> pipeline.getInspector().inspectCollection(pipeline, collection)));
        // The Slot cast runs inside the lambda, so a collection that is not a Slot fails only when
        // this item is chosen, not while the menu is built.
        actions.add(MenuActions.create(labels[35], "", true, false, () -> EntryActions.selectSlot(pipeline, (Slot) collection)));
        actions.add(MenuActions.create(labels[19], "", true, false, () -> EntryActions.openCollection(pipeline, collection)));
        // Left out when the project has no controller, because the action hands the controller
        // straight to CatalogActions.
        if (UI != null) actions.add(MenuActions.create(labels[7], "", true, false, () -> CatalogActions.showInController(UI, collection.getCatalog())));

        actions.add(MenuActions.create(labels[24], "", true, false, () -> EntryActions.renameCollection(pipeline, collection)));
        actions.add(MenuActions.create(labels[33], "", true, false, () -> EntryActions.copyCollection(pipeline, collection)));
        actions.add(MenuActions.create(labels[5], "", true, false, () -> EntryActions.exportCollection(pipeline, collection)));

        if (Feature.MY4D_EXTENDED.isEnabled()) {
            Document3 document = collection.getDocument();
            // Link and unlink are offered only for documents of these two types, and only with the
            // extended feature.
            if (document instanceof ClickEvent || document instanceof Instance) {
                actions.add(MenuActions.create(labels[14], "", true, false, () -> EntryActions.linkCollection(pipeline, collection)));
                actions.add(MenuActions.create(labels[18], "", true, false, () -> EntryActions.unlinkCollection(pipeline, collection)));
            }
        }

        return actions;
    }

    private static List<MenuAction> buildExtendedActions(@NonNull MainFrame4 project, @NonNull Contestant collection) {
        List<MenuAction> actions = new ArrayList<>();
        // The tree view is read once here and captured by both lambdas, so they act on the view
        // that was current when the menu was built.
        ObjectTreeView treeView = project.getEighthTable();
        new LabelFormatter().format(labels[36], collection);
        actions.add(MenuActions.create(labels[26], "", true, false, () -> treeView.openEditor(project, collection)));
        new LabelFormatter().format(labels[28], collection);
        actions.add(MenuActions.create(labels[38], "", true, false, () -> treeView.openViewer(project, collection)));
        actions.add(MenuActions.create(labels[6], "", true, false, () -> EntryActions.exportCollection(project, collection)));
        actions.add(MenuActions.create(labels[29], "", true, false, () -> EntryActions.removeCollection(project, collection)));
        return actions;
    }

    public static List<MenuAction> buildTrackActions(@NonNull ContextMenu contextManager, @NonNull AppContext2 context) {
        // Read before the project check; its only use is choosing the activation label below.
        String recordId = Project2.currentRecordId();

        MainFrame4 pipeline = context.getProject();
        if (pipeline == null) return null;
        Project2 UI = pipeline.getController();

        Division entry = (Division) contextManager.getTarget();
        if (entry == null) return null;

        List<MenuAction> actions = new ArrayList<>();

        actions.add(MenuActions.create(labels[23], "", true, false, () -> EntryActions.openEntry(pipeline, entry)));
        actions.add(MenuActions.create(labels[30], "", true, false, () -> EntryActions.showEntry(pipeline, entry)));
        actions.add(MenuActions.create(labels[10], "", true, false, () -> EntryActions.renameEntry(pipeline, entry)));
        actions.add(MenuActions.create(labels[11], "", true, false, () -> pipeline.getInspector().inspectEntry(pipeline, entry)));
        actions.add(MenuActions.create(labels[3], "", true, false, () -> EntryActions.selectSlot(pipeline, (Slot) entry)));
        actions.add(MenuActions.create(labels[25], "", true, false, () -> EntryActions.copyEntry(pipeline, entry)));
        if (UI != null) actions.add(MenuActions.create(labels[9], "", true, false, () -> EntryActions.showEntryInController(UI, entry)));

        if (Feature.MY4D_EXTENDED.isEnabled()) actions.add(MenuActions.create(labels[32], "", true, false, () -> EntryActions.exportEntry(pipeline, entry)));
        actions.add(MenuActions.create(labels[29], "", true, false, () -> EntryActions.removeEntry(pipeline, entry)));
        // The label is labels[37] only when the entry is active and no record id is current,
        // otherwise labels[15]. The new state is computed at click time, so an entry deactivated
        // since the menu was built is set active again.
        actions.add(MenuActions.create(entry.isActive() ? (recordId != null ? labels[15] : labels[37]) : labels[15], "", true, false, () -> EntryActions.setEntryActive(pipeline, entry, !entry.isActive())));
        actions.add(MenuActions.create(labels[1], "", true, false, () -> entry.refresh(null, true)));

        return actions;
    }

    public static List<MenuAction> buildQueueActions(@NonNull ContextMenu contextManager, @NonNull AppContext2 context) {
        List<MenuAction> actions = new ArrayList<>();

        MainFrame4 pipeline = context.getProject();
        // The list already exists, but a missing project or target still yields null, not an empty
        // list.
        if (pipeline == null) return null;
        Project2 UI = pipeline.getController();

        QueueChain chain = (QueueChain) contextManager.getTarget();
        if (chain == null) return null;

        actions.add(MenuActions.create(labels[34], labels[2], true, false, () -> pipeline.getQueuePanel().start(pipeline)));
        actions.add(MenuActions.create(labels[16], labels[21], true, false, () -> pipeline.getQueuePanel().pause(pipeline)));
        actions.add(MenuActions.create(labels[31], labels[21], true, false, () -> pipeline.getQueuePanel().stop(pipeline)));
        actions.add(MenuActions.create(labels[17], "", true, false, () -> pipeline.getQueuePanel().removeChain(pipeline, chain)));
        actions.add(MenuActions.create(labels[8], "", true, false, () -> pipeline.getQueuePanel().addChain(pipeline, chain)));
        // The edit item appears only for chains with at least one step.
        if (chain.getSteps().count() > 0) actions.add(MenuActions.create(labels[39], "", true, false, () -> pipeline.getChainEditor().edit(pipeline, chain)));

        // For a group chain, a missing queue panel or controller makes the whole method return
        // null, discarding the items already added.
        if (chain.isGroup()) {
            QueuePanel queuePanel = pipeline.getQueuePanel();
            if (queuePanel == null) return null;
            if (UI == null) return null;

            // Built as an ActionItem directly instead of through MenuActions.create; the
            // ChainGroup cast happens at click time.
            actions.add(new ActionItem(labels[27], "", () -> queuePanel.showGroup(UI, (ChainGroup) chain)));
        }

        return actions;
    }

    /**
     * Holds the display strings indexed by every builder, from labels[0] up to labels[40]; set
     * once by the static initializer below.
     */
    private static final String[] labels;

    // Decodes the menu labels from the obfuscated string table.
    static {
        String[] decoded = new String[41];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        // Chunk lengths are held as chars; after each chunk, the next char of the text gives the
        // following chunk's length.
        char chunkLength = '\u001f';
        int offset = -1;
        int key = 47;
        int mode = -1;

        while (true) {
            // When the encoded text is empty, every slot from count to the end is set to an empty
            // string, so no label is left null.
            if (encoded.isEmpty()) {
                java.util.Arrays.fill(decoded, count, decoded.length, "");
                break;
            }
            // Offset starts at -1, so this step lands on the first chunk and, on later passes,
            // steps over the length char read after the previous chunk.
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask repeats every seven positions, so positions 1 and 8 use the same mask.
                switch (j % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                // Each char is XORed with the key combined with its position's mask; the key
                // differs between the two tables.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);

            decoded[count++] = new String(chars).intern();
            // If text remains past this chunk, the char at the new offset is the next chunk's
            // length.
            if ((offset += chunkLength) < length) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            // Mode is -1 while the first table is read and 0 during the second, so the loop ends
            // once the second table is used up.
            if (mode == 0) {
                break;
            }

            // second part of the table uses its own key
            encoded = "";
            length = encoded.length();
            // Resets length, offset and key to the second table's own starting values before the
            // loop continues.
            chunkLength = '$';
            offset = -1;
            key = 36;
            mode = 0;
        }

        labels = decoded;
    }
}
