package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MainPanel extends JPanel {

	private final EditorDialog editor;

	public MainPanel(EditorDialog editor, byte kind) {
		super(new MigLayout("fill"));
		this.editor = editor;
	}

	public MainPanel(ItemPropertiesPanel owner) {
		this.editor = owner.model;
	}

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
