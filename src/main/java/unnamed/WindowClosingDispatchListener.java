/*
 * Sends the interval frame's close request to owner.controller.close(), so the controller decides
 * what closing does.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingDispatchListener extends WindowAdapter {

    final IntervalFrame owner;

    WindowClosingDispatchListener(final IntervalFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.controller.close();
    }
}
