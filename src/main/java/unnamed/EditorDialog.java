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

public abstract class EditorDialog extends JDialog {

	protected final SequenceStore sequenceStore;
	protected final Session2 contextHolder;
	protected JPanel defaultTiltStep;
	protected MainPanel tiltStep;
	protected JButton saveButton;

	private final MainFrame4 frame;
	private final Project2 project;
	private int[] selectedItems = new int[0];

	public EditorDialog(String title, MainFrame4 parent, byte kind) {
		super(parent, title, true);
		this.frame = parent;
		this.project = parent != null ? parent.getController() : null;
		this.contextHolder = project != null ? project.getSession() : Session2.getCurrent();
		this.sequenceStore = new SequenceStore(project);
	}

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

	protected abstract void buildMainPanel();

	protected abstract void save();

	protected abstract void closeWithConfirm();

	public abstract String buildHelpText();

	protected void layoutPanels() {
		tiltStep.layoutPanels();
		pack();
		setLocationRelativeTo(getOwner());
	}

	public int[] getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(int[] rows) {
		selectedItems = rows;
	}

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
