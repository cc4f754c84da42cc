/*
 * Window focus listener that, on gaining and on losing focus alike, marks the owner's application
 * dirty and clears the dock manager's active panel.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler2 implements WindowFocusListener {

    final ParentWindow owner;

    WindowFocusHandler2(ParentWindow owner) {
        this.owner = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        // Reaches the context through the owner's controller.
        owner.controller.getApp().setDirty(true);
        owner.controller.getApp().getDockManager().setActivePanel((String) null);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        owner.controller.getApp().setDirty(true);
        owner.controller.getApp().getDockManager().setActivePanel((String) null);
    }
}
