package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/** IntervalFrame: the unit caps the interval, Start signals each interval and closing the window stops the timer. */
class IntervalFrameTest {

	@Test
	void startSignalsEachIntervalUntilTheWindowCloses() throws Exception {
		AtomicInteger signalsLogged = new AtomicInteger();
		AbstractAppender appender = new AbstractAppender("signals", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				if (event.getMessage().getFormattedMessage().endsWith(" x 40 " + DurationUnit.MILLISECONDS))
					signalsLogged.incrementAndGet();
			}
		};
		appender.start();
		((org.apache.logging.log4j.core.Logger) Log.logger).addAppender(appender);
		TimerController controller = new TimerController();
		IntervalFrame[] frame = new IntervalFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new IntervalFrame(controller, "", new HashMap<>(), new HashMap<>());
			List<JSpinner> spinners = Dialogs.find(frame[0].getContentPane(), JSpinner.class);
			spinners.get(1).setValue(DurationUnit.MILLISECONDS.name());
			assertEquals(1000, ((SpinnerNumberModel) spinners.get(0).getModel()).getMaximum());
			spinners.get(0).setValue(40);
			controller.toggleMute();
			frame[0].startButton.doClick();
		});
		Thread.sleep(600);
		SwingUtilities.invokeAndWait(() -> frame[0].dispatchEvent(new WindowEvent(frame[0], WindowEvent.WINDOW_CLOSING)));
		int signals = signalsLogged.get();
		assertTrue(signals >= 3, "signals: " + signals);
		Thread.sleep(200);
		((org.apache.logging.log4j.core.Logger) Log.logger).removeAppender(appender);
		assertEquals(signals, signalsLogged.get());
	}
}
