/*
 * Tests for holders that hand out keys when objects are stored. IntObjectHolder numbers its keys
 * from 1. StringObjectHolder prefixes the caller's key with a counter. The static-counter variant
 * gave two fresh holders different keys.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;

import by.peltelin.util.ObjectReference;

public class ObjectHoldersTest {

	@Test
	public void intHolderGivesKeysAndStopsProcessingOnFalse() {
		IntObjectHolder<String> h = new IntObjectHolder<String>();
		assertEquals(Integer.valueOf(1), h.put("a"));
		assertEquals(Integer.valueOf(2), h.put("b"));
		assertEquals("a", h.get(1));
		assertEquals("b", h.getIfExists(2));
		// After delete, getIfExists returns null while get throws NoSuchElementException.
		assertTrue(h.delete(1));
		assertNull(h.getIfExists(1));
		try {
			h.get(1);
			fail();
		} catch (NoSuchElementException e) {
		}
		h.put("c");
		final int[] visited = {0};
		// The processor returns false, so the walk stops after the first object and processList
		// returns false.
		assertFalse(h.processList(new ObjectHolderInterface.ListEventProcessor<String>() {
			public boolean processObject(String theObject) {
				visited[0]++;
				return false;
			}
		}));
		assertEquals(1, visited[0]);
	}

	@Test
	public void extProcessorRemovesFlaggedObjects() {
		IntObjectHolder<String> h = new IntObjectHolder<String>();
		h.put("a");
		h.put("b");
		assertTrue(h.processList(new ObjectHolderInterface.ListEventExtProcessor<String>() {
			public boolean processObject(String theObject, ObjectReference<Boolean> theFlag) {
				// A flag set to true marks the current object for removal, so only "b" goes and
				// "a" keeps key 1.
				theFlag.set("b".equals(theObject));
				return true;
			}
		}));
		assertEquals(1, h.getCount());
		assertEquals("a", h.get(1));
	}

	@Test
	public void stringAndStaticCounterKeys() {
		StringObjectHolder<Object> s = new StringObjectHolder<Object>();
		// Counter 1 is prepended to "abc", and the next put starts with 2.
		assertEquals("1abc", s.put("abc", new Object()));
		assertTrue(s.put("x", new Object()).startsWith("2"));

		IntObjectHolderWithStaticCounter<String> h1 = new IntObjectHolderWithStaticCounter<String>();
		IntObjectHolderWithStaticCounter<String> h2 = new IntObjectHolderWithStaticCounter<String>();
		Integer k1 = h1.put("a");
		Integer k2 = h2.put("b");
		assertNotEquals(k1, k2);
		assertNull(h1.getIfExists(k2));
	}
}
