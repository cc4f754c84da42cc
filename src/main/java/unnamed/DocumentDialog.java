/*
 * Modal Swing dialog that saves a document entry tied to an Instance. It builds a form for name,
 * version, save folder, status and notes, and fills it either from an existing CacheEntry or from
 * the instance metadata and session defaults. On save it passes the form values to
 * ItemRenderer.createOutcome and puts the entry in the subscription table. Radio buttons set the
 * pending flag according to the validation mode read from the sync task settings, and the
 * validated flag turns the form into a review step whose submit button writes only the notes.
 * showDialog returns an Outcome, which save, cancel or remove set before the dialog closes.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements KeyHandler so that Session2 can hold the dialog while it is visible; see setVisible.
 */
public class DocumentDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the save folder, user name and default name used to fill and save the form.
	 */
	@NonNull private final ActivationContext session;

	private JTextField nameField;
	private JTextField versionField;
	private JTextField pathField;
	private JButton removeButton;
	private JTextArea notesArea;
	private JButton saveButton;
	/**
	 * True when the entry is saved as pending. It is set by the radio buttons and by the
	 * validation-mode switch in buildUi, and it is passed on to createOutcome and buildStatus.
	 */
	private boolean pending;
	private JTextField statusField;
	private final ButtonGroup modeGroup = new ButtonGroup();

	/**
	 * Read once in the constructor and used to pick the validation mode and the repository.
	 */
	private WatchedFileValidator settings;
	/**
	 * Used by the submit button to update the entry and by handleOutcome to register it. When it
	 * is null, validateInput skips the pending check.
	 */
	private Repository repository;
	private ValidationMode validationMode = ValidationMode.DEFAULT;
	/**
	 * Stays null until an existing entry is found or save creates one. Many later steps
	 * dereference it only after save has made sure it is set.
	 */
	@Nullable private CacheEntry document;
	/**
	 * Set only when the instance carries a file path. When it is empty, validateInput accepts the
	 * form at once.
	 */
	private String baseName = "";
	/**
	 * Returned by showDialog. It starts as a fresh Outcome and is replaced only when save gets a
	 * FILEOK result.
	 */
	@NonNull private Outcome outcome = new Outcome();
	ActionListener cancelAction = e->cancel();
	/**
	 * Decides whether cancel asks for confirmation. refreshFields sets it to false, and no shown
	 * code sets it to true.
	 */
	private boolean changed = false;
	@NonNull private final Instance instance;
	/**
	 * When true, the dialog is in review mode: the mode buttons are hidden, the save button gets
	 * other text and icon, and a submit button replaces remove.
	 */
	private boolean validated = false;
	private JButton submitButton;
	
	/**
	 * Looks up the existing entry through the instance's file path metadata, then builds the UI at
	 * once.
	 */
	public DocumentDialog(@Nullable Window owner, @NonNull final ActivationContext model, @NonNull final Instance entityEntry) {
		this(owner, model, false, entityEntry);
		// Reads the instance field that the private constructor has just set, not a constructor
		// parameter.
		document = loadDocument(instance);
		buildUi(owner);
	}
	
	/**
	 * Uses the given entry directly and does not build the UI. buildUi is public, so the caller
	 * builds it after construction.
	 */
	public DocumentDialog(@Nullable Window owner, @NonNull ActivationContext session, @NonNull CacheEntry entry, boolean validated) {
		this(owner, session, validated, entry.toInstance(true));
		this.document = entry;
	}
		
	/**
	 * Shared setup: it stores the required references, reads the settings, and wires Escape and
	 * window closing to the dialog's cancel logic. It does not create any components.
	 */
	private DocumentDialog(@Nullable Window owner, @NonNull ActivationContext session, boolean validated, @NonNull Instance instance) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		this.instance = Objects.requireNonNull(instance);
		this.session = Objects.requireNonNull(session);
		setIconImage(Toolkit.getDefaultToolkit().getImage(DocumentDialog.class.getResource(strings[31])));
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		settings = AppContext2.current().getSyncTask();
		validationMode = settings.getValidationMode();
		repository = settings.getValidator();
		this.validated = validated;
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW lets Escape trigger cancel from any focused child field, not only
		// from the root pane.
		rootPane.registerKeyboardAction(cancelAction,keyStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new WindowCloser2(this)); 
	}
	
	/**
	 * Returns null when the instance is null, when it has no FILE_PATH meta value, or when no
	 * subscription entry matches that path.
	 */
	protected static CacheEntry loadDocument(Instance instance) {
		if(instance == null) return null;
		Object watchedFile = instance.getMetaValue(DocumentKeys.FILE_PATH);
		CacheEntry document = null;
		if(watchedFile != null) {
			Path path = Paths.get(watchedFile.toString());
			document = AppContext2.current().getSubscriptionTable().findEntryByPath(path);
		}
		return document;
	}

	/**
	 * Builds every panel and then calls refreshFields. Any exception is logged, not thrown, so a
	 * failed build leaves a partly filled dialog.
	 */
	public final void buildUi(Window owner) {
		try {
			setBounds(100, 100, 550, 400);
		    LayoutBuilder layoutBuilder =  new LayoutBuilder(strings[93], strings[61], strings[87]);
			getContentPane().setLayout(layoutBuilder.build());
			JPanel modeArea = new JPanel();
			modeArea.setFocusTraversalKeysEnabled(false);
			modeArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(modeArea,strings[11]);
			modeArea.setLayout(new MigLayout("", //layout
				 strings[30], //column constraints
				 strings[74])); //row constraints
			
			JLabel modeLabel = new JLabel(Messages.get(strings[13]));
			modeArea.add(modeLabel,strings[59]);
			
			final JRadioButton pendingButton = new JRadioButton(Messages.get(strings[92]));
			final JRadioButton validButton = new JRadioButton(Messages.get(strings[57]));
			pathField = new JTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			// Shared by both radio buttons. It copies the selected button into the pending flag
			// and keeps the path field disabled either way.
			ActionListener actionListener = (evt) -> {
				if (pendingButton.isSelected()) {
					pending = true;
					pathField.setEnabled(false);
				}
				if (validButton.isSelected()) {
					this.pending = false;
					pathField.setEnabled(false);
				}	
			};
			try {
				modeGroup.add(pendingButton);
				modeArea.add(pendingButton, strings[90]);
				pendingButton.addActionListener(actionListener);
				// Valid is selected first, so the group starts in a known state before the mode
				// switch may move the selection to pending.
				validButton.setSelected(true);
				modeGroup.add(validButton);
				modeArea.add(validButton, strings[56]);
				validButton.addActionListener(actionListener);
				// DEFAULT allows only valid. MANDATORYVALIDATION forces pending. VALIDATION allows
				// both, but forces pending when the instance status text already names a
				// validation result.
				switch(validationMode) {
				case DEFAULT: {
							if(!validButton.isSelected())validButton.setSelected(true);
						    validButton.setEnabled(true);
						    pendingButton.setEnabled(false);
						    this.pending = false;
						    break;
				}
				case MANDATORYVALIDATION: {
							 if(!pendingButton.isSelected())pendingButton.setSelected(true);
							 validButton.setEnabled(false);
                             this.pending = true;
                             break;
				}
				case VALIDATION: {
							validButton.setEnabled(true);
							pendingButton.setEnabled(true);
						    this.pending = false;
						    if(isPending(instance)) {
						    	validButton.setEnabled(false);
						    	validButton.setSelected(false);
						    	// doClick fires the shared listener, which sets pending to true
						    	// after the line above had cleared it.
						    	pendingButton.doClick();
						    };
							break;
				}
				default: if(Log.logger!=null)Log.logger.error(strings[16]);
				}
										
			} catch(Exception ex) {
				throw ex;
			}
			
			// In review mode, clicking pending and hiding both buttons fixes pending to true for
			// the save.
			if(validated) {
				pendingButton.doClick();
				pendingButton.setVisible(false);
				validButton.setVisible(false);
				modeLabel.setText(strings[37]);
			}
			
			JPanel pathArea = new JPanel();
			getContentPane().add(pathArea,strings[82]);
			pathArea.setLayout(new MigLayout("", //layout
				 strings[69], //column constraints
				 strings[54])); //row constraints
			JLabel label = new JLabel("");
			label.setIcon(IconLoader.load(strings[60], strings[65], 18));
			pathArea.add(label,strings[44]);
			pathArea.add(pathField, strings[29]);
			
			JPanel input = new JPanel();
			getContentPane().add(input,strings[79]);
			input.setLayout(new MigLayout("", //layout
				 strings[43], //column constraints
				 strings[73])); //row constraints
			
			JLabel nameLabel = new JLabel(Messages.get(strings[58]));
			input.add(nameLabel, strings[17]);
			
			nameField = new JTextField();
			input.add(nameField, strings[0]);
			
			JLabel versionLabel = new JLabel(Messages.get(strings[70]));
			input.add(versionLabel, strings[14]);
			
			JLabel statusLabel = new JLabel(Messages.get(strings[55]));
			input.add(statusLabel, strings[40]);
			
			statusField = new JTextField();
			statusField.setEditable(false);
			input.add(statusField,strings[62]);
			
			versionField = new JTextField();
			input.add(versionField, strings[3]);
									
			JPanel notesArea = new JPanel();
			notesArea.setBorder(new TitledBorder(null, Messages.get(strings[64]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			getContentPane().add(notesArea,strings[94]);
			notesArea.setLayout(new MigLayout(strings[95], //layout
				 strings[22], //column constraints
				 strings[22])); //row constraints
			
			this.notesArea = new JTextArea();
			// Keeps the submit button's enabled state in step with the notes text.
			// updateSubmitState does nothing while submitButton is null.
			PanelUtil.addChangeListener(this.notesArea, (e) -> updateSubmitState());
			notesArea.add(this.notesArea, strings[29]);
			
			JPanel messageArea = new JPanel();
			getContentPane().add(messageArea,strings[24]);
			messageArea.setLayout(new MigLayout("", //layout
				 strings[72], //column constraints
				 strings[41])); //row constraints
			
			JCheckBox savedCheck = new JCheckBox(Messages.get(strings[86]));
			savedCheck.setEnabled(false);
			messageArea.add(savedCheck,strings[17]);
								
			JPanel controlArea = new JPanel();
			getContentPane().add(controlArea,strings[10]);
			controlArea.setLayout(new MigLayout(strings[18], //layout
				 strings[84], //column constraints
				 strings[22])); //row constraints
			{
			    if(!validated) {
			      saveButton = new JButton(Messages.get(strings[68]));
			      saveButton.setIcon(IconLoader.load(strings[85], strings[45], 16));
			    } else {
			      saveButton = new JButton(Messages.get(strings[49]));
			      saveButton.setIcon(IconLoader.load(strings[2], strings[71], 16));
			    }
			}
			saveButton.setToolTipText(strings[46]);
			saveButton.setActionCommand(strings[77]);
			saveButton.setEnabled(true);
			// An empty name blocks the save with an error dialog. A non-empty name still has to
			// pass validateInput inside save.
			saveButton.addActionListener(event-> {
				if(nameField.getText().isEmpty())
					JOptionPane.showMessageDialog(DocumentDialog.this,strings[35], strings[81], JOptionPane.ERROR_MESSAGE);
				else				
				    save();
			});
			controlArea.add(saveButton,strings[76]);
						
			JButton cancelButton = new JButton(Messages.get(strings[15]));
			cancelButton.setIcon(IconLoader.load(strings[85], strings[23], 16));
			cancelButton.setActionCommand(strings[5]);
			cancelButton.addActionListener(event->cancel());
			cancelButton.setToolTipText(strings[47]);
			controlArea.add(cancelButton,strings[29]);
				
			if(!validated) {
				removeButton = new JButton(Messages.get(strings[66]));
				removeButton.setIcon(IconLoader.load(strings[85], strings[89], 24));
				removeButton.setRolloverIcon(IconLoader.load(strings[85], strings[75], 24));
				removeButton.setActionCommand(strings[52]);
				removeButton.addActionListener(event->remove());
				controlArea.add(removeButton, strings[1]);	
			} else {
				submitButton = new JButton(Messages.get(strings[96]));
				// Submit starts disabled while the notes are empty and is enabled later by the
				// notes change listener.
				submitButton.setEnabled(!this.notesArea.getText().isEmpty());
				submitButton.setIcon(IconLoader.load(strings[25], strings[32], 24));
				submitButton.setRolloverIcon(IconLoader.load(strings[25], strings[53], 24));
				submitButton.setActionCommand(strings[80]);
				// Writes only the notes to the existing entry, updates the repository and notifies
				// listeners. When there is no entry, it only logs and the dialog stays open.
				submitButton.addActionListener(event->{
					if(document!=null) 
					{
						document.setNotes(this.notesArea.getText());
						repository.update(document);
						AppContext2.current().getSubscriptionTable().notifyListeners(document);
						this.close();
					} else if(Log.logger!=null)Log.logger.error(strings[33]);
				});
				controlArea.add(submitButton, strings[19]);
			}
			// A pending entry cannot be removed from this dialog, although refreshFields may still
			// show the button.
			if(removeButton!=null && this.pending) removeButton.setEnabled(false);
			this.setLocationRelativeTo(owner);
			// Must run after every field is created, because it writes into all of them.
			refreshFields();
		}
		catch(Exception exception) {
			Log.logger.error(Log.stackTraceOf(exception));
		}
		
	}

	/**
	 * Enabled only while the notes contain text; in review mode, empty notes cannot be submitted.
	 */
	private void updateSubmitState() {
		if(this.submitButton != null) {
			this.submitButton.setEnabled(!this.notesArea.getText().isEmpty());
		}
	}

	/**
	 * Fills the form from the entry when there is one, otherwise from the instance and session
	 * defaults. It hides remove first and shows it again only when the entry or file path
	 * justifies it.
	 */
	private void refreshFields() {
		try {
		     Path saveFolder;
		     this.changed = false;
		     if(removeButton!=null) removeButton.setVisible(false);
		     String version = "";
		     String docName = "";
		     saveFolder = this.session.getSaveFolder();
		     String saveMode = this.instance.getFolder();
		     // With an entry, the name is the stem of its file name, and remove is shown only for
		     // a valid instance.
		     if (this.document != null) {
		          this.setTitle(Messages.get(strings[78]));
		          version = this.document.getVersion();
		          docName = this.document.getPath().getFileName().toString();
		          docName = FileOps.stem(docName);
		          if(removeButton!=null && instance.isValid()){
			         removeButton.setVisible(true);
			      }
		      } else {
			  this.setTitle(Messages.get(strings[4]));	  
		      // The version falls back from the session default name to the user name. When the
		      // default name is blank, version equals the user name, so the second suffix below is
		      // not added.
		      version = resolveVersion();
		      String defaultVersion = this.session.getUserName();
		      String appendix = strings[9] + version;
		      
		      if(!version.equals(defaultVersion)) {
		           appendix += strings[50] + defaultVersion + "";
		      } 
		      docName = this.instance.getFolder() + appendix;
			  String fileName = this.instance.getMeta(DocumentKeys.FILE_PATH);
			  // A file path in the metadata overrides the built name with its base name. Outside
			  // review mode it also takes the stored VERSION meta.
			  if (!PathChecks.isBlank(fileName)) {
			     this.baseName = FilenameUtils.getBaseName(fileName);
			     docName = baseName;
			     if(!validated) version = this.instance.getMeta(DocumentKeys.VERSION);
			     if(removeButton!=null) removeButton.setVisible(true);
			     saveButton.setText(Messages.get(strings[21]));
			  }
		    }
		    
		    // The status field shows the instance folder, and the path field always shows the
		    // session save folder, whichever branch ran.
		    statusField.setText(saveMode);
			statusField.setToolTipText(strings[36]);
		    versionField.setText(version);
		    versionField.setToolTipText(strings[88]);		  
		    nameField.setText(docName);
		    nameField.setToolTipText(strings[83]);
			notesArea.setText(document!=null? document.getNotes() : "");
			notesArea.setToolTipText(strings[6]);
			pathField.setText(saveFolder.toString());
			pathField.setToolTipText(strings[34]);
		 } catch (Exception e) {
		        	Log.logger.error(strings[20] + Log.stackTraceOf(e));
		 }
			
	}

	/**
	 * Returns the session default name, or the user name when that is blank.
	 */
	private String resolveVersion() {
		String defaultName = this.session.getDefaultName();  
		if(PathChecks.isBlank(defaultName)) defaultName = this.session.getUserName();
		return defaultName;
	}

	/**
	 * Order matters: validate, find or create the entry, stamp it, build the status, create the
	 * outcome, repair an entry in the error state, and only then record the outcome and close.
	 */
	public void save() {
		if(!validateInput()) return;
		Path saveFolder = this.session.getSaveFolder();
		String entityName = this.nameField.getText();
		// The entry is looked up by the collection file name derived from the typed name, so
		// renaming the document in the form can target a different entry.
		Path saveFolderCollection = saveFolder.resolve(ModelExporter.defaultUnitGroup.toFileName(entityName, true));
		document = AppContext2.current().getSubscriptionTable().findEntryByPath(saveFolderCollection);
		// createDocument assigns the document field, so stampSaved and the calls after it can
		// dereference it.
		if(document == null) createDocument(saveFolder, entityName);
		stampSaved();
		String status = buildStatus();
		String version = versionField.getText();
		String comment = "";
		String notes = this.notesArea.getText();
		Outcome outcome = ItemRenderer.createOutcome(this, instance, this.session,
						entityName, saveFolder, version, comment, 
						notes, document, this.pending || this.validated, status);
		// An entry left in ERROR has its state cleared only if the collection file now exists, and
		// it is reloaded in either case.
		if(document.getState()!=null && document.getState().equals(DocState.ERROR)) {
			if(FileOps.exists(saveFolderCollection)) document.setState(null, true);
			document.reload();
		} 
		handleOutcome(outcome);
		// The dialog closes whatever the result; a failed outcome has already shown its error
		// dialog in handleOutcome.
		close();	

	}

	/**
	 * setVisible(false) runs first so the overridden setVisible unregisters the dialog from
	 * Session2 before disposal.
	 */
	public void close() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Builds a new entry at the save folder under the typed name plus a fixed suffix. In review
	 * mode it starts as PENDING, and author and revision come from the current activation context.
	 */
	public void createDocument(Path saveFolder, String entityName) {
		Credentials credentials = this.instance.getCredentials();
		Path documentPath = saveFolder.resolve(entityName + strings[97]);
		document = CacheEntry.create(documentPath, Category.Subscriptions, credentials);
		if(this.validated) document.setState(DocState.PENDING, true);
		document.setTitle(entityName);
		document.setOwner(instance.getOwner());			
		document.setAuthor(ActivationContext.current().getUserName());
		document.setRevision(ActivationContext.current().getUserName());
		document.setDate(this.session.getDefaultOwner());
		document.setOrigin(Settings.getFooter());
	}
	
	/**
	 * Stamps the instance with the current time, then copies its owner and the current notes into
	 * the entry and marks the entry up to date.
	 */
	private void stampSaved() {
		this.instance.stamp(new Date(), false);
		this.document.setOwner(instance.getOwner());
		this.document.setNotes(notesArea.getText());
		this.document.setState(EntryState.UP_TO_DATE);	
	}
	
	/**
	 * False when there is no entry yet; otherwise the entry's own saved state decides.
	 */
	public boolean isStored() {
		if(this.document!=null)return this.document.isSaved();
		return false;
	}

	/**
	 * The pending check runs only when the form came from an instance file path and a repository
	 * exists. It refuses a pending save while the instance status category equals the
	 * validation-process code, and disables the save button.
	 */
	private boolean validateInput() {
		if(this.baseName.isEmpty()) return true;
		if(repository == null) {
			this.isStored();
			return true;
		}
		if(this.pending && this.instance.getStatus().getCategory()==Category.ValidationProcess.getCode()) {
			saveButton.setEnabled(false);
			JOptionPane.showMessageDialog(this, strings[42], strings[91] , JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Review mode replaces any pending status with a validated status that includes the entry
	 * summary, and it also notifies listeners at this point.
	 */
	private String buildStatus() {
	    String status = "";
	    if(this.pending) status = strings[39] + DocStatus.Pending;
	    if(this.validated) {
	         status = strings[48] + DocStatus.Validated + strings[8] + strings[28] + this.document.getSummary();
	         AppContext2.current().getSubscriptionTable().notifyListeners(document);	 
	    }
	    return status;
	}
	
	/**
	 * Only a FILEOK result replaces the dialog outcome and stores the entry; in review mode the
	 * entry is also registered in the repository. Any other result is logged and reported, and the
	 * outcome is left as it was.
	 */
	private void handleOutcome(@NonNull Outcome outcome) {
		if(outcome.getResult()==Result.FILEOK) {
			this.outcome = outcome;
			AppContext2.current().getSubscriptionTable().addOrReplaceEntry(document);
			if(this.validated) repository.register(document);
		} else {
			outcome.getLogger().log(Messages.get(strings[51]));
			JOptionPane.showMessageDialog(DocumentDialog.this, Messages.get(strings[38]), Messages.get(strings[63]), JOptionPane.ERROR_MESSAGE);
		}		
	}
	
	/**
	 * Without unsaved changes, result stays OK_OPTION, so the dialog closes with CANCELED without
	 * asking.
	 */
	final void cancel() {
		int result = JOptionPane.OK_OPTION;
		if(changed) result = JOptionPane.showConfirmDialog(DocumentDialog.this, Messages.get(strings[67]), Messages.get(""), JOptionPane.OK_CANCEL_OPTION);
		if(result == JOptionPane.OK_OPTION) {
			outcome.setResult(Result.CANCELED);
			close();
		}
	}

	/**
	 * Three results: SKIP if the user declines, FAIL with a warning if the entry is not stored,
	 * and SUCCESS after marking the outcome REMOVED and closing.
	 */
	private Choice remove() {
	   	int result = JOptionPane.showConfirmDialog(this, Messages.get(strings[7]), Messages.get(strings[12]), JOptionPane.OK_CANCEL_OPTION);
	   	if(result == JOptionPane.OK_OPTION) {
			   
			 if(isStored()) {
				   outcome.setResult(Result.REMOVED);
				   close();
				   return Choice.SUCCESS;
			 } else JOptionPane.showMessageDialog(this,strings[26], strings[27], JOptionPane.WARNING_MESSAGE);
			return Choice.FAIL;
	   	}
	   	return Choice.SKIP;
		}
	
	/**
	 * Case-insensitive substring test against six Result names. For example, a status text of
	 * "outValidated" becomes "OUTVALIDATED" and returns true. A null text returns false.
	 */
	private static boolean isPending(Instance instance) {
		if(instance.getStatusText()==null) return false;
		if(instance.getStatusText().toUpperCase().contains(Result.INPENDING.name())||
		   instance.getStatusText().toUpperCase().contains(Result.INREFUSED.name()) || 
		   instance.getStatusText().toUpperCase().contains(Result.INVALIDATED.name()) || 
		   instance.getStatusText().toUpperCase().contains(Result.OUTPENDING.name()) || 
		   instance.getStatusText().toUpperCase().contains(Result.OUTREFUSED.name())||
		   instance.getStatusText().toUpperCase().contains(Result.OUTVALIDATED.name()))
		  {
			return true; 
		  }
		return false;
	}

	/**
	 * Because the dialog is application modal, setVisible blocks until it closes, so the returned
	 * outcome already holds the final result.
	 */
	public Outcome showDialog() {
		this.setVisible(true);
		return outcome;
	}
	@Override
	public void setVisible(boolean value) {
		if(value) {
			Session2.getSession().register(this);
		} else {
			Session2.getSession().unregister(this);
		}
		super.setVisible(value);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent key) {
		return true;
	}

	/**
	 * Holds every label, tooltip, layout constraint and resource name used above, looked up by
	 * index.
	 */
	private final static String[] strings;
	
	// decodes the string table
	static {
		// Each of the 98 slots is filled first, so any index the loop does not reach still holds a
		// non-null string.
		String[] table = new String[98];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// Length of the first chunk. Each later chunk length is read from the data character that
		// follows the previous chunk.
		char chunkLength = '\u0011';
		int key = 33;
		boolean secondPart = false;
		int index = -1;
		java.util.Arrays.fill(table, "");
		// The loop runs only when the data length is positive; otherwise each slot keeps the value
		// from the fill.
		if(dataLength > 0) while(true) {
			index++;
			// index first steps over the length character read at the end of the previous pass, so
			// this substring starts at the chunk itself.
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int position = 0;
			do {
				int mask;
				// The mask repeats every seven characters, so position 8 uses the same mask as
				// position 1.
				switch(position % 7) {
				case 0 -> mask = 60;
				case 1 -> mask = 86;
				case 2 -> mask = 65;
				case 3 -> mask = 75;
				case 4 -> mask = 36;
				case 5 -> mask = 74;
				default -> mask = 108;
				}
				// Each character is XORed with the key combined with the mask for its position.
				chars[position] = (char) (chars[position] ^ (key ^ mask));
				position++;
			} while(position < chars.length);
			table[count++] = new String(chars).intern();
			// When more data follows, the next chunk length is read here and index now points at
			// that length character.
			if((index += chunkLength) < dataLength) {
				chunkLength = data.charAt(index);
				continue;
			}
			// After the second data block is done, the loop ends; otherwise it switches to the
			// second block with its own first length and key.
			if(secondPart) break;
			secondPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = '\u001d';
			key = 63;
			index = -1;
		}
		strings = table;
	}
	
}
