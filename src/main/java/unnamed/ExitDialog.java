package unnamed;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * The modal dialog over a main frame (its content) before the application exits: closing its
 * window cancels it ({@link WindowClosingCancelListener}); each time it gains the focus the frame's
 * session view is refreshed and the dialog laid out afresh ({@link WindowFocusHandler3}); while it is
 * open it is the frame's child window ({@link WindowClosedResetListener} clears that when it closes).
 */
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

	/** Cancels: the dialog goes away and the application goes on. */
	void closeDialog() {
		dispose();
	}

	/** Lays the dialog out afresh at its preferred size. */
	void update() {
		pack();
	}
}
