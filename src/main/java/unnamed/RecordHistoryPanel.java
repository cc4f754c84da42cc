package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import net.miginfocom.swing.MigLayout;

public class RecordHistoryPanel extends TimesheetDialog implements FileChooserHost,
  MouseListener {
  
  HashMap<String, Contestant> nodesByName = new HashMap<String, Contestant>();
  private HashMap<String, Plan> widgetsByName = new HashMap<String, Plan>();
  StepSelection firstSelection = null;
  StepSelection secondSelection = null;
  
  private List<SceneObject> childList;
  JComboBox nodeCombo;
  JComboBox altNodeCombo = null;
  private JTextField filterField;
  private JComboBox sourceCombo;
  private JComboBox targetCombo;
  JTextField nameField2;
  private String[] nodeNames;
  JComboBox methodCombo;
  JComboBox subMethodCombo;
  HashMap<String, Item> methodsByName = new HashMap<String, Item>();
  HashMap<String, Item> subMethodsByName = new HashMap<String, Item>();
  JComboBox startCombo;
  JComboBox endCombo;
  StepOption addedOption;
  StepOption removedOption;
  StepOption modifiedOption;
  StepOption allOption;
  StepOption noneOption;
  StepOption allButNoneOption;
 
  JButton revealButton = null;
  JComboBox modeCombo = null;
  StepSelection primarySelection = null;
  StepSelection altSelection = null;

  private TimesheetDialog parentDialog = null;
  JTextField noteField = null;
  JCheckBox optionCheck;
  JButton detailButton;
  JButton editButton;
  JLabel statusLabel;
  JLabel summaryLabel;
  JCheckBox flagCheck;
  
  JRadioButton radioAlt = null;
  JPanel listPanel;
  private JCheckBox toggleCheck;
  JPanel extendedPanel;
  TimesheetDialog dialog;
  JCheckBox autoCheck;

  
  private static final String[] strings3;
  static {
     final int len = 74;
     final String[] strings = new String[len];
     int ndx = 0;
     String src = "";
     int start = -1;
     int length = src.length();
     char sep = '\u0013';
     String str;
     char[] chars;
     int j;
     int xor;
     int mask;
     int modifier = 93;
     boolean secondGroup = false;
     if (length == 0) {
        java.util.Arrays.fill(strings, "");
     } else
     while (true) {
        start++;
        str = src.substring(start, start + sep);
        chars = str.toCharArray();
        j = 0;
        do {
           switch (j % 7) {
              case 0:
                 mask = 59;
                 break;
              case 1:
                 mask = 22;
                 break;
              case 2:
                 mask = 20;
                 break;
              case 3:
                 mask = 61;
                 break;
              case 4:
                 mask = 74;
                 break;
              case 5:
                 mask = 9;
                 break;
              default:
                 mask = 104;
                 break;
           }
           xor = modifier ^ mask;
           chars[j] = (char) (chars[j] ^ xor);
           j++;
        } while (j < chars.length);
        str = new String(chars).intern();
        strings[ndx++] = str;
        start += sep;
        if (start < length) {
           sep = src.charAt(start);
           continue;
        }
        if (secondGroup) {
           break;
        }
        // reset variables for another group of characters
        secondGroup = true;
        src = "";
        length = src.length();
        sep = '\u000e';
        start = -1;
        modifier = 72;
     }
     strings3 = strings;
  }
  
  /**
   * Starts the startup task on the event dispatch thread.
   */
  public static void main(String[] args) {
      EventQueue.invokeLater(new StartupTask());
  }

  private static class StartupTask implements Runnable {
     @Override
     public void run() {
        MainFrame4 frame = MainFrame4.getInstance() != null ? MainFrame4.getInstance() : new MainFrame4(new AppContext2(), new PropertyMap());
        Division division = new Division("", "", "", 0L, null);
        frame.getController().getDivisions().add(division);
        Contestant step = new Contestant(division);
        new Contestant(division).setName("2");
        RecordHistoryPanel panel = new RecordHistoryPanel("", frame, step);
        panel.setVisible(true);
     }
  }

  private static class ResetAction implements java.awt.event.ActionListener {
     private final RecordHistoryPanel owner;

     ResetAction(RecordHistoryPanel owner) {
        this.owner = owner;
     }

     @Override
     public void actionPerformed(java.awt.event.ActionEvent e) {
        owner.nameField2.setText("");
        if (owner.nodeCombo.getItemCount() > 0)
           owner.nodeCombo.setSelectedIndex(0);
     }
  }

  private static class ToggleAction implements java.awt.event.ActionListener {
     private final RecordHistoryPanel owner;

     ToggleAction(RecordHistoryPanel owner) {
        this.owner = owner;
     }

     @Override
     public void actionPerformed(java.awt.event.ActionEvent e) {
        if (owner.toggleCheck.isSelected())
           owner.detailsPanel.add(owner.extendedPanel);
        else
           owner.detailsPanel.remove(owner.extendedPanel);
        owner.validate();
     }
  }
 
  @Override
  public HashMap<String, Contestant> getTimesheets() {
      return nodesByName;
  }

  public HashMap<String, Plan> getWidgetMap() {
      return widgetsByName;
  }
  @Override
  public List<Division> getProjects() {
    return workspace.getProjects();
  }

  /**
   * Create the timesheet dialog.
   */
  public RecordHistoryPanel(String title,
    MainFrame4 project, Contestant node) {
    super(title, project, node);

    // add details button panel divider
    namePanel
      .setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
        Color.DARK_GRAY, null), strings3[40], TitledBorder.CENTER,
        TitledBorder.TOP, null, null));

    detailsPanel
      .setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
        Color.DARK_GRAY, null), strings3[30], TitledBorder.CENTER,
        TitledBorder.TOP, null, null));
    initialize();
  }
  
  private void showAllOptions() {
     showDialog(true, true, true, true, true, true);
     
  }
  final void showDialog(boolean optionAdded, boolean optionRemoved, boolean optionModified,
        boolean all, boolean none, boolean allButNone) {
        
     TimesheetDialog dialog = new ConfigDialog(this, strings3[17], context, timesheet,
        optionAdded, optionRemoved, optionModified, all, none, allButNone);

     // add details panel divider
     dialog.detailsPanel
        .setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
              Color.DARK_GRAY, null), strings3[66],
           TitledBorder.CENTER, TitledBorder.TOP, null, null));

     // remove the table panel from the options dialog
     dialog.sectionsPanel.remove(dialog.tablePanel);

     dialog.initialize();
     dialog.setVisible(true);

  }
 
  @Override
  protected void buildDetailsRow() {
      listPanel = new JPanel();
      listPanel.setLayout(new MigLayout("", strings3[27],
        strings3[48]));
     detailsPanel.add(listPanel, strings3[24]);

     // build toggle check box
     toggleCheck = new JCheckBox(strings3[71]);
     detailsPanel.add(toggleCheck, strings3[44]);

     // build extended panel for the toggled details
     extendedPanel = new ExtendedPanel(this);
     toggleCheck.addActionListener(new ToggleAction(this));

     // build first row for the extended details
     extendedPanel.setLayout(new MigLayout("", strings3[64],
        strings3[8]));
     // populate the list panel
     populateNodes();

     
     buildExtendedControls(true);
     // build the action button
     addActionButton();

  }

  private void addActionButton() {
     // add button
     JButton addButton = new JButton(strings3[25]);
     addButton.addActionListener(new ActionButtonAction(this));
     detailsPanel.add(addButton, strings3[32]);
  }

  private void populateNodes() {
     childList = null;
     if (workspace != null)
        childList = workspace.getSceneObjects();
    
     nodeNames = null;
     if (project.getMembers().size() > 0)
        nodeNames = new String[project.getMembers().size() - 1];

     int i = 0;
     for (Object element : project.getMembers()) {
        Contestant n = (Contestant) element;
        if (n == this.timesheet) continue;
        n.getSceneObject();
        nodeNames[i] = n.getName();
        nodesByName.put(n.getName(), n);
        i++;
     }

    
     // create datanode combobox
     if ((nodeNames != null) && (nodeNames.length > 0)) {
       altNodeCombo = new JComboBox(nodeNames);
     } else {
       altNodeCombo = new JComboBox();
     }

    
     JLabel nameLabel2 = new JLabel(strings3[19]);
     listPanel.add(nameLabel2, strings3[6]);
    
     nameField2 = new JTextField();
     nameField2.setText("");
     nameField2.setColumns(10);
     listPanel.add(nameField2, strings3[45]);
    
     JLabel sourceLabel = new JLabel(strings3[23]);
     listPanel.add(sourceLabel, strings3[20]);

     // create datanode combobox
     if ((nodeNames != null) && (nodeNames.length > 0)) {
       nodeCombo = new JComboBox(nodeNames);
     } else {
       nodeCombo = new JComboBox();
     }
     nodeCombo.addActionListener(new NodeChangeAction(this));
     listPanel.add(nodeCombo, strings3[65]);

     // build button panel
     JPanel buttonPanel = new JPanel();
     buttonPanel.setLayout(new MigLayout("", strings3[64],
        strings3[8]));

     JLabel stateLabel = new JLabel(strings3[14]);
     listPanel.add(stateLabel, strings3[70]);
     autoCheck = new JCheckBox(strings3[68], true);
     listPanel.add(autoCheck, strings3[52]);
     autoCheck.addActionListener(new AutoCheckAction(this, buttonPanel));
    
     JButton btnOptions = new JButton(strings3[13]);
     btnOptions.addActionListener(new ShowOptionsAction(this));
     buttonPanel.add(btnOptions, strings3[38]);
    
     JButton resetButton = new JButton(strings3[0]);
     resetButton.addActionListener(new ResetAction(this));
     buttonPanel.add(resetButton, strings3[5]);
     listPanel.add(buttonPanel);

  }
  
  /**
   * Builds the extended controls.
   *
   * @param enabled whether the controls start enabled
   */
  private void buildExtendedControls(boolean enabled) {
     Consumer<DefaultParent> callback = (node) -> {
        if (node instanceof Entity) {
           Entity event = (Entity) node;
           workspace.getEditor().edit(event, this);
        } else if (node instanceof ItemCollection) {
           ItemCollection agent = (ItemCollection) node;
           workspace.getEditor().edit(agent, this);
        }
     };
     flagCheck = new JCheckBox(strings3[4]);
     if (FeatureFlag.MY4D_EXTENDED.isEnabled()) {
        // create active label
        JLabel activeLabel = new JLabel(strings3[46]);
        activeLabel.setEnabled(enabled);
        extendedPanel.add(activeLabel, strings3[28]);

        // create button showing all options
        JButton showButton = new JButton(strings3[61]);
        showButton.addActionListener(e -> showAllOptions());
        showButton.setEnabled(enabled);
        extendedPanel.add(showButton, strings3[38]);

        // build mode radio buttons
        JRadioButton radioMain = new JRadioButton(strings3[63]);
        radioMain.setMnemonic(KeyEvent.VK_B);
        radioMain.setActionCommand(strings3[1]);
        radioMain.setSelected(true);
        radioMain.addActionListener(new PrimaryModeAction(this));
        radioMain.setEnabled(enabled);
        extendedPanel.add(radioMain, strings3[57]);

        radioAlt = new JRadioButton(strings3[9]);
        radioAlt.setMnemonic(KeyEvent.VK_C);
        radioAlt.setActionCommand(strings3[31]);

        radioAlt.addActionListener(new AltModeAction(this));
        radioAlt.setEnabled(enabled);
        extendedPanel.add(radioAlt, strings3[58]);

        ButtonGroup modeGroup = new ButtonGroup();
        modeGroup.add(radioMain);
        modeGroup.add(radioAlt);

        // build mode combo box
        String[] recordTypes = new String[1];
        recordTypes[0] = strings3[2];
        if ((recordTypes != null) && (recordTypes.length > 0)) {
           modeCombo = new JComboBox(recordTypes);
        } else {
           modeCombo = new JComboBox();
        }
        modeCombo.setEnabled(false);
        modeCombo.addActionListener(new ModeChangeAction(this));
        extendedPanel.add(modeCombo, strings3[50]);

        // build the event details dialog
        dialog = new EventDialog(this, strings3[22],
           context, this.timesheet, callback);

        // add details panel divider
        dialog.detailsPanel
           .setBorder(new TitledBorder(new EtchedBorder(
                 EtchedBorder.LOWERED, Color.DARK_GRAY, null),
              strings3[12], TitledBorder.CENTER, TitledBorder.TOP, null,
              null));

        // remove the table panel from the dialog
        dialog.sectionsPanel.remove(dialog.tablePanel);

        dialog.initialize();
        dialog.setVisible(false);

        // add reveal details button
        revealButton = new JButton(strings3[42]);
        revealButton.setEnabled(false);
        revealButton.addActionListener(new RevealAction(this));
        extendedPanel.add(revealButton, strings3[49]);

        flagCheck = new JCheckBox(strings3[35]);
        flagCheck.addActionListener(new FlagAction(this));
        flagCheck.setEnabled(enabled);
        extendedPanel.add(flagCheck, strings3[53]);
        
        // add status message label
        statusLabel = new JLabel(strings3[51]);
        statusLabel.setVisible(false);
        statusLabel.setEnabled(false);
        statusLabel.setEnabled(enabled);
        extendedPanel.add(statusLabel, strings3[59]);

        SceneObject concept = timesheet.getSceneObject();
        List<Item> scopes =
           concept == null ? null : concept.getItems();
        String[] subMethods = null;
        if (scopes != null) {
           subMethods = new String[scopes.size()];
          
           int i = 0;
          for (Item span : scopes) {
              subMethods[i] = span.getName();
              methodsByName.put(span.getName(), span);
              i++;
           }
        }
        // build combo box for the item names of this timesheet
        if ((subMethods != null) && (subMethods.length > 0)) {
           methodCombo = new JComboBox(subMethods);
        } else {
           methodCombo = new JComboBox();
        }
        methodCombo.setVisible(false);
        methodCombo.setEnabled(false);
        methodCombo.setEnabled(enabled);
        extendedPanel.add(methodCombo, strings3[73]);
        String message = strings3[21];
        if (concept instanceof DefaultParent agent) {
           detailButton = new JButton(message);
           detailButton.addActionListener(
              new DetailAction(this, callback, agent));
           detailButton.setVisible(false);
           detailButton.setEnabled(false);
           detailButton.setEnabled(enabled);
           extendedPanel.add(detailButton, strings3[10]);
  
        }

        // add summary message label
        summaryLabel = new JLabel(strings3[43]);
        summaryLabel.setVisible(false);
        summaryLabel.setEnabled(false);
        summaryLabel.setEnabled(enabled);
        extendedPanel.add(summaryLabel, strings3[36]);

        
        String sNodeName = (String) nodeCombo.getSelectedItem();
        Step sDataNode = nodesByName.get(sNodeName);
        concept =
           sDataNode == null ? null : sDataNode.getSceneObject();
        scopes =
           concept == null ? null : concept.getItems();
        subMethods = null;
        if (scopes != null) {
           subMethods = new String[scopes.size()];
          
           int i = 0;
          for (Item span : scopes) {
              subMethods[i] = span.getName();
              subMethodsByName.put(span.getName(), span);
              i++;
           }
        }
        // build combo box for the item names of the selected node
        if ((subMethods != null) && (subMethods.length > 0)) {
           subMethodCombo = new JComboBox(subMethods);
        } else {
           subMethodCombo = new JComboBox();
        }
        subMethodCombo.setVisible(false);
        subMethodCombo.setEnabled(false);
        subMethodCombo.setEnabled(enabled);
        extendedPanel.add(subMethodCombo, strings3[11]);

        // add edit details button
        editButton = new JButton(strings3[34]);
        editButton.setVisible(false);
        editButton.setEnabled(false);
        editButton.addActionListener(new EditAction(this, callback));
        editButton.setEnabled(enabled);
        extendedPanel.add(editButton, strings3[72]);

     }

  }

  @Override
  protected Object[] createColumnNames() {
      Object[] rc = new Object[9];
      
      rc[0] = strings3[67];
      rc[1] = strings3[41];
      rc[2] = strings3[56];
      rc[3] = strings3[18];
      rc[4] = strings3[3];
      rc[5] = strings3[39];
      rc[6] = strings3[33];
      rc[7] = strings3[16];
      rc[8] = strings3[26];
      return rc;
  } // createColumnNames method

  @Override
  protected void loadRows() {
     if (timesheet.getHistory().size() > 0) {
        for (HistoryRecord record : timesheet.getHistory()) {
           Object[] obj = new Object[9];
           obj[0] = record.getId();
           obj[1] = record.getLabel();
           obj[2] = record.getOwner() != null ? 
                 record.getOwner().getName() : "";
           obj[3] = strings3[55];
           obj[4] = strings3[62];
           obj[5] = strings3[62];
           obj[6] = Formatter2
              .format((record.getDuration()));
           obj[7] = DateFormats.format(
                 new Date(record.getStartTime()), strings3[47]);

           obj[8] = DateFormats.format(
                 new Date(record.getEndTime()), strings3[37]);
           tableModel.addRow(obj);
        }
     }
   
  }
  @Override
  protected void addTableListeners() {
      // add mouse listener to table
      table.addMouseListener(new TableMouseListener2(this));
  }
  
  @Override
  protected void addButtons() {
     {
        // add button
        JButton addButton = new JButton(strings3[69]);
        addButton.addActionListener(new AddRowAction(this));
        buttonPanel.setLayout(new MigLayout("", strings3[54], strings3[15]));
        buttonPanel.add(addButton, strings3[60]);
       
        JButton removeButton = new JButton(strings3[7]);
        removeButton.addActionListener(new RemoveRowAction(this));
        buttonPanel.add(removeButton, strings3[29]);
     }

  }

 

 
}
