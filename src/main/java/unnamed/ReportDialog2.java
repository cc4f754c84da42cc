/*
 * A modal utility dialog offering two ways to send a report: a button that copies report text to
 * the system clipboard and opens a report URL in the browser, and a button that opens a mailto URI
 * whose subject and body are built from output text, build info and the keys object. The
 * constructor runs buildContent, which adds a heading, then the URL option, then the email option,
 * then the cancel button pane. Every fixed text, format pattern, message key and layout constraint
 * is read by index from the strings table, which the static initializer fills once. The stderr
 * text is kept and appended at the end of the email body.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ReportDialog2 extends JDialog {

    private static final long serialVersionUID = 1L;
    protected final JPanel contentPanel = new JPanel();
    /**
     * Set from the constructor's stderr argument and read only when a report body is built, so a
     * later assignment changes what the next email contains.
     */
    public String extraInfo = "";
    protected final ButtonGroup radioGroup = new ButtonGroup();
    /**
     * Holds this dialog so the button lambdas can dispose or hide it.
     */
    private JDialog dialog;
    /**
     * Read by fixed index everywhere; the indexes used here stay within the 61 entries the
     * initializer allocates.
     */
    private static final String[] strings;

    /**
     * String table loader.
     */
    static {
        // Decoded strings table
        final String[] decoded = new String[61];
        // Counts stored entries and keeps counting across both tables, so the second table's
        // entries follow the first one's.
        int decodedIndex = 0;
        // Per-position masks, combined with the table key
        final int[] mask = {61, 76, 92, 2, 26, 50, 16};
        // Burrow of encoded strings; the first table is followed by a second one
        String burrow = "";
        int burrowLen = burrow.length();
        // Only the first part's length is fixed; each later length is read from the character just
        // before that part.
        int stringPartLength = 23;
        int key = 17;
        boolean secondTable = false;
        int burrowIndex = -1;
        java.util.Arrays.fill(decoded, "");
        // With an empty first burrow the loop never runs, so the second table is not read and
        // every entry keeps the empty string from the fill.
        if (burrowLen > 0) while (true) {
            //
            // Take the next part of the burrow
            //
            burrowIndex++;
            // The pre-increment skips the length character, and from the start value of -1 it
            // makes the first part begin at index 0.
            char[] chars = burrow.substring(burrowIndex, burrowIndex + stringPartLength).toCharArray();
            //
            // Decode part, character by character (at least one)
            //
            int stringPartIndex = 0;
            do {
                // XOR is its own inverse. The mask cycles every seven positions; at position 9
                // with key 17 the byte is XORed with 17 ^ 92 = 77.
                chars[stringPartIndex] ^= key ^ mask[stringPartIndex % 7];
                ++stringPartIndex;
            } while (stringPartIndex < chars.length);
            // To string and intern, then store in the resulting string table
            decoded[decodedIndex++] = new String(chars).intern();
            // Burrow processing position increment
            burrowIndex += stringPartLength;
            // Read in next part length, if not the end of the burrow
            if (burrowIndex < burrowLen) {
                // The character's numeric value becomes the next part length; the next pass steps
                // past this character before reading the part.
                stringPartLength = burrow.charAt(burrowIndex);
            } else if (!secondTable) {
                // Continue with the second table
                secondTable = true;
                // The second table uses its own key and first part length, and the index restarts
                // so the next pre-increment lands on 0.
                burrow = "";
                burrowLen = burrow.length();
                stringPartLength = 12;
                key = 26;
                burrowIndex = -1;
            } else {
                // Stop
                break;
            }
        }

        // Assign decoded table
        strings = decoded;
    }

    public static void openMailto(String recipient, String subject, String content) throws IOException, URISyntaxException {
        // Only subject and content are URL-encoded; the recipient goes into the URI as given, so
        // URI parsing can fail with URISyntaxException.
        String url = String.format(strings[35], recipient, urlEncode(subject), urlEncode(content));
        Desktop.getDesktop().browse(new URI(url));
    }

    private final static String urlEncode(String input) {
        try {
            // The encoding name comes from the table; if the platform rejects it, the checked
            // exception is rethrown unchecked.
            final String encoding = strings[40];
            final String s = URLEncoder.encode(input, encoding);
            return s.replace("", strings[8]);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Create the dialog.
     */
    public ReportDialog2(JDialog owner, boolean isSponge, String stdout, String stderr, ObfuscationKeys keys) {
        super(owner);
        setResizable(false);

        // The utility type only affects window decoration; modality is set separately just below.
        setType(Type.UTILITY);
        setTitle(Messages.get(strings[21]));
        // Assigned before buildContent because the listeners it installs capture this field.
        dialog = this;
        setModalityType(ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        extraInfo = stderr;

        buildContent(isSponge, stdout, keys);
        // pack runs after all content is added and replaces the size set by setBounds in
        // buildContent; centering follows it so it uses the final size.
        pack();
        setLocationRelativeTo(owner);
    }

    protected void buildContent(boolean isSponge, String stdout, ObfuscationKeys keys) {
        setBounds(100, 100, 672, 425);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[42]);
        contentPanel.setLayout(new MigLayout("", strings[0], strings[22]));

        String labelText = Messages.get(strings[53]);
        if (!isSponge) {
            labelText = Messages.get(strings[2]);
        }
        JLabel label = new JLabel(labelText);
        contentPanel.add(label, strings[57]);

        buildOptions(isSponge, stdout, keys);

        buildButtons();
    }

    protected void buildButtons() {
        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, strings[18]);

        JButton cancelButton = new JButton(Messages.get(strings[29]));
        cancelButton.setActionCommand(strings[9]);
        // Disposes rather than hides, matching DISPOSE_ON_CLOSE.
        cancelButton.addActionListener(e -> dialog.dispose());

        buttonPane.setLayout(new MigLayout("", strings[24], strings[51]));

        cancelButton.setIcon(IconLoader.load(strings[39], strings[55], 16));

        buttonPane.add(cancelButton, strings[58]);
        // As the default button, cancel is triggered by Enter, so Enter closes the dialog without
        // sending anything.
        getRootPane().setDefaultButton(cancelButton);
    }

    private void buildOptions(boolean isSponge, String stdout, ObfuscationKeys keys) {
        JLabel linkDesc = new JLabel(Messages.get(strings[27]));
        contentPanel.add(linkDesc, strings[50]);
        // MigLayout places components in the order they are added, so the URL option must be built
        // before the email option.
        buildUrlOption(isSponge, keys);
        buildEmailOption(isSponge, stdout, keys);
    }

    protected void buildUrlOption(boolean isSponge, ObfuscationKeys keys) {
        JRadioButton rdbtnNewRadioButton = new JRadioButton(Messages.get(strings[46]));
        // The radio selection is never read; each option's button acts on its own click whatever
        // is selected.
        rdbtnNewRadioButton.setSelected(true);
        radioGroup.add(rdbtnNewRadioButton);
        contentPanel.add(rdbtnNewRadioButton, strings[1]);

        // The URL is resolved once while the dialog is built, and its host is shown in the button
        // label.
        final URL url = keys.getReportUrl(isSponge);

        String buttonText = strings[12] + Messages.get(strings[49])
                + strings[3] + url.getHost() + strings[44];
        JButton btnreportURL = new JButton(buttonText);
        btnreportURL.setVerticalAlignment(SwingConstants.TOP);
        // The report text is fetched when the button is clicked
        btnreportURL.addActionListener(e -> copyAndBrowse(url, keys.getReportText(isSponge)));

        contentPanel.add(btnreportURL, strings[36]);

        JLabel comment = new JLabel(Messages.get(strings[60]));
        contentPanel.add(comment, strings[28]);

        String labelText = Messages.get(strings[45]);
        contentPanel.add(new JLabel(labelText), strings[52]);

        labelText = Messages.get(strings[30]);
        if (!isSponge) {
            labelText = Messages.get(strings[13]);
        }
        contentPanel.add(new JLabel(labelText), strings[26]);

        JLabel label = new JLabel(Messages.get(strings[14]));
        contentPanel.add(label, strings[25]);

        labelText = Messages.get(strings[7]);
        if (!isSponge) {
            labelText = Messages.get(strings[16]);
        }
        contentPanel.add(new JLabel(labelText), strings[11]);
    }

    /**
     * Writes to the clipboard before browsing, so the text is on the clipboard even if no browser
     * can be opened.
     */
    protected void copyAndBrowse(URL url, String report) {
        StringSelection stringSelection = new StringSelection(report);
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        clpbrd.setContents(stringSelection, null);

        URI uri = null;
        try {
            uri = url.toURI();
            Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
            if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                desktop.browse(uri);
                // The dialog is hidden only after a successful browse; with no desktop or BROWSE
                // support it stays open and nothing is logged.
                dialog.setVisible(false);
            }
        } catch (Exception ex) {
            // Failures from toURI or browse are caught here and only logged.
            Log.logger.error(strings[38] + ex.getMessage());
        }
    }

    protected void buildEmailOption(boolean isSponge, String stdout, ObfuscationKeys keys) {
        JRadioButton rdbtnMail = new JRadioButton(Messages.get(strings[31]));
        radioGroup.add(rdbtnMail);
        contentPanel.add(rdbtnMail, strings[5]);

        contentPanel.add(new JLabel(Messages.get(strings[41])), strings[4]);

        String btmMailTitle = Messages.get(strings[37]);
        if (!isSponge) {
            btmMailTitle = Messages.get(strings[32]);
        }
        JButton btnmail = new JButton(btmMailTitle);
        // The body is built at click time, so it reflects extraInfo and the keys' state at that
        // moment.
        btnmail.addActionListener(e -> sendReport(isSponge, stdout, keys));
        contentPanel.add(btnmail, strings[54]);

        final JLabel label = new JLabel(Messages.get(strings[20]));
        contentPanel.add(label, strings[56]);
    }

    protected void sendReport(boolean isSponge, String stdout, ObfuscationKeys keys) {

        // Only tested against null: the second subject pattern is used unless isSponge is true and
        // getEntries returns null.
        String[] druidLibs = ObfuscationKeys.getEntries();
        try {
            String recipient = strings[15];
            String subject = "";
            // For isSponge true and null entries the subject comes from strings[33]; in every
            // other case from strings[43], both formatted with the keys' name.
            if (isSponge) {
                subject = String.format(Messages.get(strings[33]), keys.getName());
                if (druidLibs != null) {
                    subject = String.format(Messages.get(strings[43]), keys.getName());
                }
            } else {
                subject = String.format(Messages.get(strings[43]), keys.getName());
            }
            final String reportBody = buildReportBody(isSponge, stdout, keys);
            openMailto(recipient, subject, reportBody);
        } catch (IOException e) {
            Log.logger.error(strings[48] + e.getMessage());
        } catch (URISyntaxException e) {
            Log.logger.error(strings[17] + e.getMessage());
        }
    }

    protected String buildReportBody(boolean isSponge, String stdout, ObfuscationKeys keys) {
        // Fetched again here rather than passed in, applying the same null test as sendReport to
        // pick the opening line.
        String[] druidLibs = ObfuscationKeys.getEntries();
        final StringBuilder sb = new StringBuilder();
        if (isSponge) {
            sb.append(String.format(Messages.get(strings[10]), keys.getName()));
            if (druidLibs != null) {
                sb.append(String.format(Messages.get(strings[23]), keys.getName()));
            }
        } else {
            sb.append(String.format(Messages.get(strings[23]), keys.getName()));
        }
        // Each later section after the version and build date ends with the strings[19] separator,
        // so sections stay apart even when a value is empty.
        sb.append(strings[34]).append(strings[47]);
        sb.append(BuildInfo.getVersionString()).append("");
        sb.append(BuildInfo.getBuildDate()).append(strings[19]);
        sb.append(keys.getSummary()).append(strings[19]);
        sb.append(keys.getDetails()).append(strings[19]);
        // Standard output and the stored stderr text each follow their own fixed prefix.
        sb.append(strings[59]).append(stdout).append(strings[19]);
        sb.append(strings[6]).append(extraInfo).append(strings[19]);
        return sb.toString();
    }
}
