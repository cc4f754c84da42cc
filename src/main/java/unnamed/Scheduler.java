package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Scheduler {

	private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "scheduler");
		thread.setDaemon(true);
		return thread;
	});

	private Scheduler() {
	}

	public static void schedule(Runnable task, long delayNanos, long stepMillis) {
		long delay = Math.max(TimeUnit.NANOSECONDS.toMillis(delayNanos), stepMillis);
		EXECUTOR.schedule(task, delay, TimeUnit.MILLISECONDS);
	}
}
