package unnamed;

import geometry2.MutablePoint3d;
import pipeline.NonNull;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

// Panel with zoom buttons above a ProjectCaptureSource canvas.
public class ZoomPanel extends JPanel implements ActionListener {


	private static final long serialVersionUID = 1L;
	private CaptureSource workspace;
	private JPanel zoomPanel;
	protected final ProjectCaptureSource canvas;
	private int logoSize = 32;
	private int minZoom = 200;
	private int maxZoom = 400;
	private int zoomLevel = 200;
	private int zoomInitialStep = 100;
	private int zoomStep = 100;
	private static Registry2[] sharedState = (null);

	
	/**
	 * Retrieves the ProjectCaptureSource canvas of this ZoomPanel.
	 *
	 * @return The canvas of this ZoomPanel.
	 */
	
	@NonNull
	public ProjectCaptureSource getCanvas() {
		return this.canvas;
	}

	/**
	 * Sets the show grid flag.
	 *
	 * @param showGrid true to show the grid, false otherwise
	 */
	public void setShowGrid(boolean showGrid) {
	    this.canvas.setShowGrid(showGrid);
	}

	/**
	 * Sets whether labels should be shown.
	 *
	 * @param showLabels true if labels should be shown, false otherwise
	 */
	public void setShowLabels(boolean showLabels) {
	    this.canvas.setShowLabels(showLabels);
	}

	/**
	 * Passes a point to the canvas with both values scaled by the canvas zoom factor.
	 *
	 * @param mutablePoint3d the mutable point to be drawn (3D coordinates)
	 * @param config the configuration object to use for the drawing
	 * @param valueA the first value to be scaled
	 * @param valueB the second value to be scaled
	 */
	public void drawScaled(MutablePoint3d mutablePoint3d, Config config, float valueA, float valueB) {
	    boolean useInstance = this.canvas != null;

	    if (useInstance) {
	        float zoomFactor = this.canvas.getViewport().getZoomFactor();

	        valueA *= zoomFactor;
	        valueB *= zoomFactor;

	        this.canvas.drawPoint(mutablePoint3d, config, valueA, valueB);
	    }
	    // else do nothing
	}


	/**
	 * Sets the workspace of the canvas to the specified CaptureSource.
	 *
	 * @param workspace the CaptureSource to be set as the workspace
	 */
	public void setWorkspace(CaptureSource workspace) {
	    canvas.setWorkspace(workspace);
	}
	/**
	 * Retrieves the CaptureSource associated with this ZoomPanel's canvas.
	 *
	 * @return The CaptureSource associated with this ZoomPanel's canvas, or null if
	 *         no CaptureSource is associated.
	 */

	public CaptureSource getWorkspace() {
		return canvas.getWorkspace();
	}

	/**
	 * Retrieves the DocumentMetrics of this ZoomPanel's canvas.
	 *
	 * @return The DocumentMetrics of this ZoomPanel's canvas.
	 */

	public DocumentMetrics getNode() {
		return canvas.getNode();
	}

	/**
	 * Retrieves the scale factor of the ZoomPanel's canvas.
	 *
	 * @return The scale factor of the ZoomPanel's canvas.
	 */

	public double getScale() {
		return canvas.getScale();
	}

	/**
	 * Sets the DocumentMetrics of the ZoomPanel's canvas.
	 *
	 * @param metrics The DocumentMetrics to be set.
	 */

	public void setNode(DocumentMetrics metrics) {
		canvas.setNode(metrics);
	}

	/**
	 * Applies the specified DocumentMetrics to the canvas.
	 *
	 * @param metrics The DocumentMetrics object to apply to the canvas.
	 */

	public void applyNode(DocumentMetrics metrics) {

		Registry2[] state = getSharedState();
		if (null != this.canvas) {

			Object eventData = workspace.getEventBus().request(EventType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, metrics);
			PropertyMap properties = new PropertyMap();
			properties.put(strings[7], this.canvas);
			properties.put(strings[29], metrics);

			if (eventData == Boolean.valueOf(false)) {
				// Run the action in a new thread asynchronously
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.submit(() -> workspace.getEventBus().dispatch(EventType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, properties));
				executor.shutdown();
				if (state == null) {
					return;
				}
			}
			// Run the action in the current thread
			workspace.getEventBus().dispatch(EventType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, properties);
		}

	}

	/**
	 * Constructs a new ZoomPanel object.
	 *
	 * @param session   the Session object
	 * @param metrics   the DocumentMetrics object
	 * @param workspace the CaptureSource object
	 */
	public ZoomPanel(Session2 session, DocumentMetrics metrics, CaptureSource workspace) {

		Registry2[] state = getSharedState();
		this.canvas = new ProjectCaptureSource(session, Mode.AUTOMATIC, "");
		try {
			Layer busyLayer = new ProjectCaptureSource(session, Mode.AUTOMATIC, "");
			session.addLayer(busyLayer);

			this.canvas.getView().reset();
			
			this.canvas.loadNode(metrics, null,null);
			String name = (workspace != null) ? workspace.getName() : strings[6];
			String description = (workspace != null) ? workspace.getDescription() : strings[9];

			this.canvas.setTitle(strings[37] + name);
			this.canvas.setDescription(strings[32] + description);
			this.canvas.setActive(true);
			session.addCanvas(this.canvas);
			

			this.workspace = workspace;
			this.zoomPanel = this;
			Font font = new Font(strings[23], Font.PLAIN, 3);

			setLayout(new BorderLayout());


			JPanel panel_1 = new JPanel();
			panel_1.setLayout(new BorderLayout(0, 0));

			JPanel zoomButtons = new JPanel();
			zoomButtons.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
			panel_1.add(zoomButtons, strings[27]);

			JPanel modeButtons = new JPanel();
			modeButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
			panel_1.add(modeButtons, strings[8]);

			
			List zoomInIcon = ButtonFactory.iconList(session.getResources().getImage((Object) strings[4],strings[33]),
					session.getResources().getImage((Object) strings[38],strings[24]));

			JButton zoomIn = ButtonFactory.createButton(Translator.DEFAULT, zoomInIcon, "", strings[2], null,
					new Translator(strings[18]), logoSize);
			zoomIn.addMouseListener(new ZoomInListener(this));
			zoomIn.addActionListener(this);
			zoomButtons.add(zoomIn);

			List zoomOutIcon = ButtonFactory.iconList(session.getResources().getImage((Object) strings[39],strings[30]),
					session.getResources().getImage((Object) strings[12],strings[28]));

			JButton zoomOut = ButtonFactory.createButton(Translator.DEFAULT, zoomOutIcon, "", strings[5], null,
					new Translator(strings[13]), logoSize);
			zoomOut.addMouseListener(new ZoomOutListener(this));
			zoomOut.addActionListener(this);
			zoomButtons.add(zoomOut);


			List resetIcon = ButtonFactory.iconList(session.getResources().getImage((Object) strings[20],strings[36]),
					session.getResources().getImage((Object) strings[3],strings[19]));

			JButton resetZoom = ButtonFactory.createButton(Translator.DEFAULT, resetIcon, "", strings[17], null,
					new Translator(strings[15]), logoSize);
			resetZoom.addMouseListener(new ResetListener(this));
			resetZoom.addActionListener(this);
			modeButtons.add(resetZoom);

			List fitToWindowIcon = ButtonFactory.iconList(session.getResources().getImage((Object) strings[21],strings[10]),
					session.getResources().getImage((Object) strings[25],strings[14]));

			JButton fitToWindow = ButtonFactory.createButton(Translator.DEFAULT, fitToWindowIcon, "", strings[22], null,
					new Translator(strings[34]), logoSize);
			fitToWindow.addMouseListener(new FitListener(this));
			fitToWindow.addActionListener(this);
			modeButtons.add(fitToWindow);

			
			add(panel_1, strings[1]);
			add(this.canvas, strings[26]);

		} catch (Exception ex) {
			Log.logger.error(strings[11]);
			Log.logger.debug(Log.stackTrace(ex));
		}
		if (Registry2.current() == null)
			setSharedState(new Registry2[2]);
	}

	/**
	 * Sets the cursor of the workspace view to a hand cursor.
	 */
	final void setHandCursor() {
	    Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
	    workspace.getView().setCursor(handCursor);
	}

	/**
	 * Passes the default command to the workspace.
	 */
	final void runCommand() {
	    this.workspace.execute(Command.DEFAULT);
	}

	/**
	 * Executes the action associated with the specified action event.
	 *
	 * @param actionEvent the action event
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		Registry2[] state = getSharedState();
		CaptureSource ws = this.canvas.getWorkspace();
		String command = actionEvent.getActionCommand();
		int action;
		if (command.equals(strings[31])) {
			action = 0;
		} else if (command.equals(strings[35])) {
			action = 1;
		} else if (command.equals(strings[16])) {
			action = 2;
		} else if (command.equals(strings[0])) {
			action = 3;
		} else {
			return;
		}
		switch (action) {

			case 0:
				this.canvas.fitToView();
				if (state == null) return;
				Registry2.check("");
				// falls through to centering on the selection
			case 1:
				if (ws == null) return;
				SelectedItem selectedItem = ws.getView().getSelection();
				if (selectedItem == null || selectedItem.getItem() == null
						|| !this.canvas.centerOn(selectedItem.getItem().getLeft(), selectedItem.getItem().getTop(),
								this.canvas.getScale())) {
					return;
				}
				revalidate();
				this.canvas.refreshView();
				if (state == null) return;
				// falls through to the zoom step
			case 2:
				if (ws == null) return;
				if (this.zoomLevel >= this.maxZoom) {
					this.zoomStep = -this.zoomInitialStep; // Reverse zoom direction
				}

				if (this.zoomLevel <= this.minZoom) {
					this.zoomStep = this.zoomInitialStep; // Restore original zoom step
				}

				this.zoomLevel += this.zoomStep;

				// Update zoom level
				ws.setZoom(this.zoomLevel, this.zoomLevel);

				revalidate();
				if (state == null) return;
				// falls through to the refresh
			case 3:
			    Log.logger.debug(command);
			    if (ws != null) {
			        ws.refresh(true);
			    }
			    revalidate();
				break;

		}

	}
	
	public static void setSharedState(Registry2[] state) {
		sharedState = state;
	}

	public static Registry2[] getSharedState() {
		return sharedState;
	}

	

	private static final String[] strings;

	static {
		String[] buffer = new String[40];
		int index = 0;
		String ENCRYPTED = "";
		int encryptedLength = ENCRYPTED.length();
		char delayIndex = 14;
		setSharedState((Registry2[]) null);

		int key = 36;
		boolean secondPart = false;
		int pos = -1;
		java.util.Arrays.fill(buffer, "");
		if (encryptedLength > 0) while (true) {
			++pos;
			char[] chars = ENCRYPTED.substring(pos, pos + delayIndex).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0: {
					mask = 54;
					break;
				}
				case 1: {
					mask = 45;
					break;
				}
				case 2: {
					mask = 115;
					break;
				}
				case 3: {
					mask = 78;
					break;
				}
				case 4: {
					mask = 117;
					break;
				}
				case 5: {
					mask = 44;
					break;
				}
				default: {
					mask = 111;
				}

				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			buffer[index++] = new String(chars).intern();

			if ((pos += delayIndex) < encryptedLength) {
				delayIndex = ENCRYPTED.charAt(pos);
			} else if (!secondPart) {
				// Second encoded block uses another key
				ENCRYPTED = "";
				encryptedLength = ENCRYPTED.length();
				delayIndex = 19;
				pos = -1;
				key = 49;
				secondPart = true;
			} else {
				break;
			}
		}
		strings = buffer;
	}
}
