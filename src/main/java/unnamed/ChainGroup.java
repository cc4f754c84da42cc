package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * A group of chains of the run queue: its steps are those of its chains, one chain after the
 * other.
 */
public class ChainGroup extends QueueChain {

	private final List<QueueChain> chains = new ArrayList<>();

	public ChainGroup(List<QueueChain> chains) {
		super(null);
		this.chains.addAll(chains);
	}

	/** @return the chains of the group, in order */
	public List<QueueChain> getChains() {
		return chains;
	}

	/** @return the division of the group's first chain, or null when it has none */
	@Override
	public Division getDivision() {
		return chains.isEmpty() ? null : chains.get(0).getDivision();
	}

	@Override
	public Stream<Slot> getSteps() {
		return chains.stream().flatMap(QueueChain::getSteps);
	}

	@Override
	public boolean isGroup() {
		return true;
	}

	@Override
	public String toString() {
		return chains.toString();
	}
}
