package by.peltelin.util;

/**
 * Runs {@link CoreTimerTask}s on one background thread, which is started by the constructor.
 */
public class CoreTimer {

	private final TaskQueue queue = new TaskQueue();

	private final TimerThread thread = new TimerThread(queue);

	public CoreTimer() {
		thread.start();
	}

	/**
	 * Runs the task once after delay milliseconds.
	 */
	public void schedule(CoreTimerTask task, long delay) {
		sched(task, System.currentTimeMillis() + delay, 0);
	}

	/**
	 * Runs the task after delay milliseconds, then again period milliseconds after each run.
	 */
	public void schedule(CoreTimerTask task, long delay, long period) {
		// The thread takes a negative period as fixed-delay.
		sched(task, System.currentTimeMillis() + delay, -period);
	}

	/**
	 * Runs the task after delay milliseconds, then every period milliseconds from the first
	 * scheduled time.
	 */
	public void scheduleAtFixedRate(CoreTimerTask task, long delay, long period) {
		sched(task, System.currentTimeMillis() + delay, period);
	}

	/**
	 * Stops the timer: scheduled tasks are dropped, a running task finishes, and the thread ends.
	 */
	public void cancel() {
		synchronized (queue) {
			thread.newTasksMayBeScheduled = false;
			queue.clear();
			queue.notify();
		}
	}

	private void sched(CoreTimerTask task, long time, long period) {
		synchronized (queue) {
			if (!thread.newTasksMayBeScheduled) {
				throw new IllegalStateException("Timer already cancelled");
			}
			synchronized (task.lock) {
				if (task.state != 0) {
					throw new IllegalStateException("Task already scheduled or cancelled");
				}
				task.nextExecutionTime = time;
				task.period = period;
				task.state = 1;
			}
			queue.add(task);
			queue.notify();
		}
	}
}
