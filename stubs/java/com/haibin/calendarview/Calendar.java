// Stand-in for haibin CalendarView's Calendar (com.haibin:calendarview is not served): one day and its schemes.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private final List<Scheme> schemes = new ArrayList<>();

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(int type, int color, String scheme) {
        // Drops the type, unlike haibin's Calendar, whose Scheme keeps it.
        schemes.add(new Scheme(color, scheme));
    }

    /** The day as yyyyMMdd: the key of the scheme maps. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%d%02d%02d", year, month, day);
    }

    /** A mark on a day: its colour and text. */
    public static final class Scheme {
        private final int color;
        private final String scheme;

        Scheme(int color, String scheme) {
            this.color = color;
            this.scheme = scheme;
        }

        public int getColor() {
            return color;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
