// Small working replacement for the picker view library (com.library_picker_view, not served):
// the options picker builder, with the calls its callers make.
package com.library_picker_view.a.b;

import android.content.Context;

import com.library_picker_view.a.d.e_2;
import com.library_picker_view.a.f.b;

public class a {
    private final b picker;

    public a(Context context) {
        picker = new b(context);
    }

    /** Background colour. */
    public void f(int color) { picker.backgroundColor = color; }
    /** Title and cancel text colour. */
    public void i(int color) { picker.titleColor = color; }
    /** Item text size in sp. */
    public void e(int sp) { picker.textSize = sp; }
    /** Columns wrap around. */
    public void c(boolean cyclic) { picker.cyclic = cyclic; }
    /** Touching outside cancels. */
    public void b(boolean cancelable) { picker.cancelable = cancelable; }
    /** Item text colour. */
    public void d(int color) { picker.textColor = color; }
    /** Confirm text colour. */
    public void h(int color) { picker.confirmColor = color; }
    public void g(e_2 listener) { picker.optionsListener = listener; }

    public b a() {
        return picker;
    }
}
