/*
 * A popup menu that also listens for AWT events and hides itself on any key event while showing,
 * or on a mouse click outside both its own bounds and the anchor component's bounds. Clicks inside
 * either area leave it open.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

class AutoHidePopupMenu extends JPopupMenu implements AWTEventListener {
	private static final long serialVersionUID = 1L;
	private final AnchorComponent anchorComponent;
	final HostWindow owner;

	public AutoHidePopupMenu(HostWindow owner, AnchorComponent anchorComponent) {
		this.owner = owner;
		this.anchorComponent = anchorComponent;
	}

	/**
	 * Left empty so that the default JPopupMenu behaviour of hiding when menu selection is cleared
	 * does not apply; hiding happens only through eventDispatched.
	 */
	@Override
	public void menuSelectionChanged(boolean isIncluded) {
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		int[] flags = Tracing.getFlags();
		if (event instanceof KeyEvent && this.isShowing()) {
			this.setVisible(false);
			if (flags == null) {
				return;
			}
		}

		if (event.getID() == MouseEvent.MOUSE_CLICKED && this.isShowing()) {
			MouseEvent mouseEvent = (MouseEvent) event;
			Point location = mouseEvent.getLocationOnScreen();
			Rectangle bounds = this.getBounds();
			// getBounds is relative to the parent, so the rectangle is moved to the on-screen
			// location to compare it with the click's screen point.
			bounds.setLocation(this.getLocationOnScreen());
			if (this.anchorComponent.isShowing()) {
				Rectangle anchorBounds = this.anchorComponent.getBounds();
				anchorBounds.setLocation(this.anchorComponent.getLocationOnScreen());
				if (bounds.contains(location) || anchorBounds.contains(location)) {
					return;
				}

				this.setVisible(false);
				if (flags == null) {
					return;
				}
			}

			// Reached when the anchor is not showing, or after hiding when flags is non-null; here
			// only the popup's own bounds decide.
			if (!bounds.contains(location)) {
				this.setVisible(false);
			}
		}

	}
}
