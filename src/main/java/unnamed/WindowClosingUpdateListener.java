/*
 * Treats the file chooser dialog's close request as owner.cancel(). The windowOpened override is
 * empty, so opening triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingUpdateListener extends WindowAdapter {

    final FileChooserDialog owner;

    WindowClosingUpdateListener(final FileChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.cancel();
    }
}
