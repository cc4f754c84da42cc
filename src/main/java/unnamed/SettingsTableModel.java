/*
 * Fixed five-row, five-column table model whose headers and text cells come from a label table
 * built in the static initializer, with an Integer and a Boolean in the last two columns. The
 * first two columns are read-only and the rest can be edited; an edit replaces the cell in place
 * and is reported for that cell only. When the owner's debugEnabled flag is set, each edit and
 * then the whole table are printed to standard output.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class SettingsTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private String[] columnNames;
    /**
     * Each row holds three labels, an Integer and a Boolean; getColumnClass types every column
     * from row 0.
     */
    private Object[][] data;
    final DebugConfig owner;
    private static final String[] labels;
    
    // decodes the packed label table, stored in two parts with different keys
    static {
        // 27 slots filled from two packed parts in turn; count keeps running, so the second part's
        // entries follow the first part's.
        final String[] decoded = new String[27];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0011';
        int pos = -1;
        // Mixed into every character's key as base ^ key; the first part uses 41 and the second
        // 104.
        int base = 41;
        boolean secondPart = false;
        java.util.Arrays.fill(decoded, "");
        if (packedLength > 0) while (true) {
            pos++;
            final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 114;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 85;
                        break;
                    case 4:
                        key = 63;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 8;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (base ^ key));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // After the first part the state is reset for the second part with chunk length 12 and
            // base 104; the loop exits once the second part is done.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\f';
            pos = -1;
            base = 104;
            secondPart = true;
        }
        labels = decoded;
    }
    
    SettingsTableModel(final DebugConfig owner) {
        super();
        this.owner = owner;
        // The order of the labels here sets the column order of the table.
        this.columnNames = new String[] { SettingsTableModel.labels[2], SettingsTableModel.labels[13], SettingsTableModel.labels[7], SettingsTableModel.labels[3], SettingsTableModel.labels[5] };
        // Row 0, for example, holds three labels, the Integer 5 and false.
        this.data = new Object[][] { { SettingsTableModel.labels[1], SettingsTableModel.labels[24], SettingsTableModel.labels[25], new Integer(5), new Boolean(false) }, { SettingsTableModel.labels[10], SettingsTableModel.labels[23], SettingsTableModel.labels[9], new Integer(3), new Boolean(true) }, { SettingsTableModel.labels[6], SettingsTableModel.labels[4], SettingsTableModel.labels[15], new Integer(2), new Boolean(false) }, { SettingsTableModel.labels[18], SettingsTableModel.labels[19], SettingsTableModel.labels[14], new Integer(20), new Boolean(true) }, { SettingsTableModel.labels[12], SettingsTableModel.labels[21], SettingsTableModel.labels[16], new Integer(10), new Boolean(false) } };
    }
    
    public int getColumnCount() {
        return this.columnNames.length;
    }
    
    public int getRowCount() {
        return this.data.length;
    }
    
    public String getColumnName(final int n) {
        return this.columnNames[n];
    }
    
    public Object getValueAt(final int n, final int n2) {
        return this.data[n][n2];
    }
    
    /**
     * Reads row 0, so the class tracks whatever setValueAt last stored there; storing a String in
     * row 0, column 3 would make that column report String.
     */
    public Class<? extends Object> getColumnClass(final int n) {
        return (Class<? extends Object>)this.getValueAt(0, n).getClass();
    }
    
    public boolean isCellEditable(final int n, final int n2) {
        // Depends only on the column: columns 0 and 1 are fixed and columns 2 to 4 are editable in
        // every row.
        if (n2 < 2) {
            return false;
        }
        return true;
    }
    
    public void setValueAt(final Object o, final int n, final int n2) {
        // With debugging on, o must be non-null, since its class is printed.
        if (this.owner.debugEnabled) {
            System.out.println(new StringBuilder(SettingsTableModel.labels[26]).append(n).append("").append(n2).append(SettingsTableModel.labels[20]).append(o).append(SettingsTableModel.labels[0]).append(o.getClass()).append("").toString());
        }
        // The value is stored unchecked before the event fires, so listeners that read the cell on
        // the event see the new value.
        this.data[n][n2] = o;
        this.fireTableCellUpdated(n, n2);
        if (this.owner.debugEnabled) {
            System.out.println(SettingsTableModel.labels[11]);
            this.printData();
        }
    }
    
    /**
     * Prints one line per row, starting with a label and the row index, then each cell after
     * labels[8], and ends with a closing label line.
     */
    private void printData() {
        final int rowCount = this.getRowCount();
        final int columnCount = this.getColumnCount();
        // when the flag is set the first row and column are printed before their bounds are checked
        final boolean skipFirstCheck = Environment.isActive();
        int n2 = 0;
        boolean checkRow = !skipFirstCheck;
        while (!checkRow || n2 < rowCount) {
            System.out.print(new StringBuilder(SettingsTableModel.labels[22]).append(n2).append("").toString());
            int n5 = 0;
            boolean checkColumn = !skipFirstCheck;
            while (!checkColumn || n5 < columnCount) {
                System.out.print(new StringBuilder(SettingsTableModel.labels[8]).append(this.data[n2][n5]).toString());
                ++n5;
                checkColumn = true;
            }
            System.out.println();
            ++n2;
            checkRow = true;
        }
        System.out.println(SettingsTableModel.labels[17]);
    }
}
