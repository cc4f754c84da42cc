/*
 * Builds a Swing window for editing one timesheet, a Contestant whose parent is a Division. The
 * window has a name row, a details row that turns a description and start/end times into TimeEntry
 * rows, a read-only entry table and a button bar. The constructor creates the empty section panels
 * and the pickers, and initialize must then be called to fill them. Adding an entry appends it to
 * the timesheet's own entry list and adds a matching table row. Labels and layout constraints are
 * read by index from the static strings array, which is filled when the class is initialized.
 */
package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class TimesheetDialog extends JFrame implements KeyHandler,MouseListener 
{
	/**
	 * Root panel, placed inside contentScroll so the whole window scrolls when the frame is
	 * smaller than its sections.
	 */
	private final JPanel contentPanel;
	private JTextField inputField;
	protected JTable table;
	/**
	 * Read from the context's controller in the constructor; setWorkspace replaces it without
	 * rebuilding any control.
	 */
	protected Project2 workspace;
	protected Session2 settings;
	/**
	 * @return the workspace
	 */
	public Project2 getWorkspace() {
		return workspace;
	}

	/**
	 * @param workspace the workspace to set
	 */
	public void setWorkspace(Project2 workspace) {
		this.workspace = workspace;
	}
	protected DefaultTableModel tableModel;
	protected MainFrame4 context;
	/**
	 * Parent of the timesheet, or null when no timesheet was given; when set, its calendar seeds
	 * both pickers.
	 */
	protected Division project;
	/**
	 * @return the projects
	 */
	public List<Division> getProjects() {
		// Delegates to workspace on each call, so it reflects whichever workspace is currently
		// set.
		return workspace.getProjects();
	}
	/**
	 * The timesheet being edited; the add button and loadRows read and extend its entry list
	 * directly.
	 */
	protected Contestant timesheet;
	protected HashMap<String,Contestant> timesheets = new HashMap<String,Contestant>();
	public HashMap<String, Contestant> getTimesheets()
	{
		return timesheets;
	}
	// ui
	protected JComboBox categoryBox;
	protected JTextField nameField;
	/**
	 * Shown by the start and end buttons; the add button reads both dates only when it is clicked.
	 */
	protected DateTimeDialog startPicker;
	protected DateTimeDialog endPicker;
	protected JTextField descriptionField;
	protected JPanel buttonPanel = new JPanel();
	protected JPanel namePanel;
	protected JPanel detailsPanel;
	protected JPanel tablePanel;
	protected JScrollPane tableScroll;
	protected JPanel sectionsPanel;
	private final JScrollPane contentScroll;
	/**
	 * Starts selected; its state at click time becomes each new entry's show-time flag.
	 */
	protected JCheckBox flagBox;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) 
	{
		// Construction is deferred to the event dispatch thread, where Swing components should be
		// created.
		EventQueue.invokeLater(new StartupTask());
	}

	private static class StartupTask implements Runnable {
		@Override
		public void run() {
			// Reuses the existing MainFrame4 instance when there is one, and registers a blank
			// Division so the demo Contestant has a parent.
			MainFrame4 frame = MainFrame4.getInstance() != null ? MainFrame4.getInstance() : new MainFrame4(new AppContext2(), new PropertyMap());
			Division division = new Division("", "", "", 0L, null);
			frame.getController().getDivisions().add(division);
			TimesheetDialog dialog = new TimesheetDialog("", frame, new Contestant(division));
			// Must run before showing, or the sections stay empty.
			dialog.initialize();
			dialog.setVisible(true);
		}
	}
	/**
	 * Create and render the dialog.
	 */
	public TimesheetDialog(String title,MainFrame4 context,Contestant timesheet) 
	{
		// Controller and session are read from context before any layout, so context must be
		// non-null. A null timesheet leaves project null, and the pickers then use their
		// constructor that takes no date.
		super();
		// --- controller reference
		this.context=context;
		workspace=this.context.getController();
		settings=workspace.getSession();
		this.timesheet=timesheet;
		if (this.timesheet!=null)
		{
			project=this.timesheet.getParent();
		}
		// --- frame
		// set basic properties - not visible until after controls are initialized
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		// --- content area
		contentPanel = new JPanel();
		// wrap in scrollpane
		this.contentScroll=new JScrollPane(contentPanel);
		// The content pane is the scroll pane, not contentPanel, so all later adds go into
		// contentPanel.
		this.setContentPane(contentScroll);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", strings[44], strings[2]));
		// --- pickers
		if (project!=null)
		{
			// Both pickers are seeded from the same project calendar time.
			startPicker=new DateTimeDialog(2,project.getCalendar().getTime(),false);
			endPicker=new DateTimeDialog(2,project.getCalendar().getTime(),false);
		}
		else
		{
			startPicker=new DateTimeDialog(2,false);
			endPicker=new DateTimeDialog(2,false);
		}	
		// --- sections
		sectionsPanel=new JPanel();
		contentPanel.add(sectionsPanel, strings[36]);
		sectionsPanel.setLayout(new MigLayout("", strings[15], strings[57]));
		// --- name
		namePanel = new JPanel();
		namePanel.setLayout(new MigLayout("", strings[15], strings[64]));
		namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[67], TitledBorder.CENTER, TitledBorder.TOP, null, null));		
		sectionsPanel.add(namePanel,strings[4]);		
		// --- details
		detailsPanel = new JPanel();
		detailsPanel.setLayout(new MigLayout("", strings[15], strings[64]));
		detailsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[56], TitledBorder.CENTER, TitledBorder.TOP, null, null));		
		sectionsPanel.add(detailsPanel,strings[12]);
		// --- table
		tablePanel = new JPanel();
		tablePanel.setLayout(new MigLayout("", strings[15], strings[64]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[26], TitledBorder.CENTER, TitledBorder.TOP, null, null));			
		// --apply a scrollpane around the table		
		tableScroll = new JScrollPane();
		tablePanel.add(tableScroll,strings[4]);			
		// -- 
		sectionsPanel.add(tablePanel,strings[53]);
		// --- buttons
		buttonPanel.setLayout(new MigLayout("", strings[39], strings[37]));
		contentPanel.add(buttonPanel, strings[35]);
		// --- deal with focus losses
		this.addWindowFocusListener(new FocusRefresher2(this));
		// --- make visible
		validate();
		// The frame stays hidden; the caller shows it after initialize.
		repaint(50);
	}	
	public void initialize()
	{
		// Inputs are built before the button bar, so the builder panels exist before any buttons
		// are added.
		buildInputs();
		buildButtonPanel();
	}
	protected void buildInputs()
	{
		buildNameRow();
		buildDetailsRow();
		buildTable();
	}
	protected void buildNameRow()
	{
		JLabel nameLabel=new JLabel(strings[40]);
		namePanel.add(nameLabel, strings[71]);
		nameField=new JTextField();
		// Falls back to an empty name when no timesheet was given.
		nameField.setText((this.timesheet!=null)?this.timesheet.getName():"");
		namePanel.add(nameField, strings[0]);
		nameField.setColumns(10);		
	}
	protected void buildDetailsRow()
	{
		// --- task description
		JLabel descriptionLabel=new JLabel(strings[13]);
		detailsPanel.add(descriptionLabel,strings[9]);
		descriptionField=new JTextField();
		descriptionField.setText("");
		detailsPanel.add(descriptionField,strings[52]);
		descriptionField.setColumns(10);
		// --- time on/off
		JPanel timePanel=new JPanel();
		// Holds the start and end buttons and is handed to BoxToggleListener, so the checkbox
		// listener acts on this pair.
		timePanel.setLayout(new MigLayout("", strings[15], strings[64]));
		JLabel flagLabel=new JLabel(strings[42]);
		detailsPanel.add(flagLabel, strings[7]);
		// --- checkbox to determine whether to show the time
		flagBox=new JCheckBox(strings[34],true);
		detailsPanel.add(flagBox,strings[68]);
		flagBox.addActionListener(new BoxToggleListener(this,timePanel));
		// -- start
		JButton startButton=new JButton(strings[20]);
		// Only shows the picker; the chosen date is read later by the add button.
		startButton.addActionListener((evt) -> {
			startPicker.setVisible(true);
		});
		timePanel.add(startButton,strings[3]);
		// -- end
		JButton endButton=new JButton(strings[30]);
		endButton.addActionListener((evt) -> {
			endPicker.setVisible(true);
		});
		timePanel.add(endButton,strings[14]);
		detailsPanel.add(timePanel);
		// --- addbutton - on the timesheetdialog for adding a line to 'entries'
		JButton addButton=new JButton(strings[21]);
		addButton.addActionListener((evt)->{
			// - capture state
			String description=descriptionField.getText();
			boolean showTime=flagBox.isSelected();
			Date startTime=startPicker.getDate();
			Date endTime=endPicker.getDate();
			long total=endTime.getTime()-startTime.getTime();
			// - configure entry
			TimeEntry entry=new TimeEntry(""+(timesheet.getEntries().size()+1), description, timesheet.getCalendar().getTimeInMillis(), showTime, startTime.getTime(), endTime.getTime());
			// The list and the table grow together, so row i matches entry i for rows loaded or
			// added here.
			timesheet.getEntries().add(entry);
			// - update table
			tableModel.addRow(new Object[]{
					entry.getId(),
					entry.getDescription(),
					Formatter2.format(entry.getDuration()),
					DateFormats.format(new Date(entry.getStartTime()),strings[49]),
					DateFormats.format(new Date(entry.getEndTime()),strings[70]),
			});					
		});
		detailsPanel.add(addButton,strings[23]);
		JSeparator topSeparator=new JSeparator();
		detailsPanel.add(topSeparator,strings[18]);
		JSeparator endSeparator=new JSeparator();
		detailsPanel.add(endSeparator,strings[58]);
	}
	protected void buildTable()
	{
		Object[] columnNames=createColumnNames();
		// The model starts with no rows and the five column names; the dialog is passed in as
		// well.
		tableModel = new NonEditableTableModel(this,null,columnNames);
		// --may need to load rows if this is an existing timesheet
		loadRows();
		table=new EntryTable(this,tableModel);
		tableScroll.setViewportView(table);
		// --add mouse listener to the table
		addTableListeners();
	}
	protected void addTableListeners()
	{
		// Table clicks go to TableMouseListener2, not to this dialog's empty mouse methods.
		table.addMouseListener(new TableMouseListener2(this));
	}
	protected void loadRows()
	{
		// need to cycle through timesheet and populate table based on the rows found there
		if ((timesheet.getEntries().size()>0))
		{
			for (Object item:timesheet.getEntries())
			{
				// Each element is cast, so an element that is not a TimeEntry throws
				// ClassCastException.
				TimeEntry entry=(TimeEntry)item;
				tableModel.addRow(new Object[]{
					entry.getId(),
					entry.getDescription(),
					Formatter2.format(entry.getDuration()),
					DateFormats.format(new Date(entry.getStartTime()),strings[70]),
					DateFormats.format(new Date(entry.getEndTime()),strings[70]),
				});					
			}					
		}				
	}	
	protected Object[] createColumnNames()
	{
		// The five names must stay in the order of the five values each row supplies: id,
		// description, duration, start, end.
		Object[] columnNames=new Object[5];
		columnNames[0]=strings[38];
		columnNames[1]=strings[47];
		columnNames[2]=strings[16];
		columnNames[3]=strings[19];
		columnNames[4]=strings[61];
		return columnNames;
	}
	protected void buildButtonPanel()
	{
		contentPanel.add(buttonPanel, strings[33]);
		addButtons();
		addRecordButton();
	}
	protected void addButtons()
	{
		// Both buttons only hide the frame; the frame and the entries added to the timesheet
		// remain.
		JButton closeButton=new JButton(strings[28]);
		closeButton.addActionListener((evt) -> {
			setVisible(false);
		});
		buttonPanel.add(closeButton, strings[17]);			
		JButton dismissButton=new JButton(strings[54]);
		dismissButton.addActionListener((evt) -> {
			setVisible(false);
		});
		buttonPanel.add(dismissButton, strings[41]);			
	}
	private void addRecordButton()
	{
		String tooltip="";
		String label="";
		// Icon size handed to ButtonFactory; all four icon states use the same command string.
		int size=32;
		String command=strings[55];
		String code=strings[5];
		String normal=command;
		String rollover=command;
		String pressed=command;
		String disabled=command;
		String alt=null;
		String help=buildHelpText();
		// The assembled help text is passed as the Translator's second argument.
		Translator translator=new Translator(null,help);
		// CommandListener receives this dialog and an empty label.
		JButton button=ButtonFactory.createButton(null,normal,rollover,pressed,disabled,code, alt, new CommandListener(this,label), translator,size);
		button.setSelected(false);
		buttonPanel.add(button, strings[66]);
	}	
	public String buildHelpText()
	{
		// assemble the text passed to the record button
		String section=strings[45];
		// Concatenates fixed entries in a set order; strings[62] is repeated between several
		// groups.
		String text=strings[51];
		text+=strings[32];
		if (section!=null) 
		{
			// The section segment is added only when section is non-null.
			text+=strings[24]+section+strings[48];
		}
		text+=(strings[6]);
		text+=(strings[1]);
		text+=(strings[63]);
		text+=(strings[25]);
		text+=(strings[59]);
		text+=(strings[10]);
		text+=(strings[50]);
		text+=(strings[62]);
		text+=(strings[72]);
		text+=(strings[29]);
		text+=(strings[31]);
		text+=(strings[62]);
		text+=(strings[8]);
		text+=(strings[60]);
		text+=(strings[22]);
		text+=(strings[62]);
		text+=(strings[46]);
		text+=(strings[27]);
		text+=(strings[62]);
		text+=(strings[69]);
		text+=(strings[65]);
		text+=(strings[62]);
		text+=(strings[11]);
		text+=(strings[43]);
		return text;				
	}	
	@Override
	public boolean handleKeyEvent(KeyEvent event)
	{
		// Every key code, VK_CONTROL included, yields true.
		boolean flag=true;
		switch (event.getKeyCode())
		{
			case KeyEvent.VK_CONTROL:
				flag=true;
				break;
			default:
				flag=true;
		}
		return flag;
	}
	/**
	 * The MouseListener methods do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
	// --- state flag used while decoding the strings
	private static int state;
	/**
	 * Static, so one value is shared by every instance; the static initializer sets it to 0.
	 */
	public static void setStateFlag(int s)
	{
		state=s;
	}
	public static int getStateFlag(){return state;}
	/**
	 * Returns 62 while the flag is 0, otherwise 0.
	 */
	public static int getStateCode()
	{
		if (getStateFlag()==0)return 62;
		return 0;
	}
	/**
	 * 73 entries indexed throughout the class; assigned once by the static initializer.
	 */
	private static final String[] strings;

	static 
	{
		// Results are written to strs[x++] in the order blocks are read.
		String[] strs = new String[73];
		int x = 0;
		String theString = "";
		int length = "".length();
		setStateFlag(0);
		int count2 = 14;
		int count = -1;
		int n = 77;
		boolean secondBlock = false;
		// A zero-length source skips the loop and puts "" in every slot.
		if (length == 0) {
			java.util.Arrays.fill(strs, "");
		} else
		while (true) {
			// count starts at -1, and this pre-increment skips one character before each block.
			count++;
			// The first block is 14 characters long.
			char[] chars = theString.substring(count, count + count2).toCharArray();
			// xor each character with the block key and a position-dependent value
			int index = 0;
			do {
				int toCompare;
				switch (index % 7) {
					case 0:
						toCompare = 80;
						break;
					case 1:
						toCompare = 64;
						break;
					case 2:
						toCompare = 40;
						break;
					case 3:
						toCompare = 31;
						break;
					case 4:
						toCompare = 124;
						break;
					case 5:
						toCompare = 87;
						break;
					default:
						toCompare = 39;
						break;
				}
				// Each character is XORed with n combined with one of seven values chosen by
				// position mod 7, so the pattern repeats every seven characters. n is 77 for the
				// first source and 117 for the second.
				chars[index] = (char) (chars[index] ^ (n ^ toCompare));
				index++;
			} while (index < chars.length);
			strs[x++] = new String(chars).intern();
			// Each later block's length is the character that follows the block before it.
			if ((count += count2) < length) {
				count2 = theString.charAt(count);
				continue;
			}
			// The second time the source runs out, the loop ends.
			if (secondBlock) {
				break;
			}
			// continue with the second encoded block
			theString = "";
			length = "".length();
			count2 = 14;
			count = -1;
			n = 117;
			secondBlock = true;
		}
		strings = strs;
	}	
}
