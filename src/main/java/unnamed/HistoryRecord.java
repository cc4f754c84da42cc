package unnamed;

public class HistoryRecord {

	private final long id;
	private final String label;
	private final Contestant owner;
	private final long startTime;
	private final long endTime;

	public HistoryRecord(long id, String label, Contestant owner, long startTime, long endTime) {
		this.id = id;
		this.label = label;
		this.owner = owner;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Contestant getOwner() {
		return owner;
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
