/*
 * Calls owner.refreshViews() each time the main frame is activated, for example when it comes back
 * to the front.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowActivateListener extends WindowAdapter {

    final MainFrame2 owner;

    WindowActivateListener(final MainFrame2 owner) {
        this.owner = owner;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        owner.refreshViews();
    }
}
