/*
 * Keeps the image pages of a project file and ties them to a page tree table, an image canvas and
 * a title label. load reads key/value lines into Page objects and passes them to refreshTree,
 * which builds the column model and creates the tree table on first use. displayPage shows one
 * page's image, scaled down to at most maxImageWidth, and gives the page a marker. save writes the
 * pages back, and saveAndExit moves the old file to a backup name, saves, and ends the process.
 * canvas and frame start null and must be assigned before displayPage runs, and a non-null static
 * string table changes how load and save walk their data.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import geometry2.Point2;
import geometry2.Size;

public class ProjectEditor implements Listener
{

	/**
	 * Replaced on every load and passed to the PageTreeManager through refreshTree.
	 */
	public ArrayList<Page> pages = null;
	public ViewPanel canvas = null;
	public PageTreeManager pageTreeManager = null;
	public TreeTable3 treeTable = null;

	public Page currentPage = null;
	public String filePath = null;
	public String tempPath = null;
	
	public TitleLabel frame = null;

	/**
	 * Widest image that displayPage shows; wider images are shrunk in proportion.
	 */
	private double maxImageWidth = 10000;
	
	/**
	 * tempPath is built from the directory part of filePath, up to and including the last
	 * separator match, then strings[13] and the file name. It is only computed here, and the file
	 * is read only when load is true.
	 */
	public void open(String filePath, boolean load)
	{
		this.filePath = filePath;

		String path = filePath.replace("", "");
		int line = path.lastIndexOf("");
		path = filePath.substring(0, line + 1);
		this.tempPath = path+strings[13]+filePath.substring(line + 1);
		
		if (load)
			load(filePath, false);
	}
	
	
	public void load(String filePath, boolean reverseOrder)
	{
		String[] stringTable = getStringTable();
		pages = new ArrayList<Page>();

		try
		{
			String prefix = "";
		
			if (reverseOrder)
			{
				String path = new File(filePath).getParent();
				
				prefix = path.replace("", "") + ""; //$NON-NLS-1$
			}
			FileReader fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
		      
			String line = ""; //$NON-NLS-1$
	        Page page = null;
			// Each line is split with strings[0] as a regular expression; lines with fewer than
			// two parts, and unknown keys, are skipped.
			while ((line = bufferedReader.readLine()) != null)
		    {
	            String[] splitData = line.split(strings[0]);
	            if (splitData.length > 1)
	            {
	            	String key = splitData[0];
	            	String value = splitData[1].trim();
	            	
	            	int entry;
	            	if (key.equals(strings[8]))
	            		entry = 0;
	            	else if (key.equals(strings[24]))
	            		entry = 1;
	            	else if (key.equals(strings[4]))
	            		entry = 2;
	            	else
	            		continue;
	            	
	            	// an entry only runs on into the next one while the string table is set
	            	switch (entry)
	            	{
	            	
	            	case 0:
	            	{
	            		// A path line starts a new page, takes its size from the image file, and
	            		// strips the directory and extension to get its name. The title number is
	            		// the page's 1-based position, so the third path line gives strings[27]
	            		// followed by 3.
	            		page = new Page();
	            		pages.add(page);
		            	page.path = value;
		            		
		            	Dimension dim =  ImageIo.sizeOf(page.path);
		            	page.size = new Size(dim.width, dim.height);

		            	int pos = page.path.lastIndexOf("");
		            	page.name = page.path.substring(pos + 1);
		            	pos = page.name.lastIndexOf("");
		            	page.name = page.name.substring(0, pos);
		            		
		            	page.title = strings[27]+pages.size();
		            	
		            	if (stringTable == null)
		            		continue;
	            	}
	            	case 1:
	            	{
	            		// Position and hidden lines apply to the page opened by the latest path
	            		// line. If one comes before any path line, page is null and the exception
	            		// ends loading.
	            		String[] parts = value.split(" "); //$NON-NLS-1$
	            		float x = Float.parseFloat(parts[0].trim());
	            		float y = Float.parseFloat(parts[1].trim());
	            		page.marker = new ImageMarker(null);
	            		page.marker.setPosition(new Point2(x, y));
	            		
	            		if (stringTable == null)
	            			continue;
	            	}
	            	case 2:
	            	{
	            		if (value.equals("")) //$NON-NLS-1$
	            			page.hidden = true;
	            	}
	            			
	            	}
	            }
		    }
		
			bufferedReader.close();
			bufferedReader = null;
			fileReader.close();
			fileReader = null;
		}
		
		catch (Exception e)
		{
			// Any exception, such as a missing file, an unreadable image size or a bad number,
			// stops reading at that line. The pages added so far are kept and the tree is still
			// refreshed.
			Log.logger.debug(Log.stackTraceOf(e));
		}

		refreshTree(pages);
	}
	
	/**
	 * If the file cannot be opened, the error is logged and nothing is written. Each page becomes
	 * a path line, then position and ratio lines when its marker has a position, a hidden line
	 * when hidden, and blank lines as a separator.
	 */
	public void save(String filePath)
	{
		String[] stringTable = getStringTable();
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try
		{
			fileWriter = new FileWriter(filePath);
			printWriter = new PrintWriter(fileWriter);
		}
		
		catch (IOException e)
		{
			Log.logger.debug(Log.stackTraceOf(e));			
		}
		
		
		if (printWriter != null)
		{
			Iterator<Page> iterator = pages.iterator();
			// while the string table is set the first page is taken if there is one
			boolean skipCheck = stringTable != null && iterator.hasNext();
			while (skipCheck || iterator.hasNext())
			{
				skipCheck = false;
				Page page = iterator.next();
				printWriter.println(strings[23] + page.path);
				
				if (page.marker != null && page.marker.getPosition() != null)
				{
					Point2 pos = page.marker.getPosition();
					String posStr = pos.x + " " + pos.y; //$NON-NLS-1$
					printWriter.println(strings[2] + posStr);
					
					// Marker x as a fraction of page width: x 300 on a page 1200 wide writes 0.25.
					printWriter.println(strings[6] + pos.x / page.size.x);

				}
				if (page.hidden)
					printWriter.println(strings[5]);

				printWriter.println("\n"); //$NON-NLS-1$
				
			}
			
			printWriter.close();
			printWriter = null;
			
			try
			{
				fileWriter.close();
			}
			
			catch (IOException e)
			{
				Log.logger.debug(Log.stackTraceOf(e));
			}
			
			fileWriter = null;
		}
	}
	

	
	/**
	 * The manager gets the pages first so that getRoot reflects them, and the column model pairs
	 * three headers with three property names. The first call creates a sortable tree table with
	 * auto-resize off and registers it with the manager; later calls only swap in the new model.
	 */
	public void refreshTree(ArrayList<Page> pages)
	{
		String[] stringTable = getStringTable();
		pageTreeManager.setPages(pages);
		
	
		String[] columns = new String[]{strings[3], strings[16], strings[17]};
		String[] columnProperties=  new String[]{strings[12], strings[20], strings[21]};


		FileNode rootNode = pageTreeManager.getRoot();
		ColumnTreeModel columnTreeModel = new ColumnTreeModel(rootNode, Arrays.asList(columns), Arrays.asList(columnProperties));
		columnTreeModel.addTreeModelListener(new ModelListener());

		if (this.treeTable == null)
		{
			PropertyMap map = new PropertyMap();
			PropertyMap optimalWidths = new PropertyMap();
			// An empty nested map is stored under strings[9], and strings[10] is listed as
			// transient.
			map.put(strings[9], optimalWidths);

			List<String> transientProperties = new ArrayList<String>();
			transientProperties.add(strings[10]);

			TableSettings localSettings = new TableSettings(null, map, transientProperties, strings[18], 500);


			this.treeTable = new TreeTable3(this, columnTreeModel, localSettings, 20);
			this.treeTable.setSortable(true);
			this.treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			pageTreeManager.setTreeTable(this.treeTable);
			if (stringTable != null)
			{
				Registry2.log(""); //$NON-NLS-1$
				this.treeTable.setTreeTableModel(columnTreeModel);
			}

		}
		
		else
		{
			this.treeTable.setTreeTableModel(columnTreeModel);
		}
		
        // and layout..
        
        
		this.treeTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		// These widths, with column 0's above, are applied on every call, so columns 0 to 2 must
		// exist in the table's column model.
		this.treeTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		this.treeTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        
	}
	
	
	/**
	 * The flag is not used; the page is always shown with its marker selected.
	 */
	public void showSelectedPage(PageHolder source, boolean b)
	{
		Page page = source.getPage();
		
		displayPage(page, true);
	}

	public void displayPage(Page page, boolean select)
	{
		// Set before loading, so currentPage names the page even when its image fails.
		currentPage = page;
		
		BufferedImage image = null;
		
		String imagePath = ""; //$NON-NLS-1$
		try
		{
			imagePath = page.path;
			
			frame.setTitleText(strings[25]+imagePath);
			
			// ImageIO.read returns null when no reader handles the file, and the width call below
			// then throws into the error branch.
			image = ImageIO.read(new File(imagePath));
			// Scale is at least 1, so images are only shrunk: width 25000 gives 2.5 and a result
			// 10000 wide, and width 8000 keeps its size.
			double scale = Math.max(1, image.getWidth() / maxImageWidth);
			image = ImageIo.resize(image, (int)(image.getWidth() / scale), (int)(image.getHeight() / scale));
			
			
			canvas.setImage(image);
			// A marker is placed at the image centre only when the page has none, so positions
			// read by load or set earlier are kept.
			if (page.marker == null)
			{
				page.marker = new ImageMarker(image);

				if (image != null)
					page.marker.setPosition(new Point2(image.getWidth() / 2, image.getHeight() / 2));
			}
			
			if (image != null)
			{
				// page.size becomes the scaled size, so marker coordinates and the ratio written
				// by save are in scaled pixels.
				page.size = new Size(image.getWidth(), image.getHeight());
			}
			canvas.showMarker(0, page.marker, select);
		}
		catch (Exception ex)
		{
			// On any failure the canvas is cleared and the title shows the path between
			// strings[14] and strings[22].
			System.out.println(strings[7] + imagePath);
			canvas.setImage((BufferedImage)null);
			frame.setTitleText(strings[14] + imagePath + strings[22]);
		}

		
		
	}
	
	@Override
	public void onEvent(Event4 e)
	{
		// The casts throw ClassCastException if the stored values have other types.
		PropertyMap properties = e.getProperties();
		
		ViewPanel source = (ViewPanel)properties.get(strings[26]);
		
		Point2 position = (Point2)properties.get(strings[1]);
		
		System.out.println(strings[15] + position);
	}


	/**
	 * The current file is moved to filePath plus strings[19], replacing an older backup, and a
	 * failed move is logged before saving goes on. The finally block ends the process with status
	 * 0 even when saving or log shutdown throws.
	 */
	public void saveAndExit()
	{
		try
		{
		      // rename existing file..
		      
			String name = filePath + strings[19];
			try
			{
			      Path source = Paths.get(filePath);

			      Path target = Paths.get(name);

			      Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
				
			}
			
			
			catch (IOException ex)
			{
				Log.logger.debug(strings[11]);
			}
			  
			save(filePath);
			Log.shutdown();
		}
		
		finally 
		{
			System.exit(0); 
		}
		
	}

	/**
	 * The table is only tested for null. Non-null makes load fall through from one entry to the
	 * next, and makes the first refreshTree also set the model on the new table.
	 */
	public static void setStringTable(String[] table)
	{
		stringTable = table;
	}

	public static String[] getStringTable()
	{
		return stringTable;
	}
	
	private static String[] stringTable;
	private static final String[] strings;

	static
	{
		String[] decoded = new String[28];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// Starts the table as null; the constructor may replace it.
		setStringTable(null);
		char chunkLength = 2;
		int position = -1;
		int key = 29;
		boolean lastPart = false;
		java.util.Arrays.fill(decoded, "");
		// Same chunk scheme as above: each chunk is XORed with key XOR a seven-step mask, the next
		// length is read from the character after each chunk, and a second block has its own key.
		// All 28 slots start non-null.
		if (dataLength > 0) while (true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:	mask = 32; break;
					case 1:	mask = 67; break;
					case 2:	mask = 93; break;
					case 3:	mask = 9; break;
					case 4:	mask = 10; break;
					case 5:	mask = 55; break;
					default:	mask = 108; break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}

			if (lastPart)
				break;

			// second block of encoded strings, with its own key
			data = "";
			dataLength = data.length();
			chunkLength = 5;
			position = -1;
			key = 84;
			lastPart = true;
		}

		strings = decoded;
	}
	

	public ProjectEditor()
	{
		String[] stringTable = getStringTable();
		


		// Fields are reset to their declared defaults, then an empty page list and a
		// PageTreeManager holding this editor are created, so refreshTree can run before canvas or
		// frame are set.
		canvas = null;
		pageTreeManager = null;
		treeTable = null;
		currentPage = null;
		filePath = null;
		tempPath = null;
		
		frame = null;

		

		maxImageWidth = 10000;
		


		
		pages = new ArrayList<Page>();
		pageTreeManager = new PageTreeManager(this);

		

		
		// Without a Registry2 instance a four-slot table is installed, which switches load and
		// save onto their table-set paths.
		if (Registry2.getInstance() == null)
			setStringTable(new String[3+1]);
	}
}
