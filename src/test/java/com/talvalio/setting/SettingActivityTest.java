/*
 * Each test registers a new phone number on the shared stub server and saves the answer as the
 * login screen does. It then opens SettingActivity from a bare host activity. Tests tap a row and
 * build the next screen from the intent the tap started. The password is changed with the code the
 * server recorded, then checked by logging in with the old and new password. A WeChat answer is
 * passed to WXEntryActivity and read back after a resume. The last tests cover the reminder
 * switches, logout, and the function pages that each show only their own row.
 */
package com.talvalio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlelor.util.UserPrefs;
import com.talvalio.Finger;
import com.talvalio.ActivityLauncher;
import com.talvalio.LoginDataSaver;
import com.talvalio.R;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.setting.activity.MsgRemindSettingActivity;
import com.talvalio.setting.activity.SettingChangeActivity;
import com.talvalio.setting.activity.SettingFunctionActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velvonix.wdm.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.AccountActions;
import stubserver.StubServer;

/** The settings screen of a logged-in user: change the password with a code, bind WeChat, the function pages, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once per class, and every test registers a different phone number
        // so the accounts do not collide.
        StubServer.ensureStarted();
    }

    /** Registers and keeps the user as the login screen does. */
    private static Activity loggedInSettings(String phone) {
        AccountTestSupport.freshClock();
        // The register answer is saved as login data, so the settings screen opens with this user
        // signed in.
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("register", phone, "secret1"));
        // A plain activity acts as the caller, so the started intent is read from its shadow
        // instead of the application's.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openSetting(mine, "mine", 0);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passwordIsChangedWithTheCodeSentToThePhone() {
        String phone = "13900000021";
        Activity settings = loggedInSettings(phone);
        assertEquals(phone, ((TextView) settings.findViewById(R.id.tv_user_name)).getText().toString());
        AccountTestSupport.idle();
        Finger.tap(settings.findViewById(R.id.rl_item_o));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SettingChangeActivity change = Robolectric.buildActivity(SettingChangeActivity.class, intent).setup().get();

        Finger.tap(change.findViewById(R.id.tv_get_code));
        // The code is read back from the server's record for this phone, because the test cannot
        // receive it any other way.
        AccountTestSupport.await(() -> AccountActions.codeFor(phone) != null);
        ((EditText) change.findViewById(R.id.et_code)).setText(AccountActions.codeFor(phone));
        ((EditText) change.findViewById(R.id.et_password)).setText("secret2");
        Finger.tap(change.findViewById(R.id.tv_submit));
        // The change screen finishes once the server accepts the change, so the login checks below
        // run against the updated account.
        AccountTestSupport.await(change::isFinishing);

        // After the change, the old password gets code 1 and the new one gets code 0, showing the
        // stored password was replaced.
        assertEquals(1, AccountTestSupport.send("login", phone, "secret1").getCode());
        assertEquals(0, AccountTestSupport.send("login", phone, "secret2").getCode());
    }

    @Test
    public void weChatBoundFromSettingsReadsBound() {
        Activity settings = loggedInSettings("13900000029");
        TextView state = settings.findViewById(R.id.tv_bind_state_wechat);
        assertEquals(settings.getString(R.string.basetxt_unbound79), state.getText().toString());
        // WeChat answers the row's login request (transaction "settingWX") through WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c23";
        resp.transaction = "settingWX";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        entry.onResp(resp);
        AccountTestSupport.await(entry::isFinishing);
        // The bind label is read again only when the screen resumes, so onResume is called by hand
        // after WXEntryActivity has finished.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals(settings.getString(R.string.basetxt_bindings89), state.getText().toString());
    }

    @Test
    public void reminderOptionsSwitchOnWhenTapped() {
        Activity settings = loggedInSettings("13900000024");
        AccountTestSupport.idle();
        Finger.tap(settings.findViewById(R.id.rl_item_k));
        Activity remind = Robolectric.buildActivity(MsgRemindSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // All five options are tapped one after another, and each must read as selected right
        // after its own tap.
        for (int option : new int[]{R.id.iv_option_1, R.id.iv_option_2, R.id.iv_option_3, R.id.iv_option_4, R.id.iv_option_5}) {
            Finger.tap(remind.findViewById(option));
            assertTrue(remind.findViewById(option).isSelected());
        }
    }

    @Test
    public void logOutClearsTheUserAndRestartsAtTheSplash() {
        Activity settings = loggedInSettings("13900000022");
        Finger.tap(settings.findViewById(R.id.tv_logout));
        // Logout leaves the token as an empty string rather than the registered user's token.
        assertEquals("", UserPrefs.getInstance().getToken());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.talvalio.SplashAcitivity", next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void functionPagesShowTheirOwnRows() {
        Activity settings = loggedInSettings("13900000023");
        // Each pair is the row tapped on the settings screen and the only row the function page
        // may then show.
        int[][] pages = {{R.id.rl_item_r, R.id.rl_clear_cache}, {R.id.rl_item_t, R.id.rl_help},
                {R.id.rl_item_u, R.id.rl_statement}, {R.id.rl_item_w, R.id.rl_terms}};
        for (int[] page : pages) {
            AccountTestSupport.freshClock();
            Finger.tap(settings.findViewById(page[0]));
            Activity function = Robolectric.buildActivity(SettingFunctionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            AccountTestSupport.idle();
            assertTrue(function.findViewById(page[1]).isShown());
            for (int other : new int[]{R.id.rl_clear_cache, R.id.rl_help, R.id.rl_statement, R.id.rl_terms, R.id.tv_logout}) {
                // The first operand skips the expected row, so every other row, logout included,
                // must be hidden.
                assertFalse(other != page[1] && function.findViewById(other).isShown());
            }
        }
    }
}
