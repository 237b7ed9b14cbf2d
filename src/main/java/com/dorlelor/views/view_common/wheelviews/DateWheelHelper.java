package com.dorlelor.views.view_common.wheelviews;

import android.view.View;

import com.dorlelor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Joins the year, month and day wheels found in a container into one date picker: the day wheel
 * follows the length of the picked month, and each change is reported to the listener.
 */
public class DateWheelHelper {
    private static final int START_YEAR = 1940;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private OnDateChangedListener listener;

    public DateWheelHelper(View container) {
        yearWheel = container.findViewById(R.id.year);
        monthWheel = container.findViewById(R.id.month);
        dayWheel = container.findViewById(R.id.day);
        yearWheel.setAdapter(new ArrayWheelAdapter<>(range(START_YEAR, Calendar.getInstance().get(Calendar.YEAR))));
        monthWheel.setAdapter(new ArrayWheelAdapter<>(range(1, 12)));
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
                if (listener != null) {
                    listener.onYearChanged(getYear());
                }
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
                if (listener != null) {
                    listener.onMonthChanged(getMonth());
                }
            }
        });
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (listener != null) {
                    listener.onDayChanged(getDay());
                }
            }
        });
        updateDays();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        int day = dayWheel.getCurrentItem();
        dayWheel.setAdapter(new ArrayWheelAdapter<>(range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))));
        dayWheel.setCurrentItem(day);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setDate(int year, int month, int day) {
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setCurrentItem(month - 1);
        updateDays();
        dayWheel.setCurrentItem(day - 1);
    }

    public int getYear() {
        return START_YEAR + yearWheel.getCurrentItem();
    }

    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    /** The date as year-month-day without padding, e.g. 2000-1-1. */
    public String getDateString() {
        return getYear() + "-" + getMonth() + "-" + getDay();
    }

    public interface OnDateChangedListener {
        void onYearChanged(int year);

        void onMonthChanged(int month);

        void onDayChanged(int day);
    }
}
