package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** ProgressCellRenderer: a bar below 100 (fractions as percent), the status label from 100 on. */
class ProgressCellRendererTest {

	@Test
	void showsABarWhileInProgressAndTheLabelWhenDone() {
		ProgressCellRenderer renderer = new ProgressCellRenderer(new ConfigContext(null));
		JTable table = new JTable(1, 1);
		JProgressBar bar = (JProgressBar) renderer.getTableCellRendererComponent(table, 0.42f, false, false, 0, 0);
		assertEquals(42, bar.getValue());
		assertSame(renderer, renderer.getTableCellRendererComponent(table, 100, false, false, 0, 0));
	}
}
