package com.startapp.networkTest.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time formatting in the default zone. */
public class c {

    /** true: "yyyy-MM-dd HH:mm:ss", the form Tableau reads; false: ISO 8601 with the offset. */
    public static String format(long millis, boolean tableau) {
        // XXX writes the offset as "+05:30", and as "Z" at UTC.
        String pattern = tableau ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        // A new format on each call, since one SimpleDateFormat must not be shared between
        // threads. Locale.US keeps the digits ASCII in every device locale.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** The date fields of millis in the default zone. */
    public static com.startapp.networkTest.utils.a.a fields(long millis) {
        // getInstance takes the default zone, so fields match format's output.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        com.startapp.networkTest.utils.a.a fields = new com.startapp.networkTest.utils.a.a();
        fields.year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so February comes back as 1 and is stored as 2.
        fields.month = calendar.get(Calendar.MONTH) + 1;
        fields.day = calendar.get(Calendar.DAY_OF_MONTH);
        fields.hour = calendar.get(Calendar.HOUR_OF_DAY);
        fields.minute = calendar.get(Calendar.MINUTE);
        fields.second = calendar.get(Calendar.SECOND);
        fields.millisecond = calendar.get(Calendar.MILLISECOND);
        return fields;
    }
}
