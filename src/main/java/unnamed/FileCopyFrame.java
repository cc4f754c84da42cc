/*
 * Shows a fixed-size window where the user picks a source directory and a target file, then starts
 * a copy run. A source path given as the first program argument prefills the source field, fills
 * the target with the path's parent plus a suffix, and enables Start at once. Otherwise Start
 * becomes enabled only after a chooser sets a field while both fields are non-empty. Pressing
 * Start scans the source, loads and writes caches to a config file built from the target path, and
 * then shows a progress dialog. Abort ends the JVM.
 */
package unnamed;

import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileCopyFrame extends JFrame {

	/**
	 * <p>Startup launching method</p>
	 * @param args : the command line arguments from the JVM
	 */
	public static void main(final String[] args) {
		
		// Any exception thrown while building or showing the frame, including one from the
		// start-path handling in the constructor, is printed and main returns.
		try {
			
			// An empty string means no start path, which the constructor treats as "leave the
			// source field blank".
			String startPath = new String();
			if (args.length > 0)
				startPath = args[0];
			final FileCopyFrame frame = new FileCopyFrame(startPath);
			frame.setVisible(true);
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	} //main(String[])

	private JTextField sourceField;
	private JTextField targetField;
	private JButton startButton;
	/**
	 * One chooser accepts only directories (source) and the other only files (target).
	 */
	private FileChooser directoryChooser;
	private FileChooser fileChooser;
	private static final String[] STRINGS;

	// Decodes the packed string table: each entry is XOR-masked with a key and a seven-step pattern
	static {
		
		final String[] decoded = new String[18];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char entryLength = '\u001a';
		int position = -1;
		int key = 116;
		boolean lastPart = false;
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			
			position++;
			final char[] chars = packed.substring(position, position + entryLength).toCharArray();
			int index = 0;
			do {
				
				final int mask;
				switch (index % 7) {
				case 0: mask = 79; break;
				case 1: mask = 18; break;
				case 2: mask = 34; break;
				case 3: mask = 19; break;
				case 4: mask = 95; break;
				case 5: mask = 121; break;
				default: mask = 45; break;
				} //switch
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			
			if ((position += entryLength) < packedLength) {
				
				entryLength = packed.charAt(position);
				continue;
			} //if
			if (lastPart)
				break;
			
			packed = "";
			packedLength = "".length();
			entryLength = '\u0018';
			position = -1;
			key = 83;
			lastPart = true;
		} //while
		STRINGS = decoded;
	}

	/**
	 * <p>Creates the window</p>
	 * @param startPath : The path that was passed while launching the JVM
	 **/
	public FileCopyFrame(final String startPath) {
		
		setResizable(false);
		setTitle(STRINGS[1]);
		// Closing the window exits the JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 190);
		
		final JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		
		// The lookup is read before the widgets are built but is used only at the end, where a
		// non-null result triggers Registry2.handle.
		final String[] test = DefaultConfig.getLookup();
		sourceField = new JTextField();
		sourceField.setColumns(10);
		
		final JButton btnNewSrcDir = new JButton(STRINGS[7]);
		
		final JLabel createDirLabel = new JLabel(STRINGS[3]);
		
		final JLabel createTargetLabel = new JLabel(STRINGS[8]);
		
		targetField = new JTextField();
		targetField.setColumns(10);
		// File.getAbsolutePath resolves a relative name against the working directory, so the
		// default target depends on where the JVM was started.
		targetField.setText(new File(STRINGS[16]).getAbsolutePath());
		
		final JButton btnNewTrgFile = new JButton(STRINGS[6]);
		
		startButton = new JButton(STRINGS[2]);
		// Stays disabled until a start path is given or a chooser leaves both fields non-empty.
		startButton.setEnabled(false);
		
		final JButton btnAbort = new JButton(STRINGS[12]);
		
		directoryChooser = new FileChooser();
		directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		directoryChooser.setDialogTitle(STRINGS[15]);
		
		fileChooser = new FileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogTitle(STRINGS[5]);
		fileChooser.setFileFilter(new FileNameExtensionFilter(STRINGS[9], STRINGS[14]));
		fileChooser.setSelectedFile(new File(STRINGS[0]));
		
		// In the horizontal layout the fields start at 325 px and stretch, with the chooser
		// buttons in a column to their right; Start and Abort share one row, each starting at 206
		// px and able to grow.
		final GroupLayout gl_contentPane = new GroupLayout(contentPane);
		gl_contentPane.setHorizontalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_contentPane.createSequentialGroup()
							.addGap(2)
							.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
								.addGroup(Alignment.TRAILING, gl_contentPane.createSequentialGroup()
									.addGroup(gl_contentPane.createParallelGroup(Alignment.TRAILING)
										.addComponent(sourceField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
										.addComponent(targetField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE))
									.addGap(18)
									.addGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
										.addComponent(btnNewTrgFile)
										.addComponent(btnNewSrcDir)))
								.addGroup(gl_contentPane.createSequentialGroup()
									.addComponent(startButton, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(btnAbort, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))))
						.addGroup(gl_contentPane.createSequentialGroup()
							.addContainerGap()
							.addComponent(createDirLabel))
						.addGroup(gl_contentPane.createSequentialGroup()
							.addContainerGap()
							.addComponent(createTargetLabel)))
					.addContainerGap())
		);
		// In the vertical layout the rows run: source label, source row, target label, target row,
		// a 7 px gap, the Start/Abort row, and a bottom gap of at least 32 px.
		gl_contentPane.setVerticalGroup(
			gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
					.addComponent(createDirLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(sourceField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnNewSrcDir))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(createTargetLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(targetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnNewTrgFile))
					.addGap(7)
					.addGroup(gl_contentPane.createParallelGroup(Alignment.BASELINE)
						.addComponent(btnAbort)
						.addComponent(startButton))
					.addContainerGap(32, Short.MAX_VALUE))
		);
		contentPane.setLayout(gl_contentPane);
		
		btnNewSrcDir.addActionListener(arg0 -> chooseSource());
		
		btnNewTrgFile.addActionListener(arg0 -> chooseTarget());
		
		// These steps run in order on the event dispatch thread, so the window does not respond
		// until scan, load and write return; the progress dialog gets the target as a File.
		startButton.addActionListener(arg0 -> {
			DirectoryScanner.scan(sourceField.getText());
			CacheLoader.loadAll();
			CacheWriter.write(DefaultConfig.createConfigFile(targetField.getText()));
			final ProgressDialog cpdlg = new ProgressDialog(new File(targetField.getText()), FileCopyFrame.this);
			cpdlg.setVisible(true);
		});
		
		btnAbort.addActionListener(arg0 -> {
			this.setVisible(false);
			// Exits with status 2.
			System.exit(2);
		});
		
		if (!startPath.equals("")) {
			
			sourceField.setText(startPath);
			
			Log.logger.info(STRINGS[13] + sourceField.getText());
			
			// Keeps everything before the last separator; for example "/data/in/x" gives
			// "/data/in". A path with no separator makes lastIndexOf return -1, so substring
			// throws, and main catches and prints the exception.
			String commonPart = sourceField.getText().substring(0, sourceField.getText().lastIndexOf(File.separatorChar));
			commonPart += STRINGS[10];
			
			targetField.setText(commonPart);
			
			Log.logger.info(STRINGS[17] + targetField.getText());
			
			startButton.setEnabled(true);
		}
		
		if (test != null) {
			
			Registry2.handle("");
		} //if
	} //FileCopyFrame(String)

	private void chooseSource() {
		
		// showOpenDialog blocks until the dialog closes; focus is then requested back for this
		// window.
		final int returnVal = directoryChooser.showOpenDialog(FileCopyFrame.this);
		
		this.requestFocus();
		switch (returnVal) {
		
		case JFileChooser.APPROVE_OPTION: {
		
			if (directoryChooser.getSelectedFile() != null) {
				
				sourceField.setText(directoryChooser.getSelectedFile().getAbsolutePath());
				
				// Start is only ever enabled here, never disabled, even if a field is cleared
				// later.
				if (!sourceField.getText().equals("") && !targetField.getText().equals(""))
					startButton.setEnabled(true);
			} //if
			
			break;
		}
		// Cancel and error results fall through to default and leave both fields unchanged.
		case JFileChooser.CANCEL_OPTION:
		default: {
			
			break;
		}
		} //switch

	} //chooseSource()

	private void chooseTarget() {
		final int returnVal = fileChooser.showOpenDialog(FileCopyFrame.this);
		this.requestFocus();
		switch (returnVal) {
		
		case JFileChooser.APPROVE_OPTION: {
		
			if (fileChooser.getSelectedFile() != null) {
				
				targetField.setText(fileChooser.getSelectedFile().getAbsolutePath());
				// If the chosen path does not end with STRINGS[4], STRINGS[11] is appended before
				// the Start check.
				if (!targetField.getText().endsWith(STRINGS[4]))
					targetField.setText(targetField.getText() + STRINGS[11]);
				
				if (!sourceField.getText().equals("") && !targetField.getText().equals(""))
					startButton.setEnabled(true);
			} //if
			
			break;
		}
		case JFileChooser.CANCEL_OPTION:
		default: {
			
			break;
		}
		} //switch
	} //chooseTarget()
}
