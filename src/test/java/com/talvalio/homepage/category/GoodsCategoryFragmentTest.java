/*
 * Hosts the store fragment in a bare AppCompatActivity, waits for its category pager and that
 * page's sub-category pager to build, then checks the first sub-category's list against the stub
 * server: its first page, the new order after each price-tab tap, and the detail screen a row tap
 * starts. Loads finish off the main thread, so every check goes through waitFor, which advances
 * the paused main looper until its condition holds.
 */
package com.talvalio.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvalio.Finger;
import com.talvalio.login.AccountTestSupport;

import org.cocos2dx.lib.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Browsing a goods category of the store tab: its first sub-category's goods, sorted by price, and a tap opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; every pager and list in the test fills from it.
        StubServer.ensureStarted();
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper by 100 ms of virtual time and
     * sleeping 30 ms so background loads can finish; the final assert reads the condition once
     * more, so a condition still false after the last round fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String firstName(RecyclerView list) {
        // Null when no row is laid out at position 0 yet, which keeps the waitFor conditions
        // polling instead of throwing.
        View first = list.getLayoutManager().findViewByPosition(0);
        return first == null ? null : ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void subCategoryGoodsSortByPriceAndOpen() throws InterruptedException {
        AccountTestSupport.freshClock();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StoreFragment store = new StoreFragment();
        // The main screen adds its store tab the same way.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store, "MainFragmentThree").commitNow();
        ViewPager pages = store.getView().findViewById(R.id.view_pager);
        // Waits for the pager's adapter, which is not there right after the commit; the lookups
        // below dereference it.
        waitFor(() -> pages.getAdapter() != null);
        // Page 1 is the category page this test browses.
        pages.setCurrentItem(1);
        waitFor(() -> ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView() != null);

        View category = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        ViewPager subPages = category.findViewById(R.id.goodList_viewPager);
        waitFor(() -> ((FragmentPagerAdapter) subPages.getAdapter()).getItem(0).getView() != null);
        RecyclerView list = ((FragmentPagerAdapter) subPages.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // The server's first page of "Method books" (ten of its twelve goods).
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "Method books 1".equals(firstName(list)));

        AccountTestSupport.idle();
        Finger.tap(category.findViewById(R.id.priceTab));
        // Each price tap changes the order, so the first row's name shows which sort the server
        // answered; after the second tap the arrow view is selected.
        waitFor(() -> "Method books 11".equals(firstName(list)));
        AccountTestSupport.idle();
        Finger.tap(category.findViewById(R.id.priceTab));
        waitFor(() -> "Method books 5".equals(firstName(list)));
        assertTrue(category.findViewById(R.id.priceArrow).isSelected());

        Finger.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_container));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.talvalio.malls.activity.CommodityDetailActivity", detail.getComponent().getClassName());
        assertEquals("29", detail.getStringExtra("id")); // the server numbers Method books 5 so
    }
}
