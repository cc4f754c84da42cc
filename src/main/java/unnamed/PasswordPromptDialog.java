/*
 * Asks for a short password in a modal utility dialog with a large centred password field, limited
 * to maxLength characters, plus clear and OK buttons. askPassword shows the dialog and blocks,
 * because it is application modal, until close() hides it, then reads whatever text the field
 * holds at that moment. Escape and the clear button empty the field before closing, so they yield
 * an empty string, while Enter in the field and OK keep the typed text. Labels, fonts and layout
 * constraints come from the static texts table built when the class loads.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordPromptDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();
    /**
     * Package-visible; getPassword reads it after the modal dialog returns.
     */
    JPasswordField passwordField;
    /**
     * Used only by askPassword to position the dialog; null centres it on the screen.
     */
    private Component owner;
    /**
     * Enforced by limitLength, which cuts longer input down to this many characters.
     */
    private int maxLength = 8;
    private final char echoChar = '•';

    /**
     * Copies the field's char array into a String, reflecting the field at the moment of the call.
     */
    public String getPassword() {
        return String.valueOf(passwordField.getPassword());
    }

    /**
     * Standalone check that shows the prompt with no owner and reports the entered value in a
     * message box; any exception is only logged at debug level.
     */
    public static void main(String[] args) {
        try {
            PasswordPromptDialog dlg = new PasswordPromptDialog(null);
            dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            String password = dlg.askPassword();
            JOptionPane.showMessageDialog(null, texts[31] + password, texts[11], JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception ex) {
            Log.logger.debug(Log.format(ex));
        }
    }

    /**
     * An instance initializer, so it already exists when the constructor registers it for Escape.
     * Like the clear button, it empties the field before close(), so askPassword returns an empty
     * string.
     */
    ActionListener escapeListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            passwordField.setText("");
            close();
        }
    };
    private static final String[] texts;

    // decodes the packed string table: two blocks of length-prefixed parts, each XOR-masked
    static {
        // Same decoding scheme as ItemListDialog's table, but with 34 slots, its own seven-value
        // mask cycle, and keys 44 then 37. The first block's initial part length is ' ' (32), and
        // the second block's is 18.
        String[] strings = new String[34];
        int stringId = 0;
        String rawString = "";
        int rawLength = "".length();
        char partLength = ' ';
        int textId = -1;
        int key = 44;
        boolean secondBlock = false;
        java.util.Arrays.fill(strings, "");
        if (rawLength > 0) while (true) {
            textId++;
            char[] chars = rawString.substring(textId, textId + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 2;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 100;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 21;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                // At position 0 of the first block the combined value is 44 ^ 2 = 46.
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[stringId++] = new String(chars).intern();
            textId += partLength;
            // The char after each part gives the next part's length until the block's source is
            // used up.
            if (textId < rawLength) {
                partLength = rawString.charAt(textId);
                continue;
            }
            if (secondBlock) {
                break;
            }
            rawString = "";
            rawLength = "".length();
            partLength = '\u0012';
            textId = -1;
            key = 37;
            secondBlock = true;
        }
        texts = strings;
    }

    /**
     * Builds the whole dialog up front; pack() near the end sizes it, and it stays hidden until
     * askPassword.
     */
    public PasswordPromptDialog(Window owner) {
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        setTitle(texts[7]);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.owner = owner;
        setType(Type.UTILITY);
        setResizable(false);
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
        rootPane.registerKeyboardAction(escapeListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
        addWindowListener(new DialogWindowListener(this));
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, texts[20]);
        contentPanel.setLayout(new MigLayout("", texts[0], texts[19]));
        JLabel lblpwIcon = new JLabel("");
        lblpwIcon.setIcon(IconLoader.loadIcon(texts[9], texts[4], 24));
        contentPanel.add(lblpwIcon, texts[28]);
        JLabel label = new JLabel(texts[32]);
        label.setFont(new Font(texts[18], Font.BOLD, 16));
        contentPanel.add(label, texts[6]);
        JButton lblpwInfo = new JButton("");
        final String[] obfuscationKeys = ObfuscationKeys.getKeys();
        lblpwInfo.addMouseListener(new IconPressListener(this));
        contentPanel.add(lblpwInfo, texts[5]);
        lblpwInfo.setContentAreaFilled(false);
        lblpwInfo.setBorder(null);
        lblpwInfo.setIcon(IconLoader.loadIcon(texts[33], texts[10], 24));
        lblpwInfo.setPressedIcon(IconLoader.loadIcon(texts[33], texts[26], 24));
        JPanel panel = new JPanel();
        contentPanel.add(panel, texts[16]);
        panel.setLayout(new MigLayout(texts[23], texts[8], texts[29]));
        passwordField = new JPasswordField();
        passwordField.setEchoChar(echoChar);
        passwordField.setText("");
        // Enter in the field closes the dialog and keeps the typed text.
        passwordField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        passwordField.setHorizontalAlignment(SwingConstants.CENTER);
        passwordField.setFont(new Font(texts[24], Font.BOLD, 40));
        passwordField.setText("");
        // PanelUtil.addChangeListener routes changes of the field to limitLength.
        PanelUtil.addChangeListener(passwordField, this::limitLength);
        panel.add(passwordField, texts[1]);
        passwordField.setColumns(10);
        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, texts[17]);
        buttonPane.setLayout(new MigLayout("", texts[2], texts[3]));
        JButton clearButton = new JButton(texts[25]);
        // Clear acts as cancel: the field is emptied, then the dialog closes.
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                passwordField.setText("");
                close();
            }
        });
        clearButton.setActionCommand(texts[22]);
        clearButton.setIcon(IconLoader.loadIcon(texts[33], texts[12], 16));
        buttonPane.add(clearButton, texts[30]);
        JButton okButton = new JButton(texts[21]);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        okButton.setFont(new Font(texts[13], Font.BOLD, 14));
        okButton.setActionCommand(texts[14]);
        okButton.setIcon(IconLoader.loadIcon(texts[33], texts[27], 16));
        buttonPane.add(okButton, texts[15]);
        // As the default button, OK also fires on Enter when focus is on a component that does not
        // consume it.
        getRootPane().setDefaultButton(okButton);
        passwordField.setText("");
        pack();
        // When Registry2.getSession() is null, setKeys receives an array of five null entries,
        // after the dialog is fully built.
        if (Registry2.getSession() == null)
            ObfuscationKeys.setKeys(new String[5]);
    }

    /**
     * Truncates to maxLength: with 8, typing "abcdefghi" leaves "abcdefgh". The cast works because
     * JPasswordField extends JTextField, and a null source is ignored.
     */
    private void limitLength(ChangeEvent e) {
        JTextField sourceField = (JTextField) e.getSource();

        if (sourceField != null) {
            String text = sourceField.getText();

            if (text.length() > maxLength) {
                sourceField.setText(text.substring(0, maxLength));
            }
        }
    }

    /**
     * setVisible(true) blocks because the dialog is modal, so the value is read only after close()
     * hides it.
     */
    public String askPassword() {
        setLocationRelativeTo(owner);
        setVisible(true);
        return getPassword();
    }

    /**
     * Hiding first ends the blocked setVisible call in askPassword; dispose then releases the
     * window's native resources.
     */
    final void close() {
        setVisible(false);
        dispose();
    }
}
