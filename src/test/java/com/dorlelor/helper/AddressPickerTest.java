/*
 * Drives AddressPicker through its real dialog. Each test builds an activity and attaches a
 * listener that records "province/city/district" strings. It then opens the picker, taps the
 * dialog's OK view (found by its text) and drains the main looper before asserting. Both tests
 * expect the same default triple: one opens with empty inputs, the other with an address the
 * picker's data does not contain.
 */
package com.dorlelor.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalio.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The address picker reads province_data.xml from the app's assets and reports the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressPickerTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string, checking a
     * view before its children. It returns null when nothing in the tree matches, so a missing
     * label shows up as a NullPointerException at the tap.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void defaultPickIsTheSecondProvinceWithItsFirstCityAndDistrict() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPicker picker = new AddressPicker(activity);
        List<String> picked = new ArrayList<>();
        picker.setListener((province, city, district) -> picked.add(province + "/" + city + "/" + district));
        java.lang.reflect.Field districts = AddressPicker.class.getDeclaredField("districts");
        districts.setAccessible(true);
        // Reads the private "districts" field by reflection until it is non-null and holds at
        // least four entries. It checks at most 100 times with 50 ms sleeps, about 5 s; if time
        // runs out the test goes on and fails at the assertion.
        for (int i = 0; i < 100 && (districts.get(picker) == null || ((List<?>) districts.get(picker)).size() < 4); i++) {
            Thread.sleep(50);
        }

        // Empty strings stand for no saved address, so the dialog opens on its default selection.
        picker.showPicker("", "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(find(dialog.getWindow().getDecorView(), "OK"));
        // Runs whatever the tap queued on the main looper, so the listener has fired before picked
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[广东省/广州市/天河区]", picked.toString());
    }

    @Test
    public void savedAddressOutsideTheListOpensAtTheDefaultPick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPicker picker = new AddressPicker(activity);
        List<String> picked = new ArrayList<>();
        picker.setListener((province, city, district) -> picked.add(province + "/" + city + "/" + district));

        // An address saved as 上海市, which the bundled list does not hold.
        picker.showPicker("上海市", "上海市", "黄浦区");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(find(dialog.getWindow().getDecorView(), "OK"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[广东省/广州市/天河区]", picked.toString());
    }
}
