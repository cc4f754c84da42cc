/*
 * Clears owner.childWindow when that window closes, so afterwards the owner holds no reference to
 * a closed child.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosedResetListener extends WindowAdapter {

    final ComponentFrame owner;

    WindowClosedResetListener(final ComponentFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        owner.childWindow = null;
    }
}
