package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HitList implements Hit, Iterable<Candidate> {
	private final List<Candidate> candidates = new ArrayList<>();

	public HitList(List<? extends Candidate> candidates) {
		this.candidates.addAll(candidates);
	}

	@Override
	public Iterator<Candidate> iterator() {
		return candidates.iterator();
	}

	public long size() {
		return candidates.size();
	}

	public void clear() {
		candidates.clear();
	}
}
