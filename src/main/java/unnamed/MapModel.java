/*
 * Shows a captured or supplied image in an application-modal dialog, lets the user stack
 * annotation layers on it, and saves the flattened result as an image file. The constructors
 * obtain the image, taking a screen capture through a Robot and scaling it when asked, and then
 * buildLayout creates the canvas, tool buttons and toolbar once. Tool buttons call selectTool,
 * which pushes a new layer onto the annotations stack or reuses the unused one on top.
 * refreshControls keeps the toolbar, save button and progress bar in step with the active tool and
 * task state. Thickness, font size and colors live in one static settings object shared by every
 * dialog.
 */
package unnamed;

import pipeline.NonNull;

import geometry2.Vector2;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for annotating a captured image with arrows, rectangles, circles and texts
 * and saving the result.
 */
public class MapModel extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 1L;

	/** String pool, decoded at class initialization. */
	private static final String[] strings;

	static {
		// The pool is pre-filled so no slot is ever null, and the second block continues at the
		// index the first block returned.
		String[] pool = new String[34];
		Arrays.fill(pool, "");
		int count = decodeBlock(pool, 0, "", '\u0014', 114);
		decodeBlock(pool, count, "", '\u001c', 112);
		strings = pool;
	}

	/**
	 * Static initializers run in textual order, so this must stay below the static block; moved
	 * above it, strings would still be null and class initialization would fail.
	 */
	public static final Path defaultDir = Paths.get(strings[24]);
	/**
	 * Half-transparent white, used by beginTask as the background behind the task-name text.
	 */
	private static final Color	overlayColor	= new Color(1f, 1f, 1f, 0.5f);

	/**
	 * Static, so tool settings carry over between dialog instances; the toolbar change listeners
	 * write straight into it.
	 */
	private static EditorSettings settings = new EditorSettings();

	/**
	 * Null means the NOTHING tool kind for getToolKind; after selectTool it is the layer on top of
	 * annotations.
	 */
	transient Layer	activeTool	= null;
	transient ViewPanel canvas;
	private JPanel contentPanel;
	private BufferedImage baseImage;
	private static Path lastFolder;

	/**
	 * Painted by renderAnnotations in push order, because a Stack iterates from the bottom element
	 * up, so later layers cover earlier ones.
	 */
	Stack<Layer> annotations = new Stack<>();
	
	private JSpinner thicknessSpinner;
	private JSpinner fontSizeSpinner;
	private JLabel fontSizeLabel;
	private ColorChooserButton primaryColorChooser;
	private JLabel primaryColorLabel;
	private ColorChooserButton secondaryColorChooser;
	private JLabel secondaryColorLabel;
	private JMenuBar menuBar;
	private JPanel toolbarPanel;
	private JProgressBar progressBar;
	private AppContext2 listener;

	private final ButtonGroup toolGroup = new ButtonGroup();

	/**
	 * Cleared by selectTool and pruneTools; Escape reselects the same tool kind only while it is
	 * set, and Delete removes the active layer only while it is set.
	 */
	boolean pendingCommit = false;

	AffineTransform transform;

	/**
	 * When set by beginTask, saveImage writes here without asking and the save button shows this
	 * file name.
	 */
	private Path outputPath;
	/**
	 * A fraction: refreshControls multiplies it by 100 for the bar and disables saving while it is
	 * visible and below 0.05.
	 */
	private double progress;
	private boolean progressVisible;
	private JButton saveButton;
	private Future<?> pendingTask;
	/**
	 * False while the save dialog is shown, so that key events are ignored meanwhile.
	 */
	private boolean interactive = true;
	private CaptureSource source;
	/**
	 * Created by the constructor that every other constructor delegates to, so it is ready before
	 * any capture runs.
	 */
	private final Robot robot;
	
	public BufferedImage getBaseImage() {
		return baseImage;
	}

	
	/**
	 * Displays an interactive user interface to show the given capture source.
	 * @throws AWTException if no robot can be created
	 */
	public MapModel(Window owner, @NonNull CaptureSource source, AppContext2 listener)
	throws AWTException {
		// The null check runs while the arguments of this(...) are evaluated, so a null source
		// fails with NullPointerException before the dialog is created; a scale factor of 1 means
		// no scaling.
		this(owner, Objects.requireNonNull(source, strings[0]), listener, 1);
	}
	
	
	/**
	 * Displays an interactive user interface to show the given capture source.
	 * @throws AWTException if no robot can be created
	 */
	public MapModel(Window owner, CaptureSource source, AppContext2 listener, int scaleFactor) throws AWTException {
		// Passing a null image makes the delegated constructor skip buildLayout, so the layout is
		// built exactly once, below, after the capture.
		this(owner, (BufferedImage) null, listener, scaleFactor);
		this.source = source;
		// A zero-sized region yields null, and buildLayout then only logs an error and builds no
		// components.
		BufferedImage image = captureRegion(robot, source.getCaptureComponent());
		// Multiplies both dimensions, e.g. factor 2 turns a 300x200 capture into 600x400.
		if(scaleFactor>1 && image!=null) {
			image = ImageIo.scale(image, scaleFactor*image.getWidth(), scaleFactor*image.getHeight(), 
					Image.SCALE_SMOOTH);
		}
		buildLayout(image);
	}
	
	
	/**
	 * Returns null when either dimension is zero, because Robot.createScreenCapture rejects empty
	 * rectangles with IllegalArgumentException.
	 */
	public static BufferedImage captureRegion(@NonNull Robot robot, @NonNull ScreenComponent region) {
		Rectangle bounds = region.getBounds();
		int w = bounds.width;
		int h = bounds.height;
		if(w!=0 && h!=0) {
			Point loc = region.getLocationOnScreen();
			// Only the size of the bounds is kept; the location is replaced by the on-screen
			// location so the rectangle is in screen coordinates.
			bounds.setLocation(loc);
			return robot.createScreenCapture(bounds);
		}
		return null;
	}
	
	public MapModel(Window owner, BufferedImage image, AppContext2 listener, int scaleFactor) throws AWTException{
		super(owner, ModalityType.APPLICATION_MODAL);
		this.robot = new Robot();
		this.listener = listener;
		
		if(scaleFactor>1 && image!=null) {
			image = ImageIo.scale(image, scaleFactor*image.getWidth(), scaleFactor*image.getHeight(), 
					Image.SCALE_SMOOTH);
		}

		// With a null image the dialog stays without components; the capture constructor then
		// calls buildLayout itself.
		if(image!=null) {
			buildLayout(image);
		}
		
	}
	
	/**
	 * Must run at most once. With a null image the component fields stay null, which makes
	 * refreshControls return early.
	 */
	private void buildLayout(BufferedImage image) {
		
		this.baseImage = image;
		if(baseImage==null){
			Log.logger.error(strings[17]);
			return;
		}		
		
		// Closing the window then calls setVisible(false), so the overridden setVisible notifies
		// the listener and cancels a pending task.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		canvas = new MapPanel(this, baseImage, strings[3], "");
		contentPanel = new JPanel();
		contentPanel.setBorder(null);
		canvas.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[30], strings[4]));
		
		JPanel leftPart = new JPanel();
		leftPart.setBorder(new LineBorder(Color.GRAY));
		contentPanel.add(leftPart, strings[31]);
		leftPart.setLayout(new MigLayout("", strings[8], strings[6]));
			
		// Each tool button is added to toolGroup so only one is selected at a time; Escape without
		// an active tool clears that selection.
		ToolRadioButton rdbtnNewToggleButton = new ToolRadioButton(strings[16], this, toolGroup, ToolKind.ARROWS);
		toolGroup.add(rdbtnNewToggleButton);
		leftPart.add(rdbtnNewToggleButton, strings[11]);
		
		ToolRadioButton toggleButton = new ToolRadioButton(strings[27], this, toolGroup, ToolKind.RECTANGLES);
		toolGroup.add(toggleButton); 
		leftPart.add(toggleButton, strings[7]);
		
		ToolRadioButton toggleButton_1 = new ToolRadioButton(strings[19], this, toolGroup, ToolKind.CIRCLES);
		toolGroup.add(toggleButton_1);
		leftPart.add(toggleButton_1, strings[28]);
		
		ToolRadioButton textToggleButton = new ToolRadioButton(strings[9], this, toolGroup, ToolKind.TEXTS);
		toolGroup.add(textToggleButton);
		leftPart.add(textToggleButton, strings[23]);

		saveButton = new JButton(strings[26]);
		saveButton.setIcon(new ImageIcon(MapModel.class.getResource(strings[13])));
		// The boolean from saveImage is discarded; a cancelled file dialog simply does nothing.
		saveButton.addActionListener(event -> saveImage());
		
		toolbarPanel = new JPanel();
		toolbarPanel.setBorder(new LineBorder(new Color(0, 0, 0)));
		leftPart.add(toolbarPanel, strings[32]);
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		
		thicknessSpinner = new JSpinner();
		// range excludes its end, so thicknesses run from 1 to 60. SpinnerListModel.setValue
		// throws IllegalArgumentException for a value not in the list, so settings.thickness must
		// lie in that range.
		SpinnerListModel thicknessModel = new SpinnerListModel(IntStream.range(1, 61).boxed().collect(Collectors.toList()));
		thicknessSpinner.setModel(thicknessModel);
		thicknessSpinner.setValue(settings.thickness);
		thicknessSpinner.setFocusable(false);

		toolbarPanel.add(thicknessSpinner);
		
		// The cast is needed because the list model holds Integer values as Object.
		thicknessSpinner.addChangeListener((ChangeListener) e -> settings.thickness = (int) thicknessModel.getValue());
		
		fontSizeSpinner = new JSpinner();
		// Font sizes run from 8 to 79, and settings.fontSize must be one of them for the setValue
		// below.
		SpinnerListModel fontModel = new SpinnerListModel(IntStream.range(8, 80).boxed().collect(Collectors.toList()));
		fontSizeSpinner.setModel(fontModel);
		fontSizeSpinner.setValue(settings.fontSize);
		fontSizeSpinner.setFocusable(false);
		toolbarPanel.add(fontSizeSpinner);
		fontSizeSpinner.addChangeListener((ChangeListener) e -> settings.fontSize = (int) fontModel.getValue());
		
		fontSizeLabel = new JLabel(strings[22]);
		toolbarPanel.add(fontSizeLabel);
		
		primaryColorChooser = new ColorChooserButton();
		toolbarPanel.add(primaryColorChooser);
		primaryColorChooser.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		primaryColorChooser.setColor(settings.primaryColor);
		// Each color change is copied into the shared settings, which the getters read.
		primaryColorChooser.addColorListener((ActionListener) e -> settings.primaryColor = primaryColorChooser.getColor());
		
		primaryColorLabel = new JLabel(strings[20]);
		toolbarPanel.add(primaryColorLabel);
		
		secondaryColorChooser = new ColorChooserButton();
		toolbarPanel.add(secondaryColorChooser);
		secondaryColorChooser.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		secondaryColorChooser.setColor(settings.secondaryColor);
		secondaryColorChooser.addColorListener((ActionListener) e -> settings.secondaryColor = secondaryColorChooser.getColor());
		
		secondaryColorLabel = new JLabel(strings[5]);
		toolbarPanel.add(secondaryColorLabel);
		
		menuBar = new JMenuBar();
		toolbarPanel.add(menuBar);
		leftPart.add(saveButton, strings[21]);
		
		contentPanel.add(canvas, strings[18]);
		setBounds(100, 100, 1073, 767);
		
		progressBar = new JProgressBar(0, 100);
		contentPanel.add(progressBar, strings[10]);
		
		// Runs last so the toolbar starts out matching the current tool kind.
		refreshControls();
	}

	// Util

	private boolean saveImage() {
		// A path set by beginTask wins; otherwise the user picks one, and a cancelled or failed
		// choice returns false without writing.
		Path out = outputPath;
		if(out==null) {
			out = chooseOutput();
			if(out==null)
				return false;
		}
		
		// Parent directories are created first so the write does not fail on a new folder.
		FileOps.createDirectories(out.getParent());
		// Renders onto a copy, so the base image stays untouched and the layers remain separate.
		BufferedImage image = renderAnnotations();
		ImageFormat format = ImageFormat.forFile(out.toFile());
		ImageIo.write(image, out, format);	
		
		return true;
	}

	/**
	 * Keys are ignored while the dialog is open. The finally block restores interactive even if
	 * the dialog throws, and any exception is logged and returned as null, which saveImage treats
	 * as a cancel. Only JPG and PNG filters are offered.
	 */
	private Path chooseOutput() {
		try {
			Path directory = defaultOutputPath();
			String name = describeSource();
			String location = Translator.translate(strings[12]);
			interactive = false;	
			return FileChooser.showDialog(location, directory, name, this, 
					JFileChooser.FILES_ONLY, Arrays.asList(ImageFormat.JPG.getFilter(), ImageFormat.PNG.getFilter()), true);	
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
			return null;
		} finally {
			interactive = true;
		}
	}

	/** Creates an image with all annotations painted onto the base image. */
	private BufferedImage renderAnnotations() {
		// Same size and pixel type as the base image, which is drawn first so the layers paint
		// over it.
		BufferedImage image = new BufferedImage(baseImage.getWidth(), baseImage.getHeight(), baseImage.getType());
		Graphics graphics = image.createGraphics();
		graphics.drawImage(baseImage, 0, 0, null);
		
		// An identity transform, so layers are drawn in image pixel coordinates rather than in the
		// canvas view transform.
		AffineTransform transform = new AffineTransform();
		for(Layer annotation : annotations) {
			annotation.draw(graphics, transform, false);
		}
		graphics.dispose();
		return image;
	}

	/**
	 * Resolves defaultDir under the workspace output directory; any exception, including one from
	 * a null listener, is logged and FileOps.defaultDirectory is returned instead.
	 */
	protected Path defaultOutputPath() {
		try {
			Config config = ApplicationModel.get().getConfig();
			return listener.getWorkspace().getLocations().getOutputDir(config)
				.resolve(defaultDir);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
			return FileOps.defaultDirectory;
		}
	}
	
	/**
	 * For a project source whose config verifies, the name starts with the project name and a
	 * space; otherwise the pool default is used. A formatted timestamp is always appended.
	 */
	private String describeSource() {
		String base = strings[29];
		if(source instanceof ProjectCaptureSource) {
			try {
				ApplicationModel.get().getConfig().verify();
				base = ((ProjectCaptureSource) source).getProject().getName()+" ";
			} catch (Exception e) {
				Log.logger.error(Log.describe(e));
			}
		}
		return base+DateFormats.formatNow(strings[14]);
	}

	// Control
	
	public void setProgress(boolean visible, double progress) {
		this.progressVisible = visible;
		this.progress = progress;
		refreshControls();
	}

	public Path getLastFolder() {
		return lastFolder;
	}

	/**
	 * Writes a static field, so every dialog instance sees the folder last set by any of them.
	 */
	public void setLastFolder(Path lastFolder) {
		MapModel.lastFolder = lastFolder;
	}

	/**
	 * Pushes a text layer with the task name at (5,5), black on the overlay color and at most 100
	 * wide, then selects the circle tool; because the text layer is now on top, a new circle layer
	 * is pushed above it. A still-running previous task is cancelled with interruption before the
	 * new one is stored.
	 */
	public void beginTask(String taskName, Path outputPath, Future<?> task) {
		this.setTitle(PathChecks.format(strings[15], taskName));
		this.outputPath = outputPath;
		TextTool text = new TextTool(this);
		text.setContent(taskName, new Point2D.Double(5, 5), Color.BLACK, overlayColor);
		text.setMaxWidth(100);
		annotations.push(text);
		selectTool(ToolKind.CIRCLES);
		refreshControls();
		
		if(pendingTask!=null && !pendingTask.isDone()) {
			// Cancel the previous task if it is still running
			pendingTask.cancel(true);
		}
		this.pendingTask = task;
	}
	
	// Tools

	public Layer selectTool(ToolKind kind) {
		// A layer is reused only if it is on top, unused and of the requested kind, e.g. pressing
		// Arrows twice leaves one arrow layer, not two. NOTHING leaves annotations and activeTool
		// as they are.
		boolean recycleTool = !annotations.isEmpty() && !annotations.peek().isUsed() && annotations.peek().getToolKind() == kind;
		switch (kind) {
		case NOTHING:
			break;
		case ARROWS:
			// Reuse arrow if it isn't used yet
			if(!recycleTool) {
				annotations.push(new ArrowTool(this));
			}
			// The cast checks that the top layer really is the class this kind expects.
			activeTool = (ArrowTool) annotations.peek();
			break;
		case CIRCLES:
			// Reuse circle if it isn't used yet
			if(!recycleTool) {
				annotations.push(new CircleTool(this));
			}
			activeTool = (CircleTool) annotations.peek();
			break;
		case RECTANGLES:
			// Reuse rectangle if it isn't used yet
			if(!recycleTool) {
				annotations.push(new RectangleTool(this));
			}
			activeTool = (RectangleTool) annotations.peek();
			break;
		case TEXTS:
			// Reuse text if it isn't used yet
			if(!recycleTool) {
				annotations.push(new TextTool(this));
			}
			activeTool = (TextTool) annotations.peek();
			break;
		}
		pendingCommit = false;
		refreshControls();
		
		// 0 is Cursor.DEFAULT_CURSOR, used when there is no active tool.
		int flag = 0;
		if(activeTool!=null) {
			flag = activeTool.getCursorType();
		}
		setCursor(new Cursor(flag));
		return activeTool;
	}

	/** Removes all tools which are not used yet */
	public void pruneTools() {		
		// Removes every unused layer wherever it sits in the stack, then drops the active tool so
		// the toolbar falls back to the NOTHING controls.
		if(annotations.isEmpty()) {
			return;
		}
		for (Iterator<Layer> iterator = annotations.iterator(); iterator.hasNext();) {
			Layer layer = iterator.next();
			if(!layer.isUsed()) {
				// Remove the unused annotation
				iterator.remove();
			}
		}
		revalidate();
		repaint();
		pendingCommit = false;
		activeTool = null;
		refreshControls();
	}
	
	public void dismiss() {
		setVisible(false);
		if(listener!=null) {
			listener.dialogClosed(this);
		}
	}
	
	/**
	 * Returns early until buildLayout has created the components. The font-size label shows
	 * whenever either spinner does. With an output path the save button is disabled while progress
	 * is visible and below 0.05, e.g. 0.03, and enabled with the file name from 0.05 on; without
	 * one only its text is set.
	 */
	public void refreshControls() {
		if(progressBar==null)
			return;
		
		ToolKind kind = getToolKind();		
		thicknessSpinner.setVisible(kind.usesThickness());
		fontSizeSpinner.setVisible(kind.usesFontSize());
		fontSizeLabel.setVisible(kind.usesThickness() || kind.usesFontSize());
		primaryColorChooser.setVisible(kind.usesPrimaryColor());
		primaryColorLabel.setVisible(kind.usesPrimaryColor());
		secondaryColorChooser.setVisible(kind.usesSecondaryColor());
		secondaryColorLabel.setVisible(kind.usesSecondaryColor());
		menuBar.setVisible(kind.usesMenu());
		
		if(outputPath!=null) {
			if(progressVisible && progress<0.05) {
				saveButton.setText(strings[33]);
				saveButton.setEnabled(false);
			} else {
				// Mark button to indicate that work will be saved automatically
				saveButton.setText(strings[25]+outputPath.getFileName());
				saveButton.setEnabled(true);
			}
		} else {
			saveButton.setText(strings[2]);
		}
		
		toolbarPanel.revalidate();
		toolbarPanel.repaint();
		
		progressBar.setVisible(progressVisible);
		// Truncates toward zero, e.g. 0.426 becomes 42.
		progressBar.setValue((int)(100*progress));
		
		canvas.repaint();
	}

	public static Vector2 toPoint(Point2D p) {
		return new Vector2(p.getX(), p.getY());
	}

	/**
	 * These setters update both the control and the shared settings; for the spinners, setValue
	 * also fires the change listener, which writes the same value.
	 */
	public void setPrimaryColor(Color color) {
		primaryColorChooser.setColor(color);
		settings.primaryColor = color;
	}

	public Color getPrimaryColor() {
		return settings.primaryColor;
	}

	public void setSecondaryColor(Color color) {
		secondaryColorChooser.setColor(color);
		settings.secondaryColor = color;
	}
	
	public Color getSecondaryColor() {
		return settings.secondaryColor;
	}

	public void setThickness(int thickness) {
		thicknessSpinner.setValue(thickness);
		settings.thickness = thickness;
	}
	
	public int getThickness() {
		return settings.thickness;
	}

	public void setFontSize(int size) {
		fontSizeSpinner.setValue(size);
		settings.fontSize = size;
	}
	
	public int getFontSize() {
		return settings.fontSize;
	}

	/**
	 * Reads the spinner rather than settings; the change listener keeps the two equal.
	 */
	public int readFontSize() {
		return (int) fontSizeSpinner.getValue();
	}

	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		boolean status = isActive();
		if(e.getID()==KeyEvent.KEY_PRESSED && interactive) {
			if(activeTool instanceof TextTool) {
				status = ((TextTool)activeTool).handleKey(e);
			}
			if(e.getKeyCode()==KeyEvent.VK_ESCAPE) {
				if(activeTool == null) {
					toolGroup.clearSelection();
				} else {
					// Kind and pendingCommit are read before pruneTools because it clears both; if
					// a commit was pending, reselecting pushes a fresh layer of the same kind.
					ToolKind kind = activeTool.getToolKind();
					boolean reselect = pendingCommit;
					pruneTools();
					if(reselect) {
						selectTool(kind);
					}
				}
				refreshControls();

				status = true;
			}
			if(e.getKeyCode()==KeyEvent.VK_Z && e.isControlDown()) {
				Log.logger.debug(strings[1]);
				status = true;
			}
			if(e.getKeyCode()==KeyEvent.VK_DELETE) {
				if(activeTool!=null && pendingCommit) {
					removeTool(activeTool);				
				}
				status = true;
			}
			
			revalidate();
			repaint();
		}
		if(status) {
			e.consume();
		}
		return status;
	}

	public Rectangle2D getCursorArea() {
		float width = 20;
		float height = width;
		// getMousePosition returns null when the pointer is not over the canvas, and then so does
		// this method.
		Point2D mousePos = canvas.getMousePosition();
		if(mousePos!=null) {
			return new Rectangle2D.Double(mousePos.getX()-width/2, mousePos.getY()-height/2, 
					width/2, height/2);
		} else {
			return null;
		}
	}

	/**
	 * Removes the first layer equal to the argument.
	 */
	private void removeTool(Layer annotation) {
		annotations.remove(annotation);
	}

	@Override
	public void setVisible(boolean b) {
		if(b){
			listener.dialogOpened(this);
		} else {
			listener.dialogClosed(this);
			if(pendingTask!=null && !pendingTask.isDone()) {
				pendingTask.cancel(true);
			}
		}
		super.setVisible(b);
	}
	
	public ToolKind getToolKind() {
		if(activeTool == null)
			return ToolKind.NOTHING;
		return activeTool.getToolKind();
	}

	/**
	 * Decodes the length-prefixed chunks of one block into the pool, starting at the given index.
	 * Returns the index after the last decoded string.
	 */
	private static int decodeBlock(String[] pool, int count, String data, int firstLength, int key) {
		int length = data.length();
		if (length == 0) return count;
		int chunkLength = firstLength;
		int position = -1;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				// XORs each character with the key and a mask chosen by its index within the
				// chunk; the index restarts at 0 for every chunk.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
				index++;
			} while (index < chars.length);
			pool[count++] = new String(chars).intern();
			position += chunkLength;
			if (position >= length) {
				return count;
			}
			chunkLength = data.charAt(position);
		}
	}

	/**
	 * The values repeat with period 7, so index 7 gets the same mask as index 0.
	 */
	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 117;
		case 1:
			return 108;
		case 2:
			return 122;
		case 3:
			return 80;
		case 4:
			return 124;
		case 5:
			return 65;
		default:
			return 92;
		}
	}
}
