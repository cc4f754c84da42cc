package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** ParameterStore pairs the boards that carry the same label across the loaded groups. */
class ParameterStoreTest {

	@Test
	void pairsBoardsByLabel() {
		ParameterStore.load(new PropertyMap());
		BoardGroup left = new BoardGroup();
		BoardGroup right = new BoardGroup();
		Board a = new Board(), b = new Board(), lone = new Board();
		a.properties.put("", "door-1");
		b.properties.put("", "door-1");
		lone.properties.put("", "door-2");
		left.getBoards().add(a);
		left.getBoards().add(lone);
		right.getBoards().add(b);
		ParameterStore.Reader.add(left);
		ParameterStore.Reader.add(right);
		ParameterStore.invalidateNodeCache();
		assertSame(b, ParameterStore.findPairedBoard(a));
		assertSame(a, ParameterStore.findPairedBoard(b));
		assertNull(ParameterStore.findPairedBoard(lone));
	}

	@Test
	void withoutDistanceThresholdsTheSymmetricRangeTakesTheDefaultWeight() {
		ParameterStore.load(new PropertyMap());
		assertEquals(ParameterStore.symmetricRangeOf(null), ParameterStore.symmetricRange(1.0));
	}
}
