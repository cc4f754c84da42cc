/*
 * After each key release, enables the owner's start button only when loadPathEntries() returns
 * true and owner.valid also holds.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEnableListener extends KeyAdapter {

    final MainWindow owner;

    KeyEnableListener(final MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Because of the short-circuit, loadPathEntries() runs on every key release, while valid
        // is read only when it returns true.
        owner.startButton.setEnabled(owner.loadPathEntries() && owner.valid);
    }
}
