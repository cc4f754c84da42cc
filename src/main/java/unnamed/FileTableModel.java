/*
 * Swing table model showing a list of ConfigLoader rows, one per file, in ten read-only columns
 * whose titles and classes come from the Column enum. To reach a cell, the view column index goes
 * through FileTableModel2.columns to a Column constant, then through a lazily built switch map to
 * a case number that picks the matching ConfigLoader getter or setter. Rows are appended with
 * addRow or removed by index, and each change fires a full data-changed event so attached tables
 * reread the model. Errors while reading or writing a cell are logged through Log.logger and
 * swallowed, and getValueAt then returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class FileTableModel extends AbstractTableModel {
    private static final long serialVersionUID = -1849750454719642016L;
    /**
     * The same list object is handed out by getRows, so code that changes it or its rows directly
     * must call refresh afterwards, or views keep showing stale rows.
     */
    List<ConfigLoader> rows = new ArrayList<ConfigLoader>();
    /**
     * The position of each title here is the model column index used by getColumnName and
     * getColumnCount, and columnTypes must keep the same order and length, or getColumnClass
     * reports the class of a different column.
     */
    String[] columnNames = { Column.FILETYPE.getTitle(), Column.FILEPATH.getTitle(), Column.FILENAME.getTitle(),
            Column.FILEEXT.getTitle(), Column.ID.getTitle(), Column.OUTPUTNAME.getTitle(), Column.POSITION.getTitle(),
            Column.STATUS.getTitle(), Column.STATE.getTitle(), Column.COMMENT.getTitle() };
    Class<?>[] columnTypes = { Column.FILETYPE.getType(), Column.FILEPATH.getType(), Column.FILENAME.getType(),
            Column.FILEEXT.getType(), Column.ID.getType(), Column.OUTPUTNAME.getType(),
            Column.POSITION.getType(), Column.STATUS.getType(), Column.STATE.getType(), Column.COMMENT.getType() };
    final FileTableModel2 owner;
    /**
     * Indexed by Column ordinal and holding case numbers 1 to 10, with 0 for any constant left
     * unmapped; columnSwitchMap fills it on first use.
     */
    private static volatile int[] switchMap;
    /**
     * Prefixes for log messages: index 0 for failed reads in getValueAt, index 1 for failed writes
     * in setValueAt.
     */
    private static final String[] errorMessages;
    
    // decodes the packed message table
    static {
        // Every slot is set to a non-null string before decoding, so both lookups in this class
        // succeed even when the loop below never runs.
        final String[] decoded = new String[2];
        int count = 0;
        final String packed = "";
        final int packedLength = "".length();
        char chunkLength = '\u0016';
        int pos = -1;
        java.util.Arrays.fill(decoded, "");
        // Runs only when there is packed text; the first chunk's length is the starting value of
        // chunkLength, and each later chunk's length is the character just before it.
        if (packedLength > 0) while (true) {
            pos++;
            // The pre-increment moves pos from -1 to 0 for the first chunk, and for later chunks
            // it steps past the length character read at the end of the previous pass.
            final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 81;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 108;
                        break;
                    case 4:
                        key = 68;
                        break;
                    case 5:
                        key = 5;
                        break;
                    default:
                        key = 20;
                        break;
                }
                // Each character is XORed with 92 ^ key, where key cycles through seven values by
                // position; XOR undoes itself, so the same step both packs and unpacks.
                chars[j] = (char) (chars[j] ^ (92 ^ key));
                j++;
            } while (j < chars.length);
            // Results are stored in chunk order, so the nth chunk becomes errorMessages[n].
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        errorMessages = decoded;
    }
    
    FileTableModel(final FileTableModel2 owner) {
        super();
        this.owner = owner;
    }
    
    public void refresh() {
        this.fireTableDataChanged();
    }
    
    /**
     * Both arguments are inclusive row indices, as AbstractTableModel.fireTableRowsUpdated
     * expects.
     */
    public void notifyRowsUpdated(final int n, final int n2) {
        this.fireTableRowsUpdated(n, n2);
    }
    
    /**
     * Removing shifts every later row up by one; an index out of range throws from the list before
     * any event is fired.
     */
    public void removeRow(final int n) {
        this.rows.remove(n);
        this.fireTableDataChanged();
    }
    
    public int getRowCount() {
        return this.rows.size();
    }
    
    public int getColumnCount() {
        return this.columnNames.length;
    }
    
    /**
     * Example: if FileTableModel2.columns[n2] is Column.ID, the switch map yields 5 and the row's
     * getId is returned. A bad row or column index throws inside the try, is logged with
     * errorMessages[0] and gives null.
     */
    public Object getValueAt(final int n, final int n2) {
        try {
            switch (columnSwitchMap()[FileTableModel2.columns[n2].ordinal()]) {
                case 1: {
                    return this.rows.get(n).getFileType();
                }
                case 2: {
                    return this.rows.get(n).getFilePath();
                }
                case 3: {
                    return this.rows.get(n).getFileName();
                }
                case 4: {
                    return this.rows.get(n).getFileExt();
                }
                case 5: {
                    return this.rows.get(n).getId();
                }
                case 6: {
                    return this.rows.get(n).getOutputName();
                }
                case 7: {
                    return this.rows.get(n).getPosition();
                }
                case 8: {
                    return this.rows.get(n).getStatus();
                }
                case 9: {
                    return this.rows.get(n).getState();
                }
                case 10: {
                    return this.rows.get(n).getComment();
                }
                default: {
                    return null;
                }
            }
        }
        catch (Exception ex) {
            Log.logger.error(new StringBuilder(FileTableModel.errorMessages[0]).append(ex.toString()).toString());
            return null;
        }
    }
    
    /**
     * Returns the live list rather than a copy.
     */
    public List<ConfigLoader> getRows() {
        return this.rows;
    }
    
    public ConfigLoader getRow(final int n) {
        return this.rows.get(n);
    }
    
    /**
     * The index is read after the append, so with three rows the new row gets index 3.
     */
    public int addRow(final ConfigLoader configLoader) {
        this.rows.add(configLoader);
        final int int1 = this.getRowCount() - 1;
        this.fireTableDataChanged();
        return int1;
    }
    
    public String getColumnName(final int n) {
        return this.columnNames[n];
    }
    
    public Class<?> getColumnClass(final int n) {
        return this.columnTypes[n];
    }
    
    /**
     * No cell is editable, so JTable editing never calls setValueAt; only direct calls reach it.
     */
    public boolean isCellEditable(final int n, final int n2) {
        return false;
    }
    
    /**
     * The setter is chosen through the same mapping as getValueAt; path, name and extension
     * columns all pass the string to setFile. Id, status and state need an Integer, and any other
     * type raises ClassCastException, which is logged with errorMessages[1] with no event fired.
     */
    public void setValueAt(final Object o, final int n, final int n2) {
        final Registry2[] registries = ConfigLoader.getRegistries();
        try {
            boolean fire = true;
            // without registries each setter falls through to the next column's setter
            switch (columnSwitchMap()[FileTableModel2.columns[n2].ordinal()]) {
                case 1: {
                    this.rows.get(n).setFileType((FileType)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 2: {
                    this.rows.get(n).setFile((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 3: {
                    this.rows.get(n).setFile((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 4: {
                    this.rows.get(n).setFile((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 5: {
                    this.rows.get(n).setId(((Integer)o).intValue());
                    if (registries != null) {
                        break;
                    }
                }
                case 6: {
                    this.rows.get(n).setOutputName((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 7: {
                    this.rows.get(n).setPosition((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                case 8: {
                    this.rows.get(n).setStatus(((Integer)o).intValue());
                    if (registries != null) {
                        break;
                    }
                }
                case 9: {
                    this.rows.get(n).setState(((Integer)o).intValue());
                    if (registries != null) {
                        break;
                    }
                }
                case 10: {
                    this.rows.get(n).setComment((String)o);
                    if (registries != null) {
                        break;
                    }
                }
                default: {
                    fire = false;
                    break;
                }
            }
            // fire stays true unless the default branch ran.
            if (fire) {
                this.fireTableRowsUpdated(n, n2);
            }
        }
        catch (Exception ex) {
            Log.logger.error(new StringBuilder(FileTableModel.errorMessages[1]).append(ex.toString()).toString());
        }
    }
    
    /**
     * Built once and cached in the volatile field; two threads racing here may each build an
     * array, but the contents are the same. Each store has its own try, so a Column constant
     * missing at run time leaves its slot 0, which the switches send to their default branch.
     */
    static int[] columnSwitchMap() {
        final int[] s = FileTableModel.switchMap;
        if (s != null) {
            return s;
        }
        final int[] s2 = new int[Column.values().length];
        try {
            s2[Column.COMMENT.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            s2[Column.FILEEXT.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            s2[Column.FILENAME.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            s2[Column.FILEPATH.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            s2[Column.FILETYPE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            s2[Column.ID.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            s2[Column.OUTPUTNAME.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            s2[Column.POSITION.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            s2[Column.STATE.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        try {
            s2[Column.STATUS.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        return FileTableModel.switchMap = s2;
    }
}
