/*
 * Builds a window with up to three stacked sections (header, body, buttons), chosen by the bit
 * flags passed to the constructor. After construction, a caller must invoke buildContent, which
 * installs the content panel and then runs initHeader, initBody and initButtons for each flag that
 * is set. Each init method lays out its section panel, adds it to the content panel, and calls a
 * hook that subclasses can override. The OK and Cancel buttons call onOk or onCancel and then hide
 * the frame. Layout constraints and button texts are read from a static string table filled when
 * the class loads.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class BaseFrame extends JFrame implements KeyHandler, MouseListener {
	
	/**
	 * Null until buildContent runs; initHeader, initBody and initButtons add to it, so they must
	 * not run before it is set.
	 */
	protected JPanel contentPanel;
	protected Session2 model = null;
	protected JPanel headerPanel = new JPanel();
	protected JPanel bodyPanel = new JPanel();
	protected JPanel buttonPanel = new JPanel();
	
	/**
	 * Bits meant to be ORed together; for example FLAG_HEADER | FLAG_BUTTONS gives 0x05, which
	 * builds the header and buttons but no body.
	 */
	public static final byte FLAG_HEADER = 0x01;
	public static final byte FLAG_BODY = 0x02;
	public static final byte FLAG_BUTTONS = 0x04;
	
	protected byte flags = 0x00;
	protected JButton okButton;
	protected JButton cancelButton;
	private static final String[] STRINGS;

	// Decodes the packed string table: each entry is XOR-masked with a key and a seven-step pattern
	static {
		
		// Runs before the table is filled, so labels holds a three-element array of nulls from
		// class load until setLabels is called again.
		setLabels(new String[3]);
		final String[] decoded = new String[23];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char entryLength = '\f';
		int position = -1;
		int key = 21;
		boolean lastPart = false;
		// Any slot that the loop does not reach stays an empty string rather than null.
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			
			position++;
			// The first entry's length comes from entryLength; each later length is the char that
			// follows the previous entry.
			final char[] chars = packed.substring(position, position + entryLength).toCharArray();
			int index = 0;
			do {
				
				final int mask;
				switch (index % 7) {
				case 0: mask = 45; break;
				case 1: mask = 119; break;
				case 2: mask = 56; break;
				case 3: mask = 68; break;
				case 4: mask = 89; break;
				case 5: mask = 98; break;
				default: mask = 41; break;
				} //switch
				// Each char is XORed with key ^ mask, and mask cycles through seven values by
				// index, so the same step applied twice restores the input.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			
			// Moves past the entry onto its trailing length char; position++ at the top of the
			// loop then skips that char, so the next substring starts at the following entry.
			if ((position += entryLength) < packedLength) {
				
				entryLength = packed.charAt(position);
				continue;
			} //if
			if (lastPart)
				break;
			
			// When the first part runs out, the loop switches once to a second part with its own
			// key and first length; lastPart stops it after that part.
			packed = "";
			packedLength = "".length();
			entryLength = '\r';
			position = -1;
			key = 16;
			lastPart = true;
		} //while
		STRINGS = decoded;
	}

	/**
	 * <p>Schedules a {@link NoopTask} on the event dispatch thread</p>
	 */
	public static void main(final String[] args) {
		
		EventQueue.invokeLater(new NoopTask());
	} //main(String[])

	public Session2 getModel() {
		
		return model;
	}

	public JPanel getHeaderPanel() {
		
		return headerPanel;
	}

	public JPanel getBodyPanel() {
		
		return bodyPanel;
	}

	public JPanel getButtonPanel() {
		
		return buttonPanel;
	}

	/**
	 * <p>Checks if the given frame flag is set</p>
	 * @param toCheck : The flag parameter to be checked
	 * @return Value {@code true} if this frame has the set flag, {@code false} otherwise
	 */
	protected boolean hasFlag(final byte toCheck) {
		
		// Bitwise test; for example, flags 0x06 with FLAG_HEADER (0x01) gives 0, so this returns
		// false.
		if ((flags & toCheck) != 0)
			return true;
		return false;
	} //hasFlag(byte)

	/**
	 * <p>Creates a new BaseFrame object</p>
	 */
	public BaseFrame(final String title, final byte fl) {
		
		this.setTitle(title);
		this.setBounds(100, 100, 450, 300);
		// Sets the preferred size to 700 by 700, which pack would use; setBounds above fixes the
		// current size at 450 by 300.
		this.setPreferredSize(new Dimension(750 - 50, 680 + 20));
		this.flags = fl;
		
		registerFocusListener();
	}

	/**
	 * <p>Initializes the window contents</p>
	 */
	public void buildContent() {
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		
		contentPanel.setLayout(new MigLayout("", STRINGS[14], STRINGS[19]));
		
		// The sections are added in this order, so their order in the MigLayout content panel is
		// header, body, buttons.
		if (hasFlag(FLAG_HEADER))
			initHeader();
		if (hasFlag(FLAG_BODY))
			initBody();
		if (hasFlag(FLAG_BUTTONS))
			initButtons();
	}

	protected void initHeader() {
		
		headerPanel.setLayout(new MigLayout("", STRINGS[14], STRINGS[15]));
		contentPanel.add(headerPanel, STRINGS[21]);
		// Called after the header panel is already in the content panel, so an override can fill
		// it.
		afterHeader();
	} //initHeader()

	protected void afterHeader() {
		
		; //NOOP
	} //afterHeader()

	protected void initBody() {
		
		bodyPanel.setLayout(new MigLayout("", STRINGS[9], STRINGS[2]));
		contentPanel.add(bodyPanel, STRINGS[3]);
		afterBody();
	} //initBody()

	protected void afterBody() {
		
		; //NOOP
	} //afterBody()

	protected void initButtons() {
		
		buttonPanel.setLayout(new MigLayout("", STRINGS[0], STRINGS[18]));
		contentPanel.add(buttonPanel, STRINGS[6]);
		addButtons();
		// Runs after addButtons, so the extra button is added after OK and Cancel.
		addExtraButton();
	} //initButtons()

	protected void addButtons() {
		
		addOkButton();
		addCancelButton();
	} //addButtons()

	private void addOkButton() {
		
		this.okButton = new JButton(STRINGS[12]);
		// onOk runs before the frame is hidden; the frame is hidden, not disposed.
		okButton.addActionListener(event -> { onOk(); this.setVisible(false); });
		buttonPanel.add(okButton, STRINGS[13]);
	}

	protected void onOk() {
		
	}

	protected void addCancelButton() {
		
		this.cancelButton = new JButton(STRINGS[8]);
		cancelButton.addActionListener(event -> { onCancel(); this.setVisible(false); });
		buttonPanel.add(cancelButton, STRINGS[22]);
	}

	protected void onCancel() {
		
	}

	private void addExtraButton() {
		String buttonIcon = "";
		String tooltip = "";
		int maxHeight = 0x20;
		String modifiedText = STRINGS[20];
		final String type = STRINGS[10];
		String description = modifiedText;
		String name = modifiedText;
		String label = modifiedText;
		String key = modifiedText;
		String category = null;
		
		// The translator is given the text built by buildTitle.
		Translator trns = new Translator(null, buildTitle());
		
		final JButton addButton = ButtonFactory.create(null, description, name, label, key, type, category, new OwnerAction(BaseFrame.this, ""), trns, maxHeight);
		addButton.setSelected(false);
		
		buttonPanel.add(addButton, STRINGS[5]);
	} //addExtraButton()

	public String buildTitle() {
		
		// The result is STRINGS[11] + STRINGS[7], then STRINGS[4] + options + STRINGS[16] if
		// options is not null, then STRINGS[1].
		String options = STRINGS[17];
		String title = STRINGS[11];
		title += STRINGS[7];
		if (options != null) {
			title += STRINGS[4] + options + STRINGS[16];
		} //if
		title += STRINGS[1];
		
		return title;
	} //buildTitle()

	private void registerFocusListener() {
		
		this.addWindowFocusListener(new FocusWatcher(this));
	}
	
	@Override
	public boolean handleKeyEvent(final KeyEvent key) {
		
		// Every key code, Control included, returns true.
		switch (key.getKeyCode()) {
		
		case KeyEvent.VK_CONTROL: return true;
		default: {
			
			return true;
		}
		} //switch
	} //keyAccepted()

	/**
	 * All five mouse callbacks do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		
		;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
		;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
		;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
		;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
		;
	}

	/**
	 * Static, so every frame shares it; the static initializer sets it to a three-element array.
	 */
	private static String[] labels;
	public static void setLabels(String[] arr) {
		
		labels = arr;
	} //setLabels()

	public static String[] getLabels() {
		
		return labels;
	} //getLabels()
} //BaseFrame
