/*
 * Refreshes an ExitDialog when its window gains focus: the content's view is refreshed if content
 * exists, then the dialog updates itself.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler3 implements WindowFocusListener {

    final ExitDialog owner;

    WindowFocusHandler3(final ExitDialog protoPanel) {
        owner = protoPanel;
    }

    @Override
    public void windowGainedFocus(final WindowEvent e) {
        if (owner.content != null) {
            owner.content.getView().refresh();
        }
        owner.update();
    }

    @Override
    public void windowLostFocus(final WindowEvent e) {}
}
