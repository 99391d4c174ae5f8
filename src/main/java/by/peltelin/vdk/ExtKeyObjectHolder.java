package by.peltelin.vdk;

/**
 * This object holds objects with the given
 * keys and also calculated numbers. <br>
 * Extended by possibility
 * to set external keys. All operations are synchronized.
 * 
 */
public abstract class ExtKeyObjectHolder<KeyType, StoredObject> 
	extends AbstractObjectHolder<KeyType, StoredObject> {

	/**
	 * Main constructor. Preserve inheritance only.
	 */
	protected ExtKeyObjectHolder() {
	}

	/**
	 * calculates next internal key, if external key conflicts with existing one.
	 * @param theExternalKey external calculated key.
	 * @return calculated key.
	 */
	protected abstract KeyType calcNextKey(KeyType theExternalKey);

	/**
	 * Puts object into storage under the key calculated from the external one.
	 * 
	 * @param theExternalKey external key.
	 * @param theObject object to be stored.
	 * @return the key the object was stored under.
	 */
	public synchronized KeyType put(KeyType theExternalKey, StoredObject theObject) {
		// The stored key may differ from theExternalKey when it conflicts, so callers must keep
		// the returned key.
		KeyType key = calcNextKey(theExternalKey);
		putIntoStorage(key, theObject);
		return key;
	}
	
}
