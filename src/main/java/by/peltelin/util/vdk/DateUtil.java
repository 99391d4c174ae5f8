package by.peltelin.util.vdk;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date utility
 *
 */
public class DateUtil {
	
	/**
	 * @param startDate date range start day
	 * @param endDate date range end day
	 * @return Number of days between startDate and endDate rounded up to nearest integer
	 * @throws IllegalArgumentException if endDate is before startDate
	 */
    public static long calculateDaysBetween(Calendar startDate, Calendar endDate) throws IllegalArgumentException {
		// Equal instants pass this check, and the method then returns 0.
		if (endDate.before(startDate)) {
			throw new IllegalArgumentException("startDate must be before endDate");
        }

		long daysBetween = 0;
        // Work on a copy so that stepping forward does not move the caller's startDate.
        Calendar date = (Calendar) startDate.clone();
		// Counts one day per step until the copy reaches endDate, so any part of a day counts as a
		// whole day. Start 10:00, end 09:00 next day gives 1; end 11:00 next day gives 2.
		while(date.before(endDate)) {
            // Adding DAY_OF_MONTH keeps the local clock time, so a step across a daylight-saving
            // change spans 23 or 25 hours.
            date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
        }

        return daysBetween;
    }
    
	/**
	 * @param startDate date range start day
	 * @param endDate date range end day
	 * @return Number of days between startDate and endDate rounded up to nearest integer
	 * @throws IllegalArgumentException if endDate is before startDate
	 */
	public static long calculateDaysBetween(Date startDate, Calendar endDate) throws IllegalArgumentException {
		// Built in the default time zone; the comparison is by instant, so endDate's zone does not
		// matter here.
		Calendar start = new GregorianCalendar();
		start.setTime(startDate);
		return calculateDaysBetween(start, endDate);
	}
	
	/**
	 * @param date1 date to test
	 * @param date2 date to test
	 * @return true if date1 and date2 are in the same year, month and day
	 */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
      // Each calendar's fields are read in its own time zone, so the same instant in two zones can
      // fail this test. All three fields are needed, because a month and a day repeat every year.
      if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR)) {
        return false;
      }

      if (date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)) {
        return false;
      }

      if (date1.get(Calendar.DAY_OF_MONTH) != date2.get(Calendar.DAY_OF_MONTH)) {
        return false;
    }

      return true;
    }
	
	/**
	 * @param date1 date to test
	 * @param date2 date to test
	 * @return true if date1 and date2 are in the same year, month and day
	 */
    public static boolean isSameDay(Date date1, Date date2) {
    	// Both calendars use the default time zone, so "same day" is judged in the JVM's zone.
    	Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
    	Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
      return isSameDay(cal1, cal2);
    }
	
    
	/**
	 * This constructor is used to prevent it from being initialized by accident
	 */
	private DateUtil() {
		
	}
}
