package unnamed;

import java.util.Calendar;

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

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getAlarmTime() {
		return alarmTime;
	}
}
