package by.peltelin.vdk;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Static byte and array helpers. The class name clashes with java.util.Arrays, so files that use
 * both need a qualified name.
 */
public class Arrays {

	/**
	 * Align the array aligned left with zeroes to some marker.
	 * theData is returned if theData.length >= theNewLength
	 * @param theData A {@link byte}[] the array to align.
	 * @param theNewLength An {@link int} the new length of the array
	 * @return A {@link byte}[] aligned array.
	 */
	static public byte[] alignByteArrayLeft (byte[] theData, int theNewLength)
	{
		// Returns the same instance, not a copy, and never truncates a longer array.
		if (theData.length >= theNewLength)
			return theData;

		byte[] data = new byte[theNewLength];

		// Zero padding goes on the right, e.g. {1,2} to length 4 gives {1,2,0,0}.
		System.arraycopy(theData, 0, data, 0, theData.length);

		return data;
	}
	
	/**
	 * Align the array aligned right with zeroes to some marker.
	 * theData is returned if theData.length >= theNewLength
	 * @param theData A {@link byte}[] the array to align.
	 * @param theNewLength An {@link int} the new length of the array
	 * @return A {@link byte}[] aligned array.
	 */
 	static public byte[] alignByteArrayRight (byte[] theData, int theNewLength)
	{
		if (theData.length >= theNewLength)
			return theData;

		byte[] data = new byte[theNewLength];

		// Zero padding goes on the left, e.g. {1,2} to length 4 gives {0,0,1,2}.
		System.arraycopy(theData, 0, data, theNewLength - theData.length, theData.length);

		return data;
	}
	/**
	 * Return true if every byte is the
	 * arr1 is equal to that of arr2.
	 * 
	 * @param arr1 array to compare
	 * @param arr2 array to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an exception has occured
	 */
	public static boolean areArraysEqual(final byte[] arr1, final byte[] arr2)
		throws IllegalArgumentException 
	{
		// Two nulls are equal; null against a non-null array is not.
		if ((arr1 == null) && (arr2 == null))
			return true;
		if ((arr1 == null) || (arr2 == null))
			return false;
		if (arr1.length != arr2.length)
			return false;
		return areArraysEqual(arr1, 0, arr2, 0, arr1.length);
	}

	/**
	 * Return true if len bytes of the
	 * arr1 starting at ofs1 are equal to len bytes
	 * of arr2 starting at ofs2.
	 * 
	 * @param arr1 array to compare
	 * @param ofs1 offset in arr1 to start compare
	 * @param arr2 array to compare
	 * @param ofs2 offset in arr2 to start compare
	 * @param len number of bytes to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqual(final byte[] arr1, int ofs1, final byte[] arr2,
			int ofs2, int len) throws IllegalArgumentException 
	{
		// Offsets are checked before nulls, so a negative offset throws even when both arrays are
		// null.
		if ((ofs1 < 0) || (ofs2 < 0))
			throw new IllegalArgumentException("Negative array offset for isArraysEqual");
		if ((arr1 == null) && (arr2 == null))
			return true;
		if ((arr1 == null) || (arr2 == null))
			return false;
		// A range running past either end yields false instead of an index exception.
		if ((ofs1 + len > arr1.length) || (ofs2 + len > arr2.length))
			return false;

		for (int i = 0; i < len; i++)
			if (arr1[ofs1++] != arr2[ofs2++])
				return false;
		return true;
	}

	/**
	 * Return true if the first len bytes of the
	 * arr1 are equal to those of arr2.
	 * 
	 * @param arr1 array to compare
	 * @param arr2 array to compare
	 * @param len number of bytes to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqual(final byte[] arr1, byte[] arr2, int len)
		throws IllegalArgumentException
	{
		// Null handling and range checks are those of the five-argument overload.
		return areArraysEqual(arr1, 0, arr2, 0, len);
	}

	/**
	 * Return true if len elements of the
	 * arr1 starting at ofs1 are equal to len elements
	 * of arr2 starting at ofs2.
	 * 
	 * @param arr1 array to compare
	 * @param ofs1 offset in arr1 to start compare
	 * @param arr2 array to compare
	 * @param ofs2 offset in arr2 to start compare
	 * @param len number of elements to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqual(
		final Object[] arr1, int ofs1, final Object[] arr2, int ofs2, int len)
		throws IllegalArgumentException
	{
		if ((ofs1 < 0) || (ofs2 < 0))
			throw new IllegalArgumentException("Negative array offset for isArraysEqual");
		if ((arr1 == null) && (arr2 == null))
			return true;
		if ((arr1 == null) || (arr2 == null))
			return false;
		if ((ofs1 + len > arr1.length) || (ofs2 + len > arr2.length))
			return false;

		for (int i = 0; i < len; i++)
		{
			Object obj = arr1[ofs1++];
			// A null element matches only a null; otherwise the equals() of the arr1 element
			// decides.
			if (obj == null)
			{
				if (arr2[ofs2++] != null)
					return false;
			}
			else if (!obj.equals(arr2[ofs2++]))
				return false;
		}
		return true;
	}

	/**
	 * Return true if every element of the arr1 is equal to
	 * that of arr2.
	 * The lengths of comparing arrays must be the same.
	 * 
	 * @param arr1 array to compare
	 * @param arr2 array to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqual(final Object[] arr1, final Object[] arr2)
		throws IllegalArgumentException
	{
		if ((arr1 == null) && (arr2 == null))
			return true;
		if ((arr1 == null) || (arr2 == null))
			return false;
		if (arr1.length != arr2.length)
			return false;
		return areArraysEqual(arr1, 0, arr2, 0, arr1.length);
	}

	/**
	 * Return true if the first len elements of the arr1 are equal to
	 * those of arr2.
	 * 
	 * @param arr1 array to compare
	 * @param arr2 array to compare
	 * @param len number of elements to compare
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqual(final Object[] arr1, final Object[] arr2, int len)
		throws IllegalArgumentException
	{
		return areArraysEqual(arr1, 0, arr2, 0, len);
	}

	/**
	 * Compares two arrays ignoring a single leading zero in the longer one.
	 * 
	 * @param arr1 array to compare.
	 * @param arr2 array to compare.
	 * @return true if arrays are equal.
	 * @throws IllegalArgumentException if an illegal argument is used
	 */
	public static boolean areArraysEqualWithoutLeadingZero(
		final byte[] arr1, final byte[] arr2) 
		throws IllegalArgumentException 
	{
		if ((arr1 == null) && (arr2 == null))
			return true;
		if ((arr1 == null) || (arr2 == null))
			return false;
		int ofs1 = 0;
		int ofs2 = 0;
		int len = arr1.length;
		if (arr1.length != arr2.length)
		{
			// Only one zero is skipped, and only at the front of the longer array: {0,5,6} equals
			// {5,6}, but {0,0,5} against {5} is false because the lengths differ by two.
			if ((arr1.length == arr2.length + 1) && (arr1[0] == 0))
			{
				len--;
				ofs1++;
			}
			else if ((arr2.length == arr1.length + 1) && (arr2[0] == 0))
			{
				ofs2++;
			}
			else
				return false;
		}

		for (int i = 0; i < len; i++)
			if (arr1[ofs1++] != arr2[ofs2++])
				return false;
		return true;
	}

	/**
	 * Gets average value from array.
	 * 
	 * @param a array.
	 * @return average.
	 */
	public static long calcAverage(ArrayList<Long> a)
	{
		// An empty list gives 0. Integer division truncates, e.g. {1,2} averages to 1.
		if (a.size() == 0)
			return 0;
		return calcSum(a) / a.size();
	}

	/**
	 * Gets maximum value from array.
	 * 
	 * @param a array.
	 * @return maximum.
	 */
	public static long calcMax(ArrayList<Long> a)
	{
		// Collections.max throws NoSuchElementException on an empty list, and unboxing a null
		// element throws NullPointerException.
		return Collections.max(a);
	}

	/**
	 * Gets minumum value from array.
	 * 
	 * @param a array.
	 * @return minumum.
	 */
	public static long calcMin(ArrayList<Long> a)
	{
		// Same empty-list and null-element behaviour as calcMax.
		return Collections.min(a);
	}

	/**
	 * Gets sum from array.
	 * @param a array.
	 * 
	 * @return sum.
	 */
	public static long calcSum(ArrayList<Long> a)
	{
		long sum = 0;
		for(Long t: a)
		{
			// A null element throws on unboxing, and an overflowing sum wraps without an error.
			sum += t;
		}
		return sum;
	}

	/**
	 * Copies the array.
	 * @param theSource the source array
	 * @return the copy
	 * @see #copyOf(byte[], int)
	 */
	public static byte[] copyOf(final byte[] theSource)
	{
		// A null input returns null; otherwise the result is a new array of the same length.
		if(theSource == null) return null;
		return copyOf15(theSource, theSource.length);
	}

	/**
	 * Copies the array
	 * @param theSource the source array
	 * @param theSourceLength the length of source array to copy
	 * @return the copy
	 */
	public static byte[] copyOf(final byte[] theSource, final int theSourceLength)
	{
		if(theSource == null) return null;
		// A length beyond the source pads with zeros, a shorter one truncates, and a negative one
		// throws NegativeArraySizeException.
		return copyOf15(theSource, theSourceLength);
	}

	/**
	 * Copies the specified array, truncating or padding with zeros (if necessary)
	 * so the copy has the specified length.  For all indices that are
	 * valid in both the original array and the copy, the two arrays will
	 * contain identical values.  For any indices that are valid in the
	 * copy but not the original, the copy will contain (<tt>byte)0</tt>.
	 * Such indices will exist if and only if the specified length
	 * is greater than that of the original array.
	 *
	 * @param original the array to be copied
	 * @param newLength the length of the copy to be returned
	 * @return a copy of the original array, truncated or padded with zeros
	 *     to obtain the specified length
	 * @throws NegativeArraySizeException if <tt>newLength</tt> is negative
	 */
	public static byte[] copyOf15(byte[] original, int newLength) {
		byte[] copy = new byte[newLength];
		System.arraycopy(original, 0, copy, 0, 
						 Math.min(original.length, newLength));
		return copy;
	}

	/**
	 * Duplicates array.
	 * 
	 * @param src source array.
	 * @return duplicated array.
	 */
	public static float[] duplicate(float[] src)
	{
		if(src == null)
			return null;

		float[] copy = new float[src.length];
		System.arraycopy(src, 0, copy, 0, src.length);

		return copy;
	}

	/**
	 * Duplicates array.
	 * 
	 * @param src source array.
	 * @return duplicated array.
	 */
	public static int[] duplicate(int[] src)
	{
		if(src == null)
			return null;

		int[] copy = new int[src.length];
		System.arraycopy(src, 0, copy, 0, src.length);

		return copy;
	}

	/**
	 * Extracts byte array.
	 * 
	 * @param theSource source array.
	 * @param theStartPos starting position.
	 * @param theLength length of extracted array.
	 * @return extracted array.
	 */
	static public byte[] extract(final byte[] theSource, final int theStartPos,
			final int theLength) 
	{
		// The range must lie within theSource; otherwise System.arraycopy throws
		// IndexOutOfBoundsException.
		byte[] r = new byte[theLength];
		System.arraycopy(theSource, theStartPos, r, 0, theLength);
		return r;
	}

	/**
	 * Checks if the array contains non-zero items or not.
	 *
	 * @param theData An {@link byte}[] the array to check.
	 * @return true if all the items of the array are zeros, false otherwise.
	 */
	static public boolean isArrayEmpty (byte[] theData)
	{
		// A null array and an empty array both count as empty.
		if (theData == null) return true;
		if (theData.length == 0) return true;

		for (int i = 0; i < theData.length; ++i)
			if (theData[i] != 0)
				return false;
		return true;
	}

	/**
	 * Merges two arrays into one.
	 * @param arr1 1st array.
	 * @param arr2 2nd array.
	 * @return merged array.
	 */
	static public byte[] merge(final byte[] arr1, final byte[] arr2) 
	{
		// Neither argument may be null. The result is arr1 followed by arr2.
		byte[] new_arr = new byte[arr1.length + arr2.length];
		System.arraycopy(arr1, 0, new_arr, 0, arr1.length);
		System.arraycopy(arr2, 0, new_arr, arr1.length, arr2.length);
		return new_arr;
	}

	/**
	 * The function returns the array that will be the oryginal one
	 * that would come from outside to be just reversed
	 *
	 * @param theArray the array to be processed
	 * @return processed result.
	 */
	public static byte[] reverse(byte[] theArray)
	{
		int len =  theArray.length;
		byte new_array[] = new byte[len];
		for (int i = 0; i < len; ++i)
		{
			// Builds a new array and leaves the input untouched, e.g. {1,2,3} gives {3,2,1}.
			new_array[i] = theArray[len - i - 1];
		}
		return new_array;
	}

	/**
     * Converts an array of shorts to a byte array using little-endian notation. If you print
     * out the byte array before and after using this utility method, you will see
     * the correct little-endian intel format.
     * 
     * @param data The array of shorts to be converted to a byte array.
     * @return The data represented as a byte array.
     */
	public static final byte[] toByteArrayIntel(short[] data) 
	{
        byte[] result = new byte[data.length * 2];
        int j = 0;
        for (int i = 0; i < data.length;) 
        {
            // Low byte first: 0x1234 becomes {0x34, 0x12}.
            result[j++] = (byte) data[i];
            // The short is widened to int before the shift, and the cast keeps only bits 8 to 15,
            // so sign extension does not reach the result.
            result[j++] = (byte) (data[i++] >>> 8);
        }
        return result;
    }
	
	/**
	 * Trims the array from the left to the given length, keeping its last bytes.
	 * theData is returned if theData.length <= theNewLength
	 * @param theData A {@link byte}[] the array to trim.
	 * @param theNewLength An {@link int} the new length of the array
	 * @return A {@link byte}[] trimmed array.
	 */
	static public byte[] trimByteArrayLeft (byte[] theData, int theNewLength)
	{
		// Returns the same instance when it is already short enough. Otherwise it keeps the tail,
		// e.g. {1,2,3,4} to length 2 gives {3,4}.
		if (theData.length <= theNewLength)
			return theData;

		byte[] data = new byte[theNewLength];

		System.arraycopy(theData, theData.length - theNewLength, data, 0, theNewLength);

		return data;
	}

}
