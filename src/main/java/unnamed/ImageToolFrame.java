/*
 * Shows a window whose toolbar holds two buttons above a scrollable view of ImageSplitter's static
 * log area. Each button runs chooseAndConvert, which opens a chooser and, once the user approves,
 * hands the chooser and a button-specific mode string to a new ConvertWorker. Every label,
 * tooltip, start directory and mode comes from the static strings table, which the static
 * initializer fills before main or the constructor can run.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ImageToolFrame extends JFrame {

    ImageSplitter splitter;

    private JButton imageButton;
    private JButton folderButton;
    private JScrollPane scrollPane;

    public ImageToolFrame() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        splitter = new ImageSplitter();
        imageButton = createImageButton();
        folderButton = createFolderButton();
        JToolBar tb = new JToolBar(SwingConstants.HORIZONTAL);
        tb.add(imageButton);
        tb.add(folderButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tb, strings[8]);
        // logArea is static and so shared by all ImageSplitter instances; a Swing component has
        // one parent at a time, so a second frame would take it from the first.
        scrollPane = new JScrollPane(ImageSplitter.logArea);
        getContentPane().add(scrollPane, strings[0]);
        pack();
    }

    private JButton createButton(String text, String tooltip, ActionListener listener) {
        JButton button = new JButton(text);
        button.setToolTipText(tooltip);
        button.addActionListener(listener);
        return button;
    }

    private JButton createFolderButton() {
        // The two buttons differ only in label, tooltip, the Messages key used for the dialog
        // title, start directory and mode; labels are raw table entries, while the title is looked
        // up through Messages.
        return createButton(strings[12], strings[9], 
            e -> chooseAndConvert(e, Messages.get(strings[14]), strings[4], strings[3]));
    }

    private JButton createImageButton() {
        return createButton(strings[7], strings[2],
            e -> chooseAndConvert(e, Messages.get(strings[11]), strings[5], strings[13]));
    }

    /**
     * Files and directories can both be chosen, and the accept-all filter is removed; any result
     * other than approval does nothing, and on approval the worker receives the chooser itself and
     * reads the selection from it.
     */
    private void chooseAndConvert(ActionEvent e, String title, String directory, String mode) {
        FileChooser fc = new FileChooser();
        fc.setCurrentDirectory(new File(directory));
        fc.setDialogTitle(title);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showDialog(ImageToolFrame.this, strings[10]) == JFileChooser.APPROVE_OPTION)
            new ConvertWorker(this, fc, mode).execute();
    }

    public static void main(String[] args) {
        Log.init(strings[1]);
        ImageToolFrame frame = new ImageToolFrame();
        frame.setTitle(strings[6]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(new Dimension(500, 300));
        frame.setVisible(true);
    }

    private static final String[] strings;

    // Decodes the length-prefixed, XOR-masked string table
    static {
        String[] table = new String[15];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 6;
        int key = 51;
        boolean lastPart = false;
        // pos starts at -1 because each pass begins with pos++ to step over a length char: a first
        // chunk of 6 covers 0 to 5, pos then lands on 6 where the next length is read, and the
        // next pass starts at 7.
        int pos = -1;
        java.util.Arrays.fill(table, "");
        if (dataLength > 0) while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 84;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 34;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                // The mask cycles through seven values by index, so j=7 reuses the j=0 mask; at
                // j=0 with key 51 the char is XORed with 51^62=13.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // When the first segment runs out, the loop decodes one more segment with its own
            // chunk length and key, and lastPart stops it once that segment is used up.
            if (lastPart)
                break;
            data = "";
            dataLength = data.length();
            chunkLength = 4;
            key = 127;
            lastPart = true;
            pos = -1;
        }
        strings = table;
    }
	
}
