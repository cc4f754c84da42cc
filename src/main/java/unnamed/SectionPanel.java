package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SectionPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private AppContext2 host;
	private HeaderPanel firstPanel;
	private ContentPanel secondPanel;
	private FooterPanel thirdPanel;
	
	public HeaderPanel getFirstPanel() {
		return firstPanel;
	}
	public ContentPanel getSecondPanel() {
		return secondPanel;
	}
	public FooterPanel getThirdPanel() {
		return thirdPanel;
	}
	
	public void setHost(AppContext2 host) {
		this.host = host;
		getFirstPanel().setHost(this.host);
		getSecondPanel().setHost(this.host);
		getThirdPanel().setHost(this.host);
	}
	
	public SectionPanel(AppContext2 host) {
		this.host = host;
	    setLayout(new MigLayout(strings[0], strings[1], strings[4]));
	    firstPanel = new HeaderPanel(this.host);
	    add(firstPanel, strings[2]);
	    secondPanel = new ContentPanel(this.host);
	    add(secondPanel, strings[3]);
	    thirdPanel = new FooterPanel(this.host);
	    ContentPanel.loadFlags();
	    thirdPanel.setBorder(null);
	    add(thirdPanel, strings[6]);
	    Sizes sizes = Sizes.getInstance();
	    sizes.attach(this);
	    sizes.attach(this.host);
	    add(sizes.getComponent(), strings[5]);
	    if (Registry.current() == null) {
	    	ContentPanel.storeFlags(new int[3]);
	    }
	}
	private static final String[] strings;
	static {
		String[] decoded = new String[7];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '\u0005';
		int offset = -1;
		int key = 47;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		while (!data.isEmpty()) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 8;
					break;
				case 1:
					mask = 82;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 15;
					break;
				case 4:
					mask = 11;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 9;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '$';
			offset = -1;
			key = 1;
			lastBlock = true;
		}
		strings = decoded;
	}
}
