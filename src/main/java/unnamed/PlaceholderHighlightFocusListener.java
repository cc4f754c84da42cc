/*
 * Highlights the filter panel's input field while it has focus and manages its placeholder text.
 * owner.host, when set, is told of each focus change; a null host is skipped.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PlaceholderHighlightFocusListener extends FocusAdapter {

    final FilterPanel owner;

    PlaceholderHighlightFocusListener(final FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        // The current background is stored in owner.accentColor before recolouring, and focusLost
        // puts it back.
        owner.accentColor = owner.inputField.getBackground();
        owner.inputField.setBackground(Colors.focusBackground);
        if (owner.inputField.getText().equals(owner.placeholder))
            owner.inputField.setText("");
        if (owner.host != null) owner.host.onFocusGained();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        // The placeholder goes back only into an empty field, so typed text stays after focus
        // leaves.
        if (owner.inputField.getText().equals(""))
            owner.inputField.setText(owner.placeholder);
        owner.inputField.setBackground(owner.accentColor);
        if (owner.host != null) owner.host.onFocusLost();
    }
}
