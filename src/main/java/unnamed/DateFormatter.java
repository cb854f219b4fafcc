/*
 * Formats a Calendar's year, month and day as a zero-padded year-month-day string.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

/**
 * Day text kept in local_record._date, e.g. 2024-03-07.
 */
public final class DateFormatter {
	public static String format(Calendar calendar) {
		// Calendar.MONTH counts from 0, hence the +1; Locale.US keeps the digits ASCII.
		return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}
}
