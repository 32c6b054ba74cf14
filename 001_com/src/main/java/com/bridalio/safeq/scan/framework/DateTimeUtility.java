package com.bridalio.safeq.scan.framework;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Utility class for coping or working with date & time.
 *
 * TODO: Use some 3rd-party library to cope with time?
 */
public class DateTimeUtility {
    /**
     * These fields are a snapshot taken at construction and never change as time passes.
     */
    private Integer Year;
    private Integer Month;
    private Integer Day;
    private Integer Hour;
    private Integer Minute;
    private Integer Second;
    private Integer MilliSecond;
    private Calendar currentDate = null;
    private String timeZone = ""; // TimeZone string "JST" or GMT+0900

    /**
     * Constructor using default time zone - JST.
     */
    public DateTimeUtility() {
        this("JST");
    }

    /**
     * Constructor, receives timeZone string for setting current time zone.
     *
     * This method was used to set time zone with e.g. "JST" or "GMT+0900"
     *
     * @param timeZone time zone string description
     */
    public DateTimeUtility(String timeZone) {
        // A null zone falls back to GMT. TimeZone.getTimeZone also yields GMT for an ID it does
        // not recognise.
        String wTZone = "GMT";
        if (timeZone != null) {
            wTZone = timeZone;
        }
        this.timeZone = wTZone;
        currentDate = Calendar.getInstance(TimeZone.getTimeZone(this.timeZone));
        Year = new Integer(currentDate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        Month = new Integer(currentDate.get(Calendar.MONTH) + 1);
        Day = new Integer(currentDate.get(Calendar.DATE));
        Hour = new Integer(currentDate.get(Calendar.HOUR_OF_DAY));
        Minute = new Integer(currentDate.get(Calendar.MINUTE));
        Second = new Integer(currentDate.get(Calendar.SECOND));
        MilliSecond = new Integer(currentDate.get(Calendar.MILLISECOND));
    }

    /**
     * Copy constructor.
     * @param dt
     */
    public DateTimeUtility(DateTimeUtility dt) {
        this(dt.timeZone);  // copy time zone
        // The Calendar is shared with dt, not cloned, so a change to one is seen by the other.
        currentDate = dt.getCalendar();
        Year = dt.getYear();
        Month = dt.getMonth();
        Day = dt.getDay();
        Hour = dt.getHour();
        Minute = dt.getMinute();
        Second = dt.getSecond();
        MilliSecond = dt.getMilliSecond();
    }

    /**
     * Construct DateTimeUtility as time difference between GMT and local time.
     *
     * @param offsetTime
     */
    public DateTimeUtility(long offsetTime) {
        // offsetTime is the raw GMT offset in milliseconds, e.g. 32400000 for nine hours ahead.
        // The timeZone field stays empty on this path.
        currentDate = Calendar.getInstance(new SimpleTimeZone((int) offsetTime,
                "GMT"));
        Year = new Integer(currentDate.get(Calendar.YEAR));
        Month = new Integer(currentDate.get(Calendar.MONTH) + 1);
        Day = new Integer(currentDate.get(Calendar.DATE));
        Hour = new Integer(currentDate.get(Calendar.HOUR_OF_DAY));
        Minute = new Integer(currentDate.get(Calendar.MINUTE));
        Second = new Integer(currentDate.get(Calendar.SECOND));
        MilliSecond = new Integer(currentDate.get(Calendar.MILLISECOND));
    }

    /**
     * Returns inner hold Calendar instance.
     * @return
     */
    public Calendar getCalendar() {
        return currentDate;
    }

    /**
     * Returns full representation of year.
     *
     * @return
     */
    public Integer getYear() {
        return Year;
    }

    /**
     * Returns month [1-12].
     *
     * @return
     */
    public Integer getMonth() {
        return Month;
    }

    /**
     * Returns number of the actual day in month.
     */
    public Integer getDay() {
        return Day;
    }

    public Integer getHour() {
        return Hour;
    }

    public Integer getMinute() {
        return Minute;
    }

    public Integer getSecond() {
        return Second;
    }

    public Integer getMilliSecond() {
        return MilliSecond;
    }

    /**
     * Returns date & time as string.
     * @return String date & time
     */
    public String getDateTimeString() {
        // Every field except the year is padded to two digits, giving yyyy/MM/dd HH:mm:ss with no
        // milliseconds.
        DecimalFormat f = new DecimalFormat("00");
        String dateTime = Year.toString() + "/"
                + f.format(Month) + "/"
                + f.format(Day) + " "
                + f.format(Hour) + ":"
                + f.format(Minute) + ":"
                + f.format(Second);

        return dateTime;
    }

    /**
     * Calculates difference in ms between this object and specified one.
     *
     * @param dts other DTU
     * @return
     */
    public long diff(DateTimeUtility dts) {
        // The absolute value makes the order of the two objects irrelevant.
        return Math.abs(currentDate.getTime().getTime()
                - dts.getCalendar().getTime().getTime());
    }

    /**
     * Returns time difference between two time in specified string format.
     *
     * @param dts
     * @return
     */
    public String diffString(DateTimeUtility dts) {
        return diffString(this, dts);
    }

    /**
     * Calculates time difference between two DTU's.
     *
     * @param src
     * @param dst
     * @return
     */
    public static long diff(DateTimeUtility src, DateTimeUtility dst) {
        return Math.abs(src.getCalendar().getTime().getTime()
                - dst.getCalendar().getTime().getTime());
    }

    /**
     * Returns time difference between two DTU's in string with 'hh:mm:ss.ms'
     * format.
     *
     * @param src
     * @param dst
     * @return
     */
    public static String diffString(DateTimeUtility src, DateTimeUtility dst) {
        // e.g. 3723450 ms gives "01:02:03.450". Hours are not folded into days, so 25 hours shows
        // as "25".
        DecimalFormat f = new DecimalFormat("00");

        // Get difference in ms.
        long diffTime = diff(src, dst);

        // Format as String.
        String milliSec = new DecimalFormat("000").format(diffTime % 1000);    diffTime /= 1000;
        String sec      = f.format(diffTime % 60);      diffTime /= 60;
        String min      = f.format(diffTime % 60);      diffTime /= 60;
        String hour     = f.format(diffTime);
        return (new StringBuffer(hour).append(":").append(min).append(":")
                .append(sec).append(".").append(milliSec)).toString();
    }

    /**
     * Returns current time without specified time zone.
     *
     * @return
     */
    public static DateTimeUtility getRealTime() {
        // This uses the default constructor, so the zone is JST rather than the system default.
        return new DateTimeUtility();
    }

    /**
     * Wrapper for construction function.
     *
     * @param timeZone
     * @return
     */
    public static DateTimeUtility getRealTime(String timeZone) {
        return new DateTimeUtility(timeZone);
    }

    /**
     * Wrapper for construction function.
     * @param offsetTime
     * @return
     */
    public static DateTimeUtility getRealTime(long offsetTime) {
        return new DateTimeUtility(offsetTime);
    }
}
