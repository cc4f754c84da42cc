package unnamed;

public class ChainEditor {

	public void edit(MainFrame4 frame, QueueChain chain) {
		if (chain.getDivision() != null) {
			new SequenceEditor("", frame, chain.getDivision()).setVisible(true);
		}
	}
}
