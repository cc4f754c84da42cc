/*
 * Starts the editor: after setting the system look and feel and the config store, the user picks a
 * project file, or else a directory whose matching files are listed into a new file that is then
 * opened. A found file is loaded into a ProjectEditor, and an EDT task then registers the key
 * dispatcher, builds the docking window and queues showing it. All visible texts and names come
 * from the static strings table, which must be filled before the static block and main read it.
 */
package unnamed;

import bibliothek.extension.gui.dock.theme.FlatTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.dock.ScreenDockStation;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.station.split.SplitDockGrid;
import bibliothek.gui.dock.util.PropertyKey;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/*
 *  Main editor launcher
 */
public class Launcher {
  private static String outputFileName;
  /**
   * Declared before the static block, so the table already exists when outputFileName is taken
   * from it.
   */
  private static final String[] strings = readStringDir();

  static {
    outputFileName = strings[20];
  }

  private static String[] readStringDir() {
    String[] result = new String[25];
    int count = 0;
    String data = "";
    int len = "".length();
    int i = -1;
    int end = 4;
    int key = 100;
    boolean lastBlock = false;
    // Unfilled slots hold "" rather than null, so any of the 25 indexes can be read.
    java.util.Arrays.fill(result, "");
    // Each pass XORs one segment with key ^ mask(j), and the character right after a segment gives
    // the next segment's length: with i at 0 and end 4 the segment is characters 0 to 3, the
    // length sits at 4, and i++ starts the next segment at 5. When the first block runs out, the
    // second is read once with first length 14 and key 121.
    if (len > 0) while (true) {
      i++;
      String part = data.substring(i, i+end);
      char[] chars = part.toCharArray();
      int j = 0;
      do {
        chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
        j++;
      } while (j < chars.length);
      part = new String(chars).intern();
      result[count++] = part;
      i = i + end;
      if (i < len) {
        end = (int) data.charAt(i);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // the remaining strings come from a second block with its own key
      data = "";
      len = "".length();
      end = 14;
      key = 121;
      lastBlock = true;
      i = -1;
    }
    return result;
  }

  /**
   * Picks one of seven values by position, repeating every 7 characters; index 9 gives 9 % 7 = 2,
   * the third case.
   */
  private static int mask(int index) {
    switch (index % 7) {
      case 0: return 57;
      case 1: return 35;
      case 2: return 110;
      case 3: return 85;
      case 4: return 37;
      case 5: return 91;
      default: return 86;
    }
  }

  public static void main(String[] args) {
    String[] strings = ProjectEditor.getStringTable();
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      Log.logger.debug(Log.format(e));
    }
    ConfigStore.setup(Launcher.strings[0]);
    // openFile starts null, so the file chooser always opens; a cancel falls back to building a
    // file list from a directory.
    String openFile = null;
    String dataDirPath = AppPaths.dataDir.toAbsolutePath().toString();
    if ((openFile == null) || (openFile.equals(""))) {
      JFileChooser fc = new JFileChooser(dataDirPath);
      fc.setDialogTitle(Launcher.strings[13]);
      int choice = fc.showOpenDialog(null);
      if (choice == JFileChooser.APPROVE_OPTION) {
        openFile = fc.getSelectedFile().getAbsolutePath();
      }
    }
    if ((openFile == null) || (openFile.equals(""))) {
      openFile = writeFileList(dataDirPath);
    }
    // Both choosers were cancelled or gave no path, so no window is built.
    if ((openFile == null) || (openFile.equals(""))) {
      return;
    }
    if (new File(openFile).exists()) {
      ProjectEditor pe = new ProjectEditor();
      pe.open(openFile, true);
      // The project is loaded on this thread; the window is built later on the event dispatch
      // thread.
      javax.swing.SwingUtilities.invokeLater(new EditorStartTask(pe));
      if (strings == null) return;
    }
    JOptionPane.showMessageDialog(null, Launcher.strings[9] + openFile + Launcher.strings[23], Launcher.strings[17], JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Asks for a directory, walks it with a FileCollector and writes one line per collected path
   * into outputFileName inside that directory; returns that path, or "" when no directory was
   * chosen or the collector produced no list.
   */
  private static String writeFileList(String dataDirPath) {
    String filenameOut = "";
    File outDir = null;
    Boolean done = false;
    String[] strings = ProjectEditor.getStringTable();
    JFileChooser fc = new JFileChooser(dataDirPath);
    fc.setDialogTitle(Launcher.strings[6]);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setAcceptAllFileFilterUsed(false);
    fc.setDialogType(JFileChooser.OPEN_DIALOG);
    while ((done == false) && (outDir == null)) {
      int choice = fc.showOpenDialog(null);
      if (choice == JFileChooser.APPROVE_OPTION) {
        outDir = fc.getSelectedFile();
        if (strings == null) continue;
      }
      done = true;
    }
    if (outDir == null) return filenameOut;
    Path start = Paths.get(outDir.getAbsolutePath());
    FileCollector visitor = new FileCollector(Launcher.strings[1]);
    try {
      Files.walkFileTree(start, visitor);
    } catch (IOException e) {
      Log.logger.debug(Log.format(e));
    }
    visitor.finish();
    if (visitor.paths == null) {
      return filenameOut;
    }
    try {
      int choice;
      // choice starts at 0, which equals JOptionPane.OK_OPTION, so a new file is written when none
      // exists; with an existing file only OK writes, after renaming the old one with the
      // strings[21] suffix.
      choice = 0;
      filenameOut = outDir + File.separator + outputFileName;
      File fileOut = new File(filenameOut);
      if (fileOut.exists()) {
        choice = JOptionPane.showConfirmDialog(null, Launcher.strings[10], Launcher.strings[4], JOptionPane.OK_CANCEL_OPTION);
        if (choice == JOptionPane.OK_OPTION) {
          fileOut.renameTo(new File(filenameOut + Launcher.strings[21]));
        }
      }
      // On cancel the existing file is kept and its path is still returned, so main opens it.
      if (choice == JOptionPane.OK_OPTION) {
        FileWriter file = new FileWriter(filenameOut);
        PrintWriter writer = new PrintWriter(file);
        String projectScheme = Launcher.strings[8];
        for (String name : visitor.paths) {
          // Each line is a fixed prefix, the project scheme and the collected name.
          writer.println(Launcher.strings[22] + projectScheme + name);
        }
        writer.close();
      }
    } catch (IOException e) {
      Log.logger.debug(Log.format(e));
    }
    return filenameOut;
  }

  /**
   * Runs on the event dispatch thread; the key dispatcher is registered before the window is
   * built.
   */
  static class EditorStartTask implements Runnable {
    private final ProjectEditor editor;

    EditorStartTask(ProjectEditor editor) {
      this.editor = editor;
    }

    public void run() {
      new KeyDispatcherRegistrar(editor);
      buildWindow(editor);
    }
  }

  private static void buildWindow(ProjectEditor editor) {
    String[] strings = Launcher.strings;
    ChildFrame frame = new ChildFrame(editor, strings[11]);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // First sizing is 80% width and 90% height of the screen, centered; on 1920×1080 that is
    // 1536×972 at (192, 54).
    int width = (int) Math.round(screenSize.width * 0.8);
    int height = (int) Math.round(screenSize.height * 0.9);
    int x = ((screenSize.width - width) / 2);
    int y = (screenSize.height - height) / 2;
    frame.setBounds(x, y, width, height);
    frame.setLocation(x, y);

    DockFrontend frontend = new DockFrontend(frame);
    frontend.getController().setTheme(new FlatTheme());
    frontend.setShowHideAction(true);

    final ScreenDockStation screen = new ScreenDockStation(frontend.getOwner());

    frontend.getController().getProperties().set(PropertyKey.DOCK_STATION_TITLE, strings[16]);
    TreeDockable treePanel = new TreeDockable(new bibliothek.util.Path(strings[7]), null, editor);
    treePanel.setTreeTable(editor.treeTable);
    frontend.addDockable(strings[12], treePanel);
    frontend.setHideable(treePanel, false);
    TitleLabel frameTitle = new TitleLabel(new bibliothek.util.Path(strings[14]), null);
    frontend.addDockable(strings[24], frameTitle);
    frontend.setHideable(frameTitle, false);

    frontend.getController().addActionGuard(new EditorActionGuard(frameTitle, editor));

    editor.pageTreeManager.setTitleLabel(frameTitle);
    ViewPanel canvas = new ViewPanel(null, strings[2], strings[18]);
    canvas.setEditor(editor);
    Dimension size = new Dimension(800, 400);
    canvas.setPreferredSize(size);
    frameTitle.setView(canvas);

    final java.awt.GraphicsEnvironment env = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();
    final java.awt.GraphicsDevice device = env.getDefaultScreenDevice();
    final int sw = device.getDisplayMode().getWidth();
    final int sh = device.getDisplayMode().getHeight();
    // These bounds from the default device's display mode replace the earlier ones: 80% by 80%,
    // centered horizontally and a quarter of the spare height from the top; on 1920×1080 that is
    // 1536×864 at (192, 54).
    int w = (int) (sw * 0.8), h = (int) (sh * 0.8);
    frame.setBounds((sw - w) / 2, (sh - h) / 4, w, h);

    SplitDockGrid grid1 = new SplitDockGrid();
    SplitDockGrid grid2 = new SplitDockGrid();
    // The tree goes into the left station, the title label with its canvas into the right one;
    // both stations become frontend roots.
    grid1.addDockable(0,0, 1,3,treePanel);
    grid2.addDockable(0,0, 1,1,frameTitle);

    SplitDockStation station2 = new SplitDockStation();
    frontend.addRoot(strings[5], station2);
    station2.dropTree(grid2.toTree());

    SplitDockStation station = new SplitDockStation();
    station.setSideSnapSize(50.0f);
    station.dropTree(grid1.toTree());
    frontend.addRoot(strings[19], station);
    frontend.addRoot(strings[15], screen);
    screen.setShowing(true);

    // Resize weight 0 gives all extra width to the right station; the divider starts 350 pixels
    // from the left.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, station, station2);
    splitPane.setOneTouchExpandable(true);
    splitPane.setContinuousLayout(true);
    splitPane.setResizeWeight(0.0);
    splitPane.setDividerLocation(350);
    frame.getContentPane().add(splitPane, strings[3]);
    frame.setFocusable(true);
    frame.setFocusTraversalKeysEnabled(true);

    // The editor gets its canvas and title label before its first page is displayed.
    editor.canvas = canvas;
    editor.frame = frameTitle;
    editor.displayPage(editor.pages.get(0), false);
    // Showing is queued behind the current EDT task, so the frame appears only once fully built.
    SwingUtilities.invokeLater(new ShowWindowTask(frame));
  }

}
