package unnamed;

import geometry2.MutablePoint3d;
import geometry2.Point3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ConfigPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField textField_2;
	private JTextField textField_3;
	private JTextField textField;
	ConfigPanel self = this;
	private static int limit;
	private JTextField textField_1;
	private JTable table;

	/**
	 * Create the panel.
	 */
	public ConfigPanel() {
		setLayout(new MigLayout(ConfigPanel.labels[1], ConfigPanel.labels[46], ConfigPanel.labels[9]));

		JPanel panel = new JPanel();
		add(panel, ConfigPanel.labels[4]);
		panel.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[18], ConfigPanel.labels[15]));

		JPanel panel_1 = new JPanel();
		panel.add(panel_1, ConfigPanel.labels[69]);

		JToggleButton tglbtnNewToggleButton = new JToggleButton("");
		panel_1.add(tglbtnNewToggleButton);

		JPanel panel_2 = new JPanel();
		boolean sw = FlagCheck.isSet();
		panel.add(panel_2, ConfigPanel.labels[5]);
		panel_2.setLayout(new MigLayout("", ConfigPanel.labels[19], ConfigPanel.labels[13]));

		JToggleButton tglbtnNewToggleButton_1 = new JToggleButton("");
		panel_2.add(tglbtnNewToggleButton_1, ConfigPanel.labels[36]);

		JToggleButton tglbtnNewToggleButton_2 = new JToggleButton("");
		panel_2.add(tglbtnNewToggleButton_2, ConfigPanel.labels[59]);

		JToggleButton tglbtnNewToggleButton_3 = new JToggleButton("");
		panel_2.add(tglbtnNewToggleButton_3, ConfigPanel.labels[6]);

		JButton btnNewButton = new JButton("");
		panel_2.add(btnNewButton, ConfigPanel.labels[48]);

		JCheckBox chckbxNewCheckBox = new JCheckBox(ConfigPanel.labels[67]);
		panel.add(chckbxNewCheckBox, ConfigPanel.labels[24]);

		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(panel_3, ConfigPanel.labels[34]);
		panel_3.setLayout(new MigLayout("", ConfigPanel.labels[16], ConfigPanel.labels[68]));

		JPanel panel_5 = new JPanel();
		panel_3.add(panel_5, ConfigPanel.labels[43]);
		panel_5.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[41], ConfigPanel.labels[10]));

		JLabel label = new JLabel(ConfigPanel.labels[37]);
		panel_5.add(label, ConfigPanel.labels[44]);

		textField = new JTextField();
		panel_5.add(textField, ConfigPanel.labels[39]);
		textField.setColumns(10);

		JPanel panel_6 = new JPanel();
		panel_3.add(panel_6, ConfigPanel.labels[76]);
		panel_6.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[45], ConfigPanel.labels[2]));

		JLabel lblNewLabel = new JLabel(ConfigPanel.labels[28]);
		panel_6.add(lblNewLabel, ConfigPanel.labels[61]);

		textField_1 = new JTextField();
		textField_1.setColumns(10);
		panel_6.add(textField_1, ConfigPanel.labels[50]);

		JPanel panel_7 = new JPanel();
		panel_3.add(panel_7, ConfigPanel.labels[52]);
		panel_7.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[45], ConfigPanel.labels[62]));

		JPanel panel_8 = new JPanel();
		panel_7.add(panel_8, ConfigPanel.labels[25]);
		panel_8.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[56], ConfigPanel.labels[57]));

		JLabel label_1 = new JLabel(ConfigPanel.labels[33]);
		panel_8.add(label_1, ConfigPanel.labels[49]);

		JToggleButton tglbtnNewToggleButton_5 = new JToggleButton("");
		panel_8.add(tglbtnNewToggleButton_5, ConfigPanel.labels[54]);
		tglbtnNewToggleButton_5.setHorizontalTextPosition(SwingConstants.LEFT);
		tglbtnNewToggleButton_5.setHorizontalAlignment(SwingConstants.RIGHT);
		tglbtnNewToggleButton_5.setMargin(new Insets(0,0,0,0));
		tglbtnNewToggleButton_5.setBorderPainted(false);
		tglbtnNewToggleButton_5.setFocusPainted(false); //disables the border for when the button is in focus
		tglbtnNewToggleButton_5.setContentAreaFilled(false);
		tglbtnNewToggleButton_5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		tglbtnNewToggleButton_5.setIcon(IconLoader.load(ConfigPanel.labels[74],ConfigPanel.labels[22], 16));
		tglbtnNewToggleButton_5.setSelectedIcon(IconLoader.load(ConfigPanel.labels[31],ConfigPanel.labels[42], 16));

		textField_2 = new JTextField();
		panel_7.add(textField_2, ConfigPanel.labels[7]);
		textField_2.setColumns(10);

		JPanel panel_9 = new JPanel();
		panel_3.add(panel_9, ConfigPanel.labels[64]);
		panel_9.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[45], ConfigPanel.labels[21]));

		JPanel panel_10 = new JPanel();
		panel_9.add(panel_10, ConfigPanel.labels[25]);
		panel_10.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[70], ConfigPanel.labels[29]));

		JLabel lblLabel = new JLabel(ConfigPanel.labels[63]);
		lblLabel.setHorizontalAlignment(SwingConstants.LEFT);
		panel_10.add(lblLabel, ConfigPanel.labels[23]);

		JToggleButton tglbtnNewToggleButton_4 = new JToggleButton("");
		panel_10.add(tglbtnNewToggleButton_4, ConfigPanel.labels[65]);
		tglbtnNewToggleButton_4.setMargin(new Insets(0,0,0,0));
		tglbtnNewToggleButton_4.setHorizontalTextPosition(SwingConstants.LEFT);
		tglbtnNewToggleButton_4.setHorizontalAlignment(SwingConstants.RIGHT);
		tglbtnNewToggleButton_4.setFocusPainted(false); //disables the border for when the button is in focus
		tglbtnNewToggleButton_4.setContentAreaFilled(false);
		tglbtnNewToggleButton_4.setBorderPainted(false);
		tglbtnNewToggleButton_4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		tglbtnNewToggleButton_4.setIcon(IconLoader.load(ConfigPanel.labels[31],ConfigPanel.labels[35], 16));
		tglbtnNewToggleButton_4.setSelectedIcon(IconLoader.load(ConfigPanel.labels[31],ConfigPanel.labels[75], 16));

		JTextArea textArea = new JTextArea();
		textArea.setText(ConfigPanel.labels[0]);
		textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		panel_9.add(textArea, ConfigPanel.labels[7]);

		JPanel panel_11 = new JPanel();
		panel_3.add(panel_11, ConfigPanel.labels[12]);
		panel_11.setLayout(new MigLayout(ConfigPanel.labels[47], ConfigPanel.labels[45], ConfigPanel.labels[71]));

		JLabel label_2 = new JLabel(ConfigPanel.labels[26]);
		panel_11.add(label_2, ConfigPanel.labels[8]);

		textField_3 = new JTextField();
		panel_11.add(textField_3, ConfigPanel.labels[53]);
		textField_3.setColumns(10);

		JButton btnNewButton_1 = new JButton(ConfigPanel.labels[55]);
		panel_11.add(btnNewButton_1, ConfigPanel.labels[3]);

		JPanel panel_12 = new JPanel();
		add(panel_12, ConfigPanel.labels[66]);
		panel_12.setLayout(new MigLayout("", ConfigPanel.labels[45], ConfigPanel.labels[2]));

		JLabel label_3 = new JLabel(ConfigPanel.labels[72]);
		panel_12.add(label_3, ConfigPanel.labels[80]);

		CoordinateField qd = new CoordinateField(Translator.DEFAULT, false, PositionMode.POSITION3, EnableState.ENABLED, null);
		panel_12.add(qd, ConfigPanel.labels[7]);
		qd.setPosition((Point3) new MutablePoint3d(500480.123,600879.345,7000.678));

		JPanel panel_13 = new JPanel();
		add(panel_13, ConfigPanel.labels[27]);
		panel_13.setLayout(new MigLayout("", ConfigPanel.labels[16], ConfigPanel.labels[16]));

		JScrollPane scrollPane = new JScrollPane();
		panel_13.add(scrollPane, ConfigPanel.labels[25]);

		table = new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(SystemColor.controlLtHighlight);

		table.setBorder(null);
		table.setCellSelectionEnabled(true);
		table.setModel(new ResultTableModel2(this,
			new Object[][] {
				{null, null, null, null, ""},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
			},
			new String[] {
				ConfigPanel.labels[11], ConfigPanel.labels[79], ConfigPanel.labels[14], ConfigPanel.labels[30], ConfigPanel.labels[17]
			}
		));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(0).setMinWidth(25);
		table.getColumnModel().getColumn(0).setMaxWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(60);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(4).setResizable(false);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.getColumnModel().getColumn(4).setMinWidth(25);
		table.getColumnModel().getColumn(4).setMaxWidth(40);
		scrollPane.setViewportView(table);

		JPanel panel_4 = new JPanel();
		add(panel_4, ConfigPanel.labels[58]);
		panel_4.setLayout(new MigLayout("", ConfigPanel.labels[20], ConfigPanel.labels[73]));

		JLabel label_4 = new JLabel(ConfigPanel.labels[77]);
		panel_4.add(label_4, ConfigPanel.labels[80]);

		JLabel label_5 = new JLabel(ConfigPanel.labels[81]);
		panel_4.add(label_5, ConfigPanel.labels[32]);

		JLabel label_6 = new JLabel(ConfigPanel.labels[60]);
		panel_4.add(label_6, ConfigPanel.labels[78]);

		JLabel label_7 = new JLabel(ConfigPanel.labels[82]);
		panel_4.add(label_7, ConfigPanel.labels[51]);

		JLabel label_8 = new JLabel(ConfigPanel.labels[40]);
		panel_4.add(label_8, ConfigPanel.labels[38]);
		if(!sw)
			Registry2.handle("");
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher());
	}

	private static class AppLauncher implements Runnable {
		@Override
		public void run() {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			frame.add(new ConfigPanel());
			frame.pack();
			frame.setVisible(true);
		}
	}

	private static final String[] labels;

	// decodes the packed label strings part by part
	static {
		String[] decoded = new String[83];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char partLength = '\u0013';
		int offset = -1;
		if (encodedLength == 0) {
			java.util.Arrays.fill(decoded, "");
			labels = decoded;
		} else
		parts: while (true) {
			int key = 120;
			offset++;
			String part = encoded.substring(offset, offset + partLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int end = charCount;
				char[] buffer = chars;
				int partKey = key;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					if (decoding != 0) {
						if (end <= index) {
							String value = new String(buffer).intern();
							switch (currentStage) {
								case 0:
									decoded[count++] = value;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										break;
									}
									labels = decoded;
									limit = 400;
									break parts;
								default:
									decoded[count++] = value;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										continue parts;
									}
									encoded = "";
									encodedLength = "".length();
									partLength = '\u0004';
									offset = -1;
									break;
							}
							key = 76;
							offset++;
							part = encoded.substring(offset, offset + partLength);
							stage = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					int mixKey = partKey;
					char[] target = buffer;
					int position = index;
					while (true) {
						char current = target[position];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 50;
								break;
							case 1:
								salt = 68;
								break;
							case 2:
								salt = 46;
								break;
							case 3:
								salt = 93;
								break;
							case 4:
								salt = 17;
								break;
							case 5:
								salt = 40;
								break;
							default:
								salt = 8;
								break;
						}
						target[position] = (char) (current ^ (mixKey ^ salt));
						index++;
						if (partKey != 0) {
							decoding = 1;
							break;
						}
						mixKey = partKey;
						target = buffer;
						position = partKey;
					}
				}
			}
		}
	}

}
