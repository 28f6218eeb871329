package com.startapp.networkTest.utils.a;

/** Date fields; month runs from 1 to 12. */
public class a {
    public int year;
    /**
     * Runs from 1 to 12, not from Calendar's 0 to 11.
     */
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
