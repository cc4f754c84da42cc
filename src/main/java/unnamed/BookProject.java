/*
 * Holds a book project, a list of pages in which each page pairs a left and a right image with a
 * rendered output path and optional control-point markers. open sets the project and output paths
 * and, for an existing project, calls loadPageList. That method parses the project file into Page
 * objects, then calls loadPoints on the output path to attach saved marker positions and
 * buildTable to show the pages in the tree table. loadImages shows one page's two images in the
 * left and right views, and processPages runs it over the page list. savePageList and savePoints
 * write the two listings back out, and the public fields pages and currentPage are shared and
 * overwritten by several of these methods.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import geometry2.Point2;
import geometry2.Size;

public class BookProject implements Listener {

	/**
	 * Ordered page list; loadPageList replaces it wholesale, and loadPoints matches its entries by
	 * rendered path.
	 */
	public ArrayList<Page> pages = null;
	public ViewPanel leftView = null;
	public ViewPanel rightView = null;
	public PageTreeManager treeManager = null;
	public TreeTable2 treeTable = null;
	/**
	 * Scratch pointer reused by loadPageList, loadPoints, loadImages and processPages, so after
	 * each call it refers to whichever page that method last set, or null.
	 */
	public Page currentPage = null;
	public String projectPath = null;
	/**
	 * Derived from projectPath in open; loadPageList reads saved points from it, so open must run
	 * before a load.
	 */
	public String outputPath = null;
	public TitleLabel leftTitle = null;
	public TitleLabel rightTitle = null;
	/**
	 * Filled once by the static block; fixed indexes into it supply the tags, separators and
	 * messages used below.
	 */
	private static final String[] STRINGS;

	// decodes the packed string table; every segment is XOR-masked
	static {
		// All 48 slots are pre-filled by Arrays.fill, so any slot the decoder does not reach is
		// non-null.
		String[] table = new String[48];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 4;
		int position = -1;
		int key = 22;
		boolean secondPart = false;
		java.util.Arrays.fill(table, "");
		// The first segment uses the initial length of 4; after each segment, the char that
		// follows it gives the next segment's length and the read resumes one position later.
		if (packedLength > 0) while (true) {
			position++;
			String segment = packed.substring(position, position + segmentLength);
			char[] chars = segment.toCharArray();
			int n = 0;
			do {
				int mask;
				// The mask cycles with period 7 over the char index and is combined with the
				// current key by XOR.
				switch (n % 7) {
				case 0:
					mask = 6;
					break;
				case 1:
					mask = 76;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 115;
					break;
				case 4:
					mask = 73;
					break;
				case 5:
					mask = 127;
					break;
				default:
					mask = 61;
					break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
				n++;
			} while (n < chars.length);
			table[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			// When the first packed string runs out, a second one is read with key 80 and an
			// initial length of '3' (char value 51), and the loop ends after that pass.
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "";
			packedLength = packed.length();
			segmentLength = '3';
			position = -1;
			key = 80;
		}
		STRINGS = table;
	}

	public BookProject() {
		pages = new ArrayList<Page>();
		// The tree manager gets a back-reference to this project.
		treeManager = new PageTreeManager(this);
	}

	/**
	 * @param path
	 * @param existingFile
	 *            : pass false if creating new book.
	 */
	public void open(String path, boolean existingFile, boolean processImages) {
		projectPath = path;
		int lastSlash = projectPath.replace("", "").lastIndexOf("");
		// outputPath keeps the directory part up to lastSlash and inserts STRINGS[13] in front of
		// the file name.
		String s1 = projectPath.substring(0, lastSlash + 1) + STRINGS[13];
		String s2 = projectPath.substring(lastSlash + 1);
		outputPath = s1 + s2;
		if (existingFile)
			loadPageList(projectPath, processImages);
	}

	/**
	 * @param prjFile
	 * @param loadImages
	 *            : marker list contains only relative paths which need to be
	 *            completed.
	 */
	public void loadPageList(String prjFile, boolean loadImages) {
		String s = ViewPanel.getState();
		pages = new ArrayList<Page>();
		try {
			String master = "";
			if (loadImages) {
				master = new File(prjFile).getParent();
				master = master.replace("", "") + "";
			}
			FileReader fr = new FileReader(prjFile);
			BufferedReader in = new BufferedReader(fr);
			String line;
			String s1;
			String s2;
			currentPage = null;
			while ((line = in.readLine()) != null) {
				// Each line is split on STRINGS[26]; lines with fewer than two parts, blank
				// separator lines among them, are skipped, as are lines whose first part matches
				// none of the four tags.
				String[] ss = line.split(STRINGS[26]);
				if (ss.length > 1) {
					s1 = ss[0];
					s2 = ss[1];
					int entry;
					if (s1.equals(STRINGS[32])) {
						entry = 0;
					} else if (s1.equals(STRINGS[31])) {
						entry = 1;
					} else if (s1.equals(STRINGS[11])) {
						entry = 2;
					} else if (s1.equals(STRINGS[36])) {
						entry = 3;
					} else {
						continue;
					}
					// without a state, an entry also runs all entries after it
					switch (entry) {
					// A page tag first hands the previous page to Document2.completePage, so each
					// page is completed when the next one starts or, through the call after the
					// loop, at end of file.
					case 0:
						if (currentPage != null)
							Document2.completePage(currentPage);
						currentPage = new Page();
						pages.add(currentPage);
						currentPage.pagePath = s2.trim();
						// master is empty unless images are loaded, in which case it is the
						// project file's directory, so stored paths become absolute.
						currentPage.pagePath = master + currentPage.pagePath;
						File f1 = new File(currentPage.pagePath);
						currentPage.pageDir = f1.getParent();
						if (s != null) {
							break;
						}
					// Cases 1 to 3 write to currentPage, so a file whose first recognised tag is
					// not the page tag throws and ends in the catch below.
					case 1:
						String fRawPath = currentPage.pageDir + "" + s2.trim();
						fRawPath = fRawPath.replace("", "");
						currentPage.leftImagePath = fRawPath;
						if (s != null) {
							break;
						}
					case 2:
						currentPage.renderedPath = s2.trim();
						currentPage.renderedPath = master + currentPage.renderedPath;

						int indexNum = currentPage.renderedPath.lastIndexOf("");
						// name is the text of renderedPath after the last separator and before the
						// last marker, and title adds the 1-based page count, so the third page
						// read gets STRINGS[0] plus 3.
						currentPage.name = currentPage.renderedPath.substring(indexNum + 1);
						indexNum = currentPage.name.lastIndexOf("");
						currentPage.name = currentPage.name.substring(0, indexNum);
						currentPage.title = STRINGS[0] + pages.size();

						File f2 = new File(currentPage.renderedPath);
						currentPage.renderedDir = f2.getParent();
						if (s != null) {
							break;
						}
					case 3:
						// The right image is resolved against renderedDir, which is only set by a
						// rendered-path line for the same page.
						currentPage.rightImagePath = currentPage.renderedDir + "" + s2.trim();
						new File(currentPage.rightImagePath).exists();
					}
				}
			}
			if (currentPage != null)
				Document2.completePage(currentPage);
			in.close();
			in = null;
			fr.close();
			fr = null;
		} catch (Exception ex) {
			Log.logger.debug(Log.stackTrace(ex));
			JOptionPane.showMessageDialog(null, STRINGS[46]
					+ prjFile + STRINGS[22] + Log.stackTrace(ex), STRINGS[9],
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		loadPoints(outputPath);
		buildTable(pages);
	}

	public void loadPoints(String path) {
		String s = ViewPanel.getState();
		try {
			File f = new File(path);
			// A missing points file leaves every page untouched.
			if (!f.exists()) {
				Log.logger.debug(STRINGS[1] + path);
				return;
			}
			FileReader fr = new FileReader(path);
			BufferedReader in = new BufferedReader(fr);
			String line;
			currentPage = null;
			while ((line = in.readLine()) != null) {
				Point2 pLeft = null;
				Point2 pRight = null;
				// A line carrying the separator holds a path followed by a left and a right "x y"
				// pair; if either pair is missing or not a number, the exception ends the whole
				// read, because the catch is outside the loop.
				if (line.contains("")) {
					String[] e = line.split("");
					line = e[0].trim();
					String[] form1 = e[1].split(" "); // x y
					float leftX = Float.parseFloat(form1[0].trim());
					float leftY = Float.parseFloat(form1[1].trim());
					pLeft = new Point2(leftX, leftY);

					String[] form2 = e[2].split(" "); // x y
					float rightX = Float.parseFloat(form2[0].trim());
					float rightY = Float.parseFloat(form2[1].trim());
					pRight = new Point2(rightX, rightY);
				} else {
					line = line.trim();
				}

				if (line.equals("")) {
					continue;
				}
				// The path is normalised by removing STRINGS[6] and, when STRINGS[25] occurs,
				// cutting everything up to 10 chars past it, so that it can be compared with
				// rendered paths normalised the same way.
				String s1 = line.replace("", "");
				s1 = s1.replace(STRINGS[6], "");
				int indexNum = s1.indexOf(STRINGS[25]);
				if (indexNum > -1) {
					s1 = s1.substring(indexNum + 10);
				}
				// crude search for page with same path
				currentPage = null;
				Iterator<Page> ip = pages.iterator();
				if (s == null || ip.hasNext()) {
					do {
						Page p = ip.next();
						String s2 = p.renderedPath.replace("", "");
						s2 = s2.replace(STRINGS[42], "");
						indexNum = s2.indexOf(STRINGS[17]);
						if (indexNum > -1) {
							s2 = s2.substring(indexNum + 10);
						}
						// The comparison ignores case; with a non-null state the first matching
						// page wins, and otherwise the scan continues and the last match wins.
						if (s2.equalsIgnoreCase(s1)) {
							currentPage = p;
							if (s != null) {
								break;
							}
						}
					} while (ip.hasNext());
				}
				if (currentPage != null) {
					// A matched page is flagged even when its line has no coordinates, but its
					// markers are only replaced when both points parsed, and they are created
					// without an image.
					currentPage.hasPoints = true;
					if (pLeft != null && pRight != null) {
						currentPage.leftMarker = new ImageMarker(null);
						currentPage.leftMarker.setPosition(pLeft);
						currentPage.rightMarker = new ImageMarker(null);
						currentPage.rightMarker.setPosition(pRight);
					}
				}
			}
			in.close();
			in = null;
			fr.close();
			fr = null;
		} catch (Exception ex) {
			Log.logger.debug(Log.stackTrace(ex));
		}
	}

	/**
	 * Writes a listing of key points identifying all images on which control
	 * points have been marked.
	 * 
	 * @param outputFile
	 */
	public void savePoints(String outputFile) {
		String s = ViewPanel.getState();
		PrintWriter out = null;
		try {
			// If the file cannot be opened, the error is only logged and nothing is written.
			FileWriter fw = new FileWriter(outputFile);
			out = new PrintWriter(fw);
		} catch (IOException ex) {
			Log.logger.debug(Log.stackTrace(ex));
		}

		if (out != null) {
			Iterator<Page> ip = pages.iterator();
			if (s == null || ip.hasNext()) {
				do {
					Page p = ip.next();
					// Only pages with hasPoints are listed, each by its rendered path, which is
					// the key loadPoints matches against.
					if (p.hasPoints) {
						String s1 = p.renderedPath;
						String pL = null;
						String pR = null;
						if (p.leftMarker != null) {
							if (p.leftMarker.getPosition() != null) {
								Point2 pLeft = p.leftMarker.getPosition();
								pL = pLeft.x + " " + pLeft.y;
							}
						}
						if (p.rightMarker != null) {
							if (p.rightMarker.getPosition() != null) {
								Point2 pRight = p.rightMarker.getPosition();
								pR = pRight.x + " " + pRight.y;
							}
						}
						// Coordinates are appended only when both markers have a position, so a
						// page with one marker is written as a bare path.
						if (pL != null & pR != null) {
							s1 += "" + pL + "" + pR;
						}
						out.println(s1);
					}
				} while (ip.hasNext());
			}
			out.close();
		}
	}

	/**
	 * Outputs a listing of the paths of each page.
	 */
	public void savePageList(String outputPath) {
		PrintWriter out = null;

		String s = ViewPanel.getState();
		try {
			FileWriter fw = new FileWriter(outputPath);
			out = new PrintWriter(fw);
		} catch (IOException ex) {
			Log.logger.debug(Log.stackTrace(ex));
		}

		if (out != null) {
			Iterator<Page> ip = pages.iterator();
			if (s == null || ip.hasNext()) {
				do {
					Page p = ip.next();
					// Each page gets one tagged line per path, in the order page, left image,
					// rendered, right image.
					out.println(STRINGS[5] + p.pagePath);
					out.println(STRINGS[14] + p.leftImagePath);
					out.println(STRINGS[16] + p.renderedPath);
					out.println(STRINGS[39] + p.rightImagePath);
					if (p.hasPoints) {
						out.println(STRINGS[20]);
					}
					// println of "\n" leaves blank lines between pages, which the loader skips
					// because they split into one part.
					out.println("\n");
				} while (ip.hasNext());
			}
			out.close();
		}

	}

	/**
	 * @param pageList
	 */
	public void buildTable(ArrayList<Page> pageList) {
		// Pages are set before getRoot so that the root node reflects the current list.
		treeManager.setPages(pageList);
		String s = ViewPanel.getState();
		String[] headerValues = { STRINGS[24], STRINGS[35], STRINGS[21] };
		String[] keyNames = { STRINGS[38], STRINGS[37], STRINGS[30] };
		FileNode rootNode = treeManager.getRoot();
		ColumnTreeModel model = new ColumnTreeModel(rootNode, Arrays.asList(headerValues), Arrays.asList(keyNames));
		ModelListener modelListener = new ModelListener();
		model.addTreeModelListener(modelListener);
		// The table is built once; later calls only swap in the new model and set the three column
		// widths again.
		if (treeTable == null) {
			int rowHeight = 20;
			PropertyMap tableProperties = new PropertyMap();
			PropertyMap columnSettings = new PropertyMap();
			tableProperties.put(STRINGS[12], columnSettings);
			List sortableColumns = new ArrayList();
			sortableColumns.add(STRINGS[7]);
			TableSettings settings = new TableSettings(null, tableProperties, sortableColumns, STRINGS[44],
					500);
			treeTable = new TreeTable2(this, model, settings, rowHeight);
			treeTable.setSortable(true);
			treeTable.getColumnModel().getColumn(0).setPreferredWidth(80);
			treeTable.getColumnModel().getColumn(1).setPreferredWidth(150);
			treeTable.getColumnModel().getColumn(2).setPreferredWidth(100);
			treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			treeManager.setTreeTable(treeTable);
			// On the first build, a non-null state returns here, while a null state goes on to set
			// the model on the new table again.
			if (s != null) {
				return;
			}
		}
		treeTable.setTreeTableModel(model);
		treeTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		treeTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		treeTable.getColumnModel().getColumn(2).setPreferredWidth(100);

	}

	public void openPageFrom(PageHolder page, boolean processImage) {
		// Images are always treated as loaded, so paths are resolved against the directory of the
		// page's file.
		loadPageList(page.getPage().path, true);
	}

	/**
	 * @param p
	 */
	public void loadImages(Page p, boolean animate) {
		String projectImage1 = null;
		String projectImage2 = null;

		String s = ViewPanel.getState();
		currentPage = p;

		BufferedImage img1 = null;
		BufferedImage img2 = null;

		projectImage1 = "";

		try {
			projectImage1 = p.leftImagePath;
			// title from the absolute path to the image
			int indexNum = projectImage1.indexOf(STRINGS[29]);
			if (indexNum > -1) {
				String vt = projectImage1.substring(indexNum + 9);
				int index1 = vt.indexOf(STRINGS[33]);
				String s1 = vt.substring(0, index1 - 1);
				String s2 = vt.substring(index1 + 4);
				leftTitle.setTitleText(STRINGS[43] + s1
						+ STRINGS[8] + s2 + "");
			}

			// ImageIO.read returns null for an unreadable format, in which case creating the
			// centred marker throws and the catch runs.
			img1 = ImageIO.read(new File(projectImage1));
			leftView.setImage(img1);
			if (p.leftMarker == null) {
				p.leftMarker = new ImageMarker(img1);
				// A new marker starts at the image centre, so an 800 by 600 image gives (400,
				// 300).
				p.leftMarker.setPosition(new Point2(img1.getWidth() / 2, img1.getHeight() / 2));
			}
			if (img1 != null) {
				p.leftSize = new Size(img1.getWidth(), img1.getHeight());
				if (s == null) {
					Log.logger.error(STRINGS[40] + projectImage1);
				}
			} else {
				Log.logger.error(STRINGS[40] + projectImage1);
			}
			leftView.showMarker(0, p.leftMarker, animate);
		} catch (Exception ex) {
			Log.logger.error(STRINGS[41] + projectImage1);
			leftView.setImage((BufferedImage) null);
			leftTitle.setTitleText(STRINGS[23] + projectImage1
					+ STRINGS[10]);
		}

		projectImage2 = "";
		try {
			projectImage2 = p.rightImagePath;
			int indexNum = projectImage2.indexOf(STRINGS[28]);
			if (indexNum > -1) {
				String vt = projectImage2.substring(indexNum + 9);
				int i = vt.indexOf(STRINGS[27]);
				String s1 = vt.substring(0, i - 1);
				String s2 = vt.substring(i + 4);
				rightTitle.setTitleText(STRINGS[3] + s1
						+ STRINGS[45] + s2 + "");
			}

			img2 = ImageIO.read(new File(projectImage2));
			rightView.setImage(img2);
			if (p.rightMarker == null) {
				// The right marker is created even when img2 is null, and it is only positioned
				// when the image was read.
				p.rightMarker = new ImageMarker(img2);
				if (img2 != null) {
					p.rightMarker.setPosition(new Point2(
							img2.getWidth() / 2, img2.getHeight() / 2));
				}
			}
			if (img2 != null) {
				p.rightSize = new Size(img2.getWidth(), img2.getHeight());
			}
			rightView.showMarker(0, p.rightMarker, animate);
		} catch (Exception ex) {
			Log.logger.error(STRINGS[18] + projectImage2);
			rightView.setImage((BufferedImage) null);
			rightTitle.setTitleText(STRINGS[2] + projectImage2
					+ STRINGS[15]);
		}
	}

	public void processPages() {
		String s = ViewPanel.getState();
		Iterator<Page> imgIterator = pages.iterator();
		if (s == null || imgIterator.hasNext()) {
			do {
				Page p = imgIterator.next();
				if (p != null) {
					// Each page is loaded without animation and then released, so images are not
					// kept for the whole list.
					loadImages(p, false);
					currentPage.release();
					currentPage = null;
					// With a non-null state, the error log is skipped for non-null pages; with a
					// null state it is written after every page.
					if (s != null) {
						continue;
					}
				}
				Log.logger.error(STRINGS[34]);
			} while (imgIterator.hasNext());
		}
		// An empty page list makes get(0) throw here, and the first page is shown with animation.
		currentPage = pages.get(0);
		loadImages(currentPage, true); // display 1st page
		Log.logger.info(STRINGS[4]);
	}

	/**
	 * Reads the view and the position carried by the event.
	 */
	@Override
	public void onEvent(Event4 w) {
		PropertyMap dispatchEventNew = w.getProperties();
		// Both casts throw ClassCastException if the event map holds other types under these keys.
		ViewPanel p = (ViewPanel) dispatchEventNew
				.get(STRINGS[47]);
		Point2 pos = (Point2) dispatchEventNew.get(STRINGS[19]);
	}

}
