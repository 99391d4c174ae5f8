/*
 * Hands out integer keys from one static counter shared by all instances, so keys keep rising
 * across holders.
 */
package by.peltelin.vdk;

public class IntObjectHolderWithStaticCounter<StoredObject> extends
		AbstractObjectHolder<Integer, StoredObject> implements
		ObjectHolderInterface<Integer, StoredObject> {

	private static int globalCounter = 0;
	
	public IntObjectHolderWithStaticCounter() {
		super();
	}
	
	protected Integer calcNextKey() {
		synchronized (IntObjectHolderWithStaticCounter.class) {
			return ++globalCounter;
		}
	}

	/**
	 * Leaves the shared counter as is, so later keys do not restart.
	 */
	@Override
	protected void initEmptyKey() {
		
	}

}
