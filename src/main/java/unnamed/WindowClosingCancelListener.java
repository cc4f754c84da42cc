/*
 * Sends the exit dialog's close request, made through the window's close control, to
 * owner.closeDialog().
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingCancelListener extends WindowAdapter {

    final ExitDialog owner;

    WindowClosingCancelListener(final ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.closeDialog();
    }
}
