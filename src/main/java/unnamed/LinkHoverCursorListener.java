/*
 * Shows a hand cursor while the pointer is over the owner's component and keeps owner.hovered in
 * step with it. On exit the cursor is taken from whatever owner.registry returns for lookupKey.
 * The static initializer builds lookupKey once, when the class loads.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkHoverCursorListener extends MouseAdapter {

    final CaptureSource owner;
    private static final String lookupKey;
    // Decodes the obfuscated lookup key.
    static {
        final char[] chars = "".toCharArray();
        // Each char is XORed with 114 ^ mask, where mask is picked by the char's index mod 7. For
        // example, index 11 gives 11 % 7 = 4, so that char is XORed with 114 ^ 53.
        int j = 0;
        // The guard stops the do-while from touching chars[0] on an empty array, which would
        // throw.
        if (chars.length > 0) do {
            int mask;
            switch (j % 7) {
                case 0:
                    mask = 30;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 66;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[j] ^= 114 ^ mask;
            j++;
        } while (j < chars.length);
        lookupKey = new String(chars).intern();
    }

    LinkHoverCursorListener(final CaptureSource owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        owner.hovered = true;
        owner.component.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        owner.hovered = false;
        // The flag is cleared before the cursor lookup, so hovered is already false even if the
        // lookup or getCursor fails.
        owner.component.setCursor(owner.registry.find(lookupKey).getCursor());
    }
}
