/*
 * Shows a modal dialog with the license state held by the model's license object, and lets the
 * user register a key, activate, deactivate, submit activation data or load a license file. The
 * constructor builds every panel through initLayout, binds Escape to close, and then either packs
 * and positions the dialog or hides it at once, depending on shouldShowDialog. After each action,
 * refresh and updateFields read every shown value back from the license object. updateStatus and
 * updateButtons store an action command on the buttons, which onAction and submitLicense later
 * read to choose between activation and deactivation. Texts, icon names and layout constraints
 * come from a static string table filled when the class loads.
 */
package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

public class LicenseDialog extends JDialog
{
   private static final long serialVersionUID = 1L;
   /**
    * Accepted license file types, built in the static block; both the chooser filter and the drop
    * handler check against this list.
    */
   private static List<DefaultFileFilter> fileTypes;
   /**
    * Instance initializers run after the static block has assigned strings, so the table is filled
    * by the time this loads.
    */
   private Icon icon = IconLoader.loadIcon(strings[2], strings[83], 24);


   AppModel context;
   /**
    * Taken from the context in the constructor; every displayed value and every action queries
    * this object.
    */
   ObfuscationKeys license;


   /**
    * Bound to Escape in the constructor; it goes through close, which only hides the window, so
    * the validity check in dispose is not reached.
    */
   ActionListener escapeAction = (e) -> {
      close();
   };
   private JButton activateButton;
   JButton registerButton;
   private JTextField companyField;
   private JTextField mailField;
   private JPanel infoPanel;
   private JPanel userPanel;
   private JTextField expiryField;
   private JTextField statusField;
   private JTextField nameField;
   JLabel messageLabel;
   private JPanel buttonPanel;
   private JLabel productLabel;
   private JPanel licensePanel;
   private JButton closeButton;
   private JTextField keyField;
   private JTextField machineField;
   JButton submitButton;
   private JTextField versionField;
   private JButton loadFileButton;

   /**
    * Reports a static flag shared by all instances; startRegistration sets it and nothing in this
    * class clears it.
    */
   public static boolean isActivated()
   {
      return activated;
   }

   static boolean activated = false;

   /**
    * Create the dialog.
    */

   public LicenseDialog(Window owner, AppModel context)
   {
      // Application modality makes setVisible(true) block the caller until the dialog is hidden.
      super(owner, Dialog.ModalityType.APPLICATION_MODAL);


      this.context = context;
      license = this.context.getLicense();

      BufferedImage icon = IconLoader.loadImage(strings[108]);
      if (icon != null)
      {
         setIconImage(icon);
      }

      setResizable(false);

      addComponentListener(new ResizeListener(this));
      addWindowListener(new WindowCloser2(this));



      initLayout();
      // Character code 27 is the Escape key code; 0 means no modifier keys.
      KeyStroke stroke =  KeyStroke.getKeyStroke((int)'\033', 0);

      // WHEN_IN_FOCUSED_WINDOW fires the action whichever child component has focus.
      rootPane.registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

      // When no dialog is needed, close runs its session update and EDF selection and hides the
      // window without ever packing it.
      if (license.shouldShowDialog())
      {
         pack();

         setLocationRelativeTo(owner);
      }
      else
         close();
   }

   /**
    * Falls back to MYSURVEYAPPLICATION when the details object or its product is null.
    */
   private ProductType getProduct()
   {
      ProductType result = ProductType.MYSURVEYAPPLICATION;
      LicenseDetails lks = license.getDetails();
      if ((lks != null) && (lks.getProduct() != null))
         result = lks.getProduct();
      return result;
   }


   public void showAt(JFrame parent)
   {
      setLocationRelativeTo(parent);
      setVisible(true);
   }


   /**
    * Exits with status -1 when the license is not valid; the close box uses DISPOSE_ON_CLOSE and
    * so reaches this, while close only hides the dialog.
    */
   @Override
   public void dispose()
   {
      if (!license.isValid())
         System.exit(-1);
      super.dispose();
   }


   /**
    * Shows both panels and fills the version, then branches on hasLicense: with no license it
    * clears the user fields, marks the status red and disables the actions; with a license it
    * shows product and key. updateFields then runs in both cases and rewrites status, machine and
    * user fields, so those values set in the branch are replaced.
    */
   final void refresh()
   {
      licensePanel.setVisible(true);
      userPanel.setVisible(true);

      versionField.setText(license.getVersion());
      if (!license.hasLicense())
      {
         productLabel.setText(strings[27]);
         setButtonsEnabled(false);
         statusField.setText(Messages.get(strings[41]));
         statusField.setForeground(Color.red);
         nameField.setText("");
         mailField.setText("");
         companyField.setText("");
         updateCloseButton(false);
      }
      else
      {
         setButtonsEnabled(true);
         updateCloseButton(true);
         productLabel.setText(license.getProductName());

         versionField.setText(license.getVersion());
         keyField.setText(license.getLicenseKey());
         keyField.setToolTipText(license.getLicenseKey());
      }
      updateFields();
      // Height comes from computeHeight, and pack then lays the window out at its preferred size.
      setSize(getWidth(), computeHeight());
      pack();
   }

   /**
    * Adds the button panel height to a base of 50 plus the lower edge of the lowest visible panel.
    * Example: info panel maxY 200, visible user panel maxY 320, button panel 40 gives 50+320+40 =
    * 410; with the user panel hidden it gives 50+200+40 = 290.
    */
   private int computeHeight()
   {
      int height = 50;
      height += (int)infoPanel.getBounds().getMaxY();
      if (userPanel.isVisible())
         height = 50 + (int)userPanel.getBounds().getMaxY();
      height += buttonPanel.getHeight();
      return height;
   }

   /**
    * An invalid license shows its error message in red, logs it, hides the three action buttons
    * and sets the close button to its false state; a valid one goes through updateStatus. The
    * status note suffix is appended in either case.
    */
   private void updateFields()
   {
      statusField.setText(license.getStatusText());
      if (!license.isValid())
      {
         String status = license.getErrorMessage();
         statusField.setText(status);
         Log.logger.error(strings[4] + status);
         statusField.setForeground(Color.red);
         updateButtons(ButtonAction.NONE);
         updateCloseButton(false);
      }
      else
         updateStatus();
      if (license.hasStatusNote())
         statusField.setText(statusField.getText() + " " + Messages.get(strings[98]));

      updateExpiry();
      machineField.setText(license.getMachineId());
      nameField.setText(license.getUserValue(UserInfoField.USER_NAME));
      mailField.setText(license.getUserValue(UserInfoField.USER_MAIL));
      companyField.setText(license.getUserValue(UserInfoField.USER_COMPANY));
   }

   /**
    * Runs after updateStatus, so its expiry text replaces any expiry text set there; an expired
    * license also sets the close button to its false state.
    */
   private void updateExpiry()
   {
      expiryField.setText(license.getExpiryText());
      if (license.isExpired())
      {
         expiryField.setForeground(Color.RED);
         updateCloseButton(false);
      }
      else
      {
         expiryField.setForeground(Color.BLUE);
      }
   }

   /**
    * Has three states: active (green, deactivate buttons), permanent (blue, no action buttons) and
    * otherwise (blue, activate buttons, close button false). For CRYPTLEX licenses the status text
    * from getStatusText is kept.
    */
   private void updateStatus()
   {
      if (license.isLicenseActive())
      {
         if (license.getLicenceType() != LicenceType.CRYPTLEX)
            statusField.setText(Messages.get(strings[37]));
         statusField.setForeground(new Color(0, 130, 0));
         updateCloseButton(true);
         updateButtons(ButtonAction.DEACTIVATE_LICENSE);
         closeButton.setEnabled(true);
      }
      else if (license.isPermanent())
      {
         if (license.getLicenceType() != LicenceType.CRYPTLEX)
            statusField.setText(Messages.get(strings[63]));
         statusField.setForeground(new Color(0, 130, 0));
         expiryField.setText(Messages.get(strings[31]));
         statusField.setForeground(Color.blue);
         expiryField.setForeground(Color.blue);
         updateButtons(ButtonAction.NONE);
         updateCloseButton(true);
         closeButton.setEnabled(true);
      }
      else
      {
         if (license.getLicenceType() != LicenceType.CRYPTLEX)
            statusField.setText(Messages.get(strings[116]));
         // The cast picks the Date overload of formatDate for a null argument.
         expiryField.setText(Messages.get(strings[91]) + license.formatDate((Date) null));
         statusField.setForeground(Color.blue);
         expiryField.setForeground(Color.blue);
         updateButtons(ButtonAction.ACTIVATE_LICENSE);
         updateCloseButton(false);
      }
   }

   /**
    * Sets text, enabled state, visibility and action command on the three buttons. The command
    * stored here is what onAction and submitLicense read back later. Any other value, NONE
    * included, hides and disables all three.
    */
   private void updateButtons(ButtonAction action)
   {
      switch (action)
      {
      case DEACTIVATE_LICENSE:
         activateButton.setActionCommand(action.name());
         activateButton.setText(Messages.get(strings[17]));
         activateButton.setText(license.hasCustomLabels() ? strings[9] : Messages.get(strings[80]));
         activateButton.setEnabled(true);
         activateButton.setVisible(true);
         submitButton.setActionCommand(action.name());
         submitButton.setText(Messages.get(strings[54]));
         submitButton.setEnabled(license.canSubmitDeactivation());
         submitButton.setVisible(true);
         loadFileButton.setActionCommand(action.name());
         loadFileButton.setText(Messages.get(strings[86]));
         loadFileButton.setEnabled(license.canLoadLicenseFile());
         loadFileButton.setVisible(true);
         break;
      case ACTIVATE_LICENSE:
         activateButton.setText(license.hasCustomLabels() ? strings[43] : Messages.get(strings[89]));
         activateButton.setActionCommand(action.name());
         activateButton.setVisible(true);
         activateButton.setEnabled(true);
         submitButton.setEnabled(license.canSubmitActivation());
         submitButton.setVisible(true);
         submitButton.setActionCommand(action.name());
         submitButton.setText(Messages.get(strings[5]));
         loadFileButton.setText(Messages.get(strings[94]));
         loadFileButton.setEnabled(license.canSubmitActivation());
         loadFileButton.setVisible(true);

         break;
      default:
         activateButton.setActionCommand(ButtonAction.NONE.name());
         activateButton.setVisible(false);
         activateButton.setEnabled(false);
         submitButton.setActionCommand(ButtonAction.NONE.name());
         submitButton.setVisible(false);
         submitButton.setEnabled(false);
         loadFileButton.setActionCommand(ButtonAction.NONE.name());
         loadFileButton.setVisible(false);
         loadFileButton.setEnabled(false);
      }
   }

   /**
    * Uses the mode dialog when a mode must be chosen, otherwise the key dialog; only a true result
    * sets the static activation flag and refreshes.
    */
   private void startRegistration(ActionEvent e)
   {
      boolean result = false;
      if (license.needsModeSelection())
      {
         result = runKeyDialog();
      }
      else
         result = runUserInfoDialog();
      if (result)
      {
         activated = true;
         refresh();
      }
   }


   /**
    * A result of 0 means the dialog was confirmed; any other result leaves the license mode
    * unchanged and returns false.
    */
   private boolean runKeyDialog()
   {
      EdfType type = license.getEdfType();

      EdfModeDialog dialog = new EdfModeDialog(this, type);
      dialog.setVisible(true);
      if (dialog.getResult() != 0)
         return false;
      license.setMode(dialog.getMode());
      return true;
   }

   private boolean runUserInfoDialog()
   {
      ServerKeyDialog dialog = new ServerKeyDialog(this);
      dialog.setVisible(true);

      // A confirmed dialog returns true even when the key is rejected, so the caller still
      // refreshes.
      if (dialog.getResult() != 0)
         return false;
      String key = dialog.getEnteredKey();
      // A null key skips applyKey; a rejected key shows the license's error message, and message
      // type 0 is an error dialog.
      if ((key != null) && (!license.applyKey(key)))
      {
         JOptionPane.showMessageDialog(this, strings[1] + license.getErrorMessage(), strings[23], 0);
      }

      return true;
   }

   /**
    * The command comes from activateButton, so whatever updateButtons last stored decides the
    * action; NONE matches no case and only leaves the close button in its false state.
    */
   private void onAction(ActionEvent e)
   {
      updateCloseButton(false);


      ButtonAction action = ButtonAction.fromCommand(activateButton.getActionCommand());
      switch (action)
      {
      case DEACTIVATE_LICENSE:
         startDeactivation(e);
         break;
      case ACTIVATE_LICENSE:
         startActivation(e);
         break;
      }
   }

   /**
    * Buttons are disabled, and the progress message is set, around starting the task, so the user
    * cannot start a second request from the dialog.
    */
   private void startActivation(ActionEvent event)
   {
      setButtonsEnabled(false);
      registerButton.setEnabled(false);
      new ActivationTask(this).execute();
      messageLabel.setText(Messages.get(strings[51]));
      setButtonsEnabled(false);
      registerButton.setEnabled(false);
   }

   /**
    * Submit and load also need the license to allow them; submit checks canSubmitActivation in
    * both modes.
    */
   private void setButtonsEnabled(boolean value)
   {
      activateButton.setEnabled(value);
      submitButton.setEnabled(value && license.canSubmitActivation());
      loadFileButton.setEnabled(value && license.canLoadLicenseFile());
   }

   private void startDeactivation(ActionEvent event)
   {
      new DeactivationTask(this).execute();
      messageLabel.setText(Messages.get(strings[93]));
      setButtonsEnabled(false);
      registerButton.setEnabled(false);
   }

   /**
    * Only text and icon variant change here; the enabled state of the close button is left alone.
    */
   private void updateCloseButton(boolean value)
   {
      String icon_name = strings[103];
      if (value)
      {
         closeButton.setText(Messages.get(strings[44]));


         closeButton.setIcon(IconLoader.loadIcon(icon_name, strings[114], 24));
      }
      else
      {
         closeButton.setText(Messages.get(strings[95]));


         closeButton.setIcon(IconLoader.loadIcon(icon_name, strings[70], 24));
      }
   }

   /**
    * Updates the session if one exists, asks for an EDF type while it is UNDEFINED, then hides
    * without disposing.
    */
   final void close()
   {
      if (Session2.getInstance() != null)
         Session2.getInstance().update();
      if (license.getEdfType() == EdfType.UNDEFINED)
         LicenceService.selectEdfType(this);
      setVisible(false);
   }

   /**
    * Does nothing unless the static activation flag is set; otherwise it shows an information
    * dialog and reloads the current context's window when one exists.
    */
   private void showAlert()
   {
      if (!isActivated())
         return;
      boolean showInfo = true;
      if (showInfo)
         JOptionPane.showMessageDialog(this, Messages.get(strings[104]), Messages.get(strings[21]), 1);
      else
      {
         int result = JOptionPane.showOptionDialog(this, Messages.get(strings[74]), Messages.get(strings[46]), 0, 1, null, null, null);
         if (result != 1)
            return;
      }
      ComponentFrame frame = null;
      AppContext2 context = AppContext2.getCurrent();
      if (context != null)
         frame = context.getWindow();
      if (frame != null)
         frame.reload();
   }

   /**
    * Builds the header panel, a hidden checkbox, then the info, user and action panels; every
    * field used by refresh and the update methods is created here, so the constructor calls this
    * first.
    */
   private void initLayout()
   {
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(Messages.get(strings[14]));
      getContentPane().setLayout(new MigLayout("", strings[81], strings[60]));

      JPanel panel = new JPanel();
      panel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
      panel.setLayout(new MigLayout(strings[56], strings[48], strings[92]));

      JLabel label = new JLabel("");
      BufferedImage icon = IconLoader.loadImage(strings[73]);
      if (icon != null)
      {
         label.setIcon(new ImageIcon(icon));
      }
      panel.add(label, strings[97]);

      getContentPane().add(panel, strings[68]);

      JCheckBox updateCheck = new JCheckBox(Messages.get(strings[59]));
      getContentPane().add(updateCheck, strings[7]);
      updateCheck.setVisible(false);


      buildInfoPanel();


      buildUserPanel();


      buildActionPanel();
   }

   private void buildInfoPanel()
   {
      infoPanel = new JPanel();
      // TitledBorder justification 4 is LEADING and position 2 is TOP.
      infoPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[16]), Messages.get(strings[29]), 4, 2, null));
      infoPanel.setLayout(new MigLayout("", strings[82], strings[19]));

      JLabel label = new JLabel(Messages.get(strings[15]));

      infoPanel.add(label, strings[3]);

      productLabel = new JLabel();
      // Font style 1 is bold.
      productLabel.setFont(new java.awt.Font(strings[102], 1, 14));
      infoPanel.add(productLabel, strings[64]);

      JLabel label_5 = new JLabel(Messages.get(strings[33]));
      infoPanel.add(label_5, strings[50]);

      versionField = new JTextField();
      // The version field is both disabled and read-only; refresh sets its text.
      versionField.setEnabled(false);
      versionField.setEditable(false);
      versionField.setColumns(10);
      infoPanel.add(versionField, strings[10]);
      // The license panel is nested inside infoPanel, so it is built before infoPanel is added to
      // the content pane.
      buildLicensePanel();


      getContentPane().add(infoPanel, strings[100]);
   }

   private void buildLicensePanel()
   {
      licensePanel = new JPanel();
      licensePanel.setLayout(new MigLayout(strings[56], strings[24], strings[65]));

      JLabel label_1 = new JLabel();
      label_1.setText(Messages.get(strings[32]));
      licensePanel.add(label_1, strings[84]);


      statusField = new JTextField();



      statusField.setEditable(false);
      licensePanel.add(statusField, strings[71]);

      JLabel label_2 = new JLabel();
      label_2.setText(Messages.get(strings[112]));
      licensePanel.add(label_2, strings[47]);

      expiryField = new JTextField();


      expiryField.setEditable(false);
      licensePanel.add(expiryField, strings[88]);


      JLabel label_5 = new JLabel();
      label_5.setText(Messages.get(strings[38]));
      licensePanel.add(label_5, strings[39]);

      machineField = new JTextField();
      // Style 0 is plain.
      machineField.setFont(new java.awt.Font(strings[61], 0, 11));
      machineField.setEditable(false);
      licensePanel.add(machineField, strings[53]);

      JLabel label_4 = new JLabel();
      label_4.setText(Messages.get(strings[90]));
      licensePanel.add(label_4, strings[49]);

      keyField = new JTextField();
      // Style 2 is italic.
      keyField.setFont(new java.awt.Font(strings[61], 2, 10));
      keyField.setEditable(false);
      licensePanel.add(keyField, strings[25]);
      // Needs licensePanel to exist already; the buttons land between the key field and the
      // message panel.
      buildButtons();

      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout(strings[56], strings[57], strings[28]));

      messageLabel = new JLabel();
      messageLabel.setForeground(Color.red);
      // A single space keeps the label's height while no message is shown.
      messageLabel.setText(" ");
      panel.add(messageLabel, strings[62]);

      licensePanel.add(panel, strings[36]);

      infoPanel.add(licensePanel, strings[78]);
   }

   /**
    * All three buttons start with the ACTIVATE_LICENSE command until updateButtons changes it.
    */
   private void buildButtons()
   {
      activateButton = new JButton(Messages.get(strings[79]));
      activateButton.setFont(new java.awt.Font(strings[61], 1, 11));
      licensePanel.add(activateButton, strings[109]);
      activateButton.addActionListener((e) -> {
         onAction(e);
      });
      activateButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
      submitButton = new JButton(Messages.get(strings[113]));
      submitButton.addActionListener((e) -> {
         submitLicense();
      });
      submitButton.setFont(new java.awt.Font(strings[61], 1, 11));
      submitButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
      licensePanel.add(submitButton, strings[75]);

      loadFileButton = new JButton(Messages.get(strings[99]));
      loadFileButton.addActionListener((e) -> {
         chooseLicenseFile();
      });
      loadFileButton.setFont(new java.awt.Font(strings[61], 1, 11));
      loadFileButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());

      // Files dropped on the load button go to onFilesDropped.
      new DropHandler(loadFileButton, this::onFilesDropped);
      licensePanel.add(loadFileButton, strings[76]);
   }

   /**
    * Reads activation versus deactivation from submitButton's command. For deactivation it first
    * deletes the stored license file, and deleteQuietly does not throw if that fails. The license
    * type picks the CRYPTLEX worker or the general one, and refresh runs once setVisible returns.
    */
   private void submitLicense()
   {
      String serialKey = "";
      boolean activation = submitButton.getActionCommand().equals(ButtonAction.ACTIVATE_LICENSE.name());
      String appCode = context.getAppCode();
      // The license4j library derives the machine ID from the host name.
      String mID = HardwareID.getHardwareIDFromHostName();

      if (!activation)
      {
         File file = license.getLicenseFile(false);
         FileUtils.deleteQuietly(file);
      }

      ReportDialog2 submit = null;
      if (license.getLicenceType() == LicenceType.CRYPTLEX)
         submit = new CryptlexActivationWorker(this, activation, appCode, mID, license);
      else
         submit = new ReportDialog2(this, activation, appCode, mID, license);
      submit.setVisible(true);
      refresh();
   }

   /**
    * Allows one file only and no all-files filter; the filter lists the extensions of fileTypes.
    */
   private void chooseLicenseFile()
   {
      FileChooser fc = new FileChooser();

      fc.setMultiSelectionEnabled(false);

      fc.setDialogTitle(Messages.get(strings[111]));
      fc.setFileSelectionMode(0);
      fc.setAcceptAllFileFilterUsed(false);
      fc.setDialogType(0);

      fc.addChoosableFileFilter(new FileNameExtensionFilter(Messages.get(strings[11]), DefaultFileFilter.toExtensions(fileTypes)));

      File selected = null;
      boolean cancel = false;
      // A return value of 0 counts as approval; the loop repeats while approval comes without a
      // file, and any other value counts as a cancel.
      while ((!cancel) && (selected == null))
      {
         int rv = fc.showOpenDialog(this);
         if (rv == 0)
         {
            selected = fc.getSelectedFile();
         }
         else
         {
            cancel = true;
         }
      }
      if (!cancel)
      {
         File f = fc.getSelectedFile();

         license.loadLicenseFile(f);
         refresh();
         // After loading, a license that is still not active shows the file error message in an
         // error dialog.
         if (!license.isLicenseActive())
         {
            JOptionPane.showMessageDialog(this, Messages.get(strings[96]) + license.getFileErrorMessage() + strings[12], Messages.get(strings[58]), 0);
         }
      }
   }

   /**
    * Holds the register and close buttons; the register button starts the key or mode dialog
    * through startRegistration.
    */
   private void buildActionPanel()
   {
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new MigLayout(strings[30], strings[34], strings[69]));

      registerButton = new JButton();

      registerButton.setIcon(IconLoader.loadIcon(strings[2], strings[55], 24));

      registerButton.setText(Messages.get(strings[106]));
      registerButton.addActionListener((e) -> {
         startRegistration(e);
      });
      buttonPanel.add(registerButton, strings[66]);

      closeButton = new JButton(Messages.get(strings[105]));
      closeButton.addActionListener((e) -> {
         close();
      });
      closeButton.setIcon(IconLoader.loadIcon(strings[2], strings[117], 24));

      buttonPanel.add(closeButton, strings[110]);
      getContentPane().add(buttonPanel, strings[42]);
   }

   /**
    * The three fields are read-only; updateFields fills them from the license's user values.
    */
   private void buildUserPanel()
   {
      userPanel = new JPanel();
      userPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[8]), Messages.get(strings[18]), 4, 2, null));
      userPanel.setLayout(new MigLayout("", strings[40], strings[26]));



      JLabel lblName = new JLabel();
      lblName.setText(Messages.get(strings[6]));

      nameField = new JTextField();
      nameField.setEditable(false);
      userPanel.add(lblName, strings[72]);
      userPanel.add(nameField, strings[35]);

      JLabel lblMail = new JLabel();
      lblMail.setText(Messages.get(strings[87]));


      mailField = new JTextField();
      mailField.setEditable(false);
      userPanel.add(lblMail, strings[107]);
      userPanel.add(mailField, strings[101]);

      JLabel lblCompany = new JLabel();
      lblCompany.setText(Messages.get(strings[67]));


      companyField = new JTextField();
      companyField.setEditable(false);
      userPanel.add(lblCompany, strings[115]);
      userPanel.add(companyField, strings[52]);

      getContentPane().add(userPanel, strings[0]);
   }

   /**
    * Ignores an empty drop and uses only the first file, and only when its type is in fileTypes;
    * loading then goes the same way as through the chooser.
    */
   private void onFilesDropped(File[] files)
   {
      if (PathChecks.isEmpty(files))
         return;
      File file = files[0];
      DefaultFileFilter fileType = DefaultFileFilter.forFile(file);
      if (fileTypes.contains(fileType))
      {
         license.loadLicenseFile(file);
         refresh();
         if (!license.isLicenseActive())
            JOptionPane.showMessageDialog(this, Messages.get(strings[22]) + license.getFileErrorMessage() + strings[85], Messages.get(strings[13]), 0);
      }
   }

   /**
    * Fills the 118-entry table from two blocks; the count returned by the first call is the start
    * index for the second. The file types are then built from three of the entries.
    */
   static
   {
      String[] decoded = new String[118];
      int count = decodeBlock("", 36, 53, decoded, 0);
      decodeBlock("", 19, 66, decoded, count);
      strings = decoded;
      fileTypes = List.of(new DefaultFileFilter(decoded[77]), new DefaultFileFilter(decoded[45]), new DefaultFileFilter(decoded[20]));
   }

   // Each block holds length-prefixed chunks; the first chunk's length is given, later ones are read from the data.
   private static int decodeBlock(String data, int firstLength, int key, String[] target, int count)
   {
      if (data.isEmpty())
      {
         java.util.Arrays.fill(target, count, target.length, "");
         return target.length;
      }
      // Each pass decodes one chunk; the character after it holds the next chunk's length.
      // Example: with firstLength 3, characters 0 to 2 form the first chunk, character 3 holds n,
      // and the next chunk starts at 4. The return value is the index after the last filled slot.
      int length = firstLength;
      int offset = 0;
      while (true)
      {
         target[count++] = decode(data.substring(offset, offset + length), key);
         offset += length;
         if (offset >= data.length())
            return count;
         length = data.charAt(offset);
         offset++;
      }
   }

   /**
    * XORs each character with the key combined with one of seven fixed characters chosen by
    * position mod 7; position 8, for example, uses the second one. XOR undoes itself, so the same
    * routine also encodes. Results are interned, so equal strings share one instance.
    */
   private static String decode(String chunk, int key)
   {
      char[] chars = chunk.toCharArray();
      int i = 0;
      do
      {
         char d1;
         int shift = i % 7;
         switch (shift)
         {
         case 0:
            d1 = 'I';
            break;
         case 1:

            d1 = 't';

            break;
         case 2:

            d1 = '\030';
            break;
         case 3:
            d1 = 'k';
            break;
         case 4:
            d1 = 'X';
            break;
         case 5:

            d1 = '\027';

            break;
         default:

            d1 = '-';
         }
         chars[i] = (char)(chars[i] ^ (key ^ d1));
         i++;
      }
      while (i < chars.length);
      return new String(chars).intern();
   }

   /**
    * Assigned once in the static block; its entries are used as message keys, icon names, layout
    * constraints and literal texts throughout.
    */
   private static final String[] strings;
}
