/*
 * Paints a text field with the shared focus colour while it has keyboard focus and tells a
 * callback each time focus arrives or leaves. The field's previous background is kept in the
 * static ColorState.savedBackground, so all instances share one slot: focusLost restores whatever
 * the most recent focusGained saved, from any field.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class HighlightFocusListener extends FocusAdapter {

    private final JTextField textField;
    private final Session2 callback;

    HighlightFocusListener(final JTextField textField, final Session2 callback) {
        this.textField = textField;
        this.callback = callback;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Saving must come before the recolouring, or the focus colour itself would be saved and
        // restored later.
        ColorState.savedBackground = textField.getBackground();
        textField.setBackground(Colors.focusBackground);
        callback.onFocusGained();
    }

    @Override
    public void focusLost(FocusEvent e) {
        textField.setBackground(ColorState.savedBackground);
        callback.onFocusLost();
    }
}
