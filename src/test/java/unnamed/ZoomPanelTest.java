package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;

/**
 * Fit (the one command the blank commands reach) zooms the canvas to its points; hovering a
 * button puts a hand on the workspace's view; a node applied from the window is sent in its own thread and,
 * with the shared state set, again in the window's.
 */
class ZoomPanelTest {

	@Test
	void fitHoverAndApplyNode() throws Exception {
		AppContext2 session = new AppContext2();
		CaptureSource workspace = new CaptureSource();
		ZoomPanel panel = new ZoomPanel(session, new DocumentMetrics("site"), workspace);
		panel.getCanvas().setSize(200, 100);
		panel.drawScaled(new MutablePoint3d(0, 0, 0), null, 4, 4);
		panel.drawScaled(new MutablePoint3d(10, 20, 0), null, 4, 4);
		panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(5.0, panel.getScale());

		new FitListener(panel).mouseEntered(null);
		assertEquals(Cursor.HAND_CURSOR, workspace.getCursor().getType());
		new FitListener(panel).mouseExited(null);
		assertEquals(Cursor.DEFAULT_CURSOR, workspace.getCursor().getType());

		AtomicInteger sent = new AtomicInteger();
		session.register((ChangeListener2) e -> sent.incrementAndGet());
		SwingUtilities.invokeAndWait(() -> panel.applyNode(new DocumentMetrics("site")));
		Thread.sleep(300);
		assertEquals(2, sent.get());
	}

	@Test
	void theThreadOfAnAppliedNodeEnds() throws Exception {
		AppContext2 session = new AppContext2();
		ZoomPanel panel = new ZoomPanel(session, new DocumentMetrics("site"), new CaptureSource());
		Thread[] sender = new Thread[1];
		session.register((ChangeListener2) e -> {
			if (!SwingUtilities.isEventDispatchThread())
				sender[0] = Thread.currentThread();
		});
		SwingUtilities.invokeAndWait(() -> panel.applyNode(new DocumentMetrics("site")));
		Thread.sleep(300);
		sender[0].join(2000);
		assertFalse(sender[0].isAlive());
	}
}
