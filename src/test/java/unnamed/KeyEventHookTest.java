package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class KeyEventHookTest {

	@Test
	void theHandlerSeesEveryKeyOfTheApplication() {
		List<Integer> seen = new ArrayList<>();
		new KeyEventHook(e -> seen.add(e.getKeyCode()) && false);
		JTextField field = new JTextField();
		for (int code : new int[] { KeyEvent.VK_F13, KeyEvent.VK_F14 }) {
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		}
		assertEquals(List.of(KeyEvent.VK_F13, KeyEvent.VK_F14), seen);
	}
}
