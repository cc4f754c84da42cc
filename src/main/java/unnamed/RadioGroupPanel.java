/*
 * A Swing panel that fills itself with radio buttons, each tied to an action command, a numeric
 * command id and an optional event class, and lets a click stand only when the selected entity and
 * the context allow it. The constructor reads the read-only flag from the context and runs
 * initialize, which either builds a fixed sequence of buttons through addButton or loads button
 * specs from a preferences list into four parallel lists. Labels, commands and log text come from
 * a static table filled once by decodeStrings. A click that canSelect rejects falls back to the
 * default button, and refreshVisibility and updateSelection later show, enable or select buttons
 * by action command.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioGroupPanel extends AbstractOptionPanel {

    private static final long serialVersionUID= 1L;

    /**
     * Set once from the context in the constructor; it picks the path initialize takes and gates
     * most of the add*Button methods.
     */
    protected boolean readOnly= false;
    /**
     * Stays null until initialize or removeAll creates it; addButton puts every button it makes
     * into this group, so selecting one deselects the others.
     */
    @Nullable2
    private ButtonGroup buttonGroup = null;

    /**
     * Set by addDefaultButton; selectDefault dereferences it, so the default button must be added
     * before anything selects it, as buildButtons does.
     */
    private JRadioButton defaultButton;

    /**
     * buttons, keys, codes and extras are parallel lists filled by loadItems: the same index in
     * each describes one button, and selectIfAllowed reads codes and extras by the button's index
     * in buttons.
     */
    @Deprecated
    private List<JRadioButton>buttons= new ArrayList();
    @Deprecated
    private List<String> keys= new ArrayList<>();
    @Deprecated
    private List<Integer> codes= new ArrayList<>();
    @Deprecated
    private List<String> extras= new ArrayList<>();

    /**
     * Holds the last non-default command accepted by setSelectedCommand; it starts as the default
     * command entry of the table.
     */
    public String selectedCommand = STRINGS[45];

    private static final String[] STRINGS;

    static {
        // The second call starts at the count the first returns, so its entries follow the first
        // call's entries in the same 66-slot table.
        String[] table= new String[66];
        int count= decodeStrings(table, 0, "", 24, 117);
        decodeStrings(table, count, "", 9, 6);
        STRINGS= table;
    }

    // Decodes a packed string of chunks into the table: the first chunk length is given,
    // every following chunk is preceded by a char holding its length.
    private static int decodeStrings(String[] table, int count, String packed, int length, int seed) {
        int pos= 0;
        // With nothing to decode, every slot from count to the end gets an empty string and the
        // table is reported full.
        if (packed.isEmpty()) {
            java.util.Arrays.fill(table, count, table.length, "");
            return table.length;
        }
        while (true) {
            // Each chunk is copied and XORed char by char with the seed combined with a key picked
            // by position mod 7, so positions 0 and 7 share a key slot; the result is interned and
            // stored at count.
            char[] chars= packed.substring(pos, pos + length).toCharArray();
            int index= 0;
            do {
                chars[index]= (char) (chars[index] ^ (seed ^ keyAt(index % 7)));
                index++;
            } while (index < chars.length);
            table[count++]= new String(chars).intern();
            pos+= length;
            // Reaching the end returns the next free slot; otherwise the char at pos holds the
            // length of the following chunk.
            if (pos >= packed.length()) {
                return count;
            }
            length= packed.charAt(pos);
            pos++;
        }
    }

    /**
     * Slots 0 to 5 have their own keys; slot 6 and any other value fall to the default.
     */
    private static int keyAt(int slot) {
        switch (slot) {
            case 0: return 11;
            case 1: return 64;
            case 2: return 121;
            case 3: return 64;
            case 4: return 89;
            case 5: return 5;
            default: return 2;
        }
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    RadioGroupPanel(ComponentFrame frame,int placement) {
        super(frame,placement);
            // readOnly must be set before initialize, since initialize branches on it; the layout
            // is set only after the buttons are added.
            this.readOnly = context().readOnlyFlag();
        this.initialize();
        this.setLayout(new AlignedLayout(0));
    }

    @Override
    public final boolean initialize() {
        // On this path the group is created only for a read-only panel.
        if(this.readOnly) {
            this.buttonGroup = new ButtonGroup();
        }
        context().fire(EventType2.SET_ITEM_CREATE_MODE_CLASS, null);
        // Any exception is logged with two messages and swallowed; every path returns true.
        try {
            if (isReadOnly()) {
                Log.logger.info(STRINGS[43]);
                this.buildButtons();
                return true;
            }
            this.loadItems();
        } catch(Exception xe) {
            Log.logger.error(STRINGS[1]);
            Log.logger.error(xe.getLocalizedMessage());
        }
        return true;
    }
    @Deprecated
    private void loadItems() {
        // Each stored item is split into key, command, label, tooltip, an optional event code and
        // an optional element class; items with fewer than four fields, or with a fifth field that
        // is not an integer, are skipped, and a missing code stays -1.
        List<String> items= ((List)Preferences.getStore().get(STRINGS[35]));
        for(String item: items) {
            String[] params= item.split("");
            if(params== null|| params.length< 4) {
                continue;
            }
            String key= params[0].trim();
            String cmd= params[1].trim();
            String label= params[2].trim();
            Translator ttip= new Translator(null,params[3].trim());
            int eventCode= -1;
            if(params.length>= 5) {
                try {
                    eventCode= Integer.parseInt(params[4].trim());
                } catch(Exception e) {
                    continue;
                }
            }

            String element_class= "";
            if(params.length>=6) {
                element_class= params[5].trim();
            }

            List icons= ButtonFactory.labels(label,
                    label+ STRINGS[65], label+ STRINGS[11]);
            JRadioButton button= ButtonFactory.radioButton(Translator.group,icons,this.getRenderer(),cmd,null,ttip,this.isCompact());

            button.addActionListener(listener);
            // The button starts selected only when its command equals one fixed table entry.
            button.setSelected(cmd.equals(STRINGS[31]));
            // The button is recorded in the lists before the feature check, so with code 3425 and
            // RFTAG off it is still refreshed and matched by command but never added to the panel.
            this.buttons.add(button);
            this.keys.add(key);
            this.codes.add(eventCode);
            this.extras.add(element_class);

            if(eventCode== 3425) {
                if (!Feature.RFTAG.isEnabled()) {
                    continue;
                }
            }
            this.add(button);
        }
    }
    @Override
    public void removeAll() {
        // A fresh group replaces the old one before the components go, so removed buttons no
        // longer constrain the selection of buttons added later.
        this.buttonGroup= new ButtonGroup();
        super.removeAll();
    }
    private void buildButtons() {
        // Each addButton appends to the panel, so this call order is the on-screen order; the
        // default button comes first so selectDefault has a button to select.
        addDefaultButton();
        this.selectDefault();
        addFirstGroupButton();
        addSecondGroupButton();
        addThirdGroupButton();
        addFourthGroupButton();
        addFifthGroupButton();
        addSixthGroupButton();
        addSeventhGroupButton();
        addEighthGroupButton();
        addNinthGroupButton();
        addVolumeObjectButton();
        addTenthGroupButton();
        addEleventhGroupButton();
        addTwelfthGroupButton();
        addThirteenthGroupButton();
        addFourteenthGroupButton();
        addRftagButton();
        addFifteenthGroupButton();
        addSixteenthGroupButton();
        addSeventeenthGroupButton();
    }

    public void addDefaultButton() {
        defaultButton = addButton(STRINGS[32], STRINGS[45],0);
    }

    public void addFirstGroupButton() {
        // Most buttons here are skipped on a read-only panel; the fourth, fifth and fifteenth are
        // always added, and some others also need a feature flag or a ready context.
        if (!this.readOnly) {
            this.addButton(STRINGS[49], STRINGS[23],
                    3202);
        }
    }

    public void addSecondGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[55], STRINGS[58],
                    3204);
        }
    }

    public void addThirdGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[38], STRINGS[7],
                    3203);
        }
    }

    public void addFourthGroupButton() {
        this.addButton(STRINGS[41], STRINGS[46],
                3201);
    }

    public void addFifthGroupButton() {
        this.addButton(STRINGS[62], STRINGS[14],
                3105, STRINGS[50]);
    }

    public void addSixthGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[64], STRINGS[54],
                    3105);
        }
    }

    public void addSeventhGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[30], STRINGS[28],
                    3105, STRINGS[13]);
        }
    }

    public void addEighthGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[3], STRINGS[29],
                    3105, STRINGS[21]);
        }
    }

    public void addNinthGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[18], STRINGS[27],
                    3306);
        }
    }

    public void addVolumeObjectButton() {
        if (!this.readOnly && Feature.VolumeObjectCreation.isEnabled()) {
            this.addButton(STRINGS[53], STRINGS[20],
                    3430,
                    STRINGS[22]);
        }
    }

    public void addTenthGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[51], STRINGS[26],
                    3430,STRINGS[0]);
        }
    }

    public void addEleventhGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[63], STRINGS[19],
                    3430,STRINGS[4]);
        }
    }

    public void addTwelfthGroupButton() {
        if (!this.readOnly && Feature.VolumeObjectCreation.isEnabled()) {
            this.addButton(STRINGS[6], STRINGS[59],
                    3413,STRINGS[37]);
        }
    }

    public void addThirteenthGroupButton() {
        if (!this.readOnly && Feature.VolumeObjectCreation.isEnabled()) {
            this.addButton(STRINGS[8], STRINGS[61],
                    3408);
        }
    }

    public void addFourteenthGroupButton() {
        if (!this.readOnly) {
            this.addButton(STRINGS[57], STRINGS[48],
                    3424,STRINGS[52]);
        }
    }

    public void addRftagButton() {
        if (!this.readOnly && Feature.RFTAG.isEnabled()) {
            this.addButton(STRINGS[15], STRINGS[34],
                    3425,STRINGS[47]);
        }
    }

    public void addFifteenthGroupButton() {
        this.addButton(STRINGS[39], STRINGS[56],
                1005);
    }

    public void addSixteenthGroupButton() {
        // Needs both a writable panel and a ready context.
        if (!readOnly && context().isReady()) {
            this.addButton(STRINGS[60], STRINGS[17],
                    3408,STRINGS[42]);
        }
    }

    public void addSeventeenthGroupButton() {
        if (context().isReady()) {
            this.addButton(STRINGS[25], STRINGS[16],
                    1002);
        }
    }

    public void selectDefault() {
        this.defaultButton.setSelected(true);
    }

    /**
     * Delegates with no event class, which canSelect passes on to the context check.
     */
    @NonNull
    public JRadioButton addButton(@NonNull String base_icon, @NonNull String action_command, int command_id) {
        return addButton(base_icon, action_command, command_id,null);
    }

    @NonNull
    public JRadioButton addButton(@NonNull String base_icon, @NonNull String action_command, int command_id, @Nullable2 String event_class) {

        // The tooltip key is a fixed prefix plus the action command, and the icon names are the
        // base name plus two fixed suffixes.
        Translator ttip= new Translator(STRINGS[9]+action_command);
        List<String> config= ButtonFactory.labels(base_icon, base_icon+STRINGS[10], base_icon+STRINGS[36]);
        JRadioButton button= ButtonFactory.radioButton(Translator.group,config,this.getRenderer(),action_command,null,ttip,
                isCompact());

        // On each click the selected entity's id, or -1 when nothing is selected, goes to
        // canSelect; on refusal the default button is selected, which the group uses to deselect
        // the clicked one.
        button.addActionListener(event -> {
            ClickEvent selected= context().selectedEntity();
            if (!this.canSelect((selected != null)? selected.id(): -1, command_id, event_class)) {
                this.selectDefault();
            }
        });
        // The button is returned so callers such as addDefaultButton can keep a reference to it.
        this.buttonGroup.add(button);
        this.add(button);
        return button;
    }

    @Override
    public boolean refreshVisibility() {
        // A read-only panel hands off to applyReadOnly; otherwise only the buttons loaded by
        // loadItems are refreshed.
        if (this.readOnly) {
            this.applyReadOnly();
            return true;
        }
        for (JRadioButton button : buttons) {
            String action_cmd= button.getActionCommand();
            // Each matching prefix overwrites visible, so when a command matches several the last
            // check wins; a command matching both the second and the sixth prefix ends up
            // following context().isReady(). Enabled state always equals visibility.
            boolean visible= true;

            if (action_cmd.startsWith(STRINGS[33])) {
                visible= Feature.CloudSegmentation.isEnabled();
            }
            if (action_cmd.startsWith(STRINGS[2])) {
                visible= Feature.VolumeObjectCreation.isEnabled();
            }
            if (action_cmd.startsWith(STRINGS[40])) {
                visible= Feature.VolumeObjectCreation.isEnabled();
            }
            if (action_cmd.startsWith(STRINGS[24])) {
                visible= Feature.VolumeObjectCreation.isEnabled();
            }
            if (action_cmd.startsWith(STRINGS[12])) {
                visible= Feature.VolumeObjectCreation.isEnabled();
            }
            if (action_cmd.startsWith(STRINGS[44])) {
                visible= context().isReady();
            }
            if (action_cmd.startsWith(STRINGS[5])) {
                visible= context().isReady();
            }
            button.setVisible(visible);
            button.setEnabled(visible);
        }

        return true;
    }
    @Deprecated
    public void setSelectedCommand(String cmd) {
        // The selected entity's id, or -1 when none, is the selection every matching button is
        // checked against.
        ClickEvent selectedItem= context().selectedEntity();
        int selection= (selectedItem!= null)? selectedItem.id(): -1;

        for(int b= 0; b< this.buttons.size(); b++) {
            JRadioButton button= this.buttons.get(b);
            if(cmd!= null && cmd.equals(button.getActionCommand())) {
                // When the matching button is refused, cmd becomes the default command, so the
                // remaining buttons are compared against that and updateSelection selects the
                // default instead.
                if(!this.selectIfAllowed(selection, b, button)) {
                    cmd= STRINGS[45];
                }
            }
        }
        this.updateSelection(cmd);

        // Only non-default commands are remembered.
        if(cmd!= null && !cmd.equals(STRINGS[45])) {
            this.selectedCommand= cmd;
        }

    }
    @Deprecated
    public boolean selectIfAllowed(int selection, int index, JRadioButton button) {
        boolean success= this.canSelect(selection, this.codes.get(index), this.extras.get(index));
        if(success) {
            button.setSelected(true);
        }
        return  success;
    }

    public boolean canSelect(int selection, int command_id, String event_class) {
        // A positive command id equal to the selected id is refused, for example command 3202 with
        // selection 3202; selection -1 never matches, so it goes straight to the context check.
        if(command_id> 0 && command_id == selection) {
            return false;
        }

        return context().checkAllowed(command_id, event_class);
    }

    public void updateSelection(String cmd) {
        // A read-only panel only reacts to a request for the default command.
        if (this.readOnly) {
            if (STRINGS[45].equals(cmd)) {
                this.selectDefault();
            }
            return;
        }
        AppState state= AppState.current();
        boolean session_active= Session3.current() != null;
        boolean in_translate= false;
        boolean in_rotate= false;
        // The translate and rotate flags are true only when a session exists and the transform
        // mode matches.
        if(state!= null) {
            switch(state.transformMode) {
                case TRANSLATE:
                    in_translate= session_active; break;
                case ROTATE:
                    in_rotate= session_active; break;
                default:
                    break;
            }
        }
        // A null command leaves every button unchanged.
        if(cmd== null) {
            return;
        }
        // When remove is true every button stays enabled; otherwise only the button for cmd and
        // default-command buttons are enabled. For example, cmd X that is not the default gives
        // remove false, so only X and the default remain clickable.
        boolean remove= !context().hasDefault()
                && !in_rotate && !in_translate && cmd.equals(STRINGS[45]);
        for(JRadioButton button: this.buttons) {
            button.setSelected(button.getActionCommand().equals(cmd));
            if(button.getActionCommand().equals(STRINGS[45])) {
                button.setEnabled(true);
                continue;
            }
            button.setEnabled(remove || button.getActionCommand().equals(cmd));
        }
    }
    @Deprecated
    public void resetSelection() {
        // Default-command buttons are selected and keep their enabled state; every other button is
        // deselected and enabled.
        for(JRadioButton button: buttons) {
            String cmd= button.getActionCommand();
            if(cmd.equals(STRINGS[45])) {
                button.setSelected(true);
                continue;
            }
            button.setSelected(false);
            button.setEnabled(true);
        }
    }}
