// Small working replacement for the picker view library (com.library_picker_view, not served):
// the options listener under the name its callers use.
package com.library_picker_view.a.d;

import android.view.View;

public interface e_2 {
    /** The picked indexes of the first, second and third column (0 where a column is unused). */
    void a(int options1, int options2, int options3, View v);
}
