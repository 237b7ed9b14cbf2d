/*
 * Checks LabelsView's single selection with a listener that records each tapped label's text
 * together with the selection at the moment of the click. Tapping Blue, then Green, then Green
 * again must record the selection as [1], [2] and then empty. This shows the selection changes
 * before the listener runs and that a repeated tap deselects.
 */
package com.dorlelor.views.view_common.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.talvalio.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The label flow as the SKU list uses it: a tap selects one label, a second tap clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelsViewTest {

    @Test
    public void tapSelectsOneLabelBeforeTheClickIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelsView labels = new LabelsView(activity);
        activity.setContentView(labels);
        List<String> skus = Arrays.asList("Red", "Blue", "Green");
        // The provider appends " size" to each data item, so the labels read "Red size", "Blue
        // size" and "Green size".
        labels.setLabels(skus, (label, position, data) -> data + " size");
        List<String> reported = new ArrayList<>();
        labels.setOnLabelClickListener((label, data, position) ->
                reported.add(label.getText() + ":" + labels.getSelectLabels()));

        Finger.tap(labels.getChildAt(1));
        Finger.tap(labels.getChildAt(2));
        Finger.tap(labels.getChildAt(2));

        assertEquals(Arrays.asList("Blue size:[1]", "Green size:[2]", "Green size:[]"), reported);
        // After the deselecting tap, no label data remains selected.
        assertEquals(new ArrayList<String>(), labels.getSelectLabelDatas());
    }
}
