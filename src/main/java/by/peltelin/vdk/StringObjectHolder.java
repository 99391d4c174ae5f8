package by.peltelin.vdk;

/**
 * Implements object holder with String keys
 * Leading zeroes put out.
 * 
 *
 */
public  class StringObjectHolder<StoredObject>
	extends ExtKeyObjectHolder<String,  StoredObject> {

	private String counter;
	
    @Override
    protected String calcNextKey() {
    	
    	// Throws NumberFormatException if counter is not decimal. Integer.toString writes no
    	// leading zeroes, so "0" becomes "1".
    	int c = Integer.parseInt(counter);
    	c++;
    	counter = Integer.valueOf(c).toString();
    	
    	return counter;
    }
	
    @Override
    protected String calcNextKey(String theExternalKey) {
    	// The key is the new counter followed by the external key: with counter "4" and "abc" it
    	// is "5abc".
    	calcNextKey();
    	return counter + theExternalKey;
    }

    @Override
	protected void initEmptyKey() {
		// Starting at "0" makes the first key "1".
		counter = "0";
	}

	/**
	 * Put Object to holder. Key is calculated automatically.
	 * Nonzero external key required.
	 */
	@Override
	public synchronized String put(String theExternalKey, StoredObject theObject) {
		return super.put(theExternalKey, theObject);
	}
}
