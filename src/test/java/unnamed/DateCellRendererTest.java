package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class DateCellRendererTest {

	@Test
	void showsADateInTheShortFormAndOtherValuesBlank() {
		DateCellRenderer renderer = new DateCellRenderer();
		Date date = new Date(86_400_000L * 365);
		renderer.setValue(date);
		assertEquals(DateFormats.getDateFormat().format(date), renderer.getText());
		assertEquals(date.toString(), renderer.getToolTipText());
		renderer.setValue("x");
		assertEquals("", renderer.getText());
	}
}
