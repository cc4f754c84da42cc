/*
 * Shows a dialog for recording from a capture source: the user picks a device and an output
 * location, then record, pause and stop buttons drive a Recorder while a progress bar reflects its
 * callbacks. Button handlers move the shared state field through setState, which decides which
 * controls are enabled and selected. The recorder field is the one handle to a running recording:
 * chooseOutputFile creates it, and it is cleared when finishing succeeds, when the progress
 * listener reports completion, or in reset. All visible text and layout constraints come from the
 * lookupStrings table, which the static initializer builds before any instance can exist.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecordingDialog extends JDialog {
   /**
    * Assigned at the end of the static initializer from lookupStrings; chooseOutputFile puts this
    * extension on a path whose extension differs from EXTENSION.
    */
   protected static final String DEFAULT_EXTENSION;

   /**
    * Compared case-insensitively with the extension of a new output path, so a differing case
    * still counts as a match.
    */
   protected static final String EXTENSION;

   private static final String EMPTY_STR = "";

   protected static final String OUTPUT_PREFIX;

   /**
    * Listener fractions from 0 to 1 are scaled by this, so a frame of 0.25 shows as 25 on the bar.
    */
   private static final int PROGRESS_MAX = 100;

   /**
    * Used both as each button's preferred width and height and as the size requested from
    * IconLoader.
    */
   private static final int ICON_SIZE = 100;

   private final JPanel contentPanel = new JPanel();

   private FileSelectorPanel filePanel;

   JComboBox<String> deviceCombo;

   /**
    * Non-null only from a successful start until finishing succeeds, completion is reported, or
    * reset runs; chooseOutputFile will not start a second recording while it is set.
    */
   private Recorder recorder;

   /**
    * Holds the record, pause and stop buttons so at most one is selected; clearSelection deselects
    * all three.
    */
   private final ButtonGroup buttonGroup = new ButtonGroup();

   private AbstractButton stopButton = new JButton();

   private AbstractButton pauseButton = new JToggleButton();

   private AbstractButton recordButton = new JToggleButton();

   /**
    * Current state of dialog.
    * Defines which buttons are to be enabled.
    */
   private RecordingState state = RecordingState.READY;

   /**
    * Map capture device name => CaptureSource object.
    */
   Map<String, CaptureSource> devices = new HashMap<String, CaptureSource>();

   /**
    * Hidden until the state becomes RECORDING or FINALIZING, and hidden again by REINITIALIZING.
    */
   private JProgressBar progressBar = new JProgressBar(0, PROGRESS_MAX);

   private WindowAdapter createWindowListener() {
      return new DialogWindowListener(this);
   }

   /**
    * Create the dialog.
    */
   public RecordingDialog(Window parent) {
      super(parent);

      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setSize(new Dimension(650, 530));

      if (parent != null) {
         setLocationRelativeTo(parent);
      }
      getContentPane().setLayout(new MigLayout("", lookupStrings[20],
            lookupStrings[17]));
      contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      getContentPane().add(contentPanel, lookupStrings[28]);
      contentPanel.setLayout(new MigLayout("", lookupStrings[45],
            lookupStrings[32]));

      // These two listeners and the window listener below all receive this dialog, so they can act
      // on it directly.
      addWindowFocusListener(new WindowFocusHandler(this));
      addComponentListener(new ComponentVisibilityListener(this));

      {
         JPanel panel = new JPanel();
         panel.setBorder(new TitledBorder(null, lookupStrings[6],
               TitledBorder.LEADING, TitledBorder.TOP, null, null));
         contentPanel.add(panel, lookupStrings[0]);
         panel.setLayout(new MigLayout("", lookupStrings[27],
               lookupStrings[13]));
         {
            JLabel lblCaptureDevice = new JLabel(lookupStrings[33]);
            panel.add(lblCaptureDevice, lookupStrings[31]);
         }
         {
            // Keyed by name, so a later source with the same name replaces an earlier one, and the
            // combo lists names in HashMap order rather than source order.
            for (CaptureSource source : CaptureService.getInstance().getSources().toArray(
                                                                     new CaptureSource[0])) {
               devices.put(source.getName(), source);
            }
            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(
                                                                                  devices.keySet().toArray(
                                                                                                           new String[0]));
            deviceCombo = new JComboBox<String>(model);
            // A new selection only retargets a recorder that already exists; before recording
            // starts, the selected name is read again in chooseOutputFile.
            deviceCombo.addActionListener(event -> {
                CaptureSource deviceSource = devices.get(deviceCombo.getSelectedItem());
                selectDevice(deviceSource);
            });
            panel.add(deviceCombo, lookupStrings[35]);
         }
      }
      {
         // The default output location is a subfolder of the configured data directory, shown in
         // the file panel as a directory.
         Config config = ConfigService.getInstance().getConfig();
         String outputDir = ActivationContext.getInstance().getDataDirectory(config).resolve(
               lookupStrings[43]).toString();
         
         filePanel = new FileSelectorPanel(this, null, null,
               lookupStrings[26],
               outputDir, lookupStrings[46], false, false, true);
         
         filePanel.setLabel(lookupStrings[40]);
         filePanel.setPath(outputDir);
         
         contentPanel.add(filePanel, lookupStrings[29]);
      }
      {
         JPanel panelProgress = new JPanel();
         panelProgress.setLayout(new MigLayout("", lookupStrings[22],
               lookupStrings[10]));
         progressBar.setString(lookupStrings[3]);
         progressBar.setVisible(false);
         progressBar.setValue(0);
         panelProgress.add(progressBar, lookupStrings[0]);
         contentPanel.add(panelProgress, lookupStrings[30]);
      }
      {
         JPanel panel = new JPanel();
         ((FlowLayout) panel.getLayout()).setVgap(0);
         ((FlowLayout) panel.getLayout()).setHgap(0);
         contentPanel.add(panel, lookupStrings[4]);
         {
            JPanel panel1 = new JPanel();
            panel1.setBorder(new TitledBorder(null, lookupStrings[48],
                  TitledBorder.LEADING, TitledBorder.TOP, null, null));
            panel.add(panel1);

            {
               // Each toggle joins the group before its listener is added, so selecting one
               // deselects the others.
               buttonGroup.add(recordButton);
               recordButton.setBounds(new Rectangle(2, 2, 2, 2));
               panel1.add(recordButton);
               recordButton.setPreferredSize(new Dimension(ICON_SIZE,
                     ICON_SIZE));
               recordButton.setToolTipText(lookupStrings[44]);

               recordButton.setIcon(IconLoader.load(lookupStrings[11],
                     lookupStrings[41], ICON_SIZE));
               recordButton.setSelectedIcon(IconLoader.load(lookupStrings[18],
                     lookupStrings[19], ICON_SIZE));

               // Pressing record selects the toggle first; startRecording clears that selection
               // again if no recording begins.
               recordButton.addActionListener(event -> startRecording());
            }
            {
               buttonGroup.add(pauseButton);
               pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
               panel1.add(pauseButton);
               pauseButton.setPreferredSize(new Dimension(ICON_SIZE, ICON_SIZE));
               pauseButton.setToolTipText(lookupStrings[39]);

               pauseButton.setIcon(IconLoader.load(lookupStrings[18],
                     lookupStrings[7], ICON_SIZE));
               pauseButton.setSelectedIcon(IconLoader.load(lookupStrings[18],
                     lookupStrings[24], ICON_SIZE));

               pauseButton.addActionListener(event -> pauseRecording());
            }
            {
               buttonGroup.add(stopButton);
               stopButton.setBounds(new Rectangle(2, 2, 2, 2));
               panel1.add(stopButton);
               stopButton.setPreferredSize(new Dimension(ICON_SIZE, ICON_SIZE));
               stopButton.setToolTipText(lookupStrings[15]);
               // Unlike the two toggles, stop is a plain JButton, so it gets a pressed icon
               // instead of a selected one.
               stopButton.setIcon(IconLoader.load(lookupStrings[18],
                     lookupStrings[12], ICON_SIZE));
               stopButton.setPressedIcon(IconLoader.load(lookupStrings[18],
                     lookupStrings[1], ICON_SIZE));

               stopButton.addActionListener(event -> stopRecording());
            }
         }
      }
      {
         JPanel buttonPane = new JPanel();
         getContentPane().add(buttonPane, lookupStrings[5]);
         buttonPane.setLayout(new MigLayout("", lookupStrings[42],
               lookupStrings[23]));
         JButton cancelButton = new JButton(lookupStrings[34]);
         cancelButton.setActionCommand(lookupStrings[36]);
         // Closing through this button finishes any running recording via reset before hiding the
         // dialog.
         cancelButton.addActionListener(event -> closeDialog());
         buttonPane.add(cancelButton, lookupStrings[25]);
      }

      addWindowListener(createWindowListener());

      // A null argument keeps the initial READY state but still applies its control setup before
      // the dialog becomes visible.
      setState(null);
      setVisible(true);
   }

   /**
    * Leaves the recorder alone when none exists or when the chosen source is already its source.
    */
   private void selectDevice(CaptureSource deviceSource) {
      if (recorder != null && !recorder.getSource().equals(deviceSource)) {
         recorder.setSource(deviceSource);
      }
   }

   /**
    * Always ends by revalidating and repainting. REINITIALIZING is not a resting state: it clears
    * the progress bar, then calls itself with READY.
    */
   private void setState(RecordingState newState) {
      if (newState != null) {
         this.state = newState;
      }
      pauseButton.setVisible(false);
      switch (state) {
         case READY:
            deviceCombo.setEnabled(true);
            filePanel.setEnabled(true);
            recordButton.setEnabled(true);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(false);
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            break;

         case RECORDING:
            recordButton.setEnabled(true);
            // Giving the disabled icon the selected look means the record button still shows as
            // recording if a later state disables it.
            recordButton.setDisabledIcon(recordButton.getSelectedIcon());
            pauseButton.setEnabled(true);
            stopButton.setEnabled(true);
            recordButton.setSelected(true);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            filePanel.setEnabled(false);
            progressBar.setVisible(true);
            progressBar.setStringPainted(true);
            break;

         case PAUSED:
            recordButton.setEnabled(true);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(true);
            recordButton.setSelected(false);
            pauseButton.setSelected(true);
            stopButton.setSelected(false);
            break;

         // All grouped buttons and the device combo are disabled while the recorder finishes, and
         // the record button is given its idle icon for that disabled look.
         case FINALIZING:
            progressBar.setVisible(true);
            progressBar.setStringPainted(true);
            setControlsEnabled(false);
            recordButton.setDisabledIcon(recordButton.getIcon());
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            break;

         case REINITIALIZING:
            progressBar.setValue(0);
            progressBar.setVisible(false);
            recordButton.setEnabled(false);
            pauseButton.setEnabled(false);
            stopButton.setEnabled(false);
            recordButton.setSelected(false);
            pauseButton.setSelected(false);
            stopButton.setSelected(false);
            // The recursive call stores READY and re-enables the device combo, file panel and
            // record button.
            setState(RecordingState.READY);
            break;

         default:
            Log.LOG.error(lookupStrings[21]);
            break;
      }
      revalidate();
      repaint();
   }

   /**
    * A failed or refused start clears the group so the record toggle does not stay pressed.
    */
   private void startRecording() {
      if (chooseOutputFile()) {
         setState(RecordingState.RECORDING);
      } else {
         buttonGroup.clearSelection();
      }
   }

   /**
    * Resolves the final output path from the file panel, then starts a new Recorder there; returns
    * whether recording began.
    */
   private boolean chooseOutputFile() {
      boolean recordingStarted;

      Path path = filePanel.getPath();

      String deviceName = deviceCombo.getSelectedItem().toString();
      // For a directory, a file named from the device name plus lookup suffixes is tried first
      // without a number, then with 1, 2 and so on until an unused name is found.
      if (path.toFile().isDirectory()) {
         File file;

         int i = 0;
         do {
            String count = i > 0 ? "" + i : "";
            String extention = lookupStrings[37];
            file = new File(path.toFile(), deviceName + "" + extention + count + "" + lookupStrings[9].toLowerCase());
            i++;
         } while (file.exists());
         path = Paths.get(file.toString());
      } else if (path.toFile().exists()) {
         File file;

         int i = 0;
         do {
            String count = i > 0 ? "" + i : "";
            String extention = lookupStrings[38];
            file = new File(FilenameUtils.getFullPath(path.toString()) +
                  "" +
                  FilenameUtils.getBaseName(path.toString())
                  + count + extention);
            i++;
         } while (file.exists());
         path = Paths.get(file.toString());
      } else if (!FilenameUtils.getExtension(path.toString()).equalsIgnoreCase(
            EXTENSION)) {
         // A path with no extension at all is rejected with an error dialog; any other differing
         // extension is replaced by DEFAULT_EXTENSION.
         if (EMPTY_STR.equals(FilenameUtils.getExtension(path.toString()))) {
            JOptionPane.showMessageDialog(this, lookupStrings[2],
                  lookupStrings[14], JOptionPane.ERROR_MESSAGE);
            return false;
         } else {
            path = Paths.get(FilenameUtils.getFullPath(path.toString())
                  + FilenameUtils.getBaseName(path.toString())
                  + DEFAULT_EXTENSION);
         }
      }

      // Recorder callback: a null frame switches the bar to indeterminate mode, a non-null message
      // replaces the bar text.
      java.util.function.BiConsumer<Float, String> listener = (frame, message) -> {
         boolean marquee = (frame == null);
         progressBar.setIndeterminate(marquee);
         if (!marquee) {
            // A frame of 1 or more means the recording has completed, so the recorder is dropped
            // and the dialog returns to READY before the value is written.
            if (frame >= 1.f) {
               recorder = null;
               setState(RecordingState.REINITIALIZING);
            }
            int value = (int) (frame * PROGRESS_MAX);
            progressBar.setValue(value);
         }
         if (message != null) {
            progressBar.setString(message);
         }
      };
      // If a recorder already exists, nothing is started and false is returned; a recorder whose
      // start fails is dropped at once so a later attempt can retry.
      if (recorder == null) {
         recorder = new Recorder(devices.get(deviceName), listener);
         recordingStarted = recorder.start(path);
         if (!recordingStarted) {
            recorder = null;
         }
      } else {
         recordingStarted = false;
      }
      return recordingStarted;
   }

   /**
    * Requires a recorder, which holds here because stop is enabled only in RECORDING and PAUSED;
    * FINALIZING is entered only if finish reports success.
    */
   private void stopRecording() {
      buttonGroup.clearSelection();
      if (finishRecording()) {
         setState(RecordingState.FINALIZING);
      }
   }

   /**
    * On failure the recorder is kept, so stop can be pressed again.
    */
   private boolean finishRecording() {
      boolean finished;
      if (recorder.finish()) {
         recorder = null;
         finished = true;
      } else {
         finished = false;
      }
      return finished;
   }

   /**
    * Only the dialog state changes here; the recorder is not called.
    */
   private void pauseRecording() {
      setState(RecordingState.PAUSED);
      isResumable();
   }

   private boolean isResumable() {
      return false;
   }

   private void closeDialog() {
      reset();
      setVisible(false);
   }

   /**
    * Sets state directly without calling setState, so the buttons are not updated until setState
    * runs again; any finish result is ignored.
    */
   final void reset() {
      if (recorder != null) {
         recorder.finish();
      }
      recorder = null;
      state = RecordingState.READY;
   }

   /**
    * Covers the three grouped buttons and the device combo, not the file panel.
    */
   private void setControlsEnabled(boolean enable) {
      for (Enumeration<AbstractButton> buttonEnum = buttonGroup.getElements(); buttonEnum.hasMoreElements();) {
         AbstractButton button = buttonEnum.nextElement();
         button.setEnabled(enable);
      }
      deviceCombo.setEnabled(enable);
   }
   
   /**
    * Separate from lookupStrings; the dialog reads its text only from lookupStrings.
    */
   private static String[] strings;
   
   private static final String[] lookupStrings;
   
   public static void setStrings(String[] strings) {
      RecordingDialog.strings = strings;
   }
   
   public static String[] getStrings() {
      return strings;
   }
   static {
      // Builds the 49-entry text table; every slot starts empty so an index not filled by decoding
      // reads as empty text.
      String[] strs = new String[49];
      int index = 0;
      String block;
      int pos;
      int len;
      char chr;
      setStrings(new String[1]);
      block = "";
      len = block.length();
      chr = '\r';
      pos = -1;
      int mask = 63;
      boolean lastBlock = false;
      
      // Each block is a sequence of length-prefixed parts, XOR-masked per character.
      java.util.Arrays.fill(strs, "");
      decode:
      while (!block.isEmpty()) {
         // Each part starts after a length character held in chr; the substring takes that many
         // characters following it.
         char[] chars = block.substring((++pos), pos + chr).toCharArray();
         int n = 0;
         do {
            int key;
            // The key cycles through seven values by character position and is combined with the
            // current block's mask before the XOR.
            switch (n % 7) {
               case 0:
                  key = 73;
                  break;
               case 1:
                  key = 21;
                  break;
               case 2:
                  key = 9;
                  break;
               case 3:
                  key = 117;
                  break;
               case 4:
                  key = 38;
                  break;
               case 5:
                  key = 106;
                  break;
               default:
                  key = 8;
                  break;
            }
            chars[n] = (char) (chars[n] ^ (mask ^ key));
            n++;
         } while (n < chars.length);
         String newString = new String(chars).intern();
         strs[index++] = newString;
         // Moves pos past the part just read; if more of the block remains, the next character is
         // the next part's length, otherwise the second block is loaded with its own mask and the
         // loop ends after it.
         if ((pos += chr) < len) {
            chr = block.charAt(pos);
         } else if (lastBlock) {
            break decode;
         } else {
            block = "";
            len = block.length();
            chr = '\3';
            pos = -1;
            mask = 116;
            lastBlock = true;
         }
      }
      // These constants are assigned only after the table is complete, so they come from decoded
      // entries.
      lookupStrings = strs;
      EXTENSION = lookupStrings[47];
      OUTPUT_PREFIX = lookupStrings[16];
      DEFAULT_EXTENSION = lookupStrings[8];
   }

}
