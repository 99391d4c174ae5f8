package by.peltelin.util;

/**
 * A task that a {@link CoreTimer} runs once or repeatedly.
 */
public abstract class CoreTimerTask implements Runnable {

	/**
	 * Guards state, nextExecutionTime and period.
	 */
	final Object lock = new Object();

	/**
	 * 0: not yet scheduled, 1: scheduled, 2: executed (one-shot only), 3: cancelled.
	 */
	int state = 0;

	/**
	 * Time of the next run, in System.currentTimeMillis terms.
	 */
	long nextExecutionTime;

	/**
	 * 0: one-shot, negative: fixed-delay, positive: fixed-rate, in milliseconds.
	 */
	long period = 0;

	protected CoreTimerTask() {
	}

	/**
	 * Cancels the task; a run already in progress is not interrupted.
	 * @return true if a scheduled run was stopped
	 */
	public boolean cancel() {
		synchronized (lock) {
			boolean wasScheduled = (state == 1);
			state = 3;
			return wasScheduled;
		}
	}
}
