/*
 * Calls the copy wizard's validateOutput() after every key release, so output checking follows
 * each keystroke as it is typed.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseSyncListener extends KeyAdapter {

    final CopyWizard owner;

    KeyReleaseSyncListener(final CopyWizard owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.validateOutput();
    }
}
