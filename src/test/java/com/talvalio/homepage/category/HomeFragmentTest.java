package com.talvalio.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.melvolor.models.LibFragMainOne;
import com.talvalio.Finger;
import com.talvalio.homepage.adapter.HomeworkAdapter;
import com.talvalio.homepage.holder.HomeworkBannerHolder;

import org.cocos2dx.lib.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** The home tab loads its feed from the server when it starts and shows one row per section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void feedSectionsShowAsRows() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // The main screen adds its tabs the same way, into its fragment container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "MainFragmentOne").commitNow();

        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.yield();
        }
        // The server's sort list: the banner, current learning, the video courses, the new albums, the new goods strip.
        assertEquals(5, list.getAdapter().getItemCount());
        int[] types = {1, 4, 7, 9, 12};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], list.getAdapter().getItemViewType(i));
        // The current learning row's video course and album tiles lead to the server's course and album.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View learning = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(learning.findViewById(R.id.ll_content_icon_label_middle).getHeight() > 0);
        Finger.tap(learning.findViewById(R.id.ll_content_icon_label_middle));
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals("com.talvalio.videocourse.VideoCourseDetailActivity", course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("courseId", 0));
        Finger.tap(learning.findViewById(R.id.ll_content_icon_label_right));
        assertEquals("1", shadowOf(host).getNextStartedActivity().getStringExtra("albumId"));
        // The new goods strip shows its cards side by side, each narrower than the screen.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView strip = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rv_homework_cover_title);
        assertTrue(strip.getChildCount() > 1 && strip.getChildAt(1).getRight() <= strip.getWidth());

        home.backToTop();
        home.setHasUnreadNotice(true);
        assertTrue(home.getView().findViewById(R.id.iv_right_icon1).isShown());
    }

    @Test
    public void pieceBannerShowsItsPagesAndReusesThoseItScrollsPast() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The home list makes its piece banner row for the "vip_piece" section, type 21.
        RecyclerView.ViewHolder banner = new HomeworkAdapter(host).onCreateViewHolder(new FrameLayout(host), 21);
        List<LibFragMainOne.DataBean.NewHomeworkBean> pieces = new ArrayList<>();
        for (int i = 0; i < 8; i++) pieces.add(new LibFragMainOne.DataBean.NewHomeworkBean());
        ((HomeworkBannerHolder) banner).setHomeworks(pieces);
        // Sized as a row of the home list: the full width, the height its content asks for.
        banner.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        banner.itemView.layout(0, 0, 1080, banner.itemView.getMeasuredHeight());
        RecyclerView pager = banner.itemView.findViewById(R.id.rv_home_pager);
        assertTrue(pager.getHeight() > 0 && pager.getChildAt(0).getTop() >= 0);

        // Two turns of the looping pager, a page at a time: the pages that leave are used again.
        Set<View> pageViews = new HashSet<>();
        for (int page = 0; page < 16; page++) {
            pager.scrollBy(pager.getWidth(), 0);
            for (int c = 0; c < pager.getChildCount(); c++) pageViews.add(pager.getChildAt(c));
        }
        assertEquals(5, pager.getChildCount());
        assertTrue("page views made: " + pageViews.size(), pageViews.size() <= 8);
    }
}
