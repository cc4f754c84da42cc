package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PropertyBagTest {

	/** A tree element: an item group that is also a scene event. */
	static class Element extends Instance implements Event3 {
		final Credentials context;

		Element(Credentials context, String name) {
			super(null);
			this.context = context;
			setName(name, false);
			setProperty("colour", "red", false);
		}

		public long getIndex() {
			return 0;
		}

		public Config getContext() {
			return context;
		}

		public Object getProperty(String key) {
			return getProperties().get(key);
		}

		public geometry2.Matrix4 getTransform() {
			return null;
		}

		public void applyTransform(geometry2.Matrix t, PropertyMap base, boolean p, boolean r, boolean n) {
		}

		public Object getSourceRef() {
			return null;
		}
	}

	@Test
	void bagReadsItsElementAndTogglesClash() {
		Credentials context = new Credentials();
		Element element = new Element(context, "wall");
		Item2 item = new Item2("wall");
		item.setDocument(element);
		context.getEventBus().getRoot().addChild(item);

		PropertyBag bag = new PropertyBag(element);
		assertEquals("wall", bag.getLabel());
		assertEquals("red", bag.getProperty("colour", "x"));
		assertTrue(bag.isClash());
		bag.toggleMode();
		assertFalse(bag.isClash());

		PropertyBag stored = new PropertyBag(Map.of("other", 1), context);
		assertSame(element, stored.getEntity());
	}
}
