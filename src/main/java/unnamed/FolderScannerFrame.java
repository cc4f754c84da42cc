/*
 * Swing window that lets the user pick a folder, either by typing a path or through a directory
 * chooser, builds a FileScanner over it, and then lists the scanned result entries in a text area.
 * The control path is chooseFolder or the override checkbox into loadFolder, then the scan button
 * into runScan, which can use describeEntry for each entry. loadFolder must succeed first: it
 * creates the shared scanner, and the scan button stays disabled until then. Every label, layout
 * constraint and property key comes from the strings array, which the static initializer fills.
 */
package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class FolderScannerFrame extends JFrame {

   private static final long serialVersionUID = 1L;
   /**
    * Read as the owner of the chooser and message dialogs; nothing in the shown code assigns it.
    */
   private static FolderScannerFrame instance;
   private FileScanner scanner = null;

   private JPanel contentPane;
   private JTextField pathField;

   /**
    * Set by loadFolder and read by chooseFolder to decide whether the typed path can seed the
    * chooser's starting directory.
    */
   private boolean folderValid = false;
   /**
    * Taken from the default locale in the constructor, whereas formatValue always formats with
    * Locale.ROOT.
    */
   private char decimalSeparator = '.';

   private ProgressPanel progressPanel;
   private JLabel statusLabel;

   private File selectedFolder = null;

   private JPanel buttonPanel;
   private JButton browseButton;
   private JButton scanButton;
   private JPanel outputPanel;

   private static FileChooser fileChooser;
   private JCheckBox overrideCheck;
   private JTextField overrideField;
   private JCheckBox includeHiddenCheck;
   private JPanel checkPanel;
   private JCheckBox valueCheck;
   private JTextArea outputArea;
   private JScrollPane outputScroll;
   private JCheckBox skipMatchingCheck;

   private static final String[] strings;

   /* Decodes the UI and key strings from packed, XOR-encoded parts. */
   static {
      // All 63 slots are prefilled, so any slot not reached by decoding still holds a non-null
      // string.
      final String[] decoded = new String[63];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      // Length of the first part; the length of each later part is read from the single char that
      // follows the part before it.
      char partLength = '\r';
      int pos = -1;
      java.util.Arrays.fill(decoded, "");
      // When the packed data has no length, the prefilled array is published as is and no decoding
      // runs.
      if (dataLength == 0) strings = decoded; else
      outer: while (true) {
         int key = 4;
         pos++;
         // The pre-increment steps over the length char, so the part starts one position after it.
         String part = data.substring(pos, pos + partLength);
         int stage = -1;
         while (true) {
            final char[] chars = part.toCharArray();
            int index = 0;
            do {
               final int mask;
               // The mask depends on index mod 7, so the same seven masks repeat across a part;
               // each is combined with the current key.
               switch (index % 7) {
                  case 0:
                     mask = 88;
                     break;
                  case 1:
                     mask = 53;
                     break;
                  case 2:
                     mask = 113;
                     break;
                  case 3:
                     mask = 52;
                     break;
                  case 4:
                     mask = 61;
                     break;
                  case 5:
                     mask = 91;
                     break;
                  default:
                     mask = 10;
                     break;
               }
               // XOR with key^mask is its own inverse, so applying the same step to the decoded
               // text would restore the packed form.
               chars[index] = (char) (chars[index] ^ (key ^ mask));
               index++;
            } while (index < chars.length);
            final String value = new String(chars).intern();
            // Stage -1 decodes the first data block; when that block runs out, the code loads a
            // second block and switches to stage 0 with key 104. In stage 0, running out of data
            // publishes the array and leaves both loops.
            if (stage == 0) {
               decoded[count++] = value;
               if ((pos += partLength) < dataLength) {
                  partLength = data.charAt(pos);
               } else {
                  strings = decoded;
                  break outer;
               }
            } else {
               decoded[count++] = value;
               if ((pos += partLength) < dataLength) {
                  partLength = data.charAt(pos);
                  continue outer;
               }
               data = "";
               dataLength = "".length();
               partLength = '\u001a';
               pos = -1;
            }
            key = 104;
            pos++;
            part = data.substring(pos, pos + partLength);
            stage = 0;
         }
      }
   }

   /**
    * Launch the application.
    */
   public static void main(final String[] args) {
      // Builds the UI on the event dispatch thread, where Swing components are expected to be
      // created.
      EventQueue.invokeLater(new AppLauncher4());
   }

   /**
    * Create the frame.
    */
   public FolderScannerFrame() {
      setTitle(FolderScannerFrame.strings[62]);
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setBounds(100, 100, 828, 515);
      contentPane = new JPanel();
      contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
      setContentPane(contentPane);
      contentPane.setLayout(new MigLayout("", FolderScannerFrame.strings[24],
               FolderScannerFrame.strings[61]));

      final JPanel folderPanel = new JPanel();
      folderPanel.setBorder(new TitledBorder(UIManager.getBorder(FolderScannerFrame.strings[36]),
               FolderScannerFrame.strings[50], TitledBorder.LEADING,
               TitledBorder.TOP, null, new Color(0, 0, 0)));
      contentPane.add(folderPanel, FolderScannerFrame.strings[12]);
      folderPanel.setLayout(new MigLayout("", FolderScannerFrame.strings[42],
               FolderScannerFrame.strings[19]));

      statusLabel = new JLabel(FolderScannerFrame.strings[14]);
      folderPanel.add(statusLabel, FolderScannerFrame.strings[28]);

      progressPanel = new ProgressPanel();
      folderPanel.add(progressPanel, FolderScannerFrame.strings[59]);
      progressPanel.setVisible(false);

      pathField = new JTextField();
      pathField.setFont(new Font(FolderScannerFrame.strings[40], Font.PLAIN, 10));
      folderPanel.add(pathField, FolderScannerFrame.strings[45]);
      pathField.setColumns(10);

      browseButton = new JButton(FolderScannerFrame.strings[54]);
      browseButton.addActionListener(actionEvent -> chooseFolder());
      folderPanel.add(browseButton, FolderScannerFrame.strings[18]);

      overrideCheck = new JCheckBox(FolderScannerFrame.strings[43]);
      // Toggling the override reloads the folder, so the scanner is rebuilt with or without the
      // override value right away.
      overrideCheck.addActionListener(actionEvent -> {
         overrideField.setEnabled(overrideCheck.isSelected());
         loadFolder();
      });
      folderPanel.add(overrideCheck, FolderScannerFrame.strings[10]);

      overrideField = new JTextField();
      overrideField.setEnabled(false);
      overrideField.setText(FolderScannerFrame.strings[44]);
      folderPanel.add(overrideField, FolderScannerFrame.strings[17]);
      overrideField.setColumns(10);

      outputPanel = new JPanel();
      outputPanel.setBorder(new TitledBorder(UIManager.getBorder(FolderScannerFrame.strings[57]),
               FolderScannerFrame.strings[39], TitledBorder.LEADING,
               TitledBorder.TOP, null, new Color(0, 0, 0)));
      contentPane.add(outputPanel, FolderScannerFrame.strings[0]);
      outputPanel.setLayout(new MigLayout("", FolderScannerFrame.strings[56],
               FolderScannerFrame.strings[55]));

      buttonPanel = new JPanel();
      contentPane.add(buttonPanel, FolderScannerFrame.strings[1]);
      buttonPanel.setLayout(new MigLayout("", FolderScannerFrame.strings[30],
               FolderScannerFrame.strings[7]));

      scanButton = new JButton(FolderScannerFrame.strings[2]);
      buttonPanel.add(scanButton, FolderScannerFrame.strings[41]);
      scanButton.addActionListener(actionEvent -> runScan());

      final JButton quitButton = new JButton(FolderScannerFrame.strings[5]);
      buttonPanel.add(quitButton, FolderScannerFrame.strings[8]);
      quitButton.addActionListener(actionEvent -> {
         System.exit(0);
      });

      // The chooser is held in a static field, so each new frame replaces the one shared by all
      // frames.
      fileChooser = new FileChooser();
      // Stays disabled until loadFolder succeeds, because runScan reads from the scanner that
      // loadFolder creates.
      scanButton.setEnabled(false);

      checkPanel = new JPanel();
      checkPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      outputPanel.add(checkPanel, FolderScannerFrame.strings[41]);
      checkPanel.setLayout(new MigLayout("", FolderScannerFrame.strings[15],
               FolderScannerFrame.strings[37]));

      includeHiddenCheck = new JCheckBox(FolderScannerFrame.strings[48]);
      checkPanel.add(includeHiddenCheck, FolderScannerFrame.strings[20]);

      valueCheck = new JCheckBox(FolderScannerFrame.strings[11]);
      checkPanel.add(valueCheck, FolderScannerFrame.strings[31]);

      skipMatchingCheck = new JCheckBox(FolderScannerFrame.strings[27]);
      checkPanel.add(skipMatchingCheck, FolderScannerFrame.strings[38]);

      outputScroll = new JScrollPane();
      outputPanel.add(outputScroll, FolderScannerFrame.strings[4]);

      outputArea = new JTextArea();
      outputScroll.setViewportView(outputArea);

      // Assumes the default format is a DecimalFormat; the separator follows the user's default
      // locale.
      final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
      final DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
      decimalSeparator = symbols.getDecimalSeparator();
   }

   /**
    * Only the first file is used and any others are ignored; an empty array or a missing file
    * leaves the path and the scanner untouched.
    */
   private void acceptFiles(final File[] files) {
      if (files.length > 0) {
         final File folder = files[0];
         if (folder.exists()) {
            pathField.setText(folder.getAbsolutePath());
            loadFolder();
         }
      }
   }

   private boolean loadFolder() {
      // Marked invalid before checking, so a failed check leaves the scan button disabled and the
      // output panel off.
      folderValid = false;
      statusLabel.setText(FolderScannerFrame.strings[13]);
      statusLabel.setFont(new Font(FolderScannerFrame.strings[40], Font.PLAIN, 11));
      statusLabel.setForeground(Color.BLACK);
      final String path = pathField.getText();
      final File folder = new File(path);
      if (folder.exists()) {
         Path fsRoot = null;
         try {
            // toRealPath resolves links and fails with IOException for a path it cannot resolve.
            // The exception is logged at debug level and leaves fsRoot null, so the folder stays
            // invalid.
            fsRoot = Paths.get(path).toRealPath().getRoot();
         } catch (final IOException e) {
            Log.LOGGER.debug(Log.stackTrace(e));
         }
         if (fsRoot != null) {
            System.out.println(fsRoot);
            /* valid folder */
            folderValid = true;
            if (scanner != null) {
               scanner = null;
            }
            String overrideVolume = null;
            // The override is passed only while its checkbox has enabled the field and the field
            // is not empty; otherwise the scanner gets null.
            if (overrideField.isEnabled() && !overrideField.getText().equals("")) {
               overrideVolume = overrideField.getText();
            }
            // A new scanner replaces the old one on every successful load, so results from an
            // earlier folder are not kept.
            scanner = new FileScanner(folder, statusLabel, overrideVolume, progressPanel);
            scanner.scan(folder);
            selectedFolder = folder;
         }
      }
      scanButton.setEnabled(folderValid);
      // The button label is reset here because runScan overwrites it with the previous count
      // summary.
      scanButton.setText(FolderScannerFrame.strings[35]);
      outputPanel.setEnabled(folderValid);

      return folderValid;
   }

   private String formatValue(final Double value) {
      // The integer 5 is appended to the pattern from strings[49] before formatting. Locale.ROOT
      // keeps the output independent of the user's locale.
      return String.format(Locale.ROOT, FolderScannerFrame.strings[49] + 5 + "", value);
   }

   private void chooseFolder() {
      // The current path seeds the dialog only after a successful load and only if it still
      // exists.
      if (folderValid) {
         final File f = new File(pathField.getText());
         if (f.exists()) {
            fileChooser.setCurrentDirectory(f);
         }
      }
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileChooser.setDialogTitle(FolderScannerFrame.strings[16]);
      // Results other than approve, such as cancel or a dialog error, change nothing.
      switch (fileChooser.showOpenDialog(instance)) {
         case JFileChooser.CANCEL_OPTION:
            break;
         case JFileChooser.APPROVE_OPTION:
            if (fileChooser.getSelectedFile() != null) {
               final File folder;
               if (fileChooser.getSelectedFile().exists()) {
                  folder = fileChooser.getSelectedFile();
               } else {
                  // If the chosen entry does not exist, its parent directory is used instead, for
                  // example when a new name is typed inside an existing folder.
                  folder = new File(fileChooser.getSelectedFile().getParent());
               }
               pathField.setText(folder.getAbsolutePath());
               loadFolder();
            }
            break;
      }
   }

   private void runScan() {
      final String sep = FolderScannerFrame.strings[33];
      outputArea.setText("");
      // Checkboxes are disabled while the list is built, so the value and skip options cannot
      // change partway through, and they are enabled again at the end.
      PanelUtil.setEnabledRecursive(checkPanel, false);
      String errors = "";
      int count = 0;
      final PropertyMap volData = scanner.getResults();
      final int mode = MainWindow3.getModeFlag();
      final Set<Map.Entry<String, Entry2>> s = volData.getEntries();
      final List<File> badFiles = new ArrayList<>();

      out: for (final Map.Entry<String, Entry2> p : s) {
         final String path = p.getKey();

         final Entry2 lastProps = p.getValue();
         String valueString = "";
         if (valueCheck.isSelected()) {
            valueString = describeEntry(lastProps);
         }
         // The skip applies only when descriptions are on. With the value checkbox off,
         // valueString stays empty and is compared as such.
         if (skipMatchingCheck.isSelected() && valueString.equals(FolderScannerFrame.strings[46])) {
            continue out;
         }
         outputArea.append(FolderScannerFrame.strings[25] + path + FolderScannerFrame.strings[9]
                  + valueString + sep);
         // Counts only the lines actually appended. For example, 10 entries with 7 skipped give 3
         // here, while s.size() below is still 10.
         count++;
      }

      // The warning dialog appears only when errors is non-empty; the entry list is written either
      // way.
      if (!errors.equals("")) {
         errors = FolderScannerFrame.strings[3] + errors + FolderScannerFrame.strings[22];
         JOptionPane.showMessageDialog(FolderScannerFrame.instance, errors,
                  FolderScannerFrame.strings[32], JOptionPane.WARNING_MESSAGE);
      }
      // The summary on the button reports listed entries against total entries.
      final String result = FolderScannerFrame.strings[58] + count
               + FolderScannerFrame.strings[29] + s.size() + FolderScannerFrame.strings[51];
      scanButton.setText(result);
      scanButton.setEnabled(true);
      scanButton.setFont(new Font(FolderScannerFrame.strings[26], Font.BOLD, 12));

      PanelUtil.setEnabledRecursive(checkPanel, true);
   }

   private String describeEntry(final Entry2 lastProps) {
      String valueString = "";
      final String gnuKey = FolderScannerFrame.strings[23];
      final String trueSizeKey = FolderScannerFrame.strings[52];
      final String proxySizeKey = FolderScannerFrame.strings[47];
      final String delimiter = FolderScannerFrame.strings[60];
      final int mode = MainWindow3.getMode();
      String separator = "";
      boolean skip = false;
      final PropertyMap pm = lastProps.getProperties();

      // A missing property reads as an empty string, so all three values are non-null.
      final String gnuSize = pm.getValue((Object) gnuKey, "");
      final String trueSize = pm.getValue((Object) trueSizeKey, "");
      final String proxySize = pm.getValue((Object) proxySizeKey, "");

      // String.split treats the delimiter as a regular expression and drops trailing empty pieces.
      // For example, a value ending in the delimiter yields a single piece and never takes the
      // two-part branch.
      final String[] gnuSplit = gnuSize.split(delimiter);
      if (gnuSplit.length == 2) {
         if (gnuSize.contains("")) {
            separator = "";
            if (mode != 0) {
               separator = "";
            }
         } else {
            separator = "";
         }
         // Matches only when the first piece equals the true size and the second equals the proxy
         // size. For example, pieces A and B with true size A and proxy size B give the match
         // marker from strings[53].
         if (gnuSplit[0].contentEquals(trueSize) && gnuSplit[1].contentEquals(proxySize)) {
            skip = true;
            valueString = FolderScannerFrame.strings[53];
         }
      }
      // Any other case, including a value that does not split into exactly two pieces, yields the
      // full line showing the true size, proxy size and raw combined value.
      if (!skip) {
         valueString = FolderScannerFrame.strings[21] + trueSize + separator + proxySize
                  + FolderScannerFrame.strings[6] + gnuSize;
      }
      return valueString;
   }
}
