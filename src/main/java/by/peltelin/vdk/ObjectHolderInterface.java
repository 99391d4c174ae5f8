/*
 * Declares the operations of a keyed object store: put takes only the object and returns a key,
 * and objects are read, deleted, counted or cleared by key. get declares NoSuchElementException
 * and getIfExists does not. processList hands stored objects to a callback, in a plain form or in
 * a form with an extra Boolean reference.
 */
package by.peltelin.vdk;

import java.util.NoSuchElementException;

import by.peltelin.util.ObjectReference;

/**
 * This interface describes base methods implemented for object holder.
 *
 */
public interface ObjectHolderInterface<KeyType, StoredObject> {

	public void clear();
	public boolean delete (KeyType theKey);
	public StoredObject get(KeyType theKey) throws NoSuchElementException;
	public int getCount();
	public StoredObject getIfExists(KeyType theKey);
	public boolean processList(ListEventExtProcessor<StoredObject> theProcessor);
	public boolean processList(ListEventProcessor<StoredObject> theProcessor);
	public KeyType put (StoredObject theObject);

	public static interface ListEventProcessor<StoredObject> {

		public boolean processObject(StoredObject theObject);
	}

	public static interface ListEventExtProcessor<StoredObject> {

		public boolean processObject(StoredObject theObject, ObjectReference<Boolean> theFlag);
	}

}
