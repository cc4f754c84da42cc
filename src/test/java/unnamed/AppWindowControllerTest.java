package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;

/**
 * The application window's controller: Alt+Q and Alt+W pause and resume the active capture source,
 * and repeated cylinders are found and grouped.
 */
class AppWindowControllerTest {

	@Test
	void keysPauseAndResumeCapture() {
		AppContext2 app = new AppContext2();
		CaptureSource source = new CaptureSource();
		source.setActive(true);
		app.register(source);
		AppWindowController controller = new AppWindowController(app);
		KeyEventDispatcherImpl keys = new KeyEventDispatcherImpl(controller);
		JPanel c = new JPanel();
		assertTrue(keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, 'Q', 'q')));
		assertTrue(source.getInfo().paused());
		keys.dispatchKeyEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, 'W', 'w'));
		assertFalse(source.getInfo().paused());
	}

	@Test
	void repeatedCylindersMakeOneGroup() {
		Session3 session = new Session3();
		AppContext2 app = new AppContext2();
		Instance scene = session.getEventBus().getInstance();
		Task a = cylinder(app, session, 0, 0.2), copy = cylinder(app, session, 0.01, 0.2), b = cylinder(app, session, 5, 0.2);
		scene.addEvent(a);
		scene.addEvent(copy);
		scene.addEvent(b);
		assertEquals(List.of(copy), Task.findDuplicates(List.of(a, copy, b), 0.8));

		new AppWindowController(app).regroupItems();
		FileNode root = session.getDataRecord().getDirectory().getRoot();
		assertEquals(1, root.getChildCount());
		Task mean = (Task) ((FileNode) root.getChildAt(0)).getItem().getInstance().firstEvent();
		assertEquals(0.2, mean.getRadius(), 1e-9);
	}

	@Test
	void twoSlotsWhereTheSecondGetsNoModelItemsAreMatched() {
		Session3 session = new Session3();
		AppContext2 app = new AppContext2();
		Item2 pc = new Item2("pc");
		pc.getInstance().addEvent(cylinder(app, session, 0, 0.2));
		java.util.Map<Integer, List<Task>> groups = java.util.Map.of(0, List.of(cylinder(app, session, 0, 0.1)), 1, List.of());
		geometry2.MutableVector3d[] directions = { new geometry2.MutableVector3d(0, 0, 1), new geometry2.MutableVector3d(1, 0, 0) };
		org.junit.jupiter.api.Assertions.assertDoesNotThrow(() -> new AppWindowController(app).matchItemsToSlots(pc, groups, new String[] { "up", "across" }, directions, 0.1));
	}

	private static Task cylinder(AppContext2 app, Session3 session, double x, double radius) {
		Task t = new Task(app, session);
		t.setAxis(new MutablePoint3d(x, 0, 0), new MutablePoint3d(x, 0, 3), radius);
		return t;
	}
}
