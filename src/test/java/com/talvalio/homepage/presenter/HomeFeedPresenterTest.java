/*
 * Calls the home feed presenter and the shop presenter directly and checks their callbacks against
 * the stub server: the feed's section order and contents, the first category's name, a first goods
 * page sorted by price ascending, and the next page continuing that order. Each callback stores
 * its answer in its own AtomicReference and turns any error callback into an AssertionError; await
 * then pumps the main looper until the reference is filled. AppContext is initialised before every
 * test.
 */
package com.talvalio.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlelor.app.AppContext;
import com.melvolor.models.LibFragMainOne;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The home tab's feed and the mall tab's categories and goods pages, as the tabs load them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFeedPresenterTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void initApp() {
        // Done before each test, so every presenter call runs with the application set up.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper so callbacks posted to it run, and yields to other threads, until the
     * reference is set or 10 seconds pass; a reference still null fails with the message,
     * otherwise its value is returned.
     */
    private static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    @Test
    public void homeFeedComesWithItsSectionsInOrder() {
        AtomicReference<LibFragMainOne.DataBean> feed = new AtomicReference<>();
        MainFragOnePresenter presenter = new MainFragOnePresenter();
        presenter.setCallback(new MainFragOnePresenter.HomeDataCallback() {
            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onLoaded(LibFragMainOne.DataBean data) {
                feed.set(data);
            }
        });
        presenter.loadHomeData();
        LibFragMainOne.DataBean data = await(feed);
        assertEquals("cycle", data.getSort_list().get(0));
        assertEquals(3, data.getCycle().size());
        assertTrue(data.getNew_goods_recommend().size() > 0);
    }

    @Test
    public void goodsPagesFollowCategoryAndSort() {
        AtomicReference<List<MainGoodsCategoryModel.DataBean>> categories = new AtomicReference<>();
        AtomicReference<List<MainShopContentListModel.DataBean>> page = new AtomicReference<>();
        // Kept apart from page because await returns as soon as its reference is non-null; reusing
        // page would hand back the first page again.
        AtomicReference<List<MainShopContentListModel.DataBean>> more = new AtomicReference<>();
        ShopContentPresenter presenter = new ShopContentPresenter();
        presenter.setCategoryCallback(new ShopContentPresenter.CategoryCallback() {
            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onLoaded(List<MainGoodsCategoryModel.DataBean> data) {
                categories.set(data);
            }
        });
        presenter.setShopCallback(new ShopContentPresenter.ShopContentCallback() {
            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onLoaded(List<MainShopContentListModel.DataBean> data) {
                page.set(data);
            }

            @Override
            public void onLoadMoreError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onLoadMore(List<MainShopContentListModel.DataBean> data) {
                more.set(data);
            }
        });
        presenter.loadCategories();
        MainGoodsCategoryModel.DataBean first = await(categories).get(0);
        assertEquals("Instruments", first.getName());

        // Asks for the first category's goods sorted by price, ascending.
        presenter.loadShopContent(String.valueOf(first.getId()), "0", "price", "asc");
        List<MainShopContentListModel.DataBean> cheapest = await(page);
        // A first page holds ten goods.
        assertEquals(10, cheapest.size());
        for (int i = 1; i < cheapest.size(); i++) {
            // Prices come as strings and are compared as ints, so "12" before "30" passes while
            // "30" before "12" fails; a price that is not an integer throws NumberFormatException
            // and fails the test too.
            assertTrue(Integer.parseInt(cheapest.get(i - 1).getPrice()) <= Integer.parseInt(cheapest.get(i).getPrice()));
        }
        // Same category and sort as the first call, so the answer must continue the first page.
        presenter.loadMoreShopContent(String.valueOf(first.getId()), "0", "price", "asc");
        List<MainShopContentListModel.DataBean> next = await(more);
        // The order must hold across the page boundary: the tenth item of the first page is no
        // dearer than the first item of the next.
        assertTrue(Integer.parseInt(cheapest.get(9).getPrice()) <= Integer.parseInt(next.get(0).getPrice()));
    }
}
