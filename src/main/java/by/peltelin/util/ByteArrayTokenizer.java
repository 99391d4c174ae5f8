/*
 * Splits a byte array into fields at one separator byte and decodes each field with the given
 * charset name. A cursor only moves forward: nextString and skip consume a field and its
 * separator, getRemaining consumes everything left, and hasNext reports whether any bytes remain.
 */
package by.peltelin.util;

import java.io.UnsupportedEncodingException;

public class ByteArrayTokenizer {
	private final byte[] data;
	private int pos;
	private String encoding = null;
	private final byte separator;

	public ByteArrayTokenizer(byte[] data, byte separator, String encoding)
	{
		super();

		this.pos = 0;
		this.data = data;
		this.encoding = encoding;
		this.separator = separator;
	}
	
	public String getRemaining() throws UnsupportedEncodingException
	{
		if (!hasNext()) {
			return "";
		}
		String s = new String(data, pos, data.length - pos, encoding);
		pos = data.length;
		return s;
	}

	public boolean hasNext()
	{
		return (pos < data.length);
	}

	/**
	 * Returns "" both for an empty field and after the input is used up; for "a,,b" successive
	 * calls give "a", "", "b".
	 */
	public String nextString() throws UnsupportedEncodingException
	{
		String s;
		if (!hasNext()) {
			return "";
		}

		for(int i = pos; i < data.length; i++) {
			if (data[i] == separator) {
				if (pos == i) {
					pos = i + 1;
					return "";
				}
				s = new String(data, pos, i - pos, encoding);
				pos = i + 1;
				return s;
			}
		}
		s = new String(data, pos, data.length - pos, encoding);
		pos = data.length;
		return s;
	}

	public boolean skip()
	{
		if (!hasNext()) {
			return false;
		}

		for(int i = pos; i < data.length; i++) {
			if (data[i] == separator) {
				pos = i + 1;
				return true;
			}
		}
		pos = data.length;
		return true;
	}

	/**
	 * Returns false if the data ran out before count fields were skipped.
	 */
	public boolean skip(int count)
	{
		for(int i = 0; i < count; i++) {
			if (!skip()) {
				return false;
			}
		}
		return true;
	}
}
