/*
 * Parses a comma-separated list of integers and dash ranges into a sorted set, and answers
 * membership, size and a listing of it. Open range ends take the bounds, which are 1 and 999
 * unless given.
 */
package by.peltelin.util;

import java.text.ParseException;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class SimpleIntegerRange implements IntegerRangeIntf {
	private final String stringRange;
	private final SortedSet<Integer> rangeSet = new TreeSet<Integer>();
	private int minValue = 1;
	private int maxValue = 999;

	public SimpleIntegerRange(String range) throws ParseException
	{
		this.stringRange = range;
		parse(range);
	}
	
	public SimpleIntegerRange(String range, int minValue, int maxValue) throws ParseException
	{
		this.stringRange = range;
		this.minValue = minValue;
		this.maxValue = maxValue;
		parse(range);
	}

	/**
	 * Clamps the range to the bounds and adds each value; it throws only when the range lies
	 * wholly outside the bounds or is reversed.
	 */
	protected void addRange(int startPos, int endPos) throws ParseException
	{
		if (startPos < minValue) {
			startPos = minValue;
		}
		if (startPos > maxValue) {
			throw new ParseException("startPos greater than maxValue",
					startPos);
		}
		if (endPos > maxValue) {
			endPos = maxValue;
		}
		if (endPos < minValue) {
			throw new ParseException("endPos less than minValue",
					endPos);
		}
		if (endPos < startPos) {
			throw new ParseException("endPos less than startPos",
					endPos);
		}
		for (int i = startPos; i <= endPos; i++) {
			rangeSet.add(i);
		}
	}

	public boolean contains(int value)
	{
		return rangeSet.contains(value);
	}

	public String getOriginalRange()
	{
		return stringRange;
	}

	/**
	 * With default bounds, "1-3,5,7-" gives 1, 2, 3, 5 and 7 through 999, which is 997 values. The
	 * first dash splits a token, so "-5" means minValue to 5. Single values are added without any
	 * bound check.
	 */
	protected void parse(String range) throws ParseException
	{
		rangeSet.clear();
		StringTokenizer tokenizer = new StringTokenizer(range, ",");
		while (tokenizer.hasMoreElements()) {
			String tok = tokenizer.nextToken();
			int p = tok.indexOf("-");
			if (p >= 0) {
				int r1;
				if (p > 0) {
					r1 = parseInt(tok.substring(0, p));
				} else {
					r1 = minValue;
				}
				int r2;
				if (p != tok.length() - 1) {
					r2 = parseInt(tok.substring(p+1, tok.length()));
				} else {
					r2 = maxValue;
				}
				addRange(r1, r2);
			} else {
				int v = parseInt(tok);
				rangeSet.add(Integer.valueOf(v));
			}
		}
	}

	/**
	 * Trims blanks so " 3 - 5" parses; non-numeric text raises NumberFormatException rather than
	 * ParseException.
	 */
	final protected int parseInt(String val)
	{
		String t = val.trim();
		return Integer.parseInt(t);
	}

	
	public int size()
	{
		return rangeSet.size();
	}

	/**
	 * Lists the members in ascending order, separated by ", ".
	 */
	@Override
	public synchronized String toString()
	{
		Iterator<Integer> it = rangeSet.iterator();
		StringBuilder strBuilder = new StringBuilder();
		boolean addComma = false;
		while (it.hasNext()) {
			if (addComma) {
				strBuilder.append(", ");
			} else {
				addComma = true;
			}
			strBuilder.append(it.next());
		}
		return strBuilder.toString();
	}
}
