package by.peltelin.vdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Input stream that reads from a source input stream and mirrors every byte read to a copy stream.
 * The purpose of this class is to create a {@link OutputStream} hook that would receive all bytes being read.
 * 
 */
public class HubInputByteStream extends InputStream {

	private final InputStream sourceInput;

	/**
	 * While this is null, or active is false, bytes are read but not mirrored.
	 */
	private OutputStream copyStream;
	
	private boolean active;

	/**
	 * The constructor.
	 * @param sourceInput input stream which data to be read
	 * @param copyStream hook output stream which data must be mirrored to
	 */
	public HubInputByteStream(InputStream sourceInput, OutputStream copyStream) {
		super();
		this.sourceInput = sourceInput;
		this.copyStream = copyStream;
		this.active = true;
	}

	/**
	 * @return the copyStream
	 */
	public final OutputStream getCopyStream() {
		return copyStream;
	}

	/**
	 * @return the sourceInput
	 */
	public final InputStream getSourceInput() {
		return sourceInput;
	}

	/**
	 * @return the active
	 */
	public final boolean isActive() {
		return active;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		// Only the single-byte read is overridden, so InputStream's default bulk reads route
		// through here and are mirrored too. The end-of-stream value -1 is never written to the
		// copy. close is not overridden, so closing this does not close the source.
		int c = sourceInput.read();
		if (c != -1 && isActive() && (copyStream != null))
			copyStream.write(c);
		return c;
	}

	/**
	 * @param active the active to set
	 */
	public final void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * @param copyStream the copyStream to set
	 */
	public final void setCopyStream(OutputStream copyStream) {
		this.copyStream = copyStream;
	}

	
	
}
