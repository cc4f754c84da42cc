/*
 * A modal dialog in which the user picks a KeyMode from a combo box and then sees either a
 * key-entry panel or a server panel for that mode. The constructor builds the window frame first,
 * then the content, then calls updateVisibility. That order matters because updateVisibility reads
 * the panels, modeBox and okButton created by initContent. Choosing a mode stores it and calls
 * updateVisibility again. OK and cancel set result and hide the dialog, and the caller then reads
 * getResult and getEnteredKey. Every layout constraint, font name and message key comes from
 * STRINGS, which the static initializer fills.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ServerKeyDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned at the end of the static block, after STRINGS has been filled.
	 */
	private static final String RESERVED_TEXT;

	private JPanel queryPanel;
	private HeaderPanel headerPanel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel enterKeyPanel;
	private JPanel serverPanel;
	private JComboBox<KeyMode> modeBox;
	JTextField keyField;
	JButton okButton;
	
	/**
	 * Stays null until updateVisibility or the combo box listener copies the selected item into
	 * it.
	 */
	private KeyMode mode = null;
	/**
	 * Stays CANCEL_OPTION unless confirm runs.
	 */
	private int result = JOptionPane.CANCEL_OPTION;
	/**
	 * Only confirm writes this, and only in ENTER_KEY mode. In any other mode it keeps its initial
	 * value.
	 */
	private String enteredKey = "";

	/**
	 * Registered on the root pane in setUpWindow so that Escape cancels the dialog.
	 */
	ActionListener escapeAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			cancel();
		}
	};
	private JTextField serverField;
	private JTextField portField;
	private static final String[] STRINGS;

	// Decodes the string table used by this dialog
	static {
		// Has 59 slots, all pre-filled by Arrays.fill, so an index the loop never reaches holds a
		// non-null string.
		String[] decoded = new String[59];
		int count = 0;
		String blob = "";
		int blobLength = "".length();
		char chunkLength = '\r';
		int key = 18;
		boolean lastBlob = false;
		int position = -1;
		java.util.Arrays.fill(decoded, "");
		// The loop runs only when the current blob is non-empty. Each record is a length character
		// followed by that many characters; the first record's length is the initial chunkLength.
		// For example, with length 13 the first record covers 0..12, position moves to 13, the
		// character there gives the next length, and the next record starts at 14.
		if (blobLength > 0) while (true) {
			position++;
			char[] chars = blob.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 27;
					break;
				case 1:
					mask = 9;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 34;
					break;
				case 4:
					mask = 87;
					break;
				case 5:
					mask = 67;
					break;
				default:
					mask = 27;
					break;
				}
				// Each character is XORed with key^mask, and mask cycles on index%7. Index 6 uses
				// the default, 27, the same as index 0. With key 18 at index 0 this is 18^27 = 9.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < blobLength) {
				chunkLength = blob.charAt(position);
				continue;
			}
			// When the first blob is used up, the loop switches once to the second blob with key
			// 51 and record length 24. Using up the second blob ends the loop.
			if (lastBlob) {
				break;
			}
			blob = "";
			blobLength = "".length();
			chunkLength = '\u0018';
			position = -1;
			key = 51;
			lastBlob = true;
		}
		STRINGS = decoded;
		RESERVED_TEXT = STRINGS[52];
	}
	
	public int getResult() {
		return result;
	}

	public String getEnteredKey() {
		return enteredKey;
	}

	public ServerKeyDialog(Window window) {
		super(window, ModalityType.APPLICATION_MODAL);
		setUpWindow(window);
		initContent();
		updateVisibility();
	}
	private void setUpWindow(Window window) {
		setResizable(false);
		
		JRootPane rootPane = getRootPane();
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
		rootPane.registerKeyboardAction(escapeAction, escapeKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		BufferedImage icon = IconLoader.loadImage(STRINGS[15]);
		// If the image is not found, the window keeps its default icon.
		if (icon != null) {
			setIconImage(icon);
		}
		addWindowListener(new WindowCloser(this));
		setTitle(Messages.getMessage(STRINGS[30]));
		setSize(509, 339);
		getContentPane().setLayout(new MigLayout("", STRINGS[0], STRINGS[4]));
		headerPanel = new HeaderPanel();
		getContentPane().add(headerPanel, STRINGS[32]);
		
		setLocationRelativeTo(window);
		// pack sizes the window to its preferred layout size. updateVisibility packs again after
		// each panel change.
		pack();
	}
	private void initContent() {
		mainPanel = new JPanel();
		mainPanel.setBorder(new EtchedBorder(
				EtchedBorder.LOWERED, null, null));
		getContentPane().add(mainPanel, STRINGS[51]);
		mainPanel.setLayout(new MigLayout("", STRINGS[6], STRINGS[11]));
		initModePanel();
		initButtons();
		getContentPane().add(buttonPanel, STRINGS[5]);
		
		// Makes Enter trigger okButton, but only while okButton is enabled.
		getRootPane().setDefaultButton(okButton);
	}
	private void initModePanel() {
		queryPanel = new JPanel();
		mainPanel.add(queryPanel, STRINGS[38]);
		queryPanel.setLayout(new MigLayout(STRINGS[13], STRINGS[24], STRINGS[34]));
		
		JLabel lblQueryMode = new JLabel(Messages.getMessage(STRINGS[17]));
		queryPanel.add(lblQueryMode, STRINGS[20]);
		
		modeBox = new JComboBox<KeyMode>();
		modeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mode = (KeyMode) modeBox.getSelectedItem();
				updateVisibility();
			}
		});
		// Lists every KeyMode constant in declaration order. The array model selects the first
		// one, and updateVisibility reads that selection on its first call.
		modeBox.setModel(new DefaultComboBoxModel<>(KeyMode.values()));
		queryPanel.add(modeBox, STRINGS[29]);
		
		initEnterKeyPanel();
		mainPanel.add(enterKeyPanel, STRINGS[48]);
		
		initServerPanel();
		mainPanel.add(serverPanel, STRINGS[14]);
	}

	private void initEnterKeyPanel() {
		enterKeyPanel = new JPanel();
		enterKeyPanel.setLayout(new MigLayout("", STRINGS[3], STRINGS[58]));
		
		JLabel lblKey = new JLabel(Messages.getMessage(STRINGS[55]));
		enterKeyPanel.add(lblKey, STRINGS[27]);
		
		keyField = new JTextField();
		keyField.addFocusListener(new PlaceholderFocusListener(this));
		keyField.getDocument().addDocumentListener(new DocumentWatcher(this));
		keyField.setHorizontalAlignment(SwingConstants.CENTER);
		keyField.setText(STRINGS[44]);
		keyField.setFont(new Font(STRINGS[18], Font.PLAIN, 11));
		enterKeyPanel.add(keyField, STRINGS[21]);
		keyField.setColumns(10);
	}
	private void initServerPanel() {
		serverPanel = new JPanel();
		serverPanel.setLayout(new MigLayout("", STRINGS[19], STRINGS[50]));
		
		JLabel lblServer = new JLabel(Messages.getMessage(STRINGS[54]));
		serverPanel.add(lblServer, STRINGS[42]);
		
		serverField = new JTextField();
		serverPanel.add(serverField, STRINGS[45]);
		serverField.setColumns(10);
		
		JLabel lblPort = new JLabel(STRINGS[47]);
		serverPanel.add(lblPort, STRINGS[57]);
		
		portField = new JTextField();
		portField.setHorizontalAlignment(SwingConstants.CENTER);
		portField.setText(STRINGS[28]);
		portField.setColumns(10);
		serverPanel.add(portField, STRINGS[26]);
		
		JLabel lblGroup = new JLabel(Messages.getMessage(STRINGS[9]));
		serverPanel.add(lblGroup, STRINGS[39]);
		
		JLabel lblCollection = new JLabel(Messages.getMessage(STRINGS[25]));
		serverPanel.add(lblCollection, STRINGS[33]);
		
		JComboBox<Object> comboBox = new JComboBox<>();
		serverPanel.add(comboBox, STRINGS[36]);
		
		JLabel lblSession = new JLabel(Messages.getMessage(STRINGS[16]));
		serverPanel.add(lblSession, STRINGS[46]);
		
		JComboBox<Object> secondComboBox = new JComboBox<>();
		serverPanel.add(secondComboBox, STRINGS[2]);
	}
	private void initButtons() {
		buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new MigLayout(STRINGS[1], STRINGS[49], STRINGS[43]));
		
		JPanel panel = new JPanel();
		buttonPanel.add(panel, STRINGS[37]);
		panel.setLayout(new MigLayout(STRINGS[1], STRINGS[35], STRINGS[41]));
		
		// Both buttons load their 16-pixel icons from this same file, using different entry names.
		String iconFileName = STRINGS[53];
		JButton cancelButton = new JButton(Messages.getMessage(STRINGS[22]));
		cancelButton.setActionCommand(STRINGS[12]);
		cancelButton.setIcon(IconLoader.loadIcon(iconFileName, STRINGS[40], 16));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				cancel();
			}
		});
		panel.add(cancelButton, STRINGS[7]);
		
		okButton = new JButton(Messages.getMessage(STRINGS[56]));
		okButton.setFont(new Font(STRINGS[8], Font.BOLD, 11));
		okButton.setActionCommand(STRINGS[31]);
		okButton.setIcon(IconLoader.loadIcon(iconFileName, STRINGS[23], 16));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});
		panel.add(okButton, STRINGS[10]);
	}
	
	/**
	 * Every call hides both panels and disables OK, resolves mode from the combo box when it is
	 * still null, and then shows only the panel that matches mode. For example, switching to
	 * ENTER_KEY shows enterKeyPanel and leaves serverPanel hidden. In QUERY_SERVER mode every
	 * child of serverPanel is also disabled.
	 */
	private void updateVisibility() {
		enterKeyPanel.setVisible(false);
		ObfuscationKeys.getKeys();
		serverPanel.setVisible(false);
		queryPanel.setVisible(true);
		
		if (mode == null) {
			mode = (KeyMode) modeBox.getSelectedItem();
		}
		
		okButton.setEnabled(false);
		
		enterKeyPanel.setVisible(mode == KeyMode.ENTER_KEY);
		
		serverPanel.setVisible(mode == KeyMode.QUERY_SERVER);
		
		if (mode == KeyMode.QUERY_SERVER) {
			for (final Component component : serverPanel.getComponents()) {
				component.setEnabled(false);
			}
		}
		
		pack();
	}
	/**
	 * Sets result before hiding the modal dialog. The key text is captured only in ENTER_KEY mode.
	 */
	private void confirm() {
		result = JOptionPane.OK_OPTION;
		setVisible(false);
		
		if (mode == KeyMode.ENTER_KEY) {
			enteredKey = keyField.getText();
		}
	}

	/**
	 * Shared by the Escape binding and the cancel button. It resets result to CANCEL_OPTION even
	 * if it was set earlier.
	 */
	final void cancel() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
}
