/*
 * Integer set parsed from text, queried by membership and size.
 */
package by.peltelin.util;

public interface IntegerRangeIntf {
	public abstract boolean contains(int value);
	public abstract String getOriginalRange();
	public abstract int size();
	public abstract String toString();
}
