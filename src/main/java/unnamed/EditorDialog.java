package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Base of the project's modal editors over the main window: the editor's main panel sits in the
 * content panel, under it Save, Cancel and Help; closing asks the editor to confirm. The editor
 * works on the main window's project (its sequences through {@link SequenceStore}) and session.
 */
public abstract class EditorDialog extends JDialog {

	/** The project's sequences. */
	protected final SequenceStore sequenceStore;
	/** The session that the editor's panels register with. */
	protected final Session2 contextHolder;
	/** The content panel the main panel goes in. */
	protected JPanel defaultTiltStep;
	/** The editor's main panel. */
	protected MainPanel tiltStep;
	protected JButton saveButton;

	private final MainFrame4 frame;
	private final Project2 project;
	private int[] selectedItems = new int[0];

	/**
	 * @param title the dialog's title
	 * @param parent the main window, whose project the editor works on
	 * @param kind the kind of editor (6: a sequence)
	 */
	public EditorDialog(String title, MainFrame4 parent, byte kind) {
		super(parent, title, true);
		this.frame = parent;
		this.project = parent != null ? parent.getController() : null;
		this.contextHolder = project != null ? project.getSession() : Session2.getCurrent();
		this.sequenceStore = new SequenceStore(project);
	}

	/** Builds the dialog: the main panel, then the Save, Cancel and Help buttons. */
	protected void initialize() {
		defaultTiltStep = new JPanel(new MigLayout("fill"));
		getContentPane().add(defaultTiltStep, BorderLayout.CENTER);
		saveButton = new JButton(Messages.get("Save"));
		saveButton.addActionListener(e -> save());
		JButton cancelButton = new JButton(Messages.get("Cancel"));
		cancelButton.addActionListener(e -> closeWithConfirm());
		JButton helpButton = new JButton(Messages.get("Help"));
		helpButton.addActionListener(e -> JOptionPane.showMessageDialog(this, buildHelpText()));
		JPanel buttons = new JPanel();
		buttons.add(saveButton);
		buttons.add(cancelButton);
		buttons.add(helpButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWithConfirm();
			}
		});
		buildMainPanel();
	}

	/** Builds the main panel ({@link #tiltStep}) into the content panel. */
	protected abstract void buildMainPanel();

	/** Writes the edited values back and hides the dialog. */
	protected abstract void save();

	/** Hides the dialog once the user confirms. */
	protected abstract void closeWithConfirm();

	/** @return the text the Help button shows */
	public abstract String buildHelpText();

	/** Lays out the main panel's parts and sizes the dialog to them. */
	protected void layoutPanels() {
		tiltStep.layoutPanels();
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** @return the rows selected in the editor's table */
	public int[] getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(int[] rows) {
		selectedItems = rows;
	}

	/** Lets the listener hear of the project's node events (it is registered with the project). */
	public void addStepListener(EventHandler2 listener) {
		if (project != null)
			project.register(listener);
	}

	public MainFrame4 getFrame() {
		return frame;
	}

	public Project2 getProject() {
		return project;
	}

	public Session2 getSession() {
		return contextHolder;
	}
}
