/*
 * Calls the copy wizard's validateSource() after every key release, so source checking follows
 * each keystroke as it is typed.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseUpdateListener extends KeyAdapter {

    final CopyWizard owner;

    KeyReleaseUpdateListener(final CopyWizard owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.validateSource();
    }
}
