package unnamed;

import java.util.stream.Stream;

public class QueueChain {

	private final Division division;

	public QueueChain(Division division) {
		this.division = division;
	}

	public Division getDivision() {
		return division;
	}

	public Stream<Slot> getSteps() {
		return division == null ? Stream.empty() : division.getSteps().stream();
	}

	public boolean isGroup() {
		return false;
	}

	@Override
	public String toString() {
		return division == null ? "" : String.valueOf(division.getName());
	}
}
