package unnamed;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

public class TimerController {

	private final Timer timer = new Timer(1000, e -> tick());
	private int interval = 1;
	private DurationUnit unit = DurationUnit.SECONDS;
	private boolean repeat = true;
	private boolean muted;
	private int signals;
	private long startTime;
	private final List<Long> laps = new ArrayList<>();
	private final List<Object> parts = new ArrayList<>();
	private final java.util.Map<String, String> values;
	private final java.util.Map<String, String> texts;
	private TimerController[] timers = new TimerController[0];

	public TimerController() {
		this.values = new java.util.HashMap<>();
		this.texts = new java.util.HashMap<>();
	}

	public TimerController(long intervalMillis, java.util.Map<String, String> values, java.util.Map<String, String> texts) {
		this.values = values;
		this.texts = texts;
		timer.setDelay((int) intervalMillis);
		timer.setInitialDelay((int) intervalMillis);
	}

	public void setTimers(TimerController... timers) {
		this.timers = timers;
	}

	public void register(Object part) {
		if (part != null && !parts.contains(part))
			parts.add(part);
	}

	public String getValue(String key) {
		return values.get(key);
	}

	public String getText(String key) {
		return texts.get(key);
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setUnit(DurationUnit unit) {
		this.unit = unit;
	}

	public void start() {
		timer.setInitialDelay((int) DurationUnit.convert(interval, unit));
		timer.setDelay(timer.getInitialDelay());
		startTime = System.currentTimeMillis();
		timer.restart();
	}

	public void stop() {
		timer.stop();
	}

	public void reset() {
		stop();
		signals = 0;
		laps.clear();
	}

	public void lap() {
		laps.add(System.currentTimeMillis() - startTime);
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public void toggleMute() {
		muted = !muted;
	}

	public void close() {
		stop();
	}

	private void tick() {
		if (!parts.isEmpty()) {
			for (Object part : parts)
				if (part instanceof java.awt.Component c)
					c.repaint();
			return;
		}
		signals++;
		Log.logger.info(signals + " x " + interval + " " + unit);
		if (!muted) {
			Toolkit.getDefaultToolkit().beep();
		}
		if (!repeat) {
			stop();
		}
	}
}
