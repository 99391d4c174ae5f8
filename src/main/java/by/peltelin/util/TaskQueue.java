package by.peltelin.util;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Timer tasks ordered by nextExecutionTime, the earliest first. Callers synchronize on the queue,
 * and the timer thread waits and is notified on it.
 */
class TaskQueue {

	private final PriorityQueue<CoreTimerTask> tasks = new PriorityQueue<CoreTimerTask>(16,
			new Comparator<CoreTimerTask>() {
				@Override
				public int compare(CoreTimerTask a, CoreTimerTask b) {
					return Long.compare(a.nextExecutionTime, b.nextExecutionTime);
				}
			});

	void add(CoreTimerTask task) {
		tasks.add(task);
	}

	CoreTimerTask getMin() {
		return tasks.peek();
	}

	void removeMin() {
		tasks.poll();
	}

	/**
	 * Moves the earliest task to newTime and puts it back in order.
	 */
	void rescheduleMin(long newTime) {
		CoreTimerTask task = tasks.poll();
		task.nextExecutionTime = newTime;
		tasks.add(task);
	}

	boolean isEmpty() {
		return tasks.isEmpty();
	}

	void clear() {
		tasks.clear();
	}
}
