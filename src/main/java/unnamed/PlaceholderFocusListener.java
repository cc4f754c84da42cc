/*
 * Swaps placeholder text in and out of the server key dialog's keyField as focus moves. A static
 * two-entry table of texts is built when the class loads. On focus gain, a field holding the
 * second entry is emptied and a FocusRestoreTask is queued on the event thread. On focus loss, an
 * empty field is given the first entry.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class PlaceholderFocusListener extends FocusAdapter {

    final ServerKeyDialog owner;

    private static final String[] placeholderTexts;
    // Decodes the string table: the first chunk has a fixed length, every later chunk is prefixed by its length.
    static {
        final String[] texts = new String[2];
        int idx = 0;
        // The loop below runs only when total > 0, so its substring call never runs against an
        // empty source.
        final String encoded = "";
        final int total = encoded.length();
        // The first chunk runs from index 0 up to this length. For example, with length 29, the
        // first chunk covers indices 0 to 28, the char at index 29 gives the next length, and the
        // next chunk starts at index 30.
        char chunkLength = '\u001d';
        int pos = -1;
        // Pre-filling gives every slot a non-null value, so equals calls on slots the loop never
        // reaches cannot fail with a null.
        java.util.Arrays.fill(texts, "");
        if (total > 0) while (true) {
            // pos points at the length char, or at -1 before the first chunk; stepping past it
            // gives the chunk's start.
            pos++;
            final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                chars[j] ^= 23 ^ mask;
                j++;
            } while (j < chars.length);
            texts[idx++] = new String(chars).intern();
            // Jumping by chunkLength lands on the next length char; reaching the end instead ends
            // the table.
            if ((pos += chunkLength) < total) {
                chunkLength = encoded.charAt(pos);
            } else {
                break;
            }
        }
        placeholderTexts = texts;
    }

    PlaceholderFocusListener(final ServerKeyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        // Only an exact match with the second entry is cleared, so text the user typed stays when
        // focus returns.
        if (owner.keyField.getText().equals(placeholderTexts[1]))
            owner.keyField.setText("");
        // Queued with invokeLater, so the task runs after the current focus event has been
        // handled.
        SwingUtilities.invokeLater(new FocusRestoreTask(this));
    }

    @Override
    public void focusLost(final FocusEvent e) {
        if (owner.keyField.getText().equals(""))
            owner.keyField.setText(placeholderTexts[0]);
    }
}
