/*
 * Builds and holds a Swing window that shows either a findings report for one LocatorFactory or a
 * plain list of text entries. The report constructor puts a title row with the factory name and a
 * clickable file label above a scrolling column of CategoryPanel groups, one per CheckStatus that
 * has visible findings, and an OK button below. Both constructors build the whole frame at once.
 * Afterwards, show or setVisible toggle it, OK only hides it, and get hands the same frame to
 * callers. Label and layout texts come from the STRINGS table, filled once when the class loads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class ReportDialog implements Supplier<JFrame> {

    private JPanel contentPanel;
    private JLabel messageLabel;
    final JFrame frame;
    private JLabel pathLabel;
    /**
     * Shared by every instance and indexed directly by the constructors and addFindings, so each
     * index they use must lie within the 19 slots.
     */
    private static final String[] STRINGS;

    // Decodes the encrypted UI strings once, at class load.
    static {
        String[] decoded = new String[19];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char partLength = ')';
        int key = 16;
        boolean secondBlock = false;
        int pos = -1;
        // Every slot starts as an empty string, so a slot the loop leaves unset is never null.
        java.util.Arrays.fill(decoded, "");
        // The data holds chunks, each preceded by one length char. The first chunk's length comes
        // from partLength, and pos begins at -1 so that the increment below steps over each length
        // char.
        if (dataLength > 0) while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 27;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 69;
                        break;
                }
                // Each char is XORed with the key combined with one of seven masks chosen by its
                // position within the chunk, so the mask cycle restarts for every chunk.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            // While data remains, the char at pos gives the next chunk's length.
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // When the first block runs out, the loop restarts on a second block with its own key
            // and first length; reaching the end of the second block leaves the loop.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = '\r';
            pos = -1;
            key = 106;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    public ReportDialog(Component c, LocatorFactory r) {
        super();
        frame = new JFrame(STRINGS[5] + r.getName() + STRINGS[2]);
        contentPanel = new JPanel();
        frame.setContentPane(contentPanel);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", STRINGS[6], STRINGS[16]));

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new MigLayout("", STRINGS[18], STRINGS[14]));
        contentPanel.add(titlePanel, STRINGS[3]);

        messageLabel = new JLabel(STRINGS[1]);
        titlePanel.add(messageLabel, STRINGS[8]);

        Path fileName = r.getPath().getFileName();
        pathLabel = new JLabel(STRINGS[9] + fileName + STRINGS[10] + STRINGS[4]);
        pathLabel.setToolTipText(r.getPath().toString());
        titlePanel.add(pathLabel, STRINGS[15]);
        // Clicks on the file name go to PathClickListener, which receives this dialog and the
        // factory.
        pathLabel.addMouseListener(new PathClickListener(this, r));

        JPanel findingsPanel = new JPanel();
        JScrollPane spane = new JScrollPane(findingsPanel);
        spane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
        spane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JScrollBar bar = spane.getVerticalScrollBar();
        // One unit of scrolling moves ten times the default step.
        bar.setUnitIncrement(10 * bar.getUnitIncrement());

        findingsPanel.setLayout(new BoxLayout(findingsPanel, BoxLayout.Y_AXIS));
        // Replaces the text the label was given when it was created above.
        setMessage(STRINGS[0] + r.getName());
        addFindings(r.getFindings(), findingsPanel);
        // Glue after the groups takes the spare height, so the groups stay packed at the top.
        findingsPanel.add(Box.createVerticalGlue());

        contentPanel.add(spane, STRINGS[11]);

        JLabel columnLabel = new JLabel(STRINGS[13]);
        columnLabel.setHorizontalAlignment(SwingConstants.CENTER);
        spane.setColumnHeaderView(columnLabel);

        JPanel buttonPanel = new JPanel();
        contentPanel.add(buttonPanel, STRINGS[17]);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        Component horizontalGlue = Box.createHorizontalGlue();
        buttonPanel.add(horizontalGlue);

        JButton btnOk = new JButton(Messages.format(STRINGS[12], new Object[0]));
        // OK only hides the frame; it stays built and can be shown again through show.
        btnOk.addActionListener((event) -> frame.setVisible(false));
        buttonPanel.add(btnOk);

        // pack runs before sizing, so setLocationRelativeTo centres the packed size, and the later
        // setSize to one third of the screen width and two thirds of its height keeps that
        // top-left corner.
        frame.pack();
        frame.setLocationRelativeTo(c);
        frame.setSize(new Dimension(d.width / 3, 2 * d.height / 3));
    }

    /**
     * Simple variant that stacks a message, one label per entry in a scrolling box and an OK
     * button vertically; a null entries list throws when iterated.
     */
    public ReportDialog(String title, String message, List<String> entries, Component c) {
        frame = new JFrame(title);
        contentPanel = new JPanel();
        frame.setContentPane(contentPanel);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        messageLabel = new JLabel();
        contentPanel.add(messageLabel);
        setMessage(message);
        JPanel entriesPanel = new JPanel();
        entriesPanel.setLayout(new BoxLayout(entriesPanel, BoxLayout.Y_AXIS));
        for (String entry : entries) {
            entriesPanel.add(new JLabel(entry));
        }
        contentPanel.add(new JScrollPane(entriesPanel));
        JButton btnOk = new JButton(Messages.format(STRINGS[12], new Object[0]));
        btnOk.addActionListener((event) -> frame.setVisible(false));
        contentPanel.add(btnOk);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        frame.pack();
        // Here the size is set before centring, so the window is centred at its final
        // third-of-screen size.
        frame.setSize(new Dimension(d.width / 3, d.height / 3));
        frame.setLocationRelativeTo(c);
    }

    private String helpKey;

    public void setHelpKey(String key) {
        helpKey = key;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            frame.setVisible(false);
        }
    }

    /**
     * Raises and focuses the frame as well as showing it, so calling this on an already visible
     * window brings it forward.
     */
    public void show() {
        frame.setVisible(true);
        frame.toFront();
        frame.repaint();
        frame.requestFocus();
    }

    /**
     * Visits categories in CheckStatus declaration order and adds one group for each category with
     * at least one finding not marked ignored; ignored findings are neither shown nor counted. If
     * findings is null, the error is logged on the first pass and nothing is added.
     */
    private void addFindings(FindingSet findings, JPanel root) {
        for (CheckStatus cs : CheckStatus.values()) {
            if (findings == null) {
                Log.LOGGER.error(STRINGS[7]);
                return;
            }
            List<Finding> output = findings.getFindings(cs);
            List<Finding> visibleOutput = new ArrayList<>();
            int index = 0;
            for (Finding finding : output) {
                if (!finding.isIgnored()) {
                    index++;
                    visibleOutput.add(finding);
                }
            }
            // index always equals visibleOutput.size(), so a category whose findings are all
            // ignored gets no panel.
            if (index != 0) {
                addCategoryGroup(root, cs, index, visibleOutput);
            }
        }
    }

    // Findings with the same key are listed together with their line numbers.
    private void addCategoryGroup(JPanel root, CheckStatus cs, int current, List<Finding> findings) {
        CategoryPanel slp = new CategoryPanel(cs);
        StringBuilder sb = new StringBuilder();
        List<Integer> lines = new ArrayList<Integer>();
        sb.append(CategoryPanel.formatCount(current));
        // The empty start value means the first finding never closes a run.
        String lastKey = "";
        for (Finding f : findings) {
            if (!Strings.isEmpty(lastKey) && !lastKey.equals(f.getKey())) {
                if (Strings.isNotEmpty(lastKey)) {
                    sb.append(CategoryPanel.formatKey(lastKey));
                    sb.append(CategoryPanel.formatLines(lines));
                }
                // Lines reset only when a key run ends, so the list always holds just the current
                // run.
                lines.clear();
            }
            lines.add(f.getLine());
            lastKey = f.getKey();
        }
        // The final run is closed here, because the loop closes a run only when a different key
        // appears.
        sb.append(CategoryPanel.formatKey(lastKey));
        sb.append(CategoryPanel.formatLines(lines));
        slp.setContent(sb.toString());
        root.add(slp);
    }

    public void setMessage(String msg) {
        setMessageLines(new String[] { msg });
    }

    public String getMessage() {
        return messageLabel.getText();
    }

    /**
     * Each message, including the last, is followed by a newline before the result replaces the
     * label's text.
     */
    public void setMessageLines(String[] msgs) {
        StringBuilder sb = new StringBuilder("");
        for (String msg : msgs) {
            sb.append(msg + "\n");
        }
        messageLabel.setText(sb.toString());
        messageLabel.repaint();
    }

    /**
     * Returns the single frame built by the constructor, not a new one on each call.
     */
    @Override
    public JFrame get() {
        return frame;
    }

}
