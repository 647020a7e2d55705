package com.evdevex.charts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An axis of Date x values, in milliseconds. Its interval is a nice number, at least one, of the
 * largest of seconds, minutes, hours or days that the range holds twice, and its labels show
 * dates (UTC) when the interval is a day or more, else times.
 */
public class DateTimeAxis extends RangeAxisBase {
    static final long DAY = 86400000L;
    private static final long[] UNITS = {1000L, 60000L, 3600000L, DAY};

    @Override
    double calculateActualInterval(DoubleRange range, float length) {
        double desired = range.mDelta / getDesiredIntervalsCount(length);
        long unit = UNITS[0];
        for (long candidate : UNITS)
            if (candidate <= range.mDelta / 2)
                unit = candidate;
        return unit * Math.max(1, niceNumber(desired / unit));
    }

    @Override
    Object getLabelContent(double position) {
        String pattern = mVisibleInterval >= DAY ? "yyyy-MM-dd" : mVisibleInterval >= 60000 ? "HH:mm" : "HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date((long) position));
    }
}
