/*
 * Shows a hand cursor while the pointer is over the owner's component and keeps owner.hovered in
 * step with it. On exit the cursor is taken from whatever owner.registry returns for lookupKey.
 * The static initializer builds lookupKey once, when the class loads.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverCursorThirdListener extends MouseAdapter {

    final CaptureSource owner;
    private static final String lookupKey;
    // Decodes the obfuscated lookup key.
    static {
        final char[] chars = "".toCharArray();
        // Each char is XORed with 20 ^ mask, where mask is picked by the char's index mod 7. For
        // example, index 9 gives 9 % 7 = 2, so that char is XORed with 20 ^ 54.
        int j = 0;
        // The guard stops the do-while from touching chars[0] on an empty array, which would
        // throw.
        if (chars.length > 0) do {
            int mask;
            switch (j % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 58;
                    break;
                case 4:
                    mask = 56;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[j] ^= 20 ^ mask;
            j++;
        } while (j < chars.length);
        lookupKey = new String(chars).intern();
    }

    HoverCursorThirdListener(final CaptureSource owner) {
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
