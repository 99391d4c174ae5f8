package by.peltelin.vdk;

/**
 * Just interface that must be realized by class that wish get outputStream through char alerts.
 * If it realized then that class don't need to add itself to *OutputStream as listener if it implements
 * it.
 */
public interface OutputStreamCharListener {

	/**
	 * Collect chars. Realize that method to get stream of chars
	 */
	public abstract void CharAlert(CharEvent c);

}
