package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * A window focus listener that records in its owner whether the window currently has focus.
 */
class FocusFlagListener implements WindowFocusListener {
    final FocusOwner owner;

    FocusFlagListener(FocusOwner owner) {
        this.owner = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        owner.focused = true;
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        owner.focused = false;
    }
}
