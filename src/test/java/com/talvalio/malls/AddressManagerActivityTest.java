/*
 * Runs the address manager as the order screen opens it: a plain Activity calls
 * ActivityNavigator.openAddressManager, and the manager is built from the recorded intent. For the
 * newly signed-in user the list starts empty. The edit screen refuses a save while fields are
 * empty. Once name, phone, street and a region from the picker dialog are set, saving finishes it.
 * Pausing and resuming the manager must then show one visible row, and tapping it must close the
 * manager.
 */
package com.talvalio.malls;

import static com.talvalio.malls.ShoppingCarActivityTest.findText;
import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.Finger;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.malls.activity.AddressEditActivity;
import com.talvalio.malls.activity.AddressManagerActivity;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order screen's address manager; a new address is saved and listed as the default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressManagerActivityTest {

    @Before
    public void signIn() {
        // Each call registers a new phone number, so the address list starts with nothing from
        // earlier tests.
        MallTestSupport.startSignedIn();
    }

    @Test
    public void newAddressIsSavedAndListedAsDefault() {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openAddressManager(order, "coa", 0);
        ActivityController<AddressManagerActivity> managerController =
                Robolectric.buildActivity(AddressManagerActivity.class, nextStarted()).setup();
        AddressManagerActivity manager = managerController.get();
        RecyclerView list = manager.findViewById(R.id.addressList);
        // Runs the looper so the manager's first load is handled before the empty count is read.
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        Finger.tap(manager.findViewById(R.id.addButton));
        Intent editIntent = nextStarted();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, editIntent).setup().get();
        idle();
        Finger.tap(edit.findViewById(R.id.saveButton));
        // A save with every field empty is refused with the name toast, and the screen stays open.
        assertEquals(edit.getString(R.string.basetxt_user_nae_empty2624), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.nameInput)).setText("Li Lei");
        ((EditText) edit.findViewById(R.id.phoneInput)).setText("13900001111");
        ((EditText) edit.findViewById(R.id.addressInput)).setText("1 Music Road");
        idle();
        Finger.tap(edit.findViewById(R.id.regionLayout));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's buttons are in the dialog's own window, so OK is looked up there, waiting
        // until it appears.
        await(() -> findText(picker.getWindow().getDecorView(), "OK") != null);
        Finger.tap(findText(picker.getWindow().getDecorView(), "OK"));
        idle();
        // Choosing OK must fill the province text; an empty region would keep the save from going
        // through.
        assertFalse(((TextView) edit.findViewById(R.id.province_text)).getText().toString().isEmpty());
        Finger.tap(edit.findViewById(R.id.saveButton));
        await(edit::isFinishing);

        // Pausing and resuming brings the manager back after the edit screen, and its reload must
        // bring in the new row.
        managerController.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 1);
        idle();
        // The screen's own layout gives the list its rows' height.
        View row = findText(list, "Li Lei");
        assertTrue(list.getHeight() > 0 && row != null && row.isShown());
        // The default address, chosen for the order, closes the manager.
        Finger.tap(list.findViewById(R.id.layout_item));
        await(manager::isFinishing);
    }
}
