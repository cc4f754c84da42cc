package unnamed;

import javax.swing.JPanel;

public class PositionEditor extends JPanel {

	public PositionEditor(SequenceEditor editor) {
	}
}
