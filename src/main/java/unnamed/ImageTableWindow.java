/*
 * Runnable that builds and shows the results window. It creates a table backed by a
 * ResultTableModel, with a progress renderer on one column. A toolbar button launches a
 * ConvertWorker2 on the same context and model. The layout uses MigLayout, and closing the frame
 * exits the application.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

/**
 * Builds and shows the result table window.
 */
class ImageTableWindow implements Runnable {

	private static final String[] labels;

	// Decodes the embedded texts: each part is prefixed by its length and XOR-masked.
	static {
		String[] decoded = new String[9];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = 2;
		int key = 39;
		boolean lastBlock = false;
		int pos = -1;
		java.util.Arrays.fill(decoded, "");
		// Each part is read after its length character; when the first block is used up, a second
		// block with its own length and key follows, and lastBlock ends the loop after it.
		while (!packed.isEmpty()) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 83;
					break;
				case 1:
					mask = 125;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 57;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 84;
					break;
				default:
					mask = 17;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = 6;
			pos = -1;
			key = 76;
			lastBlock = true;
		}
		labels = decoded;
	}

	final ConfigContext app;

	ImageTableWindow(ConfigContext app) {
		this.app = app;
	}

	@Override
	public void run() {
		// The snapshot is taken before any UI is built; at the end it is passed back negated to
		// restore, but only when Registry2 holds no value.
		boolean debug = ConfigContext.snapshot();
		try {
			// If the system look and feel cannot be set, the error is only logged at debug level
			// and the default one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
		ResultTableModel model = new ResultTableModel(app);
		final JTable table = new JTable();
		table.setModel(model);
		// The column is looked up by its header text, so this label must match a column name from
		// the model, or JTable.getColumn throws IllegalArgumentException.
		table.getColumn(labels[7]).setCellRenderer(new ProgressCellRenderer(app));
		final javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new MigLayout("", labels[6], labels[1]));
		javax.swing.JPanel toolbar = new javax.swing.JPanel();
		frame.getContentPane().add(toolbar, labels[8]);
		toolbar.setLayout(new MigLayout("", labels[0], labels[2]));
		JButton btnStart = new JButton(labels[5]);

		btnStart.addActionListener((e) -> {
			// Every click creates a new worker, passing it the same model the table displays.
			new ConvertWorker2(app, model).execute();
		});

		toolbar.add(btnStart, labels[4]);
		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(table);
		frame.getContentPane().add(scrollPane, labels[3]);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		if (Registry2.get() == null) {
			ConfigContext.restore(!debug);
		}
	}

}
