/*
 * Renders each list entry as a centred text field inside a vertical box, showing an Instance's
 * label and, when bordered, a matte border in its colour that widens on selection.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class ItemCellRenderer extends JPanel implements ListCellRenderer
  {
  private static final long serialVersionUID = 1L;
  private JTextField textField;
  private boolean bordered;
  final ItemChooser owner;
  

  public ItemCellRenderer(ItemChooser owner, boolean borderedItems)
    {
    this.owner = owner;
    bordered = borderedItems;
    textField = new JTextField();
    textField.setHorizontalAlignment(SwingConstants.CENTER);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(textField);
    }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus)
    {
    if (value instanceof Instance)
      {
      Instance i = (Instance) value;
      if (i != null)
        {
        if (bordered)
          {
          // Horizontal border thickness signals selection: 10 pixels on each side when selected, 2
          // otherwise, with top and bottom fixed at 2.
          int h =isSelected?10:2;
          int v = 2;
			textField.setBorder(BorderFactory.createMatteBorder(
                    v,  h, v, h, i.getColor()));
          }
        textField.setText(i.getLabel());
        }
      }
    // The same panel is returned for every cell, so each call overwrites the text set by the
    // previous one.
    return this;
    }
  }
