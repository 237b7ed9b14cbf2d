/*
 * Lists textbooks in two rows of tabs: the main tabs for books, and sub tabs for the chosen book's
 * subjects, linked to a ViewPager of pages. On its first onResume it shows a loading dialog and
 * asks TextbookManager for the categories. A successful reply replaces bookList, rebuilds the book
 * tabs, picks the current book from the id saved in UserPrefs and then builds the subject tabs and
 * pager. Picking a main tab saves that book's id and derives currentBook again through the same
 * lookup. Swipes and sub-tab taps keep the pager and sub tabs in step and refresh the page shown.
 * A failure or an empty reply shows the empty layout.
 */
package com.talvalio.book;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.book.adapter.TextBookPagerAdapter;
import com.talvalio.manager_common.TextbookManager;
import com.melvolor.models.LibTeachTextBookSubList;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

public class AllBooksActivity extends BaseFActivity implements View.OnClickListener {
    private Context context;
    RelativeLayout rootLayout;//最外层布局
    LinearLayout titleLayout;
    View statusBar;
    RelativeLayout titleRoot;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    private MTabLayout mainTabLayout, subTabLayout;
    private ViewPager viewPager;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyTextOne, emptyTextTwo, emptyButton;
    private LoadingDialog loadingDialog;
    private TextbookManager textbookManager;
    /**
     * Replaced as a whole on each successful fetch; selectCurrentBook, findCurrentIndex,
     * selectBook and refreshBookTabs all read it.
     */
    private List<LibTeachTextBookSubList.DataBean> bookList = new ArrayList<>();

    /**
     * Ensures the fetch runs once, on the first onResume, and not on every return to the screen.
     */
    private boolean firstLoad;

    private TextBookPagerAdapter pagerAdapter;
    /**
     * Null when the current book has no subjects; handed to the adapter as it is.
     */
    private List<LibTeachTextBookSubList.DataBean.SubBean> currentSubs;
    LibTeachTextBookSubList.DataBean currentBook;
    /**
     * subNames is null until refreshSubjects builds a fresh list; bookNames is one list, cleared
     * and refilled on each rebuild.
     */
    private List<String> subNames, bookNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_books);
        context = this;
        initViews();
    }

    private void initViews() {
        firstLoad = true;
        loadingDialog = new LoadingDialog(this);
        textbookManager = new TextbookManager();
        // 最外层root
        rootLayout = findViewById(R.id.rl_root);
        // 标题栏
        titleLayout = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleRoot = findViewById(R. id.rl_title_root);
        leftIcon = findViewById(R. id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        // 主副tab
        mainTabLayout = (MTabLayout) findViewById(R.id.tablayout2);
        // ARGB colours for the selected and unselected tabs, in the order setTabColors takes them.
        mainTabLayout.setTabColors(0xFFDA6666, 0xFF5D5C66);
        mainTabLayout.setTxtSize(16);
        mainTabLayout.setLineToBtm(0);
        subTabLayout = (MTabLayout) findViewById(R.id.tablayout);
        subTabLayout.setTabColors(0xFFDA6666, 0xFF5D5C66);
        // Alpha 0 makes the sub-tab indicator invisible.
        subTabLayout.setIndicatorColor(0x00FFFFFF);
        subTabLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_f6));
        subTabLayout.setTxtSize(14);
        subTabLayout.setMDivider(true);
        subTabLayout.setDividerH(14);
        subTabLayout.setDividerPaintColor(context.getResources().getColor(R.color.gray_e4));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // 内容部分
        contentLayout = findViewById(R.id.ll_content_layout);
        // 空合并
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R. id.tv_no_data_btn);

        emptyLayout.setVisibility(View.GONE);
        // Fills the title bar with the back arrow and the title string; the right-side text and
        // icon are given null and 0.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, AppContext.instance.getResources().getString(R.string.basetxt_teachiterial176), rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        bindListeners();
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        textbookManager.setSubListListener(new TextbookManager.SubListListener() {
            @Override
            public void onFailure(String message) {
                // On failure the loading dialog is dismissed and the empty layout shown; bookList
                // keeps whatever it held before.
                loadingDialog.dismiss();
                showEmpty(true);
            }

            @Override
            public void onSuccess(List<LibTeachTextBookSubList.DataBean> bookBeans) {
                loadingDialog.dismiss();
                if (bookBeans != null && bookBeans.size() > 0) {
                    showEmpty(false);
                    bookList.clear();
                    bookList.addAll(bookBeans);
                    // refreshBookTabs must run first, because it sets the currentBook that
                    // refreshSubjects reads.
                    refreshBookTabs();
                    refreshSubjects();
                } else {
                    showEmpty(true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Logger.info("AllBooksActivity", "positionOffset=" + positionOffset + "postion=" + position);
                // Moves the sub-tab highlight with the swipe offset as the pager scrolls.
                subTabLayout.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                subTabLayout.setSelectTab(position);
                // The page now shown is refreshed only when the adapter returns a page for that
                // position.
                if(pagerAdapter.getItemAt(position)!=null){
                    pagerAdapter.getItemAt(position).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        subTabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        mainTabLayout.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // selectBook must come before refreshSubjects, which builds its tabs from the
                // currentBook that selectBook sets.
                selectBook(position);
                mainTabLayout.setSelectTab(position);
                mainTabLayout.setScroll(position, 0);
                refreshSubjects();
            }
        });
    }

    /**
     * The adapter is created once and only given the new list after that; each call resets the
     * pager and sub tabs to page 0 and refreshes that page directly rather than relying on
     * onPageSelected.
     */
    private void updateTabs() {
        subTabLayout.setMixWidth(true);
        subTabLayout.setTitle(subNames);
        if (pagerAdapter == null) {
            pagerAdapter = new TextBookPagerAdapter(getSupportFragmentManager(), currentSubs);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateSubList(currentSubs);
        }
        viewPager.setCurrentItem(0);
        subTabLayout.setSelectTab(0);
        if(pagerAdapter.getItemAt(0)!=null){
            pagerAdapter.getItemAt(0).refresh();
        }

    }

    /**
     * 刷新子科目
     */
    private void refreshSubjects() {
        // With no current book, the tabs and pager are left as they are.
        if (null != currentBook) {
            List<LibTeachTextBookSubList.DataBean.SubBean> subs = currentBook.getSub();
            if (null != subs && subs.size() > 0) {
                showEmpty(false);
                subNames = new ArrayList<>();
                for (int i = 0; i < subs.size(); i++) {
                    subNames.add(subs.get(i).getName());
                }
                currentSubs = subs;
                updateTabs();
            } else {
                // A book without subjects still rebuilds the tabs with an empty title list and a
                // null list, so the previous book's pages are replaced.
                currentSubs = null;
                subNames = new ArrayList<>();
                updateTabs();

            }
        }
    }

    private void showEmpty(boolean isShow) {
        if (isShow) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择当前科目
     */
    public LibTeachTextBookSubList.DataBean selectCurrentBook() {
        // An id of 0 counts as no saved choice.
        int currentId = UserPrefs.getInstance().getCurrentTeachBookTypeId();
        LibTeachTextBookSubList.DataBean bookBean = null;
        if (bookList != null && bookList.size() > 0) {
            if (0 != currentId) {
                // The loop does not stop at a match, so if ids repeat, the last matching book
                // wins.
                for (int i = 0; i < bookList.size(); i++) {
                    LibTeachTextBookSubList.DataBean b = bookList.get(i);
                    if (b != null && currentId == b.getId()) {
                        bookBean = b;
                    }
                }
                // A saved id that is not in the list falls back to the first book and saves its
                // id; for example, saved 7 with ids 3 and 5 selects 3 and stores 3.
                if (bookBean == null) {
                    bookBean = bookList.get(0);
                    if(bookBean!=null){
                        UserPrefs.getInstance().setCurrentTeachBookTypeId(bookBean.getId());
                    }
                }
            } else {
                // If the first entry is null, null is returned and nothing is saved.
                bookBean = bookList.get(0);
                if(bookBean!=null){
                    UserPrefs.getInstance().setCurrentTeachBookTypeId(bookBean.getId());
                }
            }
        }
        return bookBean;
    }

    /**
     * Returns 0 when currentBook is null or its id matches no book, so tab 0 is highlighted.
     */
    public int findCurrentIndex() {
        if (currentBook != null) {
            for (int i = 0; i < bookList.size(); i++) {
                LibTeachTextBookSubList.DataBean book = bookList.get(i);
                if (book != null && currentBook.getId() == book.getId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void selectBook(int position) {
        // A position at or past the list size leaves currentBook unchanged.
        if (bookList != null && bookList.size() > 0 && position < bookList.size()) {
            LibTeachTextBookSubList.DataBean book = bookList.get(position);
            if(book!=null){
                // The id is saved first and the book is then found again through
                // selectCurrentBook; if the book at this position is null, the id saved earlier
                // decides.
                UserPrefs.getInstance().setCurrentTeachBookTypeId(book.getId());
            }
            currentBook = selectCurrentBook();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (textbookManager != null) {
            // Cancels the sub-category request that onResume started.
            textbookManager.cancelSubCategoryRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart call in onResume.
        Analytics.onPageEnd("textbook_list");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the page shown when the user comes back from another activity.
        if(pagerAdapter!=null&&viewPager!=null&&pagerAdapter.getItemAt(viewPager.getCurrentItem())!=null){
            pagerAdapter.getItemAt(viewPager.getCurrentItem()).refresh();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(firstLoad){
            firstLoad = false;
            loadingDialog.showMessageCancelable(this.getString(R.string.basetxt_floading_tag1), false);
            // Only the first onResume starts the fetch; the listener set in bindListeners handles
            // the reply.
            textbookManager.fetchSubCategories(1);
        }
        Analytics.onPageStart("textbook_list");
    }

    public void refreshBookTabs() {
        bookNames.clear();
        Logger.error("AllBooksActivity", "setDatatoView" + bookList.size());
        if (bookList != null && bookList.size() > 0) {
            for (int i = 0; i < bookList.size(); i++) {
                LibTeachTextBookSubList.DataBean book = bookList.get(i);
                if (book != null) {
                    // Null books get no title.
                    bookNames.add(book.getName());
                }
            }
        }
        mainTabLayout.setMixWidth(true);
        mainTabLayout.setTitle(bookNames);
        // The current book comes from the saved id, and its index is highlighted and scrolled to
        // with offset 0.
        currentBook = selectCurrentBook();
        if (currentBook != null) {
            int i = findCurrentIndex();
            mainTabLayout.setSelectTab(i);
            mainTabLayout.setScroll(i, 0);
        } else {
            Logger.error("AllBooksActivity", "当前数据内容为空");
        }
    }


}
