package unnamed;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

class ExitDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	final ComponentFrame content;

	ExitDialog(ComponentFrame content) {
		super(content, content == null ? "" : content.getTitle(), true);
		this.content = content;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowClosingCancelListener(this));
		addWindowFocusListener(new WindowFocusHandler3(this));
		if (content != null) {
			content.childWindow = this;
			addWindowListener(new WindowClosedResetListener(content));
		}
	}

	void closeDialog() {
		dispose();
	}

	void update() {
		pack();
	}
}
