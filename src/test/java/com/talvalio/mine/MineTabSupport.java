package com.talvalio.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.app.AppContext;
import com.dorlelor.util2.ScreenInit;
import com.talvalio.Finger;
import com.talvalio.LoginDataSaver;
import com.talvalio.homepage.category.MineFragment;
import com.talvalio.login.AccountTestSupport;
import com.talvalio.malls.MallTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The mine screens' tests start where the user does: signed in, on the main screen's mine tab. */
public final class MineTabSupport {
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    private MineTabSupport() {
    }

    /** A new ordinary user, saved as the login screen saves one. */
    public static void signIn() {
        StubServer.ensureStarted();
        AppContext.init(RuntimeEnvironment.getApplication());
        String phone = "137" + String.format("%08d", nextPhone++);
        AccountTestSupport.send("register", phone, "secret");
        LoginDataSaver.getInstance().saveLoginData(AccountTestSupport.send("login", phone, "secret"));
    }

    /** Taps a view of the mine tab, added as the main screen adds it, and answers the screen it opens. */
    public static Intent tapOnMineTab(int viewId) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScreenInit.init(host); // as the app does at its start
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "MainFragmentFour").commitNow();
        MallTestSupport.idle();
        AccountTestSupport.freshClock();
        Finger.tap(mine.getView().findViewById(viewId));
        return shadowOf(host).getNextStartedActivity();
    }
}
