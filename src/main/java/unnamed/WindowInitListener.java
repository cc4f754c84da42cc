/*
 * When the scan window first opens, applies fonts across its content pane. It then enables the
 * rotation panel only if the rotation checkbox is selected and disables the options panel. Close
 * requests go to owner.confirmExit().
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowInitListener extends WindowAdapter {

    final ScanWindow owner;

    WindowInitListener(final ScanWindow owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(final WindowEvent e) {
        owner.applyFonts(owner.getContentPane());

        // The rotation panel's state follows the checkbox as it stands at opening time.
        owner.setEnabledRecursive(owner.rotationPanel, owner.hasRotationCheckBox.isSelected());
        owner.setEnabledRecursive(owner.optionsPanel, false);
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        owner.confirmExit();
    }
}
