/*
 * Edits one structure's placement, six poses and optional catalog link in a dialog built on
 * TimesheetDialog's panels. The constructor takes the structure and its document and calls
 * initialize(). It then fills the coordinate fields, pose fields and catalog controls created by
 * the overridden build methods from the structure's transform, position, poses and catalog.
 * Keeping changes parses the text back into a translation-only transform, a marker offset and the
 * poses, then writes them to the structure. Listeners share the dialog's state: the combined
 * matrix, the field groups and the catalog-by-name map filled while building.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import net.miginfocom.swing.MigLayout;

public class StructureEditorDialog extends TimesheetDialog {
    private JPanel contentPanel2;
    /**
     * Document of the edited structure; the reset and move-origin listeners act on it and
     * keep-changes writes it back to the structure.
     */
    Document3 sceneObject = null;
    /**
     * Property map captured once in the constructor and reused by the reset button each time it is
     * pressed.
     */
    PropertyMap baseTransform = null;
    private Contestant structure = null;
    /**
     * Catalog lookup by display name, filled by createOptionControls; when two catalogs share a
     * name the later one replaces the earlier, while the combo box still lists both names.
     */
    private HashMap<String, Catalog> componentsByName = new HashMap<>();
    /**
     * Base matrix times the override transform, or null when there is no override; its translation
     * column m03, m13, m23 seeds the coordinate fields.
     */
    private Matrix4 matrix = null;
    /**
     * Six pose editors, created in row order 1 to 6 by buildDetailsRow and paired one-to-one with
     * the poses first to sixth of the structure.
     */
    private Handler3 valueFieldA = null;
    private Handler3 valueFieldB = null;
    private Handler3 valueFieldC = null;
    private Handler3 valueFieldD = null;
    private Handler3 valueFieldE = null;
    private Handler3 valueFieldF = null;
    /**
     * Checkbox, combo box, open button and chosen catalog, created in buildTable and read by
     * keep-changes.
     */
    private OptionControls optionControls;
    private CoordinateFields positionFields;
    private CoordinateFields offsetFields;
    /**
     * Contestant list from the workspace; keep-changes appends a new structure to it.
     */
    private List<Contestant> owners;

    public StructureEditorDialog(MainFrame4 parentFrame, Contestant structure) {
        super(strings2[3], parentFrame, null);
        this.structure = structure;
        // A null structure or document ends construction early, leaving every field group null and
        // the dialog unfilled.
        if (this.structure == null) {
            return;
        }
        this.namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[38], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        this.detailsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[33], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        this.tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[29], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        this.sceneObject = this.structure.getDocument();
        if (this.sceneObject == null) {
            return;
        }
        // The fields read below are assigned only by buildNameRow, buildDetailsRow and buildTable,
        // so they must exist before this point or the setText calls fail.
        this.owners = this.workspace.getContestants();
        this.baseTransform = this.sceneObject.getProperties();
        this.initialize();
        final Matrix4 overrideTransform = this.structure.getTransform();
        Config config = Session3.getInstance().getConfig();
        if (overrideTransform != null) {
            Log.logger.error(strings2[6]);
            // Combined as base times override, so the override is applied in the base frame; only
            // its translation column is shown below.
            this.matrix = new Matrix4(Config.getBaseMatrix(config, true));
            this.matrix.mul(overrideTransform);
        }
        // Without an override the position fields start empty, and keep-changes would then fail to
        // parse them until the user types numbers.
        this.positionFields.xField.setText((overrideTransform != null) ? "" + Formatter2.format(this.matrix.m03) : "");
        this.positionFields.yField.setText((overrideTransform != null) ? "" + Formatter2.format(this.matrix.m13) : "");
        this.positionFields.zField.setText((overrideTransform != null) ? "" + Formatter2.format(this.matrix.m23) : "");
        // Converted position of the structure, added to the translation; for example m03 = 2 and
        // offset.x = 0.5 give an x field of 2.5, or just 0.5 when matrix is null.
        final MutablePoint3d offset = config.toPoint(this.structure.getPosition(), true);
        this.offsetFields.xField.setText("" + Formatter2.format(((this.matrix != null) ? this.matrix.m03 : 0) + offset.x));
        this.offsetFields.yField.setText("" + Formatter2.format(((this.matrix != null) ? this.matrix.m13 : 0) + offset.y));
        this.offsetFields.zField.setText("" + Formatter2.format(((this.matrix != null) ? this.matrix.m23 : 0) + offset.z));
        // The sign prefix is inserted only for zero or positive values, so 0.0 and 1.2 get it
        // while -1.2 does not.
        this.offsetFields.xLabel.setText(strings2[1] + ((offset.x >= 0.0) ? strings2[27] : "") + Formatter2.format(offset.x) + "");
        this.offsetFields.yLabel.setText(strings2[11] + ((offset.y >= 0.0) ? strings2[16] : "") + Formatter2.format(offset.y) + "");
        this.offsetFields.zLabel.setText(strings2[34] + ((offset.z >= 0.0) ? strings2[16] : "") + Formatter2.format(offset.z) + "");
        final Pose oA = this.structure.getPoses().first;
        final Pose oB = this.structure.getPoses().second;
        final Pose oC = this.structure.getPoses().third;
        final Pose oD = this.structure.getPoses().fourth;
        final Pose oE = this.structure.getPoses().fifth;
        final Pose oF = this.structure.getPoses().sixth;
        // Each pose is shown in the field with the matching row number created in buildDetailsRow.
        Formatter2.showPose(oA, this.valueFieldA);
        Formatter2.showPose(oB, this.valueFieldB);
        Formatter2.showPose(oC, this.valueFieldC);
        Formatter2.showPose(oD, this.valueFieldD);
        Formatter2.showPose(oE, this.valueFieldE);
        Formatter2.showPose(oF, this.valueFieldF);
        // A linked catalog reproduces the state the checkbox listener would produce: box checked
        // and both dependent controls enabled.
        if (this.structure.getCatalog() != null) {
            this.optionControls.enabledBox.setSelected(true);
            this.optionControls.selectedCatalog = this.structure.getCatalog();
            // If the name is among the box items, the box listener reassigns selectedCatalog from
            // componentsByName; if not, a non-editable JComboBox ignores the call and the
            // assignment on the line above stays.
            this.optionControls.catalogBox.setSelectedItem(this.structure.getCatalog().getName());
            this.optionControls.enabledBox.setEnabled(true);
            this.optionControls.catalogBox.setEnabled(true);
            this.optionControls.openButton.setEnabled(true);
        }
    }
    
    /**
     * Returns the live map rather than a copy, so changes made through it affect the lookups done
     * by the combo box and open-button listeners.
     */
    public HashMap<String, Catalog> getNameMap() {
        return this.componentsByName;
    }
    
    @Override
    protected void buildNameRow() {
        final JLabel lblId = new JLabel(strings2[44]);
        this.namePanel.add(lblId, strings2[43]);
        final JLabel lblName = new JLabel(this.sceneObject.getName());
        this.namePanel.add(lblName, strings2[12]);
        final JButton reset = new JButton(strings2[36]);
        // Applies an identity matrix together with the stored baseTransform to the document, then
        // notifies the main frame so the change is shown.
        reset.addActionListener(event -> {
            final Matrix startPose = new Matrix();
            startPose.setIdentity();
            StructureEditorDialog.this.sceneObject.applyTransform(startPose, StructureEditorDialog.this.baseTransform, true, true, true);
            MainFrame4.handleAction(StructureEditorDialog.this.sceneObject);
        });
        this.namePanel.add(reset, strings2[20]);
        final Matrix4 overrideTransform = this.sceneObject.getTransform();
        final Credentials credentials = Session3.getInstance().getConfig();
        final AtomicInteger rowCounter = new AtomicInteger(1);
        // Assigns the combined matrix before the position fields are built, so
        // createCoordinateFields sees it when an override exists.
        if (overrideTransform != null) {
            Log.logger.error(strings2[40]);
            this.matrix = new Matrix4(Config.getBaseMatrix(credentials, true));
            this.matrix.mul(overrideTransform);
        }
        this.positionFields = Formatter2.createCoordinateFields(this.namePanel, strings2[13], "", this.matrix, rowCounter, false);
        this.positionFields.initialize();
        this.positionFields.setEditable(true);
        this.positionFields.setEnabled(true);
        final JButton moveOriginButton = new JButton(strings2[46]);
        moveOriginButton.addActionListener(event -> {
            // Float.parseFloat throws NumberFormatException on empty or non-numeric text, so the
            // action stops at this line when any position field is blank.
            final MutablePoint3d meters = credentials.toMeters(Float.parseFloat(StructureEditorDialog.this.positionFields.xField.getText()), Float.parseFloat(StructureEditorDialog.this.positionFields.yField.getText()), Float.parseFloat(StructureEditorDialog.this.positionFields.zField.getText()), true);
            final Matrix4 matrix = new Matrix4();
            matrix.setIdentity();
            matrix.m03 = (float)meters.x;
            matrix.m13 = (float)meters.y;
            matrix.m23 = (float)meters.z;
            MainFrame4.handleAction(StructureEditorDialog.this.sceneObject);
        });
        this.namePanel.add(moveOriginButton, strings2[7]);
        if (overrideTransform != null) {
            Log.logger.error(strings2[6]);
            this.matrix = new Matrix4(Config.getBaseMatrix(credentials, true));
            this.matrix.mul(overrideTransform);
        }
        this.offsetFields = Formatter2.createCoordinateFields(this.namePanel, strings2[26], strings2[41], this.matrix, rowCounter, true);
        this.offsetFields.initialize();
        this.offsetFields.setEditable(true);
        this.offsetFields.setEnabled(true);
        // Links the two field groups once both exist; the offset group must be created first.
        this.positionFields.linkTo(this.offsetFields);
    }
    
    @Override
    protected void buildDetailsRow() {
        final JLabel lblA = new JLabel(strings2[4]);
        this.detailsPanel.add(lblA, strings2[24]);
        final JLabel lblB = new JLabel(strings2[10]);
        this.detailsPanel.add(lblB, strings2[39]);
        final JLabel lblAxis = new JLabel(strings2[15]);
        this.detailsPanel.add(lblAxis, strings2[8]);
        // Rows 1 to 6 match the pose order first to sixth used when showing and reading poses.
        this.valueFieldA = Formatter2.createPoseField(this.detailsPanel, strings2[37], 1, "", "", "", false, true);
        this.valueFieldB = Formatter2.createPoseField(this.detailsPanel, strings2[25], 2, "", "", "", false, true);
        this.valueFieldC = Formatter2.createPoseField(this.detailsPanel, strings2[35], 3, "", "", "", false, true);
        this.valueFieldD = Formatter2.createPoseField(this.detailsPanel, strings2[18], 4, "", "", "", false, true);
        this.valueFieldE = Formatter2.createPoseField(this.detailsPanel, strings2[23], 5, "", "", "", false, true);
        this.valueFieldF = Formatter2.createPoseField(this.detailsPanel, strings2[30], 6, "", "", "", false, true);
    }
    
    @Override
    protected void buildTable() {
        // Stores the controls so the constructor and keep-changes can reach the checkbox, box and
        // chosen catalog.
        this.optionControls = this.createOptionControls();
    }
    
    @Override
    protected void addButtons() {
        final JButton keepChangesButton = new JButton(strings2[9]);
        keepChangesButton.addActionListener(event -> {
            // Name and document are written before any field is parsed, so a parse failure below
            // leaves only these two updates applied.
            StructureEditorDialog.this.structure.setName(StructureEditorDialog.this.sceneObject.getName());
            StructureEditorDialog.this.structure.setDocument(StructureEditorDialog.this.sceneObject);
            final float originX = Float.parseFloat(StructureEditorDialog.this.positionFields.xField.getText());
            final float originY = Float.parseFloat(StructureEditorDialog.this.positionFields.yField.getText());
            final float originZ = Float.parseFloat(StructureEditorDialog.this.positionFields.zField.getText());
            final float centerX = Float.parseFloat(StructureEditorDialog.this.offsetFields.xField.getText());
            final float centerY = Float.parseFloat(StructureEditorDialog.this.offsetFields.yField.getText());
            final float centerZ = Float.parseFloat(StructureEditorDialog.this.offsetFields.zField.getText());
            Log.logger.error(StructureEditorDialog.this.strings2[5]);
            // Stores a translation-only transform taken straight from the position fields; any
            // rotation from the earlier override is not carried over.
            final Matrix4 matrix = new Matrix4();
            matrix.setIdentity();
            matrix.m03 = originX;
            matrix.m13 = originY;
            matrix.m23 = originZ;
            StructureEditorDialog.this.structure.setTransform(matrix);
            // The marker holds the centre relative to the origin; for example origin (1, 2, 3) and
            // centre (1.5, 2, 2) give (0.5, 0, -1).
            final MutablePoint3d offset = new MutablePoint3d(centerX - originX, centerY - originY, centerZ - originZ);
            final Marker marker = new Marker(MarkerKind.STRUCTURE, "", 0L, offset.x, offset.y, offset.z, false, "", true);
            StructureEditorDialog.this.structure.setMarker(marker);
            // With the box unchecked the structure keeps whatever catalog it already had;
            // unchecking does not clear it.
            if (StructureEditorDialog.this.optionControls.enabledBox.isSelected()) {
                StructureEditorDialog.this.structure.setCatalog(StructureEditorDialog.this.optionControls.selectedCatalog);
            }
            final Pose oA = StructureEditorDialog.this.structure.getPoses().first;
            final Pose oB = StructureEditorDialog.this.structure.getPoses().second;
            final Pose oC = StructureEditorDialog.this.structure.getPoses().third;
            final Pose oD = StructureEditorDialog.this.structure.getPoses().fourth;
            final Pose oE = StructureEditorDialog.this.structure.getPoses().fifth;
            final Pose oF = StructureEditorDialog.this.structure.getPoses().sixth;
            // Reads each editor back into the existing Pose objects of the structure, so the poses
            // change in place.
            Formatter2.readPose(StructureEditorDialog.this.valueFieldA, oA);
            Formatter2.readPose(StructureEditorDialog.this.valueFieldB, oB);
            Formatter2.readPose(StructureEditorDialog.this.valueFieldC, oC);
            Formatter2.readPose(StructureEditorDialog.this.valueFieldD, oD);
            Formatter2.readPose(StructureEditorDialog.this.valueFieldE, oE);
            Formatter2.readPose(StructureEditorDialog.this.valueFieldF, oF);
            // Appends only when the workspace finds no contestant for this document, so a
            // structure that is already listed is not added twice.
            if (StructureEditorDialog.this.workspace.findContestant(StructureEditorDialog.this.sceneObject) == null) {
                StructureEditorDialog.this.owners.add(StructureEditorDialog.this.structure);
            }
            StructureEditorDialog.this.setVisible(false);
        });
        this.buttonPanel.setLayout(new MigLayout("", strings2[32], strings2[22]));
        this.buttonPanel.add(keepChangesButton, strings2[14]);
        final JButton cancelButton = new JButton(strings2[28]);
        cancelButton.addActionListener(event -> {
            // Only a YES answer hides the dialog; NO or closing the prompt leaves it open with
            // edits intact.
            if (JOptionPane.showConfirmDialog(StructureEditorDialog.this, StructureEditorDialog.this.strings2[21], StructureEditorDialog.this.strings2[45], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                StructureEditorDialog.this.setVisible(false);
            }
        });
        this.buttonPanel.add(cancelButton, strings2[31]);
    }
    
    private OptionControls createOptionControls() {
        // Flag that decides whether each read step below is preceded by a bound check and whether
        // the box gets the names.
        final int flowFlag = TimesheetDialog.getStateFlag();
        final OptionControls oc = new OptionControls();
        // Without a workspace there are no names, and the box is created empty.
        final List<Catalog> components = (this.workspace != null) ? this.workspace.getCatalogs() : null;
        String[] componentNames = null;
        if (components != null) {
            componentNames = new String[components.size()];
            int i = 0;
            // with a zero flag the first entry is read before the bounds check
            boolean checkBounds = flowFlag != 0;
            // Alternates between a check state and a read state; with three catalogs and a
            // non-zero flag it runs check 0, read 0, check 1, read 1, check 2, read 2, then check
            // 3 and exits.
            while (true) {
                if (checkBounds) {
                    if (i >= components.size()) {
                        break;
                    }
                    checkBounds = false;
                } else {
                    final Catalog component = components.get(i);
                    componentNames[i] = component.getName();
                    this.componentsByName.put(component.getName(), component);
                    ++i;
                    checkBounds = true;
                }
            }
        }
        // The box lists names only when there is at least one and the flag is non-zero; otherwise
        // it starts empty, though componentsByName may still have been filled.
        oc.catalogBox = ((componentNames != null && componentNames.length > 0 && flowFlag != 0) ? new JComboBox<>(componentNames) : new JComboBox<>());
        oc.catalogBox.setEnabled(false);
        // Any selection change resolves the name through componentsByName; an empty box yields a
        // null item, and HashMap.get(null) returns null here.
        oc.catalogBox.addActionListener(event -> {
            final String name = (String)oc.catalogBox.getSelectedItem();
            oc.selectedCatalog = StructureEditorDialog.this.componentsByName.get(name);
            return;
        });
        oc.openButton = new JButton(StructureEditorDialog.this.strings2[42]);
        oc.openButton.setEnabled(false);
        oc.enabledBox = new JCheckBox(StructureEditorDialog.this.strings2[2], false);
        // Checking enables the box and open button and picks up the current selection at once, so
        // a catalog is chosen even if the box never fired.
        oc.enabledBox.addActionListener(event -> {
            final JCheckBox checkbox = (JCheckBox)event.getSource();
            oc.catalogBox.setEnabled(checkbox.isSelected());
            oc.openButton.setEnabled(checkbox.isSelected());
            final String selectedName = (String)oc.catalogBox.getSelectedItem();
            oc.selectedCatalog = StructureEditorDialog.this.componentsByName.get(selectedName);
            return;
        });
        StructureEditorDialog.this.tablePanel.add(oc.enabledBox, StructureEditorDialog.this.strings2[19]);
        StructureEditorDialog.this.tablePanel.add(oc.catalogBox, StructureEditorDialog.this.strings2[17]);
        // Each click with a known name opens a new table frame for that catalog; an unknown or
        // null name does nothing.
        oc.openButton.addActionListener(event -> {
            final String name = (String)oc.catalogBox.getSelectedItem();
            final Catalog catalog = StructureEditorDialog.this.componentsByName.get(name);
            if (catalog == null) {
                return;
            }
            else {
                final PlanetTableFrame tableFrame = new PlanetTableFrame(StructureEditorDialog.this.workspace, catalog);
                tableFrame.setVisible(true);
                return;
            }
        });
        StructureEditorDialog.this.tablePanel.add(oc.openButton, StructureEditorDialog.this.strings2[0]);
        return oc;
    }
    
    /**
     * Text table indexed throughout the dialog for titles, labels and layout constraints; it is
     * filled once by the static block below.
     */
    private static final String[] strings2;
    
    // Decodes the string table from two encoded blocks of length-prefixed chunks.
    static {
        String[] decoded = new String[47];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Length of the first chunk; later lengths come from the character that precedes each
        // chunk.
        char chunkLength = '\u0014';
        // Starts at -1 because each pass first steps over the length character before the chunk it
        // describes.
        int position = -1;
        int mask = 32;
        boolean lastBlock = false;
        // With no encoded data the decoding loop is skipped and every slot gets the same value.
        if (encodedLength == 0) {
            java.util.Arrays.fill(decoded, "");
        } else
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // Key cycles through seven values by position in the chunk and is combined with
                // the block mask, so the same character decodes differently at different
                // positions.
                switch (index % 7) {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 85;
                        break;
                    case 3:
                        key = 47;
                        break;
                    case 4:
                        key = 19;
                        break;
                    case 5:
                        key = 73;
                        break;
                    default:
                        key = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
            } while (index < chars.length);
            // Interning lets equal decoded texts share one instance.
            decoded[count++] = new String(chars).intern();
            // When data remains, the character at the new position gives the next chunk length;
            // otherwise the block is finished.
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // Switches once to the second block with its own first length and mask; lastBlock
            // makes the loop stop after that block.
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0019';
            position = -1;
            mask = 37;
            lastBlock = true;
        }
        strings2 = decoded;
    }

}
