/*
 * Builds an undecorated about window with a progress bar, listing heading, info, description,
 * location, resource path, logo, language and build version. It then acts as a ProgressListener:
 * onProgress turns a done/total count into a fraction, setProgress maps it onto the bar's range,
 * setMessage updates the status line and dismiss hides the window. Most layout constraints, fonts
 * and message keys are read from the static strings table. The class initializer fills that table
 * before any constructor runs.
 */
package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Frame with About information and a progress bar
 *
 */
public class AboutFrame extends JFrame 
	implements ProgressListener, KeyHandler {

	private static final long serialVersionUID = 1L;
	/**
	 * Model supplying the description and resource path; kept so the constructor can query it
	 * after assignment.
	 */
	private AppModel model;
	static ConfigStore resourceLoader;
	static boolean started;
	/**
	 * Assigned near the end of the constructor; setProgress and onProgress dereference it, so
	 * progress calls are only valid after construction completes.
	 */
	private ProgressPanel progressPanel;
	/**
	 * Created in the constructor together with progressPanel; setMessage writes into it.
	 */
	private JLabel statusLabel;
	/**
	 * Shared by all instances because it is static; the constructor clears it before registering
	 * the mouse handlers.
	 */
	static Point dragPoint;

	/**
	 * Assembles the window top to bottom, then sizes, centres and optionally pins it. An
	 * IllegalArgumentException or SecurityException anywhere inside logs the message and ends the
	 * process with status 0.
	 */
	public AboutFrame(AppModel model, String title, AppInfo appInfo) {
		super();
		try {
			// Set icon of frame
			setIconImage(Toolkit.getDefaultToolkit().getImage(ConfigStore.getIconLocation()));
			
			this.model = model;
			
			// Setup container for the frame's contents
			final Container contentPane = getContentPane();

			// Set close operation for the frame
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setTitle(title);

			// Create the frame without a border
			setUndecorated(true);
			
			// Enables drag of the frame with mouse
			dragPoint = null;
			this.addMouseListener(new MouseHandler(this));
			this.addMouseMotionListener(new MouseMotionHandler(this));
			getContentPane().setLayout(new MigLayout("", strings[20], strings[46]));
		
			// Create upper panel
			final JPanel panel = new JPanel();
			panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			panel.setBackground(UIManager.getColor(strings[18]));
			contentPane.add(panel, strings[45]);
			panel.setLayout(new MigLayout("",
				strings[21],
				strings[10]));
			
			JPanel panel2 = new JPanel();
			try {
				panel.add(panel2, strings[35]);
				panel2.setLayout(new MigLayout("",  strings[34], strings[44]));

				// Exit when no application information is given
				if (appInfo == null) {
					Log.logger.error(strings[23]);
					System.exit(1);
				}		
			}
			catch (IllegalArgumentException ie) {
				// Rethrows the same exception unchanged, so it reaches the outer catch, is logged,
				// and the process exits.
				throw passThrough(ie);
			}
						
			// Add heading label
			final JLabel label = new JLabel(appInfo.getHeading());
			panel2.add(label, strings[37]);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setFont(new Font(strings[33], Font.BOLD, 14));
			
			final JLabel label_1 = new JLabel(appInfo.getPrimaryInfo()
				+ strings[31]
				+ appInfo.getSecondaryInfo());
			panel2.add(label_1, strings[6]);
			label_1.setHorizontalAlignment(SwingConstants.CENTER);
			label_1.setFont(new Font(strings[2], Font.BOLD, 14));

			// Combines a localized prefix with the secondary info; the same secondary info also
			// ends label_1.
			final JLabel label_2 = new JLabel(Messages.getString(strings[40]) +
				strings[25] + 
				appInfo.getSecondaryInfo());
			panel2.add(label_2, strings[4]);
			label_2.setHorizontalAlignment(SwingConstants.CENTER);
			label_2.setFont(new Font(strings[2], Font.BOLD, 14));
			
			// Setup second panel
			
			final JPanel panel_1 = new JPanel();
			panel.add(panel_1, strings[8]);
			panel_1.setLayout(new MigLayout("",
				strings[28],
				strings[22]));
			
			final JLabel label_2_1 = new JLabel(Messages.getString(strings[30]));
			panel_1.add(label_2_1, strings[48]);
			label_2_1.setFont(new Font(strings[41], Font.PLAIN, 10));
			
			final JLabel label2_1 = new JLabel(this.model.getDescription());
			panel_1.add(label2_1, strings[17]);
			label2_1.setFont(new Font(strings[0], Font.PLAIN, 10));

			final JLabel label_2_2 = new JLabel(Messages.getString(strings[39]));
			panel_1.add(label_2_2, strings[42]);
			label_2_2.setFont(new Font(strings[0], Font.PLAIN, 10));
			
			final JLabel label2_2 = new JLabel(appInfo.getLocationText());
			panel_1.add(label2_2, strings[43]);
			label2_2.setToolTipText(label2_2.getText());
			label2_2.setFont(new Font(strings[0], Font.PLAIN, 10));
			label2_2.setMaximumSize(new Dimension(430, 20));
			PanelUtil.bindPath(this, label2_2, appInfo.getLocation());
			
			final JLabel label_2_3 = new JLabel(Messages.getString(strings[36]));
			panel_1.add(label_2_3, strings[19]);
			label_2_3.setFont(new Font(strings[0], Font.PLAIN, 10));
			
			// A null result would raise a NullPointerException on toString(), which the closing
			// catch does not handle.
			Path resourcePath = this.model.getPath(appInfo, false);
			final JLabel label2_3 = new JLabel(resourcePath.toString());
			panel_1.add(label2_3, strings[26]);
			label2_3.setToolTipText(label2_3.getText());
			label2_3.setFont(new Font(strings[0], Font.PLAIN, 10));
			label2_3.setMaximumSize(new Dimension(430, 20));
			PanelUtil.bindPath(this, label2_3, resourcePath);

		    // Panel holding the logo
		    final JPanel panel_2 = new JPanel();
		    panel_2.setBorder(null);
			this.getContentPane().add(panel_2, strings[5]);
			panel_2.setLayout(new MigLayout("",
				strings[13],
				strings[47]));
		    final JLabel logo = new JLabel("");
		    logo.setIcon(ConfigStore.getLogo(false));
		    panel_2.add(logo, strings[49]);

		    Locale languageCode = Messages.getLocale();
		    // Names the language in that language itself, for example Locale.GERMAN gives
		    // "Deutsch".
		    String languageName = languageCode.getDisplayLanguage(languageCode);
			JLabel languageMessageLabel = new JLabel();
			languageMessageLabel.setText(languageName);
			languageMessageLabel.setHorizontalAlignment(SwingConstants.LEFT);
			languageMessageLabel.setFont(new Font(strings[2], Font.ITALIC, 9));
			panel_2.add(languageMessageLabel, strings[24]);
			
			JLabel packageVersionLabel = new JLabel();
			String versionLabelText = Translator.translate(strings[14], new Object[0])
				+ model.getEnvironment().getProduct().getName()
				+ strings[15]
				+ BuildInfo.getVersionString()
				+ strings[15]
				+ BuildInfo.getBuildDate();
			
			// In safe mode a translated suffix is appended after a separator, so the version line
			// grows longer.
			if (Feature.SafeMode.isEnabled()) {
				versionLabelText = versionLabelText + strings[32] 
					+ Translator.translate(strings[38], new Object[0]) + "";
			}
			packageVersionLabel.setText(versionLabelText);
			packageVersionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			packageVersionLabel.setFont(new Font(strings[2], Font.ITALIC, 9));
			panel_2.add(packageVersionLabel, strings[27]);
			
			// Setup bottom panel, holding progress bar
			JPanel progressPanelUpper = new JPanel();
			getContentPane().add(progressPanelUpper, strings[1]);
			progressPanelUpper.setLayout(new MigLayout(strings[11],
				strings[29],
				strings[3]));
			
			statusLabel = new JLabel(strings[9]);
			statusLabel.setFont(new Font(strings[0], Font.ITALIC, 10));
			progressPanelUpper.add(statusLabel, strings[12]);

			// Setup progress bar
			progressPanel = new ProgressPanel();
			progressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The bar is placed by the MigLayout constraint when added, which decides its final
			// position.
			progressPanel.getProgressBar().setBounds(10, 260, 348, 18);
			progressPanelUpper.add(progressPanel.getProgressBar(), strings[16]);

			// Define size of About frame
			setSize(508, 375);
			// pack recomputes the size from the layouts' preferred sizes;
			// setLocationRelativeTo(null) then centres that size on screen.
			pack();
			setLocationRelativeTo(null);
			
			// On touch screens the window stays above others and is raised immediately.
			if (Feature.TOUCH_SCREEN.isEnabled()) {
				setAlwaysOnTop(true);
				toFront();
			}
		} 
		catch (IllegalArgumentException | SecurityException ex) {
			Log.logger.error(ex.getMessage());
			Log.logger.info(strings[7]);
			System.exit(0);
		}
	}

	/**
	 * Accepts every key event, about frame does not use keyboard
	 * @param e KeyEvent contains information on key being reported
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		// Returns true for every key event regardless of its content.
		return true;
	}

	@Override
	public void onProgress(int done, int total) {
		// The total > 0 guard avoids division by zero and shows an empty bar; for example done 3,
		// total 4 gives 0.75.
		setProgress(total > 0 ? (double) done / total : 0);
	}

	@Override
	public void setMessage(String message) {
		statusLabel.setText(message + " ");
	}

	@Override
	public void setProgress(double d) {
		final int max = progressPanel.getProgressBar().getMaximum();
		final int min = progressPanel.getProgressBar().getMinimum();
		// Scales the fraction into the bar's range and truncates; with min 0, max 100 and d 0.75
		// the value is 75.
		progressPanel.getProgressBar().setValue((int) (min + (max - min) * d));
	}

	@Override
	public void dismiss() {
		// Only hides the frame; it is not disposed.
		setVisible(false);
	}
	
	private static IllegalArgumentException passThrough(IllegalArgumentException ie) {
		return ie;
	}
	
	/**
	 * Filled once by the static initializer and read by index throughout the constructor.
	 */
	private static final String[] strings;
	
	/**
	 * Splits the data into chunks: the first chunk is charCount long, and each following chunk's
	 * length is the character right after the previous chunk. Each chunk is transformed and
	 * interned into the next table slot. After the first data is consumed, the loop restarts once
	 * with a second data source, chunk length 8 and seed 13, then stops.
	 */
	static
	{
		String[] table = new String[50];
		int count = 0;
		String data = "";
		int remainder = data.length();
		int charCount = 6;
		int idx = -1;
		int seed = 60;
		boolean secondPart = false;
		// Every slot starts as "", so indexes never filled by decoding read as empty rather than
		// null.
		java.util.Arrays.fill(table, "");
		// The guard skips decoding entirely when there is no data, leaving the table as filled
		// above.
		if (remainder > 0) while(true) {
			String chunk = data.substring(++idx, idx + charCount);
			char chars[] = chunk.toCharArray();
			int j = 0;
			// Each character is XORed with the seed and a position-dependent mask
			do {
				int mask;
				// The mask cycles with period 7, so character 7 uses the same mask as character 0.
				switch (j % 7) {
				case 0:
					mask = 44;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 16;
					break;
				case 4:
					mask = 93;
					break;
				case 5:
					mask = 50;
					break;
				default:
					mask = 34;
					break;
				}
				chars[j] = (char) (chars[j] ^ (seed ^ mask));
				j += 1;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			if ((idx += charCount) < remainder) {
				charCount = data.charAt(idx);
				continue;
			}
			if (secondPart)
				break;
			data = "";
			remainder = data.length();
			charCount = 8;
			idx = -1;
			seed = 13;
			secondPart = true;
		}
		strings = table;
		// Runs after strings is assigned, so the loader is created only once the table is
		// complete.
		resourceLoader = new ConfigStore();
	}
}
