package by.peltelin.vdk;

/**
 * Object hodler descendant with int keys.
 * 
 */
public class IntObjectHolder<StoredObject> extends AbstractObjectHolder<Integer, StoredObject> {

	private Integer counter;

	public IntObjectHolder() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see by.peltelin.vdk.AbstractObjectHolder#calcNextKey()
	 */
	@Override
	protected Integer calcNextKey() {
		// counter starts null and relies on initEmptyKey having set it to 0; the first key is then
		// 1.
		counter++;
		return counter;
	}
	
	/* (non-Javadoc)
	 * @see by.peltelin.vdk.AbstractObjectHolder#initEmptyKey()
	 */
	@Override
	protected void initEmptyKey() {
		counter = 0;
	}
	
}
