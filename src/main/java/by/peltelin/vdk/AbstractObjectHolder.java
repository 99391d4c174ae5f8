package by.peltelin.vdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import by.peltelin.util.ObjectReference;

/**
 * This object holds objects with the given
 * keys and also calculated numbers. <br>
 * All operations are synchronized.
 * 
 */
abstract public class AbstractObjectHolder<KeyType, StoredObject>
	implements ObjectHolderInterface<KeyType, StoredObject> {

	/**
	 * Object storage.
	 */
	private final Map<KeyType, StoredObject> storage;

	/**
	 * Main constructor. Inits the storage and the empty key.
	 */
	public AbstractObjectHolder() {
		storage = new HashMap<KeyType, StoredObject>();
		// This runs from the constructor, before any subclass field initializers or constructor
		// body, so an implementation must not depend on its own fields being set yet.
		initEmptyKey();
	}

	/**
	 * Calculates next external key.
	 * 
	 * @return next key.
	 */
	protected abstract KeyType calcNextKey();

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#clear()
	 */
	public synchronized void clear() {
		storage.clear();
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#delete(KeyType)
	 */
	public synchronized boolean delete(final KeyType aHandle) {
		// False means either that the key was absent or that it was mapped to null.
		StoredObject obj = storage.remove(aHandle);
		if (obj == null)
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#get(KeyType)
	 */
	public synchronized StoredObject get(final KeyType aHandle) throws NoSuchElementException {
		StoredObject obj = storage.get(aHandle);
		// A key mapped to null is reported the same way as an absent key.
		if (obj == null)
			throw new NoSuchElementException();
		return obj;
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#getCount()
	 */
	public synchronized int getCount() {
		return storage.size();
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#getIfExists(KeyType)
	 */
	public synchronized StoredObject getIfExists(final KeyType aHandle) {
		return storage.get(aHandle);
	}

	/**
	 * Init empty key. After this call the key calc() must return
	 * the same value as was returned after class contruction.
	 *
	 */
	protected abstract void initEmptyKey();

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#processList(
	 * by.peltelin.vdk.ObjectHolderInterface.ListEventExtProcessor)
	 */
	public synchronized boolean processList(
		ObjectHolderInterface.ListEventExtProcessor<StoredObject> processor) {
		// Objects are visited in HashMap order, not in the order they were put.
		Iterator<StoredObject> it = storage.values().iterator();
		ObjectReference<Boolean> shouldRemove = new ObjectReference<Boolean>(new Boolean(false));
		while (it.hasNext()) {
			StoredObject obj = it.next();
			shouldRemove.set(false);
			boolean res = processor.processObject(obj, shouldRemove);
			if (shouldRemove.get())
				it.remove();
			if (!res)
				return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#processList(
	 * by.peltelin.vdk.ObjectHolderInterface.ListEventProcessor)
	 */
	public synchronized boolean processList(ListEventProcessor<StoredObject> processor) {
		// Iteration stops at the first false from the processor, and the remaining objects are not
		// visited.
		Iterator<StoredObject> it = storage.values().iterator();
		while (it.hasNext()) {
			StoredObject obj = it.next();
			if (!processor.processObject(obj))
				return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see by.peltelin.vdk.ObjectHolderInterface#put(java.lang.Object)
	 */
	public synchronized KeyType put(StoredObject theObject) {
		// If calcNextKey repeats a key already in use, HashMap.put replaces the older object
		// without any signal.
		KeyType cntr = calcNextKey();
		storage.put(cntr, theObject);
		return cntr;
	}

	/**
	 * Puts object into storage.
	 * 
	 * @param theKey given key.
	 * @param theObject object to be stored.
	 */
	protected void putIntoStorage(KeyType theKey, StoredObject theObject) {
		// Not synchronized itself; ExtKeyObjectHolder.put calls it while holding this holder's
		// lock.
		storage.put(theKey, theObject);
	}

}
