/*
 * A Swing dialog that builds a move, origin and scale transform from its input fields and applies
 * it to a Document3 through applyTransform. The mode passed in decides how it behaves: FREE is
 * modeless with Apply and Apply-all buttons, while IMPORT and EXPORT are modal, show a zero viewer
 * point and force unit-based scaling. The constructor builds the panels in a fixed order, and
 * refreshControls then shows or hides controls to match the radio buttons. currentState and
 * pendingState hold property snapshots that are handed to applyTransform. The state field tells
 * the caller, after dispose, whether OK was reached.
 */
package ui.transform;

import geometry2.MutableVector3d;
import geometry2.Matrix;
import geometry2.MutablePoint3d;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import unnamed.Translator;
import unnamed.TitledLabelBorder;
import unnamed.IconLoader;
import unnamed.PanelUtil;
import unnamed.Axis;
import unnamed.Matrices;
import unnamed.PropertyMap;
import unnamed.KeyHandler;
import unnamed.Scene2;
import unnamed.ImportDialog;
import unnamed.CoordinateField;
import unnamed.EnableState;
import unnamed.PositionMode;
import unnamed.ScaleOperation;
import unnamed.LengthUnit;
import unnamed.Document3;
import unnamed.Session2;
import unnamed.Session3;
import unnamed.Credentials;
import unnamed.Geometry2;
import unnamed.Config;

public class TransformDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = -2448291289378697311L;
	private CoordinateField viewer;
	private JRadioButton overrideRadio;
	private JTextField xField;
	private JTextField yField;
	private JTextField zField;
	private JLabel xStatus;
	private JLabel yStatus;
	private JLabel zStatus;
	private JTextField originXField;
	private JTextField originYField;
	private JTextField originZField;
	private JRadioButton absoluteRadio;
	private JRadioButton relativeRadio;
	private JRadioButton scaleRadio;
	private JTextField scaleField;
	private JTextField offsetYField;
	private JTextField offsetZField;
	private JLabel scaleLabel;
	private JLabel offsetYLabel;
	private JLabel offsetZLabel;
	private JComboBox<Axis> sourceCombo;
	private JComboBox<Axis> targetCombo;
	private JComboBox<LengthUnit> fromUnitCombo;
	private JComboBox<LengthUnit> toUnitCombo;
	/**
	 * Starts as CANCEL_OPTION and becomes OK_OPTION in the OK handler, applyState and markClean,
	 * so getState reports OK even when no document was attached.
	 */
	private int state = JOptionPane.CANCEL_OPTION;
	private JLabel fromUnitLabel;
	private JLabel toUnitLabel;
	private Document3 document;
	/**
	 * Snapshot of the document properties passed to applyTransform by applyState and the OK
	 * handler; applyState refreshes it from the document after each transform.
	 */
	private PropertyMap currentState;
	/**
	 * Snapshot that commit applies with an identity matrix; markClean sets it to currentState, so
	 * a later commit restores the last state marked clean.
	 */
	private PropertyMap pendingState;
	private Credentials projection;
	private DialogMode mode;
	/**
	 * Escape runs the same path as the Cancel/Close button: it commits pendingState and then
	 * disposes.
	 */
	ActionListener escapeAction = e -> okAndClose();
	private JButton applyButton;
	private JButton okButton;
public TransformDialog(Window parent, Document3 doc, Credentials proj, DialogMode mode)
{
	// FREE mode is modeless so the user can keep working while applying transforms; every other
	// mode blocks the whole application until closed.
	super(parent, (mode == DialogMode.FREE) ? JDialog.ModalityType.MODELESS : JDialog.ModalityType.APPLICATION_MODAL);
	this.mode = mode;
	if (mode == DialogMode.FREE)
		setType(Type.UTILITY);
	projection = proj;
	
	// With a null document, document and both state snapshots stay null; commit, applyState and
	// loadViewerPosition all check for this, but projection is dereferenced unconditionally and
	// must not be null.
	if (doc != null)
	{
		document = doc;
		currentState = document.getProperties();
		pendingState = document.getProperties();
	}
	KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	getRootPane().registerKeyboardAction(escapeAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	
	String name = "";
	// The document name plus a separator from the string table is prepended to the translated
	// title only when both the document and its name are non-null.
	if ((doc != null) && (doc.getName() != null))
	{
		name = doc.getName();
		name += str(39);
	}
	setTitle(name + Translator.get(str(70)));
	setResizable(false);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	addWindowListener(new TransformWindowListener(this));
	
	JPanel contentPanel = new JPanel();
	getContentPane().setLayout(new BorderLayout());
	contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	getContentPane().add(contentPanel, str(9));
	contentPanel.setLayout(new MigLayout("", str(37), str(17)));

	// view
	JPanel leftPanel = createViewerPanel();
	contentPanel.add(leftPanel, str(86));

	// input
	JPanel middlePanel = createInputPanel();
	contentPanel.add(middlePanel, str(44));
	
	// origin
	JPanel centrePanel = createOriginPanel();
	contentPanel.add(centrePanel, str(7));
	
	// scale
	JPanel rightPanel = createScalePanel();
	contentPanel.add(rightPanel, str(74));

	// source/target
	JPanel bottomPane = createSelectorPanel();
	contentPanel.add(bottomPane, str(61));
	
	// buttons
	JPanel buttonPanel = createButtonPanel();
	getContentPane().add(buttonPanel, str(66));
	
	// final initialisation and layout
	refreshControls();
	pack();
}
private JPanel createSelectorPanel()
{
	JPanel bottomPane = new JPanel();
	JLabel bottomLabel = new JLabel(str(76));
	bottomLabel.setOpaque(true);
	bottomPane.setBorder(new TitledLabelBorder(bottomLabel, bottomPane, BorderFactory.createEtchedBorder()));
	bottomPane.setLayout(new MigLayout("", str(49), str(77)));
	JLabel fromLabel = new JLabel(Translator.get(str(16)));
	bottomPane.add(fromLabel, str(81));
	// Export locks the source selector and import locks the target selector, so only the side the
	// user controls can be changed.
	boolean export = (mode == DialogMode.EXPORT);
	boolean imp = (mode == DialogMode.IMPORT);
	sourceCombo = ImportDialog.createProfileCombo();
	sourceCombo.setEnabled(!export);
	bottomPane.add(sourceCombo, str(78));
	JLabel toLabel = new JLabel(Translator.get(str(41)));
	bottomPane.add(toLabel, str(10));
	targetCombo = ImportDialog.createProfileCombo();
	targetCombo.setEnabled(!imp);
	bottomPane.add(targetCombo, str(83));
	// Both selectors start on the projection's axis; when the projection has none, both are
	// disabled and getSourceUnit and getTargetUnit return whatever the combo model selects by
	// default.
	Axis up = projection.getAxis();
	if (up != null)
	{
		setSourceUnit(up);
		setTargetUnit(up);
	}
	else
	{
		sourceCombo.setEnabled(false);
		targetCombo.setEnabled(false);
	}
	return bottomPane;
}
private JPanel createButtonPanel()
{
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new MigLayout("", str(69), str(38)));

	// In FREE mode this button has no icon and a different label, but in every mode it calls
	// okAndClose, which commits pendingState before closing.
	JButton cancelButton = new JButton(Translator.get((mode == DialogMode.FREE) ? str(23) : str(53)));
	if (mode != DialogMode.FREE)
		cancelButton.setIcon(IconLoader.load(str(36), str(24), 16));
	cancelButton.addActionListener(e -> okAndClose());
	buttonPanel.add(cancelButton, str(43));
	
	applyButton = new JButton(Translator.get(str(18)));
	applyButton.setIcon(IconLoader.load(str(11), str(32), 16));
	applyButton.addActionListener(e -> commit());
	// Apply and Apply-all exist in every mode but are shown only in FREE mode; setButtonsEnabled
	// still touches applyButton in the other modes.
	applyButton.setVisible(mode == DialogMode.FREE);
	buttonPanel.add(applyButton, str(58));

	JButton applyAllButton = new JButton(Translator.get(str(54)));
	applyAllButton.setIcon(IconLoader.load(str(11), str(26), 24));
	applyAllButton.addActionListener(e -> applyChanges());
	buttonPanel.add(applyAllButton, str(51));
	applyAllButton.setVisible(mode == DialogMode.FREE);
	
	okButton = new JButton(Translator.get((mode == DialogMode.FREE) ? str(40) : str(3)));
	okButton.setIcon(IconLoader.load(str(11), str(82), 16));
	// In FREE mode OK applies an identity matrix with currentState and no undo step. The dialog is
	// disposed even if that throws, and state is already OK_OPTION by then.
	okButton.addActionListener(e -> {
		try {
			state = JOptionPane.OK_OPTION;
			if ((mode == DialogMode.FREE) && (document != null))
			{
				document.applyTransform(Matrices.identity(),
						currentState,
						false, true, false);
			}
		}
		catch (Exception e1) {
			System.err.println(e1.getMessage());
		}
		dispose();
		});
	buttonPanel.add(okButton, str(84));
	
	getRootPane().setDefaultButton(okButton);
	
	// Starts with Apply disabled (and OK too in FREE mode) until applyState(true) enables them
	// after the first Apply-all.
	setButtonsEnabled(false);

	return buttonPanel;
}
private JPanel createViewerPanel()
{
	JPanel leftPanel = new JPanel();
	String key = str(5);
	JLabel viewerTitle = new JLabel(Translator.get(key));
	viewerTitle.setOpaque(true);
	leftPanel.setToolTipText(Translator.get(key + str(67)));
	leftPanel.setLayout(new MigLayout(str(65), str(22), str(1)));
	// Outside FREE mode the coordinate field is read-only, because loadViewerPosition pins it to
	// the zero point.
	EnableState mode = (this.mode == DialogMode.FREE)
			? EnableState.ENABLED
			: EnableState.READ_ONLY;
	viewer = new CoordinateField(new Translator(key), true, PositionMode.POSITION3, mode, null);
	loadViewerPosition();
	leftPanel.add(viewer, str(6));
	return leftPanel;
}
private void loadViewerPosition()
{
	// show in relation to current position
	MutablePoint3d oldPos;
	// Only FREE mode shows the document's real position, projected into the viewer's coordinates
	// with the current scene; a missing document projects the default-constructed point.
	if (mode == DialogMode.FREE)
	{
		oldPos = (document == null)
				? new MutablePoint3d()
				: document.getPosition();
	}
	else
	{
		viewer.setValue(new MutablePoint3d());
		return;
	}
	MutablePoint3d ppos = projection.project(oldPos.x, oldPos.y, oldPos.z, Session3.getInstance().getScene());
	viewer.setValue(ppos);
}
private JPanel createInputPanel()
{
	// input
	JPanel middlePanel = new JPanel();
	JLabel inputLabel = new JLabel(Translator.get(str(72)));
	inputLabel.setOpaque(true);
	middlePanel.setBorder(new TitledLabelBorder(inputLabel, middlePanel, BorderFactory.createEtchedBorder()));
	middlePanel.setLayout(new MigLayout("", str(88), str(89)));
	// This local radio is not the relativeRadio field. It shares a button group only with
	// overrideRadio, and the field is assigned later by createScalePanel.
	JRadioButton relativeRadio = new JRadioButton(Translator.get(str(15)));
	relativeRadio.addActionListener(e -> refreshControls());
	ButtonGroup positionGroup = new ButtonGroup();
	positionGroup.add(relativeRadio);
	relativeRadio.setSelected(true);
	middlePanel.add(relativeRadio, str(13));
	overrideRadio = new JRadioButton(Translator.get(str(21)));
	overrideRadio.addActionListener(e -> refreshControls());
	// Override is available only in FREE mode; elsewhere the local radio stays selected and
	// createOperation always passes override as false.
	overrideRadio.setEnabled(mode == DialogMode.FREE);
	positionGroup.add(overrideRadio);
	overrideRadio.setSelected(false);
	middlePanel.add(overrideRadio, str(50));
	xStatus = new JLabel("");
	middlePanel.add(xStatus, str(10));
	xField = new JTextField("");
	middlePanel.add(xField, str(87));
	yStatus = new JLabel("");
	middlePanel.add(yStatus, str(2));
	yField = new JTextField("");
	middlePanel.add(yField, str(48));
	zStatus = new JLabel("");
	middlePanel.add(zStatus, str(80));
	zField = new JTextField("");
	middlePanel.add(zField, str(0));
	return middlePanel;
}
private JPanel createOriginPanel()
{
	JPanel centrePanel = new JPanel();
	String label = str(4);
	JLabel originLabel = new JLabel(Translator.get(label));
	originLabel.setOpaque(true);
	centrePanel.setBorder(new TitledLabelBorder(originLabel, centrePanel, BorderFactory.createEtchedBorder()));
	centrePanel.setLayout(new MigLayout("", str(45), str(30)));

	
	JLabel originXTag = new JLabel(Translator.get(str(47)));
	originXTag.setHorizontalAlignment(SwingConstants.CENTER);
	centrePanel.add(originXTag, str(52));
	
	JLabel originYTag = new JLabel(str(63));
	originYTag.setHorizontalAlignment(SwingConstants.CENTER);
	centrePanel.add(originYTag, str(85));
	JLabel original = new JLabel("");
	centrePanel.add(original, str(20));
	originXField = new JTextField();
	originXField.setText("");
	centrePanel.add(originXField, str(25));
	JLabel original_2 = new JLabel("");
	centrePanel.add(original_2, str(79));
	originYField = new JTextField();
	originYField.setText("");
	centrePanel.add(originYField, str(33));
	JLabel original_3 = new JLabel("");
	centrePanel.add(original_3, str(64));
	originZField = new JTextField();
	originZField.setText("");
	centrePanel.add(originZField, str(73));
	// EXPORT disables the whole origin panel, title included, so readOrigin then reads whatever
	// text the fields hold.
	if (mode == DialogMode.EXPORT)
	{
		originLabel.setEnabled(false);
		PanelUtil.setEnabled(centrePanel, false);
	}
	return centrePanel;
}
private JPanel createScalePanel()
{
	JPanel rightPanel = new JPanel();
	String label = str(42);
	JLabel scaleTitle = new JLabel(Translator.get(label));
	scaleTitle.setOpaque(true);
	rightPanel.setBorder(new TitledLabelBorder(scaleTitle, rightPanel, BorderFactory.createEtchedBorder()));
	rightPanel.setLayout(new MigLayout("", str(60), str(89)));
	ButtonGroup scaleGroup = new ButtonGroup();
	absoluteRadio = new JRadioButton(Translator.get(str(34)));
	absoluteRadio.addActionListener(e -> refreshControls());
	absoluteRadio.setSelected(true);
	rightPanel.add(absoluteRadio, str(31));
	scaleGroup.add(absoluteRadio);
	relativeRadio = new JRadioButton(Translator.get(str(55)));
	relativeRadio.addActionListener(e -> refreshControls());
	rightPanel.add(relativeRadio, str(71));
	scaleGroup.add(relativeRadio);
	scaleRadio = new JRadioButton(Translator.get(str(14)));
	scaleRadio.addActionListener(e -> refreshControls());
	rightPanel.add(scaleRadio, str(71));
	scaleGroup.add(scaleRadio);
	scaleLabel = new JLabel(Translator.get(str(68), ""));
	rightPanel.add(scaleLabel, str(35));
	scaleField = new JTextField(str(27));
	rightPanel.add(scaleField, str(12));
	offsetYLabel = new JLabel(Translator.get(str(68), ""));
	rightPanel.add(offsetYLabel, str(28));
	offsetYField = new JTextField(str(59));
	rightPanel.add(offsetYField, str(75));
	offsetZLabel = new JLabel(Translator.get(str(68), ""));
	rightPanel.add(offsetZLabel, str(56));
	offsetZField = new JTextField(str(59));
	rightPanel.add(offsetZField, str(62));
	fromUnitLabel = new JLabel(Translator.get(str(90)));
	rightPanel.add(fromUnitLabel, str(57));
	fromUnitCombo = new JComboBox<LengthUnit>();
	// Both unit combos list every LengthUnit and start on METRE; any change recomputes the scale
	// field through updateScale.
	fromUnitCombo.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
	fromUnitCombo.setSelectedItem(LengthUnit.METRE);
	fromUnitCombo.addActionListener(e -> updateScale());
	rightPanel.add(fromUnitCombo, str(29));
	toUnitLabel = new JLabel(Translator.get(str(8)));
	rightPanel.add(toUnitLabel, str(19));
	toUnitCombo = new JComboBox<LengthUnit>();
	toUnitCombo.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
	toUnitCombo.setSelectedItem(LengthUnit.METRE);
	toUnitCombo.addActionListener(e -> updateScale());
	fromUnitLabel.setEnabled(mode != DialogMode.EXPORT);
	fromUnitCombo.setEnabled(mode != DialogMode.EXPORT);
	toUnitLabel.setEnabled(mode != DialogMode.IMPORT);
	toUnitCombo.setEnabled(mode != DialogMode.IMPORT);
	rightPanel.add(toUnitCombo, str(46));
	// Import and export always scale by unit conversion: the absolute and relative choices are
	// locked, and refreshControls is called here so the unit combos become visible and the scale
	// field is filled.
	if (mode != DialogMode.FREE)
	{
		absoluteRadio.setEnabled(false);
		relativeRadio.setEnabled(false);
		scaleRadio.setSelected(true);
		refreshControls();
	}
	return rightPanel;
}
private void updateScale()
{
	// Converts a quantity of 1 in the source unit into the target unit, so the scale field holds
	// the factor between the two units as Double.toString text.
	LengthUnit from = (LengthUnit) fromUnitCombo.getSelectedItem();
	LengthUnit to = (LengthUnit) toUnitCombo.getSelectedItem();
	ScaleOperation factor = new ScaleOperation<>(from, 1d).convertTo(to);
	scaleField.setText(Double.toString(factor.doubleValue()));
}
private void refreshControls()
{
	boolean override = overrideRadio.isSelected();
	String status = override ? "" : "";
	xStatus.setText(status + "");
	yStatus.setText(status + "");
	zStatus.setText(status + "");

	// advanced (relative scaling) shows separate Y and Z factor fields; multi (unit scaling) shows
	// the unit combos and disables the scale field, whose value then comes from updateScale.
	boolean advanced = relativeRadio.isSelected();
	boolean multi = scaleRadio.isSelected();
	scaleField.setEnabled(!multi);
	scaleLabel.setEnabled(!multi);
	offsetYField.setVisible(advanced);
	offsetYLabel.setVisible(advanced);
	offsetZField.setVisible(advanced);
	offsetZLabel.setVisible(advanced);
	fromUnitLabel.setVisible(multi);
	fromUnitCombo.setVisible(multi);
	toUnitLabel.setVisible(multi);
	toUnitCombo.setVisible(multi);
	if (multi)
		updateScale();
	// The scale label text switches between two table keys depending on whether separate Y and Z
	// factors are shown.
	if (!advanced)
		scaleLabel.setText(Translator.get(str(91), ""));
	else
		scaleLabel.setText(Translator.get(str(68), ""));
}
@Override
public void setVisible(boolean visible)
{
	if (visible)
	{
		// Registers the dialog with the session while shown and unregisters it on hide, so the
		// register and unregister calls stay paired with visibility.
		Session2.getInstance().register(this);
		setLocationRelativeTo(Session2.getInstance().getMainWindow());
	}
	else
		Session2.getInstance().unregister(this);
	super.setVisible(visible);
}
public int getState()
{
	return state;
}
protected void applyChanges()
{
	// Apply-all: applies the transform built from the fields with an undo step, leaving the Apply
	// buttons enabled.
	applyState(true);
}
protected void commit() {
	try {
		try {
			// commit never moves geometry itself: it applies an identity matrix so that only
			// pendingState is pushed to the document, with an undo step.
			Matrix matrix = new Matrix();
			matrix.setIdentity();
			if (document != null)
			{
				document.applyTransform(matrix,
						pendingState,
						false, true, true);
				// Set only after applyTransform returns; if it throws, the outer catch prints the
				// message, and both currentState and the button states stay unchanged.
				currentState = pendingState;
			}
		}
		catch(Exception e) { throw wrapException(e); }
		setButtonsEnabled(false);
	}
	catch (Exception e1) {
		System.err.println(e1.getMessage());
	}
}
private void setButtonsEnabled(boolean enabled) {
	applyButton.setEnabled(enabled);
	// The OK button's enabled state is managed only in FREE mode; in the other modes it keeps its
	// default.
	if (mode == DialogMode.FREE)
		okButton.setEnabled(enabled);
}

protected void okAndClose()
{
	commit();
	dispose();
}
protected void discardAndClose()
{
	// Applies the pending transform without an undo step, which also marks the dialog clean,
	// before disposing.
	applyState(false);
	dispose();
}
	private void applyState(boolean canUndo) {
	try {
		// Set before the null check, so a dialog without a document still reports OK.
		state = JOptionPane.OK_OPTION;
		if (document == null) 
			return;
		Matrix matrix = createOperation();
		try {
			document.applyTransform(matrix,
					currentState,
					false, true, canUndo);
			// Re-read from the document, so the next transform and the OK handler use the
			// properties that this transform produced.
			currentState = document.getProperties();
			setButtonsEnabled(canUndo);
			// A transform applied without undo becomes the new baseline: markClean copies
			// currentState into pendingState and disables the buttons.
			if (!canUndo)
			{	markClean();
			}
		}
		catch(Exception e) { throw wrapException(e); }
		// reload the viewer position when an override is set
		if (overrideRadio.isSelected())
			loadViewerPosition();
	}
	catch (Exception e1) {
		System.err.println(e1.getMessage());
	}
	}
protected void markClean() {
	pendingState = currentState;
	state = JOptionPane.OK_OPTION;
	setButtonsEnabled(false);
}
protected Matrix createOperation()
{
	// Gathers the viewer point, the move vector, the new origin and the per-axis scale; the target
	// axis is passed before the source axis.
	boolean override = overrideRadio.isSelected();
	MutablePoint3d origin = getViewerPosition();
	
	MutableVector3d newLocation = readPosition();
	MutableVector3d newOrigin = readOrigin();
	MutableVector3d scale = computeTransformed();
	
	// generate the operation
	return Geometry2.createTransform(override,
					origin,
					newLocation,
					newOrigin,
					scale,
					projection,
					getTargetUnit(),
					getSourceUnit());
}
protected MutablePoint3d getViewerPosition()
{
	return viewer.getValue();
}
public void setPosition(MutableVector3d pos)
{
	xField.setText(Double.toString(pos.x));
	yField.setText(Double.toString(pos.y));
	zField.setText(Double.toString(pos.z));
}
public MutableVector3d readPosition()
{
	MutableVector3d result = new MutableVector3d();
	
	// Each field falls back to 0 when LengthUnit.parse returns null, so an empty or unparseable
	// field means no movement on that axis.
	Double d = LengthUnit.parse(xField.getText());
	result.x = (d == null) ? 0 : d;
	d = LengthUnit.parse(yField.getText());
	result.y = (d == null) ? 0 : d;
	d = LengthUnit.parse(zField.getText());
	result.z = (d == null) ? 0 : d;
	return result;
}
public void setOrigin(MutableVector3d orig)
{
	originXField.setText(Double.toString(orig.x));
	originYField.setText(Double.toString(orig.y));
	originZField.setText(Double.toString(orig.z));
}
public MutableVector3d readOrigin()
{
	MutableVector3d result = new MutableVector3d();
	Double d = LengthUnit.parse(originXField.getText());
	result.x = (d == null) ? 0 : d;
	d = LengthUnit.parse(originYField.getText());
	result.y = (d == null) ? 0 : d;
	d = LengthUnit.parse(originZField.getText());
	result.z = (d == null) ? 0 : d;
	return result;
}
public Axis getSourceUnit()
{
	return (Axis)this.sourceCombo.getSelectedItem();
}
public Axis getTargetUnit()
{
	return (Axis)this.targetCombo.getSelectedItem();
}
public void setSourceUnit(Axis axis)
{
	sourceCombo.setSelectedItem(axis);
}
public void setTargetUnit(Axis axis)
{
	targetCombo.setSelectedItem(axis);
}
public LengthUnit getFromUnit()
{
	return (LengthUnit)this.fromUnitCombo.getSelectedItem();
}
public LengthUnit getToUnit()
{
	return (LengthUnit)this.toUnitCombo.getSelectedItem();
}
public void setFromUnit(LengthUnit unit)
{
	fromUnitCombo.setSelectedItem(unit);
}
public void setToUnit(LengthUnit unit)
{
	toUnitCombo.setSelectedItem(unit);
}
private MutableVector3d computeTransformed()
{
	// A missing scale defaults to 1. For example, with relative scaling off and scale "2" the
	// factors are (2,2,2); with it on and the Y field empty they become (2,1,z), because a missing
	// Y or Z factor defaults to 1 and not to the main factor.
	Double factor = LengthUnit.parse(this.scaleField.getText());
	if (factor == null) factor = 1d;
	Double fy = factor;
	if (relativeRadio.isSelected())
	{
		fy = LengthUnit.parse(this.offsetYField.getText());
		if (fy == null) fy = 1d;
	}
	Double fz = factor;
	if (relativeRadio.isSelected())
	{
		fz = LengthUnit.parse(this.offsetZField.getText());
		if (fz == null) fz = 1d;
	}
	Scene2 scene = Session3.getInstance().getScene();
	MutableVector3d conv = Config.convert(new MutableVector3d(factor, fy, fz),
				scene,
				projection);
	// Signs are dropped after conversion, so an entered -2 scales the same as 2.
	conv.x = Math.abs(conv.x);
	conv.y = Math.abs(conv.y);
	conv.z = Math.abs(conv.z);
	return conv;
}
@Override
public boolean handleKeyEvent(KeyEvent e) {
	// Reports true only while this dialog is the active window.
	return isActive();
}
private static Exception wrapException(Exception exception) {
	// Returns the same exception so the inner catch in commit and applyState can rethrow it to the
	// outer catch, which prints its message.
	return exception;
}
private static final String[] strings;
private static final String lookupKey;
// decodes the string table, read in two blocks with their own seeds
static {
	// Every slot starts as the empty string, so an index that the decoding loop never fills
	// returns "" instead of null; str with an index outside 0–91 throws.
	String[] stringArray = new String[92];
	java.util.Arrays.fill(stringArray, "");
	int count = 0;
	String stringData = "";
	int dataLength = stringData.length();
	char c = '\u0011';
	int i = -1;
	int seed = 97;
	boolean secondBlock = false;
	while (dataLength > 0) {
		i++;
		// Each chunk begins at i and is c characters long; after decoding, the character that
		// follows the chunk gives the next chunk's length.
		char[] charArray = stringData.substring(i, i + c).toCharArray();
		int i4 = 0;
		do {
			int i2;
			switch (i4 % 7) {
			case 0:
				i2 = 92;
				break;
			case 1:
				i2 = 127;
				break;
			case 2:
				i2 = 121;
				break;
			case 3:
				i2 = 3;
				break;
			case 4:
				i2 = 24;
				break;
			case 5:
				i2 = 75;
				break;
			default:
				i2 = 2;
				break;
			}
			// Each character is XORed with the block seed combined with one of seven key values,
			// chosen by the character's position modulo 7.
			charArray[i4] = (char) (charArray[i4] ^ (seed ^ i2));
			++i4;
		} while (i4 < charArray.length);
		String str = new String(charArray).intern();
		stringArray[count++] = str;
		if ((i += c) < dataLength) {
			c = stringData.charAt(i);
			continue;
		}
		// When the first block runs out, the loop switches to the second block with its own seed
		// and a fresh index; running out of the second block ends the loop.
		if (secondBlock)
			break;
		stringData = "";
		dataLength = stringData.length();
		c = ' ';
		i = -1;
		seed = 113;
		secondBlock = true;
	}
	strings = stringArray;
	// Holds the same table entry that createScalePanel and refreshControls use as a label key.
	lookupKey = strings[68];
}
private static String str(int n) {
	return strings[n];
}
}
