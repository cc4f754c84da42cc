/*
 * Builds a Swing window where a dropped file's path is loaded into four rows of 3D coordinates (s,
 * t, u, v), and a compute button turns t, u and v into an axis-angle rotation shown beside s,
 * labelled w. A drop on the path field calls dropFiles, which writes the path into the field and
 * then calls loadFile. loadFile reads the path back from that field, builds a ClipInfo, converts
 * its four vectors and formats them into the input fields. updateResults works from the stored
 * vector fields, not the text fields, so editing the numbers by hand does not change the result.
 * Label texts, layout constraints, font names and number formats come from the strings table
 * filled once by the static initializer.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import net.miginfocom.swing.MigLayout;

import org.jogamp.vecmath.AxisAngle4d;

public class TransformViewer extends JFrame {

	private JPanel contentPane;
	private JTextField filePathField;
	private JTextField tXField;
	private JTextField tYField;
	private JTextField tZField;
	private JPanel uRowPanel;
	private JLabel tLabel;
	private JLabel uLabel;
	private JTextField uXField;
	private JTextField uYField;
	private JTextField uZField;
	private JPanel vRowPanel;
	private JLabel vLabel;
	private JTextField vXField;
	private JTextField vYField;
	private JTextField vZField;
	private JPanel sRowPanel;
	private JLabel sLabel;
	private JTextField sXField;
	private JTextField sYField;
	private JTextField sZField;
	private JPanel rowsPanel;
	private JButton firstButton;
	private JPanel buttonPanel1;
	private JButton secondButton;
	private JPanel buttonPanel2;
	private JButton computeButton;
	private JButton resetButton;
	private JPanel resultPanel;
	private JPanel wRowPanel;
	private JLabel wLabel;
	private JTextField wXField;
	private JTextField wYField;
	private JTextField wZField;
	private JPanel axisRowPanel;
	private JLabel axisLabel;
	private JTextField axisXField;
	private JTextField axisYField;
	private JTextField axisZField;
	private JPanel angleRowPanel;
	private JLabel angleLabel;
	private JTextField angleField;
	private JLabel statusLabel;
	private JTextField statusField;

	/**
	 * Values from the loaded file, all four assigned together in loadFile, so a null sVector means
	 * no file has been loaded yet, which updateResults checks.
	 */
	private MutablePoint3d sVector;
	private MutableVector3d tVector;
	private MutableVector3d uVector;
	private MutableVector3d vVector;
	private MutablePoint3d wVector = new MutablePoint3d();
	/**
	 * The last computed rotation, reset to zero at the start of each updateResults call.
	 */
	private MutableVector3d axisVector = new MutableVector3d();
	private double angle = 0;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Hands start-up to MainFrameLauncher on the event dispatch thread, where Swing components
		// should be created and touched.
		EventQueue.invokeLater(new MainFrameLauncher());
	}

	/**
	 * Create the frame.
	 */
	public TransformViewer() {
		// Closing the window ends the whole JVM, not just this frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 552);
		// Read once here and used only to gate the log call at the end of the constructor.
		final boolean D = DebugFlags.isEnabled();
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// MigLayout takes layout, column and row constraints in that order; an empty first
		// argument keeps the layout defaults.
		contentPane.setLayout(new MigLayout("", strings[35], strings[28]));
		
		JLabel lblFilePath = new JLabel(strings[27]);
		contentPane.add(lblFilePath, strings[13]);
		
		filePathField = new JTextField();
		contentPane.add(filePathField, strings[36]);
		filePathField.setColumns(10);
		// Registers the field as a drop target whose callback passes the dropped files to
		// dropFiles; typing a path alone loads nothing, since loadFile is called only from
		// dropFiles.
		new FileDropHandler(filePathField, true, files -> dropFiles(files));
		
		rowsPanel = new JPanel();
		contentPane.add(rowsPanel, strings[48]);
		rowsPanel.setLayout(new MigLayout("", strings[6], strings[41]));
		
		// Each vector row is its own panel with a label and three right-aligned x, y, z fields;
		// the t, u and v rows share one set of layout constraints while s uses its own.
		this.sRowPanel = new JPanel();
		rowsPanel.add(sRowPanel, strings[3]);
		sRowPanel.setLayout(new MigLayout(strings[46], strings[22], strings[38]));
		
		sLabel = new JLabel(strings[7]);
		sRowPanel.add(sLabel, strings[51]);
		
		sXField = new JTextField();
		sXField.setHorizontalAlignment(SwingConstants.TRAILING);
		sXField.setColumns(10);
		sRowPanel.add(sXField, strings[19]);
		
		sYField = new JTextField();
		sYField.setHorizontalAlignment(SwingConstants.TRAILING);
		sYField.setColumns(10);
		sRowPanel.add(sYField, strings[29]);
		
		sZField = new JTextField();
		sZField.setHorizontalAlignment(SwingConstants.TRAILING);
		sZField.setColumns(10);
		sRowPanel.add(sZField, strings[32]);
		
		JPanel tRowPanel = new JPanel();
		rowsPanel.add(tRowPanel, strings[1]);
		tRowPanel.setLayout(new MigLayout(strings[49], strings[8], strings[37]));
		
		tLabel = new JLabel(strings[9]);
		tRowPanel.add(tLabel, strings[39]);
		
		tXField = new JTextField();
		tXField.setHorizontalAlignment(SwingConstants.TRAILING);
		tRowPanel.add(tXField, strings[19]);
		tXField.setColumns(10);
		
		tYField = new JTextField();
		tYField.setHorizontalAlignment(SwingConstants.TRAILING);
		tRowPanel.add(tYField, strings[31]);
		tYField.setColumns(10);
		
		tZField = new JTextField();
		tZField.setHorizontalAlignment(SwingConstants.TRAILING);
		tRowPanel.add(tZField, strings[15]);
		tZField.setColumns(10);
		
		uRowPanel = new JPanel();
		rowsPanel.add(uRowPanel, strings[0]);
		uRowPanel.setLayout(new MigLayout(strings[49], strings[8], strings[37]));
		
		uLabel = new JLabel(strings[47]);
		uRowPanel.add(uLabel, strings[5]);
		
		uXField = new JTextField();
		uXField.setHorizontalAlignment(SwingConstants.TRAILING);
		uXField.setColumns(10);
		uRowPanel.add(uXField, strings[19]);
		
		uYField = new JTextField();
		uYField.setHorizontalAlignment(SwingConstants.TRAILING);
		uYField.setColumns(10);
		uRowPanel.add(uYField, strings[31]);
		
		uZField = new JTextField();
		uZField.setHorizontalAlignment(SwingConstants.TRAILING);
		uZField.setColumns(10);
		uRowPanel.add(uZField, strings[15]);
		
		vRowPanel = new JPanel();
		rowsPanel.add(vRowPanel, strings[4]);
		vRowPanel.setLayout(new MigLayout(strings[49], strings[8], strings[37]));
		
		vLabel = new JLabel(strings[30]);
		vRowPanel.add(vLabel, strings[10]);
		
		vXField = new JTextField();
		vXField.setHorizontalAlignment(SwingConstants.TRAILING);
		vXField.setColumns(10);
		vRowPanel.add(vXField, strings[19]);
		
		vYField = new JTextField();
		vYField.setHorizontalAlignment(SwingConstants.TRAILING);
		vYField.setColumns(10);
		vRowPanel.add(vYField, strings[31]);
		
		vZField = new JTextField();
		vZField.setHorizontalAlignment(SwingConstants.TRAILING);
		vZField.setColumns(10);
		vRowPanel.add(vZField, strings[15]);
		
		buttonPanel1 = new JPanel();
		contentPane.add(buttonPanel1, strings[21]);
		buttonPanel1.setLayout(new MigLayout("", strings[2], strings[37]));
		
		firstButton = new JButton("");
		firstButton.setFont(new Font(strings[43], Font.BOLD, 16));
		buttonPanel1.add(firstButton, strings[16]);
		
		secondButton = new JButton("");
		secondButton.setFont(new Font(strings[42], Font.BOLD, 16));
		buttonPanel1.add(secondButton, strings[19]);
		
		buttonPanel2 = new JPanel();
		contentPane.add(buttonPanel2, strings[18]);
		buttonPanel2.setLayout(new MigLayout("", strings[26], strings[37]));
		
		computeButton = new JButton("");
		// Clicking compute runs updateResults on the event thread, using the vectors from the last
		// loaded file.
		computeButton.addActionListener(event -> updateResults());
		computeButton.setFont(new Font(strings[42], Font.BOLD, 16));
		buttonPanel2.add(computeButton, strings[16]);
		
		resetButton = new JButton("");
		resetButton.setFont(new Font(strings[42], Font.BOLD, 16));
		buttonPanel2.add(resetButton, strings[19]);
		
		// Output area for w, the rotation axis and the angle, all filled by updateResults.
		resultPanel = new JPanel();
		this.contentPane.add(resultPanel, strings[45]);
		resultPanel.setLayout(new MigLayout("", strings[14], strings[44]));
		
		this.wRowPanel = new JPanel();
		resultPanel.add(wRowPanel, strings[17]);
		wRowPanel.setLayout(new MigLayout("", strings[8], strings[23]));
		
		wLabel = new JLabel(strings[25]);
		wRowPanel.add(wLabel, strings[10]);
		
		wXField = new JTextField();
		wXField.setHorizontalAlignment(SwingConstants.TRAILING);
		wXField.setColumns(10);
		wRowPanel.add(wXField, strings[19]);
		
		wYField = new JTextField();
		wYField.setHorizontalAlignment(SwingConstants.TRAILING);
		wYField.setColumns(10);
		wRowPanel.add(wYField, strings[31]);
		
		wZField = new JTextField();
		wZField.setHorizontalAlignment(SwingConstants.TRAILING);
		wZField.setColumns(10);
		wRowPanel.add(wZField, strings[15]);
		
		this.axisRowPanel = new JPanel();
		resultPanel.add(axisRowPanel, strings[40]);
		axisRowPanel.setLayout(new MigLayout("", strings[8], strings[37]));
		
		axisLabel = new JLabel(strings[33]);
		axisRowPanel.add(axisLabel, strings[10]);
		
		axisXField = new JTextField();
		axisXField.setHorizontalAlignment(SwingConstants.TRAILING);
		axisXField.setColumns(10);
		axisRowPanel.add(axisXField, strings[19]);
		
		axisYField = new JTextField();
		axisYField.setHorizontalAlignment(SwingConstants.TRAILING);
		axisYField.setColumns(10);
		axisRowPanel.add(axisYField, strings[31]);
		
		axisZField = new JTextField();
		axisZField.setHorizontalAlignment(SwingConstants.TRAILING);
		axisZField.setColumns(10);
		axisRowPanel.add(axisZField, strings[15]);
		
		angleRowPanel = new JPanel();
		resultPanel.add(angleRowPanel, strings[11]);
		angleRowPanel.setLayout(new MigLayout("", strings[53], strings[37]));
		
		angleLabel = new JLabel(strings[52]);
		angleRowPanel.add(angleLabel, strings[10]);
		
		angleField = new JTextField();
		angleField.setHorizontalAlignment(SwingConstants.TRAILING);
		angleField.setColumns(10);
		angleRowPanel.add(angleField, strings[19]);
		
		statusLabel = new JLabel(strings[20]);
		contentPane.add(statusLabel, strings[50]);
		
		statusField = new JTextField();
		statusField.setColumns(10);
		this.contentPane.add(statusField, strings[24]);
		if (D) Logger2.verbose("");
	}
	
	/**
	 * Takes only the first dropped file and ignores the rest; if the array is empty or that file
	 * does not exist, the path field and stored vectors stay as they were.
	 */
	private void dropFiles(File[] files) {
		String path = null;
		if (files.length > 0) {
			File file = files[0];
			if (file.exists()) {
				path = file.getAbsolutePath();
				// The path must be in the field before loadFile runs, because loadFile reads its
				// path from the field text rather than from a parameter.
				this.filePathField.setText(path);
				loadFile();
			}
		}
	}
	
	/**
	 * Builds a ClipInfo from the field's path and converts its four vectors with
	 * CoordinateUtils.convert, storing them where updateResults reads them. A path that does not
	 * exist leaves both the stored vectors and the text fields unchanged.
	 */
	private boolean loadFile() {
		ClipInfo clip = null;
		String text = filePathField.getText();
		File file = new File(text);
		if (file.exists()) {
			clip = new ClipInfo(file.toPath(), null);
			if (clip != null) {
				sVector = CoordinateUtils.convert(clip.getSVector());
				tVector = CoordinateUtils.convert(clip.getTVector());
				vVector = CoordinateUtils.convert(clip.getVVector());
				uVector = CoordinateUtils.convert(clip.getUVector());
				
				// Each component goes into its own field; the x of s uses a different format
				// string from the other eleven values.
				sXField.setText(String.format(strings[12], sVector.x));
				sYField.setText(String.format(strings[34], sVector.y));
				sZField.setText(String.format(strings[34], sVector.z));
				tXField.setText(String.format(strings[34], tVector.x));
				tYField.setText(String.format(strings[34], tVector.y));
				tZField.setText(String.format(strings[34], tVector.z));
				uXField.setText(String.format(strings[34], uVector.x));
				uYField.setText(String.format(strings[34], uVector.y));
				uZField.setText(String.format(strings[34], uVector.z));
				
				vXField.setText(String.format(strings[34], vVector.x));
				vYField.setText(String.format(strings[34], vVector.y));
				vZField.setText(String.format(strings[34], vVector.z));
			}
		}
		return true;
	}
	
	/**
	 * Turns the loaded t, u and v into an axis-angle rotation via ResultMerger.toAxisAngle and
	 * shows it next to w. Returns at once if no file has been loaded.
	 */
	private void updateResults() {
		if (sVector == null) return;
		// Zeroing first means that a null from toAxisAngle shows a zero axis and a zero angle
		// rather than the previous result.
		axisVector.x = 0;
		axisVector.y = 0;
		axisVector.z = 0;
		angle = 0;
		AxisAngle4d aa1 = ResultMerger.toAxisAngle(tVector, uVector, vVector);
		if (aa1 != null) {
			axisVector.x = aa1.x;
			axisVector.y = aa1.y;
			axisVector.z = aa1.z;
			// AxisAngle4d keeps the axis in x, y, z and the angle in radians, so angleField shows
			// radians.
			angle = aa1.angle;
		}
		// Assigns the reference, not a copy, so w and s become the same point object and a change
		// to either shows in both.
		wVector = sVector;
		wXField.setText(String.format(strings[34], wVector.x));
		wYField.setText(String.format(strings[34], wVector.y));
		wZField.setText(String.format(strings[34], wVector.z));
		angleField.setText(String.format(strings[34], angle));
		axisXField.setText(String.format(strings[34], axisVector.x));
		axisYField.setText(String.format(strings[34], axisVector.y));
		axisZField.setText(String.format(strings[34], axisVector.z));
	}


	/**
	 * Lookup table of UI texts, layout constraints, font names and format patterns used by the
	 * constructor and by the load and result methods; each use refers to a fixed index.
	 */
	private static final String[] strings;
	// Decodes the UI strings from length-prefixed encoded parts.
	static {
		// 54 slots, each preset to an empty string so that a slot no part fills gives the Swing
		// calls an empty text rather than null.
		String[] values = new String[54];
		int count = 0;
		String source = "";
		int sourceLength = source.length();
		int partLength = 14;
		int position = -1;
		java.util.Arrays.fill(values, "");
		// Decoding runs only when the source has characters; decoded parts go into consecutive
		// slots starting at 0.
		if (sourceLength > 0) decoding:
		while (true) {
			int key = 89;
			// ++position runs before position + partLength is evaluated, so a part starts one past
			// the previous length character. With position -1 and length 14, the first part is
			// characters 0 to 13; position then becomes 14, the character there is read as the
			// next length L, and the next part is characters 15 to 14 + L.
			String part = source.substring(++position, position + partLength);
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					// Each character is XORed with the key combined with a mask that repeats every
					// seven characters, so the same character decodes differently depending on its
					// place in the part.
					switch (index % 7) {
						case 0:
							mask = 103;
							break;
						case 1:
							mask = 86;
							break;
						case 2:
							mask = 38;
							break;
						case 3:
							mask = 30;
							break;
						case 4:
							mask = 44;
							break;
						case 5:
							mask = 10;
							break;
						default:
							mask = 44;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				// Interned so that equal decoded texts share one String instance.
				String decoded = new String(chars).intern();
				// Mode -1 decodes the first source, jumping back to the outer loop with key 89
				// after each part. When that source runs out, decoding moves to a second source
				// read with key 85 and a first length of 5, whose parts are decoded in mode 0
				// inside the inner loop until its end stops the whole decoder.
				switch (mode) {
					case 0:
						values[count++] = decoded;
						if ((position += partLength) < sourceLength) {
							partLength = source.charAt(position);
							break;
						}
						break decoding;
					default:
						values[count++] = decoded;
						if ((position += partLength) < sourceLength) {
							partLength = source.charAt(position);
							continue decoding;
						}
						// Switches to the second source; position goes back to -1 so that its
						// first part starts at index 0.
						source = "";
						sourceLength = source.length();
						partLength = 5;
						position = -1;
						break;
				}
				key = 85;
				part = source.substring(++position, position + partLength);
				mode = 0;
			}
		}
		// Assigned only after decoding finishes, and static initialization completes before any
		// constructor runs, so every constructor sees the full table.
		strings = values;
	}

}
