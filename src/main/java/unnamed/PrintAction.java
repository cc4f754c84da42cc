package unnamed;

import java.awt.Component;

/**
 * The print button of a tool bar; like ComponentAction, it does nothing when pressed (no line
 * of its owners tells what it does).
 */
class PrintAction extends ComponentAction {
	PrintAction(Object owner, String label, Component component) {
		super(owner, label, component);
	}
}
