/*
 * On a close request, switches the child frame's default close operation to EXIT_ON_CLOSE. Only
 * after that does it call the owner config's saveAndExit().
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

class WindowClosingConfirmListener extends WindowAdapter {

    final ChildFrame owner;

    WindowClosingConfirmListener(final ChildFrame owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        owner.config.saveAndExit();
    }
}
