/*
 * Builds an always-on-top window that edits one appointment, or creates one, and stores it in a
 * Sequence model. The constructor lays out the panels from entries of the STRINGS table, which the
 * static initializer fills once. If the model holds exactly one item, that appointment fills the
 * title field. The alarm button opens a DateTimeDialog and keeps it in the date field. Save reads
 * that dialog and the title, then adds the appointment to the model.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * A floating frame that allows to edit and create new appointments.
 */
public class EventEditor extends JFrame implements KeyHandler, MouseListener {

	private JPanel contentPanel;			// main panel to hold the editor
	private EditorController owner = null;		// owner of this editor
	private DateTimeDialog date;			// calendar object
	Sequence schedule = null;			// model that receives the edited appointment
	private Appointment appointont = null;	// the appointment created/edited
	private static final String[] STRINGS;

	static {
		// The table has 37 slots; the second segment starts writing at the count the first call
		// returns.
		String[] table = new String[37];
		int count = decodeSegment("", '\u001c', 102, table, 0);
		decodeSegment("", '\u0015', 34, table, count);
		STRINGS = table;
	}

	/**
	 * Decodes a packed run of strings into the table; every entry after the
	 * first is preceded by a char holding its length.
	 */
	private static int decodeSegment(String data, char firstLength, int key, String[] table, int count) {
		// Only the first entry's length comes in as a parameter; each later entry is preceded by
		// one char holding its length. With firstLength 3, chars 0 to 2 are decoded, the char at 3
		// gives the next length, and pos becomes 4.
		int length = firstLength;
		int pos = 0;
		// When data is empty, every slot from count onward is set to an empty string and the full
		// table length is returned, so a later call given that count writes nothing.
		if (data.isEmpty()) {
			java.util.Arrays.fill(table, count, table.length, "");
			return table.length;
		}
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int i = 0;
			do {
				// Each char is XORed with the key XOR a pad chosen by position mod 7, so the pad
				// pattern repeats every seven chars within an entry.
				chars[i] = (char) (chars[i] ^ (key ^ padFor(i % 7)));
				i++;
			} while (i < chars.length);
			// Interning makes equal entries share one instance.
			table[count++] = new String(chars).intern();
			pos += length;
			// Decoding ends once pos reaches or passes the end of data, so the final entry has no
			// trailing length char.
			if (pos >= data.length()) {
				return count;
			}
			length = data.charAt(pos);
			pos++;
		}
	}

	/**
	 * Indexes 0 to 5 have their own values; index 6 takes the default.
	 */
	private static int padFor(int index) {
		switch (index) {
		case 0:
			return 75;
		case 1:
			return 3;
		case 2:
			return 102;
		case 3:
			return 53;
		case 4:
			return 46;
		case 5:
			return 79;
		default:
			return 20;
		}
	}

	/**
	 * Test harness
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher6());
	}

	/**
	 * main runs this through invokeLater, so the frame is built on the Swing event thread.
	 */
	private static class AppLauncher6 implements Runnable {
		@Override
		public void run() {
			new EventEditor(new EditorController(), new Sequence());
		}
	}

	/**
	 * Create the frame.
	 */
	public EventEditor(EditorController owner, Sequence model) {
		// The title is set before the null check; with a null model the frame gets no content and
		// is never made visible.
		setTitle(STRINGS[5]);
		contentPanel = new JPanel();
		this.owner = owner;
		this.schedule = model;
		if (null == model) return;
		JPanel dataPanel, buttonPanel;
		dataPanel = new JPanel();
		contentPanel.setLayout(new MigLayout("", STRINGS[28], STRINGS[18]));
		contentPanel.add(dataPanel, STRINGS[19]);
		setContentPane(contentPanel);
		addWindowFocusListener(new FocusRefresher(this, owner));
		// Only a model with exactly one item counts as an edit; otherwise appointont stays null
		// until Save creates one.
		if (model.getItemCount() == 1) appointont = (Appointment) model
				.getItem();
		dataPanel.setLayout(new MigLayout(
				"", STRINGS[3], STRINGS[25]));
		dataPanel
				.setBorder(new TitledBorder(new EtchedBorder(
						EtchedBorder.LOWERED, Color.DARK_GRAY, null),
						STRINGS[35],
						TitledBorder.CENTER, TitledBorder.TOP, null, null));
		// Line 1 - main text

		dataPanel
				.add(new JLabel(
						STRINGS[36]), STRINGS[2]);
		JTextField text = new JTextField();
		text.setText((appointont != null) ? appointont.getTitle() : "");
		text.setColumns(10);
		dataPanel.add(text, STRINGS[8]);
		dataPanel.add(new JLabel(STRINGS[29]), STRINGS[32]);
		JButton alarmtime = new JButton(
				STRINGS[21]);
		alarmtime.addActionListener((e) -> {
			Date theDate = null;
			if (appointont != null)
				theDate = appointont.getAlarmTime().getTime();
			else
				theDate = new Date();
			// Mode 2 is passed together with the appointment's alarm time, or the current time for
			// a new appointment. Save later reads the date field.
			date = new DateTimeDialog(2, theDate);
		});
		dataPanel.add(alarmtime, STRINGS[12]);

		buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, STRINGS[24]);
		JButton save = new JButton(STRINGS[34]);
		// The title is always overwritten. The alarm and start times change only if the dialog was
		// opened. The appointment is added to the model whether it is new or was loaded from it.
		save.addActionListener(e -> {
			String title = text.getText();
			if (appointont == null) {
				appointont = new Appointment();
			}
			appointont.setTitle(title);
			if (date != null) {
				appointont.getAlarmTime().setTime(date.getDate());
				appointont.getStartTime().setTime(date.getDate());
			}
			schedule.add(appointont);
			setVisible(false);
		});
		buttonPanel.setLayout(new MigLayout("", STRINGS[26], STRINGS[10]));
		buttonPanel.add(save,
				STRINGS[20]);
		JButton backButton = new JButton(STRINGS[4]);
		backButton.addActionListener((e) -> {
			setVisible(false);
		});
		buttonPanel.add(backButton, STRINGS[16]);
		ButtonInfo info = new ButtonInfo(describe());
		JButton btnBrowse = ButtonFactory.createButton(null,
				STRINGS[22], STRINGS[22], STRINGS[22], STRINGS[22],
				STRINGS[0], null, new CommandListener2(this, ""),
				info, 32);
		btnBrowse.setSelected(false);
		buttonPanel.add(btnBrowse, STRINGS[6]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(400, 200));
		setLocationRelativeTo(null);
		// Closing the window disposes the frame, while Save and Back only hide it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setVisible(true);
		pack();
	}

	public String describe() {
		String inner = STRINGS[17];
		String output = STRINGS[33];
		output += STRINGS[1];
		// The inner entry is wrapped between entries 15 and 27 only when it is non-null.
		if (inner != null)
			output += STRINGS[15] + inner
					+ STRINGS[27];
		output += STRINGS[7];
		output += STRINGS[13];
		output += STRINGS[30];
		output += STRINGS[23];
		output += STRINGS[31];
		output += STRINGS[11];
		output += STRINGS[9];
		output += STRINGS[14];
		return output;
	}

	/**
	 * Handle received events.
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			break;
		default:
		}
		// Control and every other key go through the same path, and true is returned for all keys.
		return true;
	}
	
	/**
	 * Handle mouse events.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {		
	}

	/**
	 * These listener methods are empty, so mouse events on this frame do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent event) {		
	}

	@Override
	public void mouseExited(MouseEvent event) {		
	}

	@Override
	public void mousePressed(MouseEvent event) {		
	}

	@Override
	public void mouseReleased(MouseEvent event) {		
	}
}
