package by.peltelin.vdk;

/**
 * Just interface that must be realized by class that wish get outputStream through line alerts.
 * If it realized then that class don't need to add itself to *OutputStream as listener if it implements
 * it.
 */
public interface OutputStreamStringListener {

	/**
	 * Collect strings. Realize that method to get stream of strings
	 */
	public abstract void LineAlert(LineEvent line);

}
