package unnamed;

import javax.swing.JPanel;

/** The sequence editor's position panel (coordinates and mode), shown by its check box. */
public class PositionEditor extends JPanel {

	public PositionEditor(SequenceEditor editor) {
	}
}
