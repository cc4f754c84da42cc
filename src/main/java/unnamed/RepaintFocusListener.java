/*
 * Repaints the owner view panel each time it gains or loses focus, so its drawing is redone on
 * every focus change.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RepaintFocusListener extends FocusAdapter {

    final ViewPanel2 owner;

    RepaintFocusListener(final ViewPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        owner.repaint();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        owner.repaint();
    }
}
