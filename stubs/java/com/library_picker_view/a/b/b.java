// Small working replacement for the picker view library (com.library_picker_view, not served):
// the date picker builder, with the calls its callers make.
package com.library_picker_view.a.b;

import android.content.Context;

import com.library_picker_view.a.d.g;

import java.util.Calendar;

public class b {
    private final com.library_picker_view.a.f.b picker;

    public b(Context context) {
        picker = new com.library_picker_view.a.f.b(context);
        picker.dateMode = true;
    }

    /** The date shown first. */
    public void e(Calendar selected) { picker.selected = selected; }
    /** The earliest and latest dates. */
    public void g(Calendar start, Calendar end) { picker.start = start; picker.end = end; }
    /** Item text size in sp. */
    public void d(int sp) { picker.textSize = sp; }
    /** Item text colour. */
    public void c(int color) { picker.textColor = color; }
    /** Touching outside cancels. */
    public void b(boolean cancelable) { picker.cancelable = cancelable; }
    /** Confirm text colour. */
    public void h(int color) { picker.confirmColor = color; }
    /** Which of year, month, day, hour, minute, second are shown; the date columns are used. */
    public void j(boolean[] type) { picker.dateColumns = type; }
    /** Background colour. */
    public void f(int color) { picker.backgroundColor = color; }
    public void i(g listener) { picker.dateListener = listener; }

    public com.library_picker_view.a.f.b a() {
        return picker;
    }
}
