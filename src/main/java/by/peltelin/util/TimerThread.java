package by.peltelin.util;

/**
 * This "helper class" implements the timer's task execution thread, which
 * waits for tasks on the timer queue, executes them when they fire,
 * reschedules repeating tasks, and removes cancelled tasks and spent
 * non-repeating tasks from the queue.
 */
class TimerThread extends Thread {
	/**
	 * Once this flag is false and there are no more tasks in our queue,
	 * there is no work left for us to do, so we terminate gracefully.
	 * Note that this field is protected by queue's monitor!
	 */
	boolean newTasksMayBeScheduled = true;

	TimerThread(TaskQueue queue)
	{
		this.queue = queue;
	}

	/**
	 * The timer task queue. Tasks are taken from it, executed when they
	 * fire and removed from it when they are done.
	 */
	private final TaskQueue queue;

	/**
	 * Upper bound for a single wait on the queue, in milliseconds.
	 */
	private static final long WAIT_TIME_PERIOD_BORDER = 10 * 60 * 1000;

	private void mainLoop()
	{
		while (true) {
			try {
				boolean taskFired;
				CoreTimerTask task;
				long currentTime;
				long executionTime;

				// Traverse, await, execute the queue.
				synchronized (queue) {

					// Handle spurious wake-ups.
					while (queue.isEmpty() && newTasksMayBeScheduled) {
						// wait releases the queue monitor, so schedulers can add a task and notify
						// this thread.
						queue.wait();
					}
					if (queue.isEmpty()) {
						break; // queue is empty and will receive no more tasks (terminate the thread).
					}

					// Queue nonempty; look at first event and do the right thing.

					task = queue.getMin();
					synchronized (task.lock) {
						// 3: the task is cancelled
						if (task.state == 3) {
							queue.removeMin();
							// The loop re-examines the new head of the queue.
							continue;  // No action required.
						}

						currentTime = System.currentTimeMillis();
						// A non-repeating task that fired is marked as executed,
						// a repeating one is left scheduled for its next run.
						executionTime = task.nextExecutionTime;
						taskFired = (executionTime <= currentTime);
						if (taskFired) {
							// A period of 0 means one-shot. A negative period is fixed-delay,
							// measured from now: at 5000 with -1000, the next run is at 6000. A
							// positive period is fixed-rate, measured from the scheduled time.
							if (task.period == 0) {
								// 2: the task is executed
								queue.removeMin();
								task.state = 2;
							} else {
								// Reschedule task
								queue.rescheduleMin(
										task.period < 0
										? currentTime - task.period
												: executionTime + task.period
								);
							}
						}
					}
					if (!taskFired) { // Task hasn't yet fired; wait
						long period = executionTime - currentTime;
						// Each wait is capped at ten minutes, so the head is re-checked at least
						// that often even if no notify arrives.
						if (period > WAIT_TIME_PERIOD_BORDER) {
							period = WAIT_TIME_PERIOD_BORDER;
						}
						queue.wait(period);
					}
				} // End synchronized

				if (taskFired) {
					// Task fired; run it, holding no locks
					task.run();
				}
			} catch (InterruptedException e) {
				// Interruption ends the loop, and the finally block in run() then shuts the timer
				// down.
				break;
			}
		}
	}

	@Override
	public void run()
	{
		// A RuntimeException thrown by a task also leaves mainLoop, so the timer stops and the
		// pending tasks are dropped.
		try {
			mainLoop();
		} finally {
			// Someone killed this Thread, behave as if Timer cancelled
			synchronized (queue) {
				newTasksMayBeScheduled = false;
				queue.clear();  // Eliminate obsolete references
			}
		}
	}
}
