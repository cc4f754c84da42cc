package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class IconCellRendererTest {

	@Test
	void eachCellShowsTheIconStoredUnderItsValue() {
		ImageIcon png = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		PropertyMap icons = new PropertyMap();
		icons.put("PNG", png);
		JTable table = new JTable(new Object[][] { { "PNG" }, { "TIF" } }, new Object[] { "type" });
		table.setDefaultRenderer(Object.class, new IconCellRenderer(icons));
		assertSame(png, ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getIcon());
		assertNull(((JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0)).getIcon());
	}
}
