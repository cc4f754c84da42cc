/*
 * A plain message panel that assembles its visible content in an inner panel and hands that panel
 * out in place of itself. The inner panel holds a label row, with the title in an etched box
 * pushed left by glue next to a button, and below it a wrapping message area. The button gets a
 * listener that the controller creates for this panel and also serves as the icon button for state
 * changes. setTitle and setMessage update the text and then only call controller.update through
 * refresh.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SimpleMessagePanel extends JPanel implements MessagePanel {

	private static final long serialVersionUID = 2703316629242484504L;
	/**
	 * Starts with one entry, grows through addItem and addItems, and may hold duplicates.
	 */
	private List<String> items;
	private int index = -1;
	private static final MessageType messageType = MessageType.MESSAGE;
	/**
	 * The component returned by getPanelForState, so callers show this inner panel, not the
	 * SimpleMessagePanel itself.
	 */
	private JPanel panel;
	private JTextArea messageArea;
	private JLabel titleLabel;
	private WidgetBase controller;
	private JButton actionButton;
	private JPanel labelPanel;
	private static final String[] strings;

	static {
		// Decodes the encoded string table: each segment is a sequence of length-prefixed pieces
		String[] decoded = new String[14];
		int count = 0;
		String[] segments = { "", "" };
		int[] firstLengths = { 13, 7 };
		int[] keys = { 62, 93 };
		int[] mask = { 65, 71, 80, 34, 109, 17, 123 };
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
	 * The controller must be non-null, because createListener is called on it during construction.
	 */
	public SimpleMessagePanel(final WidgetBase controller) {
		this.items = new ArrayList<String>();
		this.titleLabel = new JLabel(strings[12]);
		this.controller = controller;
		this.items.add(strings[6]);
		
		this.panel = new JPanel();
		this.panel.setLayout(new MigLayout("", strings[7], strings[13]));
		this.labelPanel = new JPanel();
		this.panel.add(labelPanel, strings[1]);
		this.labelPanel.setLayout(new MigLayout("", strings[8], strings[10]));
		
		Component horizontalGlue = Box.createHorizontalGlue();
		Box horizontalBox = Box.createHorizontalBox();
		this.labelPanel.add(horizontalBox, strings[0]);
		horizontalBox.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		horizontalBox.add(this.titleLabel);
		// The glue after the title takes the spare width, so the title stays at the left edge of
		// the box.
		horizontalBox.add(horizontalGlue);

		SimpleMessagePanel self = this;
		this.actionButton = new JButton("");
		this.labelPanel.add(this.actionButton, strings[9]);
		// A click on this button is handled by the controller's listener for this panel.
		this.actionButton.addActionListener(this.controller.createListener(self));
		
		this.messageArea = new JTextArea();
		this.messageArea.setWrapStyleWord(true);
		this.panel.add(messageArea, strings[3]);
		
		this.messageArea.setLineWrap(true);
		this.messageArea.setText(strings[4]);
		this.messageArea.setOpaque(false);
		this.panel.validate();
	}
	
	@Override
	public void setIndex(final int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		// Any negative stored index is reported as -1.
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
		// The size cap is set before the new text so that it applies to the layout that follows.
		this.messageArea.setMaximumSize(Sizes.MAX_SIZE);
		this.messageArea.setText(message);
		this.refresh();
	}

	@Override
	public void setDetails(String details, String info) {
		
	}

	@Override
	public void setTitle(String title) {
		// Titles longer than 40 characters are cut and given a suffix: a 45-character title keeps
		// its first 40 characters followed by strings[5]. A null title throws from length().
		if(title.length() > 40)
			title = title.substring(0, 40) + strings[5];
		this.titleLabel.setText(title);
		this.refresh();
	}

	@Override
	public String getTitle() {
		return titleLabel.getText();
	}

	@Override
	public JPanel getPanelForState(final ComponentKey key) {
		String[] s = Resources2.getFlags();
		switch(key) {
			case LIST:
				this.getIconButton().setText("");
				// Only list and hover states change the button. List shows a 16-pixel icon with no
				// text, and hover clears both.
				this.getIconButton().setIcon(IconLoader.createIcon(strings[2], strings[11], 16));
			break;
			case HOVER:
				this.getIconButton().setText("");
				this.getIconButton().setIcon(null);
			break;
			default:
			break;
		}
		// A new raised bevel is set on each call, padded by 1 pixel on top, 5 on the left and
		// right, and 0 at the bottom. It replaces any border set before.
		this.panel.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(1, 5, 0, 5)));
		this.panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.getPreferredSize();
		return panel;
	}

	@Override
	public void refresh() {
		// Unlike the text setters' counterparts in other panels, this refresh does nothing locally
		// and relies entirely on the controller's update.
		controller.update();
	}

	@Override
	public AbstractButton getIconButton() {
		// The same button that carries the controller's listener is the one whose icon changes
		// with state.
		return this.actionButton;
	}

	@Override
	public List<String> getItems() {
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
		// Only the first equal entry is removed, and an absent item leaves the list unchanged.
		this.items.remove(item);
	}

	@Override
	public void removeItems(final String[] items) {
		String[] s = Resources2.getFlags();
		// One occurrence is removed for each array element, so listing a value twice removes two
		// copies.
		for(String item: items)
			this.items.remove(item);
	}

	@Override
	public void onSelected() {
		// Selecting the panel removes it from the controller.
		controller.remove(this);
	}

	@Override
	public LogOutput getInfo() {
		return null;
	}

}
