package unnamed;

import java.util.stream.Stream;

/**
 * A chain of the run queue (see {@link QueuePanel}): the steps of a division, run one after the
 * other.
 */
public class QueueChain {

	private final Division division;

	public QueueChain(Division division) {
		this.division = division;
	}

	/** @return the division whose steps the chain runs, or null */
	public Division getDivision() {
		return division;
	}

	/** @return the steps of the chain, in order */
	public Stream<Slot> getSteps() {
		return division == null ? Stream.empty() : division.getSteps().stream();
	}

	/** @return whether the chain is a group of chains ({@link ChainGroup}) */
	public boolean isGroup() {
		return false;
	}

	@Override
	public String toString() {
		return division == null ? "" : String.valueOf(division.getName());
	}
}
