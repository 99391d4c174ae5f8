package by.peltelin.vdk;

/**
 * Checked exception carrying a message only; no cause is kept.
 */
public class HandleException extends Exception {

	private static final long serialVersionUID = -5833740360211833372L;

	/**
	 * The constructor.
	 * @param string exception message
	 */
	public HandleException(String string) {
		super(string);
	}

}
