package unnamed;

import javax.swing.JCheckBox;

class ConfigDialog extends TimesheetDialog {

	final RecordHistoryPanel owner;
	final boolean[] offered;
	final JCheckBox[] boxes = new JCheckBox[6];

	ConfigDialog(final RecordHistoryPanel owner, final String title, final MainFrame4 context, final Contestant timesheet,
			final boolean added, final boolean removed, final boolean modified, final boolean all, final boolean none,
			final boolean allButNone) {
		super(title, context, timesheet);
		this.owner = owner;
		this.offered = new boolean[] { added, removed, modified, all, none, allButNone };
	}

	@Override
	protected void buildDetailsRow() {
		final String[] labels = { "Added", "Removed", "Modified", "All", "None", "All but none" };
		for (int i = 0; i < labels.length; i++) {
			if (offered[i]) {
				boxes[i] = new JCheckBox(labels[i]);
				detailsPanel.add(boxes[i]);
			}
		}
	}
}
