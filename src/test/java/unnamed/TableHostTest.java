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
	void aRunningJobShowsItsBarAndAButtonColumnItsButton() {
		Context running = new Context(), waiting = new Context();
		running.setName("scan");
		waiting.setName("copy");
		running.setProgress(40);
		JButton stop = new JButton("stop");
		TableHost table = new TableHost(new DefaultTableModel(new Object[][] { { running, "", "" }, { waiting, "", "" } }, new Object[] { "job", "progress", "" }),
				Map.of(2, stop), List.of(1));

		Component bar = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
		assertEquals(40, ((JProgressBar) bar).getValue());
		assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1)).getText());
		assertSame(stop, ((JPanel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getComponent(0));
	}
}
