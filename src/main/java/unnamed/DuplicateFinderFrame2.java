/*
 * Swing window that pairs each document found under a source folder with a counterpart whose path
 * is built from that document's name under a target folder. It renders both documents and lists
 * the pairs whose renders are valid in a table. The user picks the two folders by typing, dropping
 * or choosing them, and the key and drop handlers feed updateButtonStates, which gates the compare
 * button. runComparison walks the source tree, fills the table and a log dialog, and then enables
 * export, which writes the flagged rows to a text file. Labels, layout constraints and messages
 * come from the strings array built in the static initializer, which runs before any instance
 * exists.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import image.CachedBitmap;
import image.DigestMode;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class DuplicateFinderFrame2
{

   /**
    * Top-level window, created in initComponents and shown by WindowLauncher right after the
    * constructor returns.
    */
   JFrame                 frame;

   private final JPanel   mainPanel            = new JPanel();
   private JTextField     targetField;
   JTextField             sourceField;
   private JTextField     suffixField;

   private JXTable        resultTable;

   /**
    * Default export name, joined to the source folder's parent path when the export chooser opens;
    * strings is already filled here because static initialization finishes before any instance is
    * built.
    */
   String                 exportFileName       = strings[12];

   private JCheckBox      useSuffixCheckBox;
   /**
    * Set by the target chooser and overwritten from the text field at the start of each
    * comparison; every target path is resolved against it.
    */
   private File           targetDir            = null;

   /**
    * Source root; the export handler reads it without a null check, and it is set by the time
    * export is enabled because runComparison assigns it before enabling the button.
    */
   File                   sourceDir            = null;
   private JLabel         statusLabel;
   private JButton        exportButton;
   private JButton        compareButton;
   private LogDialog      logDialog;
   /**
    * Written by updateButtonStates; each flag is true only when its field names an existing file
    * and ViewPanel.getToken() returned non-null.
    */
   private boolean        sourceValid          = false;

   private boolean        targetValid          = false;

   /**
    * Both boxes offer the same six EditMode values; the selected item is the mode passed to render
    * for documents on that side.
    */
   private JComboBox      sourceHashBox;
   private JComboBox      targetHashBox;
   private static final String[] strings;

   /**
    * Launch the application.
    */
   public static void main(String[] args)
   {
      // Builds the window on the event dispatch thread, where Swing components are meant to be
      // created.
      EventQueue.invokeLater(new WindowLauncher());
   }

   private static class WindowLauncher implements Runnable
   {
      @Override
      public void run()
      {
         new DuplicateFinderFrame2().frame.setVisible(true);
      }
   }

   /**
    * Create the application.
    */
   public DuplicateFinderFrame2()
   {
      initComponents();
   }

   /**
    * Initialize the contents of the frame.
    */
   private void initComponents()
   {
      frame = new JFrame();
      // The listener gets a reference to this object, so window events can reach its fields.
      frame.addWindowListener(new FrameWindowListener(this));
      frame.setIconImage(Toolkit.getDefaultToolkit()
            .getImage(DuplicateFinderFrame2.class.getResource(strings[48])));
      frame.setBounds(100, 100, 921, 384);
      // Closing releases only this window; the cancel button does the same through dispose.
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setTitle(strings[63]);
      frame.getContentPane().setLayout(new BorderLayout());
      mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      frame.getContentPane().add(mainPanel, strings[27]);
      mainPanel.setLayout(new MigLayout("", strings[29], strings[23]));
      // Created once and reused; runComparison clears it and appends to it on every run.
      logDialog = new LogDialog(frame);

      JPanel sourcePanel = new JPanel();
      sourcePanel.setToolTipText(strings[8]);
      mainPanel.add(sourcePanel, strings[71]);
      sourcePanel.setLayout(new MigLayout(strings[30], strings[68], strings[73]));

      JLabel lblSourceFolder = new JLabel(strings[47]);
      sourcePanel.add(lblSourceFolder, strings[34]);

      sourceField = new JTextField();
      sourceField.setColumns(10);
      sourcePanel.add(sourceField, strings[72]);

      sourceField.addKeyListener(new SourceFieldKeyListener(this));

      // Drops on the source field go to acceptDroppedFiles, which writes a path into the field and
      // then rechecks both fields.
      new DropHandler(sourceField, PanelUtil.createBorder(Color.BLUE,
            strings[59]), true, (files) -> acceptDroppedFiles(sourceField, files));

      JButton selectSourceFolderButton = new JButton(strings[2]);
      selectSourceFolderButton.addActionListener((arg0) -> {
         // The chooser loop ends once a folder is chosen, because f is then non-null, or as soon
         // as the dialog returns anything other than approval; the token check does not extend it.
         String token = ViewPanel.getToken();
         FileChooserDialog2 fileChooser = new FileChooserDialog2();
         fileChooser.setMultiSelectionEnabled(false);
         fileChooser.setDialogTitle(strings[20]);
         fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         fileChooser.setAcceptAllFileFilterUsed(false);
         fileChooser.setDialogType(FileChooserDialog2.OPEN_DIALOG);

         fileChooser.setCurrentDirectory(new File(sourceField.getText()));

         boolean at = true;
         File f = null;
         while (at && (f == null))
         {
            int i = fileChooser.showOpenDialog(frame);
            if (i == JFileChooser.APPROVE_OPTION)
            {
               f = fileChooser.getSelectedFile();
               // The pick is stored in sourceDir and shown in the field, but updateButtonStates is
               // not called here, so the compare button keeps its current state.
               sourceDir = f;

               sourceField.setText(sourceDir.getAbsolutePath());

               if (token != null)
               {
                  continue;
               }
            }
            at = false;
         }

      });
      sourcePanel.add(selectSourceFolderButton, strings[40]);

      sourceHashBox = new JComboBox();
      sourceHashBox.setModel(new DefaultComboBoxModel(new EditMode[] { EditMode.ORIGINAL,
            EditMode.DEFAULT, EditMode.QUALITY, EditMode.OUTLINE, EditMode.GRAY, EditMode.BINARY }));
      sourceHashBox.setSelectedItem(EditMode.DEFAULT);
      mainPanel.add(sourceHashBox, strings[64]);

      JPanel targetPanel = new JPanel();
      targetPanel.setToolTipText(strings[17]);
      mainPanel.add(targetPanel, strings[61]);
      targetPanel.setLayout(new MigLayout(strings[60], strings[13], strings[7]));

      JLabel lblNewLabel_1 = new JLabel(strings[28]);
      targetPanel.add(lblNewLabel_1, strings[50]);

      targetField = new JTextField();
      targetPanel.add(targetField, strings[46]);
      targetField.setColumns(10);

      targetField.addKeyListener(new TargetFieldKeyListener(this));

      new DropHandler(targetField, PanelUtil.createBorder(
            Color.BLUE, strings[42]), true, (files) -> acceptDroppedFiles(
            targetField, files));

      JButton selectTargetFolderButton = new JButton(strings[16]);
      selectTargetFolderButton.addActionListener((e) -> {
         String token = ViewPanel.getToken();
         FileChooserDialog2 fileChooser = new FileChooserDialog2();
         fileChooser.setMultiSelectionEnabled(false);
         fileChooser.setDialogTitle(strings[0]);
         fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         fileChooser.setDialogType(FileChooserDialog2.OPEN_DIALOG);

         // The target chooser starts in the parent of the folder typed in the source field, not in
         // the target field's folder.
         fileChooser.setCurrentDirectory(new File(sourceField.getText()).getParentFile());
         fileChooser.setAcceptAllFileFilterUsed(false);

         boolean at = true;
         File f = null;
         while (at && (f == null))
         {
            int i = fileChooser.showOpenDialog(frame);
            if (i == JFileChooser.APPROVE_OPTION)
            {
               f = fileChooser.getSelectedFile();
               targetDir = f;

               targetField.setText(targetDir.getAbsolutePath());

               // Picking a target enables compare directly, without the existence checks that
               // updateButtonStates applies.
               compareButton.setEnabled(true);

               if (token != null)
               {
                  continue;
               }
            }
            at = false;
         }
      });
      targetPanel.add(selectTargetFolderButton, strings[4]);

      // When ticked, the suffix field's text is appended to each source document name before
      // runComparison builds the target path.
      useSuffixCheckBox = new JCheckBox(strings[44]);
      useSuffixCheckBox.setToolTipText(strings[6]);
      targetPanel.add(useSuffixCheckBox, strings[58]);

      suffixField = new JTextField();
      suffixField.setToolTipText(strings[51]);
      targetPanel.add(suffixField, strings[65]);
      suffixField.setColumns(10);

      targetHashBox = new JComboBox();
      mainPanel.add(targetHashBox, strings[66]);
      targetHashBox.setModel(new DefaultComboBoxModel(new EditMode[] { EditMode.ORIGINAL,
            EditMode.DEFAULT, EditMode.QUALITY, EditMode.OUTLINE, EditMode.GRAY, EditMode.BINARY }));
      targetHashBox.setSelectedItem(EditMode.DEFAULT);

      JPanel tablePanel = new JPanel();
      mainPanel.add(tablePanel, strings[45]);
      tablePanel.setLayout(new MigLayout("", strings[69], strings[13]));

      resultTable = new JXTable();
      // Starts with one all-null placeholder row; the columns are, in order, the row flag, source
      // path, source relative bitmap path, target path and target relative bitmap path, matching
      // rowData in runComparison.
      resultTable
            .setModel(new TypedTableModel(this, new Object[][] { new Object[] { null,
                  null, null, null, null } }, new String[] { strings[24], strings[52], strings[3],
                  strings[56], strings[54] }));
      resultTable.getColumnModel().getColumn(0).setPreferredWidth(35);
      resultTable.getColumnModel().getColumn(0).setMaxWidth(35);

      // Columns 2 and 4 stay in the table and are still read by export; they are only shrunk to
      // zero width.
      hideColumn(resultTable, 2);
      hideColumn(resultTable, 4);

      JScrollPane scrollPane = new JScrollPane(resultTable);
      tablePanel.add(scrollPane, strings[57]);

      compareButton = new JButton(strings[10]);
      // Disabled until updateButtonStates finds both paths valid or a target is picked in the
      // chooser.
      compareButton.setEnabled(false);
      compareButton.setFont(new Font(strings[5], Font.BOLD, 11));
      compareButton.addActionListener((event) -> runComparison());

      tablePanel.add(compareButton, strings[22]);

      statusLabel = new JLabel("");
      tablePanel.add(statusLabel, strings[62]);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      frame.getContentPane().add(buttonPanel, strings[33]);

      exportButton = new JButton(strings[49]);
      // Stays disabled until a comparison completes, which also ensures sourceDir is set before
      // the chooser below reads it.
      exportButton.setEnabled(false);
      exportButton.addActionListener((event) -> {
         String token = ViewPanel.getToken();
         FileChooserDialog2 fileChooser = new FileChooserDialog2();
         fileChooser.setMultiSelectionEnabled(false);
         fileChooser.setDialogTitle(strings[43]);
         fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

         fileChooser.setAcceptAllFileFilterUsed(false);
         fileChooser.setDialogType(FileChooserDialog2.SAVE_DIALOG);

         fileChooser.setCurrentDirectory(sourceDir.getParentFile());

         // The proposed name joins the parent path string and exportFileName with no separator
         // added between them.
         fileChooser.setSelectedFile(new File(sourceDir.getParent() + "" + exportFileName));

         boolean at = true;
         File f = null;
         while (at && (f == null))
         {
            int i = fileChooser.showOpenDialog(frame);
            if (i == JFileChooser.APPROVE_OPTION)
            {
               f = fileChooser.getSelectedFile();

               FileWriter fw = null;
               PrintWriter pw = null;

               try
               {
                  fw = new FileWriter(f, false);
                  pw = new PrintWriter(fw);

                  // When the token is null, the first pass runs whatever the row count; after it
                  // atR is false and only r bounds the loop.
                  boolean atR = (token == null);
                  int r = 0;
                  while (atR || (r < resultTable.getRowCount()))
                  {
                     // Column 0 is cast to Boolean, and only rows holding true are written, as
                     // four prefixed lines followed by a blank line.
                     Boolean status = (Boolean) (resultTable.getValueAt(r, 0));
                     if (status)
                     {
                        Object sourceObj = resultTable.getValueAt(r, 1);
                        String sourceDoc = sourceObj.toString();
                        String sourceRelativePath = resultTable.getValueAt(r, 2).toString();

                        Object targetObj = resultTable.getValueAt(r, 3);
                        String targetDoc = targetObj.toString();
                        String targetRelativePath = resultTable.getValueAt(r, 4).toString();

                        sourceDoc = sourceDoc.replace("", "");
                        sourceRelativePath = sourceRelativePath.replace("", "");
                        targetDoc = targetDoc.replace("", "");
                        targetRelativePath = targetRelativePath.replace("", "");

                        pw.println(strings[70] + sourceDoc);
                        pw.println(strings[67] + sourceRelativePath);
                        pw.println(strings[15] + targetDoc);
                        pw.println(strings[53] + targetRelativePath);
                        pw.println("");

                     }
                     atR = false;
                     r++;
                  }

                  // Closing the PrintWriter flushes the buffered lines into the file.
                  pw.close();
                  fw.close();

               }
               catch (IOException e)
               {
                  // A write failure is only logged at debug level; the loop then ends because f is
                  // already set.
                  Log.logger.debug(Log.stackTrace(e));
                  if (token != null)
                  {
                     continue;
                  }
               }
            }
            at = false;
         }

      });
      exportButton.setActionCommand(strings[32]);
      buttonPanel.add(exportButton);
      // Pressing Enter triggers export, but only after the button has been enabled.
      frame.getRootPane().setDefaultButton(exportButton);

      JButton cancelButton = new JButton(strings[35]);
      cancelButton.addActionListener((arg0) -> frame.dispose());

      cancelButton.setActionCommand(strings[19]);
      buttonPanel.add(cancelButton);
   }

   /**
    * Uses the first dropped file, or its parent folder when several are dropped: dropping
    * dir/a.png and dir/b.png puts dir in the field. Nothing changes when PathChecks.isEmpty
    * reports no files or when the resulting path does not exist.
    */
   private void acceptDroppedFiles(JTextField t, File[] files)
   {
      if (PathChecks.isEmpty(files))
      {
         return;
      }

      File f = files[0];
      if (files.length > 1)
      {
         f = f.getParentFile();
      }

      if (f.exists())
      {
         t.setText(f.getAbsolutePath());
         updateButtonStates();
      }
   }

   /**
    * Hides a column by forcing its preferred, minimum and maximum widths to zero, so its values
    * stay readable through getValueAt.
    */
   public void hideColumn(JXTable table, int index)
   {
      table.getColumnModel().getColumn(index).setPreferredWidth(0);
      table.getColumnModel().getColumn(index).setMinWidth(0);
      table.getColumnModel().getColumn(index).setMaxWidth(0);
   }

   /**
    * Runs on the event thread when compare is pressed, so the window waits until every document
    * has been rendered. For each collected source file it renders the source and the target and
    * adds a row when both renders are valid. Exceptions not caught per file stop the run and are
    * only logged at debug level.
    */
   private void runComparison()
   {
      String x = ViewPanel.getToken();
      try
      {
         String txSuffix = "";

         if (useSuffixCheckBox.isSelected())
         {
            txSuffix = suffixField.getText();
         }

         // The text fields, not the earlier chooser picks, decide which folders are compared.
         sourceDir = new File(sourceField.getText());
         targetDir = new File(targetField.getText());

         logDialog.clear();

         Path source = Paths.get(sourceDir.getAbsolutePath());
         FileCollector collector = new FileCollector(strings[37]);
         Files.walkFileTree(source, collector);
         // finish is called after the walk and before collector.files is read.
         collector.finish();

         String countMsg = collector.files.size() + strings[21];
         logDialog.append(countMsg + "\n");

         // The cast relies on the model installed in initComponents being a DefaultTableModel.
         DefaultTableModel model = (DefaultTableModel) resultTable.getModel();
         model.setRowCount(0); // Clear previous results

         int finishedCount = 0;

         for (String filename : collector.files)
         {
            Path fileRef = Paths.get(filename);
            Document2 doc = null;

            // A source that cannot be opened is logged with its message and skipped, and it is not
            // counted in finishedCount.
            try
            {
               doc = new Document2(fileRef, null, true);
            }
            catch (Exception e)
            {
               String msg = strings[18] + filename;
               logDialog.append(msg + "\n");
               logDialog.append(e.getMessage() + "\n");
               continue;
            }

            // Counts opened documents, including ones skipped later for a missing renderer, a
            // missing target or an invalid render; the final status shows this count.
            finishedCount++;

            String msg = strings[1] + doc.getName() + strings[9] + finishedCount
                  + strings[38] + collector.files.size() + "";

            logDialog.append(msg + "\n");

            ImageRenderer renderer = doc.getRenderer();

            // A document without a renderer is reported to the application log, not the dialog,
            // and skipped.
            if (renderer == null)
            {
               Log.logger.error(strings[39] + (doc.getName()));
               continue;
            }

            // Both sides pass DigestMode.NONE; only the EditMode differs, taken from the box for
            // that side.
            CachedBitmap sourceBitmap = renderer.render((EditMode) sourceHashBox
                  .getSelectedItem(), DigestMode.NONE);
            boolean selected = sourceBitmap.isValid();
            if (selected)
            {
               String ofn = doc.getName() + txSuffix;
               // The target is looked up as targetDir/name+suffix/name+suffix followed by
               // strings[25]; with name a and suffix _x that is targetDir/a_x/a_x plus that
               // ending.
               Path tp = this.targetDir.toPath().resolve(ofn).resolve(ofn + strings[25]);
               if (!tp.toFile().exists())
               {
                  String t2 = strings[36] + tp;
                  logDialog.append(t2 + "\n");
                  continue;
               }

               // A target that fails to open is not caught here, so it ends the whole run through
               // the outer catch.
               Document2 targetDoc = new Document2(tp, null, true);
               renderer = targetDoc.getRenderer();

               if (renderer == null)
               {
                  Log.logger.error(strings[41] + (targetDoc.getName()));
                  continue;
               }

               CachedBitmap targetBitmap = renderer.render(
                     (EditMode) targetHashBox.getSelectedItem(),
                     DigestMode.NONE);
               if (!targetBitmap.isValid())
               {
                  String t2 = strings[31] + targetBitmap;
                  logDialog.append(t2 + "\n");
                  continue;
               }

               // Each bitmap path is made relative to the folder that holds its own document, so
               // the hidden columns store relative paths.
               Path rp = fileRef.toFile().toPath().getParent();
               Path sourceDocName = rp.relativize(sourceBitmap
                     .getPath());

               Path rp2 = tp.toFile().toPath().getParent();
               Path targetDocName = rp2.relativize(targetBitmap
                     .getPath());

               // selected is true on this branch, so every new row starts flagged for export.
               Object rowData[] = new Object[] { selected,
                     fileRef, sourceDocName.toString(), tp,
                     targetDocName.toString() };

               model.addRow(rowData);
               String t2 = doc.getName() + strings[11];
               logDialog.append(t2 + "\n");

            }
            else
            {
               // An invalid source render is logged with the bitmap's string form and produces no
               // row.
               String fnx = strings[55] + doc.getName() + strings[14]
                     + sourceBitmap + "";
               logDialog.append(fnx + "\n");
            }
         }

         String xt = strings[26] + finishedCount;
         statusLabel.setText(xt);
         logDialog.append(xt + "\n");
         logDialog.append("\n");
         logDialog.setVisible(true);

         // Export becomes available after any run that reaches this point, even one that added no
         // rows.
         exportButton.setEnabled(true);
      }
      catch (Exception e)
      {
         // Exceptions from the tree walk or a target document end the run here; the status label
         // and export button keep their previous state.
         Log.logger.debug(Log.stackTrace(e));
      }
   }

   /**
    * Colors the field black when its text names an existing file. It colors it red when the path
    * is missing, and also when the path exists but the token is null, because that case falls
    * through to the red branch. The return value is only whether the path exists.
    */
   private boolean validatePathField(JTextField tf)
   {
      String x = ViewPanel.getToken();

      boolean boo = new File(tf.getText()).exists();

      if (boo)
      {
         tf.setForeground(Color.BLACK);
         if (x != null)
            return boo;
      }

      tf.setForeground(Color.RED);
      return boo;
   }

   /**
    * Rechecks both fields and enables compare only when both paths exist and ViewPanel.getToken()
    * is non-null. validatePathField runs before the token test in each expression, so both fields
    * are recolored on every call. The returned value is false on every path.
    */
   final boolean updateButtonStates()
   {
      String x = ViewPanel.getToken();

      sourceValid = validatePathField(sourceField) && (x != null);

      targetValid = validatePathField(targetField) && (x != null);

      boolean bo = false;
      if (sourceValid && targetValid)
      {
         compareButton.setEnabled(true);

         if (x != null)
         {
            return bo;
         }
      }

      compareButton.setEnabled(false);
      return bo;
   }

   /**
    * Fills strings with 74 entries that default to the empty string. When the data string is
    * non-empty, it is cut into chunks: the first is 56 characters long, and each later chunk is
    * preceded by a character that gives its length. Every character is XORed with key ^ z, where z
    * cycles through seven constants by position; at position 0 with key 71 the mask is 71 ^ 59 =
    * 124.
    */
   static
   {
      String[] decoded = new String[74];
      int ti = 0;
      String a = "";
      int c = a.length();
      int i = -1;
      char ch = 56;
      int key = 71;
      int x = -1;

      java.util.Arrays.fill(decoded, "");
      if (!a.isEmpty()) for (;;)
      {
         char[] cs = a.substring(++i, i + ch).toCharArray();

         // every chunk is decoded at least once
         int y = 0;
         do
         {
            char w = cs[y];
            int z;
            switch (y % 7)
            {
               case 0 :
                  z = 59;
                  break;
               case 1 :
                  z = 115;
                  break;
               case 2 :
                  z = 47;
                  break;
               case 3 :
                  z = 44;
                  break;
               case 4 :
                  z = 111;
                  break;
               case 5 :
                  z = 20;
                  break;
               default :
                  z = 119;
                  break;
            }
            cs[y] = (char) (w ^ (key ^ z));
            y++;
         }
         while (y < cs.length);

         String tc = new String(cs);
         tc = tc.intern();
         // Chunks fill the array in order, so an entry's index equals the chunk's position counted
         // across both blocks.
         decoded[ti++] = tc;
         i += ch;
         if (i < c)
         {
            ch = a.charAt(i);
            continue;
         }
         // x starts at -1 and becomes 0 when the second block begins, so this break ends the loop
         // after the second block.
         if (x == 0)
         {
            break;
         }
         // second block of data uses another key
         a = "";
         c = a.length();
         i = -1;
         ch = 14;
         key = 22;
         x = 0;
      }
      // Assigned once, after decoding finishes, so the final field only ever holds the completed
      // array.
      strings = decoded;
   }
}
