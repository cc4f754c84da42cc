package unnamed;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class OK extends JFrame {
	
	private static final long serialVersionUID = 6799445635809230958L;
	private JPanel contentPanel;
	private JTextField pathField,outputField;
	private JButton runButton;
	private FileChooser inputChooser,outputChooser;
	

	//Run GUI
	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher3());
	}
	
	//Create the Application Window
	public OK() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);		
		setBounds(100, 100, 450, 233);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		int mode = ModeFlags.initMode();
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", texts[14], texts[28]));
		
		final JLabel lblSettings = new JLabel(texts[16]);
		contentPanel.add(lblSettings, texts[21]);
		
		pathField = new JTextField();
		contentPanel.add(pathField, texts[7]);
		pathField.setColumns(10);
		
		final JButton inputButton = new JButton(texts[10]);
		contentPanel.add(inputButton, texts[33]);
		
		final JLabel lblDestination = new JLabel(texts[30]);
		contentPanel.add(lblDestination, texts[17]);
		
		outputField = new JTextField();
		contentPanel.add(outputField,texts[27]);
		outputField.setColumns(10);
		
		final JButton outputButton = new JButton(texts[5]);
		contentPanel.add(outputButton, texts[23]);
		
		runButton = new JButton(texts[3]);
		runButton.setEnabled(false);
		contentPanel.add(runButton, texts[34]);
		
		final JButton settingsButton = new JButton(texts[15]);
		contentPanel.add(settingsButton, texts[29]);
		
	    //Configure File Chooser
		inputChooser = new FileChooser();
		inputChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		inputChooser.setDialogTitle(texts[9]);
		inputChooser.setFileFilter(new FileNameExtensionFilter(texts[31], new String[] { texts[18] }));
		
		//Configure File Chooser
		outputChooser = new FileChooser();
		outputChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		outputChooser.setDialogTitle(texts[2]);
		outputChooser.setFileFilter(new FileNameExtensionFilter(texts[22], new String[] { texts[36] }));
		outputChooser.setSelectedFile(new File(texts[32]+ TextTransformer.transform(texts[20]) + texts[26]));
		
		//Button Action Listeners
		inputButton.addActionListener(event -> chooseInputFile());
		outputButton.addActionListener(event -> chooseOutputFile());
		runButton.addActionListener(event -> ProcessLauncher.launch(new String[] {pathField.getText(), outputField.getText()}));
		settingsButton.addActionListener(event -> {
			Log.logger.info(texts[6]);
			setVisible(false);
			System.exit(2);
		});
		if (mode != 0) {
			Registry2.handle("");
		}
	}
	
	//Handles the Choose Input Dialog
	private void chooseInputFile() {
		int prev = ModeFlags.dialogMode();
		int result = inputChooser.showOpenDialog(this);
		requestFocus();
		switch (result) {
		case JFileChooser.APPROVE_OPTION:
			//Approve Command
			if (inputChooser.getSelectedFile() != null) {
				pathField.setText(inputChooser.getSelectedFile().getAbsolutePath());
				Log.logger.info(texts[1] + pathField.getText());
				outputField.setText(pathField.getText().substring(0, pathField.getText().lastIndexOf(File.separatorChar)) + texts[13] + TextTransformer.transform(texts[35]) + texts[12]);
				Log.logger.info(texts[4] + outputField.getText());
				//Activate Start Button
				if (!pathField.getText().equals("") && !outputField.getText().equals("")){
					runButton.setEnabled(true);
					if (prev == 0) {
						Log.logger.info(texts[11]);
						Log.logger.error(texts[25]);
					}
				}
			}
			return;
		case JFileChooser.CANCEL_OPTION:
			//Cancel Command
			Log.logger.info(texts[11]);
			//falls through
		case JFileChooser.ERROR_OPTION:
			//Error Command
			Log.logger.error(texts[25]);
		}
	}
		
	//Handles the Choose Output Dialog
	private void chooseOutputFile() {
		Log.logger.info(texts[0]);
		int result = outputChooser.showOpenDialog(this);
		int prev = ModeFlags.dialogMode();
		requestFocus();
		switch (result) {
		case JFileChooser.APPROVE_OPTION:
			//Approve Command
			if (outputChooser.getSelectedFile() != null) {
				outputField.setText(outputChooser.getSelectedFile().getAbsolutePath());
				if (!outputField.getText().endsWith(texts[12])){
					outputField.setText(outputField.getText() + texts[12]);
					Log.logger.info(texts[24] + outputField.getText());
				}
				//Activate Start Button
				if (!pathField.getText().equals("") && !outputField.getText().equals("")){
					runButton.setEnabled(true);
					Log.logger.info(texts[8]);
					if (prev == 0) {
						Log.logger.info(texts[19]);
						Log.logger.error(texts[37]);
					}
				}
			}
			return;
		case JFileChooser.CANCEL_OPTION:
			//Cancel Command
			Log.logger.info(texts[19]);
			//falls through
		case JFileChooser.ERROR_OPTION:
			//Error Command
			Log.logger.error(texts[37]);
		}
	}
	
	
	private static final String[] texts;

	//Decodes the string table
	static {
		String[] decryptedStrings = new String[38];
		int counter = 0;
		String str = "";
		int strLength = "".length();
		char charAt = '\u0012';
		int neg = -1;
		if (strLength == 0) {
			java.util.Arrays.fill(decryptedStrings, "");
			texts = decryptedStrings;
		} else
		outer: while (true) {
			int encryptKey2 = 52;
			neg++;
			String substring = str.substring(neg, neg + charAt);
			int phase = -1;
			while (true) {
				char[] charArray = substring.toCharArray();
				int length = charArray.length;
				int arrayIndx = 0;
				int encryptKey = length > 1 ? 1 : 0;
				while (true) {
					if (encryptKey != 0) {
						if (length <= arrayIndx) {
							String intern = new String(charArray).intern();
							switch (phase) {
							case 0:
								decryptedStrings[counter++] = intern;
								if ((neg += charAt) < strLength) {
									charAt = str.charAt(neg);
									break;
								}
								texts = decryptedStrings;
								break outer;
							default:
								decryptedStrings[counter++] = intern;
								if ((neg += charAt) < strLength) {
									charAt = str.charAt(neg);
									continue outer;
								}
								str = "";
								strLength = "".length();
								charAt = '\u0003';
								neg = -1;
								break;
							}
							encryptKey2 = 85;
							neg++;
							substring = str.substring(neg, neg + charAt);
							phase = 0;
							break;
						}
						encryptKey = 0;
						continue;
					}
					int target = arrayIndx;
					while (true) {
						charArray[target] = (char) (charArray[target]
								^ (encryptKey2 ^ (arrayIndx % 7 == 0 ? 28
										: arrayIndx % 7 == 1 ? 26 : arrayIndx % 7 == 2 ? 127 : arrayIndx % 7 == 3 ? 27
												: arrayIndx % 7 == 4 ? 15 : arrayIndx % 7 == 5 ? 27 : 69)));
						++arrayIndx;
						if (encryptKey2 != 0) {
							encryptKey = 1;
							break;
						}
						target = encryptKey2;
					}
				}
			}
		}
	}
}
