/*
 * Wraps SelectTime3DDialog as either a date picker or an hours-and-minutes picker for the given
 * Activity, seeding it with the caller's values and handing the pick back as zero-padded strings.
 * Each show call builds a new dialog, shows it, sets its start value from a GregorianCalendar and
 * then attaches a callback. That callback reads the matching listener field only when the user
 * picks, so a listener set after showing still receives the result.
 */
package com.dorlelor.views.view_dialog;

import android.app.Activity;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期时间选择实现类
 */
public class DateTimeSelector {
    /**
     * Host for every dialog this object creates; fixed at construction.
     */
    private Activity activity;

    private OnDateSelectedListener dateListener;
    private OnTimeSelectedListener timeListener;

    public DateTimeSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * month and day are 1-based; a zero in any argument falls back to 2000, 1 or 1, so (0, 0, 15)
     * opens on 15 January 2000.
     */
    public void showDatePicker(int year, int month, int day) {
        if (year == 0) {
            year = 2000;
        }

        if (month == 0) {
            month = 1;
        }

        if (day == 0) {
            day = 1;
        }

        SelectTime3DDialog d = new SelectTime3DDialog(activity, SelectTime3DDialog.Type.YEAR_MONTH_DAY);
        d.showFullWidth();
        GregorianCalendar calendar = new GregorianCalendar();
        // set() changes only year, month (Calendar's, from 0) and day. The time-of-day fields keep
        // the current time.
        calendar.set(year, month - 1, day);
        d.setDate(new Date(calendar.getTimeInMillis()));

        d.setOnDateSelectListener(new SelectTime3DDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Locale.CHINA fixes the digit style; year 5 becomes "0005" and month 3 becomes
                // "03". The month is formatted exactly as the dialog reports it.
                final String y = String.format(Locale.CHINA, "%04d", year);
                final String m = String.format(Locale.CHINA, "%02d", month);
                final String d = String.format(Locale.CHINA, "%02d", day);

                if (dateListener != null) {
                    dateListener.onDateSelected(y, m, d);
                }
            }
        });
    }


    public void showTimePicker(int hourOfDay, int minute) {
        //除了小时分钟，其他的随便赋值，反正又用不到
        SelectTime3DDialog d = new SelectTime3DDialog(activity, SelectTime3DDialog.Type.HOURS_MINS);
        d.showFullWidth();
        GregorianCalendar calendar = new GregorianCalendar();
        // Seconds and milliseconds keep the current time as well; only hourOfDay and minute reach
        // the picker.
        calendar.set(1, 2, 5, hourOfDay, minute);
        d.setDate(new Date(calendar.getTimeInMillis()));

        d.setOnHoursMinsSelectListener(new SelectTime3DDialog.OnHoursMinsSelectListener() {
            @Override
            public void onHoursMinsSelected(int hours, int mins) {
                // Without a time listener the pick is dropped before any formatting; 9 and 5
                // arrive as "09" and "05".
                if (null != timeListener) {
                    final String h = String.format(Locale.CHINA, "%02d", hours);
                    final String m = String.format(Locale.CHINA, "%02d", mins);
                    timeListener.onTimeSelected(h, m);
                }
            }
        });

    }

    public void setDateListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setTimeListener(OnTimeSelectedListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * Receives a date as strings padded to four, two and two digits.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }


    public interface OnTimeSelectedListener {
        void onTimeSelected(String hour, String minute);
    }

}
