package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class StatusPanel extends JPanel implements Layer {

    private ImageIcon edgeIcon;
    private ImageIcon definitionIcon;
    private ImageIcon stateIcon;
    private String modeText;

    private ImageIcon activeIcon, flagIcon;

    private ImageIcon defaultIcon;

    private ImageIcon okIcon;
    private ImageIcon warnIcon;
    private ImageIcon errorIcon;
    private ImageIcon edgesOnIcon;
    private ImageIcon edgesOffIcon;
    private ImageIcon noneIcon = null;
    private JPanel contentPanel = new JPanel();
    private Board board = null;
    private HTMLEditorKit htmlKit = new HTMLEditorKit();
    private Controller controller = null;

    private static final String title;
    private static final String[] STRINGS;

    // =================================================================================
    public StatusPanel(String title, MainFrame2 mainFrame, Controller controller) {

        this.activeIcon = errorIcon;
        this.edgeIcon = errorIcon;
        this.definitionIcon = defaultIcon;
        this.stateIcon = defaultIcon;
        this.flagIcon = defaultIcon;

        // Подключим панель к СТОРОНЕ УПРАВЛЕНИЯ и ресурсам.
        this.controller = controller;
        Session2.getInstance().register(this);
        if (this.controller != null) {
            this.controller.attach(this);
        }
        String resourcesPath = STRINGS[106];
        try {
            this.edgesOnIcon = IconLoader.load(resourcesPath, STRINGS[79], 16);
            this.defaultIcon = IconLoader.load(resourcesPath, STRINGS[139], 16);
            this.okIcon = IconLoader.load(resourcesPath, STRINGS[120], 16);
            this.warnIcon = IconLoader.load(resourcesPath, STRINGS[118], 16);
            this.errorIcon = IconLoader.load(resourcesPath, STRINGS[29], 16);
            this.edgesOffIcon = IconLoader.load(resourcesPath, STRINGS[114], 16);
        } catch (Exception e) {
            Log.LOG.error(STRINGS[128] + e.getMessage());
        }

        setLayout(new MigLayout(STRINGS[66]));
        add(contentPanel, STRINGS[33]);
        this.board = null;
        this.addComponentListener(new ResizeListener2(this));
        try {
            this.rebuild();
        } catch (Exception e) {
            Log.LOG.error(Log.format(e));
        }
    }

    // =================================================================================
    public void refresh() {
        rebuild();
    }

    // =================================================================================
    public void setBoard(Board board) {

        this.board = board;

        rebuild();
    }

    // =================================================================================
    private void addMainRows() {

        try {
            try {
                addRow(STRINGS[104], board.getName());
                addRow(STRINGS[130], board.getType());

                if (board.getProperty(STRINGS[58]) != null) {
                    addRow(Translator.translate(STRINGS[148], new Object[0]), board.getProperty(STRINGS[58]).toString());
                }

                try {
                    if (board.getProperty(STRINGS[53]) != null) {
                        addRow(Translator.translate(STRINGS[107], new Object[0]), board.getProperty(STRINGS[53]).toString(), 2, true);
                    }
                } catch (Exception e) {
                    throw toThrowable(e);
                }

                addIconRow(Translator.translate(STRINGS[153], new Object[0]), activeIcon);
                addIconRow(Translator.translate(STRINGS[154], new Object[0]), edgeIcon);
                addIconRow(Translator.translate(STRINGS[158], new Object[0]), definitionIcon);
                addIconRow(Translator.translate(STRINGS[124], new Object[0]), stateIcon, 2, true);
            } catch (Exception e) {
                Log.LOG.error(Log.format(e));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // =================================================================================
    private void addSimpleRows() {

        addRow(STRINGS[104], board.getName());
        addRow(STRINGS[130], board.getType());

        if (board.getProperty(STRINGS[58]) != null) {
            addRow(Translator.translate(STRINGS[148], new Object[0]), board.getProperty(STRINGS[58]).toString());
        }

        if (board.getProperty(STRINGS[53]) != null) {
            addRow(Translator.translate(STRINGS[107], new Object[0]), board.getProperty(STRINGS[53]).toString(), 2, true);
        }

        addIconRow(Translator.translate(STRINGS[153], new Object[0]), activeIcon);
        addIconRow(Translator.translate(STRINGS[124], new Object[0]), stateIcon, true);
    }

    // =================================================================================
    private void addTypeRows() {

        addRow(STRINGS[151], board.getName());
        addRow(STRINGS[150], board.getType());

        if (board.getProperty(STRINGS[18]) != null) {
            addRow(Translator.translate(STRINGS[82], new Object[0]), board.getProperty(STRINGS[58]).toString());
        }

        if (board.getProperty(STRINGS[23]) != null) {
            addRow(Translator.translate(STRINGS[147], new Object[0]), board.getProperty(STRINGS[53]).toString(), 2, true);
        }

        addIconRow(Translator.translate(STRINGS[116], new Object[0]), activeIcon);
        addIconRow(Translator.translate(STRINGS[8], new Object[0]), stateIcon, true);
        addIconRow(Translator.translate(STRINGS[32], new Object[0]), flagIcon, true);
    }

    // =================================================================================
    private void addOtherRows() {

        addRow(STRINGS[104], board.getName());
        addRow(STRINGS[130], board.getType());

        if (board.getProperty(STRINGS[58]) != null) {
            addRow(Translator.translate(STRINGS[148], new Object[0]), board.getProperty(STRINGS[58]).toString());
        }

        if (board.getProperty(STRINGS[53]) != null) {
            addRow(Translator.translate(STRINGS[107], new Object[0]), board.getProperty(STRINGS[53]).toString(), 2, true);
        }

        addIconRow(Translator.translate(STRINGS[153], new Object[0]), activeIcon);
        addIconRow(Translator.translate(STRINGS[124], new Object[0]), stateIcon, true);
        addIconRow(Translator.translate(STRINGS[62], new Object[0]), flagIcon, true);
    }

    // =================================================================================
    private void addLinkRows() {

        addRow(STRINGS[104], board.getName());
        addRow(STRINGS[130], board.getType());

        if (board.getProperty(STRINGS[50]) != null) {
            addRow(Translator.translate(STRINGS[157], new Object[0]), (String) board.getProperty(STRINGS[0]));
        }

        if (board.getProperty(STRINGS[16]) != null) {
            addRow(Translator.translate(STRINGS[136], new Object[0]), (String) board.getProperty(STRINGS[3]));
        }

        if (board.getProperty(STRINGS[143]) != null) {
            addRow(Translator.translate(STRINGS[90], new Object[0]), (String) board.getProperty(STRINGS[4]), true);
        }

        addRow(Translator.translate(STRINGS[132], new Object[0]), modeText);

        addIconRow(Translator.translate(STRINGS[153], new Object[0]), activeIcon);
        addIconRow(Translator.translate(STRINGS[122], new Object[0]), edgeIcon, 2);
        addIconRow(Translator.translate(STRINGS[124], new Object[0]), stateIcon, 2, true);
    }

    // =================================================================================
    private void addRow(String name, String value, int decor, boolean decorate) {

        try {
            JLabel labelName = new JLabel("");
            JLabel labelValue = new JLabel("");
            String decorCommand = "";
            String decoratedValue = value;
            if (decoratedValue == null) {
                decoratedValue = "";
            }

            labelName.setText(name);

            labelName.setOpaque(true);
            labelName.setBackground(new Color(240, 240, 240));
            labelName.setBorder(
                    BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
            labelName.setHorizontalAlignment(JLabel.RIGHT);

            boldLabel(labelName);


            contentPanel.add(labelName, STRINGS[63]);
            labelValue.setText(" " + decoratedValue);
            labelValue.setBorder(
                    BorderFactory.createMatteBorder(
                            1,
                            0,
                            1,
                            1,
                            Color.gray)
            );
            labelValue.setOpaque(true);
            labelValue.setBackground(new Color(240, 240, 240));
            if (decorate) decorCommand = decorCommand + STRINGS[131];
            if (decor > 0) decorCommand = decorCommand + STRINGS[49] + decor;
            contentPanel.add(labelValue, STRINGS[13] + decorCommand);
        } catch (Exception e) {
            Log.LOG.error(Log.format(e));
        }
    }

    // =================================================================================
    private void addRow(String name, String value) {

        try {
            addRow(name, value, 0, false);
        } catch (Exception e) {
            Log.LOG.error(Log.format(e));
        }
    }

    // =================================================================================
    private void addRow(String name, String value, boolean decorate) {

        addRow(name, value, 0, decorate);
    }


    // =================================================================================
    private void addIconRow(String name, ImageIcon icon, int decor, boolean decorate) {

        JLabel labelName = new JLabel();
        JLabel labelValue = new JLabel();
        String decorCommand = "";

        labelName.setText(name);

        labelName.setBorder(BorderFactory.createMatteBorder(
                1, 1, 1, 0, Color.gray));
        labelName.setHorizontalAlignment(JLabel.RIGHT);
        labelName.setOpaque(true);
        Color color = new Color(240, 240, 240);
        boldLabel(labelName);
        contentPanel.add(labelName, STRINGS[27]);

        labelValue.setIcon(icon);
        labelValue.setOpaque(true);
        if (icon == errorIcon) color = new Color(255, 220, 220);
        if (icon == okIcon) color = new Color(230, 255, 230);
        if (icon == warnIcon) color = new Color(255, 255, 230);
        labelName.setBackground(color);
        labelValue.setBackground(color);
        labelValue.setBorder(BorderFactory.createMatteBorder(
                1, 0, 1, 1, Color.gray));
        if (decor > 0) decorCommand = decorCommand + STRINGS[54] + decor;
        if (decorate) decorCommand = decorCommand + STRINGS[41];
        contentPanel.add(labelValue, STRINGS[86] + decorCommand);
    }

    // =================================================================================
    private void addIconRow(String name, ImageIcon icon) {

        addIconRow(name, icon, 0, false);
    }

    // =================================================================================
    private void addIconRow(String name, ImageIcon icon, boolean decorate) {

        addIconRow(name, icon, 0, decorate);
    }

    // =================================================================================
    private void addIconRow(String name, ImageIcon icon, int decor) {

        addIconRow(name, icon, decor, false);
    }


    // =================================================================================
    public void addStyleRules(String[] rules) {

        String lookAndFeel = Session.getCurrent();
        StyleSheet styleSheet = this.htmlKit.getStyleSheet();
        String[] ruleList = rules;
        int ruleCount = rules.length;
        int ruleIndex = 0;

        // При заданном lookAndFeel первое правило добавляется без проверки длины.
        if (lookAndFeel != null) {
            styleSheet.addRule(ruleList[ruleIndex]);
            ruleIndex++;
        }
        for (; ruleIndex < ruleCount; ++ruleIndex) {
            String rule = ruleList[ruleIndex];
            styleSheet.addRule(rule);
        }
    }

    // =================================================================================
    private JPanel buildGridRows(int mode, int xlPace) {
        JLabel labelName = new JLabel();
        JLabel labelValue = new JLabel();
        JLabel labelSample = new JLabel();
        JLabel labelType = new JLabel();

        JLabel labelStatus = new JLabel();
        Font font = labelName.getFont();


        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Назначить шрифт заголовков таблицы.
        styleLabel(labelName, font, STRINGS[168]);
        styleLabel(labelValue, font, STRINGS[109]);
        styleLabel(labelSample, font, STRINGS[44]);
        styleLabel(labelType, font, STRINGS[162]);
        styleLabel(labelStatus, font, STRINGS[152]);

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Заголовки таблицы.
        contentPanel.add(labelName, STRINGS[11]);
        contentPanel.add(labelValue, STRINGS[11]);
        contentPanel.add(labelSample, STRINGS[11]);
        contentPanel.add(labelType, STRINGS[11]);

        contentPanel.add(labelStatus, STRINGS[7]);

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Если объект не задан.
        if (this.board == null) return contentPanel;

        String type = this.board.getKind();


        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        if (ParameterStore.isAllowed(STRINGS[145], this.board)) {
            String subKey = STRINGS[145];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[45], this.board)) {
            String subKey = STRINGS[45];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[46], this.board)) {
            String subKey = STRINGS[46];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[26], this.board)) {
            String subKey = STRINGS[26];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[89], this.board)) {
            String subKey = STRINGS[89];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[126], this.board)) {
            String subKey = STRINGS[126];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[19], this.board)) {
            String subKey = STRINGS[19];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[101], this.board)) {
            String subKey = STRINGS[101];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[24], this.board)) {
            String subKey = STRINGS[24];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[64], this.board)) {
            String subKey = STRINGS[64];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[133], this.board)) {
            String subKey = STRINGS[133];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[99], this.board)) {
            String subKey = STRINGS[99];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[117], this.board)) {
            String subKey = STRINGS[117];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[129], this.board)) {
            String subKey = STRINGS[129];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[74], this.board)) {
            String subKey = STRINGS[74];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[155], this.board)) {
            String subKey = STRINGS[155];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[98], this.board)) {
            String subKey = STRINGS[98];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (type.equalsIgnoreCase(STRINGS[28]) || type.equalsIgnoreCase(STRINGS[65])) {
            String subKey = STRINGS[30];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
            subKey = STRINGS[22];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[169], this.board)) {
            String subKey = STRINGS[169];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[100], this.board)) {
            String subKey = STRINGS[100];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[78], this.board)) {
            String subKey = STRINGS[78];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }
        if (ParameterStore.isAllowed(STRINGS[76], this.board)) {
            String subKey = STRINGS[76];
            contentPanel = this.addPropertyRows(subKey, mode, xlPace, contentPanel);
        }

        return contentPanel;
    }

    // =================================================================================
    private void styleLabel(JLabel labelType, Font font, String tag) {
        labelType.setText(Translator.translate(tag, new Object[0]));
        labelType.setHorizontalAlignment(JLabel.CENTER);
        labelType.setBorder(BorderFactory.createLineBorder(Color.gray));
        labelType.setOpaque(true);
        labelType.setBackground(Color.white);
        labelType.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));
    }

    // =================================================================================
    private JPanel buildDetailRows(JPanel contentPanel) {

        JLabel labelIndex = new JLabel();
        JLabel labelKind = new JLabel();
        JLabel labelName = new JLabel();
        JLabel labelValue = new JLabel();
        JLabel labelStatus = new JLabel();
        Font font = labelIndex.getFont();


        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Назначить шрифт заголовков таблицы.
        styleLabel(labelIndex, font, STRINGS[70]);
        styleLabel(labelKind, font, STRINGS[39]);
        styleLabel(labelName, font, STRINGS[170]);
        styleLabel(labelValue, font, STRINGS[112]);
        styleLabel(labelStatus, font, STRINGS[108]);

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Заголовки таблицы.
        this.contentPanel.add(labelIndex, STRINGS[17]);
        this.contentPanel.add(labelKind, STRINGS[164]);
        this.contentPanel.add(labelValue, STRINGS[11]);
        this.contentPanel.add(labelStatus, STRINGS[15]);

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Если объект не задан.
        if (this.board == null) return contentPanel;

        this.board.getType();


        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        if (ParameterStore.isAllowed(STRINGS[81], this.board)) {
            String subKey = STRINGS[115];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }
        if (ParameterStore.isAllowed(STRINGS[159], this.board)) {
            String subKey = STRINGS[12];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }
        if (ParameterStore.isAllowed(STRINGS[37], this.board)) {
            String subKey = STRINGS[105];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }
        if (ParameterStore.isAllowed(STRINGS[93], this.board)) {
            String subKey = STRINGS[83];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }
        if (ParameterStore.isAllowed(STRINGS[34], this.board)) {
            String subKey = STRINGS[140];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }
        if (ParameterStore.isAllowed(STRINGS[123], this.board)) {
            String subKey = STRINGS[134];
            contentPanel = this.addValueRow(contentPanel, subKey);
        }

        return contentPanel;
    }

    // =================================================================================
    private JPanel addValueRow(JPanel contentPanel, String key) {

        // Если объект не задан.
        if (this.board == null) return contentPanel;

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        JLabel labelName;
        String decoratedValue;
        String definition;
        int mode = 1;
        int index = -1;
        int errorLevel;

        String prefix = Translator.translate(STRINGS[167], new Object[0]);
        String decorCommand;

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        if (key.equals(STRINGS[115])) {
            decoratedValue = STRINGS[6];
            String value = ParameterStore.getCodeText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[12])) {
            decoratedValue = STRINGS[40];
            String value = ParameterStore.getNameText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[105])) {
            decoratedValue = STRINGS[119];

            String value = ParameterStore.getNameText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[83])) {
            decoratedValue = STRINGS[67];
            String value = ParameterStore.getNameText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[140])) {
            decoratedValue = STRINGS[5];

            String value = ParameterStore.getLabelText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, false));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[134])) {
            decoratedValue = STRINGS[73];

            String value = ParameterStore.getUnitText();
            if ("".equals(value) || value == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + value + "";
            }

            definition = this.board.getValue(FormatUtil.buildKey(key, -1, -1, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else {
            return contentPanel;
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        ImageIcon stateIcon;

        if (errorLevel == 1) {
            stateIcon = okIcon;
        } else if (errorLevel == 0) {
            stateIcon = errorIcon;
        } else {
            stateIcon = noneIcon;
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        labelName = this.createLabel(decoratedValue, true);
        contentPanel.add(labelName, STRINGS[11]);
        JLabel labelSample = this.createLabel(decorCommand, false);
        contentPanel.add(labelSample, STRINGS[166]);
        JLabel labelType = this.createLabel(definition, false);
        contentPanel.add(labelType, STRINGS[11]);
        JLabel labelHolder = this.createLabel("", false);
        if (stateIcon != noneIcon) {
            labelHolder.setIcon(stateIcon);
        }
        contentPanel.add(labelHolder, STRINGS[7]);

        return contentPanel;
    }

    // =================================================================================
    // Добавить строку таблицы параметров для ключа key. Для неизвестного ключа
    // добавляется строка из пустых ячеек.
    // =================================================================================
    public JPanel addPropertyRows(String key, int mode, int index, JPanel contentPanel) {

        String decoratedValue = null;
        String range = null;
        String value = null;
        String decorCommand = null;

        int errorLevel = -1;

        JLabel labelName;
        String uniqueID;

        String prefix = Translator.translate(STRINGS[97], new Object[0]);

        if (key.equals(STRINGS[42])) {
            decoratedValue = STRINGS[113];
            uniqueID = this.board.getValue(FormatUtil.buildKey(key, mode, index, true, false, false, false, true));
            decorCommand = uniqueID + STRINGS[91] + ParameterStore.getSuffix() + "";
            value = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[165], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[47])) {
            decoratedValue = STRINGS[48];
            uniqueID = this.board.getValue(FormatUtil.buildKey(key, mode, index, true, false, false, false, true));
            decorCommand = uniqueID + STRINGS[91] + ParameterStore.getSuffix() + "";
            value = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[92], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[35])) {
            decoratedValue = Translator.translate(STRINGS[38], new Object[0]);
            uniqueID = ParameterStore.getSign();
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, false));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[80])) {
            decoratedValue = Translator.translate(STRINGS[51], new Object[0]);
            uniqueID = ParameterStore.getAltSign();
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, false));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[142])) {
            decoratedValue = STRINGS[133];
            uniqueID = ParameterStore.getSizeText(this.board.getSizeLabel());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[156])) {
            decoratedValue = STRINGS[101];
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[69])) {
            decoratedValue = STRINGS[24];
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[71])) {
            decoratedValue = STRINGS[74];
            uniqueID = ParameterStore.getSizeText(this.board.getSizeLabel());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[87])) {
            decoratedValue = STRINGS[99];
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[125])) {
            decoratedValue = STRINGS[117];
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[144])) {
            decoratedValue = Translator.translate(STRINGS[57], new Object[0]);
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[31])) {
            decoratedValue = STRINGS[129];
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[36])) {
            decoratedValue = STRINGS[94];
            uniqueID = ParameterStore.getCategoryText(this.board.getCategory());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[135])) {
            decoratedValue = Translator.translate(STRINGS[146], new Object[0]);
            uniqueID = ParameterStore.getModeText(this.board);
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[25])) {
            decoratedValue = Translator.translate(STRINGS[52], new Object[0]);
            uniqueID = ParameterStore.getModeText(this.board);
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[60])) {
            decoratedValue = Translator.translate(STRINGS[137], new Object[0]);
            uniqueID = ParameterStore.getModeText(this.board);
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[121])) {
            decoratedValue = "";
            uniqueID = ParameterStore.getSizeText(this.board.getSizeLabel());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[103], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[85])) {
            decoratedValue = "";
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[75], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[110])) {
            decoratedValue = "";
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[21], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[160])) {
            decoratedValue = "";
            uniqueID = this.board.getValue(FormatUtil.buildKey(key, mode, index, true, false, false, false, true));
            decorCommand = uniqueID + STRINGS[14] + this.board.getDetail(key) + "";
            value = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[84], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[161])) {
            decoratedValue = "";
            uniqueID = this.board.getValue(FormatUtil.buildKey(key, mode, index, true, false, false, false, true));
            decorCommand = uniqueID + STRINGS[91] + this.board.getDetail(key) + "";
            value = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[111], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[77])) {
            decoratedValue = "";
            uniqueID = this.board.getValue(FormatUtil.buildKey(key, mode, index, true, false, false, false, true));
            decorCommand = uniqueID + STRINGS[91] + this.board.getDetail(key) + "";
            value = this.board.getValue(FormatUtil.buildKey(key, mode, index, false, false, false, false, true));
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[102], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        } else if (key.equals(STRINGS[43])) {
            decoratedValue = Translator.translate(STRINGS[95], new Object[0]);
            uniqueID = ParameterStore.getCountText(this.board.getCount());
            if ("".equals(uniqueID) || uniqueID == null) {
                decorCommand = "";
            } else {
                decorCommand = prefix + uniqueID + "";
            }
            value = " ";
            range = this.board.getValue(FormatUtil.buildKey(STRINGS[127], mode, index, false, false, false, false, true));
            errorLevel = this.board.getState(FormatUtil.buildSimpleKey(key, mode, index));
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        ImageIcon stateIcon;

        switch (errorLevel) {
            case 1 -> stateIcon = okIcon;
            case 0 -> stateIcon = errorIcon;
            default -> stateIcon = noneIcon;
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        labelName = this.createLabel(decoratedValue, true);
        contentPanel.add(labelName, STRINGS[11]);
        JLabel labelSample = this.createLabel(decorCommand, false);
        contentPanel.add(labelSample, STRINGS[11]);
        JLabel labelType = this.createLabel(value, false);
        contentPanel.add(labelType, STRINGS[11]);
        JLabel labelRange = this.createLabel(range, false);
        contentPanel.add(labelRange, STRINGS[11]);
        JLabel leabelState = this.createLabel("", false);
        if (stateIcon != noneIcon) {
            leabelState.setIcon(stateIcon);
        }
        contentPanel.add(leabelState, STRINGS[7]);

        return contentPanel;
    }

    // =================================================================================
    private JLabel createLabel(String definition, boolean name) {
        JLabel labelCatalog = new JLabel();
        labelCatalog.setText(definition);
        labelCatalog.setBorder(
                BorderFactory.createLineBorder(Color.lightGray));
        labelCatalog.setHorizontalAlignment(JLabel.CENTER);
        if (name) boldLabel(labelCatalog);
        labelCatalog.setOpaque(true);
        labelCatalog.setBackground(Color.white);
        return labelCatalog;
    }

    // =================================================================================
    private void boldLabel(JLabel labelCatalog) {
        Font font = labelCatalog.getFont();
        labelCatalog.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
    }

    // =================================================================================
    final void rebuild() {

        String lookAndFeel = Session.getCurrent();

        // Если не подключена ссылка на панель управления, то обновление отобразить
        // невозможно.
        if (this.controller == null) return;

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        this.contentPanel.removeAll();
        this.contentPanel.revalidate();
        this.contentPanel.repaint();
        this.contentPanel.setLayout(new MigLayout(STRINGS[68], STRINGS[55], STRINGS[138]));

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        int mode = this.controller.getMode();

        if (mode == 2) {
            this.modeText = STRINGS[20];
        } else {
            this.modeText = STRINGS[56];
        }
        if (this.board == null) {
            return;
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        String type = this.board.getKind();

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        if (this.board.isActive(mode)) {
            this.activeIcon = okIcon;
        } else
            this.activeIcon = noneIcon;

        int edgeMode = this.board.getEdgeMode();
        if (edgeMode == 1) {
            this.edgeIcon = edgesOnIcon;
            if (this.board.getValidity() == 1) {
                this.definitionIcon = warnIcon;
            } else if (this.board.getValidity() == 0) {
                this.definitionIcon = errorIcon;
            }
        } else if (edgeMode == 0)
            this.edgeIcon = edgesOffIcon;

        int state = this.board.getStatus(mode);
        if (state == 1) this.stateIcon = okIcon;
        if (state == 0) this.stateIcon = errorIcon;

        int flag = this.board.getFlag(STRINGS[9]);
        if (flag == 1 && lookAndFeel == null) {
            this.flagIcon = okIcon;
        } else {
            this.flagIcon = errorIcon;
        }

        int entry;
        if (type.equals(STRINGS[72])) {
            entry = 0;
        } else if (type.equals(STRINGS[61])) {
            entry = 1;
        } else if (type.equals(STRINGS[10])) {
            entry = 2;
        } else if (type.equals(STRINGS[1])) {
            entry = 3;
        } else if (type.equals(STRINGS[2])) {
            entry = 4;
        } else if (type.equals(STRINGS[96])) {
            entry = 5;
        } else {
            entry = 6;
        }

        // При заданном lookAndFeel выполнение переходит в следующие ветки.
        switch (entry) {
            case 0:
                this.addMainRows();
                if (lookAndFeel == null) break;
            case 1:
                this.addSimpleRows();
                if (lookAndFeel == null) break;
            case 2:
                this.addLinkRows();
                if (lookAndFeel == null) break;
            case 3:
                this.addLinkRows();
                if (lookAndFeel == null) break;
            case 4:
                this.addTypeRows();
                if (lookAndFeel == null) break;
            case 5:
                this.addOtherRows();
                if (lookAndFeel == null) break;
            default:
                String value = Translator.translate(STRINGS[149], new Object[0]);
                this.addRow("", value);
        }

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        // Построить строки параметров.
        int xlPage = -1;
        this.buildGridRows(mode, xlPage);

        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        Board linked = ParameterStore.findPairedBoard(this.board);
        if (linked != null && linked instanceof QuadFace) {
            if (STRINGS[141].equals(linked.getType())) {
                this.addRow(Translator.translate(STRINGS[59], new Object[0]),
                        String.valueOf(this.board.getTitle()) + STRINGS[88] + linked.getTitle(), true);

                this.buildDetailRows(this.contentPanel);
            }
        }

    }

    // =================================================================================
    @Override
    public void onChange(Resources3 event) {


        String lookAndFeel = Session.getCurrent();

        Resources3 resourceEvent = event;

        switch (resourceEvent.getType()) {
            case SRC_LOCATOR_NAME_MODIFIED -> this.rebuild();
            case COMMENTS_MODIFIED -> this.rebuild();
            case ITEM_GROUP_MODIFIED -> this.rebuild();
            case HYPERLINK_MODIFIED -> this.rebuild();

            case STRUCTURE_MODIFIED ->
            {
                if (!resourceEvent.isActive()) {
                    this.rebuild();
                    if (lookAndFeel != null) this.rebuild();
                }
            }
            case CREATE_MODE_TERMINATED -> this.rebuild();
            case NAME_MODIFIED -> this.rebuild();
            case MATRIX_MODIFIED -> {
                if (!resourceEvent.isActive()) {
                    this.rebuild();
                    if (lookAndFeel != null) this.rebuild();
                }
            }

            default -> {
            }
        }
    }

    // =================================================================================
    private static Throwable toThrowable(Throwable e) {
        return e;
    }

    // =================================================================================
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // =================================================================================
    // Расшифровка таблицы строк.
    static {
        String[] strings = new String[171];
        java.util.Arrays.fill(strings, "");
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        int key = 22;
        boolean lastPart = false;

        if (dataLength > 0) while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            strings[count++] = new String(chars).intern();

            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\f';
            position = -1;
            key = 106;
            lastPart = true;
        }

        STRINGS = strings;
        title = STRINGS[163];
    }


}
