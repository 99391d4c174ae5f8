/*
 * Exercises CoreTimer with latch-counting tasks: one-shot, fixed-delay and fixed-rate runs,
 * cancelling a task, cancelling the whole timer, and skipping a cancelled task at the head of the
 * queue.
 */
package by.peltelin.util;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class CoreTimerTest {

	private final CoreTimer timer = new CoreTimer();

	/**
	 * Each run bumps runs and counts down the latch, so await succeeds once count runs have
	 * happened within five seconds.
	 */
	private static class CountingTask extends CoreTimerTask {
		final AtomicInteger runs = new AtomicInteger();
		final CountDownLatch latch;

		CountingTask(int count) {
			latch = new CountDownLatch(count);
		}

		@Override
		public void run() {
			runs.incrementAndGet();
			latch.countDown();
		}

		boolean await() throws InterruptedException {
			return latch.await(5, TimeUnit.SECONDS);
		}
	}

	/**
	 * Cancelling the timer ends its thread, so each test leaves no timer thread behind.
	 */
	@After
	public void tearDown() {
		timer.cancel();
	}

	@Test
	public void runsOneShotFixedDelayAndFixedRateTasks() throws Exception {
		CountingTask once = new CountingTask(1);
		CountingTask delay = new CountingTask(3);
		CountingTask rate = new CountingTask(3);
		timer.schedule(once, 20);
		timer.schedule(delay, 0, 10);
		timer.scheduleAtFixedRate(rate, 0, 10);
		assertTrue(once.await());
		assertTrue(delay.await());
		assertTrue(rate.await());
		Thread.sleep(100);
		assertEquals(1, once.runs.get());
		// cancel returns true only while the task is scheduled, so false means the one-shot run
		// has left that state.
		assertFalse(once.cancel());
	}

	@Test
	public void cancelledTaskStopsAndCancelledTimerRefusesTasks() throws Exception {
		CountingTask task = new CountingTask(2);
		timer.schedule(task, 0, 10);
		assertTrue(task.await());
		assertTrue(task.cancel());
		// The pause lets a run already in progress finish before counting, since cancel does not
		// interrupt it.
		Thread.sleep(50);
		int runs = task.runs.get();
		Thread.sleep(100);
		assertEquals(runs, task.runs.get());
		try {
			// sched accepts only never-scheduled tasks, so a cancelled one is refused.
			timer.schedule(task, 0);
			fail();
		} catch (IllegalStateException e) {
		}

		CountingTask other = new CountingTask(1);
		timer.schedule(other, 0, 10);
		timer.cancel();
		Thread.sleep(50);
		runs = other.runs.get();
		Thread.sleep(100);
		assertEquals(runs, other.runs.get());
		try {
			timer.schedule(new CountingTask(1), 0);
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void cancelledHeadIsSkipped() throws Exception {
		CountingTask head = new CountingTask(1);
		CountingTask next = new CountingTask(1);
		timer.schedule(head, 100);
		timer.schedule(next, 200);
		head.cancel();
		assertTrue(next.await());
		assertEquals(0, head.runs.get());
	}
}
