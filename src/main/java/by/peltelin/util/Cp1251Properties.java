package by.peltelin.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties that are loaded from a stream of windows-1251 text.
 *
 */
public class Cp1251Properties extends Properties {

	private static final long serialVersionUID = 1L;

	@Override
	public synchronized void load(InputStream inStream) throws IOException {
		load(new InputStreamReader(inStream, "windows-1251"));
	}
}
