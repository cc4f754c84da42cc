/*
 * Shows an editing form for one sequence item (a Contestant) inside an EditorDialog and writes the
 * user's edits back to it. The constructor takes the project, session and frame from the dialog,
 * then buildPanels creates the combo boxes, text fields and buttons, and updateFields fills them
 * from the item. Three points are shared by the coordinate listeners and the sequence callbacks:
 * startPosition from the sequence, currentPosition typed by the user and offset as their
 * difference. apply (or reload for the panel's own item) reads the form back and submits it to the
 * item, then saves its division. Project event callbacks refresh the combo contents.
 */
package unnamed;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.Quaternion;

import pipeline.NonNull;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Panneau permettant d'éditer les propriétés d'un élément du projet.
 */
public class ItemPropertiesPanel extends JPanel implements EventHandler2, SequenceListener, ChangeListener2 {

    /**
     * Source of the frame, project and session; when null the constructor returns before any
     * widget is built.
     */
    protected EditorDialog model;
    protected MainFrame4 bank;
    protected Project2 project;
    protected Session2 history;
    /**
     * Division of the edited item, read once in the constructor; its transform supplies the
     * initial startPosition.
     */
    protected Division state;
    /**
     * Item being edited, which reload passes to apply.
     */
    protected Contestant selection;
    /**
     * Dialog for choosing sub-items; it is built only when the selection has links, and
     * buildCheckRow creates the only button that opens it under the same condition.
     */
    private ItemPickerFrame groupDialog;
    /**
     * Maps each marker label to its marker, so apply can turn the chosen label in targetCombo back
     * into a Marker; a label shared by two markers keeps the one put last.
     */
    private HashMap<String, Marker> itemsByName = new HashMap<>();
    private JTextField xField; // position du layer sélectionné
    private JTextField yField;
    private JTextField zField;
    /**
     * Set to the catalog chosen in groupCombo or the item's own catalog, and passed to submit by
     * apply.
     */
    private Catalog currentItem; // groupe actif
    private JComboBox layerCombo;
    private JComboBox groupCombo; // liste de choix des groupes du projet. Pour l'item que l'on modifie.
    JComboBox targetCombo; // liste de choix de marqueurs d'un document
    private JComboBox unitCombo; // liste de choix d'unité de durée pour l'item que l'on modifie
    private JTextField nameField;
    private JTextField valueField; // nombre entré pour la durée
    private MutablePoint3d startPosition = new MutablePoint3d(); // dernière position reçue de la séquence
    private JLabel zLabel;
    private JLabel yLabel;
    private JLabel xLabel;
    private MutablePoint3d currentPosition = new MutablePoint3d(); // position actuelle de l'item
    private MutablePoint3d offset = new MutablePoint3d(); // position de l'item sélectionné par rapport à la position de la lecture de la séquence
    /**
     * Stays null when the selection has no links, because buildCheckRow returns before creating
     * it; apply tests for null before reading it.
     */
    private JCheckBox enabledCheck; // active le bouton ouvrant la fenêtre des sous-items
    private JPanel listPanel;
    JPanel mainPanel;

    /**
     * Lancer {@link Launcher} sur le fil d'événements Swing.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Launcher());
    }

    /**
     * Runs on the Swing event thread; it reuses the existing MainFrame4 instance when there is
     * one, otherwise builds a new frame, and opens a SequenceEditor over it.
     */
    private static class Launcher implements Runnable {
        @Override
        public void run() {
            MainFrame4 frame = MainFrame4.getInstance() != null ? MainFrame4.getInstance() : new MainFrame4(new AppContext2(), new PropertyMap());
            new SequenceEditor("", frame, null).setVisible(true);
        }
    }

    /**
     * Obtenir le groupe sélectionné.
     *
     * @return groupe sélectionné
     */
    public Contestant getSelection() {
        return selection;
    }

    /**
     * Resolves the layer the panel acts on: the selection's own document takes priority, otherwise
     * the name chosen in layerCombo is looked up in the project; returns null when no item is
     * selected.
     */
    private Document3 getSelectedLayer() {

        if (selection == null) {
            return null;
        }
        if (selection.getDocument() != null) {
            return selection.getDocument();
        }
        // cherche le document choisi dans la liste des layers
        return findLayerByName();
    }

    /**
     * Looks up the project layer whose name is selected in layerCombo; layerCombo must already
     * exist, so it can only run after buildLayerRow.
     */
    private Document3 findLayerByName() {
        String name = (String) this.layerCombo.getSelectedItem();
        return this.project.findLayer(name);
    }

    /**
     * Construire le panneau de propriétés de l'élément donné.
     *
     * @param model               éditeur concerné
     * @param selection           groupe à modifier
     */
    public ItemPropertiesPanel(EditorDialog model,
                               @NonNull Contestant selection) {
        // Each early return below leaves the panel empty, with no layout and no widgets.
        this.model = model;
        if (this.model == null) {
            return;
        }
        this.bank = model.getFrame();
        this.project = model.getProject();
        this.history = model.getSession();
        this.selection = selection;
        this.state = this.selection.getDivision();
        if (this.selection == null || this.bank == null || this.project == null) {
            return;
        }

        // Fixed bounds and a titled etched border; rows and columns come from MigLayout constraint
        // strings in the table.
        this.setBounds(100, 100, 450, 300);
        this.setLayout(new MigLayout("", strings[56], strings[39]));
        this.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), strings[59],
                TitledBorder.CENTER, TitledBorder.TOP, null, null));
        // Built here, before buildPanels, because the sub-items button made in buildCheckRow opens
        // this dialog.
        if (!selection.getLinks().isEmpty()) {
            this.groupDialog = new ItemPickerFrame(strings[6], this.project, selection);
        }

        // The translation column (m03, m13, m23) of the division transform becomes the reference
        // point that coordinate offsets are measured from.
        Matrix4 m = this.state.getTransform(); // transformation totale
        Config config = Session3.current().getConfig();
        if (m != null) {
            this.startPosition = config.toPoint(m.m03, m.m13, m.m23, true);
        }

        // Widgets must exist before updateFields writes into them, so these two calls cannot be
        // swapped.
        buildPanels();
        updateFields();
    }

    /**
     * Màj les champs du formulaire.
     */
    private void updateFields() {

        // màj les champs si un item est sélectionné
        if (this.selection != null) {
            // sélectionner le layer de l'item
            if (this.selection.getDocument() != null) {
                // setSelectedItem always fires the combo's action listener, which rewrites the
                // name field, coordinates and marker list from that layer; the later steps then
                // overwrite the coordinates and pick the target from the refreshed list.
                this.layerCombo.setSelectedItem(this.selection.getDocument().getName());
            }

            // sélectionner le groupe de l'item
            if (this.selection.getCatalog() != null) {
                this.groupCombo.setSelectedItem(this.selection.getCatalog().getName());
            }
            // Sets currentItem again, because the groupCombo listener fired above has already
            // looked the catalog up by name.
            Catalog currentGroup = this.selection.getCatalog();
            if (currentGroup != null) {
                this.currentItem = currentGroup;
            }


            // durée de l'item
            long duration = this.selection.getValue();
            // Chooses a display unit for the stored value and divides by that unit's size, so the
            // field shows the value in the chosen unit.
            DurationUnit du = Formatter2.unitFor(duration);
            double dur = duration / DurationUnit.convert(1, du);
            this.valueField.setText("" + dur);
            this.unitCombo.setSelectedItem(du);

            // Coordinates shown are the translation of the item's full transform; the labels show
            // the translation of its offset transform.
            Matrix4 m = this.selection.getTransform();
            Matrix4 o = this.selection.getOffsetTransform(); // décalage local à l'item

            Config config = Session3.current().getConfig();
            if (m != null) {
                this.currentPosition = config.toPoint(m.getM03(), m.getM13(), m.getM23(), true);
            }
            MutablePoint3d predecessorOffset = new MutablePoint3d();
            if (o != null) {
                predecessorOffset = config.toPoint(o.getM03(), o.getM13(), o.getM23(), true);
            }
            // The offset is now taken from the item's offset transform instead of start minus
            // current, so the labels reflect the stored offset until a coordinate is edited.
            this.offset = predecessorOffset;

            this.xField.setText("" + ((m != null) ? Formatter2.format(this.currentPosition.x) : ""));
            this.yField.setText("" + ((m != null) ? Formatter2.format(this.currentPosition.y) : ""));
            this.zField.setText("" + ((m != null) ? Formatter2.format(this.currentPosition.z) : ""));
            // The prefix string from the table is inserted only when the offset component is zero
            // or positive.
            this.xLabel.setText(strings[23] + ((this.offset.x >= 0) ? strings[41] : "")
                    + Formatter2.format(this.offset.x) + "");
            this.yLabel.setText(strings[76] + ((this.offset.y >= 0) ? strings[41] : "")
                    + Formatter2.format(this.offset.y) + "");
            this.zLabel.setText(strings[47] + ((this.offset.z >= 0) ? strings[41] : "")
                    + Formatter2.format(this.offset.z) + "");

            // sélectionner le marqueur utilisé dans le groupe cible
            if (this.selection.hasTarget()) {
                this.targetCombo.setSelectedItem(this.selection.getTarget());
            }
        }
    }

    /**
     * Construire le panneau des listes et le panneau principal.
     */
    protected void buildPanels() {

        // panneau de liste déroulantes
        this.listPanel = new JPanel();
        // The drop-down lists get their own sub-panel and MigLayout, added to this panel with
        // their own constraint.
        this.listPanel.setLayout(new MigLayout("", strings[80], strings[65]));
        this.add(this.listPanel, strings[34]);

        // ligne de la case à cocher
        this.checkBox = new JCheckBox(strings[64]);
        this.add(this.checkBox, strings[61]);
        // CheckListener receives this panel, so its action can reach the panel's state.
        this.checkBox.addActionListener(new CheckListener(this));

        // panneau principal
        this.mainPanel = new MainPanel(this);
        // Rows built by setRowsEnabled go into this main panel rather than into listPanel.
        this.mainPanel.setLayout(new MigLayout("", strings[80], strings[21]));

        buildFields(); // remplir les lignes du panneau de listes
        // Always passes true, so every row in the main panel is created enabled.
        setRowsEnabled(true);

        this.validate();
        this.repaint(50L);
    }

    /**
     * Name label and text field, first filled with the selection's title; a later layer change in
     * layerCombo overwrites it with the layer name.
     */
    private void buildNameRow() {

        JLabel nameLabel = new JLabel(strings[75]);
        this.listPanel.add(nameLabel, strings[7]);
        this.nameField = new JTextField();
        this.nameField.setText((this.selection != null) ? this.selection.getTitle() : "");
        this.nameField.setColumns(10);
        this.listPanel.add(this.nameField, strings[1]);
    }

    /**
     * Construire les lignes du panneau de listes : nom, layer et groupe.
     */
    private void buildFields() {
        buildNameRow();
        buildLayerRow();
        buildGroupRow();
    }

    /**
     * Construire les lignes du panneau principal.
     *
     * @param enabled si oui ou non les widgets créés doivent être actifs
     */
    private void setRowsEnabled(boolean enabled) {

        // MigLayout places components in the order they are added, so this call order sets the row
        // order of the main panel.
        buildRotationRow(enabled); // ligne de la durée
        buildCheckRow(enabled); // case à cocher et bouton de la fenêtre des sous-items
        buildValueRow(enabled); // ligne des coordonnées
        buildButtonRow(enabled); // ligne du marqueur cible et de son bouton
    }

    /**
     * Distribuer les boutons et leurs actions.
     *
     * @param b si les widgets sont actifs
     */
    private void buildButtonRow(boolean b) {
        // Consumer pour enregistrer les auditeurs
        Consumer<Event3> case4 = (d1) -> {
            // Read on each call, not once at build time. A ClickEvent is handed to the session
            // with the model; when not locked the consumer stops there, and when locked it goes on
            // to the Instance check, so an object of both types is handled twice.
            boolean locked = SequenceEditor.isLocked();
            if (d1 instanceof ClickEvent) {
                ClickEvent element = (ClickEvent) d1;
                this.project.getSession().handle(element, this.model, null);
                if (!locked) {
                    return;
                }
            }
            // Instances go to the two-argument handle overload, without the extra null argument
            // passed for click events.
            if (d1 instanceof Instance ) {
                Instance aux = (Instance) d1;
                this.project.getSession().handle(aux, this.model);
            }
        };

        JLabel valueLabel = new JLabel(strings[12]);
        valueLabel.setEnabled(b);
        this.mainPanel.add(valueLabel, strings[55]);

        // liste de sélection de l'item cible (accroche du groupe sélectionné)
        buildTargetRow(b);
        // The button only does something when the layer chosen by name is also an Event3; it looks
        // the layer up by name and ignores the selection's own document.
        JButton button = new JButton(strings[33]);
        button.setEnabled(true);
        // ajouter un [Action listener]
        button.addActionListener((a) -> {
            Document3 x = findLayerByName();
            if (x instanceof Event3) {
                Event3 event = (Event3) x;
                case4.accept(event);
            }
        });
        button.setEnabled(b);
        this.mainPanel.add(button, strings[14]);
    }

    /**
     * Duration row: a text field for the number and a combo of every DurationUnit value, both read
     * back by apply.
     */
    private void buildRotationRow(boolean b) {

        JLabel valueLabel = new JLabel(strings[16]);
        valueLabel.setEnabled(b);
        this.mainPanel.add(valueLabel, strings[30]);

        this.valueField = new JTextField();
        this.valueField.setEnabled(b);
        this.mainPanel.add(this.valueField, strings[13]);
        this.valueField.setColumns(10);
        this.valueField.setText("");

        // The combo holds the DurationUnit constants themselves, so apply can cast the selected
        // item straight back to DurationUnit.
        this.unitCombo = new JComboBox(DurationUnit.values());
        this.unitCombo.setEnabled(b);
        this.mainPanel.add(this.unitCombo, strings[10]);
    }

    /**
     * Construire la ligne de choix du groupe.
     */
    private void buildGroupRow() {

        JLabel groupLabel = new JLabel(strings[36]);
        this.listPanel.add(groupLabel, strings[50]);
        fillGroupCombo();

        // Opens a table window on currentItem as it is at click time, so it follows whatever
        // groupCombo last selected.
        JButton forwardButton = new JButton(strings[44]);
        forwardButton.addActionListener((a) -> {
            PlanetTableFrame dialog = new PlanetTableFrame(this.project, this.currentItem);
            dialog.setVisible(true);
        });
        this.listPanel.add(forwardButton, strings[83]);
    }

    /**
     * Adds nothing when the selection has no links, which leaves enabledCheck null and means no
     * path can open the null groupDialog.
     */
    private void buildCheckRow(boolean b) {

        if (selection.getLinks().size() == 0) {
            return;
        }
        this.enabledCheck = new JCheckBox(strings[54]);

        // bouton ouvrant la fenêtre des sous-items
        final JButton removeButton = new JButton(strings[40]);
        // With links present this branch always runs, so the button and the check box both start
        // in the on state.
        removeButton.setEnabled(false);
        if (!this.selection.getLinks().isEmpty()) {
            removeButton.setEnabled(true);
            this.enabledCheck.setSelected(true);
        }
        // Ticking or unticking the box only enables or disables the button; apply separately reads
        // the box to decide whether to pass sub-items.
        this.enabledCheck.addActionListener((a) -> {
            removeButton.setEnabled(((JCheckBox) a.getSource()).isSelected());
        });
        this.enabledCheck.setEnabled(b);
        this.mainPanel.add(this.enabledCheck, strings[25]);

        // pack runs after setVisible, so the dialog is sized to its current content each time it
        // is opened.
        removeButton.addActionListener((a) -> {
            this.groupDialog.setVisible(true);
            this.groupDialog.pack();
        });
        this.mainPanel.add(removeButton, strings[58]);
    }

    /**
     * Remplir la ligne de position : les trois champs de coordonnées et le bouton d'application.
     *
     * @param b Si la ligne est éditable ou non.
     */
    @Deprecated
    private void buildValueRow(boolean b) {

        JLabel valueLabel = new JLabel(strings[5]);
        valueLabel.setEnabled(b);
        this.mainPanel.add(valueLabel, strings[78]);

        buildCoordinateFields(b); // remplir les trois champs contenant les coordonnées

        JButton button = new JButton(strings[67]);
        // Moves the selected layer to currentPosition while keeping the rotation the layer already
        // has.
        button.addActionListener(a -> {
            Session3.current().getConfig();

            // Starts from a new transform so that only the typed translation and the layer's
            // rotation are applied, with no other leftover terms.
            Matrix4 matrix = Matrices.newTransform();
            matrix.setTranslation(new Material2(Geometry2.toArray(this.currentPosition)));
            Document3 x = getSelectedLayer();
            if (x != null) {
                PropertyMap map = x.getProperties();
                // The layer's current rotation is rebuilt from its property map, then copied into
                // the new matrix so that only the translation changes.
                Matrix4 m = Contestant.computeTransform(map, x);
                Quaternion q = new Quaternion();
                m.getRotationScale(q);
                matrix.setRotation(q); // reprendre la rotation du document
                Log.logger.error(strings[45]);
                // Writes the combined matrix to the layer with its property map and all three
                // flags set, then lets MainFrame4 react to the changed layer.
                x.applyTransform(new Matrix(matrix), map, true, true, true);
                MainFrame4.handleAction(x);
            }
        });
        button.setEnabled(b);
        this.mainPanel.add(button, strings[51]);
    }

    /**
     * Layer row: label, layer combo and a button that resets the chosen layer.
     */
    private void buildLayerRow() {

        JLabel layerLabel = new JLabel(strings[81]);
        this.listPanel.add(layerLabel, strings[35]);
        fillLayerCombo();

        JButton forwardButton = new JButton(strings[0]);
        // Applies an identity matrix to the chosen layer using the project's property map for its
        // key, clearing the layer's transform.
        forwardButton.addActionListener((b) -> {
            Document3 x = getSelectedLayer();
            if (x != null) {
                // The map comes from the project by key here, whereas the apply-position button
                // uses the layer's own getProperties.
                PropertyMap map = this.project.getPropertyMap(x.getKey());
                Matrix aux = new Matrix();
                aux.setIdentity();
                x.applyTransform(aux, map, true, true, true);
                MainFrame4.handleAction(x);
            }
        });
        this.listPanel.add(forwardButton, strings[82]);
    }

    /**
     * Applies the form to the panel's own selection.
     */
    public void reload() {
        apply(this.selection);
    }

    /**
     * Reads the form and submits it to the given group; nothing is written when group is null.
     */
    public void apply(Contestant group) {

        // durée de l'item
        double duration = NumberParser.parse(this.valueField.getText(), Double.valueOf(0D)).doubleValue();
        // The text is parsed with 0 as the fallback value, converted through the selected unit and
        // truncated to a whole long before it is submitted.
        DurationUnit unit = (DurationUnit) this.unitCombo.getSelectedItem();
        duration = DurationUnit.convert(duration, unit);
        long value = (long) duration;

        Session3.current().getConfig();

        // marqueur ciblé
        String targetName = (String) this.targetCombo.getSelectedItem();
        // Resolves the label through itemsByName, so a label not in the map gives null and the
        // item's marker is left unchanged.
        Marker target = this.itemsByName.get(targetName);

        // mettre à jour item
        if (group != null) {
            Document3 x = getSelectedLayer();
            ArrayList<Contestant> items = null; // items choisis dans la fenêtre des sous-items
            // Sub-items are passed only when the check box exists and is ticked; otherwise submit
            // receives null.
            if (this.enabledCheck != null && this.enabledCheck.isSelected()) {
                items = this.groupDialog.getItems();
            }
            PropertyMap propertyMap = (x != null) ? this.project.getPropertyMap(x.getKey()) : null;

            // An identity matrix is always submitted here; position changes are made through the
            // separate apply-position button.
            Matrix matrix = Matrices.identity();
            group.submit(value, this.nameField.getText(), this.currentItem, x, propertyMap, matrix,
                    items);
            if (target != null) {
                group.setMarker(target);
            }
        }

        // enregistrer la division de l'item
        if (group != null) {
            // The group's division is saved after submit, so it includes the submitted changes.
            this.project.saveDivision(group.getDivision());
        }
    }

    /**
     * Construit une liste déroulante des marqueurs du groupe sélectionné.
     *
     * @param b indique le caractère éditable de la liste
     */
    private void buildTargetRow(boolean b) {
        // Read once and used both while filling the names and when choosing which combo to keep.
        boolean locked = SequenceEditor.isLocked();
        // noms des marqueurs dans la combo box
        List<Marker> markers = getSelectedLayer() != null ? getSelectedLayer().getMarkers() : null;
        String[] markersName = null;

        // remplir le tableau contenant les noms
        if (markers != null) {
            // Fills the names array and itemsByName together, so every label shown has a marker to
            // map back to.
            markersName = new String[markers.size()];
            int i = 0;
            // si verrouillé, le premier élément est lu avant le test de taille
            boolean skipCheck = locked;
            while (skipCheck || i < markers.size()) {
                skipCheck = false;
                Marker marker = markers.get(i);
                markersName[i] = marker.getLabel();
                this.itemsByName.put(marker.getLabel(), marker);
                i++;
            }
        }
        // When locked, the filled list is dropped and the empty combo below is used, though
        // itemsByName keeps the labels.
        if (markersName != null && markersName.length > 0) {
            this.targetCombo = new JComboBox(markersName);
            if (!locked) {
                this.targetCombo.setEnabled(b);
                this.mainPanel.add(this.targetCombo, strings[9]);
                return;
            }
        }
        // Fallback for no layer, no markers or the locked case; targetCombo is never left null
        // once built.
        this.targetCombo = new JComboBox();
        this.targetCombo.setEnabled(b);
        this.mainPanel.add(this.targetCombo, strings[9]);
    }

    /**
     * Remplir les trois champs contenant la position du groupe sélectionné.
     *
     * @param editable si les champs sont actifs
     */
    private void buildCoordinateFields(boolean editable) {

        this.xField = new JTextField();
        this.xField.setEnabled(editable);
        this.mainPanel.add(this.xField, strings[29]);
        this.xField.setColumns(10);
        // Shows currentPosition only when a layer resolves; otherwise the field starts blank.
        this.xField.setText(getSelectedLayer() != null ? "" + Formatter2.format(this.currentPosition.x) : "");
        // Each edit parses the field, stores the value in currentPosition and recomputes offset
        // against startPosition; for example, start x 10 and typed 12.5 give offset x 2.5.
        // Float.parseFloat throws NumberFormatException for text that is not a number, such as an
        // empty field.
        ChangeListener listener = a -> {
            this.currentPosition.x = Float.parseFloat(this.xField.getText());
            this.offset.x = this.currentPosition.x - this.startPosition.x;
            this.xLabel.setText(strings[11] + ((this.offset.x >= 0.0f) ? strings[41] : "")
                    + Formatter2.format(this.offset.x) + "");
        };
        PanelUtil.addChangeListener(this.xField, listener);
        // Initial label built from the offset at build time, with the table prefix when the offset
        // is zero or positive.
        this.xLabel = new JLabel(strings[46] + ((this.offset.x >= 0.0f) ? strings[41] : "")
                + Formatter2.format(this.offset.x) + "");
        this.xLabel.setEnabled(editable);
        this.mainPanel.add(this.xLabel, strings[62]);

        this.yField = new JTextField();
        this.yField.setEnabled(editable);
        this.mainPanel.add(this.yField, strings[32]);
        this.yField.setColumns(10);
        // The y and z fields repeat the x pattern with their own components and labels.
        this.yField.setText(getSelectedLayer() != null ? "" + Formatter2.format(this.currentPosition.y) : "");
        listener = (a) -> {
            this.currentPosition.y = Float.parseFloat(this.yField.getText());
            this.offset.y = this.currentPosition.y - this.startPosition.y;
            this.yLabel.setText(strings[8] + ((this.offset.y >= 0.0f) ? strings[41] : "")
                    + Formatter2.format(this.offset.y) + "");
        };
        PanelUtil.addChangeListener(this.yField, listener);
        this.yLabel = new JLabel(strings[53] + ((this.offset.y >= 0.0f) ? strings[41] : "")
                + Formatter2.format(this.offset.y) + "");
        this.yLabel.setEnabled(editable);
        this.mainPanel.add(this.yLabel, strings[60]);

        this.zField = new JTextField();
        this.zField.setEnabled(editable);
        this.mainPanel.add(this.zField, strings[20]);
        this.zField.setColumns(10);
        this.zField.setText(getSelectedLayer() != null ? "" + Formatter2.format(this.currentPosition.z) : "");
        listener = (a) -> {
            this.currentPosition.z = Float.parseFloat(this.zField.getText());
            this.offset.z = this.currentPosition.z - this.startPosition.z;
            this.zLabel.setText(strings[17] + ((this.offset.z >= 0.0f) ? strings[19] : "")
                    + Formatter2.format(this.offset.z) + "");
        };
        PanelUtil.addChangeListener(this.zField, listener);
        this.zLabel = new JLabel(strings[77] + ((this.offset.z >= 0.0f) ? strings[41] : "")
                + Formatter2.format(this.offset.z) + "");
        this.zLabel.setEnabled(editable);
        this.mainPanel.add(this.zLabel, strings[38]);
    }

    /**
     * Remplir la liste déroulante des groupes du projet.
     */
    private void fillGroupCombo() {

        // Reads the lock state once and uses it for both the name loop and the choice of combo.
        List<Catalog> catalogs = this.project.getCatalogs();
        String[] catalogsNames = null;
        boolean locked = SequenceEditor.isLocked();
        if (catalogs != null) {
            catalogsNames = new String[catalogs.size()];
            int i = 0;
            boolean skipCheck = locked;
            while (skipCheck || i < catalogs.size()) {
                skipCheck = false;
                Catalog group = catalogs.get(i);
                catalogsNames[i] = group.getName();
                i++;
            }
        }
        // When locked, a filled combo is discarded for an empty one, so nothing can be chosen.
        if (catalogsNames != null && catalogsNames.length > 0) {
            this.groupCombo = new JComboBox(catalogsNames);
            if (locked) {
                this.groupCombo = new JComboBox();
            }
        } else {
            this.groupCombo = new JComboBox();
        }

        // mettre à jour le groupe courant
        String name = (String) this.groupCombo.getSelectedItem();
        // The selected name, null for an empty combo, is resolved to a catalog so that currentItem
        // matches the combo from the start.
        this.currentItem = this.project.findCatalog(name);

        // ajouter un [Action listener] pour les groupes
        this.groupCombo.addActionListener((a) -> {
            // Keeps currentItem in step with every later choice in the combo.
            String aux = (String) this.groupCombo.getSelectedItem();
            this.currentItem = this.project.findCatalog(aux);
        });
        this.listPanel.add(this.groupCombo, strings[4]);
    }

    /**
     * Remplir la liste déroulante des documents du projet.
     */
    private void fillLayerCombo() {

        // Builds the layer name list the same way fillGroupCombo builds catalog names, with an
        // empty combo when locked or when no layer exists.
        boolean locked = SequenceEditor.isLocked();
        List<Document3> layers = this.project.getElements();
        String[] layersNames = null;
        if (layers != null) {
            layersNames = new String[layers.size()];
            int i = 0;
            boolean skipCheck = locked;
            while (skipCheck || i < layers.size()) {
                skipCheck = false;
                Document3 x = layers.get(i);
                layersNames[i] = x.getName();
                i++;
            }
        }
        if (layersNames != null && layersNames.length > 0) {
            this.layerCombo = new JComboBox(layersNames);
            if (locked) {
                this.layerCombo = new JComboBox();
            }
        } else {
            this.layerCombo = new JComboBox();
        }
        // The combo is added before its listener is attached; the listener uses nameField, the
        // coordinate fields and targetCombo, which must exist before it first fires.
        this.listPanel.add(this.layerCombo, strings[15]);

        // ajouter un [Action listener] pour les layers
        this.layerCombo.addActionListener((a) -> {
            boolean unlocked = SequenceEditor.isUnlocked();
            // On each layer choice the name field, coordinates and target marker list are rebuilt
            // from the layer found by name.
            Document3 group = findLayerByName();
            this.nameField.setText((group != null) ? group.getName() : "");
            Matrix4 m = (group != null) ? group.getTransform() : null;

            Config config = Session3.current().getConfig();
            if (m != null) {
                // currentPosition changes only when the layer has a transform; otherwise the
                // fields show the previous position, or blanks when no layer was found.
                this.currentPosition = config.toPoint(m.getM03(), m.getM13(), m.getM23(), true);
            }
            this.xField.setText("" + ((group != null) ? Formatter2.format(this.currentPosition.x) : ""));
            this.yField.setText("" + ((group != null) ? Formatter2.format(this.currentPosition.y) : ""));
            this.zField.setText("" + ((group != null) ? Formatter2.format(this.currentPosition.z) : ""));

            // noms des marqueurs dans la combo box
            List<Marker> markers = (group != null) ? group.getMarkers() : null;
            String[] markersName = new String[0];

            // remplir le tableau contenant les noms
            this.itemsByName.clear();
            // The map is cleared first so that labels from the previous layer cannot be resolved
            // by apply.
            if (markers != null) {
                markersName = new String[markers.size()];
                int i = 0;
                boolean skipCheck = !unlocked;
                while (skipCheck || i < markers.size()) {
                    skipCheck = false;
                    Marker marker = markers.get(i);
                    markersName[i] = marker.getLabel();
                    this.itemsByName.put(marker.getLabel(), marker);
                    i++;
                }
            }
            // A new model replaces the old marker list; with no layer or no markers it is empty.
            this.targetCombo.setModel(new DefaultComboBoxModel(markersName));
        });
    }

    /**
     * Decrire l'objet.
     *
     * @return description de cet objet
     */
    public String describe() {
        // Concatenates fixed table entries in a set order, inserting the description between two
        // of them when it is not null.
        String description = strings[43];
        String aux = strings[18] + strings[66];

        if (description != null) {
            aux += strings[48] + description + strings[52];
        }
        aux += strings[74];
        aux += strings[79];
        aux += strings[31];
        aux += strings[69];
        aux += strings[2];
        aux += strings[57];
        aux += strings[70];
        aux += strings[71];
        aux += strings[28];
        aux += strings[42];
        aux += strings[73];
        aux += strings[71];
        aux += strings[27];
        aux += strings[68];
        aux += strings[3];
        aux += strings[71];
        aux += strings[37];
        aux += strings[63];
        aux += strings[71];
        aux += strings[72];
        aux += strings[49];
        return aux;
    }

    /**
     * Appliquer une matrice identité à tous les layers du projet.
     */
    public void applyToLayers() {

        // Applies an identity matrix, with the layer's project property map, to each layer of the
        // project in list order.
        boolean locked = SequenceEditor.isLocked();
        List<Document3> layers = this.project.getElements();
        int i = 0;
        boolean skipCheck = locked;
        while (skipCheck || i < layers.size()) {
            skipCheck = false;
            Document3 x = layers.get(i);
            // Each layer's map is fetched by its key, as the single-layer reset button does.
            PropertyMap map = this.project.getPropertyMap(x.getKey());
            Matrix aux = new Matrix();
            aux.setIdentity();
            x.applyTransform(aux, map, true, true, true);
            i++;
        }
    }

    /**
     * Rafraichir les donnèes de la liste déroulante des layers.
     */
    private void refreshLayerCombo() {

        // Rebuilds the layer list from the project and then restores the previous selection by
        // name.
        List<Document3> layers = this.project.getElements();
        String[] layersNames = null;
        boolean unlocked = SequenceEditor.isUnlocked();
        if (layers != null) {
            layersNames = new String[layers.size()];
            int i = 0;
            boolean skipCheck = !unlocked;
            while (skipCheck || i < layers.size()) {
                skipCheck = false;
                Document3 x = layers.get(i);
                layersNames[i] = x.getName();
                i++;
            }
        }

        // mettre à jour le document en cours
        String name = (String) this.layerCombo.getSelectedItem();

        // The name is read before the model is swapped, because setModel resets the selection.
        this.layerCombo.setModel(new DefaultComboBoxModel(layersNames));
        this.layerCombo.setSelectedItem(name);
    }

    /**
     * Rafraichir les données de la liste déroulante des groupes du projet.
     */
    private void refreshGroupCombo() {

        // Same rebuild-and-restore sequence as refreshLayerCombo, applied to the catalog combo.
        boolean unlocked = SequenceEditor.isUnlocked();
        List<Catalog> catalogs = this.project.getCatalogs();
        String[] groupsNames = null;
        if (catalogs != null) {
            groupsNames = new String[catalogs.size()];
            int i = 0;
            boolean skipCheck = !unlocked;
            while (skipCheck || i < catalogs.size()) {
                skipCheck = false;
                Catalog group = catalogs.get(i);
                groupsNames[i] = group.getName();
                i++;
            }
        }

        // mettre à jour le groupe courant
        String name = (String) this.groupCombo.getSelectedItem();
        // Restoring the selection fires the groupCombo listener, which sets currentItem again from
        // the name.
        this.groupCombo.setModel(new DefaultComboBoxModel(groupsNames));
        this.groupCombo.setSelectedItem(name);
    }

    @Override
    public void fireNodeUpdated(Event2 event) {

        // Reads the element from the event and refreshes the coordinate fields only when it is the
        // same object as the selected layer.
        Project2 project = (Project2) event.get(strings[26]);
        ClickEvent element = (ClickEvent) event.get(strings[24]);
        // The comparison is by reference; the position comes from the layer's world transform, and
        // the offset labels are left as they are.
        if (this.getSelectedLayer() == element) {
            Matrix4 m = this.getSelectedLayer().getWorldTransform();
            Config config = Session3.current().getConfig();
            this.currentPosition = config.toPoint(m.getM03(), m.getM13(), m.getM23(), true);
            this.xField.setText("" + Formatter2.format(this.currentPosition.x));
            this.yField.setText("" + Formatter2.format(this.currentPosition.y));
            this.zField.setText("" + Formatter2.format(this.currentPosition.z));
        }
    }

    /**
     * Only renames, locks, unlocks and hides change the panel; the other project events are
     * ignored.
     */
    @Override
    public void fireNodeAdded(Event2 event) {

    }

    @Override
    public void fireNodesLoaded(Event2 event) {

    }

    @Override
    public void onNodeCollapsed(Event2 event) {

    }

    @Override
    public void fireNodeMoved(Event2 event) {

    }

    @Override
    public void fireNodesLoadedOrAdded(Event2 event) {

    }

    @Override
    public void onNodeSelected(Event2 event) {

    }

    @Override
    public void onNodeFocused(Event2 event) {

    }

    @Override
    public void onNodeCancelled(Event2 event) {

    }

    @Override
    public void onNodeFailed(Event2 event) {

    }

    @Override
    public void onNodeSkipped(Event2 event) {

    }

    @Override
    public void onNodeBlocked(Event2 event) {

    }

    @Override
    public void onNodeRenamed(Event2 event) {
        // A rename can change catalog names, so the group list is rebuilt while its selection is
        // kept.
        this.refreshGroupCombo();
    }

    @Override
    public void onNodeReordered(Event2 event) {

    }

    @Override
    public void onNodeLocked(Event2 event) {
        // Locking rebuilds the group list, whose contents depend on the lock state.
        this.refreshGroupCombo();
    }

    @Override
    public void onNodeUnlocked(Event2 event) {
        // Unlocking rebuilds the layer list.
        this.refreshLayerCombo();
    }

    @Override
    public void onNodeShown(Event2 event) {

    }

    @Override
    public void onNodeHidden(Event2 event) {
        // Hiding a node rebuilds the layer list.
        this.refreshLayerCombo();
    }

    @Override
    public void onNodeTagged(Event2 event) {

    }

    @Override
    public void onNodeUntagged(Event2 event) {

    }

    @Override
    public void fireNodeRemoved(Event2 event) {

    }

    @Override
    public void fireNodeChanged(Event2 event) {

    }

    @Override
    public void fireNodeDetached(Event2 event) {

    }

    /**
     * Only onItemChanged reacts among the sequence callbacks.
     */
    @Override
    public void onItemAdded(SequenceEvent sequenceEvent) {

    }

    @Override
    public void onItemRemoved(SequenceEvent sequenceEvent) {

    }

    @Override
    public void onItemsCleared(SequenceEvent sequenceEvent) {

    }

    @Override
    public void onItemMoved(SequenceEvent sequenceEvent) {

    }

    @Override
    public void onReset(SequenceEvent sequenceEvent) {

    }

    @Override
    public void onItemChanged(SequenceEvent sequenceEvent) {
        // The sequence supplies a new start point, and the fields show start plus the stored
        // offset; for example, start x 10 with offset x 2.5 shows 12.5. currentPosition is left
        // unchanged.
        this.startPosition = (MutablePoint3d) sequenceEvent.get(strings[22]);
        this.xField.setText("" + Formatter2.format(this.startPosition.x + this.offset.x));
        this.yField.setText("" + Formatter2.format(this.startPosition.y + this.offset.y));
        this.zField.setText("" + Formatter2.format(this.startPosition.z + this.offset.z));
    }

    @Override
    public void onChange(ChangeEvent2 change) {

        // Only SPECIFIC_DATA_MODIFIED is handled; for it the target marker list is rebuilt from
        // the changed element.
        boolean unlocked = SequenceEditor.isUnlocked();
        switch (change.getType()) {
            case SPECIFIC_DATA_MODIFIED: {
                ClickEvent element = change.getElement();
                // noms des marqueurs dans la combo box
                List<Marker> markers = element != null && getSelectedLayer() == element ? element.getItems() : null;
                // When the changed element is not the selected layer, the marker list and
                // itemsByName both end up empty.
                String[] markersName = new String[0];

                // remplir le tableau contenant les noms
                this.itemsByName.clear();
                if (markers != null) {
                    markersName = new String[markers.size()];
                    int i = 0;
                    boolean skipCheck = !unlocked;
                    while (skipCheck || i < markers.size()) {
                        skipCheck = false;
                        Marker marker = markers.get(i);
                        markersName[i] = marker.getLabel();
                        this.itemsByName.put(marker.getLabel(), marker);
                        i++;
                    }
                }
                // The new model drops the previous selection in targetCombo.
                this.targetCombo.setModel(new DefaultComboBoxModel(markersName));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Check box row created in buildPanels, whose actions are handled by CheckListener.
     */
    private JCheckBox checkBox;
    /**
     * Table of label texts and MigLayout constraints used throughout the panel, filled once by the
     * static block below.
     */
    private static final String strings[];

    static {
        // Every entry starts as an empty string, so indexes the loop below does not reach still
        // hold a value.
        final String[] aux = new String[84];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u001c';
        int endIdx = -1;
        int key = 47;
        boolean secondPart = false;
        java.util.Arrays.fill(aux, "");
        // The loop runs only when the data text is not empty; each chunk's length is taken from
        // the character that follows the previous chunk.
        if (dataLength > 0) while (true) {
            endIdx++;
            char[] chars = data.substring(endIdx, endIdx + chunkLength).toCharArray();
            int j = 0;
            do {
                // Each character is XORed with the key combined with a value picked by its
                // position modulo 7.
                chars[j] = (char) (chars[j] ^ (key ^ switch (j % 7) {
                    case 0 -> 68;
                    case 1 -> 66;
                    case 2 -> 116;
                    case 3 -> 91;
                    case 4 -> 47;
                    case 5 -> 19;
                    default -> 2;
                }));
                j++;
            } while (j < chars.length);
            aux[index++] = new String(chars).intern();
            // When the end of the data is reached, a second pass runs with new data, a new first
            // chunk length and a different key, and then the loop stops.
            if ((endIdx += chunkLength) < dataLength) {
                chunkLength = data.charAt(endIdx);
                continue;
            }
            if (secondPart) {
                break;
            }
            // seconde partie des chaînes, avec une autre clé
            data = "";
            // Second pass settings; secondPart makes the loop end after this pass instead of
            // starting another one.
            dataLength = ""
                    .length();
            chunkLength = '\u0014';
            endIdx = -1;
            key = 42;
            secondPart = true;
        }
        // The table is published only after both passes finish.
        strings = aux;
    }

}
