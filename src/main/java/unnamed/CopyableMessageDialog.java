package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class CopyableMessageDialog extends JDialog implements KeyHandler {
	private static final long serialVersionUID = 1L;

	private JScrollPane scrollPane;
	private JTextArea textArea;
	private ActionListener closeAction = event -> dispose();

	public CopyableMessageDialog(final Window parent, String title, final String message, final String copyAreaText) {
		super(parent, ModalityType.MODELESS);
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		if (PathChecks.isNullOrEmpty(title)) title = strings[15];
		setTitle(title);

        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        super.rootPane.registerKeyboardAction(closeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

		setIconImage(Toolkit.getDefaultToolkit().getImage(ServerKeyDialog.class.getResource(strings[1])));
        getContentPane().setLayout(new MigLayout(strings[0], strings[23], strings[17]));

        final JPanel messagePanel = new JPanel();
        getContentPane().add(messagePanel, strings[21]);
        messagePanel.setLayout(new MigLayout("", strings[6], strings[12]));

        final JLabel lblMessage = new JLabel(strings[9]);
        lblMessage.setFont(new Font(strings[11], Font.BOLD, 12));
        lblMessage.setText(strings[5] + message);
        messagePanel.add(lblMessage, strings[2]);

        this.scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, strings[25]);

        this.textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        textArea.setText(copyAreaText);
        scrollPane.setViewportView(textArea);

        addButtonPanel(copyAreaText);

        scrollToTop();

        setMinimumSize(new Dimension(800, 600));
		setPreferredSize(new Dimension(100, 800));

		setLocationRelativeTo(parent);
	}

	private void addButtonPanel(final String copyAreaText) {
		final int[] flowFlags = ConvertException.getFlowState();

		final JPanel buttonPanel = new JPanel();
        getContentPane().add(buttonPanel, strings[10]);
        buttonPanel.setLayout(new MigLayout(strings[7], strings[18], strings[26]));

        final JButton btnCopy = new JButton(Translator.translate(strings[22]));
        buttonPanel.add(btnCopy, strings[14]);
        btnCopy.setToolTipText(strings[8]);
        btnCopy.addActionListener(event -> {
			try {
				final Transferable clipboardContent = new StringSelection(copyAreaText);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(clipboardContent,  null);
			} catch (final Exception ex) {
				Log.logger.error(strings[24]);
			}
		});

        final JButton btnCopyToMailPane = new JButton(Translator.translate(strings[4]));
        buttonPanel.add(btnCopyToMailPane, strings[3]);

        final JButton btnOpenExportDir = new JButton(Translator.translate(strings[16]));
        buttonPanel.add(btnOpenExportDir, strings[19]);

        final File[] exportedMails = Log.latestFiles(Log.logFolder, 1);
        if (exportedMails.length == 0) {
        	btnCopyToMailPane.setEnabled(false);
        	btnOpenExportDir.setEnabled(false);
        }
        // with no files the listeners are only attached when flow flags are present
        if (exportedMails.length != 0 || flowFlags != null) {
        	btnCopyToMailPane.addActionListener(event -> {
				Clipboard2.open(exportedMails[0]);
			});

        	btnOpenExportDir.addActionListener(event -> {
        		Clipboard2.open(exportedMails[0].getParentFile());
			});
        }

		final JButton btnClose = new JButton(Translator.translate(strings[13]));
		buttonPanel.add(btnClose, strings[20]);
		btnClose.addActionListener(event -> {
			CopyableMessageDialog.this.setVisible(false);
		});
	}

	public void scrollToTop() {
		 textArea.setCaretPosition(0);
	}

	@Override
	public void dispose() {
		final WindowRegistry registry = WindowRegistry.getInstance();
		if (registry != null) {
			registry.untrack(this);
		}
		super.dispose();
	}

	@Override
	public void setVisible(final boolean b) {
		final WindowRegistry registry = WindowRegistry.getInstance();
		if (registry != null) {
			registry.track(this);
		}
		super.setVisible(b);
	}

	@Override
	public boolean handleKeyEvent(final KeyEvent key) {
		return isActive();
	}
	
	private static final String[] strings;
	private static final String messageKey;
	static {
		final String[] pool = new String[28];
		java.util.Arrays.fill(pool, "");
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		char partLength = '\u0006';
		int offset = -1;
		// the first table is decoded with mask 22, the second one with mask 23
		int mask = 22;
		while (encodedLength > 0) {
			offset++;
			final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int position = 0;
			do {
				final int ringKey;
				switch (position % 7) {
				case 0:
					ringKey = 25;
					break;
				case 1:
					ringKey = 4;
					break;
				case 2:
					ringKey = 101;
					break;
				case 3:
					ringKey = 33;
					break;
				case 4:
					ringKey = 94;
					break;
				case 5:
					ringKey = 107;
					break;
				default:
					ringKey = 124;
					break;
				}
				chars[position] = (char) (chars[position] ^ (mask ^ ringKey));
				position++;
			}
			while (position < chars.length);
			pool[index++] = new String(chars).intern();
			offset += partLength;
			if (offset < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}
			if (mask == 23) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			partLength = '\u0002';
			offset = -1;
			mask = 23;
		}
		strings = pool;
		messageKey = strings[27];
	}

}
