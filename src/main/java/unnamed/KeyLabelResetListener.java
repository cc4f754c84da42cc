package unnamed;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyLabelResetListener extends KeyAdapter {

    final MainWindow owner;

    KeyLabelResetListener(final MainWindow owner) {
        this.owner = owner;
    }

    private static final String[] labelTexts;
    // Decodes the string table: the first chunk has a fixed length, every later chunk is prefixed by its length.
    static {
        final String[] texts = new String[2];
        int idx = 0;
        final String encoded = "";
        final int total = encoded.length();
        char chunkLength = '\u0006';
        int pos = -1;
        java.util.Arrays.fill(texts, "");
        while (!encoded.isEmpty()) {
            pos++;
            final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 66;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[j] ^= 13 ^ mask;
                j++;
            } while (j < chars.length);
            texts[idx++] = new String(chars).intern();
            if ((pos += chunkLength) < total) {
                chunkLength = encoded.charAt(pos);
            } else {
                break;
            }
        }
        labelTexts = texts;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.applyFilterButton.setEnabled(true);

        owner.filterResultLabel.setText(labelTexts[1]);
        owner.filterResultLabel.setFont(new Font(labelTexts[0], Font.PLAIN, 11));
    }
}
