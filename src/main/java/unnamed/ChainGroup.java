package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ChainGroup extends QueueChain {

	private final List<QueueChain> chains = new ArrayList<>();

	public ChainGroup(List<QueueChain> chains) {
		super(null);
		this.chains.addAll(chains);
	}

	public List<QueueChain> getChains() {
		return chains;
	}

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
