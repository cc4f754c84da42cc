package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import geometry2.Matrix;
import geometry2.Matrix4;

class ItemEditorTest {

	/** A project element placed at (1, 2, 3); counts the transforms applied to it. */
	static class Element implements Document3 {
		final PropertyMap properties = new PropertyMap();
		int applied;

		public Object getProperty(String key) { return properties.get(key); }
		public void setProperty(String key, Object value, boolean notify) { properties.put(key, value); }
		public String getName() { return "pillar"; }
		public PropertyMap getProperties() { return properties; }
		public Matrix4 getTransform() {
			Matrix4 m = new Matrix4();
			m.setIdentity();
			m.m03 = 1; m.m13 = 2; m.m23 = 3;
			return m;
		}
		public void applyTransform(Matrix transform, PropertyMap base, boolean position, boolean rotation, boolean notify) { applied++; }
		public Object getSourceRef() { return null; }
	}

	@Test
	void addsAnEntryOfThePickedElementAndOkSavesTheNewCatalog() {
		Project2 project = new Project2(new AppContext2());
		Element element = new Element();
		Contestant contestant = new Contestant(null);
		contestant.bindDocument(element);
		project.registerContestant(contestant);
		ItemEditor editor = new ItemEditor(project, null);
		List<JTextField> fields = Dialogs.find(editor.getContentPane(), JTextField.class);
		List<JButton> buttons = Dialogs.find(editor.getContentPane(), JButton.class).stream().filter(b -> b.getClass() == JButton.class).toList();
		fields.get(0).setText("route");
		fields.get(1).setText("2");
		fields.get(2).setText("first leg");
		buttons.get(2).doClick();
		JTable table = Dialogs.find(editor.getContentPane(), JTable.class).get(0);
		assertEquals(1, table.getRowCount());
		buttons.get(3).doClick();
		Catalog catalog = project.findCatalog("route");
		CelestialBody body = catalog.getEntries().get(0);
		assertEquals(3.0, body.getPosition().z, 1e-6);
		assertEquals(2.0, body.getDuration(), 1e-9);
		assertEquals("first leg", body.getDescription());
		assertTrue(element.applied == 1);
		editor.dispose();
	}

	@Test
	void addWithAnEmptyValueFieldAddsTheEntry() {
		Project2 project = new Project2(new AppContext2());
		Contestant contestant = new Contestant(null);
		contestant.bindDocument(new Element());
		project.registerContestant(contestant);
		ItemEditor editor = new ItemEditor(project, null);
		Dialogs.find(editor.getContentPane(), JButton.class).stream().filter(b -> b.getClass() == JButton.class).toList().get(2).doClick();
		assertEquals(1, Dialogs.find(editor.getContentPane(), JTable.class).get(0).getRowCount());
		editor.dispose();
	}
}
