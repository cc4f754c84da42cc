package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The main panel of an editor: for the sequence editor (kind 7) the name and position panel, the
 * step table and the step's properties; for an item's properties panel the rows that its check box
 * shows.
 */
public class MainPanel extends JPanel {

	private final EditorDialog editor;

	public MainPanel(EditorDialog editor, byte kind) {
		super(new MigLayout("fill"));
		this.editor = editor;
	}

	public MainPanel(ItemPropertiesPanel owner) {
		this.editor = owner.model;
	}

	/** Builds the sequence editor's parts into this panel. */
	public void layoutPanels() {
		if (editor instanceof SequenceEditor sequenceEditor) {
			JPanel editPanel = new JPanel();
			add(editPanel, "wrap");
			sequenceEditor.buildEditPanel(editPanel);
			sequenceEditor.buildTablePanel(this, new JPanel());
			sequenceEditor.buildStepPanel(this, sequenceEditor.positionPanel);
		}
	}
}
