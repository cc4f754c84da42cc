/*
 * Sends the publish dialog's close request to owner.hideDialog(). The windowOpened override is
 * empty, so opening triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingHideListener extends WindowAdapter {

    final PublishDialog owner;

    WindowClosingHideListener(final PublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.hideDialog();
    }
}
