package by.peltelin.vdk;

/**
 * Class contains different utility methods
 *
 */
public class Utilities {

	/**
	 * Suspends the execution of the current Thread for designed time
	 * 
	 * @param theMilliseconds
	 *            Time in milliseconds that Thread will be suspended
	 * @return True if Thread slept normally and false on interruption
	 */
	public static boolean sleepMs(int theMilliseconds) {

		try {
			Thread.sleep(theMilliseconds);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

}
