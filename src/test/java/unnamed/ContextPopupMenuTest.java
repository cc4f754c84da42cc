package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ContextPopupMenuTest {

	@Test
	void hidingClearsTheActivePopupOnlyIfItIsThisOne() {
		Sizes sizes = Sizes.getInstance();
		ContextPopupMenu shown = new ContextPopupMenu(sizes);
		ContextPopupMenu other = new ContextPopupMenu(sizes);
		sizes.activePopup = shown;
		other.setVisible(false);
		assertSame(shown, sizes.activePopup);
		shown.setVisible(false);
		assertNull(sizes.activePopup);
	}
}
