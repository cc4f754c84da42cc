/*
 * Turns every mouse click on the listened component into a call to the owner's actionPerformed,
 * passing null as the event.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickActionListener extends MouseAdapter {

    final ActionButton owner;

    MouseClickActionListener(final ActionButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        owner.actionPerformed(null);
    }
}
