package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A hit made of a list of candidate points; the renderer empties it once they are sent. */
public class HitList implements Hit, Iterable<Candidate> {
	private final List<Candidate> candidates = new ArrayList<>();

	public HitList(List<? extends Candidate> candidates) {
		this.candidates.addAll(candidates);
	}

	@Override
	public Iterator<Candidate> iterator() {
		return candidates.iterator();
	}

	/** The number of candidates held. */
	public long size() {
		return candidates.size();
	}

	/** Drops the candidates (they were sent). */
	public void clear() {
		candidates.clear();
	}
}
