/*
 * Reads and writes a tagged binary format in which each record starts with an 8-byte header (a
 * magic int and a node count), followed by top-level nodes that each carry a 2-byte tag, a 4-byte
 * length and a value. Reading runs startReading, then readVersion, then readNode or findTags,
 * which register one TagRange per node in the shared tree while streamPos is advanced by hand to
 * match the bytes consumed. Writing mirrors this through writeHeader, writeNode and writeNodeBody.
 * A set of several record files is walked by position through getFileAt, and loadRecord reads each
 * file fully, can verify a CRC32 over the range between the checksum markers, then loads it
 * according to the layout mode. Subclasses supply the payload, the index and body encoding and the
 * matrix value, while this class also keeps load and save timings, a progress listener and summary
 * reporting.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import geometry2.Matrix;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public abstract class NodeFile<T> {

  /**
   * Message table filled once by the static initializer; log and report calls index into it by
   * fixed position.
   */
  private static final String[] strings;

  /**
   * Same value as defaultCapacity and returned by getMaxOffset; 0x80000000 is one past the largest
   * positive int.
   */
  public static final long MAX_OFFSET = 0x80000000L;
  /**
   * Written as the first int of every header by writeHeader, and required by readVersion, which
   * throws on any other value.
   */
  public static final int MAGIC = 0x4D534F01;
  public static final float TOLERANCE = 0.002F;
  protected boolean active = true;
  private Path path;
  /**
   * Set by setFile, and stays null when loadPath only finds a folder and no settings file is
   * assigned.
   */
  @Nullable2
  protected File file;
  /**
   * Size and type staged for the next record; commitPending appends both to offsets and then
   * resets the size to zero.
   */
  public long pendingSize = 0;
  protected int pendingType = 0;
  public long startOffset = 0;
  public long endOffset = 0;
  /**
   * Built by resetOffsets and commitPending as a leading 0 followed by one size and type pair per
   * committed record, so the size of record n sits at index 2n+1.
   */
  protected List<Long> offsets;
  protected int lastIndex = -1;
  protected Settings2 settings;
  protected LayoutMode mode = LayoutMode.UNDEFINED;
  /**
   * Payload class fixed at construction; getData and setData work with this type.
   */
  @NonNull
  public final Class<T> type;
  // Reading state
  public short position;
  /**
   * Number of records in the set; while it is not positive, readVersionFields takes it from the
   * FILE_IND_COUNT node.
   */
  public int count;
  public DataInputStream input;
  public File currentFile;
  /**
   * Reset to zero by startReading and readTagValue.
   */
  public int depth;
  /**
   * Value length from the last tag header read by findTags, consumed afterwards by readTagValue
   * and skipBytes.
   */
  public int recordSize;
  /**
   * Holds one TagRange per top-level node read or written; its root value is the NodeContainer
   * created in the constructor.
   */
  @NonNull
  protected final TreeNode tree;
  /**
   * Hand-kept byte count from the start of the record; every header read or write adds its fixed
   * size, so ranges and nodeEnd stay in step with the stream.
   */
  @Deprecated
  public long streamPos;  // Current offset in stream
  /**
   * Value of the ALLNODE_HEAVY_DATA entry, refreshed by loadRecord after the file has been read.
   */
  public long heavyDataOffset;
  /**
   * Upper bound for findTags scanning, set to the end of the last node read or written.
   */
  public long nodeEnd;   // End of the current node
  /**
   * Read from or written to the CHECKSUM_END node as a 4-byte value.
   */
  public int flags;
  /**
   * Makes writeFile reopen the file for the checksum pass; readBody switches it on when the tree
   * holds an ALLNODE_INDEX_CHECKSUM entry.
   */
  public boolean checksumEnabled = false;
  // Runtime
  protected long startTime = 0;
  protected long loadDuration = 0;
  protected long saveDuration;
  protected String label = strings[15];
  protected long elapsed = 0;
  /**
   * Never null, because setProgressListener replaces null with a no-op, so setProgress can call it
   * without a check.
   */
  protected Consumer<Float> progressListener = value -> {
  };
  private float progress = 0.0F;
  /**
   * Starts at time value zero; setCreatedDate ignores null, so this stays non-null.
   */
  @NonNull
  protected Date createdDate = new Date(0);


  public long getMaxOffset() {
    return NodeFile.MAX_OFFSET;
  }


  public static int getMagic() {
    return MAGIC;
  }


  public float getTolerance() {
    return TOLERANCE;
  }


  /**
   * Keeps only the low byte of MAGIC, so 0x4D534F01 yields 1.
   */
  public byte getMagicByte() {
    return (byte) MAGIC;
  }


  public String formatInfo() {
    return String.format(strings[36], getMagicByte(), getTolerance());
  }


  public String describe() {
    return strings[23] + formatInfo();
  }


  public boolean isActive() {
    return active;
  }


  public boolean isInactive() {
    return !isActive();
  }


  public Path getPath() {
    return path;
  }


  /**
   * Each instance gets its own tree whose root value is a new NodeContainer; getNodeContainer and
   * the root and data lookups rely on that value type.
   */
  protected NodeFile(Class<T> type, boolean active, Settings2 settings) {
    this.type = type;
    this.active = active;
    this.settings = settings;
    this.tree = new TreeNode(null, new NodeContainer());
    streamPos = 0;
    heavyDataOffset = 0;
    position = 0;
    input = null;
  }


  /**
   * A missing path is only logged. A folder becomes the base path and, when asked and settings
   * exist, the settings file named by the settings inside it becomes the file, with no further
   * folder lookup. Any other path is taken as the file itself, and setFile then records its parent
   * folder as the path.
   */
  public void loadPath(Path path, boolean assignSettings) {
    if (PathChecks.isMissing(path)) {
      Log.LOGGER.debug(strings[2]);
      return;
    }

    File probe = path.toFile();
    if (FileFormatImpl.FOLDER.equals(FileFormatImpl.of(probe))) {
      this.path = path;

      // getSettingsName dereferences settings, so the null check has to come before it.
      if (!assignSettings || settings == null) {
        return;
      }

      String settingsFile = getSettingsName();
      if (PathChecks.isBlank(settingsFile))
        return;

      File f = path.resolve(settingsFile).toFile();
      setFile(f, false);
      return;
    }

    setFile(probe, true);
  }


  /**
   * Looks only at direct children of the root node and keeps the document of each one whose value
   * is a TagNode, in child order.
   */
  public List<Document2> collectEntries() {
    List<Document2> entries = new ArrayList<>();
    getRootNode().children().forEachNode(treeNode -> {
      if (treeNode.getValue() instanceof TagNode) {
        TagNode tn = (TagNode) treeNode.getValue();
        entries.add(tn.getDocument());
      }
    });
    return entries;
  }


  public void loadEntries(List<Document2> entries) {
    loadEntries(entries, true);
  }


  /**
   * Stops at the first entry whose locator isSupported rejects. The base isSupported always
   * returns false, so here any non-empty list fails and an empty one succeeds. With clear set, the
   * old locators are removed even when false is returned.
   */
  public boolean loadEntries(List<Document2> entries, boolean clear) {
    if (clear) {
      clearLocators();
    }

    for (Document2 entry : entries) {
      boolean loaded = isSupported(entry.getLocator());
      if (!loaded) {
        return false;
      }
    }
    return true;
  }


  public void clearLocators() {
    // Remove all locator nodes from the root and data nodes.
    getRootNode().children().removeTag(Tag2.LOCATOR);
    getDataNode().childNodes().removeTag(Tag2.LOCATOR);
  }


  @Nullable2
  public File getFile() {
    return file;
  }


  /**
   * With assignSettings, the parent folder goes to loadPath with false; for an existing folder
   * that only stores the path and returns, so the file set here is kept.
   */
  public void setFile(@NonNull File file, boolean assignSettings) {
    this.file = file;
    if (assignSettings) {
      loadPath(file.toPath().getParent(), false);
    }
  }


  public long getStartOffset() {
    return startOffset;
  }


  public long getEndOffset() {
    return endOffset;
  }


  public List<Long> getOffsets() {
    return offsets;
  }


  /**
   * Leaves a single leading 0 entry and rewinds position, reusing the list when it already exists.
   */
  public void resetOffsets() {
    if (offsets == null) {
      offsets = new ArrayList<>();
    } else {
      offsets.clear();
    }
    offsets.add(0L);
    position = 0;
  }


  public abstract boolean validate();


  /**
   * Reads entries 2*position and 2*position+2 of offsets and narrows them to int; with position 1
   * those are entries 2 and 4. The list needs at least 2*position+3 entries.
   */
  public Range currentRange() {
    int i = (int) getOffsets().get(2 * position).longValue();
    int j = (int) getOffsets().get(2 * position + 2).longValue();
    return new Range(i, j);
  }


  /**
   * Returns entry 2n+1, the size committed for record n; n of 0 gives entry 1.
   */
  public long getOffsetAt(int n) {
    return getOffsets().get(2 * n + 1);
  }


  public Settings2 getSettings() {
    return this.settings;
  }


  public void setSettings(Settings2 settings) {
    this.settings = settings;
  }


  public LayoutMode getMode() {
    return mode;
  }


  public void setMode(LayoutMode mode) {
    this.mode = mode;
  }


  public String getLabel() {
    return label;
  }


  public void setLabel(String label) {
    this.label = label;
  }


  public float getProgress() {
    return progress;
  }


  /**
   * The listener runs on the caller's thread before this method returns.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    this.progressListener.accept(progress);
  }


  @NonNull
  public RootNode getRootNode() {
    return NodeContainer.rootOf(getTree());
  }


  /**
   * Casts the value of the data entry, so the tree must hold a DataNode there.
   */
  @NonNull
  public DataNode getDataNode() {
    return (DataNode) NodeContainer.dataOf(getTree()).getValue();
  }


  @NonNull
  public TreeNode getTree() {
    return tree;
  }


  @Nullable2
  public TreeNode getTocNode() {
    return getTree().find(Tag2.TOC, TraversalMode.CHILD_DIRECT);
  }


  @NonNull
  public final NodeContainer getNodeContainer() {
    return (NodeContainer) tree.getValue();
  }


  /**
   * Result is in milliseconds, unlike the load and save durations.
   */
  public long updateElapsed() {
    elapsed = System.currentTimeMillis() - startTime;
    return elapsed;
  }


  public void setStartTime(long time) {
    this.startTime = time;
  }


  public void markStartTime() {
    startTime = System.currentTimeMillis();
  }


  /**
   * The stored value is treated as seconds: writeSummary multiplies it by 1000 before formatting.
   */
  public long computeLoadDuration() {
    setLoadDuration(DateFormats.secondsSince(startTime));
    return this.loadDuration;
  }


  public long computeSaveDuration() {
    setSaveDuration(DateFormats.secondsSince(startTime));
    return this.saveDuration;
  }


  public long getLoadDuration() {
    return this.loadDuration;
  }


  public void setLoadDuration(long duration) {
    this.loadDuration = duration;
  }


  public long getSaveDuration() {
    return this.saveDuration;
  }


  public void setSaveDuration(long duration) {
    this.saveDuration = duration;
  }


  /**
   * Copies offsets, elapsed time, tree contents, load duration, mode and survey date; save
   * duration, label, created date, settings and read state are left as they are. A null source is
   * ignored.
   */
  protected void copyFrom(NodeFile<T> source) {
    // Copy data and general information from the source file.
    if (source == null) {
      return;
    }

    this.startOffset = source.startOffset;
    this.endOffset = source.endOffset;
    this.setElapsed(source.getElapsed());
    this.getTree().copyFrom(source.getTree());
    this.loadDuration = source.loadDuration;
    this.mode = source.mode;
    this.setSurveyDate(source.getSurveyDate());
  }


  public abstract File getFileAt(int pos) throws IOException;


  /**
   * Must come before readVersion and readNode, so that streamPos counts from the record start and
   * the tree holds only this record's ranges.
   */
  public void startReading(DataInputStream input) {
    this.input = input;
    clearTree();
    nodeEnd = 0;
    depth = 0;
    recordSize = 0;
    streamPos = 0;
    heavyDataOffset = 0;
  }


  /**
   * Closes the current stream before moving on, then loads position+1.
   */
  public boolean nextRecord() throws IOException {
    closeInput();
    position++;
    return loadRecord(position);
  }


  /**
   * Position 0 is always accepted, even with count 0, so the first file can supply count; with
   * count 3, position 3 is rejected and logged as 4 of 3. The file is then read and checked by
   * writeFile, and the heavy data offset is taken from its tree. The file is loaded in the current
   * layout mode only if isReady allows it.
   */
  public boolean loadRecord(short pos) throws IOException {
    position = pos;

    currentFile = getFileAt(position);
    if (position != 0 && position >= count) {
      Log.LOGGER.error(String.format(strings[3], currentFile, position + 1, count));
      return false;
    }

    if (!writeFile(false, false)) {
      Log.LOGGER.error(strings[38] + currentFile);
      return false;
    }

    heavyDataOffset = getHeavyDataOffset();
    if (!isReady()) {
      return false;
    }

    loadFile(currentFile);

    return true;
  }


  public void clearTree() {
    getTree().clear();
  }


  protected boolean isReady() {
    return true;
  }


  /**
   * Setting input to null stops findTags scanning, and a second call does nothing.
   */
  public void closeInput() throws IOException {
    if (input != null) {
      input.close();
      input = null;
    }
  }


  /**
   * Only meaningful after the tree holds this record's nodes.
   */
  public long getHeavyDataOffset() {
    return getTagValue(Tag2.ALLNODE_HEAVY_DATA);
  }


  public long getTagValue(Tag2 tag) {
    return getTree().getLong(tag);
  }


  public TagEntry getTag(Tag2 tag) {
    return getTree().getEntry(tag);
  }


  /**
   * Processes every index from 0 to count-1 and keeps going after a failure, returning false if
   * any record failed. An IOException from getFileAt is only logged, which leaves currentFile at
   * its previous value for that pass.
   */
  public boolean loadAllRecords(boolean recompute_tol) {
    // Load all records of the file set.
    boolean result = true;
    for (int curpos = 0; curpos < count; curpos++) {
      try {
        currentFile = getFileAt(curpos);
      } catch (IOException e) {
        Log.LOGGER.error(Log.stackTrace(e));
      }
      if (!writeFile(false, recompute_tol)) {
        result = false;
      }
    }
    return result;
  }


  /**
   * Both markers missing passes with a warning; one missing fails. The CRC covers end minus begin
   * bytes from CHECKSUM_BEGIN, which leaves the file pointer at the end offset, so the stored int
   * is read there or, with onlyRefresh, overwritten there.
   */
  protected boolean verifyChecksum(boolean onlyRefresh, RandomAccessFile buf) throws IOException {
    // Calculate the checksum and compare it to the value in the file
    long start = getTagValue(Tag2.CHECKSUM_BEGIN);
    long end = getTagValue(Tag2.CHECKSUM_END);

    // Neither marker present: nothing to check
    if (start < 0 && end < 0) {
      Log.LOGGER.warn(strings[50]);
      return true;
    }
    if (start < 0 || end < 0) {
      return false;
    }

    int checksum = computeChecksum(buf, start, end - start);

    // Write the checksum instead of comparing it
    if (onlyRefresh) {
      buf.writeInt(checksum);
      return true;
    }

    // Compare to value in file
    int filesum = buf.readInt();

    if (filesum != checksum) {
      Log.LOGGER.error(strings[48] + start + "" + end + strings[14] +
              filesum + strings[49] + checksum + strings[41]);
      return false;

    }
    return true;
  }


  /**
   * Reads in 2048-byte chunks, with the last chunk shortened to what is left; a length of 5000
   * reads 2048, then 2048, then 904. The length is narrowed to int, and a length of zero reads
   * nothing.
   */
  protected int computeChecksum(RandomAccessFile buf, long start, long length)
          throws IOException {
    Checksum checksum = new CRC32();

    int remaining = (int) length;
    final int step = 2048;
    int iter = Math.min(step, remaining);

    byte[] b = new byte[iter];
    buf.seek(start);
    while (remaining > 0) {
      buf.read(b, 0, iter);
      checksum.update(b, 0, iter);

      remaining -= iter;
      if (remaining < iter) {
        iter = remaining;
      }
    }
    // Keeps the low 32 bits of the CRC32 value, matching the int stored in the file.
    return (int) checksum.getValue();
  }


  protected abstract long readOffsetValue(boolean verbose, RandomAccessFile buf) throws IOException;


  protected int getPadding() {
    return 0;
  }


  protected abstract int getRecordSize();


  /**
   * Reads currentFile into the tree first, and without checksums that is all. Otherwise the file
   * is opened again with a mode picked by verbose. When refreshOffset is set, the offset check
   * runs before the checksum if verbose and after it if not. Any exception in that pass yields
   * false.
   */
  public boolean writeFile(boolean verbose, boolean refreshOffset) {
    // The file is read completely first.
    try {
      readAll(currentFile);
    } catch (IOException e) {
      Log.LOGGER.error(Log.stackTrace(e));
      return false;
    }

    if (!checksumEnabled) {
      return true;
    }

    String accessMode = verbose ? strings[13] : "";

    try (RandomAccessFile buf = new RandomAccessFile(currentFile, accessMode)) {
      // A non-negative offset value counts as failure in both checks.
      if (verbose && refreshOffset && readOffsetValue(verbose, buf) >= 0) {
        return false;
      }
      if (!verifyChecksum(verbose, buf)) {
        return false;
      }
      if (!verbose && refreshOffset && readOffsetValue(verbose, buf) >= 0) {
        return false;
      }
      return true;
    } catch (Exception e) {
      Log.LOGGER.error(Log.stackTrace(e));
      return false;
    }
  }


  /**
   * An invalid type or a negative size is rejected before offsets is touched, so a failure leaves
   * the list and position unchanged. On success the pair is appended, the size is zeroed and
   * position advances; the type is kept for the next record.
   */
  public boolean commitPending() {
    Log.LOGGER.info(String.format(strings[30], position, pendingType, pendingSize));
    if (!PathChecks.isValidType(pendingType)) {
      Log.LOGGER.error(strings[8] + pendingType);
      return false;
    }

    if (pendingSize < 0) {
      Log.LOGGER.error(strings[7] + pendingSize);

      return false;
    }

    offsets.add(pendingSize);
    offsets.add((long) pendingType);

    pendingSize = 0;
    position++;

    return true;
  }


  public long getCapacity() {
    return defaultCapacity();
  }


  public long getReserveSize() {
    return 5242880L;
  }


  /**
   * True when adding diff to the staged size would pass the capacity less the reserve.
   */
  public boolean wouldExceed(long diff) {
    return exceedsCapacity(pendingSize, diff);
  }


  /**
   * The limit is capacity minus reserve; with the defaults, 2147483648 minus 5242880 gives
   * 2142240768, so current 2142000000 plus diff 300000 exceeds it.
   */
  public boolean exceedsCapacity(long current, long diff) {
    return current + diff > getCapacity() - getReserveSize();
  }


  public String reportFileName() {
    return ModelExporter.unitGroupG.toFileName(strings[32], false);
  }


  /**
   * Needs getPath to be set, as loadPath does for folders, because the report file is created
   * there. Open and write errors are logged and turn into false.
   */
  public boolean writeReport() {
    // Write the report file

    File file = getPath().resolve(reportFileName()).toFile();

    Log.LOGGER.info(strings[0] + file);

    boolean success = false;
    try (PrintWriter output = new PrintWriter(file)) {
      Log.LOGGER.info(strings[47]);
      success = writeSummary(output, 0);
    } catch (Exception e) {
      Log.LOGGER.error(Log.stackTrace(e));
    }

    if (!success) {
      Log.LOGGER.error(strings[4] + file);
    } else {
      Log.LOGGER.info(strings[35]);
    }

    return success;
  }


  /**
   * Writes version, durations, record count and both offsets. When locators exist it also writes
   * their count, split by whether their document has a sub-file. Always returns true.
   */
  public boolean writeSummary(PrintWriter output, int offset) {
    output.println(strings[19] + PathChecks.versionInfo());
    output.println(strings[44] + DateFormats.formatDuration(getLoadDuration() * 1000L));
    output.println(strings[6] + DateFormats.formatDuration(getSaveDuration() * 1000L));

    int size = (int) getTree().count(Tag2.LOCATOR, false);
    if (size > 0) {
      long withSubFile = getTree().countMatching(n -> {
        TagNode tagNode = n.valueAs(TagNode.class);
        return tagNode == null ? false : tagNode.getDocument().hasSubFile();
      }, false);
      output.println(strings[51] + withSubFile + strings[1] + (size - withSubFile) + strings[43] + size);
    }

    output.println(strings[25] + count);
    output.println(strings[34] + startOffset);
    output.println(strings[45] + endOffset);
    return true;
  }


  /* Abstract methods */
  public abstract T getData();


  public abstract void setData(T data);


  protected boolean isDataNull() {
    return getData() == null;
  }


  /**
   * Adds the 8 header bytes to streamPos, so later node ranges are measured from the record start.
   */
  protected void writeHeader(DataOutputStream output, int nrecords) throws IOException {
    // Write header
    output.writeInt(MAGIC);
    output.writeInt(nrecords);

    streamPos += 8;
  }


  /**
   * Returns the record's top-level node count, which is read right after MAGIC.
   */
  protected int readVersion(DataInputStream input) throws IOException {
    // Read header
    int h = input.readInt();
    if (h != MAGIC) {
      throw new IOException(strings[27] + MAGIC + strings[39] + h);
    }

    int nrecords = input.readInt();

    streamPos += 8;

    return nrecords;
  }


  public static void writeTag(DataOutputStream output, @NonNull Tag2 tag) throws IOException {
    // Write 2-byte tag
    output.writeShort(tag.code());
  }


  public static Tag2 readTag(DataInputStream input) throws IOException {
    // Read in 2-byte tag
    return Tag2.fromCode(input.readShort());
  }


  /**
   * Reads the 6-byte header and records a TagRange for the value; at streamPos 8 with size 100 the
   * range runs from 14 to 114. An UNDEFINED tag is logged but still recorded. When the value is
   * not skipped, streamPos stays at the value start, and nodeEnd marks where findTags must stop.
   */
  protected boolean readNode(DataInputStream input, boolean skipValue) throws IOException {
    // Read in next top level node
    Tag2 tag = readTag(input);
    if (tag == Tag2.UNDEFINED) {
      Log.LOGGER.error(strings[24]);
      Log.LOGGER.error(strings[29] + getTree());
    }

    int size = input.readInt();

    streamPos += 6;

    long nodeStart = streamPos;
    long end = streamPos + size;

    TagRange tagRange = new TagRange(tag, nodeStart, end);

    getTree().addRange(tagRange);

    if (skipValue) {
      skipBytes(input, size);
      streamPos = end;
    }

    nodeEnd = end;

    return true;
  }


  /**
   * Strict search: returns as soon as the target header is read, leaving its value next in the
   * stream.
   */
  protected Tag2 findTag(Reader input, Tag2 target) throws IOException {
    return findTags(input, false, new Tag2[]{target});
  }


  /**
   * Soft search: reads the value of every matching entry and keeps scanning up to nodeEnd.
   */
  protected Tag2 findAnyTag(Reader input, Tag2... candidates) throws IOException {
    return findTags(input, true, candidates);
  }


  /**
   * Scans headers while input is open and streamPos is below nodeEnd, skipping the values of
   * entries that don't match. With soft false, a match returns at once with streamPos at the value
   * start; with soft true, readTagValue consumes the value and the scan goes on. The result is the
   * last tag read, and a scan with no match throws.
   */
  protected Tag2 findTags(Reader input, boolean soft, Tag2... candidates) throws IOException {
    Tag2 found = null;

    List<Tag2> availableTags = new ArrayList<>(candidates.length);

    while (this.input != null && streamPos < nodeEnd) {
      found = readTag((DataInputStream) input);
      recordSize = Tag2.readLength(input);
      streamPos += 6;

      boolean consume = false;
      for (Tag2 t : candidates) {
        if (found == t) {
          consume = true;
          availableTags.add(found);

          // In soft mode the value of the matched entry is read here.
          if (soft) {
            if (!readTagValue(input, t)) {
              throw new IOException(strings[46] + t);
            }
            break;
          }

          return found;
        }
      }

      if (!consume) {
        skipBytes(input, recordSize);
      }

      streamPos += recordSize;
    }

    if (availableTags.isEmpty()) {
      throw new IOException(strings[21] + Arrays.toString(candidates));
    }

    if (availableTags.size() > candidates.length) {
      Log.LOGGER.error(String.format(strings[12], availableTags.toString(), Arrays.toString(candidates)));
    }

    return found;
  }


  /**
   * skip may move fewer bytes than asked, so it loops; a zero or negative result ends the loop
   * with an error instead of spinning.
   */
  public static void skipBytes(DataInputStream input, int size) throws IOException {
    // Skip forward through DataInputStream
    while (size > 0) {
      int bytesSkipped = (int) input.skip(size);

      if (bytesSkipped <= 0) {
        Log.LOGGER.error(strings[22]);
        break;
      }

      size -= bytesSkipped;
    }
  }


  protected void writeTags(DataOutputStream output, Tag2... tags) throws IOException {
    for (Tag2 tag : tags) {
      writeNode(output, tag);
    }
  }


  /**
   * Counts the 2 tag bytes plus the 4-byte length that writeNodeBody writes, then adds the value
   * size it returns. If this counter disagrees with the bytes the stream has taken, an error is
   * logged but the range is still recorded.
   */
  protected void writeNode(DataOutputStream output, Tag2 tag) throws IOException {
    // Write top level node and get its size that was written.
    writeTag(output, tag);
    streamPos += 6;

    long valueStart = streamPos;
    long size = writeNodeBody(output, tag);
    streamPos = valueStart + size;

    if (streamPos != output.size()) {
      Log.LOGGER.error(tag + strings[16] +
              streamPos + strings[31] +
              output.size());
    }

    TagRange tagRange = new TagRange(tag, valueStart, streamPos);

    getTree().addRange(tagRange);
    nodeEnd = streamPos;
  }


  /**
   * Each case writes its own length before the value and returns only the value bytes; unknown
   * tags write nothing and return 0.
   */
  protected long writeNodeBody(DataOutputStream output, Tag2 tag) throws IOException {
    // Write the tag's value and return the number of bytes written.
    switch (tag) {
      case CHECKSUM_BEGIN:
        Tag2.writeLength(output, 0L);
        return 0;

      case CHECKSUM_END:
        return writeLongTag(output, flags, 4);

      case NUM_POINTS_GLOBAL:
        return writeLongTag(output, getEndOffset(), 8);

      case FILE_IND_COUNT:
        // Two shorts, position and then count, which readVersionFields reads back in the same
        // order.
        Tag2.writeLength(output, 4L);
        output.writeShort(position);
        output.writeShort(count);
        return 4;

      case NUM_NODES_GLOBAL:
        return writeLongTag(output, getStartOffset(), 4);

      case NAME:
        return writeStringField(output, getLabel());

      case DATE_CREATED:
        return writeLongTag(output, getCreatedDate().getTime(), 8);

      case ELAPSED_CREATED:
        return writeLongTag(output, getElapsed(), 8);

      case DATE_SURVEY:
        return writeLongTag(output, getSurveyDate().getTime(), 8);

      case TRANSFORMATION:
        return writeNodeValue(output, getNodeValue());

      case ALLNODE_INDEX:
        return writeData(output, false);

      case ALLNODE_INDEX_CHECKSUM:
        return writeData(output, true);

      case ALLNODE_HEAVY_DATA:
        return writeBody(output);

      default:
        return 0;
    }
  }


  protected abstract Matrix getNodeValue();


  protected abstract void setNodeValue(Matrix value);


  public long getElapsed() {
    return this.elapsed;
  }


  @NonNull
  public Date getCreatedDate() {
    return createdDate;
  }


  public abstract Date getSurveyDate();


  public abstract boolean setSurveyDate(Date date);


  protected void setCreatedDate(Date date) {
    if (date != null) {
      this.createdDate = date;
    }
  }


  protected void setElapsed(long discludeLoadSavetime) {
    this.elapsed = discludeLoadSavetime;
  }


  /**
   * Consumes one entry value of recordSize bytes and updates the matching field. Values stored in
   * 4 or 8 bytes are narrowed to int for the offsets, DATE_SURVEY always reads 8 bytes, heavy and
   * small data are skipped with an error, and index tags go to readValue. Returning false makes
   * soft findTags throw.
   */
  protected boolean readTagValue(Reader input, Tag2 tag) throws IOException {
    // Read the node contents and return whether the tag was read or not.
    depth = 0;

    switch (tag) {
      case UNDEFINED:
      case IGNORE:
        skipBytes(input, recordSize);
        Log.LOGGER.warn(strings[10]);
        return true;
      case CHECKSUM_BEGIN:
        return true;
      case CHECKSUM_END:
        flags = (int) Tag2.readLong(input, recordSize);
        return true;
      case NUM_POINTS_GLOBAL:
        this.endOffset = (int) Tag2.readLong(input, recordSize);
        return true;
      case FILE_IND_COUNT:
        readVersionFields(input);
        return true;
      case NUM_NODES_GLOBAL:
        this.startOffset = (int) Tag2.readLong(input, recordSize);
        return true;
      case NAME:
        setLabel(Tag2.readString(input));
        return true;
      case DATE_CREATED:
        setCreatedDate(new Date(Tag2.readLong(input, recordSize)));
        return true;
      case ELAPSED_CREATED:
        setElapsed(Tag2.readLong(input, recordSize));
        return true;
      case DATE_SURVEY:
        setSurveyDate(new Date(Tag2.readLong(input, 8)));
        return true;
      case TRANSFORMATION:
        setNodeValue(ValueCodec.read(input));
        return true;
      case ALLNODE_HEAVY_DATA:
      case SMALLNODE_DATA:
        Log.LOGGER.error(tag + strings[33]);
        skipBytes(input, recordSize);
        return true;
      case ALLNODE_INDEX:
      case SMALLNODE_INDEX:
      case ALLNODE_INDEX_CHECKSUM:
        if (readValue(input, tag, recordSize)) {
          return true;
        }
        return false;
      default:
        return false;
    }
  }


  protected abstract boolean readValue(Reader input, Tag2 tag, int size) throws IOException;


  /**
   * Writes the length, then the value in size bytes, and returns what Tag2.writeLong reports.
   */
  protected static int writeLongTag(DataOutputStream output, long value, int size) throws IOException {
    Tag2.writeLength(output, size);
    return Tag2.writeLong(output, value, size);
  }


  protected static int writeDoubleTag(DataOutputStream output, double value, int size) throws IOException {
    Tag2.writeLength(output, size);
    return Tag2.writeDouble(output, value, size);
  }


  /**
   * The declared length caps at 255 characters, at two bytes each plus one; a 300-character value
   * declares 511.
   */
  @Deprecated
  protected static int writeStringTag(DataOutputStream output, String value) throws IOException {
    final int size = value.length() > 0xFF ? 0xFF : value.length();

    Tag2.writeLength(output, 2L * size + 1);
    return Tag2.writeString(output, value);
  }


  protected static int writeStringField(DataOutputStream output, String value) throws IOException {
    return Tag2.writeSizedString(output, value, true);
  }


  /**
   * Declares a fixed 128-byte length before the encoded matrix.
   */
  protected static int writeNodeValue(DataOutputStream output, Matrix value) throws IOException {
    Tag2.writeLength(output, 128L);
    return ValueCodec.write(output, value);
  }


  /**
   * A mismatch between the saved and current index is only logged. A count that is not yet
   * positive is taken from the file. In SIZE_LIMIT mode an index at or beyond count throws, such
   * as position 3 with count 3.
   */
  protected void readVersionFields(DataInputStream input) throws IOException {
    // Read the file index and the file count
    short savedPosition = input.readShort();

    short savedCount = input.readShort();

    if (position != savedPosition) {
      Log.LOGGER.error(strings[37] + position +
              strings[40] + savedPosition);
    }

    if (count <= 0) {
      Log.LOGGER.info(strings[17] + savedCount +
              strings[18]);

      count = savedCount;
    }

    // If we're in size limit mode we don't want to read past the limit.
    if (mode == LayoutMode.SIZE_LIMIT
            && position >= count) {
      String error = strings[26] +
              position + "" + (count - 1) + strings[20];
      Log.LOGGER.error(error);
      throw new IOException(error);
    }
  }


  protected abstract long writeData(DataOutputStream output, boolean shortNotation) throws IOException;


  protected abstract long writeBody(DataOutputStream output) throws IOException;


  public abstract long writeWithProgress(DataOutputStream output, Consumer<Float> progressUpdate) throws IOException;


  /**
   * Each of these overloads wraps its target as a DataOutputStream and hands off to the abstract
   * version.
   */
  public long writeWithProgress(RandomAccessFile output, Consumer<Float> progressUpdate) throws IOException {
    return writeWithProgress(PathChecks.randomAccessOutput(output), progressUpdate);
  }


  public long writeWithProgress(OutputStream output, Consumer<Float> progressUpdate) throws IOException {
    return writeWithProgress(PathChecks.streamOutput(output), progressUpdate);
  }


  public long writeWithProgress(ByteBuffer output, Consumer<Float> progressUpdate) throws IOException {
    return writeWithProgress(PathChecks.bufferOutput(output), progressUpdate);
  }


  public long writeWithProgress(byte[] output, Consumer<Float> progressUpdate) throws IOException {
    return writeWithProgress(PathChecks.byteArrayOutput(output), progressUpdate);
  }


  /**
   * Only SIZE_LIMIT and FLAT modes read anything; any other mode, including the default UNDEFINED,
   * just logs.
   */
  public void loadFromStream(Reader input) throws IOException {
    this.input = input;
    streamPos = 0;

    switch (mode) {
      case SIZE_LIMIT:
        readBody(input);
        break;
      case FLAT:
        readHeaderBody(input);
        break;
      default:
        Log.LOGGER.error(strings[42]);
    }
  }


  public void loadFile(File file) throws IOException {
    loadFromStream(new Reader(PathChecks.openInput(file)));
  }


  /**
   * Needs a positive node count. With no data, only EMPTY_DATA is located and the stream is
   * closed. Otherwise the index tag is chosen by whether the tree already holds the checksum
   * variant, which also turns on checksumEnabled for later writeFile calls.
   */
  protected void readBody(Reader input) throws IOException {
    int nrecords = readVersion((DataInputStream) input);

    if (nrecords <= 0) {
      throw new IOException(strings[11] + nrecords);
    }

    if (isDataNull()) {
      findTag(input, Tag2.EMPTY_DATA);
      closeInput();
      return;
    }

    Tag2 tag;
    if (getTree().contains(Tag2.ALLNODE_INDEX_CHECKSUM, TraversalMode.DFS)) {
      checksumEnabled = true;
      tag = Tag2.ALLNODE_INDEX_CHECKSUM;
    } else {
      tag = Tag2.ALLNODE_INDEX;
    }

    if (findTag(input, tag) == null) {
      throw new IOException(strings[28] + tag);
    }
  }


  protected abstract void readHeaderBody(Reader input) throws IOException;


  protected static long defaultCapacity() {
    return 0x80000000L;
  }


  public abstract <C extends FileHandler> Class<C> getClassOf();


  /**
   * Throws NullPointerException when settings is null, which is why loadPath checks it first.
   */
  public String getSettingsName() {
    return settings.getFileName();
  }


  public String getSettingString(int index) {
    return settings.getString(index);
  }


  public FileFormatImpl getSettingsFormat() {
    return settings.getFormat();
  }


  public abstract boolean readFrom(DataInputStream input) throws IOException;


  /**
   * Both overloads wrap their data as a DataInputStream and use the abstract reader.
   */
  public boolean readFrom(byte[] data) throws IOException {
    return readFrom(PathChecks.byteArrayInput(data));
  }


  public boolean readFrom(ByteBuffer data) throws IOException {
    return readFrom(PathChecks.bufferInput(data));
  }


  /**
   * Resets read state, reads the header and registers a range for each top-level node, skipping
   * every value except the last. The stream is closed only when every node was read.
   */
  protected boolean readAll(DataInputStream input) throws IOException {
    // Read the header and all top level nodes
    startReading(input);
    int nrecords = readVersion(input);

    boolean success = true;
    for (int curpos = 0; curpos < nrecords; curpos++) {
      // The values of all nodes but the last one are skipped.
      success = readNode(input, curpos != nrecords - 1);
      if (!success) {
        break;
      }
    }

    if (success) {
      closeInput();
    }

    return success;
  }


  protected boolean readAll(ByteBuffer data) throws IOException {
    return readAll(PathChecks.bufferInput(data));
  }


  protected boolean readAll(byte[] data) throws IOException {
    return readAll(PathChecks.byteArrayInput(data));
  }


  protected boolean readAll(InputStream data) throws IOException {
    return readAll(PathChecks.streamInput(data));
  }


  protected boolean readAll(FileInputStream data) throws IOException {
    return readAll(PathChecks.fileInput(data));
  }


  public boolean readAll(File file) throws IOException {
    return readAll(PathChecks.openInput(file));
  }


  /**
   * Skips offset bytes of currentFile and reads the rest as a record; a short skip is logged and
   * gives false. The file stream is closed on every path.
   */
  protected boolean readFromOffset(long offset) throws IOException {
    boolean success = false;
    try (FileInputStream input = new FileInputStream(currentFile)) {
      if (input.skip(offset) == offset) {
        success = readAll(new BufferedInputStream(input));
      } else {
        Log.LOGGER.error(strings[9] + getFile() +
                strings[5] + offset);
      }
    }
    return success;
  }


  public void setProgressListener(@Nullable2 Consumer<Float> rfReader) {
    if (rfReader == null) {
      this.progressListener = value -> {
      };
      return;
    }
    this.progressListener = rfReader;
  }


  /**
   * The base answer for every locator; loadEntries stops on false.
   */
  public boolean isSupported(Locator mode) {
    return false;
  }

  /**
   * XORs each character with the key combined with a mask that repeats every seven positions, so
   * applying it again restores the input. Results are interned.
   */
  private static String decode(String str, int key) {
    char[] chars = str.toCharArray();

    for (int index = 0, length = chars.length; index < length; index++) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 58;
          break;
        case 1:
          mask = 7;
          break;
        case 2:
          mask = 17;
          break;
        case 3:
          mask = 4;
          break;
        case 4:
          mask = 20;
          break;
        case 5:
          mask = 111;
          break;
        default:
          mask = 8;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  /**
   * The length of the first part is passed in, and each later part is prefixed by one char whose
   * value is its length. Empty input leaves target alone and returns index unchanged; otherwise
   * the result is the index after the last part filled.
   */
  private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
    // Every entry after the first one is preceded by its length.
    if (packed.isEmpty()) return index;
    int partLength = firstLength;
    int offset = -1;
    while (true) {
      offset++;
      target[index++] = decode(packed.substring(offset, offset + partLength), key);
      offset += partLength;
      if (offset >= packed.length()) {
        return index;
      }
      partLength = packed.charAt(offset);
    }
  }

  static {
    // Every slot starts as an empty string, so unfilled indexes never read as null; the second
    // unpack continues at the index the first one returned.
    String[] decoded = new String[52];
    Arrays.fill(decoded, "");
    int next = unpack("", 31, 77, decoded, 0);
    unpack("", 'U', 79, decoded, next);
    strings = decoded;
  }
}
