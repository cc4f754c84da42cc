/*
 * Builds a fixed Swing form: an outer horizontal box holds one etched, vertically stacked panel.
 * Its upper section has two label-and-text-field rows and its lower section has one more row.
 * Border padding and the inner panel's size limits come from public static fields that the static
 * initializer fills before any instance exists, so every constructor call reads their current
 * values. Label texts are taken from the strings array decoded in that same initializer.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FormPanel extends JPanel
  {
  public static int padding;
  /**
   * Row widths derive from this: each row prefers columnWidth and may grow to twice it (300
   * preferred, 600 maximum), while its minimum stays 200.
   */
  int columnWidth = 300;

  private JTextField secondField;
  private JTextField firstField;

  public static Dimension minSize;
  public static Dimension maxSize;
  public static Dimension prefSize;

  public FormPanel()
    {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    setBorder(BorderFactory.createEmptyBorder(padding, padding, padding,
        padding));

      {
      JPanel rightPanel = new JPanel();
      add(rightPanel);

      rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
      // These three sizes are static and shared, so changing them affects only panels built
      // afterwards.
      rightPanel.setPreferredSize(prefSize);
      rightPanel.setMaximumSize(maxSize);
      rightPanel.setMinimumSize(minSize);
      rightPanel.setBorder((new EtchedBorder(EtchedBorder.LOWERED, null, null)));

        {
        JPanel componentListPanel = new JPanel();
        rightPanel.add(componentListPanel);

        componentListPanel.setLayout(new BoxLayout(componentListPanel, BoxLayout.Y_AXIS));

          {
          JPanel componentPanel = new JPanel();
          componentListPanel.add(componentPanel);

          componentListPanel.setBorder(BorderFactory.createEmptyBorder(
              padding, padding, padding, padding));

          componentPanel.setPreferredSize(new Dimension(columnWidth, 36));
          componentPanel.setMaximumSize(new Dimension(columnWidth * 2, 36));
          componentPanel.setMinimumSize(new Dimension(200, 24));

          componentPanel.setLayout(new BoxLayout(componentPanel,
              BoxLayout.X_AXIS));

          JLabel textLabel = new JLabel(strings[0]);
          componentPanel.add(textLabel);
          firstField = new JTextField();
          firstField.setColumns(10);
          componentPanel.add(firstField);
          }

          {
          // keyValuePanel
          JPanel keyValuePanel = new JPanel();
          componentListPanel.add(keyValuePanel);

          keyValuePanel.setPreferredSize(new Dimension(columnWidth, 24));
          keyValuePanel.setMaximumSize(new Dimension(columnWidth * 2, 24));
          keyValuePanel.setMinimumSize(new Dimension(200, 24));

          // Both this row and the lower row use strings[1] as their label text.
          JLabel keyLabel = new JLabel(strings[1]);
          secondField = new JTextField();
          secondField.setColumns(10);
          keyValuePanel.setLayout(new BoxLayout(keyValuePanel,
              BoxLayout.X_AXIS));
          keyValuePanel.add(keyLabel);
          keyValuePanel.add(secondField);
          }
        }

        {
        // seconderyKeyValuePanel
        JPanel seconderyKeyValuePanel = new JPanel();
        rightPanel.add(seconderyKeyValuePanel);

        seconderyKeyValuePanel.setLayout(new BoxLayout(
            seconderyKeyValuePanel, BoxLayout.Y_AXIS));
        seconderyKeyValuePanel.setBorder(BorderFactory.createEmptyBorder(
            padding, padding, padding, padding));

          {
          JPanel kv2 = new JPanel();
          seconderyKeyValuePanel.add(kv2);

          JLabel keyLabel2 = new JLabel(strings[1]);
          // This field stays in a local variable, so unlike firstField and secondField it is not
          // reachable after construction.
          JTextField keyField2 = new JTextField();
          keyField2.setColumns(10);
          kv2.setLayout(new BoxLayout(kv2, BoxLayout.X_AXIS));
          kv2.setPreferredSize(new Dimension(columnWidth, 24));
          kv2.setMaximumSize(new Dimension(columnWidth * 2, 24));
          kv2.setMinimumSize(new Dimension(200, 24));

          kv2.add(keyLabel2);
          kv2.add(keyField2);
          }
        }
      }
    // Revalidate once all nested panels are added so the box layouts recompute sizes.
    revalidate();
    }
  private static final String[] strings;
  // strings are stored XOR-masked in length-prefixed chunks
  static
    {
    String[] decoded = new String[2];
    int count = 0;
    String source = "";
    int length = source.length();
    // The source is walked in chunks: the first chunk's length is fixed at 9, and each later
    // chunk's length is the char that follows the previous chunk.
    int chunk = 9;
    int key = 120;
    // Starts at -1 so the pos++ at the loop top lands on 0; on later passes that same increment
    // steps over the length char.
    int pos = -1;
    int[] mask = {67, 75, 24, 50, 95, 94, 62};
    while (true)
      {
      pos++;
      char[] chars = source.substring(pos, pos + chunk).toCharArray();
      int j = 0;
      do
        {
        // Each char is XORed with key XOR a mask entry that cycles every 7 positions; for j = 0
        // that is 120 ^ 67 = 59.
        chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
        j++;
        }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunk;
      if (pos >= length)
        {
        break;
        }
      chunk = source.charAt(pos);
      }
    strings = decoded;
    padding = 5;

    minSize = new Dimension(200, 500);
    maxSize = new Dimension(500, 1000);
    prefSize = new Dimension(300, 445);
    }

  }
