/*
 * Builds a split toolbar button: a main button showing the currently chosen item, and a narrow
 * down-arrow button that opens a popup listing the items. init creates one Action per
 * ButtonFactory, then builds the popup from those actions by index, then shows the first item.
 * Choosing a popup entry swaps that factory into the main button and, when fireOnSelect is true,
 * also runs the factory's own action. The main button sits at child index 0 and the arrow at index
 * 1.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicArrowButton;

@SuppressWarnings("serial")
public class ToolBarPanel extends JPanel implements ActionListener
  {
  protected JButton mainButton;
  protected JButton arrowButton;
  protected List<ButtonFactory> items;
  protected List<Action> actions;
  protected ItemPopup popup;
  protected boolean fireOnSelect;
  /**
   * Width of the arrow button, set to 16 in the static block; the main button gets the panel's
   * maximum width minus this.
   */
  public static int buttonWidth;

public JButton getMainButton()
	{
	return mainButton;
	}

public JButton getArrowButton()
	{
	return arrowButton;
	}

  public ToolBarPanel(List<ButtonFactory> items)
    {
    this(items, true);
    }

  public ToolBarPanel(List<ButtonFactory> items, boolean fire)
    {
    // The default size is 51 by 35, which leaves the main button 35 by 35 beside a 16-wide arrow.
    this(items, fire, new Dimension(51, 35));
    }

  public ToolBarPanel(List<ButtonFactory> items, Dimension size)
    {
    this(items, true, size);
    }

  public ToolBarPanel(List<ButtonFactory> items, boolean fire, Dimension size)
    {
    this.fireOnSelect = fire;
    this.items = items;
    setMaximumSize(size);
    init();
    }

  protected void init()
    {
    // Actions must exist before the popup, which pairs each factory with the action at the same
    // index; an empty item list fails at items.get(0).
    createActions(items);
    createPopup(items);
    setLayout(new LayoutBuilder(strings[8],strings[4],strings[6]).build());
    setMainItem(items.get(0));

    arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);
    arrowButton.addActionListener(this);
    
    Dimension arrowSize = new Dimension(buttonWidth, getMaximumSize().height);
    arrowButton.setMaximumSize(arrowSize);

    // Index 1 places the arrow after the main button already added at index 0.
    add(arrowButton, 1);
    setAlignmentY(0.5f);
    }

  private void createPopup(List<ButtonFactory> buttonFactories)
    {
    boolean p = FlagCheck.isSet();
    List menuItems = new ArrayList<>();
    int i = 0;
    boolean check = !p;
    while (true)
      {
      if (check && i >= buttonFactories.size())
        {
        break;
        }
      menuItems.add(buttonFactories.get(i).createMenuItem(actions.get(i)));
      i++;
      check = true;
      }
    popup = new ItemPopup(this, MenuLists.of(menuItems), new Point());
    }

  private void createActions(List<ButtonFactory> buttonFactories)
    {
    boolean p = FlagCheck.isSet();
    items = buttonFactories;
    actions = new ArrayList<>();
    Iterator<ButtonFactory> it = items.iterator();
    boolean check = !p;
    while (true)
      {
      if (check && !it.hasNext())
        {
        break;
        }
      ButtonFactory factory = it.next();

      // Create an action for the item and put it in the action list
      Action action = ButtonFactory.createAction(() ->
        {
        // Runs when the matching popup entry is chosen; factory is captured per iteration, so each
        // action restores its own item.
        setMainItem(factory);

        if(fireOnSelect)
          {
          // The event id 1001 is ActionEvent.ACTION_PERFORMED, with this panel as source and no
          // command string.
          factory.getAction().actionPerformed(new ActionEvent(this, 1001, null));
          }
        });

      actions.add(action);
      check = true;
      }
    }

  private void setMainItem(ButtonFactory factory)
    {
    boolean p = FlagCheck.isSet();
    // Removing the old button first and re-adding at index 0 keeps the arrow at index 1 across
    // swaps.
    if (mainButton != null)
      {
      remove(mainButton);
      }
    if (factory == null)
      {
      Log.logger.error(strings[13]);
      mainButton = new JButton();
      if (p)
        {
        mainButton = (JButton) factory.createComponent();
        mainButton.setText("");
        }
      }
    else
      {
      mainButton = (JButton) factory.createComponent();
      mainButton.setText("");
      }
    add(mainButton, 0);
    // Leave room for the arrow button
    Dimension mb = getMaximumSize();
    mb.width -= buttonWidth;
    mainButton.setMaximumSize(mb);
    mainButton.setMinimumSize(mb);
    mainButton.setEnabled(true);
    // invalidate and updateUI make the swapped-in button take its new size and look.
    invalidate();
    updateUI();
    }

  @Override
  public void actionPerformed(ActionEvent e)
    {
    // Opening is deferred to the event queue, so it runs after the current click event has
    // finished, and the location is computed at that point.
    SwingUtilities.invokeLater(() ->
      {
      Point p = getPopupLocation();
      popup.withInvoker((Component) null).atLocation(p).open();
      });
    }

  public Point getPopupLocation()
    {
    // getLocationOnScreen throws if the panel is not showing; the result puts the popup's top-left
    // at the panel's bottom-left corner.
    Point p = this.getLocationOnScreen();
    return new Point(p.x, p.y + getHeight());
    }

  public static void showDemo()
    {
    JFrame frame = new JFrame(strings[9]);
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.getContentPane().setLayout(new BorderLayout());

    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    JToolBar bar = new JToolBar(strings[10]);

    List<ButtonFactory> items = new ArrayList<>();
    Translator gc = new Translator(strings[7]);
    String gen =strings[1];
    int size = 32;
    items.add(new ButtonFactory(gc, Translator.DEFAULT,
      gen, size, EnableState.ENABLED, true,
      JButton.class));
    items.add(new ButtonFactory(gc,
      Translator.DEFAULT, gen, size, EnableState.ENABLED, true, JButton.class));

    // The width is icon size plus arrow width, so the main button ends up 32 by 32.
    ToolBarPanel cb = new ToolBarPanel(items, true, new Dimension(size
        + buttonWidth, size));

    bar.add(new JButton(strings[0]));
    bar.add(cb);

    LayoutBuilder mc = new LayoutBuilder(strings[14],
        "", strings[3]);
    mc.setOption(true);
    bar.setLayout(mc.build());
    
    p.add(new JLabel(strings[11]), strings[5]);

    frame.getContentPane().add(bar, strings[2]);
    frame.getContentPane().add(p, strings[12]);
    frame.setSize(200, 100);
    frame.show();
    }

  public static void main(String[] args)
    {
    showDemo();
    }
  private static final String[] strings;
  // strings are stored XOR-masked in length-prefixed chunks, in two parts
  static
    {
    // Two-part chunk walk: the first source uses chunk 11 and key 11, and the second uses chunk 41
    // and key 118. For j = 0, chars in the first source are XORed with 11 ^ 78 = 69.
    String[] decoded = new String[15];
    int count = 0;
    String source = "";
    int length = source.length();
    int chunk = 11;
    int key = 11;
    int pos = -1;
    boolean secondPart = false;
    int[] mask = {78, 93, 51, 70, 16, 81, 91};
    java.util.Arrays.fill(decoded, "");
    if (length > 0) while (true)
      {
      pos++;
      char[] chars = source.substring(pos, pos + chunk).toCharArray();
      int j = 0;
      do
        {
        chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
        j++;
        }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunk;
      if (pos < length)
        {
        chunk = source.charAt(pos);
        continue;
        }
      if (secondPart)
        {
        break;
        }
      source = "";
      length = source.length();
      chunk = 41;
      key = 118;
      pos = -1;
      secondPart = true;
      }
    strings = decoded;
    buttonWidth = 16;
    }

  }
