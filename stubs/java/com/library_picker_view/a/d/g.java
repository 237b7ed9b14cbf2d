// Small working replacement for the picker view library (com.library_picker_view, not served):
// the date listener under the name its callers use.
package com.library_picker_view.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
