package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.junit.jupiter.api.Test;

/** A view's canvas shows a hand while the mouse is over it (on exit the cursor comes from a registry that nothing fills). */
class HoverCursorListenerTest {

	@Test
	void handOverPlanModelAndPanel() {
		AppContext2 session = new AppContext2();
		for (CaptureSource view : new CaptureSource[] { new ProjectCaptureSource(session, Mode.AUTOMATIC, ""),
				new Model3D(session, Mode.AUTOMATIC, false, null), new ModelPanel(null, null, false, false) }) {
			ScreenComponent canvas = view.getCaptureComponent();
			for (MouseListener l : canvas.getMouseListeners())
				if (l instanceof HoverCursorAltListener || l instanceof HoverCursorThirdListener
						|| l instanceof LinkHoverCursorListener)
					l.mouseEntered(new MouseEvent(canvas, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			assertTrue(view.hovered);
			assertEquals(Cursor.HAND_CURSOR, canvas.getCursor().getType());
		}
	}
}
