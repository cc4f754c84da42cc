package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction.Check;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

import geometry2.Matrix;
import geometry2.MutablePoint3d;

/**
 * Dockable panel hosting a 3D viewer
 */
public class ViewerPanel extends DockableBase {

    private Matrix          savedTransform = null;

	private MutablePoint3d  savedCenter = null;

	private double          savedDistance = 20.0;
	
	private Boolean         savedViewBounds = true;

	private Model3D         viewer = null;

	private boolean         loading = false;
	
	private SimpleSelectableAction toggleAction = null;

    
    private String selectedIcon,icon;
    
    private static final String[] strings;
    
    static {
    	String[] decoded = new String[25];
    	int index = 0;
    	String encoded = "";
    	int encodedLength = "".length();
    	char chunkSize = '\f';
    	int pos = -1;
    	java.util.Arrays.fill(decoded, "");
    	if (encodedLength == 0) strings = decoded; else
    	outer:
    	for(;;) {
	    	int key = 45;
	    	pos++;
	    	String chunk = encoded.substring(pos,pos + chunkSize);
	    	int mode = -1;
	    	
	    	for(;;) {
		    	char[] chars = chunk.toCharArray();
		    	int offset = 0;
		    	do {
		    		int mask;
		    		
		    		switch(offset % 7) {
		    			case 0:mask=85;break;
		    			case 1:mask=68;break;
		    			case 2:mask=63;break;
		    			case 3:mask=11;break;
		    			case 4:mask=34;break;
		    			case 5:mask=121;break;
		    			default:mask=107;break;
		    		}
		    		
		    		chars[offset] = (char)(chars[offset] ^ (key ^ mask));
		    		offset++;
		    	} while(offset < chars.length);
		    	String value = new String(chars).intern();
		    	
		    	switch(mode) {
			    	case 0:
			    		decoded[index++] = value;
			    		pos += chunkSize;
			    		
			    		if(pos < encodedLength) {
			    			chunkSize = encoded.charAt(pos);
			    			break;
			    		}
			    		
			    		strings = decoded;
			    		break outer;
			    	default:
			    		decoded[index++] = value;
			    		pos += chunkSize;
			    		
			    		if(pos < encodedLength) {
			    			chunkSize = encoded.charAt(pos);
			    			continue outer;
			    		}
			    		
			    		// continue with the second encoded block
			    		encoded = "";
			    		encodedLength = "".length();
			    		chunkSize = '\u0005';
			    		pos = -1;
			    		break;
		    	}
		    	key = 44;
		    	pos++;
		    	chunk = encoded.substring(pos,pos + chunkSize);
		    	mode = 0;
	    	}
    	}
    }
    
    
    /**
     * Create an action source containing no actions
     */
    @Override
	protected final DefaultDockActionSource createActionSource() {
		final DefaultDockActionSource source =
				new DefaultDockActionSource(new LocationHint(
					LocationHint.ACTION_GUARD, LocationHint.LEFT_OF_ALL));
		return source;
	}

    /**
     * Get the viewer
     * 
     * @return the viewer
     */
	public Model3D getViewer() {
		return this.viewer;
	}
	
	public Model3D getViewerPanel() {
		return getViewer();
	}

	/**
	 * @return whether the panel is currently loading
	 */
	public boolean isLoading() {
		return loading;
	}

	/**
	 * @param pLoading
	 *            the loading to set
	 */
	public void setLoading(boolean pLoading) {
		this.loading = pLoading;
	}

	/**
	 * Constructor for ViewerPanel
	 * @param pData
	 *            Data Model
	 * @param pImages  
	 *            the images passed to the viewer
	 * @param pName
	 *            the display name of the viewer
	 * @param pDepth
	 * 			  the depth passed to the viewer
	 * @param pDefinition
	 *            the path of the dockable
	 */
	public ViewerPanel(final ComponentFrame pData,final String pImages,final String pName,final int pDepth,final String pDefinition) {
		super(pData, new Path(pDefinition));
		selectedIcon = strings[15];
		icon = strings[21];
        initialize();
		final DefaultDockActionSource source = createActionSource();
		setLayout(new BorderLayout());
		createViewer(pImages,pName,pDepth);
		// Add the actions
		addActions(source);
		setActionOffers(source);
		
	}

	/**
	 * Add the actions
	 * 
	 * @param pSource
	 */
	private void addActions(final DefaultDockActionSource pSource) {
		addOpenAction(pSource);
		addToggleAction(pSource);
		addHelpAction(pSource);
		ActionFactory.addAction(pSource, strings[5], strings[13], 18, (ActionListener) (pE) -> this.viewer.triggerAction());
		addInfoAction(pSource);
		
	}

	private void addOpenAction(final DefaultDockActionSource pSource) {
		final SimpleButtonAction openAction = new SimpleButtonAction();
		openAction.setText(Translator.translate(strings[11]));
		openAction.setIcon(IconLoader.load("", strings[17], 18));
		openAction.addActionListener((pE) -> getModel().open());
		pSource.add(new DockAction[] { openAction });
	}

	private void addToggleAction(final DefaultDockActionSource pSource) {
		toggleAction = new Check();
		toggleAction.setText(Translator
				.translate(strings[16]));
		toggleAction.setIcon(IconLoader
				.load("", icon, 18));
		toggleAction.setSelectedIcon(IconLoader.load("",
                selectedIcon, 18));
		toggleAction.addSelectableListener((pAction, pDockables) -> onToggle());
		pSource.add(new DockAction[] { toggleAction });
	}

	private void onToggle() {
		this.viewer.setToggled(toggleAction.isSelected());
		updateToggleText();
	}

	private void updateToggleText() {
		toggleAction.setText(toggleAction.isSelected()
				? Translator.translate(strings[1])
				: Translator.translate(strings[12]));
	}
	
	
	private void addInfoAction(final DefaultDockActionSource pSource) {
		final SimpleButtonAction infoAction = new SimpleButtonAction();
		infoAction.setText(Translator.translate(strings[18]));
		infoAction.setIcon(IconLoader.load(strings[20], strings[3], 18));
		infoAction.addActionListener((pE) -> toggleSettings());
		pSource.add(new DockAction[] { infoAction });
	}
	
	private void toggleSettings() {
		final ViewSettingsDialog dialog = getViewManager().getSettingsDialog();
		dialog.selectTab(2);
		dialog.setLocationRelativeTo(getController().findRootWindow());
		dialog.setVisible(!dialog.isVisible());
		
	}

	private void addHelpAction(final DefaultDockActionSource pSource) {
		final SimpleButtonAction helpAction = new SimpleButtonAction();
		helpAction.setText(Translator.translate(strings[7]));
		helpAction.setIcon(IconLoader.load(strings[4], strings[10], 18));
		helpAction.addActionListener(this::showHelp);
		pSource.add(new DockAction[] { helpAction });
		
	}

	/**
	 * Close the ViewerPanel
	 */
	@Override
	public synchronized void close() {
		if (isLoading()) {
			return;
		}
		setLoading(true);
		SwingUtilities.invokeLater(() -> {
			try {
				super.close();
			} catch (final Exception exception) {
				Log.logger.error(strings[22]);
				setLoading(false);
				return;
			}
			if ((this.viewer != null) && this.viewer.isReady()) {
				this.viewer.setActive(false);
				saveState();
				this.viewer.release();
				disposeViewer();
			}
			getViewManager().setPanelShown(this, false);
			setLoading(false);
		});
	}

	/**
	 * Save the current state of the view
	 */
	public void saveState() {
		// Save the state
		this.savedViewBounds = this.viewer.getViewBounds();
		final Transform3D t = this.viewer.getCamera().getTransform();
		this.savedTransform = new Matrix();
		t.get(this.savedTransform);
		this.savedCenter = this.viewer.getCamera().getCenter((Config) null);
		this.savedDistance = this.viewer.getCamera().getDistance();
	}

	/**
	 * Check if the viewer is ready
	 * 
	 * @return the ready
	 */
	public boolean isReady() {
		return this.viewer.isReady();
	}

	/**
	 * Get the title of the viewer
	 */
	@Override
	public String getTitle() {
		return buildTitle(null);
	}

	/**
	 * Get the title of the viewer
	 */
	@Override
	public String getTitleText() {
		final Overlay overlay = AppContext3.getInstance().getConfigs(true).stream().map(Config::aliasGroups)
				.filter(Objects::nonNull).findAny().orElse(null);
		final List<String> points = getViewer().getTitleParts(overlay != null);
		if (overlay != null && overlay.isActive() && overlay.isShown()) {
			points.add(MessageFormat.format(Messages.get(strings[2]), overlay.getFraction() * 100.0F));
		}
		return buildTitle(points);
	}

	/**
	 * Build the title
	 * 
	 * @param pPoints
	 * @return the title
	 */
	public String buildTitle(final List<String> pPoints) {
		String name = getViewer().getDisplayName() != null ? getViewer().getDisplayName() : Translator.translate(strings[14]);
		if (!PathChecks.isEmpty(pPoints)) {
			name += strings[8] + String.join(strings[23], pPoints);
		}
		return name;
	}

	/**
	 * We can only show this panel if the priority is not
	 * <code>Priority.VERY_LOW</code> and the model is enabled
	 */
	@Override
	protected boolean canShow() {
		if (!super.canShow()) {
			return false;
		}
		boolean modeGood = getModel().getPriority() != Priority.VERY_LOW;
		boolean interactionGood = getModel().isEnabled();
		if (modeGood && interactionGood) {
			return true;
		}
		return false;
	}

	/**
	 * Loading is refused when the model is disabled and the edition is restricted
	 * 
	 * @return if open is possible
	 */
	@Override
	protected boolean canLoad() {
		if (!getModel().isEnabled() && EditionGuard.isRestricted()) {
			return false;
		}
		return true;
	}

	/**
	 * Get the storage path
	 */
	@Override
	protected java.nio.file.Path getStoragePath() {
		return Paths.get(strings[0], strings[19]);
	}

	/**
	 * Current error message to show when {@link #canShow()} turns
	 * <code>false</code>
	 * 
	 * @return the error message
	 */
	@Override
	protected String getDisabledMessage() {
		if (getModel().getPriority() == Priority.VERY_LOW) {
			return Translator.translate(strings[24]);
		}
		if (!getModel().isEnabled() && !EditionGuard.isRestricted()) {
			return Translator.translate(strings[6], AppHolder.getInstance().getSettings().getEdition().getName());
		}
		return super.getDisabledMessage();
	}

	/**
	 * Create the viewer
	 * 
	 * @param pImages
	 *            the images passed to the viewer
	 * @param pName
	 *            the display name of the viewer
	 * @param pDepth
	 *            the depth passed to the viewer
	 * @return the viewer
	 */
	private synchronized Model3D createViewer(final String pImages,final String pName,final int pDepth) {
		
		disposeViewer();
		this.viewer = new Model3D(getModel(), Mode.AUTOMATIC, true, null);
		this.viewer.setAutoUpdate(true);
		this.viewer.setAxesVisible(true);
		this.viewer.setRenderMode(RenderMode.SCAN, true, true);
		this.viewer.setRenderMode(RenderMode.UHD, true, true);
		this.viewer.setRenderMode(RenderMode.SCANUHD, true, true);
		this.viewer.setToolbarVisible(false);
		this.viewer.setShowStatusBar(false);
		this.viewer.setMinimumSize(new Dimension(20, 20));
		this.viewer.setImages(pImages);
		this.viewer.setDisplayName(pName);
		this.viewer.setDepth(pDepth);
		this.viewer.setAlignment(Alignment.CENTER);
		getModel().register(this.viewer);
		getModel().register((Layer) this.viewer);
		this.viewer.getCamera().attach();
		add(this.viewer);
		return this.viewer;
	}

	/**
	 * Restore the current state of the view
	 */
	public void restoreState() {
		if (this.viewer != null) {
			if (this.savedTransform == null) {
				this.savedTransform = new Matrix();
			}
			this.viewer.getCamera().getTransform().get(this.savedTransform);
			this.savedCenter = this.viewer.getCamera().getCenter((Config) null);
			this.savedDistance = this.viewer.getCamera().getDistance();
		}
		createViewer(this.viewer != null ? this.viewer.getImages() : null,
                this.viewer != null ? this.viewer.getDisplayName() : null,
                this.viewer != null ? this.viewer.getDepth() : -1);
		if (this.savedTransform != null) {
			this.viewer.getCamera().setTransform(this.savedTransform, null, false);
		}
		if (this.savedCenter != null) {
			this.viewer.getCamera().setCenter(this.savedCenter, null);
		}
		this.viewer.getCamera().setDistance((float) this.savedDistance);
		if (this.savedViewBounds != null) {
			this.viewer.getCamera().runWhenReady(true, () -> {
				this.viewer.viewBounds(this.savedViewBounds);
			});
		}
	}

	/**
	 * Dispose the old viewer
	 */
	private synchronized void disposeViewer() {
		if (this.viewer == null) {
			return;
		}
		getModel().unregister(this.viewer);
		getModel().unregister((Layer) this.viewer);
		this.viewer.getCamera().detach();
		try {
			getContentPane().removeAll();
		} catch (final Exception exception) {
			Log.logger.error(strings[9]);
		}
		
	}

	/**
	 * Get the CaptureSource
	 */
	@Override
	public CaptureSource getCaptureSource() {
		return getViewer();
	}

	/**
	 * Get the viewer component
	 */
	@Override
	public Component getViewComponent() {
		return getViewerPanel();
	}

	/**
	 * Show the ViewerPanel
	 */
	@Override
	public void show() {
		if (isLoading() || !getModel().isEnabled()) {
			return;
		}
		setLoading(true);
		super.show();
		restoreState();
		this.viewer.setActive(true);
		final Credentials acc = Session3.getCredentials();
		this.viewer.setCredentials(acc);
		refresh();
		getViewManager().setPanelShown(this, true);
		getModel().fireEvent(EventType2.UPDATE_3DVIEW, null);
		setLoading(false);
	}
}
