package unnamed;

/**
 * Edits a chain of the run queue: the sequence editor of its division, over the project window.
 */
public class ChainEditor {

	/** Opens the sequence editor on the chain's division (a group: its first chain's). */
	public void edit(MainFrame4 frame, QueueChain chain) {
		if (chain.getDivision() != null) {
			new SequenceEditor("", frame, chain.getDivision()).setVisible(true);
		}
	}
}
