/*
 * A Swing window that loads a report from a chosen directory path, shows its summary, and exports
 * the report's candidate rows as text. The path can come from the browse dialog, a drag-and-drop
 * onto the top or options panel, or Enter in the path field. Each of these ends in tryLoad, which
 * sets the report field and enables the run button. The run button starts exportReport on its own
 * thread; it walks the sorted node tree and writes one line per candidate through formatRow, into
 * one file or one file per node id, while moving the progress bar. All visible text, font names
 * and layout constraints are read from a static table that decodeStrings builds before the other
 * static fields.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MainFrame3 extends JFrame
{
	
	/***************************************************************/
	private static final String[] strings = decodeStrings();
	/**
	 * A shared static window reference, used as the parent of the chooser and dialogs and as the
	 * target of cursor changes; this class only reads it.
	 */
	static JFrame frame;
	/**
	 * These fields are declared after the string table, so static initialisation has filled it
	 * before the font names are read; moving them above it would index a null array.
	 */
	private static final Font plainFont = new Font(strings[30], Font.PLAIN, 12);
	private static final Font boldFont = new Font(strings[67], Font.BOLD, 12);
	private static final String reportTitle = strings[52];
	private static final String exportSuffix = strings[39];
	private static final boolean verbose = false; 
	/**
	 * The separator that formatRow puts between the fields of an exported row.
	 */
	private static final String space = " ";
	/**
	 * Stays null until loadFile gets a report from its loader; hasReport, exportReport and
	 * showReport all test it before use.
	 */
	Report report;
	private JButton browseButton;
	private JButton runButton;
	private JButton exitButton;
	private JProgressBar progressBar;
	JTextField pathField;
	private FileChooser fileChooser;
	private JPanel optionsPanel;
	JLabel fileStatusLabel;
	private JPanel progressPanel;
	private JLabel progressLabel;
	private JPanel settingsPanel;
	private JCheckBox rangeCheckBox;
	private JSpinner rangeStartSpinner;
	private JSpinner rangeEndSpinner;
	private JSpinner stepSpinner;
	private JSpinner widthSpinner;
	private JSpinner heightSpinner;
	private JSpinner depthSpinner;
	private JLabel unitLabel;
	private JLabel unitLabel2;
	private JPanel rangePanel;
	private JPanel formatPanel;
	private JRadioButton singleFileRadio;
	private JRadioButton splitRadio;
	private JPanel levelPanel;
	private JCheckBox levelLimitCheckBox;
	private JRadioButton levelRadioA;
	private JSpinner levelSpinner;
	private JRadioButton levelRadioB;
	private JRadioButton compressedRadio;
	private JPanel topPanel;
	private JPanel outputPanel;
	JTextArea outputArea;
	private JToggleButton widenToggle;
	/**
	 * The frame size taken right after pack(); the widen toggle uses it to restore the normal
	 * width.
	 */
	private Dimension normalSize;
	private JCheckBox extraCheckBox;
	private JScrollPane outputScroll;
	private JPanel actionPanel;
	private JButton refreshButton;

	
	/***************************************************************/

	// Builds the string table from two encoded blocks of length-prefixed segments.
	private static String[] decodeStrings()
	{
		// The table has 125 slots; the second block starts at the index returned by the first, so
		// the two blocks fill consecutive slots.
		String[] decoded = new String[125];
		int count = decodeBlock("", 11, 94, decoded, 0);
		decodeBlock("", 55, 31, decoded, count);
		return decoded;
	}

	/**
	 * Splits data into segments, where each length sits in the character just before its segment,
	 * and the first length is passed in. Each segment's characters are XORed, interned and stored
	 * at out[count++]. The method returns the next free index so that a following call can
	 * continue from it.
	 */
	private static int decodeBlock(String data, int firstLength, int key, String[] out, int count)
	{
		// With no data, every slot from count to the end is filled and out.length is returned, so
		// a later call on the same array writes nothing more.
		if (data.isEmpty())
		{
			java.util.Arrays.fill(out, count, out.length, "");
			return out.length;
		}
		int segmentLength = firstLength;
		// pos starts at -1 because the loop increments it before reading. With firstLength 3, the
		// first segment is chars 0..2, char 3 holds the next length, and the next segment starts
		// at 4.
		int pos = -1;
		while (true)
		{
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do
			{
				// The per-character key cycles every seven positions; for index 8, 8 % 7 = 1, so
				// the character is XORed with key ^ 25.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index % 7)));
				index++;
			}
			while (index < chars.length);
			out[count++] = new String(chars).intern();
			pos += segmentLength;
			// The loop stops when pos reaches the end exactly after a segment; a length character
			// with no data after it would make substring throw.
			if (pos >= data.length())
				return count;
			// the next segment's length is stored in front of it
			segmentLength = data.charAt(pos);
		}
	}

	/**
	 * Supplies the seven fixed values that the XOR cycles through; slot 6, and any slot outside
	 * 0..5, gets the default.
	 */
	private static int mask(int slot)
	{
		switch (slot)
		{
		case 0:
			return 58;
		case 1:
			return 25;
		case 2:
			return 99;
		case 3:
			return 110;
		case 4:
			return 127;
		case 5:
			return 62;
		default:
			return 13;
		}
	}
	
	public static void main(String[] args)
	{
        // These theme properties go to AluminiumLookAndFeel.setTheme before the look and feel is
        // installed. If either call throws, the exception is only logged at debug level, and the
        // window still opens with Swing's current look and feel.
        Properties props = new Properties();
        props.put(strings[84], "");
        props.put(strings[38], strings[14]);
        props.put(strings[47], strings[31]);
        props.put(strings[18], strings[31]);
        props.put(strings[24], strings[112]);
        props.put(strings[35], strings[86]);
        props.put(strings[41], strings[31]);
		try
        {
        	AluminiumLookAndFeel.setTheme(props);
            UIManager.setLookAndFeel(strings[25]);
        }
        catch (Exception ex)
        {
            Log.logger.debug(Log.stackTrace(ex));
        }
		// The frame is built later on the event dispatch thread rather than on the main thread.
		EventQueue.invokeLater(new MainLauncher3());
	}

	public MainFrame3()
	{
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame3.class.getResource(strings[66])));
		setTitle(strings[123]);
		// Read once here; only the final check at the end of the constructor uses it.
		String[] flags = Context3.flags();
/*************************************************************************/
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// Every panel uses MigLayout, with its layout, column and row constraints taken from the
		// string table.
		getContentPane().setLayout(new MigLayout(""
				, strings[48]
				, strings[114]
		));
		
// top panel		
		topPanel = new JPanel();
		// Dropping files on the top panel puts the first existing file's path in the path field
		// and tries to load it.
		new DropHandler(topPanel, new TopDropListener(this));
		getContentPane().add(topPanel, strings[59]);
		topPanel.setLayout(new MigLayout(""
				,strings[5]
				,strings[49]
		));
		
		JLabel lblBayerFile = new JLabel(strings[120]);
		topPanel.add(lblBayerFile, strings[64]);
		
		fileStatusLabel = new JLabel(strings[21]);
		topPanel.add(fileStatusLabel, strings[74]);
		
		pathField = new JTextField();
		topPanel.add(pathField, strings[102]);
		// Pressing Enter in the path field reloads from the typed path.
		pathField.addKeyListener(new PathKeyListener2(this));
		pathField.setColumns(10);
		
		browseButton = new JButton(strings[116]);
		topPanel.add(browseButton, strings[119]);
		// tryLoad runs even when the chooser is cancelled, so it re-checks whatever path is then
		// in the field.
		browseButton.addActionListener(event ->
		{
			chooseFile(pathField, strings[104]);
			tryLoad(pathField, fileStatusLabel);
		});
		
//options panel
/*************************************************************************/
		optionsPanel = new JPanel();
		getContentPane().add(optionsPanel, strings[103]);
		optionsPanel.setLayout(new MigLayout(""
				,strings[81]
				,strings[27]
		));
		OptionsDropListener optionsDropListener = new OptionsDropListener(this);
		// The options panel accepts drops too; its listener behaves the same as the top panel's.
		new DropHandler(optionsPanel, optionsDropListener);
		
//actionPanel
		actionPanel = new JPanel();
		optionsPanel.add(actionPanel, strings[85]);
		actionPanel.setLayout(new MigLayout(""
				,strings[122]
				,strings[113]
			));
		
		refreshButton = new JButton(strings[60]);
		// Refresh only adds header lines to the output area and queues ResultsTask; it does
		// nothing until a report is loaded.
		refreshButton.addActionListener(event -> showReport());
		actionPanel.add(refreshButton, strings[57]);
		
//formatPanel
		formatPanel = new JPanel();
		formatPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(formatPanel, strings[108]);
		formatPanel.setLayout(new MigLayout(""
				,strings[111]
				,strings[96]
			));
		singleFileRadio = new JRadioButton(strings[87]);
		// Single-file output is the default, and exportReport picks between single and split
		// export from this button alone. The compressed option is added to the group but cannot be
		// selected because it is disabled.
		singleFileRadio.setSelected(true);
		ButtonGroup summaryGroup = new ButtonGroup();
		
		summaryGroup.add(singleFileRadio);
		formatPanel.add(singleFileRadio, strings[57]);
		
		compressedRadio = new JRadioButton(strings[40]);
		compressedRadio.setEnabled(false);
		summaryGroup.add(compressedRadio);
		formatPanel.add(compressedRadio, strings[63]);
		
		splitRadio = new JRadioButton(strings[97]);
		summaryGroup.add(splitRadio);
		formatPanel.add(splitRadio, strings[12]);
		
		extraCheckBox = new JCheckBox(strings[13]);
		extraCheckBox.setEnabled(false);
		formatPanel.add(extraCheckBox, strings[1]);
		
// settingsPanel
		settingsPanel = new JPanel();
		optionsPanel.add(settingsPanel, strings[117]);
		settingsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		settingsPanel.setLayout(new MigLayout(""
				,strings[16]
				,strings[75]
			));
		
		rangeCheckBox = new JCheckBox(strings[100]);
		rangeCheckBox.setEnabled(false);
		// Toggling the range checkbox updates its font and enables or disables every control in
		// the range panel.
		rangeCheckBox.addActionListener(event -> refreshState(rangeCheckBox));
		settingsPanel.add(rangeCheckBox, strings[98]);
		
//rangePanel
		rangePanel = new JPanel();
		rangePanel.setBorder(null);
		settingsPanel.add(rangePanel, strings[85]);
		rangePanel.setLayout(new MigLayout(""
				,strings[94]
				,strings[96]
			));
		
		JLabel lblRangeBegin = new JLabel(strings[110]);
		rangePanel.add(lblRangeBegin, strings[57]);
		
		rangeStartSpinner = new JSpinner();
		rangePanel.add(rangeStartSpinner, strings[69]);
		rangeStartSpinner.setMinimumSize(new Dimension(50, 20));
		
		JLabel lblx = new JLabel(strings[101]);
		rangePanel.add(lblx, strings[77]);
		
		JLabel lblRangeEnd = new JLabel(strings[34]);
		rangePanel.add(lblRangeEnd, strings[80]);
		
		rangeEndSpinner = new JSpinner();
		rangeEndSpinner.setMinimumSize(new Dimension(50, 20));
		rangePanel.add(rangeEndSpinner, strings[42]);
		
		JLabel zStepLabel2 = new JLabel(strings[91]);
		rangePanel.add(zStepLabel2, strings[6]);
		
		JLabel zStepLabel = new JLabel(strings[105]);
		rangePanel.add(zStepLabel, strings[72]);
		
		JLabel widthLabel = new JLabel(strings[36]);
		rangePanel.add(widthLabel, strings[121]);
		
		JLabel heightLabel = new JLabel(strings[73]);
		rangePanel.add(heightLabel, strings[50]);
		
		heightSpinner = new JSpinner();
		heightSpinner.setMinimumSize(new Dimension(50, 20));
		rangePanel.add(heightSpinner, strings[23]);
		
		unitLabel = new JLabel(strings[91]);
		rangePanel.add(unitLabel, strings[28]);
		
		widthSpinner = new JSpinner();
		widthSpinner.setMinimumSize(new Dimension(50, 20));
		rangePanel.add(widthSpinner, strings[9]);
		
		JLabel unitLabel1 = new JLabel(strings[91]);
		rangePanel.add(unitLabel1, strings[70]);
		
		stepSpinner = new JSpinner();
		stepSpinner.setMinimumSize(new Dimension(50, 20));
		rangePanel.add(stepSpinner, strings[82]);
		
		JLabel unitLabel2b = new JLabel(strings[91]);
		rangePanel.add(unitLabel2b, strings[44]);
		
		JLabel zDepthLabel = new JLabel(strings[2]);
		rangePanel.add(zDepthLabel, strings[106]);
		
		depthSpinner = new JSpinner();
		depthSpinner.setMinimumSize(new Dimension(50, 20));
		rangePanel.add(depthSpinner, strings[65]);
		
		unitLabel2 = new JLabel(strings[91]);
		rangePanel.add(unitLabel2, strings[124]);
		
// levelsPanel
		levelPanel = new JPanel();
		levelPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(levelPanel, strings[62]);
		levelPanel.setLayout(new MigLayout(""
				, strings[17]
				, strings[88]
			));
		
		levelLimitCheckBox = new JCheckBox(strings[22]);
		levelLimitCheckBox.addActionListener(event -> refreshState(levelLimitCheckBox));
		levelPanel.add(levelLimitCheckBox, strings[45]);
		
		levelRadioA = new JRadioButton(strings[93]);
		levelRadioA.setSelected(true);
		ButtonGroup levelGroup = new ButtonGroup();
		levelGroup.add(levelRadioA);
		levelPanel.add(levelRadioA, strings[79]);
		
		levelRadioB = new JRadioButton(strings[76]);
		levelGroup.add(levelRadioB);
		levelPanel.add(levelRadioB, strings[121]);
		
		levelSpinner = new JSpinner();
		// Starts at 2000, has a minimum of 1 and no maximum, and steps by 1000.
		levelSpinner.setModel(new SpinnerNumberModel(new Integer(2000), new Integer(1), null, new Integer(1000)));
		levelSpinner.setMinimumSize(new Dimension(50, 20));
		levelPanel.add(levelSpinner, strings[68]);

		
	// output panel
		outputPanel = new JPanel();
		getContentPane().add(outputPanel, strings[99]);
		outputPanel.setLayout(new MigLayout(strings[95]
				,strings[10]
				,strings[0]
		));
		
		outputScroll = new JScrollPane();
		outputPanel.add(outputScroll, strings[92]);
		outputArea = new JTextArea();
		outputScroll.setViewportView(outputArea);
		
	// bottom panel
/*************************************************************************/
		JPanel bottomPanel = new JPanel();
		getContentPane().add(bottomPanel, strings[53]);
		bottomPanel.setLayout(new MigLayout(strings[46]
				,strings[43]
				,strings[11]
		));
		
		exitButton = new JButton(strings[115]);
		// Exit ends the JVM immediately, whether or not an export is running.
		exitButton.addActionListener(event -> System.exit(0));
		
		runButton = new JButton(strings[89]);
		// Run stays disabled until loadFile finds a report.
		runButton.setEnabled(false);
		// Each click starts a new thread running exportReport, which disables this button once it
		// starts.
		runButton.addActionListener(e -> new Thread(() -> exportReport()).start());
		
		progressPanel = new JPanel();
		bottomPanel.add(progressPanel, strings[3]);
		progressPanel.setLayout(new MigLayout(strings[46]
				,strings[61]
				,strings[29]
		));
		
		progressLabel = new JLabel(strings[54]);
		progressPanel.add(progressLabel, strings[56]);
		
		progressBar = new JProgressBar();
		progressPanel.add(progressBar, strings[19]);
		progressBar.setStringPainted(true);
				
		bottomPanel.add(runButton, strings[58]);
		bottomPanel.add(exitButton, strings[83]);
				
		widenToggle = new JToggleButton("");

		// When the toggle is selected, the width becomes 800 and the height is kept. If flags is
		// null, the code falls through and restores normalSize at once. Deselecting always
		// restores normalSize.
		widenToggle.addActionListener(event -> {
			String[] toggleFlags = Context3.flags();
			if (widenToggle.isSelected())
			{
				setSize(new Dimension(800, MainFrame3.this.getHeight()));
				if (toggleFlags != null)
					return;
			}
			setSize(normalSize);
		});
		bottomPanel.add(widenToggle, strings[20]);
		
		// Applies the initial enabled state: the range and level panels follow their unchecked
		// checkboxes.
		refreshState(null);
				
		setMinimumSize(new Dimension(500, 450));
		
		pack();
		// Must follow pack(), so that the widen toggle restores the packed size and not the
		// pre-pack default.
		normalSize = getSize();
		setLocationRelativeTo(null);
		setVisible(true);
		fileChooser = new FileChooser();
		// The flags array read at the start decides whether Registry2.record is called.
		if (flags == null)
			Registry2.record("");
	}

	/**
	 * Sets the clicked checkbox's font: bold only when it is selected and flags is non-null, plain
	 * otherwise. It then enables each of the range and level panels according to its checkbox. A
	 * null argument skips the font step, so the constructor can use it just to apply enabling.
	 */
	private void refreshState(JCheckBox checkbox)
	{
		String[] flags = Context3.flags();
		if (checkbox != null)
		{
			if (checkbox.isSelected())
			{
				checkbox.setFont(boldFont);
				if (flags == null)
					checkbox.setFont(plainFont);
			}
			else
				checkbox.setFont(plainFont);
		}
		boolean rangeEnabled = rangeCheckBox.isSelected();
		PanelUtil.setAllEnabled(rangePanel, rangeEnabled);

	  	boolean levelsEnabled = levelLimitCheckBox.isSelected();
	  	PanelUtil.setAllEnabled(levelPanel, levelsEnabled);
	  	// Runs after the level panel's children are enabled, so this checkbox ends up disabled
	  	// whatever setAllEnabled did to it.
	  	levelLimitCheckBox.setEnabled(false);
	}

	/**
	 * Uses only the first dropped file. An empty array or a file that does not exist leaves the
	 * field unchanged.
	 */
	private void setPathFromFiles(File[] files, JTextField pathField)
	{
		if (files.length > 0)
		{
			File file = files[0];
			if (file.exists())
				pathField.setText(file.getAbsolutePath());
		}
	}

	/**
	 * Opens a directories-only chooser at the field's current path. On approval, a selection that
	 * does not exist is replaced by its parent directory, and that path is written back to the
	 * field and returned. Cancel or any other result returns null and leaves the field as it was.
	 */
	private File chooseFile(JTextField pathField, String title)
	{
		String path = pathField.getText();
		String[] flags = Context3.flags();
		File file = new File(path);
		fileChooser.setCurrentDirectory(file);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	
		fileChooser.setDialogTitle(title);
		int state = fileChooser.showOpenDialog(frame);
		frame.requestFocus();
		switch (state)
		{
		case JFileChooser.CANCEL_OPTION:
			break;
		case JFileChooser.APPROVE_OPTION:
			File selectedFile = fileChooser.getSelectedFile();
			if (selectedFile != null)
			{
				if (fileChooser.getSelectedFile().exists())
					selectedFile = fileChooser.getSelectedFile();
				else
					selectedFile = new File(fileChooser.getSelectedFile().getParent());
				pathField.setText(selectedFile.getAbsolutePath());
				return selectedFile;
			}
			break;
		}
		return null;
	}

	/**
	 * Sets the status label to a fixed message first, then either loads or sets a second message.
	 * It returns whether the path exists, not whether the load found a report.
	 */
	private boolean tryLoad(JTextField pathField, JLabel statusLabel)
	{
		File file = new File(pathField.getText());
		if (statusLabel != null)
			statusLabel.setText(strings[26]);
		if (file.exists())
		{
			loadFile(pathField, statusLabel);
			return true;
		}
		else
		{
			if (statusLabel != null)
				statusLabel.setText(strings[51]);
			return false;
		}
	}

	/**
	 * On a successful load, the run button is enabled and the status shows the report's count. The
	 * output area gets the loader's summary, or a fixed text if writeSummary returns false. When
	 * flags is null, control then falls through to the final lines, which disable run and
	 * overwrite the status. A null report always reaches those lines.
	 */
	private void loadFile(JTextField pathField, JLabel statusLabel)
	{
		String[] flags = Context3.flags();
		File file = new File(pathField.getText());
		ReportLoader loader = new ReportLoader<Report>(Report.class, file.toPath());
		report = loader.load();
		if (hasReport())
		{
			runButton.setEnabled(true);
			// The count goes into the status label between two table strings, for example prefix +
			// 42 + suffix.
			long reactivityCountZ = report.getCount();
			statusLabel.setText(new StringBuilder(strings[15]).append(reactivityCountZ).append(strings[55]).toString());
			StringWriter creationOut = new StringWriter();
			PrintWriter creationWriter = new PrintWriter(creationOut);
			if (loader.writeSummary(creationWriter, 0))
			{
				outputArea.setText(creationOut.toString());			
				if (flags != null)
					return;
			}

			outputArea.setText(strings[32]);
			if (flags != null)
				return;
		}

		runButton.setEnabled(false);
		statusLabel.setText(strings[90]);
	}

	/**
	 * Returns true exactly when report is non-null.
	 */
	private boolean hasReport()
	{
		int i;
		if (report != null)
			i = 1;
		else
			i = 0;
		boolean x;
		if (i != 0)
			x = true;
		else
			x = false;
		return x;
	}

	/**
	 * Without a report it only shows a warning. Otherwise it locks the options, browse, exit and
	 * run controls and writes every candidate of report.getSorted() as a text line. It then
	 * unlocks the controls and leaves the progress bar at 100. Output paths are built from the
	 * path field with trailing text from the string table.
	 */
	private void exportReport()
	{
		String[] strings = MainFrame3.strings;
		String pathSuffix = strings[71];
		if (!hasReport())
		{
			JOptionPane.showMessageDialog(frame, strings[118], strings[37], JOptionPane.WARNING_MESSAGE);
		}
		else
		{
	        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	        PanelUtil.setAllEnabled(optionsPanel, false);	        
			browseButton.setEnabled(false);
	        exitButton.setEnabled(false);
	        runButton.setEnabled(false);
	        runButton.setText(strings[33]);
	        String basePath = pathField.getText();
			// Drops one trailing separator so that the suffix joins cleanly, for example
			// "/data/run/" becomes "/data/run".
			if (basePath.endsWith(File.separator))
				basePath = basePath.substring(0, basePath.length() - 1);
			Log.write(new StringBuilder(String.valueOf(basePath)).append(strings[78]).toString());
			Calendar cal1 = null,  cal2 = null,  cal3 = null;

			// for progress
			final Date d;
			d = new Date();
			int progressValue;
			this.progressBar.setValue(progressValue = 0);
			final long startTs;
			this.progressBar.revalidate();
			this.progressBar.repaint();
			cal1 = Calendar.getInstance();
			startTs = cal1.getTimeInMillis();
			cal2 = Calendar.getInstance();
			long reportTs = cal2.getTimeInMillis();
			String txtFileName = "";
			String targetPath = basePath;
			cal3 = Calendar.getInstance();
			long exportDoneTs = cal3.getTimeInMillis();
			boolean single = singleFileRadio.isSelected();
			Node2 sorted = report.getSorted();
			final long size;
			// The total candidate count across the tree; both export modes divide by it to get
			// progress.
			size = sorted.totalSize();
			final AtomicLong totalLevels = new AtomicLong(size);
			final AtomicLong levelsDone = new AtomicLong();
			// Single mode writes every node into one file, each node's rows preceded by a line
			// holding its totalSize().
			if (single)
			{
				OutputStream out = null;
				try
				{
					txtFileName = new StringBuilder(String.valueOf(targetPath)).append("").append(pathSuffix).toString();
					File file = new File(txtFileName);
					out = new BufferedOutputStream(new FileOutputStream(file));
					PrintWriter writer = new PrintWriter(out);
					AtomicLong linesDone = new AtomicLong();
					
					sorted.visitAll(next -> {
						String[] flags = Context3.flags();
						Node2 thisz = (Node2)next;
						long w = thisz.totalSize();
						AtomicLong nextz = new AtomicLong(w);
						writer.println(nextz.toString());
						
						Iterator iterator = thisz.iterator();
						// when set, the next step checks for another row before reading it
						boolean thisC = flags != null;
						while (true)
						{
							if (thisC)
							{
								if (!iterator.hasNext())
									break;
								thisC = false;
								continue;
							}
							Candidate c = (Candidate)iterator.next();
							lineBuffer = formatRow(c);
							writer.println(lineBuffer);
							long thisW = linesDone.getAndIncrement();		
							// p is progress in tenths of a percent, and the bar moves only on
							// whole percents. With size 2000 and thisW 20, p is 10, so the bar is
							// set to 1.
							int p = (int) (1000.0F * thisW / size);
							if (p % 10 == 0 && p != 0)
								MainFrame3.this.progressBar.setValue((int) (100.0F * thisW / size));
							thisC = true;
						}
						writer.flush();
						// Each node is released once its rows are written, and before the next
						// node is visited.
						thisz.release();
						levelsDone.incrementAndGet();
						return true;
					});
					
					writer.close();
					out.close();
				}
				catch (IOException e)
				{
					Log.logger.error(Log.stackTrace(e));
				}
				finally
				{
					if (out != null)
					{
						try
						{
							out.close();
						}
						catch (IOException e)
						{							
						}						
					}
				}
				
			}// single
			else
			{
				final AtomicLong linesDone = new AtomicLong();
				// Remembers the files already opened, so that a node id that comes up again
				// appends to its file instead of truncating it.
				final Set<File> written = new HashSet<>();
				sorted.visit(Level2.LEVEL_BY_LEVEL, next -> {

					String[] flags = Context3.flags();
					Node2 thisz = (Node2)next;

					// One file per node id: the base path, a table string, the id and the suffix.
					String fileName = new StringBuilder(String.valueOf(targetPath)).append(strings[7]).append(thisz.getId()).append("").append(pathSuffix).toString();
					File file = new File(fileName);
					// add() returns true the first time a file is seen, so append is false and the
					// file is truncated; later visits to the same file append.
					try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file, !written.add(file))))
					{
						PrintWriter writer = new PrintWriter(out);
						// Unlike single mode, the header here is the node's own size() rather than
						// totalSize().
						long z = thisz.size();
						AtomicLong nextz = new AtomicLong(z);
						writer.println(nextz.toString());
						
						Iterator iterator = thisz.iterator();
						// when set, the next step checks for another row before reading it
						boolean thisC = flags != null;
						while (true)
						{
							if (thisC)
							{
								if (!iterator.hasNext())
									break;
								thisC = false;
								continue;
							}
							Candidate c = (Candidate)iterator.next();
							lineBuffer = formatRow(c);
							writer.println(lineBuffer);														
							long thisW = linesDone.getAndIncrement();											
							int p = (int) (1000.0F * thisW / size);
							if (p % 10 == 0 && p != 0)
								MainFrame3.this.progressBar.setValue((int) (100.0F * thisW / size));
							thisC = true;
						}
						writer.flush();
					}
					catch (IOException e)
					{
						Log.logger.error(Log.stackTrace(e));
					}
					// Release and the level counter run even when writing failed, so the visit
					// continues with the next node.
					thisz.release();
					levelsDone.incrementAndGet();
					return true;
				});			
			}
			
			// Once both modes finish, the bar is reset, the cursor restored, the bar set to 100,
			// and every control locked earlier is enabled again.
			this.progressBar.setValue(0);
			this.progressBar.repaint();
			frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
			this.progressBar.setValue(100);
			this.progressBar.revalidate();
			this.progressBar.repaint();
	        browseButton.setEnabled(true);
	        exitButton.setEnabled(true);
	        runButton.setEnabled(true);
	        runButton.setText(strings[8]);
			PanelUtil.setAllEnabled(optionsPanel, true);
			this.progressBar.setIndeterminate(false);
		}
	}

	/**
	 * One buffer shared by all rows; each formatRow call clears and refills it, so a row must be
	 * printed before the next call.
	 */
	private StringBuilder lineBuffer = new StringBuilder(100);

	/**
	 * Builds a row as negated Y, X and Z, each padded to width 5 by appendPadded, followed by the
	 * level and the red, green and blue values taken from the packed color, all separated by
	 * single spaces. For Y=3, X=7, Z=1, level 2 and color 10,20,30, the fields are -3, 7, 1, 2,
	 * 10, 20, 30.
	 */
	private StringBuilder formatRow(Candidate c)
	{
			final int level = c.getLevel();
			int packed = c.getColor();
			int red = ImageIo.channelValue(packed, Channel.RED);
			int green = ImageIo.channelValue(packed, Channel.GREEN);
			int blue = ImageIo.channelValue(packed, Channel.BLUE);
			lineBuffer.setLength(0);
			int EXPORT_WIDTH = 5;
			PathChecks.appendPadded(-c.getY(), EXPORT_WIDTH, lineBuffer, false);
			lineBuffer.append(space);
			PathChecks.appendPadded(c.getX(), EXPORT_WIDTH, lineBuffer, false);
			lineBuffer.append(space);
			PathChecks.appendPadded(c.getZ(), EXPORT_WIDTH, lineBuffer, false);
			lineBuffer.append(space);
			lineBuffer.append(level);
			lineBuffer.append(space);
			lineBuffer.append(red);
			lineBuffer.append(space);
			lineBuffer.append(green);
			lineBuffer.append(space);
			lineBuffer.append(blue);
			return lineBuffer;
	}

	/**
	 * Appends two header lines, joined by the table's newline string, then queues a ResultsTask on
	 * the event thread with an empty map. Nothing happens when no report is loaded.
	 */
	protected void showReport()
	{
		if (report != null)
		{
			HashMap statsMap = new HashMap<>();
			String nl = strings[4];

			outputArea.append(new StringBuilder(strings[109]).append(nl).toString());
			outputArea.append(new StringBuilder(strings[107]).append(nl).toString());
			Runnable events = new ResultsTask(this, statsMap, nl);
			EventQueue.invokeLater(events);
		}
	}

	/**
	 * Drop listener holding its frame: it fills the path field from the dropped files, then runs
	 * the same load as the browse button.
	 */
	private static class TopDropListener implements DropHandler.Listener {
		private final MainFrame3 owner;

		TopDropListener(MainFrame3 owner) {
			this.owner = owner;
		}

		public void filesDropped(File[] files) {
			owner.setPathFromFiles(files, owner.pathField);
			owner.tryLoad(owner.pathField, owner.fileStatusLabel);
		}
	}

	/**
	 * Adds nothing to its parent, so drops on the options panel load a file just as drops on the
	 * top panel do.
	 */
	private static class OptionsDropListener extends TopDropListener {
		OptionsDropListener(MainFrame3 owner) {
			super(owner);
		}
	}

	/**
	 * Reacts only to Enter being released and reloads from the field's current text; other keys
	 * are ignored.
	 */
	private static class PathKeyListener2 extends java.awt.event.KeyAdapter {
		private final MainFrame3 owner;

		PathKeyListener2(MainFrame3 owner) {
			this.owner = owner;
		}

		@Override
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
				owner.tryLoad(owner.pathField, owner.fileStatusLabel);
		}
	}
}
