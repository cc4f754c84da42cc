package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** DisplayOptionsProvider: the display options panel of an element and its text description. */
class DisplayOptionsProviderTest {

	/** An element named Box, made by ann, that shows only its name kind. */
	record Box(long getId, Map<PropertyKind, Object> values) implements Element2 {
		@Override
		public Object getProperty(PropertyKind kind) {
			return values.get(kind);
		}

		@Override
		public EnableState getKindState(PropertyKind kind) {
			return kind == ElementProperty.NAME ? EnableState.ENABLED : EnableState.HIDDEN;
		}
	}

	record Group(long getId) implements GroupElement {
		@Override
		public Object getProperty(PropertyKind kind) {
			return null;
		}

		@Override
		public EnableState getKindState(PropertyKind kind) {
			return EnableState.ENABLED;
		}
	}

	private final DisplayOptionsProvider provider = new DisplayOptionsProvider() {
	};
	private final Box box = new Box(7, Map.of(ElementProperty.NAME, "Box", ElementProperty.CREATOR, "ann"));

	@Test
	void panelShowsTheNameEditableAndTheCreatorReadOnly() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = Dialogs.find(provider.buildComponent(box), JTextField.class);
			assertTrue(fields.stream().anyMatch(f -> f.getText().equals("Box") && f.isEditable()));
			assertTrue(fields.stream().anyMatch(f -> f.getText().equals("ann") && !f.isEditable()));
		});
	}

	@Test
	void descriptionListsTheOptionsAndAGroupOnlyItsDrawingOnes() {
		String text = provider.describe(box);
		assertTrue(text.contains("7\n"), text);
		for (String key : List.of("(DRAWN)", "(DRAWN_IN_MAP)", "(DRAWN_IN_3D)", "(LOCALIZE)", "(NAME): Box", "(CREATOR): ann", "(REMOVE)")) {
			assertTrue(text.contains(key), key);
		}
		String group = provider.describe(new Group(8));
		assertTrue(group.contains("(DRAWN_IN_3D)"), group);
		assertFalse(group.contains("(NAME)"), group);
	}

	@Test
	void registeredKindsListTheKindsThatTheElementShows() {
		ItemRegistry.getInstance().getKinds().add("ANY");
		try {
			List<String> lines = provider.describe(box).lines().filter(l -> l.contains("(NAME): Box")).toList();
			assertEquals(2, lines.size(), lines.toString());
		} finally {
			ItemRegistry.getInstance().getKinds().clear();
		}
	}
}
