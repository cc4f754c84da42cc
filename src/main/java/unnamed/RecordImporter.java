package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import geometry2.MutablePoint3d;

import java.net.URI;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Imports records from a column file as result items under the owner's current
 * item.
 */
public class RecordImporter extends BaseStep {

  @Nullable2
  private Credentials owner;
  @NonNull
  private Attribute logStep;
  @NonNull
  private LogOutput logger;
  private StringBuilder report;
  public static String[] primaryColumns;
  public static String[] secondaryColumns;
  public static final NumberFormat numberFormat;
  private Attribute[] steps;
  private static String reportTitle;
  private static String readingMessage;
  private static String lineLabel;
  private static String summaryKey;
  private static String summaryValue;
  private static String headerMismatch;
  private static String errorTitle;
  private static String emptyMessage;
  private static String countTitle;
  private static String completionLabel;
  private static final String[] keys;

  static {
    // decodes the string table from two length-prefixed parts
    String[] decoded = new String[49];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0003';
    int position = -1;
    int key = 99;
    boolean lastPart = false;
    Arrays.fill(decoded, "");
    if (dataLength > 0) while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
        case 0:
          mask = 113;
          break;
        case 1:
          mask = 110;
          break;
        case 2:
          mask = 65;
          break;
        case 3:
          mask = 33;
          break;
        case 4:
          mask = 127;
          break;
        case 5:
          mask = 51;
          break;
        default:
          mask = 17;
          break;
        }
        chars[k] = (char) (chars[k] ^ (key ^ mask));
      } while (++k < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '$';
      position = -1;
      key = 81;
      lastPart = true;
    }
    keys = decoded;
    primaryColumns = new String[] { keys[15], keys[19], "", "", "", keys[8], keys[5], keys[42] };
    secondaryColumns = new String[] { keys[36], keys[38], keys[46], keys[6], keys[23], keys[26], keys[27], keys[21],
        keys[7], keys[12], keys[35], keys[14], keys[43], keys[4], keys[44], keys[16], keys[25], keys[48], keys[17],
        keys[10], keys[40] };
    numberFormat = NumberFormat.getInstance(Locale.US);
    reportTitle = keys[18];
    readingMessage = keys[41];
    lineLabel = keys[47];
    summaryKey = keys[29];
    summaryValue = keys[3]; 
    headerMismatch = keys[2];
    errorTitle = keys[45];
    emptyMessage = keys[37];
    countTitle = keys[32];
    completionLabel = keys[24];
  }

  /**
   * Create new RecordImporter under the given credentials, using the given
   * LogOutput.
   * 
   * @param credentials The credentials for the RecordImporter's owner; may be
   *                    null.
   * @param logger      The LogOutput; a new LogOutput is used when null.
   */
  public RecordImporter(@Nullable2 Credentials credentials, @Nullable2 LogOutput logger) {

    super();

    steps = new Attribute[] { Options2.create(PositionMode.PATH, keys[31], BaseStep::getPath, BaseStep::setPath,
        a -> EnableState.ENABLED),
        Options2.create(PositionMode.STRING_LOG, keys[0], BaseStep::getLogText, RecordImporter::processLine,
            a -> EnableState.ENABLED) };

    this.owner = credentials;
    this.report = new StringBuilder();
    this.logStep = this.steps[1];

    if (logger != null) {
      this.logger = logger;
    } else {
      this.logger = new LogOutput();
    }

  }

  /**
   * Create new RecordImporter without credentials and with a new LogOutput.
   */
  public RecordImporter() {
    this(null, null);
  }

  private void parseRows(Credentials owner, String[][] rownums, List<ResultItem2> items)
      throws ParseException {

    for (int i = 0, l = rownums.length; i < l; i++) {

      ResultItem2 item = this.parseRecord(owner, rownums[i]);

      if (item != null) {
        items.add(item);
      }

    }

  }

  private void finalizeRecords(Credentials credentials, List<ResultItem2> items) {

    Instance owner = credentials != null ? credentials.getProject().getInstance() : null;

    Item2 owningItem = owner != null ? owner.getItem() : null;

    for (ResultItem2 parsedItem : items) {

      String code = (String) parsedItem.get(RecordImporter.keys[34]);
      String[] path = PathChecks.isEmpty(code) ? new String[0] : code.split("");

      Item2 targetItem = owningItem != null ? owningItem.addChild(path, true, true, true, true) : null;
      parsedItem.set(RecordImporter.keys[9], false);

      parsedItem.setParent(this.selectTarget(owningItem, targetItem), (String) null);

    }

    if (owningItem != null) {
      owningItem.getEvents().fire(EventType.STRUCTURE_MODIFIED, owningItem, false, null);
    }

  }

  private @Nullable2 Instance selectTarget(@Nullable2 Item2 owningItem,
      @Nullable2 Item2 targetItem) {

    if (owningItem == null) {
      return null;
    }

    return targetItem != null ? targetItem.getInstance()
        : owningItem.getInstance();

  }

  private ResultItem2 parseRecord(Credentials owner, String[] fields) throws ParseException {

    String code = "";
    String kind = "";

    StringBuilder sb = new StringBuilder();
    String date2 = "";
    String reference = "";

    double northing = 0D;
    double easting = 0D;
    double elevation = 0D;

    Date created;

    if (fields.length == 8) {

      String[] chunks = fields[0].trim().split("");
      code = chunks[chunks.length - 1];
      kind = fields[1].trim();
      northing = this.parseDouble(fields[2].trim());
      easting = this.parseDouble(fields[3].trim());
      elevation = this.parseDouble(fields[4].trim());
      date2 = fields[5].trim();
      reference = fields[6].trim();
      sb.append(fields[7].trim());

    } else if (fields.length == 21) {

      code = fields[0].trim();
      kind = fields[2].trim();
      sb.append(fields[16].trim());
      reference = fields[17].trim();
      northing = this.parseDouble(fields[3].trim());
      easting = this.parseDouble(fields[4].trim());
      elevation = this.parseDouble(fields[5].trim());
      date2 = fields[19].trim();

    } else {

      this.logRow(fields);
      return null;

    }

    MutablePoint3d position = null;
    ResultItem2 result = null;

    if (owner != null) {
      position = owner.toPoint(northing, easting, elevation, true);
      result = new ResultItem2(Session2.current(), owner);
    } else {
      position = new MutablePoint3d(northing, easting, elevation);
      result = new ResultItem2();
    }

    created = new Date();

    result.setCreated(created);
    result.setModified(created);

    result.setCode(code, false);

    result.setPosition(position, null, false);

    result.setText(sb.toString(), false, false);

    result.setSource(new Clipboard2(reference, URI.class), false);

    result.setNote(date2, false, true);

    result.setAttribute(RecordImporter.keys[9], (Object) kind, false);

    return result;

  }

  public ResultItem2 parseRecord(String[] fields) throws ParseException {
    return this.parseRecord(null, fields);
  }

  private void logRow(String[] fields) {

    String line = String.join("", fields);

    StringBuilder sb = new StringBuilder();

    sb.append("\n").append(Translator.translate(RecordImporter.lineLabel)).append(fields[0].trim())
        .append("\n");

    sb.append(Translator.translate(RecordImporter.completionLabel)).append("\n").append(line)
        .append("\n");

    this.report.append(sb);

  }

  private double parseDouble(@Nullable2 String value) {
    return NumberParser.parse(value, Double.valueOf(0D)).doubleValue();
  }

  @Override
  public boolean processLine(String line) {

    String prevLine = this.lastLine;

    super.processLine(line);
    this.appendLog(this.logStep, prevLine);

    return true;

  }

  /**
   * Imports records from this step's path and creates items under the owner's
   * current item, reporting to this RecordImporter's LogOutput.
   * 
   * @return False if the file has no data or its headers don't match, true
   *         otherwise.
   */
  private boolean runImport() {

    Path path = this.getPath();

    ColumnSource data = ColumnSource.load(path);
    this.logger.log(Translator.translate(RecordImporter.readingMessage), path.toString());

    List<ResultItem2> items = new ArrayList<>();

    if (this.hasNoData(data)) {
      return false;
    }

    String[][] rows = data.getRows();
    List<String> headers = data.getColumns();

    if (!this.checkHeaders(headers, RecordImporter.primaryColumns, RecordImporter.secondaryColumns,
        this.logger)) {
      return false;
    }

    try {
      this.parseRows(this.owner, rows, items);
    } catch (ParseException pe) {
      this.logger.log(Translator.translate(RecordImporter.errorTitle),
          pe.toString());
      pe.printStackTrace();
    }

    if (!items.isEmpty()) {
      this.finalizeRecords(this.owner, items);
    }

    this.logger.log(Translator.translate(RecordImporter.countTitle),
        Integer.toString(items.size()));

    if (!PathChecks.isEmptyText(this.report)) {
      this.logger.log(Translator.translate(RecordImporter.reportTitle),
          this.report.toString());
      this.logger.log(Translator.translate(RecordImporter.summaryKey),
          Translator.translate(RecordImporter.summaryValue));
    }

    return true;

  }

  /**
   * Check the headers of a set of columns against expected values. The number of
   * headers found selects the primary or the secondary columns; any other count
   * fails. For the secondary columns, a header is kept at its position only if
   * its expected name appears somewhere in the headers.
   * 
   * @param headers   The headers found.
   * @param primary   The expected primary column names.
   * @param secondary The expected secondary column names.
   * @param logger    The LogOutput to report mismatches to.
   * @return True if the imported data can be parsed.
   */
  public boolean checkHeaders(List<String> headers, String[] primary, String[] secondary,
      LogOutput logger) {

    if (headers.size() == RecordImporter.primaryColumns.length) {
      return this.checkValues(headers, primary, logger);
    } else if (headers.size() == RecordImporter.secondaryColumns.length) {
      // headers whose expected name is missing stay null
      String[] values = new String[secondary.length];
      for (int i = 0, l = secondary.length; i < l; i++) {
        if (headers.contains(secondary[i])) {
          values[i] = headers.get(i);
        }
      }
      return this.checkValues(Arrays.asList(values), secondary, logger);
    }

    logger.log(Translator.translate(RecordImporter.summaryKey),
        Translator.translate(RecordImporter.summaryValue));

    return false;

  }

  private boolean checkValues(List<String> headers, String[] names, LogOutput logger) {
    boolean passed = true;
    for (int i = 0, l = names.length; i < l; i++) {
      if (!PathChecks.matches(headers.get(i), names[i], true)) {
        passed = false;
        logger.log(Translator.translate(RecordImporter.headerMismatch),
            names[i]);
      }
    }
    if (!passed) {
      logger.log(Translator.translate(RecordImporter.summaryKey),
          Translator.translate(RecordImporter.summaryValue));
    }
    return passed;
  }

  private boolean hasNoData(ColumnSource data) {
    boolean empty = PathChecks.isEmpty(data.getRows());
    if (empty) {
      this.logger.log(Translator.translate(RecordImporter.errorTitle),
          Translator.translate(RecordImporter.emptyMessage));
    }
    return empty;
  }

  @Override
  protected boolean execute() {
    this.logger.start();
    boolean imported = this.runImport();
    this.reportCompletion();
    return imported;
  }

  private void reportCompletion() {
    Translator subject = new Translator(RecordImporter.keys[20]);
    Translator message = new Translator(RecordImporter.keys[1]);
    Session2.current().post(subject, message, this.logger.getTarget());
  }

  @Override
  protected void validateEnvironment() {

    Path path = this.getPath();

    java.util.List<Translator> messages = new ArrayList<>();

    if (this.isPathBlank()) {
      messages.add(new Translator(RecordImporter.keys[39]));
    } else {
      if (!this.fileExists()) {
        messages.add(new Translator(RecordImporter.keys[33], path));
      } else if (!ModelExporter.defaultUnitGroup.accept(path)) {
        messages.add(new Translator(RecordImporter.keys[28], path));
      }

      messages.add(new Translator(RecordImporter.keys[30]));
    }

    this.processLine(messages.stream().map(Translator::toString).collect(Collectors.joining("\n")));

  }

  @Override
  public Stream<Attribute> getSteps() {
    return Stream.of(this.steps);
  }

  @Override
  public String getTitle() {
    return RecordImporter.keys[13];
  }

  @Override
  protected String getDescription() {
    return RecordImporter.keys[22];
  }

  @Override
  protected String getCategory() {
    return RecordImporter.keys[11];
  }

}
