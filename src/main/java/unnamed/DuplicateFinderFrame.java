/*
 * Builds a Swing window where the user picks an input folder and an output file, then runs a job
 * over that folder. The job scans the folder, validates each collected file, writes a report and
 * opens a progress dialog on the output. main reads the optional paths from the command line,
 * applies the theme and shows the frame. The two text fields and the outputChosen flag are the
 * state that the choosers, the drop targets and the run handler share. The run button is enabled
 * only after a path has been set.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class DuplicateFinderFrame extends JFrame
{
	/**
	 * Path of the input folder
	 */
	JTextField inputField;
	/**
	 * Path of the output file
	 */
	JTextField outputField;
	/**
	 * Starts processing the input folder
	 */
	JButton runButton;

	// The input chooser accepts directories only; the output chooser accepts files only and has an
	// extension filter and a preselected file name.
	private FileChooser directoryChooser;
	private FileChooser fileChooser;
	// This becomes true once an output path is set with override true, so later paths derived from
	// the input folder no longer replace it.
	private boolean outputChosen = false;
	// This value is static and shared by all frames, and whether it is null decides which logging
	// branches the choosers take.
	private static String storedValue;

	// All titles, labels, log messages, layout constraints and theme keys are looked up in this
	// table by index.
	private static final String[] strings;

	static
	{
		// Decodes the string table from two encoded blocks, each with its own key
		String[] decoded = new String[60];
		int i = 0;
		String encoded = "";
		int j = encoded.length();
		int l = '\r';
		int mod = -1;
		int key = 64;
		boolean secondPart = false;
		setStoredValue(null);
		java.util.Arrays.fill(decoded, "");
		// The loop runs only when the first block is non-empty. Each pass reads l characters
		// starting one past mod, so mod begins at -1; the character after a chunk holds the length
		// of the next chunk and is skipped by the next ++mod.
		if (j > 0) while (true) {
			char[] chunk = encoded.substring(++mod, mod + l).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask depends on index % 7, so the seven masks repeat along a chunk; index 8,
				// for example, uses the mask of case 1. Each character is XORed with key ^ mask.
				switch (index % 7) {
					case 0: {
						mask = 24;
						break;
					} case 1: {
						mask = 17;
						break;
					} case 2: {
						mask = 117;
						break;
					} case 3: {
						mask = 33;
						break;
					} case 4: {
						mask = 77;
						break;
					} case 5: {
						mask = 5;
						break;
					} default: {
						mask = 47;
						break;
					}
				}
				chunk[index] = (char) (chunk[index] ^ (key ^ mask));
				index++;
			} while (index < chunk.length);
			// Decoded strings fill the table in order, and any slot that is never reached keeps
			// the empty string from the fill.
			String decodedString = new String(chunk).intern();
			decoded[i++] = decodedString;
			if ((mod = mod + l) < j) {
				l = encoded.charAt(mod);
			} else if (!secondPart) {
				encoded = "";
				j = encoded.length();
				l = '\u001e';
				mod = -1;
				key = 94;
				secondPart = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}

	public static void setStoredValue(final String stored) {
		storedValue = stored;
	}

	public static String getStoredValue() {
		return storedValue;
	}

	/**
	 * Start of application
	 */
	public static void main(String[] args)
	{
		getStoredValue();
		try
		{
			String inputFolderPath = "";
			String outputFolderPath = "";
			// The first argument is the input folder and the optional second is the output path; a
			// missing argument stays empty, which the constructor treats as not given.
			if (args.length > 0)
			{
				inputFolderPath=args[0];
				if(args.length>1)
					outputFolderPath=args[1];
			}
		 	// The look and feel is set before the frame is built, so the new components use it.
		 	initLookAndFeel();
			DuplicateFinderFrame frame = new DuplicateFinderFrame(inputFolderPath, outputFolderPath);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		}
		catch(Exception e)
		{
			Log.logger.error(strings[52]);
			e.printStackTrace();
		}
		if(Registry2.getSession() == null)
			setStoredValue("");
	}

	/**
	 * Initializes visual style of GUI
	 */
	private static void initLookAndFeel()
	{
		// The theme properties must be passed to setTheme before UIManager.setLookAndFeel installs
		// the class named in the table. If that fails, the error is logged at debug level and the
		// current look and feel stays.
		Properties lookAndFeelProperties = new Properties();
		 lookAndFeelProperties.put(strings[5], "");
		lookAndFeelProperties.put(strings[15], strings[21]);
		lookAndFeelProperties.put(strings[24], strings[16]);
		 lookAndFeelProperties.put(strings[6], strings[16]);
		lookAndFeelProperties.put(strings[8], strings[33]);
		 lookAndFeelProperties.put(strings[26], strings[2]);
		lookAndFeelProperties.put(strings[57], strings[40]);
		try
		{
			AluminiumLookAndFeel.setTheme(lookAndFeelProperties);
			UIManager.setLookAndFeel(strings[31]);
		} catch (Exception ex)
		{
			Log.logger.debug(Log.getStackTrace(ex));
		}
	}

	/**
	 * Create the frame.
	 */
	public DuplicateFinderFrame(String inputFolderPath, String outputFolderPath)
	{
		setTitle(strings[43]);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		String o = getStoredValue();
		setBounds(100, 100, 724, 184);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		inputField = new JTextField();
		inputField.setColumns(10);

		JButton chooseInputButton = new JButton(strings[14]);

		JLabel inputLabel = new JLabel(strings[41]);

		JLabel outputLabel = new JLabel(strings[20]);

		outputField = new JTextField();
		outputField.setColumns(10);
		String o2=o;
		JButton chooseOutputButton = new JButton(strings[32]);

		runButton = new JButton(strings[9]);
		runButton.setEnabled(false);

		JButton exitButton = new JButton(strings[36]);

		directoryChooser = new FileChooser();
		
		directoryChooser.setFileSelectionMode(FileChooser.DIRECTORIES_ONLY);
		directoryChooser.setDialogTitle(strings[59]);

		fileChooser = new FileChooser();
		
		fileChooser.setFileSelectionMode(FileChooser.FILES_ONLY);
		fileChooser.setDialogTitle(strings[7]);
		fileChooser.setFileFilter(new FileNameExtensionFilter(strings[1], strings[3]));
		fileChooser.setSelectedFile(new File(strings[29]));
		contentPane.setLayout(new MigLayout("", strings[55], strings[58]));
		contentPane.add(inputLabel, strings[53]);
		contentPane.add(outputLabel, strings[48]);
		contentPane.add(inputField, strings[35]);
		contentPane.add(outputField, strings[38]);
		contentPane.add(chooseInputButton, strings[46]);
		contentPane.add(chooseOutputButton, strings[22]);
		contentPane.add(runButton, strings[11]);
		contentPane.add(exitButton, strings[56]);

		chooseInputButton.addActionListener(e -> chooseInput());

		chooseOutputButton.addActionListener(e -> chooseOutput());

		// The work runs on a new thread so the event thread stays free. Processing happens only if
		// the input path exists, but the progress dialog opens either way. The finally block
		// re-enables the button on the event thread even if processing throws.
		runButton.addActionListener(e -> {
			runButton.setEnabled(false);
			new Thread(() -> {
				try {
					Log.logger.info(strings[12]);
					if (new File(inputField.getText()).exists()) processFiles(new File(inputField.getText()), new File(outputField.getText()));
					Log.logger.info(strings[0]);
					SwingUtilities.invokeLater(() -> {
						ProgressDialog progressDialog = new ProgressDialog(new File(outputField.getText()), this);
						progressDialog.setLocationRelativeTo(this);
						progressDialog.setVisible(true);
					});
				} finally {
					SwingUtilities.invokeLater(() -> runButton.setEnabled(true));
				}
			}).start();
		});

		exitButton.addActionListener(e -> {
			Log.logger.info(strings[44]);
			setVisible(false);
			// The program exits with status 2.
			System.exit(2);
		});
		
		// The input path is applied first and derives an output path without override. An explicit
		// output argument then replaces it and marks it as chosen.
		if (!inputFolderPath.equals("")) setInputPath(inputFolderPath);
		if (!outputFolderPath.equals("")) setOutputPath(outputFolderPath, true);
		inputField.setDropTarget(new InputDropTarget(this));
		outputField.setDragEnabled(true);
		outputField.setDropTarget(new OutputDropTarget(this));
		outputField.setDragEnabled(true);
		if(o2 != null)
			Registry2.handle("");
	}

	/**
	 * Scans the input folder, validates each collected file and writes the results
	 *
	 * @param inputRoot  root of the input folder
	 * @param outputFile target file
	 */
	private void processFiles(File inputRoot, File outputFile)
	{
		// Each collected file maps to its validate() result, and ReportWriter receives the whole
		// map.
		HashMap dups = new HashMap<>();
		long startTime = System.currentTimeMillis();
		ArrayList<File> files = FileCollector2.collectFiles(inputRoot); //Scanning of input folder
		Log.logger.info(strings[13] + files.size() + strings[50]);
		long scanTime = System.currentTimeMillis();
		for (File file : files)
		{
			ImageFolderValidator testClass = new ImageFolderValidator(file);
			dups.put(file, testClass.validate());
		}
		long findTime = System.currentTimeMillis();
		new ReportWriter(outputFile).write(dups); //Saving results
		long writeTime = System.currentTimeMillis();
		// The message logs the total, scan, validation and write times in milliseconds, the file
		// count and the average per file. When the list is empty the division is skipped; when the
		// average rounds down to 0 (for example 40 ms over 100 files), strings[25] is logged
		// instead.
		Log.logger.info(strings[34] + (writeTime - startTime) +
				strings[27] + (scanTime - startTime) +
				strings[17] + (findTime - scanTime) +
				strings[4] + (writeTime - findTime) +
				strings[49] + files.size() +
				strings[10] + (files.isEmpty() || (writeTime - startTime) / files.size() == 0 ? strings[25] : (writeTime - startTime) / files.size()) +
				strings[18]);
	}

	/**
	 * Selects the input folder and writes its path to inputField
	 **/
	private void chooseInput()
	{
		String o = getStoredValue();
		// On approve with a selection, the input path is set and run is enabled when both fields
		// are filled. Then, if the stored value is non-null, a message is logged and control
		// reaches the error log below. Cancel and error also reach that log, and any other result
		// returns quietly.
		int returnVal = directoryChooser.showOpenDialog(this);
		String o2=o;
		this.requestFocus();
		switch (returnVal)
		{
			case FileChooser.ERROR_OPTION:
				break;
			case FileChooser.APPROVE_OPTION:
				if (directoryChooser.getSelectedFile() == null) return;
				setInputPath(directoryChooser.getSelectedFile().getAbsolutePath());
				if (inputField.getText().equals("") || outputField.getText().equals("")) return;
				runButton.setEnabled(true);
				if(o2 != null)
					Log.logger.info(strings[30]);
				else
					return;
				break;
			case FileChooser.CANCEL_OPTION:
				Log.logger.info(strings[30]);
				break;
			default:
				return;
		}
		Log.logger.error(strings[23]);
	}

	/**
	 * Selects the output file and writes its path to outputField
	 **/
	private void chooseOutput()
	{
		String o=getStoredValue();
		Log.logger.info(strings[42]);
		// The handling matches chooseInput, but the path is set with override true so it counts as
		// chosen.
		int returnVal = fileChooser.showOpenDialog(this);
		this.requestFocus();
		switch (returnVal)
		{
			case FileChooser.ERROR_OPTION:
				break;
			case FileChooser.APPROVE_OPTION:
				if (fileChooser.getSelectedFile() == null) return;
				setOutputPath(fileChooser.getSelectedFile().getAbsolutePath(), true);
				if (inputField.getText().equals("") || outputField.getText().equals("")) return;
				runButton.setEnabled(true);
				Log.logger.info(strings[39]);
				if(o != null)
					Log.logger.info(strings[45]);
				else
					return;
				break;
			case FileChooser.CANCEL_OPTION:
				Log.logger.info(strings[45]);
				break;
			default:
				return;
		}
		Log.logger.error(strings[37]);
	}

	private void setInputPath(String path)
	{
		if (!path.endsWith("")) path += "";
		File file = new File(path);
		// Only an existing path is accepted. It fills the input field, derives an output path from
		// it without override (so a chosen output is kept) and enables run.
		if (file.exists())
		{
			inputField.setText(path);
			Log.logger.info(strings[19] + inputField.getText());
			setOutputPath(inputField.getText(), false);
			runButton.setEnabled(true);
		}
	}

	private void setOutputPath(String path, boolean override)
	{
		if (!outputChosen || override)
		{
			// A path that already ends with strings[51] is kept as is; otherwise a suffix from the
			// table is appended.
			if (path.endsWith(strings[51]));
			else
				if (path.endsWith(""))
					path += strings[28];
				else
					path += strings[54];
			outputField.setText(path);
			Log.logger.info(strings[47] + outputField.getText());
			// Once override has been true this flag stays true, and calls with override false
			// leave it unchanged.
			outputChosen = override ? override : outputChosen;
		}
	}

}
