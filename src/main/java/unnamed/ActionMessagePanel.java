/*
 * A message panel that carries its own action button and places itself directly in the
 * controller's view. The constructor builds a bold title inside an etched sub-panel, an icon
 * button, a wrapping message area and an action button. Title and message setters go through
 * refresh, which clears the pinned preferred size and calls controller.update. The next layout
 * pass then fixes the preferred size again in doLayout. Icon-button clicks go to a listener that
 * the controller creates for this panel, and onSelected asks the controller to remove the panel.
 */
package unnamed;

import pipeline.Nullable2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ActionMessagePanel extends JPanel implements MessagePanel {

	/**
	 * The type is fixed for every instance, so getMessageType needs no per-panel state.
	 */
	private static final long serialVersionUID = -6785104035489165107L;
	private WidgetBase controller;
	/**
	 * -1 marks an index that has not been assigned yet.
	 */
	private int index = -1;
	private JLabel titleLabel;
	private JTextArea messageArea;
	private static final MessageType messageType = MessageType.MESSAGEWITHACTION;
	private JButton actionButton;
	private ActionMessagePanel self;
	private JButton iconButton;
	/**
	 * Entries returned live by getItems and changed in place by the add and remove methods;
	 * duplicates are allowed.
	 */
	private List<String> items;
	private JPanel labelPanel;
	private static final String[] strings;

	static {
		// Decodes the encoded string table: each segment is a sequence of length-prefixed pieces
		String[] decoded = new String[19];
		int count = 0;
		String[] segments = { "", "" };
		int[] firstLengths = { 6, 8 };
		int[] keys = { 97, 46 };
		int[] mask = { 45, 68, 123, 43, 108, 119, 63 };
		java.util.Arrays.fill(decoded, "");
		for (int segment = 0; segment < segments.length; segment++) {
			String data = segments[segment];
			int pieceLength = firstLengths[segment];
			int offset = 0;
			if (!data.isEmpty()) while (true) {
				char[] chars = data.substring(offset, offset + pieceLength).toCharArray();
				int pos = 0;
				do {
					chars[pos] = (char) (chars[pos] ^ (keys[segment] ^ mask[pos % 7]));
					pos++;
				} while (pos < chars.length);
				decoded[count++] = new String(chars).intern();
				offset += pieceLength;
				if (offset >= data.length()) {
					break;
				}
				pieceLength = data.charAt(offset);
				offset++;
			}
		}
		strings = decoded;
	}
	
	/**
	 * The controller must be non-null, because its createListener is called while the panel is
	 * being built.
	 */
	public ActionMessagePanel(final WidgetBase controller) {
		Resources2.getFlags();
		this.items = new ArrayList<String>();
		this.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		this.controller = controller;
		this.self = this;
		this.items.add(strings[12]);
		this.items.add(strings[2]);
		this.setLayout(new MigLayout("", strings[17], strings[9]));
		
		labelPanel = new JPanel();
		labelPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		labelPanel.setOpaque(false);
		this.add(labelPanel, strings[1]);
		labelPanel.setLayout(new MigLayout(strings[7], strings[10], strings[8]));
		
		titleLabel = new JLabel(strings[6]);
		titleLabel.setFont(new Font(strings[0], Font.BOLD, 11));		
		labelPanel.add(titleLabel, strings[18]);
		
		iconButton = new JButton("");
		this.add(iconButton, strings[16]);
		// The listener comes from the controller, so a click on the icon button is handled outside
		// this class.
		iconButton.addActionListener(this.controller.createListener(this));
		
		this.messageArea = new JTextArea();
		// The minimum width is 150. The height is read from this panel's current size, which is
		// zero before the panel has been laid out.
		this.messageArea.setMinimumSize(new Dimension(150, (int)this.self.getSize().getHeight()));
		this.messageArea.setWrapStyleWord(true);
		this.messageArea.setLineWrap(true);		
		this.messageArea.setText(strings[14]);
		this.messageArea.setOpaque(false);
		this.add(messageArea, strings[5]);
		

		actionButton = new JButton("");
		actionButton.addActionListener(e -> {
		});
		// Both icons are loaded as class-path resources relative to this class.
		actionButton.setIcon(new ImageIcon(ActionMessagePanel.class.getResource(strings[15])));
		actionButton.setSelectedIcon(new ImageIcon(ActionMessagePanel.class.getResource(strings[3])));
		this.add(actionButton, strings[11]);
		
		// When Registry2 has no current value, the flags are replaced by a four-slot array whose
		// entries are all null.
		if(Registry2.getCurrent() == null) {
			Resources2.setFlags(new String[4]);
		}
	}
	
	@Override
	public void setIndex(final int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		// Any negative stored value, not just the initial one, is reported as -1.
		if(this.index < 0)
			return -1;
		return index;
	}

	@Override
	public MessageType getMessageType() {
		return messageType;
	}

	@Override
	public void setMessage(final String message) {
		this.messageArea.setText(message);
		this.refresh();
	}

	@Override
	public void setDetails(String details, String info) {
		
	}

	@Override
	public void setTitle(String title) {
		// The title is shortened to 25 characters before it is upper-cased, so getTitle returns
		// the upper-cased, shortened text rather than the argument.
		String titleText = TextUtil.shorten(title, 25);
		this.titleLabel.setText(titleText.toUpperCase());
		this.refresh();
	}

	@Override
	public String getTitle() {
		return this.titleLabel.getText();
	}

	@Override
	public JPanel getPanelForState(final ComponentKey key) {
		String[] s = Resources2.getFlags();
		switch(key) {
		// In list state the button shows only a 16-pixel icon. In hover state both its text and
		// its icon are cleared, and any other key leaves the button unchanged.
		case LIST:
			this.getIconButton().setText("");
			this.getIconButton().setIcon(IconLoader.createIcon(strings[13], strings[4], 16));
		break;
		case HOVER:
			this.getIconButton().setText("");
			this.getIconButton().setIcon(null);
		break;
		default:
		break;
		}
		this.getPreferredSize();
		// The panel itself is the component used for every state.
		return this.self;
	}

	@Override
	public void refresh() {
		// Clearing the preferred size makes the next layout recompute it from the children, for
		// example after longer text has been set.
		this.setPreferredSize(null);
		this.messageArea.revalidate();
		this.messageArea.repaint();
		controller.update();
		this.repaint();
	}

	@Override
	public AbstractButton getIconButton() {
		return this.iconButton;
	}

	/**
	 * Each wrapper replaces the event source with this panel before it delegates, so the listener
	 * sees the panel rather than the button as the source.
	 */
	public void addActionListener(ActionListener actionListener) {
		ActionListener l = e -> {
			e.setSource(this);
			actionListener.actionPerformed(e);
		};
		this.actionButton.addActionListener(l);
	}
	
	public AbstractButton getActionButton() {
		return this.actionButton;
	}
	
	public void setActionTooltip(String tt) {
		this.actionButton.setToolTipText(tt);
	}
	
	public void setActionText(final String s) {
		this.actionButton.setText(s);
	}

	public void setActionTextAndIcon(final String s, final Icon icon) {
		this.actionButton.setText(s);
		this.actionButton.setIcon(icon);
	}
	
	@Override
	public List<String> getItems() {
		// The list itself is returned, not a copy, so changes made by a caller affect this panel.
		return this.items;
	}

	@Override
	public void addItem(final String item) {
		this.items.add(item);
	}

	@Override
	public void addItems(final String[] items) {
		String[] s = Resources2.getFlags();
		for(String item: items) {
			this.items.add(item);
		}
	}

	@Override
	public void removeItem(final String item) {
		// List.remove drops only the first equal entry, and an item that is absent is ignored.
		this.items.remove(item);
	}

	@Override
	public void removeItems(final String[] items) {
		String[] s = Resources2.getFlags();
		for(String item: items)
			this.items.remove(item);
	}
	
	@Override
	public void doLayout() {
		super.doLayout();
		// Pins the size computed by this layout pass so that it stays fixed until refresh clears
		// it.
		this.setPreferredSize(this.getPreferredSize());
	}

	@Override
	@Nullable2
	public LogOutput getInfo() {
		return null;
	}
	
	@Override
	public void onSelected() {
		// Selecting the panel removes it from the controller.
		controller.remove(this);
	}

}
