package by.peltelin.vdk;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Output stream that passes everything written to it on to a destination output stream. Optionally, each character and each line put to the hub output is alerted to its listeners. The stream provides optional transparency: when disabled, nothing is put to the destination.
 * 
 */
public class HubOutputStream extends OutputStream {

	private final OutputStream destination;

	private boolean active = true;

	/**
	 * Holds the current line until '\n' arrives. Text after the last newline is never delivered to
	 * line listeners.
	 */
	private final StringBuilder buffer = new StringBuilder();

	private final Vector<OutputStreamStringListener> stringListeners = new Vector<OutputStreamStringListener>();

	private final Vector<OutputStreamCharListener> charListeners = new Vector<OutputStreamCharListener>();

	/**
	 * The constructor.
	 * @param destination stream to write to
	 */
	public HubOutputStream(OutputStream destination) {
		super();
		this.destination = destination;
	}

	/**
	 * The constructor.
	 * @param destination stream to write to
	 * @param active initial state of transparency
	 */
	public HubOutputStream(OutputStream destination, boolean active) {
		super();
		this.destination = destination;
		this.active = active;
	}

	/**
	 * Adds a listener that will catch each character passed to this streem.
	 * @param ls character listener to activate
	 */
	public void addCharListener(OutputStreamCharListener ls) {
		// Duplicate registrations are ignored.
		if (charListeners.contains(ls))
			return;
		charListeners.addElement(ls);
	}

	/**
	 * Adds a listener that will catch each string passed to this streem.
	 * @param ls string listener to activate
	 */
	public void addStringListener(OutputStreamStringListener ls) {
		if (stringListeners.contains(ls))
			return;
		stringListeners.addElement(ls);
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close() throws IOException {
		destination.close();
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#flush()
	 */
	@Override
	public void flush() throws IOException {
		destination.flush();
	}

	/**
	 * @return transparency state
	 */
	public boolean isActive() {
		return active;
	}

	protected boolean isCharAlertActive() {
		return charListeners.size() > 0;
	}

	protected boolean isLineAlertActive() {
		return stringListeners.size() > 0;
	}

	private void notifyAlert(char message) {
		if (isCharAlertActive()) {
			CharEvent ce = new CharEvent(this, message);
			// Both notify paths lock stringListeners, so char and line notifications are
			// serialized against each other.
			synchronized (stringListeners) {
				for (OutputStreamCharListener ls : charListeners)
					ls.CharAlert(ce);
			}
		}

	}

	private void notifyAlert(String message) {
		LineEvent le = new LineEvent(this, message);
		synchronized (stringListeners) {
			for (OutputStreamStringListener ls : stringListeners)
				ls.LineAlert(le);
		}		
	}

	/**
	 * Removes the listener from the set of character listeners.
	 * @param ls character listener to deactivate
	 */
	public void removeCharListener(OutputStreamCharListener ls) {
		if (charListeners.contains(ls))
			charListeners.remove(ls);
	}

	/**
	 * Removes the listener from the set of string listeners.
	 * @param ls string listener to deactivate
	 */
	public void removeStringListener(OutputStreamStringListener ls) {
		if (stringListeners.contains(ls))
			stringListeners.remove(ls);
	}

	/**
	 * Enables or disables stream transparency. When enabled, output goes to the destination. When disabled, no output goes to the destination.
	 * @param active transparency state to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[])
	 */
	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Every byte is routed through write(int) so listeners see each one.
		int bound = off + len;
		for (int i = off; i < bound; i++)
			write(b[i]);
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int character) throws IOException {
		// active gates only the destination; listeners are still notified when inactive.
		if (active)
			destination.write(character);
		// Only the low 8 bits are kept, so each byte of a multi-byte character arrives separately.
		// A '\r' stays in the line text.
		char c = (char) (character & 0xFF);
		notifyAlert(c);
		// Characters are buffered only while a line listener exists; text written before one is
		// added is not part of the next line.
		if (isLineAlertActive()) {
			synchronized (buffer) {
				if (c == '\n') {
					String s = buffer.toString();
					buffer.setLength(0);
					notifyAlert(s);
				} else
					buffer.append(c);
			}
		}
	}
}
