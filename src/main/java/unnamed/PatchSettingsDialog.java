package unnamed;

import render.PatchSettings;
import render.RenderSettings;
import render.RenderTarget;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class PatchSettingsDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private PatchSettings settings = null;
    private JColorChooser colorChooser;
    private JButton colorButton;
    private JButton secondColorButton;
    private int colorTarget;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private int result = JOptionPane.CANCEL_OPTION;
    private RenderTarget patchMode = RenderTarget.VIRTUAL;
    private JSlider strengthSlider;
    private JRadioButton disabledRadio;
    private JRadioButton virtualRadio;
    private JRadioButton augmentRadio;
    private JRadioButton demoRadio;
    private JTextField alphaField;
    private JLabel alphaLabel;
    private JTextField scaleField;
    private JLabel scaleLabel;
    private RangeSlider rangeSlider;
    private RangeSlider zoomSlider;
    private RangeSlider maxZoomSlider;
    private JSlider levelSlider;
    private JTextArea infoArea;
    private JLabel strengthLabel;
    private int state = 0;
    private JButton okButton;
    private JButton clearButton;
    private JButton resetButton;
    private String okText;
    private String clearText;
    private RenderSettings settingsManager;
    private static final String[] STRINGS;

    // Decodes the string table: two passes over length-prefixed chunks, each XOR-ed with a key.
    static {
        String[] table = new String[84];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u000e';
        int pos = -1;
        int key = 109;
        boolean secondPass = false;
        java.util.Arrays.fill(table, "");
        if (!data.isEmpty()) while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 97;
                        break;
                    default:
                        mask = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '"';
            pos = -1;
            key = 76;
            secondPass = true;
        }
        STRINGS = table;
    }

    public PatchSettingsDialog(Window parent, RenderTarget target) {
        super(parent, target.getDisplayName() + Translator.translate(STRINGS[83], new Object[0]),
                Dialog.ModalityType.APPLICATION_MODAL);

        this.patchMode = target;
        settingsManager = RenderSettings.getInstance();
        okText = Translator.translate(STRINGS[78], new Object[0]);
        clearText = Translator.translate(STRINGS[50], new Object[0]);
        colorChooser = new JColorChooser();
        colorChooser.setPreviewPanel(new JPanel());
        getContentPane().setLayout(
                new MigLayout("", STRINGS[77], STRINGS[15]));

        initInfoArea();
        initStrengthRow();
        initAlphaRow();
        initModeRadios();
        initColorButtons();

        initZoomRow();
        initMaxZoomRow();
        initLevelRow();
        initRangeRow();
        initButtons();

        pack();
        setLocationRelativeTo(parent);

        loadSettings(new PatchSettings(ActivationContext.getInstance().settingsFor(patchMode)));
        updateInfo();
        updateEnabledState();
    }

    private void initStrengthRow() {
        String tooltip = Translator.translate(STRINGS[2], new Object[0]);

        strengthLabel = new JLabel(Translator.translate(STRINGS[24], new Object[0]) + "");
        getContentPane().add(strengthLabel, STRINGS[80]);
        strengthLabel.setToolTipText(tooltip);

        strengthSlider = new JSlider(1, 128);
        strengthSlider.setToolTipText(tooltip);
        strengthSlider.setValue(0);
        getContentPane().add(strengthSlider, STRINGS[41]);

        ColorState.installFormatter(strengthSlider,
                (Integer val) -> val + STRINGS[81]);

        strengthSlider.addChangeListener(new SliderChangeHandler(this));
    }

    private void initAlphaRow() {
        String alphaTip = Translator.translate(STRINGS[17], new Object[0]);
        alphaLabel = new JLabel(Translator.translate(STRINGS[8], new Object[0]) + STRINGS[48]);
        getContentPane().add(alphaLabel, STRINGS[59]);
        alphaLabel.setToolTipText(alphaTip);

        alphaField = new JTextField();
        alphaField.setToolTipText(alphaTip);
        alphaField.setColumns(10);
        getContentPane().add(alphaField, STRINGS[73]);

        String scaleTip = Translator.translate(STRINGS[68], new Object[0]);
        scaleLabel = new JLabel(Translator.translate(STRINGS[46], new Object[0]) + STRINGS[79]);
        scaleLabel.setToolTipText(scaleTip);

        getContentPane().add(scaleLabel, STRINGS[10]);

        scaleField = new JTextField();
        scaleField.setToolTipText(scaleTip);
        scaleField.setColumns(10);
        getContentPane().add(scaleField, STRINGS[56]);
    }

    private void initModeRadios() {
        JLabel label = new JLabel(Translator.translate(STRINGS[67], new Object[0]) + "");
        getContentPane().add(label, STRINGS[71]);

        disabledRadio = new JRadioButton(Translator.translate(STRINGS[27], new Object[0]));
        disabledRadio.setToolTipText(Translator.translate(STRINGS[53], new Object[0]));
        modeGroup.add(disabledRadio);
        disabledRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(disabledRadio, STRINGS[0]);

        virtualRadio = new JRadioButton(Translator.translate(STRINGS[6], new Object[0]));
        virtualRadio.setToolTipText(Translator.translate(STRINGS[5], new Object[0]));
        modeGroup.add(virtualRadio);
        virtualRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(virtualRadio, STRINGS[61]);

        augmentRadio = new JRadioButton(Translator.translate(STRINGS[40], new Object[0]));
        augmentRadio.setToolTipText(Translator.translate(STRINGS[63], new Object[0]));
        modeGroup.add(augmentRadio);
        augmentRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(augmentRadio, STRINGS[12]);

        demoRadio = new JRadioButton(Translator.translate(STRINGS[31], new Object[0]));
        demoRadio.setToolTipText(Translator.translate(STRINGS[18], new Object[0]));
        modeGroup.add(demoRadio);
        demoRadio.addActionListener(e -> updateFieldStates());
        getContentPane().add(demoRadio, STRINGS[12]);
    }

    private void initColorButtons() {
        JLabel label = new JLabel(Translator.translate(STRINGS[23], new Object[0]) + "");
        getContentPane().add(label, STRINGS[52]);

        ActionListener colorSelector = e -> {
            Color color = colorChooser.getColor();
            if (color != null) {
                int alpha = Math.max(1, ImageIo.getAlpha(color));
                color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);

                if (colorTarget == 0) {
                    settings.setColor(color);
                    colorButton.setBackground(color);
                } else {
                    settings.setSecondColor(color);
                    secondColorButton.setBackground(color);
                }
            }
        };

        colorButton = new JButton(Translator.translate(STRINGS[74], new Object[0]));
        colorButton.setToolTipText(Translator.translate(STRINGS[20], new Object[0]));
        colorButton.addActionListener(e -> {
            colorTarget = 0;
            JColorChooser
                    .createDialog(this, STRINGS[43], true,
                            colorChooser, colorSelector, null)
                    .setVisible(true);
        });
        getContentPane().add(colorButton, STRINGS[37]);

        secondColorButton = new JButton(Translator.translate(STRINGS[36], new Object[0]));
        secondColorButton.setToolTipText(Translator.translate(STRINGS[54], new Object[0]));
        secondColorButton.addActionListener(e -> {
            colorTarget = 1;
            JColorChooser
                    .createDialog(this, STRINGS[9], true,
                            colorChooser, colorSelector, null)
                    .setVisible(true);
        });
        getContentPane().add(secondColorButton, STRINGS[38]);

        PanelUtil.update();
    }

    private void initZoomRow() {
        String tooltip = Translator.translate(STRINGS[29], new Object[0]);
        JLabel label = new JLabel(Translator.translate(STRINGS[76], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, STRINGS[21]);

        zoomSlider = new RangeSlider(0.10000000149011612D, 4.099999904632568D,
                0.10000000149011612D);
        zoomSlider.setToolTipText(tooltip);
        getContentPane().add(zoomSlider, STRINGS[3]);

        ColorState.installFormatter(zoomSlider, zoomSlider.valueMapper()
                .andThen(value -> String.format(STRINGS[65], value)));
    }

    private void initMaxZoomRow() {
        String tooltip = Translator.translate(STRINGS[16], new Object[0]);
        JLabel label = new JLabel(Translator.translate(STRINGS[55], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, STRINGS[51]);

        maxZoomSlider = new RangeSlider(0.10000000149011612D, 6.099999904632568D,
                0.10000000149011612D);
        maxZoomSlider.setToolTipText(tooltip);
        getContentPane().add(maxZoomSlider, STRINGS[22]);

        ColorState.installFormatter(maxZoomSlider, maxZoomSlider.valueMapper()
                .andThen(value -> String.format(STRINGS[58], value)));
    }

    private void initLevelRow() {
        String tooltip = Translator.translate(STRINGS[4], new Object[0]);
        JLabel label = new JLabel(Translator.translate(STRINGS[75], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, STRINGS[28]);

        levelSlider = new JSlider(1, 2);
        levelSlider.setToolTipText(tooltip);
        levelSlider.setValue(1);
        getContentPane().add(levelSlider, STRINGS[1]);

        ColorState.installFormatter(levelSlider, (Integer val) -> new StringBuilder("").append(val).toString());
    }

    private void initRangeRow() {
        String tooltip = Translator.translate(STRINGS[33], new Object[0]);
        JLabel label = new JLabel(Translator.translate(STRINGS[13], new Object[0]) + "");
        label.setToolTipText(tooltip);
        getContentPane().add(label, STRINGS[70]);

        rangeSlider = new RangeSlider(-1.0D, 1.0D, 0.1D);
        rangeSlider.setToolTipText(tooltip);

        final Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        labelTable.put(Integer.valueOf(0), new JLabel(Translator.translate(STRINGS[64], new Object[0])));
        labelTable.put(Integer.valueOf(20), new JLabel(Translator.translate(STRINGS[11], new Object[0])));

        rangeSlider.setLabelTable(labelTable);
        rangeSlider.setPaintLabels(true);

        getContentPane().add(rangeSlider, STRINGS[14]);

        ColorState.installFormatter(rangeSlider,
                rangeSlider.valueMapper().andThen(value -> String.format(STRINGS[66], value)));
    }

    private void initInfoArea() {
        infoArea = new JTextArea();
        infoArea.setWrapStyleWord(true);
        infoArea.setLineWrap(true);
        infoArea.setEditable(false);
        getContentPane().add(infoArea, STRINGS[32]);

    }

    private void initButtons() {
        resetButton = new JButton(Translator.translate(STRINGS[57], new Object[0]));
        resetButton.addActionListener((ActionEvent e) -> resetSettings());
        getContentPane().add(resetButton, STRINGS[42]);

        okButton = new JButton(okText);
        okButton.setIcon(IconLoader.load(STRINGS[39],
                STRINGS[19], 12));

        okButton.addActionListener((ActionEvent e) -> {
            if (!applySettings())
                return;

            saveSettings(settings, settingsManager.usesDefaults());

            updateEnabledState();
            result = JOptionPane.OK_OPTION;
            setVisible(false);
        });
        getContentPane().add(okButton, STRINGS[44]);

        clearButton = new JButton(clearText);
        clearButton.setIcon(IconLoader.load(STRINGS[69],
                STRINGS[25],
                12));
        clearButton.addActionListener(e -> {
            clearButton.setText(Translator.translate(STRINGS[60], new Object[0]));
            clearButton.setEnabled(false);
            if (patchMode == RenderTarget.DEMO_HQ_FLATTEN && state == 1) {
                RenderSettings.getInstance().cancelRun();
            } else
                setVisible(false);
        });
        getContentPane().add(clearButton, STRINGS[45]);
    }

    private void updateInfo() {
        ResolutionLevel level = settingsManager.getResolutionLevel();
        if (level == null)
            JOptionPane.showMessageDialog(null, Translator.translate(STRINGS[26], new Object[0]), "",
                    JOptionPane.WARNING_MESSAGE);
        String patchString = RenderSettings.describe(level);
        if (patchString != null) {
            if (level == ResolutionLevel.ORIG
                    && patchMode == RenderTarget.DEMO_PATCH)
                patchString = patchString + Translator.translate(STRINGS[7], new Object[0])
                        + Translator.translate(STRINGS[47], new Object[0])
                        + Translator.translate(STRINGS[62], new Object[0]);

            infoArea.setText(patchString);
            PanelUtil.setHighlight(infoArea, 2);
        }
    }

    private void updateEnabledState() {
        PanelUtil.setTreeEnabled(this, state == 0);

        boolean strengthEnabled;
        okButton.setEnabled(state != 1);
        this.resetButton.setEnabled(state == 0);
        this.clearButton.setEnabled(!RenderSettings.getInstance().isRunActive() && state != 2);

        if (state == 0)
            updateFieldStates();
        strengthEnabled = patchMode != RenderTarget.VIRTUAL;

        strengthLabel.setEnabled(strengthEnabled);
        strengthSlider.setEnabled(strengthEnabled);
        rangeSlider.setEnabled(!RenderSettings.rangeLocked);
    }

    private void resetSettings() {
        loadSettings((PatchSettings) null);
    }

    private void loadSettings(PatchSettings patch) {
        settings = patch == null ? new PatchSettings(patchMode) : patch;
        modeGroup.clearSelection();
        switch (settings.getMode()) {
            case 0:
                disabledRadio.setSelected(true);
                break;
            case 1:
                virtualRadio.setSelected(true);
                break;
            case 2:
                augmentRadio.setSelected(true);
                break;
            case 3:
                demoRadio.setSelected(true);
                break;
        }
        updateFieldStates();

        colorButton.setBackground(settings.getColor());
        secondColorButton.setBackground(settings.getSecondColor());
        alphaField.setText(String.format(STRINGS[34], settings.getAlpha()));
        scaleField.setText(String.format(STRINGS[49], settings.getScale()));

        rangeSlider.setDoubleValue(settings.getRange());
        zoomSlider.setDoubleValue(settings.getZoom());
        maxZoomSlider.setDoubleValue(settings.getMaxZoom());
        levelSlider.setValue(settings.getLevel());
        strengthSlider.setValue(settings.getStrength());

        updatePreview();
    }

    final void updatePreview() {
        if (patchMode == RenderTarget.DEMO_PATCH || patchMode == RenderTarget.DEMO_HQ_FLATTEN) {
            float strength = strengthSlider.getValue();
            int count = settingsManager.findPatches(null, strength).size();

            int visibility = 0;
            if (count <= 0)
                visibility = patchMode == RenderTarget.DEMO_PATCH ? 2 : 3;
            PanelUtil.setHighlight(strengthLabel, visibility);
            PanelUtil.setHighlight(infoArea, visibility);
            infoArea.setText(count + Translator.translate(STRINGS[82], new Object[0]));
        }
    }

    private void updateFieldStates() {
        secondColorButton.setEnabled(!disabledRadio.isSelected());
        alphaField.setEnabled(!disabledRadio.isSelected());
        alphaLabel.setEnabled(!disabledRadio.isSelected());
        scaleField.setEnabled(virtualRadio.isSelected());
        scaleLabel.setEnabled(virtualRadio.isSelected());
    }

    public boolean applySettings() {
        if (disabledRadio.isSelected())
            settings.setMode((byte) 0);
        else if (virtualRadio.isSelected())
            settings.setMode((byte) 1);
        else if (augmentRadio.isSelected())
            settings.setMode((byte) 2);
        else if (demoRadio.isSelected())
            settings.setMode((byte) 3);

        try {
            settings.setAlpha(NumberParser.parse(alphaField.getText(), 0.0D, 100.0D).floatValue());
            settings.setScale(NumberParser.parse(scaleField.getText(), 0.0D, 1.0D).floatValue());
        } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
            Log.logger.error(Log.describe(ex));
            return false;
        }
        settings.setRange((float) rangeSlider.getDoubleValue());
        settings.setZoom((float) zoomSlider.getDoubleValue());
        settings.setMaxZoom((float) maxZoomSlider.getDoubleValue());
        settings.setLevel((byte) levelSlider.getValue());
        settings.setStrength(strengthSlider.getValue());

        RenderSettings.getInstance();
        int saveSettings = JOptionPane.showConfirmDialog(
                SwingUtilities.getWindowAncestor(this),
                Translator.translate(STRINGS[72], new Object[0]),
                Translator.translate(STRINGS[30], new Object[0]),
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        if (saveSettings == JOptionPane.NO_OPTION) {
            return false;
        }

        return true;
    }

    public PatchSettings getSettings() {
        return settings;
    }

    public int showAndGetResult() {
        setVisible(true);
        return result;
    }

    public static boolean showEditor(final Window frame, final RenderTarget target,
            boolean showPerformance) {
        switch (target) {
            case VIRTUAL:
            case DEMO_PATCH:
            case DEMO_HQ_FLATTEN:
                break;
            default:
                Log.logger.error(STRINGS[35] + target);
                return false;
        }

        PatchSettingsDialog dlg = new PatchSettingsDialog(frame, target);
        int result = dlg.showAndGetResult();

        if (result == JOptionPane.OK_OPTION) {
            PatchSettings settings = dlg.getSettings();
            RenderSettings.getInstance().beginUpdate();
            saveSettings(settings, false);
            return true;
        }

        return false;
    }

    private static void saveSettings(PatchSettings settings, boolean useAsDefaults) {
        RenderSettings.getInstance().apply(settings, useAsDefaults);
        AppContext2.getInstance().getMainFrame().getView().refresh();
    }
}
