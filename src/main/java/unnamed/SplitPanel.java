/*
 * Hosts two ViewPanels in a split pane with a status label and a run button, and drives an Options
 * object through a prepare-then-finish cycle. load finishes any previous options, prepares the new
 * one on a background thread and then waits for the run button. Its future is true only when
 * preparation returned and the button finished that same options object. layoutSplit chooses the
 * split orientation from the panel's shape.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SplitPanel extends JPanel implements Loader {

	private JSplitPane splitPane;
	/**
	 * The options currently loaded. It is cleared once the run button finishes it, so a later load
	 * does not finish it a second time.
	 */
	private Options leftPanelSlot;
	private ViewPanel leftPanel;
	private ViewPanel rightPanel;
	private JButton runButton;
	private JLabel statusLabel;

	SplitPanel() {
		this.setLayout(new BorderLayout());
		leftPanel = new ViewPanel(null, strings[3], "");
		rightPanel = new ViewPanel(null, strings[4], "");
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
		runButton = new JButton(strings[5]);
		statusLabel = new JLabel(strings[1]);

		Box controls = Box.createHorizontalBox();
		controls.add(statusLabel);
		controls.add(runButton);

		// strings[0] and strings[2] serve as the BorderLayout constraints for the split pane and
		// the control box.
		this.add(splitPane, strings[0]);
		this.add(controls, strings[2]);

		this.addComponentListener(new SplitPanelListener(this));
	}

	@Override
	public Future<Boolean> load(Options leftPanel) {
		// The previous options are finished before being replaced, even if the run button was
		// never pressed.
		if (leftPanelSlot != null) {
			leftPanelSlot.finish(this.leftPanel, rightPanel);
		}
		// load itself never re-enables the button; prepare is handed the button along with both
		// panels and the label.
		runButton.setEnabled(false);

		leftPanelSlot = leftPanel;
		if (leftPanelSlot != null) {
			CompletableFuture<Boolean> confirm = new CompletableFuture<>();
			// supplyAsync runs on the common fork-join pool, so prepare and the cursor changes
			// happen off the caller's thread.
			CompletableFuture<Boolean> options = CompletableFuture.supplyAsync(() -> {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				leftPanelSlot.prepare(SplitPanel.this.leftPanel, SplitPanel.this.rightPanel, runButton, statusLabel);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return true;
			});
			// Each load adds another listener. A listener whose options are no longer loaded only
			// completes its own confirm future with false.
			runButton.addActionListener(l -> {
				if (leftPanelSlot == leftPanel) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					leftPanelSlot.finish(SplitPanel.this.leftPanel, SplitPanel.this.rightPanel);
					leftPanelSlot = null;
					confirm.complete(true);
				}
				if (!confirm.isDone()) {
					confirm.complete(false);
				}
			});
			// thenCombineAsync waits for both futures, so the result stays pending until the
			// button is pressed. If prepare throws, the result completes exceptionally.
			return options.thenCombineAsync(confirm, (optionsLoaded, buttonClicked) -> {
				return optionsLoaded && buttonClicked;
			});
		}
		return CompletableFuture.completedFuture(false);
	}

	final void layoutSplit() {
		Dimension size = getSize();
		// Width 1200 and height 500 give 2.4, which selects a horizontal split. 800 by 600 gives
		// about 1.33, and a ratio of exactly 2 also falls to vertical. With height 0 the double
		// division gives infinity (horizontal), or NaN for 0/0 (vertical).
		double aspectRatio = (double) (size.width) / size.height;
		if (aspectRatio > 2) {
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		} else {
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		}
		splitPane.setDividerLocation(0.5);
	}

	private static final String[] strings;

	// the strings are kept as two blocks of length-prefixed, xor-encoded chunks
	static {
		String[] decoded = new String[6];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = 6;
		int offset = -1;
		java.util.Arrays.fill(decoded, "");
		// Trace of the chunk walk: offset starts at -1 and becomes 0, so the first chunk is
		// characters 0 to 5. Offset then moves to 6, the character there gives the next chunk's
		// length, and the next pass skips it by stepping offset to 7.
		if (dataLength > 0) while (true) {
			offset++;
			decoded[count++] = decode(data.substring(offset, offset + chunkLength), 125);
			if ((offset += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(offset);
		}
		data = "";
		dataLength = "".length();
		chunkLength = 5;
		offset = -1;
		if (dataLength > 0) while (true) {
			offset++;
			decoded[count++] = decode(data.substring(offset, offset + chunkLength), 94);
			if ((offset += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(offset);
		}
		strings = decoded;
	}

	/**
	 * XORs each character with the key XORed with a mask picked by index modulo 7, so applying it
	 * twice restores the input. At index 9 the mask is 1, and with key 125 that character is XORed
	 * with 124. The result is interned.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 30;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 1;
					break;
				case 3:
					mask = 70;
					break;
				case 4:
					mask = 10;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 45;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
