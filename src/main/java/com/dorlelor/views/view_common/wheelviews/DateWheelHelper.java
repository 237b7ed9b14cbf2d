/*
 * Wires three WheelViews found in a container into a date picker: the year and month lists are set
 * once, and the day list is rebuilt from the chosen year and month. Each value is an index plus an
 * offset: year is the index plus 1900, and month and day are the index plus one. The year and
 * month handlers refill the days before notifying the optional listener.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.view.View;

import com.dorlelor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Drives the year, month and day wheels (ids year, month, day) inside a container: years from
 * 1900 to this year, and the day wheel follows the month's length.
 */
public class DateWheelHelper {
    /**
     * Called only when a drag ends on a new item; setDate goes through setCurrentItem, which
     * notifies no one.
     */
    public interface OnDateChangedListener {
        void onYearChanged(int year);

        void onMonthChanged(int month);

        void onDayChanged(int day);
    }

    private static final int FIRST_YEAR = 1900;
    private final WheelView yearWheel, monthWheel, dayWheel;
    private OnDateChangedListener listener;

    public DateWheelHelper(View container) {
        yearWheel = container.findViewById(R.id.year);
        monthWheel = container.findViewById(R.id.month);
        dayWheel = container.findViewById(R.id.day);
        yearWheel.setAdapter(new ArrayWheelAdapter<>(range(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR))));
        monthWheel.setAdapter(new ArrayWheelAdapter<>(range(1, 12)));
        // All wheels start at index 0, which is January 1900, so the day list starts with 31
        // entries.
        updateDays();
        yearWheel.setOnItemSelectedListener(index -> {
            updateDays();
            if (listener != null) listener.onYearChanged(getYear());
        });
        monthWheel.setOnItemSelectedListener(index -> {
            updateDays();
            if (listener != null) listener.onMonthChanged(getMonth());
        });
        dayWheel.setOnItemSelectedListener(index -> {
            if (listener != null) listener.onDayChanged(getDay());
        });
    }

    /**
     * Inclusive at both ends, so range(1, 12) has 12 items; a from greater than to gives an empty
     * list.
     */
    static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        fillDays(dayWheel, getYear(), getMonth());
    }

    /** Gives the day wheel the days of that month (1 to 12), keeping its position. */
    static void fillDays(WheelView dayWheel, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0.
        c.set(year, month - 1, 1);
        // The index is read before the list is swapped, then reapplied and clamped: index 30
        // against February's 28 days ends at index 27 on a non-cyclic wheel.
        int day = dayWheel.getCurrentItem();
        dayWheel.setAdapter(new ArrayWheelAdapter<>(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
        dayWheel.setCurrentItem(day);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setDate(int year, int month, int day) {
        yearWheel.setCurrentItem(year - FIRST_YEAR);
        monthWheel.setCurrentItem(month - 1);
        // The day list is resized before the day is set, so day 31 is not clamped to the previous
        // month's length.
        updateDays();
        dayWheel.setCurrentItem(day - 1);
    }

    public int getYear() {
        return FIRST_YEAR + yearWheel.getCurrentItem();
    }

    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    /** The picked date as yyyy-MM-dd. */
    public String getDateString() {
        // Locale.US keeps the digits ASCII; 2024, 3, 5 gives 2024-03-05.
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }
}
