package unnamed;

public class TimeEntry {

	private final String id;
	private final String description;
	private final long date;
	private final boolean showTime;
	private final long startTime;
	private final long endTime;

	public TimeEntry(String id, String description, long date, boolean showTime, long startTime, long endTime) {
		this.id = id;
		this.description = description;
		this.date = date;
		this.showTime = showTime;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return endTime - startTime;
	}
}
