/*
 * Sends the settings dialog's close request to owner.requestClose(), so the dialog handles saving
 * or closing itself.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingSaveListener extends WindowAdapter {

    final SettingsDialog owner;

    WindowClosingSaveListener(final SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.requestClose();
    }
}
