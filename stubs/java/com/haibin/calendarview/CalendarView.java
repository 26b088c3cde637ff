// Stand-in for haibin CalendarView (com.haibin:calendarview is not served): a month grid of day cells, starting at the
// current month; a day that has schemes shows their texts on the first scheme's colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends GridLayout {

    /** Told the year and month (1 to 12) shown after a scroll. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Map<String, Calendar> schemes = new HashMap<>();
    private final int curYear;
    private final int curMonth;
    private int year;
    private int month;
    private OnMonthChangeListener listener;

    /**
     * The XML attributes go only to GridLayout, so the colours and other settings set on the
     * calendar in layout XML are ignored, while the real CalendarView reads them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(WEEK.length);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = curYear = today.get(java.util.Calendar.YEAR);
        month = curMonth = today.get(java.util.Calendar.MONTH) + 1;
        show();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.listener = listener;
    }

    /** Adds the days' schemes to those already shown (a day keeps each text once). */
    public void addSchemeDate(Map<String, Calendar> dates) {
        for (Map.Entry<String, Calendar> entry : dates.entrySet()) {
            Calendar day = schemes.get(entry.getKey());
            if (day == null) {
                schemes.put(entry.getKey(), entry.getValue());
                continue;
            }
            for (Calendar.Scheme scheme : entry.getValue().getSchemes()) {
                if (!texts(day).contains(scheme.getScheme())) {
                    day.getSchemes().add(scheme);
                }
            }
        }
        show();
    }

    public void scrollToPre() {
        scroll(-1);
    }

    public void scrollToNext() {
        scroll(1);
    }

    private void scroll(int months) {
        int index = year * 12 + month - 1 + months;
        year = index / 12;
        month = index % 12 + 1;
        show();
        if (listener != null) {
            listener.onMonthChange(year, month);
        }
    }

    private void show() {
        removeAllViews();
        for (String name : WEEK) {
            cell(name);
        }
        GregorianCalendar first = new GregorianCalendar(year, month - 1, 1);
        for (int i = first.get(java.util.Calendar.DAY_OF_WEEK) - 1; i > 0; i--) {
            cell("");
        }
        for (int day = 1; day <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); day++) {
            Calendar key = new Calendar();
            key.setYear(year);
            key.setMonth(month);
            key.setDay(day);
            Calendar marked = schemes.get(key.toString());
            TextView cell = cell(marked == null ? String.valueOf(day) : day + texts(marked));
            if (marked != null && !marked.getSchemes().isEmpty()) {
                cell.setBackgroundColor(marked.getSchemes().get(0).getColor());
                cell.setTextColor(Color.BLACK);
            }
        }
    }

    private static String texts(Calendar day) {
        StringBuilder text = new StringBuilder();
        for (Calendar.Scheme scheme : day.getSchemes()) {
            text.append('\n').append(scheme.getScheme());
        }
        return text.toString();
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setTextSize(12);
        LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        params.width = 0;
        params.setMargins(2, 2, 2, 2);
        addView(cell, params);
        return cell;
    }
}
