/*
 * Calls the import dialog's refreshState() after every key release, so its state follows each
 * keystroke in the listened component.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseRefreshListener extends KeyAdapter {

    final ImportDialog owner;

    KeyReleaseRefreshListener(final ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.refreshState();
    }
}
