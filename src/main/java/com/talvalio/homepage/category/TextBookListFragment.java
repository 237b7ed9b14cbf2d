package com.talvalio.homepage.category;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.homepage.adapter.TextBookPagerAdapter;
import com.talvalio.manager_common.MessageFetcher;
import com.talvalio.manager_common.TextbookManager;
import com.melvolor.models.LibTeachTextBookSubList;
import com.melvolor.models.LibUserNoReadNotice;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class TextBookListFragment extends BaseFragment implements View.OnClickListener {
    private boolean needLoad;
    private boolean hasNewNotice;
    private boolean hasUnreadMessages;
    private LoadingDialog loadingDialog;

    private View statusBar;
    private Activity activity;
    private boolean hidden;
    //顶部标题栏
    private LinearLayout titleRoot;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    //教材列表数据
    private List<LibTeachTextBookSubList.DataBean> books = new ArrayList<>();
    private List<String> subTitles;//顶部 child
    private List<LibTeachTextBookSubList.DataBean.SubBean> subBooks;//子类数据
    private List<String> bookNames = new ArrayList<>();//顶部 group
    private LibTeachTextBookSubList.DataBean selectedBook;//当前显示的版本

    //child
    private MTabLayout bookTabs, subTabs;
    private ViewPager viewPager;
    private TextBookPagerAdapter pagerAdapter;
    //gropu
    private LinearLayout contentLayout, contentList;
    //无数据布局
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;

    private TextbookManager bookLoader;//数据获取
    private MessageFetcher noticeChecker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View View = inflater.inflate(R.layout.fragment_textbook_list, null);
        View.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View.setBackgroundColor(Color.WHITE);
        return View;
    }

    @Override
    public void onDestroy() {
        if (bookLoader != null) {
            bookLoader.cancelSubCategoryRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            if (noticeChecker != null) {
                noticeChecker.fetchUnreadNotice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("textbook_list");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("textbook_list");
        //加载数据
        if (needLoad) {
            needLoad = false;//只加载一次
            loadingDialog.showMessageCancelable("数据加载中...", false);
            bookLoader.fetchSubCategories(1);
        }
        if (pagerAdapter != null) {
            if (pagerAdapter.getItemAt(viewPager.getCurrentItem()) != null) {
                pagerAdapter.getItemAt(viewPager.getCurrentItem()).autoRefresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!hidden && navigator != null) {
            navigator.onChildFragmentStart();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        needLoad = true;
        loadingDialog = new LoadingDialog(activity);
        bookLoader = new TextbookManager();
        noticeChecker = new MessageFetcher();

        //顶部标题栏
        titleRoot = (LinearLayout) view.findViewById(R.id.ll_title_root);
        statusBar = view.findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) view.findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        leftText = (TextView) view.findViewById(R.id.tv_left);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        titleIcon = (ImageView) view.findViewById(R.id.iv_title);

        //group list
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        contentList = (LinearLayout) view.findViewById(R.id.list_content);
        bookTabs = (MTabLayout) view.findViewById(R.id.book_tabs_list);
        bookTabs.setTabColors(0xffda6666, 0xff5d5c66);//设置选中和没有选中的tab文字颜色
        bookTabs.setTxtSize(16);
        bookTabs.setLineToBtm(0f);

        //child
        subTabs = (MTabLayout) view.findViewById(R.id.sub_tabs_list);
        subTabs.setTabColors(0xffda6666, 0xff5d5c66);//设置选中和没有选中的tab文字颜色
        subTabs.setIndicatorColor(0xffffff);
        subTabs.setBackgroundColor(activity.getResources().getColor(R.color.gray_f6));
        subTabs.setTxtSize(14);
        subTabs.setMDivider(true);
        subTabs.setDividerH(14f);
        subTabs.setDividerPaintColor(activity.getResources().getColor(R.color.gray_e4));
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        //无数据空布局
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.saoma, titleText, null,
                rightText, null, rightIcon, R.drawable.npage_xiaoxi, statusBar, AppGlobals.statusBarHeight);
        titleIcon.setVisibility(View.VISIBLE);
        titleIcon.setImageResource(R.drawable.title_middle_icon);

        setListeners();
    }

    //赋值设置
    private void refreshSubTabs() {
        subTabs.setMixWidth(true);
        subTabs.setTitle(subTitles);
        //设置tab
        if (pagerAdapter == null) {
            pagerAdapter = new TextBookPagerAdapter(getChildFragmentManager(), subBooks);//单一列表数据
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateFragments(subBooks);
        }
        viewPager.setCurrentItem(0);
        subTabs.setSelectTab(0);
        new Handler().post(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (pagerAdapter.getItemAt(0) != null) {
                                               pagerAdapter.getItemAt(0).autoRefresh();
                                           }
                                       }
                                   }
        );
    }

    //刷新ViewPager数据
    private void updateSubjects() {
        LibTeachTextBookSubList.DataBean book = this.selectedBook;
        if (book != null) {
            List<LibTeachTextBookSubList.DataBean.SubBean> books = book.getSub();
            if (books != null && books.size() > 0) {
                setNoDataVisible(false);
                subTitles = new ArrayList<>();
                for (int i = 0; i < books.size(); i++) {
                    subTitles.add(books.get(i).getName());
                }
                this.subBooks = books;
                refreshSubTabs();
            } else {
                this.subBooks = null;
                subTitles = new ArrayList<>();
                refreshSubTabs();
            }
        }
    }

    private void setNoDataVisible(boolean show) {
        if (show) {
            contentList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            contentList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    //设置监听
    private void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        bookLoader.setSubListListener(new TextbookManager.SubListListener() {
            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                setNoDataVisible(true);
            }

            @Override
            public void onSuccess(List<LibTeachTextBookSubList.DataBean> books) {
                loadingDialog.dismiss();
                if (books != null && books.size() > 0) {
                    setNoDataVisible(false);
                    TextBookListFragment.this.books.clear();
                    TextBookListFragment.this.books.addAll(books);
                    refreshBookTabs();
                    updateSubjects();
                } else {
                    setNoDataVisible(true);
                }
            }
        });
        //ViewPager的滑动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                subTabs.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {//图标联动
                subTabs.setSelectTab(position);
                if (pagerAdapter.getItemAt(position) != null) {
                    pagerAdapter.getItemAt(position).autoRefresh();
                }
            }
        });
        //点击顶部切换
        subTabs.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        //点击切换当前教材
        bookTabs.setOnItemClickListener(new MTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                selectBookAt(position);
                bookTabs.setSelectTab(position);
                bookTabs.setScroll(position, 0F);
                updateSubjects();
            }
        });
        noticeChecker.setNoticeListener(new MessageFetcher.NoticeListener() {
            @Override
            public void onError(String e) {
                setHasNewNotice(false);
                Logger.error("tag", "新消息检查失败！" + e);
            }

            @Override
            public void onSuccess(LibUserNoReadNotice.DataBean mDataBean) {
                if (mDataBean != null) {
                    if (mDataBean.getOn() == 1) {
                        setHasNewNotice(true);
                    } else {
                        setHasNewNotice(false);
                    }
                } else {
                    setHasNewNotice(false);
                }
            }
        });
    }

    public LibTeachTextBookSubList.DataBean resolveSelectedBook() {
        int currentTextBookId = UserPrefs.getInstance().getCurrentTeachBookTypeId();
        LibTeachTextBookSubList.DataBean book = null;
        if (books != null && books.size() > 0) {
            //正常情况下
            if (currentTextBookId != 0) {
                for (int i = 0; i < books.size(); i++) {
                    LibTeachTextBookSubList.DataBean book2 = books.get(i);
                    if (book2 != null && currentTextBookId == book2.getId()) {
                        book = book2;
                    }
                }
                //若之前临时保存的id 不在数据列表中，则取第一个
                if (book == null) {
                    book = books.get(0);
                    if (book != null) {
                        UserPrefs.getInstance().setCurrentTeachBookTypeId(book.getId());
                    }
                }
            } else {//当前没有选定过
                book = books.get(0);
                if (book != null) {
                    UserPrefs.getInstance().setCurrentTeachBookTypeId(book.getId());
                }
            }
        }
        return book;
    }

    public int findSelectedIndex() {
        if (selectedBook != null) {
            for (int i = 0; i < books.size(); i++) {
                LibTeachTextBookSubList.DataBean mtypeBean = books.get(i);
                if (mtypeBean != null) {
                    if (selectedBook.getId() == mtypeBean.getId()) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastClick(500)) {
            if (v == leftIcon) {
                if (navigator != null) {
                    navigator.openPage("camera_scan", false, 0);
                }
            } else if (v == rightIcon) {
                if (navigator != null) {
                    navigator.openPage("msg_notice", false, 0);
                }
            }
        }
    }

    public void selectBookAt(int position) {
        if (books != null && books.size() > 0 && position < books.size()) {
            LibTeachTextBookSubList.DataBean option = books.get(position);
            if (option != null) {
                UserPrefs.getInstance().setCurrentTeachBookTypeId(option.getId());
            }
            selectedBook = resolveSelectedBook();
        }
    }

    //刷新顶部
    public void refreshBookTabs() {
        bookNames.clear();
        Logger.error("MainFragBook", "setDatatoView" + books.size());
        if (books != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                LibTeachTextBookSubList.DataBean book = books.get(i);
                if (book != null) {
                    bookNames.add(book.getName());
                }
            }
        }
        bookTabs.setMixWidth(true);
        bookTabs.setTitle(bookNames);
        LibTeachTextBookSubList.DataBean selectedBook = resolveSelectedBook();
        this.selectedBook = selectedBook;
        if (selectedBook != null) {
            int index = findSelectedIndex();
            //设置默认顶部
            bookTabs.setSelectTab(index);
            bookTabs.setScroll(index, 0F);
        } else {
            Logger.error("MainFragBook", "当前数据内容为空");
        }
    }

    public void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            hasUnreadMessages = true;
        } else {
            hasUnreadMessages = false;
        }
        refreshNoticeIcon();
    }

    //刷新消息提醒
    public void refreshNoticeIcon() {
        if (rightIcon != null) {
            if (hasNewNotice || hasUnreadMessages) {
                rightIcon.setImageResource(R.drawable.npage_xiaoxi_dian);
            } else {
                rightIcon.setImageResource(R.drawable.npage_xiaoxi);
            }
        }
    }

    public void setHasNewNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        refreshNoticeIcon();
    }
}
