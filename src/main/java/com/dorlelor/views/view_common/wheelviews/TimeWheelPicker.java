/*
 * Builds five wheels but adds to the container only those the dialog type enables; hidden wheels
 * still exist, so every getter answers. Year is firstYear plus the index, month and day are the
 * index plus one, and hour and minute are the index itself. Year and month changes rebuild the day
 * list through DateWheelHelper.fillDays.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.widget.LinearLayout;

import com.dorlelor.views.view_dialog.SelectTime3DDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Wheels for the date and time fields the type names, added side by side to the container. Years
 * run from ten years back to ten years ahead; days follow the month's length.
 */
public class TimeWheelPicker {
    private final WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private final int firstYear;

    public TimeWheelPicker(LinearLayout container, SelectTime3DDialog.Type type) {
        // Fixed at construction; the inclusive range up to firstYear + 20 gives 21 years.
        firstYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
        boolean all = type == SelectTime3DDialog.Type.ALL;
        boolean year = all || type == SelectTime3DDialog.Type.YEAR_MONTH_DAY || type == SelectTime3DDialog.Type.YEAR_MONTH;
        boolean monthDay = all || type == SelectTime3DDialog.Type.YEAR_MONTH_DAY || type == SelectTime3DDialog.Type.MONTH_DAY_HOUR_MIN;
        boolean time = all || type == SelectTime3DDialog.Type.HOURS_MINS || type == SelectTime3DDialog.Type.MONTH_DAY_HOUR_MIN;
        yearWheel = wheel(container, DateWheelHelper.range(firstYear, firstYear + 20), year);
        // The month wheel shows under either flag: YEAR_MONTH shows year and month, while
        // HOURS_MINS shows only hour and minute.
        monthWheel = wheel(container, DateWheelHelper.range(1, 12), year || monthDay);
        // The 31 days match the starting January until a year change, a month change or setTime
        // refills the list.
        dayWheel = wheel(container, DateWheelHelper.range(1, 31), monthDay);
        hourWheel = wheel(container, DateWheelHelper.range(0, 23), time);
        minuteWheel = wheel(container, DateWheelHelper.range(0, 59), time);
        OnItemSelectedListener days = index -> updateDays();
        yearWheel.setOnItemSelectedListener(days);
        monthWheel.setOnItemSelectedListener(days);
    }

    /**
     * A zero width with weight 1 splits the container evenly among the shown wheels.
     */
    private static WheelView wheel(LinearLayout container, List<Integer> items, boolean shown) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        if (shown) {
            container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheel;
    }

    private void updateDays() {
        DateWheelHelper.fillDays(dayWheel, getYear(), getMonth());
    }

    /** Month is Calendar's, 0 to 11; getMonth() answers 1 to 12. */
    public void setTime(int year, int month, int day, int hour, int minute) {
        yearWheel.setCurrentItem(year - firstYear);
        // The 0-based month is already the index: Calendar.MARCH, which is 2, gives index 2, and
        // getMonth then answers 3.
        monthWheel.setCurrentItem(month);
        // Days are refilled before the day is set, so the day is clamped to the right month
        // length.
        updateDays();
        dayWheel.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    public int getYear() {
        return firstYear + yearWheel.getCurrentItem();
    }

    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    public int getHour() {
        return hourWheel.getCurrentItem();
    }

    public int getMinute() {
        return minuteWheel.getCurrentItem();
    }
}
