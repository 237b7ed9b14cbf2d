/*
 * Adds MineFragment to a bare AppCompatActivity under the tag the main screen uses, then checks
 * one part of it per test against the stub server: the tapped entry starts SettingActivity, a
 * student's class row shows teacher, school and weekly time, and a customer-service login shows a
 * coin count of 0. Each test sets up the app context or the login before the fragment is added.
 */
package com.talvalio.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.talvalio.Finger;
import com.talvalio.LoginDataSaver;
import com.talvalio.classinfo.ClassesTestSupport;
import com.talvalio.login.AccountTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.MessageActions;
import stubserver.StubServer;

/** The mine tab, added as the main screen adds it; an ordinary user's settings icon opens the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void settingsIconOpensSettings() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        // Runs a second of queued main-thread work so the fragment finishes its start-up work
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View settings = mine.getView().findViewById(org.cocos2dx.lib.R.id.c_ll_mine_message);
        Finger.tap(settings);
        Intent next = shadowOf(host).getNextStartedActivity();
        // Only the started intent's target class is checked; the settings activity itself is not
        // built.
        assertEquals("com.talvalio.setting.SettingActivity", next.getComponent().getClassName());
    }

    @Test
    public void studentSeesTheirClassWithItsWeeklyLesson() {
        ClassesTestSupport.classWithStudent();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        RecyclerView classes = mine.getView().findViewById(org.cocos2dx.lib.R.id.recycle_stu_class);
        // Waits for the class list to fill from the server before laying it out.
        ClassesTestSupport.await(() -> classes.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list binds its rows; without it
        // findViewHolderForAdapterPosition returns null.
        classes.measure(0, 0);
        classes.layout(0, 0, 1080, 1920);
        TextView schedule = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(org.cocos2dx.lib.R.id.tv_schedule);
        // Teacher, school and lesson time are joined by the same separator character.
        assertEquals("Teacher Wang \ufe33Harmony Music School \ufe33Saturday 09:30-11:00", schedule.getText().toString());
    }

    @Test
    public void customerServiceSeesItsCoins() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Logs in through the stub server as the customer-service account and stores that login
        // before the fragment is built.
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("login", MessageActions.SERVICE_PHONE, MessageActions.SERVICE_PASSWORD));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        TextView coins = mine.getView().findViewById(org.cocos2dx.lib.R.id.tv_coin);
        // Cleared so the wait below passes only once the fragment writes the server's value, not
        // on any text the layout started with.
        coins.setText("");
        // The coin count of a non-ordinary user comes from app_get_base_data.
        AccountTestSupport.await(() -> coins.getText().length() > 0);
        assertEquals("0", coins.getText().toString());
    }
}
