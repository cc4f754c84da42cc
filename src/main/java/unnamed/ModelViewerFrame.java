/*
 * Shows a viewer window with a three-button toolbar over a ModelPanel; each button opens a
 * chooser, and chooseAndApply acts on the chosen file by mode string. One mode loads a document
 * into the panel, one swaps the panel for an ImageComponent showing a read image, and one has a
 * new ImageSplitter combine a directory. Each button's labels, start directory and mode are fixed
 * at construction by whether an environment variable is set. The view field tracks the component
 * in the content pane so loadImage can remove it.
 */
package unnamed;

import core.Bitmap;
import core.DigestMode;
import core.Handle;
import core.ResourceFile;
import core.ScaleMode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ModelViewerFrame extends JFrame {

    /**
     * Holds the last image read; it is only replaced when the extension matches, so otherwise the
     * new ImageComponent gets the earlier image or null.
     */
    private BufferedImage image = null;
    private ModelPanel modelView;
    private Component view = null;

    private JButton openButton;
    private JButton loadButton;
    private JButton exportButton;

    public ModelViewerFrame() {

        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        modelView = new ModelPanel(null, null, true, false);
        modelView.getCanvas().getView().setFrontClipPolicy(2);
        modelView.getCanvas().getView().setBackClipPolicy(2);
        modelView.getCanvas().setFarClip(136.0);
        modelView.getCanvas().setNearClip(0.1D);
        openButton = createOpenButton();
        loadButton = createLoadButton();
        exportButton = createExportButton();
        JToolBar tb = new JToolBar(SwingConstants.HORIZONTAL);
        tb.add(openButton);
        tb.add(loadButton);
        tb.add(exportButton);
        getContentPane().setLayout(new BorderLayout());
        // With BorderLayout, add(String, Component) uses the string as the region name.
        getContentPane().add(strings[22], tb);
        getContentPane().add(strings[24], modelView);
        // view starts as the model panel, so the first loadImage call removes that panel.
        view = modelView;
        pack();
    }

    private JButton createButton(String text, String tooltip, ActionListener listener) {
        JButton button = new JButton(text);
        button.setToolTipText(tooltip);
        button.addActionListener(listener);
        return button;
    }

    private JButton createOpenButton() {
        // Open checks one environment variable while load and export check another; only presence
        // is tested, not the value.
        if (System.getenv(strings[9]) != null) {
            return createButton(strings[26], strings[27],
                e -> chooseAndApply(e, strings[13], strings[5], strings[7]));
        } else {
            return createButton(strings[33], strings[35],
                e -> chooseAndApply(e, strings[1], strings[39], strings[16]));
        }
    }

    private JButton createLoadButton() {
        if (System.getenv(strings[41]) != null) {
            return createButton(strings[28], strings[25],
                e -> chooseAndApply(e, strings[1], strings[40], strings[36]));
        } else {
            return createButton(strings[4], strings[6],
                e -> chooseAndApply(e, strings[1], strings[39], strings[10]));
        }
    }

    private JButton createExportButton() {
        if (System.getenv(strings[41]) != null) {
            return createButton(strings[31], strings[21],
                e -> chooseAndApply(e, Messages.get(strings[34]), strings[40], strings[15]));
        } else {
            return createButton(strings[23], strings[29],
                e -> chooseAndApply(e, Messages.get(strings[8]), strings[20], strings[11]));
        }
    }

    /**
     * Dispatch compares mode with equals against table entries in three separate checks; a mode
     * matching none of them leaves the approved choice unused.
     */
    private void chooseAndApply(ActionEvent e, String title, String directory, String mode) {
        FileChooser fc = new FileChooser();
        fc.setCurrentDirectory(new File(directory));
        fc.setDialogTitle(title);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setAcceptAllFileFilterUsed(false);
        if (fc.showDialog(ModelViewerFrame.this, strings[12]) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (mode.equals(strings[16]))
                loadFile(file);
            if (mode.equals(strings[36]))
                loadImage(file);
            if (mode.equals(strings[15]))
                new ImageSplitter().combineDirectory(file);
        }
    }

    /**
     * display runs even for a null document, but the result is true only when the panel exists and
     * the document is non-null.
     */
    public boolean loadDocument(Document2 document) {
        if (modelView != null) {
            modelView.display(document, null, null, true, null, null, true);
            if (document != null)
                return true;
        }
        return false;
    }

    /**
     * Excluded files return false before the title changes. Otherwise a Document2 is built from
     * the absolute path and passed to loadDocument at the end even if the resize step throws,
     * since any exception is only logged at debug level.
     */
    public boolean loadFile(File file) {
        int[] flags = ControlFlags.current();
        if (PathChecks.isExcluded(file))
            return false;
        setTitle(strings[38] + file.getPath());
        Document2 document = new Document2(file.toPath().toAbsolutePath(), null, true);
        try {
            // A selected directory is used as is; for a file, its parent directory decides whether
            // the resize step applies.
            Path directory = ((file.isDirectory()) ? file.toPath() : file.getParentFile().toPath());
            // Path.startsWith compares whole name elements, so a root ending in img matches img/x
            // but not images/x; the root is resolved against the working directory.
            if (directory.startsWith(Paths.get(strings[14]).toAbsolutePath())) {
                ResourceFile resourceFile;
                ImageRenderer renderer = document.getRenderer();
                if (renderer == null) {
                    Log.logger.error(strings[18]);
                    resourceFile = null;
                    if (flags != null)
                        resourceFile = renderer.resolve(EditMode.IMAGE, DigestMode.NONE);
                } else {
                    resourceFile = renderer.resolve(EditMode.IMAGE, DigestMode.NONE);
                }
                // The resize step needs a resolved resource that reports it exists; otherwise the
                // document is loaded unchanged.
                if (resourceFile != null && resourceFile.exists()) {
                    Path path = resourceFile.getPath();
                    // A fresh handle is acquired around the read and both writes, and released at
                    // the end of this block.
                    Handle handle = Handle.create(new Object());
                    resourceFile.acquire(handle);
                    BufferedImage imgUncompressed = resourceFile.readImage();
                    Bitmap clip = Bitmap.of(imgUncompressed, ScaleMode.SMOOTH);
                    // A 6000-pixel-wide image is rewritten at width 4096, while one exactly 4096
                    // wide is untouched; both writes are PNG whatever the source format, and the
                    // title shows each stage.
                    if (imgUncompressed.getWidth() > 4096) {
                        // keep the full-size image beside the original, then overwrite the original with a downscaled copy
                        setTitle(strings[2]);
                        ImageIo.write(imgUncompressed, FileOps.derive(path, strings[0]).toFile(), ImageFormat.PNG);
                        Bitmap resize = clip.scaleToWidth(4096, false);
                        setTitle(strings[30]);
                        ImageIo.write(resize.toImage(), path.toFile(), ImageFormat.PNG);
                    } 
                    resourceFile.release(handle);
                } 
            } 
        } catch (Exception ex) {
            Log.logger.debug(Log.stackTrace(ex));
        } 
        return loadDocument(document);
    }

    /**
     * The type is the last three characters of the absolute path, compared case-sensitively;
     * ImageIO.read returns null when no reader accepts the file. The old view is removed and
     * replaced even when nothing new was read.
     */
    private void loadImage(File file) {
        try {
            String filePath = file.getAbsolutePath();
            String fileType = filePath.substring(filePath.length() - 3, filePath.length());
            new ImageSplitter();
            if (fileType.equals(strings[32]))
                image = ImageIO.read(file);
            fileType.equals(strings[3]);
            getContentPane().remove(view);
            view = new ImageComponent(image);
            getContentPane().add(strings[17], view);
            repaint();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        } 
    }

    /**
     * This fixed 1600 by 900 size overrides the size pack chose in the constructor.
     */
    public static void main(String[] args) {
        Log.init(strings[19]);
        ModelViewerFrame frame = new ModelViewerFrame();
        frame.setTitle(strings[37]);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(new Dimension(1600, 900));
        frame.setVisible(true);
    }

    private static final String[] strings;

    // Decodes the length-prefixed, XOR-masked string table
    static {
        String[] table = new String[42];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 12;
        int key = 7;
        boolean lastPart = false;
        // Each pass starts with pos++ to skip the length char before a chunk; the first chunk is
        // 12 long, and the second segment restarts at position 0 with chunk length 12 and key 76.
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
                        mask = 63;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 65;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                // At j=0 with key 7 the char is XORed with 7^63=56; the mask index wraps every
                // seven chars.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
                break;
            data = "";
            dataLength = data.length();
            chunkLength = 12;
            key = 76;
            lastPart = true;
            pos = -1;
        }
        strings = table;
    }
	
}
