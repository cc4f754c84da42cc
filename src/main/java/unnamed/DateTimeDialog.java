package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeDialog extends JDialog {
	
	public final static int DATE_ONLY = 0;
	public final static int TIME_ONLY = 1;
	public final static int DATE_AND_TIME = 2;
	
	private boolean accepted;
	
	private Calendar calendar;
	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JSpinner secondSpinner;

	public DateTimeDialog(int type) {
		this(type, new Date());
	}
	
	public DateTimeDialog(int type, boolean visible) {
		this(type, new Date(), visible);
	}
	
	public DateTimeDialog(int type, Date date) {
		this(type, date, true);
	}
	

	public DateTimeDialog(int type, Date date, boolean visible) {
		
		int timeCount = TimesheetDialog.getStateFlag();
		
		accepted = false;
		
		// a non-zero state overrides the title with the generic one
		if(type == DATE_ONLY) {
			setTitle(texts[17]);
		}
		if(type != DATE_ONLY || timeCount != 0) {
			if(type == TIME_ONLY) {
				setTitle(texts[3]);
				if(timeCount != 0) {
					setTitle(texts[7]);
				}
			} else {
				setTitle(texts[7]);
			}
		}
		setModal(true);
		
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new MigLayout("", texts[11], texts[12]));
		setContentPane(contentPane);
		
		JPanel fieldsPanel = new JPanel();
		contentPane.add(fieldsPanel, texts[15]);
		JButton button = new JButton(texts[10]); 
		fieldsPanel.setLayout(new MigLayout("", texts[21], texts[20]));
		fieldsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), texts[18], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		// time
		calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		// date
		JPanel datePanel = new JPanel();
		JXDatePicker datePicker = new JXDatePicker();
		datePicker.setDate(calendar.getTime());
		datePicker.setFormats(new DateFormat[]{new SimpleDateFormat(texts[0])});
		datePanel.add(datePicker);
		
		if(type != TIME_ONLY) {
			fieldsPanel.add(datePanel, texts[1]);
		}
		
		JPanel timePanel = new JPanel();		
		timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		timePanel.add(new JLabel(texts[14]));
		HourSpinnerModel hourModel = new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY));
		this.hourSpinner = new JSpinner(hourModel);
		timePanel.add(hourSpinner);
		
		timePanel.add(new JLabel(texts[8]));
		MinuteSpinnerModel minuteModel = new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE));
		this.minuteSpinner = new JSpinner(minuteModel);
		timePanel.add(minuteSpinner);
		
		timePanel.add(new JLabel(texts[22]));
		SecondSpinnerModel secondModel = new SecondSpinnerModel(this, calendar.get(Calendar.SECOND));
		this.secondSpinner = new JSpinner(secondModel);
		timePanel.add(secondSpinner);
		
		if(type != DATE_ONLY) {
			fieldsPanel.add(timePanel, texts[2]);
		}
		
		JPanel buttonPanel = new JPanel();
		contentPane.add(buttonPanel, texts[19]);
		JButton okButton = new JButton(texts[16]);
		okButton.addActionListener((ActionEvent e) -> {
			accepted = true;
			Calendar c = Calendar.getInstance();
			c.setTime(datePicker.getDate() != null ? datePicker.getDate() : calendar.getTime());
			
			calendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
					((Number)hourSpinner.getValue()).intValue(),
					((Number)minuteSpinner.getValue()).intValue(),
					((Number)secondSpinner.getValue()).intValue());
			
			DateTimeDialog.this.dispose();
		});
		buttonPanel.setLayout(new MigLayout("", texts[5], texts[13]));
		buttonPanel.add(okButton, texts[9]);
		JButton cancelButton = new JButton(texts[6]);
		cancelButton.addActionListener((ActionEvent e) -> {
			accepted = false;
			DateTimeDialog.this.dispose();
		});
		buttonPanel.add(cancelButton, texts[4]);
		
		pack();
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((dim.width - this.getWidth()) / 2, (dim.height - this.getHeight()) / 2);
		setAlwaysOnTop(true);
		setVisible(visible);
		
		if(Registry2.getSession() == null) {
			timeCount++;
			TimesheetDialog.setStateFlag(timeCount);
		}
	}
	
	public boolean isAccepted() {
		return accepted;
	}
	
	public Date getDate() {
		return calendar.getTime();
	}

	
	private static final String[] texts;

	// decodes the string table
	static {
		String[] decoded = new String[23];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\n';
		int position = -1;
		int key = 10;
		int mode = -1;
		position++;
		if (encodedLength == 0) {
			java.util.Arrays.fill(decoded, "");
		} else {
		String chunk = encoded.substring(position, position + chunkLength);
		while (true) {
			char[] chars = chunk.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 23;
						break;
					case 1:
						mask = 88;
						break;
					case 2:
						mask = 26;
						break;
					case 3:
						mask = 42;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 93;
						break;
					default:
						mask = 79;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			String value = new String(chars).intern();
			decoded[count++] = value;
			position += chunkLength;
			if (mode == 0) {
				if (position < encodedLength) {
					chunkLength = encoded.charAt(position);
				} else {
					break;
				}
			} else {
				if (position < encodedLength) {
					chunkLength = encoded.charAt(position);
					key = 10;
					position++;
					chunk = encoded.substring(position, position + chunkLength);
					mode = -1;
					continue;
				}
				encoded = "";
				encodedLength = "".length();
				chunkLength = '\u0006';
				position = -1;
			}
			key = 115;
			position++;
			chunk = encoded.substring(position, position + chunkLength);
			mode = 0;
		}
		}
		texts = decoded;
	}
}
