// Small replacement of the B4A core library (DateTime keyword), written from this project's calls.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates as ticks (milliseconds since 1970), formatted with the process-wide DateFormat/TimeFormat. */
public class DateTime {
    public static final long TicksPerDay = 24 * 60 * 60 * 1000L;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * The time format is fixed here because this stub offers no way to change it. In B4A,
     * DateTime.TimeFormat can be set, and Time and DateTimeParse follow the new pattern.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    /** The ticks of date (DateFormat) at time (TimeFormat) of that day. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        Calendar d = Calendar.getInstance(), t = Calendar.getInstance();
        d.setTime(dateFormat.parse(date));
        t.setTime(timeFormat.parse(time));
        d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        d.set(Calendar.SECOND, t.get(Calendar.SECOND));
        d.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return d.getTimeInMillis();
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }
}
