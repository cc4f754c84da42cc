/*
 * Keeps a list of cache entries behind a Swing JXTable and applies state changes to them. The
 * entries live in a copy-on-write list that the EntryTableModel reads, and each structural change
 * fires the matching model event so the sorter and view stay in step. Entries come from scanning
 * the subscription folder (scanSubscriptionFolder to addOrUpdateEntry, then addOrReplaceEntry or
 * compareVersions), and refreshAll runs property refresh, optional update, scan and tally in that
 * order. setEntryState may delete an entry's item, drop its row or start an asynchronous sync that
 * reports success as a future. writeListFile and loadEntries share one separator from a static
 * string table.
 */
package unnamed;

import annotations.ArrayResult;
import annotations.NonNull;
import annotations.Nullable2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

public class SubscriptionTable {
    /**
     * Shared by every instance; created once in the static initializer, after the string table has
     * been filled.
     */
    static ConfigStore settings;
    // list of all handled files
    List<CacheEntry> entries;
    /**
     * Wraps the same list object as entries, so code that changes entries must fire the matching
     * model event itself.
     */
    private final EntryTableModel model;
    // displayable table of entries
    public JXTable table;
    public EntryState defaultState;
    // sorter gets attached to table
    public TableRowSorter<EntryTableModel> sorter;
    /**
     * Static final, so it can only be assigned in the static initializer, and that must happen
     * after strings is set.
     */
    public static final String label;
    /**
     * Panels are held weakly per entry; cleared references are skipped when notifying rather than
     * removed.
     */
    private final Map<CacheEntry, List<WeakReference<MessagePanel>>> listeners;
    // repository of the sync task
    Repository queue;
    // reference to main application
    @NonNull
    private final Session2 app;
    // reference to session config
    @NonNull
    private final ActivationContext config;
    // filter for the table
    final RowFilter<EntryTableModel, Object> listFilter;
    /**
     * Static, so every table writes its list file with the same options through removeDeleted.
     */
    public static final ReportOptions reportOptions;
    /**
     * Set to a fresh four-slot array by the constructor only when Registry2.getDefault() is null.
     */
    private static Registry2[] filterCache;
    /**
     * Every message, key and file-format string in this class is read from here by index, so the
     * writer and reader of the list file depend on the same indexes.
     */
    private static final String[] strings;

    static {
        // decodes the string table, two parts of length-prefixed chunks
        String[] decoded = new String[43];
        // Index of the next slot to fill; it advances by one per decoded chunk.
        int count = 0;
        String data = "";
        int length = data.length();
        // Length of the first chunk; after each chunk, the character right after it holds the next
        // chunk's length.
        char chunkLength = '\n';
        // Starts at -1 so the pos++ at the top of the loop lands on the first character; later it
        // steps past the length character.
        int pos = -1;
        int key = 127;
        boolean lastPart = false;
        // Slots without a chunk hold an empty string rather than null.
        java.util.Arrays.fill(decoded, "");
        if (length > 0) while (true) {
            pos++;
            // Example: with a first length of 3, the chunk is data[0..3), then pos becomes 3,
            // data.charAt(3) is the next length L, and the next pass reads data[4..4+L).
            decoded[count++] = decode(data.substring(pos, pos + chunkLength), key);
            if ((pos += chunkLength) < length) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // Once the first part is used up, the loop switches to the second part with its own
            // data, starting length and key; lastPart stops it after that one.
            if (lastPart) {
                break;
            }
            lastPart = true;
            data = "";
            length = data.length();
            chunkLength = '\r';
            pos = -1;
            key = 92;
        }
        strings = decoded;
        // Must follow the assignment of strings, since label reads from it.
        label = strings[5];
        settings = new ConfigStore();
        reportOptions = new ReportOptions();
    }

    @NonNull
    public ActivationContext getConfig() {
        return this.config;
    }

    public SubscriptionTable(@NonNull Session2 mainApp,
            @NonNull ActivationContext appConfig) {
        // Copy-on-write lets the loops below iterate while rows are added or removed without a
        // ConcurrentModificationException.
        this.entries = new CopyOnWriteArrayList<>();
        this.model = new EntryTableModel(this.entries);
        this.table = new JXTable(this.model);
        this.sorter = new TableRowSorter<>(this.model);
        this.listeners = new HashMap<>();
        this.listFilter = new EntryRowFilter(this);
        this.app = Objects.requireNonNull(mainApp);
        this.config = Objects.requireNonNull(appConfig);
        this.table.addMouseListener(new TableMouseListener(this));
        // Attaching the sorter is what makes the later view-index conversions and row filters take
        // effect.
        this.table.setRowSorter(this.sorter);
        TableColumnModel columnModel = this.table.getColumnModel();
        // Each renderer is placed by the column index its ImportColumn reports.
        columnModel.getColumn(ImportColumn.selectionColumn.getIndex()).setCellRenderer(new SelectionCellRenderer());
        columnModel.getColumn(ImportColumn.stateColumn.getIndex()).setCellRenderer(new StatusCellRenderer());
        columnModel.getColumn(ImportColumn.fileNameColumn.getIndex()).setCellRenderer(new FileCellRenderer());
        columnModel.getColumn(ImportColumn.dateColumn.getIndex()).setCellRenderer(new DateCellRenderer());
        // Only creates the cache when no default registry exists; otherwise it is left as is.
        if (Registry2.getDefault() == null) setFilterCache(new Registry2[4]);
    }
    public void deleteEntryFile(CacheEntry entry) {
        try {
            // A failed delete is only logged, with the path and exception, and only when a logger
            // exists.
            Files.delete(Paths.get(entry.getPathName()));
        } catch (IOException x) {
            if (Log.logger != null) {
                Log.logger.error(SubscriptionTable.strings[32] + entry.getPathName() + "\n" + x.toString());
            }
        }
    }
    // updates an entry inside the project
    public void refreshEntry(CacheEntry entry) {
        // Project root; used at the end as the target the new instance is linked under.
        Item2 handle = Session3.current().getProject().getRoot();
        Item2 entryHandle = entry.getItem(true);
        if (entryHandle == null) return;
        Instance info = entryHandle.getInstance();
        if (info == null) return;
        // Returns quietly when the instance has no record or linker; nothing has been changed up
        // to this point.
        if (info.getRecord() == null ||
                info.getLinker() == null) {
            return;
        }
        info.setLocked(true);
        DocState docState = entry.getDocState();
        DataRecord root = info.getRecord();
        // Entries without a doc state reopen under Subscriptions; those with one go under
        // ValidationProcess.
        Category cat = docState == null ? Category.Subscriptions : Category.ValidationProcess;
        Instance newInfo = Instance.open(root.getItem(cat), entry.getPath());
        entry.setSelected(false);
        try {
            // The file is deleted after the new instance was opened from it; a failed delete is
            // logged and does not stop the steps below.
            Files.delete(entry.getPath());
        } catch (IOException x) {
            if (Log.logger != null) {
                Log.logger.error(SubscriptionTable.strings[28] + entry.getPathName() + "\n" + x.toString());
            }
        }
        newInfo.setLocked(true);
        // Linking happens only when the newly opened instance did not fail.
        if (newInfo.getStatus().isFailed()) {
            return;
        }
        info.getLinker().link(newInfo.getItem(), handle, true);
    }
    // populate table with given entries, clears existing
    public void setEntries(@NonNull List<CacheEntry> newEntries) {
        // The repository is fetched again on each call, so later queue checks use the current
        // validator.
        this.queue = Session2.getInstance().getSyncTask().getValidator();
        // Clearing fires no event; the rows come back through addOrReplaceEntry, which fires
        // insert or update events. A path that occurs twice in newEntries replaces the first one
        // at its index and is marked OUTDATED.
        this.entries.clear();
        for (CacheEntry entry : newEntries) {
            addOrReplaceEntry(entry);
        }
    }
    // displays notice on table state, if appropriate
    public void showUpdateNotice() {
        // refresh the entries first
        refreshAll(false);
        // tally up
        int outdated = 0;
        List<CacheEntry> queued = new ArrayList<>();
        for (CacheEntry entry : entries) {
            // Entries that are already subscribed count neither as outdated nor as queued.
            if (entry.isSubscribed(false)) continue;
            Repository queue = this.queue;
            // No doc state counts as outdated; PENDING counts as queued only if the repository
            // exists, holds the entry and is active.
            if (entry.getDocState() == null) {
                outdated++;
            } else if (entry.getDocState() == DocState.PENDING &&
                    queue != null &&
                    queue.contains(entry) &&
                    queue.isActive()) {
                queued.add(entry);
            }
        }

        // Captured here so the notification action below can use it later.
        WatchedFileValidator ryncTask = Session2.getInstance().getSyncTask();

        if (outdated > 0) {
            Notifier notifier = this.app.getNotifier();
            // The count goes into the message text; clicking the action opens the subscription
            // dialog.
            notifier.show(notifier.create(
                    Translator.translate(SubscriptionTable.strings[2], outdated), Translator.translate(SubscriptionTable.strings[39]),
                            Translator.translate(SubscriptionTable.strings[15]), e -> app.showSubscriptionDialog()
            ));
        }

        if (!queued.isEmpty()) {
            Notifier notifier = this.app.getNotifier();
            notifier.show(notifier.create(
                Translator.translate(SubscriptionTable.strings[38], queued.size()),
                    Translator.translate(SubscriptionTable.strings[21]),
                    Translator.translate(SubscriptionTable.strings[36]), e-> {
                        for (CacheEntry cacheEntry : queued) {
                            // States are checked again when the action runs, since they may have
                            // changed after the notice was shown; only still-pending entries are
                            // handed to the sync task.
                            if (cacheEntry.getDocState() != DocState.PENDING) continue;
                            ryncTask.handleRecord(cacheEntry, false);
                        }
                    }
            ));
        }
    }
    // refreshes entry properties, optionally updates all, rescans the folder and recounts
    public void refreshAll(boolean refreshRemote) {
        for (CacheEntry entry : entries) {
            Item2 entryFileItem = entry.getItem(false);
            // Only items without a string property get the path property written below.
            if (entryFileItem == null || ItemOperations.getStringProperty(entryFileItem) != null) continue;
            Instance fileInfo = entryFileItem.getInstance();
            if (fileInfo != null) {
                fileInfo.getProperties().set(SubscriptionTable.strings[12], (Object) entry.getPath().toString());
            }
        }
        if (refreshRemote) {
            updateAll();
        }
        // The scan runs after the optional update so that it sees the entries as they stand
        // afterwards; the tally then counts the result without changing selection.
        scanSubscriptionFolder();
        countByState(false);
    }
    // updates all visible entries, completes with false if any update failed
    public CompletableFuture<Boolean> updateAll() {
        List<CompletableFuture<Void>> futures = new LinkedList<>();
        // set to false once an update fails
        AtomicBoolean success = new AtomicBoolean(true);
        // Iterates backwards because setEntryState removes DELETED entries, and removing row i
        // leaves the lower indexes still to visit unchanged.
        for (int i = getEntryCount() - 1; i >= 0; i--) {
            CacheEntry entry = getEntry(i);
            // only operate on visible rows
            int viewIndex = this.sorter.convertRowIndexToView(i);
            if (viewIndex > -1) {
                Log.logger.debug(SubscriptionTable.strings[13]);
                // Reapplies each entry's current state; a false result from any of them makes the
                // whole future complete with false.
                futures.add(setEntryState(
                            entry, entry.getState()
                        ).thenAccept(b -> {
                            if (!b) {
                                success.set(false);
                            }
                        }));
            }
        }
        // Runs right after the updates are started, not after they complete.
        clearModel();
        // allOf completes when every update has completed; with no visible rows it completes at
        // once with true.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
                .thenApply(v -> success.get());
    }
    // removes deleted entries and writes the list file
    public void removeDeleted() {
        int lastRow = this.getEntryCount();
        // Backwards, so removing row i does not shift rows that are still to be checked.
        for (int i = lastRow - 1; i >=0; i--) {
            if (getEntry(i).getState() != EntryState.DELETED) continue;
            removeEntryAt(i);
        }
        Config main = AppContext3.current().getMainConfig();
        // The file name comes from the string table and sits in the directory the config gives for
        // the main config.
        Path listFile = getConfig().getDirectory(main, false)
                .resolve(SubscriptionTable.strings[40]);
        writeListFile(listFile, reportOptions);
    }
    // writes the list of subscribed entries
    private void writeListFile(@NonNull Path file,
                               @NonNull ReportOptions options) {
        // FileWriter replaces any existing file; try-with-resources closes the writer even when a
        // line fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file.toFile()))) {
            // The same separator loadEntries splits on and getEntrySeparator returns.
            String inheritSeparator = SubscriptionTable.strings[3];
            writer.println(SubscriptionTable.strings[11]);
            writer.println(SubscriptionTable.strings[17] + inheritSeparator + getConfig().getId());
            Calendar cal = Calendar.getInstance();
            // Written as milliseconds since the epoch.
            writer.println(SubscriptionTable.strings[26] + inheritSeparator + cal.getTimeInMillis());
            writer.println(SubscriptionTable.strings[42] + inheritSeparator + options.path);
            writer.println(SubscriptionTable.strings[30] + inheritSeparator + options.firstOption);
            writer.println(SubscriptionTable.strings[25] + inheritSeparator + options.secondOption);
            writer.println(SubscriptionTable.strings[35]);
            writer.println(SubscriptionTable.strings[41]);
            // The count is read once, before the loop starts.
            for (int i = 0, t = getEntryCount(); i < t; i++) {
                CacheEntry entry = getEntry(i);
                if (entry.getState() == EntryState.DELETED) continue;
                // Only non-deleted entries whose origin is Subscriptions are written.
                if (!(entry.getOrigin().getCategory() == Category.Subscriptions)) continue;
                writer.println(entry.toLine(inheritSeparator));
            }
            writer.println(SubscriptionTable.strings[14]);
        } catch (IOException e) {
            Log.logger.error(SubscriptionTable.strings[33] + Log.describe(e));
        }
    }
    // the separator that writeListFile joins an entry's fields with
    static String getEntrySeparator() {
        return SubscriptionTable.strings[3];
    }
    // hides a column by setting its width to zero
    public void hideColumn(int col) {
        if (this.model == null) return;
        // Setting preferred, minimum and maximum width to zero keeps the user from dragging the
        // column back open.
        this.table.getColumnModel().getColumn(col).setPreferredWidth(0);
        this.table.getColumnModel().getColumn(col).setMinWidth(0);
        this.table.getColumnModel().getColumn(col).setMaxWidth(0);
    }
    // empties the table
    public void clearModel() {
        if (this.model == null) return;
        this.model.clear();
    }
    // updates or inserts an entry
    public void addOrReplaceEntry(CacheEntry entry) {
        Log.logger.info(SubscriptionTable.strings[29], entry.getName(), entry.getDate(false), entry.getPath());
        int beforeCount = entries.size();
        // By default a new entry is appended at the end.
        int index = beforeCount; 
        CacheEntry existing = findEntryByPath(entry.getPath());
        boolean exist = false;
        // An entry with the same path is replaced in place and the new one is marked OUTDATED;
        // example: matching row 1 of 3 reinserts at 1 and fires an update for (1,1).
        if (existing != null) {
            entry.setState(EntryState.OUTDATED);
            index = entries.indexOf(existing);
            entries.remove(existing);
            exist = true;
        }
        // An entry that is not valid is not inserted, even when it was replacing an existing one.
        if (entry.isValid()) {
            this.entries.add(index, entry);
            if (!exist) {
                // Example: with 3 entries and a new path, the entry lands at index 3 and fires an
                // insert for (3,3).
                this.model.fireTableRowsInserted(beforeCount, beforeCount);
            } else {
                this.model.fireTableRowsUpdated(index, index);
            }
        }
    }
    // searches list for entry with specific source file
    @Nullable2
    public CacheEntry findEntryByPath(
            @Nullable2 Path filePath) {
        if (filePath == null) return null;
        for (CacheEntry e: entries) {
            // Path.equals does not normalize or resolve, so relative and absolute forms of the
            // same file do not match.
            if (e.getPath().equals(filePath)) {
                return e;
            }
        }
        return null;
    }
    @Deprecated
    public CacheEntry findEntryByName(String pathName) {
        // The name is made absolute first so it can match the stored absolute paths.
        return this.findEntryByPath(Paths.get(pathName).toAbsolutePath());
    }
    // returns the entry at index n
    public CacheEntry getEntry(int n) {
        return this.entries.get(n);
    }
    // returns the number of entries, filtered ones included
    public int getEntryCount() {
        return this.entries.size();
    }
    // reset table view
    public void clearEntries() {
        // Size is taken before clearing so the delete event can cover the old rows.
        int after = this.entries.size();
        this.entries.clear();
        this.model.fireTableRowsDeleted(0, after);
    }
    // sets the table filter. can hereby be changed at any time
    public void applyFilter(String titleFilter,
                            String fileFilter,
                            boolean regexTitle) {

        List<RowFilter<? super EntryTableModel, ? super Integer>> filters = new ArrayList<>(3);
        RowFilter<EntryTableModel, Integer> rowFilter = null;
        RowFilter<EntryTableModel, Integer> rowFilter2 = null;

        if (!titleFilter.isEmpty()) {
            // In regex mode the title is wrapped in table strings around two copies of itself;
            // otherwise it is used as given.
            titleFilter = regexTitle ? SubscriptionTable.strings[34] + titleFilter +
                    SubscriptionTable.strings[7] +
                    titleFilter +
                    SubscriptionTable.strings[8]
                    : titleFilter;
            // (?i) makes the title match case-insensitive; it is checked against the origin
            // column.
            rowFilter = RowFilter.regexFilter("(?i)" + titleFilter,
                    ImportColumn.originColumn.getIndex());
        }
        if (!fileFilter.isEmpty()) {
            // regexTitle also decides this filter: in regex mode the file text is used as given,
            // otherwise it is wrapped in table strings.
            fileFilter = regexTitle
                    ? fileFilter
                    : SubscriptionTable.strings[4] +
                            fileFilter +
                            SubscriptionTable.strings[24];
            // Matched case-sensitively against the name column.
            rowFilter2 = RowFilter.regexFilter(fileFilter,
                    ImportColumn.nameColumn.getIndex());
        }
        if (rowFilter != null) {
            filters.add(rowFilter);
        }
        if (rowFilter2 != null) {
            filters.add(rowFilter2);
        }
        filters.add(this.listFilter);
        // A row is shown only when every filter accepts it; with both texts empty, listFilter
        // alone decides.
        RowFilter<EntryTableModel, Integer> newFilter = RowFilter.andFilter(filters);
        this.sorter.setRowFilter(newFilter);
    }
    // syncs logical and view index with data
    public void updateRowVisibility() {
        for (int i = 0; i < entries.size(); i++) {
            // The hidden flag mirrors the sorter, and countByState skips hidden entries, so call
            // this after a filter change to get counts for the visible rows.
            entries.get(i).setHidden(sorter.convertRowIndexToView(i) == -1);
        }
    }
    // removes the row n from the physical model
    public void removeEntryAt(int n) {
        // An index at or past the end is ignored; a negative index makes the list throw.
        if (n < this.entries.size()) {
            this.entries.remove(n);
            this.model.fireTableRowsDeleted(n, n);
        }
    }
    // deletes the row of e
    public void removeEntry(CacheEntry entry) {
        if (this.entries.contains(entry)) {
            // Removes the first matching occurrence by index, so the model event names the right
            // row.
            this.removeEntryAt(this.entries.indexOf(entry));
        }
    }

    // provides a tally for the amount of items in each state, optionally updates the selection
    @ArrayResult
    public int[] countByState(boolean fixState) {
        // One slot per EntryState, addressed by its getIndex value.
        int[] tally = new int[EntryState.values().length];
        for (CacheEntry entry : entries) {
            if (entry.isHidden()) continue;
            EntryState r = entry.getState();
            tally[r.getIndex()]++;
            if (!fixState) continue;
            // With fixState, NEW and OUTDATED become selected; UNDEFINED, UP_TO_DATE, DELETED and
            // ERROR are deselected through the break; any other state keeps its selection.
            switch (r) {
                case UNDEFINED:
                case UP_TO_DATE:
                case DELETED:
                case ERROR: {
                    break;
                }
                case NEW:
                case OUTDATED: {
                    entry.setSelected(true);
                    // continue skips the deselection below, and so does the default case.
                    continue;
                }
                default: { continue; }
            }
            entry.setSelected(false);
        }
        return tally;
    }
    // restores the entries list from file
    @NonNull
    public static List<CacheEntry> loadEntries(
            @NonNull File listFile,
            @Nullable2 Config config) {
        List<CacheEntry> items = new ArrayList<>();
        // A missing file gives an empty list, not an error.
        if (!listFile.exists()) return items;
        String separator = SubscriptionTable.strings[27];
        try (BufferedReader reader = new BufferedReader(new FileReader(listFile))) {
            String line = "";
            while (line != null) {
                // The key is the text before the first separator; split treats the separator as a
                // regular expression.
                String key = line.split(SubscriptionTable.strings[3])[0];
                if (key.equals(SubscriptionTable.strings[6])) {
                    // entry section: parse the following lines
                    while ((line = reader.readLine()) != null
                            && !key.equals(SubscriptionTable.strings[37])) {
                        // Lines that CacheEntry.parse cannot turn into an entry come back as null
                        // and are dropped.
                        CacheEntry entry = CacheEntry.parse(line, config);
                        if (entry != null) items.add(entry);
                    }
                } else if (key.equals(SubscriptionTable.strings[19])) {
                    // skip lines until the closing key has been read
                    while ((line = reader.readLine()) != null
                            && !key.equals(SubscriptionTable.strings[0])) {
                        key = line.split(SubscriptionTable.strings[3])[0];
                    }
                } else {
                    // Any other line is skipped.
                    line = reader.readLine();
                }
            }
        } catch (Exception e) {
            Log.logger.error(SubscriptionTable.strings[1] + Log.describe(e));
        }
        return items;
    }
    // returns set of listener panels for entry
    public List<WeakReference<MessagePanel>> getListeners(
            CacheEntry entry) {
        // Returns null for an entry that never had a panel added.
        return this.listeners.get(entry);
    }
    // add listener to be notified on state change
    public void addListener(CacheEntry entry,
                            MessagePanel panel) {
        List<WeakReference<MessagePanel>> set // with weak ref
                            = this.listeners.get(entry);
        // The list is created lazily; adding the same panel twice stores two references.
        if (set == null) {
            set = new ArrayList<>();
            this.listeners.put(entry, set);
        }
        set.add(new WeakReference<>(panel));
    }
    // notify message panels of state change
    public void notifyListeners(CacheEntry entry) {
        if (getListeners(entry) == null) return;
        for (WeakReference<MessagePanel> ref : getListeners(entry)) {
            MessagePanel pane = ref.get();
            // Panels that have already been collected are skipped.
            if (pane == null) continue;
            Session2.getInstance().getNotifier().refresh(pane, true);
        }
    }
    // debug print entries
    public void dumpEntries() {
        // The header goes to standard output while the entry lines go to the debug log.
        System.out.println(SubscriptionTable.strings[18]);
        for (CacheEntry entry : entries) {
            Log.logger.debug(entry.getPath() + SubscriptionTable.strings[20] + entry.getDocState() + SubscriptionTable.strings[22] + entry.getState() + SubscriptionTable.strings[22] + entry.getDetails());
        }
    }
    // creates or updates the entry of a file, marks it deleted if the file is gone
    @Nullable2
    CacheEntry addOrUpdateEntry(@NonNull Path p,
                               @Nullable2 Category category) {
        CacheEntry existing = findEntryByPath(p);
        // For a missing file the known entry is marked DELETED and nothing is added; an unknown
        // path returns null.
        if (!p.toFile().exists()) {
            if (existing != null) {
                existing.setState(EntryState.DELETED);
            }
            return existing;
        }
        if (category == null) {
            // With no category given, the origin is worked out from where the path lies.
            category = detectOrigin(p);
        }
        // A fresh snapshot of the file, used either as the new entry or as the source to compare
        // or copy from.
        CacheEntry currentFile = CacheEntry.create(p, category);
        if (existing == null) { // new file
            currentFile.setState(EntryState.NEW);
            // New entries get the main config as their default.
            currentFile.setConfig(AppContext3.current().getMainConfig()); // set default
            addOrReplaceEntry(currentFile);
            return currentFile;
        } else if (existing.isSubscribed(false)) {
            // compare versions
            compareVersions(currentFile, existing);
        } else { // already known, but not subscribed
            // A known but unsubscribed entry takes over the current file data and is offered as
            // NEW again.
            existing.copyFrom(currentFile);
            existing.setState(EntryState.NEW);
        }
        return existing;
    }
    // returns origin type based on path
    @NonNull
    private Category detectOrigin(@Nullable2 Path p) {
        if (p == null) return Category.NULL;
        // Subscription is checked first, so a path under both roots counts as Subscriptions.
        if (isSubscriptionPath(p)) {
            return Category.Subscriptions;
        } else if (isAutoloadPath(p)) {
            return Category.AutoloadFiles;
        } else {
            return Category.NULL;
        }
    }
    // returns wether the given path is inside the subdir of config
    private boolean isSubscriptionPath(Path path) {
        Path root = ActivationContext.getDefault().getSubscriptionFolder();
        // Path.startsWith compares whole name elements, so /a/bc is not inside /a/b.
        if (path.startsWith(root)) {
            Log.logger.info(SubscriptionTable.strings[16], path);
            return true;
        }
        return false;
    }
    // returns wether the given path is inside any autoload path
    private boolean isAutoloadPath(Path path) {
        AppContext3 ctx = AppContext3.current();
        // With no current context, no path counts as autoload.
        if (ctx == null) return false;
        for (Config config : ctx.getConfigs()) {
            for (Path root : config.getAutoload().getPaths()) {
                if (path.startsWith(root)) {
                    Log.logger.info(SubscriptionTable.strings[10], path);
                    return true;
                }
            }
        }
        return false;
    }
    // compares two of the same config file
    public void compareVersions(CacheEntry newEntry,
                                CacheEntry existing) {
        Date newStamp = newEntry.getDate(false);
        Date oldStamp = existing.getDate(false);
        boolean sameConfig = existing.getDocState() == newEntry.getDocState();
        // Positive when the new file's date is later than the stored one.
        int result = newStamp.compareTo(oldStamp);
        // Same date, same non-null state: up to date. Example: equal dates and PENDING on both
        // sides give UP_TO_DATE.
        if (result == 0 && newEntry.getDocState() != null && sameConfig) { // same version
            existing.setState(EntryState.UP_TO_DATE);
        } else if (result > 0 || (newEntry.getDocState() != null && !sameConfig)) { // outdated
            existing.copyFrom(newEntry);
            existing.setState(EntryState.OUTDATED);
        } else { // older or without state, keep as up to date
            // Covers older files and a new entry without a state; equal dates with a null new
            // state land here.
            existing.setState(EntryState.UP_TO_DATE);
        }
    }
    // scans the subscription folder for files to import
    void scanSubscriptionFolder() {
        NameFilter filter = ActivationContext.SUBSCRIPTION_FILTER;
        Path root = ActivationContext.getDefault().getSubscriptionFolder();
        if (root != null && root.toFile().exists()) {
            // The collector's pattern is a table string placed before the filter's own pattern.
            FileCollector collector = new FileCollector(SubscriptionTable.strings[31] + filter.getPattern());
            try {
                Files.walkFileTree(root, collector);
            } catch (IOException x) {
                // A walk error is logged, and files collected before it are still processed.
                Log.logger.error(Log.describe(x));
            }
            for (String file : collector.files) {
                // Every file found here is given the Subscriptions category, so detectOrigin is
                // not consulted.
                this.addOrUpdateEntry(Paths.get(file), Category.Subscriptions);
            }
        }
    }
    // returns the entry of the given instance
    public CacheEntry findEntryByHandle(
            @Nullable2 Instance info) {
        if (info == null) return null;
        for (CacheEntry localEntry : entries) {
            Instance localInfo = localEntry.getInstance(true);
            // Compared by identity, not by equals.
            if (localInfo == info) {
                return localEntry;
            }
        }
        return null;
    }
    // provides list of filtered entries
    @NonNull
    public List<CacheEntry> filterEntries(
            @Nullable2 Config main,
                boolean checkDiff, boolean checkOutdated) {
        List<CacheEntry> s = new ArrayList<>();
        for (CacheEntry entry: entries) {
            boolean keep = !entry.isIgnored();
            // Configs are compared by identity; a null main matches only entries whose config is
            // null.
            keep = keep && entry.getConfig() == main;
            if (checkOutdated) {
                keep = keep && entry.isOutdated();
            }
            if (checkDiff) {
                // With checkDiff, entries already subscribed are dropped.
                keep = keep && !entry.isSubscribed(true);
            }
            if (keep) {
                s.add(entry);
            }
        }
        return s;
    }
    // tries to apply selected action. returns success
    public boolean applyAction(CacheEntry e,
                               NamedItem action) {
        // A forbidden action returns false with the entry unchanged.
        if (!isActionAllowed(e, action)) return false;
        switch (action) {
            case UPDATE:
            case SUBSCRIBE: {
                e.setSelected(true);
                e.setIgnored(false);
                // UPDATE and SUBSCRIBE do the same; an untracked entry is set to NEW before
                // setEntryState deletes its item and starts a sync.
                if (!e.isTracked()) {
                    e.setState(EntryState.NEW);
                }
                // The returned future is not waited on, so true means the sync was started, not
                // that it succeeded.
                setEntryState(e, EntryState.NEW);
                return true;
            }
            case IGNORE: {
                e.setIgnored(true);
                e.setSelected(false);
                // Ignoring removes the entry's item while the entry stays in the list.
                ItemOperations.deleteItem(e, e.getPath(), true);
                return true;
            }
        }
        // Any other action is reported as not applied.
        return false;
    }
    // returns whether the action may be applied to the entry
    public static boolean isActionAllowed(CacheEntry entry, NamedItem action) {
        Origin current = entry.getOrigin();
        if (current == null) return false;
        // The only rule: IGNORE is refused for autoload entries unless they are DELETED; example:
        // an autoload entry in state NEW cannot be ignored.
        boolean restricted = current.getCategory() == Category.AutoloadFiles &&
                action == NamedItem.IGNORE &&
                entry.getState() != EntryState.DELETED;
        return !restricted;
    }
    // applies the state: deletes the entry file, removes or syncs the entry
    public CompletableFuture<Boolean> setEntryState(
            CacheEntry e, EntryState state) {
        boolean deleteFile = false;
        boolean removeEntry = false;
        boolean refresh = false;
        // NEW and OUTDATED delete the item and resync; DELETED deletes it and drops the row; other
        // states are only logged.
        switch (state) {
            case NEW:
            case OUTDATED: {
                deleteFile = true;
                refresh = true;
                break;
            }
            case DELETED: {
                deleteFile = true;
                removeEntry = true;
                break;
            }
            default: {
                Log.logger.debug(SubscriptionTable.strings[9] + state);
            }
        }
        // Ignored entries have their item deleted whatever the state.
        deleteFile |= e.isIgnored();
        if (deleteFile) {
            ItemOperations.deleteItem(e, e.getPath(), true);
        }
        if (removeEntry) {
            this.removeEntry(e);
            // Removal completes at once with true; no sync follows.
            return CompletableFuture.completedFuture(true);
        }
        if (refresh) {
            e.reload();
            Date date = e.getDate(false);
            // A missing date, or one on the same date as the epoch, counts as unreadable: a
            // warning is logged and the result is false.
            if (date == null || PathChecks.isSameDate(date, new Date(0))) {
                Log.logger.warn(SubscriptionTable.strings[23], e.getPath());
                return CompletableFuture.completedFuture(false);
            }
            // The result is whatever the sync's own future reports.
            return ItemOperations.syncItem(ItemOperations.getCurrentItem(e), e, app);
        }
        return CompletableFuture.completedFuture(false);
    }
    // marks existing entry outdated
    public void markOutdated(
            @Nullable2 Instance newInfo,
            @NonNull Result op) {
        CacheEntry entry = this.findEntryByHandle(newInfo);
        // Unknown instances, null included, are ignored.
        if (entry == null) return;
        entry.setState(EntryState.OUTDATED);
        // The result is applied only to instances with a non-empty label.
        if (!"".equals(newInfo.getLabel())) {
            newInfo.apply(op, true);
        }
        newInfo.setOption((OptionKey) ToggleOption.SHARE, (Object) null);
    }
    // runs the consumer for every entry
    public void forEachEntry(@NonNull Consumer<CacheEntry> f1) {
        for (CacheEntry entry: entries) {
            f1.accept(entry);
        }
    }

    public static void setFilterCache(Registry2[] registry2s) {
        // Stores the given array reference itself.
        filterCache = registry2s;
    }

    public static Registry2[] getFilterCache() {
        return filterCache;
    }

    // decodes one chunk of the string table
    private static String decode(String encoded, int key) {
        // Each character is XORed with the key and a mask that repeats every seven positions;
        // example: position 8 uses the same mask as position 1, since 8 % 7 = 1.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning means equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
