package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MainWindow2 extends JFrame {
	
	private static final long serialVersionUID = 1L;	
	
	private static MainWindow2 instance = null;
	private String defaultValue = STRINGS[97];
	private String noneValue = STRINGS[35];
	private String blankValue = "";
	
	private FileScanner loader = null;
	private PropertyMap fileSettings;
	
	private JPanel rootPanel;
	private JTextField pathField;
	JTextField outputPathField;
	
	private final ButtonGroup typeGroup = new ButtonGroup();
	
	private boolean pathValid = false;
	private char decimalSeparator = '.';
	private ProgressPanel progressPanel;
	private JLabel pathLabel;
	private File currentFile = null;
	private JRadioButton recursiveOption;
	private JRadioButton defaultOption;
	private JPanel buttonPanel;
	private JButton browseButton;
	private JButton runButton;
	private JPanel optionsPanel;
	private JPanel inputPanel;
	private static FileChooser fileChooser;
	private JLabel inputLabel;
	private JRadioButton commaOption;
	private JRadioButton semicolonOption;
	private JRadioButton tabOption;
	private JRadioButton customOption;
	private JTextField customSeparatorField;
	private JPanel modePanel;
	private JLabel statusLabel;
	private final ButtonGroup separatorGroup = new ButtonGroup();
	
	private JCheckBox customPathCheck;
	private JTextField customPathField;
	private JPanel leftPanel;
	private JSplitPane splitPane;
	private JPanel rightPanel;
	FileTableModel2 table;
	private JScrollPane tableScroll;
	private JButton cancelButton;
	
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		
		Properties aluminiumProps = new Properties();
	    aluminiumProps.put(STRINGS[48], "");
	    aluminiumProps.put(STRINGS[11], STRINGS[89]);
	    aluminiumProps.put(STRINGS[106], STRINGS[103]);
	    aluminiumProps.put(STRINGS[34], STRINGS[103]);
	    aluminiumProps.put(STRINGS[47], STRINGS[27]);
	    aluminiumProps.put(STRINGS[107], STRINGS[71]);
	    aluminiumProps.put(STRINGS[43], STRINGS[87]);
	    
	    
	    try {
	    	AluminiumLookAndFeel.setTheme(aluminiumProps);    	
	        UIManager.setLookAndFeel(STRINGS[36]);
	    } catch (Exception ex) {	
	    	Log.logger.debug(Log.stackTrace(ex));
	    }
		Log.info(STRINGS[37]);
		MainWindow2 mainApp = new MainWindow2();
		mainApp.setVisible(true);
	}	
	
	
	public MainWindow2 () {
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow2.class.getResource(STRINGS[50])));
		setTitle(STRINGS[101]);		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 1005, 757);
		rootPanel = new JPanel();
		rootPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(rootPanel);
		rootPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[69], 
			STRINGS[78]));
		
		String description = STRINGS[79];
		
		splitPane = new JSplitPane();
		rootPanel.add(splitPane, STRINGS[61]);
		
		leftPanel = new JPanel();
		splitPane.setLeftComponent(leftPanel);
		leftPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[62], 
			STRINGS[114]));
		
		JPanel pathPanel = new JPanel();
		leftPanel.add(pathPanel, STRINGS[96]);
		pathPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[73]), STRINGS[32], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		
		Border dropBorder = PanelUtil.createBorder(Color.BLUE, description);
		new DropHandler(pathPanel, dropBorder, true, files -> setPathFromFiles(files));
		pathPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[41], 
			STRINGS[23]));
		
		pathLabel = new JLabel(STRINGS[112]);
		pathPanel.add(pathLabel, STRINGS[117]);
		
		progressPanel = new ProgressPanel();
		pathPanel.add(progressPanel, STRINGS[16]);
		progressPanel.setVisible(false);
		
		pathField = new JTextField();
		pathField.setFont(new Font(STRINGS[4], Font.PLAIN, 10));
		pathPanel.add(pathField, STRINGS[86]);
		pathField.setColumns(10);
		pathField.addKeyListener(new PathKeyListener(this));		
		
		browseButton = new JButton(STRINGS[81]);
		browseButton.addActionListener(e -> {
			chooseDirectory();
		});
			
		int mode = MainWindow3.getMode();		
		
		pathPanel.add(browseButton, STRINGS[59]);
		
		customPathCheck = new JCheckBox(STRINGS[105]);
		customPathCheck.addActionListener(e -> {			
			customPathField.setEnabled(customPathCheck.isSelected());
			validatePath();
		});
		pathPanel.add(customPathCheck, STRINGS[85]);
		
		customPathField = new JTextField();
		customPathField.setEnabled(false);
		customPathField.setText(STRINGS[83]);
		pathPanel.add(customPathField, STRINGS[76]);
		customPathField.setColumns(10);
		
		optionsPanel = new JPanel();
		leftPanel.add(optionsPanel, STRINGS[74]);
		optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[77]), STRINGS[9], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		optionsPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[39], 
			STRINGS[95]));
		
		dropBorder = PanelUtil.createBorder(Color.BLUE, description);
		new DropHandler(optionsPanel, dropBorder, true, files -> setFileFromFiles(files));
		
		modePanel = new JPanel();
		modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(modePanel, STRINGS[100]);
		modePanel.setLayout(new MigLayout(STRINGS[80], STRINGS[18], STRINGS[26]));
		
		
		defaultOption = new JRadioButton(STRINGS[24]);
		modePanel.add(defaultOption, STRINGS[56]);
		defaultOption.addActionListener(s -> {
			
			refreshControls();		
		});
		
		typeGroup.add(defaultOption);
		defaultOption.setSelected(true);
		
		recursiveOption = new JRadioButton(STRINGS[110]);
		recursiveOption.setToolTipText("");
		recursiveOption.addActionListener(s -> {
			
			refreshControls();		
		});
		typeGroup.add(recursiveOption);
		optionsPanel.add(recursiveOption, STRINGS[118]);
		
		statusLabel = new JLabel(STRINGS[109]);
		optionsPanel.add(statusLabel, STRINGS[40]);
		
		inputPanel = new JPanel();
		optionsPanel.add(inputPanel, STRINGS[65]);
		inputPanel.setLayout(new MigLayout("", STRINGS[54], 
			STRINGS[68]));
		
		inputLabel = new JLabel(STRINGS[46]);
		inputPanel.add(inputLabel, STRINGS[66]);
		
		outputPathField = new JTextField();
		outputPathField.setFont(new Font(STRINGS[38], Font.PLAIN, 10));
		inputPanel.add(outputPathField, STRINGS[17]);
		outputPathField.setColumns(10);
		outputPathField.addKeyListener(new OutputKeyListener(this));		
		
		JButton outputButton = new JButton(STRINGS[28]);
		outputButton.addActionListener(event -> { chooseOutputFile(); });
		inputPanel.add(outputButton, STRINGS[58]);
		
		commaOption = new JRadioButton(STRINGS[111]);
		separatorGroup.add(commaOption);
		commaOption.setSelected(true);
		inputPanel.add(commaOption, STRINGS[92]);
		
		semicolonOption = new JRadioButton(STRINGS[12]);
		separatorGroup.add(semicolonOption);
		inputPanel.add(semicolonOption, STRINGS[92]);
		
		tabOption = new JRadioButton(STRINGS[13]);
		separatorGroup.add(tabOption);
		inputPanel.add(tabOption, STRINGS[92]);
		
		customOption = new JRadioButton(STRINGS[94]);
		separatorGroup.add(customOption);
		inputPanel.add(customOption, STRINGS[92]);
		
		customSeparatorField = new JTextField();
		customSeparatorField.setFont(new Font(STRINGS[38], Font.BOLD, 11));
		customSeparatorField.setHorizontalAlignment(SwingConstants.CENTER);
		inputPanel.add(customSeparatorField, STRINGS[92]);
		customSeparatorField.setColumns(10);
		
		PanelUtil.setPanelEnabled(optionsPanel, false);
		
		buttonPanel = new JPanel();
		leftPanel.add(buttonPanel, STRINGS[99]);
		buttonPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[82], 
			STRINGS[72]));
		
		runButton = new JButton(STRINGS[42]);
		buttonPanel.add(runButton, STRINGS[96]);
		runButton.addActionListener(e -> processRecords(recursiveOption.isSelected()));
		
		JButton quitButton = new JButton(STRINGS[44]);
		buttonPanel.add(quitButton, STRINGS[49]);
		
		quitButton.addActionListener(e -> System.exit(0));
		runButton.setEnabled(false);
		
		cancelButton = new JButton(STRINGS[45]);
		cancelButton.addActionListener(new RunListener(this));
		leftPanel.add(cancelButton, STRINGS[118]);
		
		rightPanel = new JPanel();
		splitPane.setRightComponent(rightPanel);
		rightPanel.setLayout(new MigLayout(String.valueOf(""), STRINGS[104], 
			STRINGS[53]));
		
		tableScroll = new JScrollPane();
		rightPanel.add(tableScroll, STRINGS[96]);
		
		table = new FileTableModel2();
		table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(this));		
		JScrollPane scrollPane = new JScrollPane(table.getTable());
		scrollPane.setViewportView(table.getTable());
		table.addColumn(Column.FILETYPE.getTitle());
		table.addColumn(Column.FILEPATH.getTitle());
		table.addColumn(Column.FILEEXT.getTitle());
		table.addColumn(Column.ID.getTitle());
		table.addColumn(Column.POSITION.getTitle());  
		table.addColumn(Column.STATE.getTitle());
		table.addColumn(Column.COMMENT.getTitle());
		
		tableScroll.setViewportView(table.getTable());
		
		customPathField.addKeyListener(new CustomPathKeyListener(this));
		
		Log.info(STRINGS[98]);
		fileChooser = new FileChooser();
		
		refreshControls();
		
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		decimalSeparator = symbols.getDecimalSeparator();		
		
		if (Registry2.lookup() == null) { MainWindow3.setMode(++mode); }
		
	}
	
	private void refreshControls() {
		
		PanelUtil.setPanelEnabled(inputPanel, recursiveOption.isSelected());
		
		statusLabel.setEnabled(recursiveOption.isSelected());
		runButton.setEnabled(pathValid);
		runButton.setText(STRINGS[10]);
	}
	
	
	private void setPathFromFiles(File[] files) {
		
		if (files.length > 0) {
			File dir = files[0];
			
			if (dir.exists()) {
				String pathName = dir.getAbsolutePath();	
				pathField.setText(pathName);	
				validatePath();
			}			
		}		
	}
	
	final boolean validatePath() {
		
		pathValid = false;
		pathLabel.setText(STRINGS[31]);
		pathLabel.setFont(new Font(STRINGS[38], Font.PLAIN, 11));
		pathLabel.setForeground(Color.BLACK);
		
		String pathName = pathField.getText();
		File dir = new File(pathName);
		
		if (dir.exists()) {
			
			Path oldDir = null;
			
			try { oldDir = Paths.get(pathName).toRealPath().getRoot(); }
			catch (IOException e) { Log.logger.debug(Log.stackTrace(e)); }
			
			if (oldDir != null) {
				
				System.out.println(oldDir);
		
				pathValid = true;
				
				if (loader != null){ loader = null; }
				String tempPathName = null;
				
				if (customPathField.isEnabled() && 
					!customPathField.getText().equals("")) {
					
					tempPathName = customPathField.getText();
				}
				
				loader = new FileScanner(dir, pathLabel, tempPathName, progressPanel);					
				loader.scan(dir);
				currentFile = dir;
			} 
		} 
		
		runButton.setEnabled(pathValid);
		runButton.setText(STRINGS[42]);		
		
		optionsPanel.setEnabled(pathValid);
		defaultOption.setEnabled(pathValid);
		recursiveOption.setEnabled(pathValid);
		refreshControls();
		
		
		return pathValid;
	}
	
	private String formatNumber(Double d) {
		
		Locale usLocale = Locale.ROOT;
		return String.format(usLocale, STRINGS[84] + 
			5 + "", d);
	}
	
	private void chooseDirectory() {
		
		if (pathValid) {
			
			File dir = new File(pathField.getText());
			
			if (dir.exists()) {
				
				fileChooser.setCurrentDirectory(dir);	
			}				
		}
		
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);		
		fileChooser.setDialogTitle(STRINGS[115]);
		
		int returnVal = fileChooser.showOpenDialog(MainWindow2.instance);
		
		File dir = null;
		
		switch (returnVal) {			
			case JFileChooser.APPROVE_OPTION: {
				
				if (fileChooser.getSelectedFile() != null) {
					
					if (fileChooser.getSelectedFile().exists()) {
						
						dir = fileChooser.getSelectedFile();
						
					} else {
						
						String pathName = fileChooser.getSelectedFile().getParent();
						dir = new File(pathName);
					}
					
					String pathName = dir.getAbsolutePath();
					pathField.setText(pathName);		
					
					validatePath();
				}
			}			
			default: { }			
		}
	}
	

	private void setFileFromFiles(File[] files) {
		
		if (files.length == 1) {
			File file = files[0];
			setOutputFile(file);
			
		}
	}

	
	private void setOutputFile(File file) {
		
		statusLabel.setText(STRINGS[7]);
		statusLabel.setForeground(Color.RED);
		statusLabel.setFont(new Font(STRINGS[38], Font.BOLD, 11));
		
		if (file.exists()) {
			
			String name = file.getAbsolutePath();
			outputPathField.setText(name);
			
			recursiveOption.setSelected(true);
			
			loadRecords(file);
			reportMismatches();				
			
			runButton.setEnabled(pathValid);
			runButton.setText(STRINGS[42]);		
		}
	}
	
	private void chooseOutputFile() {
		
		File dir = null;
		String pathName = "";
		
		if (!outputPathField.getText().equals("")) {
			
			dir = new File(outputPathField.getText());
			
			if (dir.getParent() != null && new File(dir.getParent()).exists()) {
				
				pathName = dir.getParent();
			}			
		} 
		
		if (pathName.equals("") && pathValid) {
			
			dir = new File(pathField.getText());
			
			if (dir.exists()) {
				
				pathName = dir.getAbsolutePath();	
			}				
		}
		
		if (!pathName.equals("")) {
			
			fileChooser.setCurrentDirectory(new File(pathName));
		}
		
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);		
		fileChooser.setDialogTitle(STRINGS[88]);
		
		int returnVal = fileChooser.showOpenDialog(instance);
		
		switch (returnVal) {			
			case JFileChooser.APPROVE_OPTION: {
				
				File selectedFile = null;
				
				if (fileChooser.getSelectedFile() != null) {
					
					if (fileChooser.getSelectedFile().exists()) {
						
						selectedFile = fileChooser.getSelectedFile();
						
					} else {
						
						selectedFile = fileChooser.getSelectedFile();
					}
					
					String name = selectedFile.getAbsolutePath();
					outputPathField.setText(name);
									
					loadRecords(selectedFile);
					reportMismatches();				
					
				}
			}			
			default: { }			
		}		
	}
	
	private void loadRecords(File file) {
		
		int i = MainWindow3.getModeFlag();
		
		String separator = "";
		
		// With a nonzero mode flag the first selected option decides the separator
		selection: {
			if (semicolonOption.isSelected()) {
				separator = "";
				if (i != 0) { break selection; }
			}
			
			if (commaOption.isSelected()) {
				separator = "";
				if (i != 0) { break selection; }
			}
			
			if (tabOption.isSelected()) {
				separator = "\t";
				if (i != 0) { break selection; }
			}
			
			if (customOption.isSelected()) { separator = customSeparatorField.getText(); }
		}
		
		if (separator.equals("")) {
			separator = ""; 
		}
		
		int length = 4;
		
		if (fileSettings != null) { fileSettings = null; }
		fileSettings = new PropertyMap();
		
		FileReader reader = null;
		
		try {  		
			reader = new FileReader(file);
			BufferedReader buffer = new BufferedReader(reader); 
			
			String lineText;
			
			while ((lineText = buffer.readLine()) != null) {
				
				String[] fields = lineText.split(separator);
				 
				if (fields.length == length) {
					
					String name = fields[0].trim().toUpperCase();
					String tag = fields[1].trim();					
					String caption = fields[2].trim();
					String description = fields[3].trim();
					
					PropertyMap tagSetting = new PropertyMap();					
					tagSetting.setValue(STRINGS[90], name);
					tagSetting.setValue(STRINGS[20], tag);
					tagSetting.setValue(STRINGS[15], caption);
					tagSetting.setValue(STRINGS[93], description);
					
					fileSettings.setValue(name, tagSetting);					
					
					if (i != 0) { continue; }
				}
				
				String message = STRINGS[108] + separator + STRINGS[70];					
				
				JOptionPane.showMessageDialog(instance, message, STRINGS[116], JOptionPane.ERROR_MESSAGE);
				
				if (i != 0) { break; }
			}
			
			buffer.close(); buffer = null;
			reader.close(); reader = null;
			
		} catch (Exception e) {
			
			Log.logger.error(STRINGS[67] + e); 
			Log.logger.error(Log.stackTrace(e));
		}		
	}
	
	private void reportMismatches() {
		
		int i = MainWindow3.getModeFlag();
		
		PanelUtil.setPanelEnabled(inputPanel, false);	
		
		String missingFiles = "";
		String missingProperties = "";
		
		PropertyMap scanned = loader.getFiles();
		PropertyMap fileSettings = this.fileSettings;		
		
		Set fileProperties = fileSettings.getEntries();
		Iterator propertiesIterator = fileProperties.iterator();
		
		// A zero mode flag takes the first entry before checking for more
		boolean skipCheck = (i == 0);
		
		while (skipCheck || propertiesIterator.hasNext()) {
			
			skipCheck = false;
			Map.Entry entry = (Map.Entry) propertiesIterator.next();
			String name = (String) entry.getKey();
			
			if (!scanned.hasKey(name)) {
				
				missingFiles += name + "\n";		
				
				Log.logger.error(STRINGS[30] + name + STRINGS[52]); 				
			}			
		}
		
		Set files = scanned.getEntries();
		Iterator filesIterator = files.iterator();
		
		skipCheck = (i == 0);
		
		while (skipCheck || filesIterator.hasNext()) {
			
			skipCheck = false;
			Map.Entry entry = (Map.Entry) filesIterator.next();
			String name = (String) entry.getKey();
			
			if (!fileSettings.hasKey(name)) {	

				missingProperties += name + "\n";	

				Log.logger.error(STRINGS[102] + name + STRINGS[33]); 				
			} 
		}
		
		if (!missingFiles.equals("") || !missingProperties.equals("")) {
			
			String message = "";
			
			if (!missingFiles.equals("")) {
				
				message += STRINGS[5] + missingFiles + STRINGS[1];				
			}
			
			if (!missingProperties.equals("")) {
				
				message += STRINGS[25] + missingProperties + STRINGS[1];				
			}			
			
			JOptionPane.showMessageDialog(instance, message, STRINGS[19], JOptionPane.WARNING_MESSAGE);
			statusLabel.setText(STRINGS[2] + files.size() + STRINGS[75] + fileProperties.size());
			statusLabel.setForeground(Color.RED);
			statusLabel.setFont(new Font(STRINGS[38], Font.BOLD, 12));	
			
			if (i != 0) {
				statusLabel.setEnabled(true);
				PanelUtil.setPanelEnabled(inputPanel, true);
			
				return;
			}			
		}		
		
		statusLabel.setText(STRINGS[8] + fileProperties.size() + STRINGS[91]);
		statusLabel.setForeground(Colors2.SUCCESS);
		statusLabel.setFont(new Font(STRINGS[38], Font.BOLD, 12));		
		statusLabel.setEnabled(true);
		PanelUtil.setPanelEnabled(inputPanel, true);		
	}
	
	
	private void processRecords(boolean nested) {
		
		PanelUtil.setPanelEnabled(inputPanel, false);	
		
		String missingFiles = "";
		String failedFiles = "";
		
		int i = MainWindow3.getModeFlag();
		 
		PropertyMap fileSettings = this.fileSettings;		
		PropertyMap scanned = loader.getFiles();
		
		String settingTag = "";
		String settingCaption = "";
		String settingDescription = "";		
		
		boolean valid = false;
		
		
		int count = 0;
		
		Set files = scanned.getEntries();
		Iterator filesIterator = files.iterator();
		
		// A zero mode flag takes the first entry before checking for more
		boolean skipCheck = (i == 0);
		
		while (skipCheck || filesIterator.hasNext()) {
			
			skipCheck = false;
			Map.Entry entry = (Map.Entry) filesIterator.next();		    		    
		    String name = (String) entry.getKey();
		    RegularFile fileLoader = (RegularFile) entry.getValue();
		    
		    valid = false;
		    
		    boolean propertyExists = (fileSettings != null && fileSettings.hasKey(name)) ? true : false;
    		
		    if (!nested || propertyExists) {
		    	
		    	if (nested) {
		    		
			    	PropertyMap tagSetting = (PropertyMap)fileSettings.getValue(name);		    	
			    	settingTag = tagSetting.getString(STRINGS[14], "");
			    	settingCaption = tagSetting.getString(STRINGS[0], "");
			    	settingDescription = tagSetting.getString(STRINGS[55], "");		    		
		    	}
			    
				PropertyMap resources = fileLoader.getProperties();			
				
				check: {
					if (resources.hasKey(settingTag)) {
						
						if ((settingCaption.equals(noneValue) || settingCaption.equals(blankValue))) {
							
							valid = true;
							if (i != 0) { break check; }			

						}  
						
						String tagValue = resources.getString(settingTag, ""); 
						
						if (tagValue.equals("") && (settingCaption.equals(defaultValue))) {
							
							valid = true;
							if (i != 0) { break check; }					
						}
						
						if (!tagValue.equals(settingCaption)) { break check; }
						
						valid = true;
						if (i != 0) { break check; }
					}				

					if ((settingCaption.equals(noneValue) || settingCaption.equals(blankValue))) { 
						
						valid = true; 	
					}
				}
			       
			    if (!valid) { continue; }
			    	
			    count++;
			    	
			    if (MetadataReader.setTag(fileLoader.getFile(), settingTag, settingDescription, false)) { continue; }
			    		
			    failedFiles += name + "\n"; 
			    		
			    if (i != 0) { continue; } 
		    }
		    	
		    missingFiles += name + "\n";
		    	
		    Log.logger.error(STRINGS[6] + name + STRINGS[21]); 
		}
		
		if (!failedFiles.equals("")) {
			
			String message = STRINGS[3] + failedFiles + STRINGS[29];			
			
			JOptionPane.showMessageDialog(instance, message, STRINGS[64], JOptionPane.WARNING_MESSAGE);		
		}
		
		String message = STRINGS[57] + count + STRINGS[60] + files.size() + STRINGS[22];
		
		runButton.setText(message);
		runButton.setEnabled(false);
		runButton.setFont(new Font(STRINGS[38], Font.BOLD, 12));
		
		PanelUtil.setPanelEnabled(inputPanel, true);		
	}
	
	final void populateTable() {
		
		PropertyMap scanned = loader.getFiles();
		Set files = scanned.getEntries();

		int mode = MainWindow3.getMode();
		
		ArrayList<String> fileRows = new ArrayList<String>();
		
		Iterator filesIterator = files.iterator();
		// A nonzero mode takes the first entry before checking for more
		boolean skipCheck = (mode != 0) ? true : false;
		int index = 0;
		
		while (skipCheck || filesIterator.hasNext()) {
			
			skipCheck = false;
			Map.Entry entry = (Map.Entry) filesIterator.next();
			
		    String name = (String) entry.getKey();
		    RegularFile fileLoader = (RegularFile) entry.getValue();
		    
		    boolean supported = true;
		    FileType fileType = FileType.UNDEFINED;
 							
			File file = fileLoader.getFile();
			ConfigLoader tableFile  = new ConfigLoader(table, file, fileType, name, 0, -1, "");

			table.addRow(tableFile);
			
		    index++;
		}
	}
	
	public void countSelected(JTable jTable) { 
		
		int count = jTable.getSelectedRows().length;
	}
	
	public void doNothing() { }
	
	
	
	public void copySelectedRows(boolean showHeader) {
		
		int i = MainWindow3.getModeFlag();
		
		int[] begin = table.getTable().getSelectedRows() ;
		
		int count = table.getTable().getSelectedRows().length;
		
		if (count > 0) {
			
			StringBuilder sb = new StringBuilder("");
			
			if (showHeader) {
				
				sb.append(STRINGS[51] + STRINGS[63]);
			}		
			
			for (int row : begin) {
				
				ConfigLoader data = table.getRow(row);
				
				String temp;
				if (showHeader) {
					
					temp = (data.getFileType() + "\t" + data.getFileName() + "\t" + data.getFilePath() + "\t" + data.getFileExt() + "\t" + data.getId() + "\t" + data.getPosition() + "\t" + data.getState() + "\t" + data.getComment());
					
				} else {
					
					temp = data.getFilePath();
				}
				
				sb.append(temp + STRINGS[113]);	
			}
			
			StringSelection selection = new StringSelection (sb.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
		}
	}	

    
	private static final String[] STRINGS;
	
	// Decodes the string table from two length-prefixed sections
	static {
		String[] decoded = new String[119];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\u0007';
		int offset = -1;
		int key = 48;
		boolean secondSection = false;
		
		java.util.Arrays.fill(decoded, "");
		if (dataLength > 0) while (true) {
			
			String part = data.substring(++offset, offset + partLength);
			char[] chars = part.toCharArray();
			int pos = 0;
			
			do {
				int mask;
				switch (pos % 7) {
					case 0: mask = 17; break;
					case 1: mask = 127; break;
					case 2: mask = 1; break;
					case 3: mask = 86; break;
					case 4: mask = 37; break;
					case 5: mask = 3; break;
					default: mask = 38; break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			if ((offset += partLength) < dataLength) {
				partLength = data.charAt(offset);
				continue;
			}
			
			if (secondSection) { break; }
			
			data = "";
			dataLength = "".length();
			partLength = '\u000e';
			offset = -1;
			key = 105;
			secondSection = true;
		}
		
		STRINGS = decoded;
	}

	private static class PathKeyListener extends java.awt.event.KeyAdapter {
		private final MainWindow2 owner;

		PathKeyListener(MainWindow2 owner) {
			this.owner = owner;
		}

		@Override
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && owner.validatePath())
				owner.populateTable();
		}
	}

	private static class CustomPathKeyListener extends PathKeyListener {
		CustomPathKeyListener(MainWindow2 owner) {
			super(owner);
		}
	}

	private static class OutputKeyListener extends java.awt.event.KeyAdapter {
		private final MainWindow2 owner;

		OutputKeyListener(MainWindow2 owner) {
			this.owner = owner;
		}

		@Override
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
				owner.setOutputFile(new File(owner.outputPathField.getText()));
		}
	}

	private static class RunListener implements java.awt.event.ActionListener {
		private final MainWindow2 owner;

		RunListener(MainWindow2 owner) {
			this.owner = owner;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			owner.doNothing();
		}
	}

	private static class SelectionListener implements javax.swing.event.ListSelectionListener {
		private final MainWindow2 owner;

		SelectionListener(MainWindow2 owner) {
			this.owner = owner;
		}

		@Override
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			owner.countSelected(owner.table.getTable());
		}
	}
}
