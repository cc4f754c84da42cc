/*
 * Ends the whole JVM with status 0 once the owner window has closed, after it has been disposed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosedExitListener extends WindowAdapter {

    final ApplicationFrame owner;

    WindowClosedExitListener(final ApplicationFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        System.exit(0);
    }
}
