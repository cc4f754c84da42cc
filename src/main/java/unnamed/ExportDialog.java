/*
 * Builds a window that shows a table of features (`Feature` values) against editions (`EdfType`
 * values). Checkboxes narrow edition columns to zero width or restore them, and a button writes
 * the table's headers and cells to a file. `main` either writes a similar table straight from the
 * enums for the editions named on the command line, or sets a look and feel and queues the GUI
 * start. Labels, layout constraints and property keys all come from the static `strings` table,
 * which is filled once at class load before any constructor or `main` runs. `refreshColumns`
 * builds the table model and checkboxes, and the column helpers read the `columnBoxes` array it
 * fills.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

/**
 * `result` starts as `CANCEL_OPTION`, and `close()` sets it back to that value whenever the window
 * is hidden.
 */
public class ExportDialog extends JFrame
{
    //region'______CONSTANTES & VARIABLES______'
       private static final long serialVersionUID = -1385175209613859822L;
        public Style headerStyle, bodyStyle, noteStyle;
        public int      result = JOptionPane.CANCEL_OPTION;
        public String   message = "";

        /**
         * Holds 60 slots indexed directly throughout the class, so every index used below must
         * stay below 60.
         */
        private static final String[] strings;

        static
        {
            // Pre-filling each slot means an index that unpacking never reaches reads as a string
            // rather than null.
            String[] decoded = new String[60];
            java.util.Arrays.fill(decoded, "");
            // Two packed segments, each a run of XOR-masked entries prefixed by their length
            int count = unpackStrings("", '4', 4, decoded, 0);
            // The second segment starts writing at the count returned by the first, so its entries
            // follow the first segment's instead of overwriting them.
            unpackStrings("", '\r', 89, decoded, count);
            strings = decoded;
        }

        /**
         * Cuts `data` into consecutive entries, unmasks each, stores it at `out[count++]` and
         * returns the new count. The first entry's length is `firstLength`, and each later length
         * is the char value stored just after the previous entry. For example, with `firstLength`
         * 2, two chars are read, then a char of value 3 says the next entry is three chars long.
         * Lengths must fit inside `data`, or `substring` throws. Each length must be at least 1,
         * since the do-while touches `chars[0]` before testing. `out` needs room for every entry.
         * Empty `data` returns `count` unchanged.
         */
        private static int unpackStrings(String data, int firstLength, int key, String[] out, int count)
        {
            final int[] mask = { 56, 36, 47, 16, 36, 25, 65 };
            int pos = 0;
            int length = firstLength;

            if (data.isEmpty())
                return count;
            while (true)
            {
                char[] chars = data.substring(pos, pos + length).toCharArray();
                int j = 0;

                do
                {
                    // Each char is XORed with `key` combined with one `mask` entry, and the mask
                    // repeats every seven chars, so char 9 uses `mask[2]`. Applying the same XOR
                    // twice restores the input.
                    chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
                    j++;
                }
                while (j < chars.length);

                // Interning makes equal decoded strings share one instance.
                out[count++] = new String(chars).intern();

                pos += length;
                // Ends cleanly only when `pos` lands exactly on or past the end of `data` after an
                // entry. Any remaining char is read as the next length.
                if (pos >= data.length())
                    return count;

                length = data.charAt(pos);
                pos++;
            }
        }

    //endregion

    //region'______ATTRIBUTS PANNEAUX (GUI)______'
        private SettingsPanel settingsPanel;
        private JPanel        bottomPanel, checkboxPanel;
        private JButton        exportButton;
    //endregion

    //region'______ATTRIBUTS GUI______'
        ActionListener escapeListener = this::closeOnEscape;
        private  JXTable                table;
        private  JScrollPane            tableScroll;
        private  ExportDialog                frame;
        private  JCheckBox[]            columnBoxes;
        /**
         * Applied in the constructor, so the window's close button disposes the frame, while
         * `close()` only hides it.
         */
        private final int closeMode = JFrame.DISPOSE_ON_CLOSE;
    //endregion

//region'_____________________CONSTRUCTEUR_______________________'

    //region'______CONSTRUCTEUR______'
        public ExportDialog()
        {
            //<editor-fold desc="___SETTINGS___">
                setDefaultCloseOperation(closeMode);
                // `refreshColumns` and `setColumnWidths` validate and raise the window through
                // this self-reference.
                this.frame = this;

                // Escape pressed anywhere inside the focused window routes to `closeOnEscape`,
                // which calls `close()`.
                rootPane.registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
                setIconImage(Toolkit.getDefaultToolkit().getImage(ExportDialog.class.getResource(strings[11])));
                addWindowListener(new WindowCloser(this));
                setTitle(strings[44]);
                setSize(888, 795);
            //</editor-fold>

            //<editor-fold desc="___PANNEAUX___">
                getContentPane().setLayout(new MigLayout("", strings[20], strings[4]));

                    // PANNEAU PROPRIETES (TOP)
                        settingsPanel = new SettingsPanel();
                        getContentPane().add(settingsPanel, strings[58]);

                    // PANNEAU CHECKBOXES
                        checkboxPanel = new JPanel();
                        checkboxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                        getContentPane().add(checkboxPanel, strings[39]);
                        checkboxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

                    // TABLEAU  (CENTRE)
                        tableScroll = new JScrollPane();
                        getContentPane().add(tableScroll, strings[33]);
                        // The table starts with an empty model, and `refreshColumns` replaces it
                        // with the populated one.
                        table = new JXTable();
                        tableScroll.setViewportView(table);

                    // PANNEAU (BOTTOM)
                        bottomPanel = new JPanel();
                        bottomPanel.setBorder(null);
                        getContentPane().add(bottomPanel, strings[24]);
                        bottomPanel.setLayout(new MigLayout(strings[19], strings[49], strings[52]));

                        JPanel buttonsPanel = new JPanel();
                        bottomPanel.add(buttonsPanel, strings[29]);
                        buttonsPanel.setLayout(new MigLayout(strings[10], strings[2], strings[41]));

                            JButton cancelButton = new JButton(strings[38]);
                            cancelButton.setActionCommand(strings[30]);
                            cancelButton.setIcon(IconLoader.load(strings[37], strings[18], 16));
                            // Cancel only hides the window and resets `result`, so the frame can
                            // be shown again.
                            cancelButton.addActionListener((e) -> close());
                            buttonsPanel.add(cancelButton, strings[32]);

                            exportButton = new JButton(strings[5]);
                            exportButton.setFont(new Font(strings[47], Font.BOLD, 11));
                            exportButton.setActionCommand(strings[3]);
                            exportButton.setIcon(IconLoader.load(strings[50], strings[21], 16));
                            // Export goes through `runExport` to `exportTable`, which asks for a
                            // file and writes the current table.
                            exportButton.addActionListener((e) -> runExport());
                            // Being the default button, Export also fires when Enter is pressed in
                            // the window.
                            getRootPane().setDefaultButton(exportButton);
                            buttonsPanel.add(exportButton, strings[26]);
            //</editor-fold>
        }
    //endregion'______CONSTRUCTEUR______'

    //endregion'_____________________________________________________'

//region'_____________________METHODES PUBLIQUES_______________________'
    
    //region'______CHECKBOXES______'
		final void refreshColumns()
	    {
	        final DefaultTableModel model = new DefaultTableModel(0, 0);
	        // Sized to the edition count plus two, so a box's index equals its table column index.
	        // Columns 0 and 1 hold title and description, so slots 0 and 1 stay null.
	        columnBoxes = new JCheckBox[EdfType.values().length+2];

	        int count=0;

	        final String keys[] = ObfuscationKeys.keys();

	        // /!\ A COMPLETER /!\
	        model.addColumn(strings[56]);
	        // `count` reaches 1 here and is incremented at the top of each loop pass, so the first
	        // edition gets index 2. With five editions, boxes fill slots 2 to 6.
	        ++count;
	        model.addColumn(strings[45]);

	        // Editions in this array start checked, and all others start unchecked and are later
	        // collapsed to zero width.
	        final EdfType[] defaultLayout = new EdfType[] { EdfType.DISCOVERPLUS, EdfType.STANDARD, EdfType.EXPERT, EdfType.EDFAVANCEE };

	        for (EdfType type : EdfType.values())
	        {
	            ++count;

	            boolean selected = false;

	            for (EdfType val : defaultLayout)
	                if (type.equals(val))
	                {
	                    selected = true;
	                    break;
	                }

	            columnBoxes[count] = new JCheckBox(type.label());
	            columnBoxes[count].setSelected(selected);
	            // The listener is given this dialog and the box's column index, tying each
	            // checkbox to one table column.
	            columnBoxes[count].addActionListener(new ColumnToggleListener(this, count));

	            checkboxPanel.add(columnBoxes[count]);


                model.addColumn(type.label());
	        }

	        // One array is reused for every row. `DefaultTableModel.addRow` copies the values into
	        // its own row vector, so later rows don't overwrite earlier ones.
	        final String[] newRow = new String[EdfType.values().length+2];
	        final Feature[] features = Feature.values();

	        for (Feature feature : features)
	        {
	            int i=0;

                // Cell order matches the columns: title, description, then one cell per edition in
                // `EdfType.values()` order.
                newRow[i++] = feature.title();
                newRow[i++] = feature.description();

                for (EdfType version : EdfType.values())
		        {
		            EditionGuard.check(version);

                    if (version.equals(EdfType.EXPERT))
                    {
                        if (feature == Feature.ExportFormat_STEP)
                            System.out.println(true);
                    }

	                String symbol;

			        // The mark depends only on `feature.isAdvanced()`, so every edition cell in a
			        // row gets the same symbol.
			        if (feature.isAdvanced())
	                    symbol = strings[34];
			        else
	                    symbol = "";

		            newRow[i++] = symbol;
		        }

		        model.addRow(newRow);
	        }

	        // Setting the model rebuilds the column model, so widths must be applied after this
	        // line.
	        table.setModel(model);

	        TableColumn vColumn = null;

	        // Title and description columns get fixed ranges that checkboxes never change, because
	        // their boxes are null.
	        vColumn = table.getColumnModel().getColumn(0);
	        vColumn.setMinWidth(100);
	        vColumn.setMaxWidth(200);
	        vColumn.setPreferredWidth(150);

	        vColumn = table.getColumnModel().getColumn(1);
			vColumn.setMinWidth(150);
	        vColumn.setMaxWidth(250);
	        vColumn.setPreferredWidth(200);

	        // Edition columns 2 through count+1 get 70 to 100 pixels if checked, or zero width if
	        // not.
	        for (int i=2;i<EdfType.values().length + 2;++i)
	            setColumnWidths(i, 70,100);

	        // Export is enabled only after the table has been populated here.
	        exportButton.setEnabled(true);

	        frame.validate();
	        frame.toFront();
	    }

	    /**
	     * Hides a column by pinning min, max and preferred widths to 0 when its box is unchecked.
	     * Otherwise it uses the given range with the preferred width at the minimum, so
	     * `setColumnWidths(3, 70, 100)` gives a checked column 70 pixels that can grow to 100.
	     */
	    private void setColumnWidths(int col, int min, int max)
	    {
	        JCheckBox vColBox = columnBoxes[col];

	        // Columns without a checkbox, such as 0 and 1, are reported on stderr and left
	        // unchanged.
	        if (vColBox == null)
	        {
	            System.err.println(strings[43] + col);
	            return;
	        }

	        if (col > table.getColumnModel().getColumnCount())
	        {
                System.err.println(strings[6] + col);
                return;
            }

	        // The column stays in the column model when narrowed, so it is still counted by
	        // `getColumnCount` and still exported.
	        TableColumn vColumn = table.getColumnModel().getColumn(col);
	        boolean selected = columnBoxes[col].isSelected();

	        if (!selected)
	        {
	            min = 0;
	            max = 0;
	        }

	        vColumn.setMinWidth(min);
	        vColumn.setMaxWidth(max);
	        vColumn.setPreferredWidth(min);

	        frame.validate();
	    }
	//endregion CHECKBOXES

	void refreshColumn(int idx, boolean selected)
	{
		table.getColumnModel().getColumn(idx);
		columnBoxes[idx].isSelected();
		frame.validate();
	}

	//region '______EXPORTATION______'
		/** Exporte selon les préférences de l'utilisateur. */
		private void runExport()
		{
			exportTable();
		}
		//endregion EXPORTATION

		final void close()
		{
	        result = JOptionPane.CANCEL_OPTION;
	        setVisible(false);
		}

		/**
		 * Writes the table from the enums rather than from the GUI table. Each entry of
		 * `selection` must equal some `EdfType.label()` exactly. An empty selection means all
		 * editions, in declaration order.
		 */
		public static void exportSelection(String outPath, ArrayList<String> selection) throws FileNotFoundException, IllegalArgumentException
	    {
	        File        outputFile = new File(outPath);
	        String[]    keys = ObfuscationKeys.keys();
	        // `PrintWriter` creates or truncates the file before any label is checked, so an
	        // unmatched label still leaves a file behind, closed by the finally block.
	        PrintWriter output     = new PrintWriter(outputFile);
	        String      separator  = "";

	        try
	        {
	            // Unmatched trailing slots stay null, and both loops below stop at the first null.
	            EdfType[] versions = new EdfType[EdfType.values().length];

	            if (!selection.isEmpty())
	            {
	                int i=0, count=0;

	                for (String s : selection)
	                {
	                    for (EdfType type : EdfType.values())
	                        if (s.equals(type.label()))
	                        {
	                            versions[count++] = type;
	                            break;
	                        }

						// `i` counts entries seen and `count` counts matches, so they differ as
						// soon as one entry fails. For [known, unknown], `i` becomes 2 while
						// `count` stays 1, and the throw names the unknown label.
						if (++i != count)
							throw new IllegalArgumentException(s + strings[28]);
	                }
	            }
	            else
	                versions = EdfType.values();

	            StringBuilder header = new StringBuilder(strings[54]);

	            for (EdfType type : versions)
	            {
					if (type == null)
						break;

	                header.append(separator + type.label());
	            }

	            header.append(separator);
	            output.println(header.toString());

	            // One line per feature, marking each selected edition with the same `isAdvanced`
	            // rule the GUI uses.
	            for (Feature feature : Feature.values())
	            {
	                StringBuilder row = new StringBuilder();
	                String title = feature.title();
	                String desc = feature.description();
	                row.append(title + separator + desc);

	                // <editor-fold desc="_____TO EDIT_____">

	                    for (EdfType type : versions)
	                    {
	                        if (type == null)
	                            break;

	                        {
	                            String symbol = "";

	                            EditionGuard.check(type);

	                            if (feature.isAdvanced())
	                                symbol = strings[15];

	                            row.append(separator + symbol);
	                        }

	                    }
	                //</editor-fold>

	                row.append(separator);
	                output.println(row.toString());
	            }
	        }
	        finally
	        {
	            if(output != null)
	                output.close();
	        }
	    }

	    /**
	     * When the first argument equals `strings[48]`, the second is the output path and the rest
	     * are edition labels, uppercased and de-duplicated. For example, [mode, out, std, STD]
	     * gives the selection [STD].
	     */
	    public static void main(String[] cliArgs)
	    {
	        String[] keys = ObfuscationKeys.keys();

	            if (cliArgs.length > 0 && cliArgs[0].equals(strings[48]))
	            {
	                // A missing path throws out of `main` rather than being reported, since this
	                // check is outside the try block.
	                if (cliArgs.length < 2)
	                    throw new IllegalArgumentException(strings[25]);

	                String        outputPath = cliArgs[1];
	                ArrayList<String> selection = new ArrayList<>();

	                for (int i=0;i+2<cliArgs.length;++i)
	                    if (!selection.contains(cliArgs[i+2].toUpperCase()))
	                        selection.add(cliArgs[i+2].toUpperCase());

	                // A missing or unwritable path and an unknown label are both reported on
	                // stderr without a stack trace.
	                try
	                {
	                    exportSelection(outputPath, selection);
	                    System.out.println(strings[17] + outputPath);
	                }
	                catch(FileNotFoundException e)
	                {
	                    System.err.println(strings[0] + outputPath);
	                }
	                catch(IllegalArgumentException e)
	                {
	                    System.err.println(e.getMessage());
	                }
	            }

	            /** ----------LAUNCH EXPORT GUI IF NO CONFIG--------- */
	            else
	            {
	                // Theme properties must be set on `AluminiumLookAndFeel` before the look and
	                // feel is installed by class name, so the theme applies.
	                Properties aluminium = new Properties();

	                aluminium.put(strings[7], "");
	                aluminium.put(strings[14], strings[42]);
	                aluminium.put(strings[57], strings[13]);
	                aluminium.put(strings[46], strings[13]);
	                aluminium.put(strings[1], strings[55]);
	                aluminium.put(strings[35], strings[59]);
	                aluminium.put(strings[9], strings[16]);

	                try
	                {
	                    AluminiumLookAndFeel.setTheme(aluminium);
	                    UIManager.setLookAndFeel(strings[31]);
	                }
	                catch (Exception e)
	                {
	                    // A failed theme or look-and-feel setup is only logged at debug level, and
	                    // startup continues with whatever look is active.
	                    Log.logger.debug(Log.stackTraceOf(e));
	                }

	                // The window is started on the event dispatch thread, as Swing requires.
	                EventQueue.invokeLater(new MainLauncher2());
	            }
	    }

	//region'______SELECTION FICHIER______'
        private File chooseExportFile(Path targetDir, String name, String extension)
        {
            File suggestedFile = targetDir.resolve(name + extension).toFile();
            FileChooser jfc = new FileChooser(targetDir.toFile());

            jfc.setDialogTitle(Messages.get(strings[51]));
            jfc.setMultiSelectionEnabled(false);
            jfc.setAcceptAllFileFilterUsed(false);
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(suggestedFile);

            File outputfile = null;

            int returnValue = jfc.showOpenDialog(ExportDialog.this);

            if (returnValue == JFileChooser.APPROVE_OPTION)
            {
                outputfile = jfc.getSelectedFile();
                if (!FilenameUtils.getExtension(outputfile.getName()).equalsIgnoreCase(extension)) {
                    outputfile = new File (outputfile + extension);
                }
            }
            return outputfile;
        }
    
    //endregion'______SELECTION FICHIER______'

		//region'______EXPORTATION______'
		private boolean exportTable()
		{
			String[] keys = ObfuscationKeys.keys();
			// The chooser starts in the directory named by a system property.
			String userDir = System.getProperty(strings[40]);

			boolean delete = true;
	        File outputFile = null;

			String filename = strings[27] , filext = strings[36];

			outputFile = chooseExportFile(Paths.get(userDir), filename, filext);

			if (outputFile == null)
				return false;

			if (outputFile.exists())
	        {
	            // Only an explicit Cancel aborts. Any other answer, including closing the dialog,
	            // goes on to delete the file.
	            int choice = JOptionPane.showConfirmDialog(ExportDialog.this, strings[22], strings[53], JOptionPane.OK_CANCEL_OPTION);

	            if (choice == JOptionPane.CANCEL_OPTION)
	                return false;

                try
                {
                    // An existing file is deleted before writing, and a false return or an
                    // exception leads to the error dialog below.
                    delete = outputFile.delete();
                }
                catch (Exception ex)
                {
                    delete = false;
                }
		    }

            try
            {
                if (!delete)
                {
                    JOptionPane.showMessageDialog(ExportDialog.this,
                            strings[23] + filename + strings[8]
                            , strings[12]
                            , JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                FileWriter fileWriter = new FileWriter(outputFile, false);
                PrintWriter output = new PrintWriter(fileWriter);
                String newLine = "";

                final int nRows = table.getRowCount();
                final int nCols = table.getColumnCount();

                // Entêtes
                final Object[] colLabels = new Object[table.getColumnCount()];
                final Object[] rowLabels = new Object[table.getRowCount()];

                final StringBuilder headerRow = new StringBuilder();

                // Headers come from the table view, so hidden edition columns, which are only
                // narrowed to zero width, are still written.
                for (int i = 0; i < nCols; i++)
                {
                    final String colName = table.getColumnName(i);
                    headerRow.append(colName + newLine);
                }

                output.println(headerRow);

                for (int r = 0; r < table.getRowCount(); ++r)
                {
                    StringBuilder row = new StringBuilder();

                    for (int c = 0; c < nCols; c++)
                    {
                        // Every cell is a `String` because `refreshColumns` fills the model only
                        // with strings, so this cast holds for its tables.
                        final String str = (String) table.getValueAt(r, c);
                        row.append(str + newLine);
                    }

                    output.println(row);
                }

                // Closing the `PrintWriter` also closes the wrapped `FileWriter`, which makes the
                // second close redundant but harmless.
                output.close();
                fileWriter.close();

                return true;
            }
            catch (IOException e)
            {
                // An I/O error is only logged at debug level, and the caller just sees false, with
                // no message to the user.
                Log.logger.debug(Log.stackTraceOf(e));
                return false;
            }
        }

        /**
         * Bound to Escape in the constructor, this closes the window the same way as the Cancel
         * button.
         */
        private void closeOnEscape(ActionEvent e) { close(); }
    //endregion
}
