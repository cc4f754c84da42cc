package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableHostTest {

	@Test
	void aRunningJobShowsItsProgressAndTheButtonColumnItsButton() {
		Context running = new Context();
		running.setName("copy");
		running.setProgress(40);
		Context waiting = new Context();
		waiting.setName("scan");
		JButton stop = new JButton("stop");
		TableHost table = new TableHost(new DefaultTableModel(new Object[][] { { running, null, null }, { waiting, null, null } },
				new Object[] { "job", "progress", "action" }), Map.of(2, stop), List.of(1));

		Component bar = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
		assertEquals(40, ((JProgressBar) bar).getValue());
		assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1)).getText());
		assertSame(stop, ((JPanel) table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2)).getComponent(0));
	}
}
