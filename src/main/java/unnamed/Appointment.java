package unnamed;

import java.util.Calendar;

/**
 * An appointment of a schedule: a title, a start time and an alarm time.
 */
public class Appointment {

	private String title;
	private final Calendar startTime = Calendar.getInstance();
	private final Calendar alarmTime = Calendar.getInstance();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** @return the start time; set it in place */
	public Calendar getStartTime() {
		return startTime;
	}

	/** @return the alarm time; set it in place */
	public Calendar getAlarmTime() {
		return alarmTime;
	}
}
