package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyEnableListener extends KeyAdapter {

    final FileSearchFrame owner;

    KeyEnableListener(final FileSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        FileSearchFrame.startButton.setEnabled(owner.loadPathEntries() && owner.valid);
    }
}
