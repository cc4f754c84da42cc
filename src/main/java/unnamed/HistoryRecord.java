package unnamed;

/**
 * A record of a step's history: its number, label, the member it belongs to and the time span
 * it covers (start and end in milliseconds since the epoch).
 */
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

	/** @return the member the record belongs to, or null */
	public Contestant getOwner() {
		return owner;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/** @return the time from start to end, in milliseconds */
	public long getDuration() {
		return endTime - startTime;
	}
}
