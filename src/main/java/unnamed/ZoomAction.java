package unnamed;

import java.awt.Component;

/**
 * The zoom button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class ZoomAction extends ComponentAction {
	ZoomAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
