/*
 * Runs the help and feedback home screen, which switches between a home view and three search
 * states inside one layout. switchPage picks the visible containers by page index, and
 * setSearchMode handles focus, the keyboard and the cancel button. The two are called together
 * when the user enters or leaves search, while focus changes on the search field call
 * setSearchMode alone. A keyboard search hides the keyboard and shows either the keyword list or
 * the no-data panel. Tapping an item in any of the three lists opens the question detail screen,
 * and the contact area opens the feedback form.
 */
package com.talvalio.suggestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.views.view_common.ClearEditText;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.talvalio.ActivityLauncher;
import com.talvalio.suggestion.adapter.PlainQuestionAdapter;
import com.talvalio.suggestion.adapter.SuggestionAdapter;
import com.talvalio.suggestion.adapter.SuggestionTextAdapter;

import org.cocos2dx.lib.R;

public class SuggestionFeedbackActivity extends BaseNActivity  implements View.OnClickListener {

    /**
     * Holds this activity as the Context for adapters, keyboard helpers and ActivityLauncher
     * calls.
     */
    private Context activity;
    private LinearLayout topContainer;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private RelativeLayout searchBar;
    private LinearLayout homeContainer;
    private LinearLayout searchResultContainer;
    private ClearEditText searchInput;
    private TextView cancelText;
    private LinearLayout noDataContainer;
    private ImageView noDataIcon;
    private TextView noDataTitle;
    private TextView noDataHint;
    private TextView noDataButton;
    private LinearLayout faqContainer;
    private RecyclerView faqList;
    private LinearLayout feedbackContainer;
    private RecyclerView feedbackList;
    private LinearLayout hotContainer;
    private LinearLayout extraContainer;
    private RecyclerView searchResultList;
    private LinearLayout contactContainer;
    private SuggestionAdapter searchResultAdapter;
    private PlainQuestionAdapter feedbackAdapter;
    private SuggestionTextAdapter faqAdapter;

    @Override
    public void initData() {
        activity = this;
    }

    @Override
    public void initViews() {
        topContainer = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        searchBar = findViewById(R.id.rl_searchbar);
        homeContainer = findViewById(R.id.ll_box_one);
        searchResultContainer = findViewById(R.id.ll_box_two);
        searchInput = findViewById(R.id.et_search);
        cancelText = findViewById(R.id.tv_cancel);
        // Cancel starts hidden; setSearchMode shows it only while searching.
        cancelText.setVisibility(View.GONE);
        noDataContainer = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTitle = findViewById(R.id.tv_no_data_one);
        noDataHint = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // Fixes the empty-state panel's image and texts for the search case and hides its button,
        // because page 3 is reached only by a search with empty text.
        noDataIcon.setImageResource(R.drawable.kong_sousuo);
        noDataTitle.setText("未找到相关内容");
        noDataHint.setText("请尝试使用其他关键词搜索");
        noDataButton.setVisibility(View.GONE);
        // A clickable view consumes the taps it receives, so taps on the empty-state panel don't
        // fall through to views behind it.
        noDataContainer.setClickable(true);

        faqContainer = findViewById(R.id.ll_wenti_box);
        faqList = findViewById(R.id.rcy_wenti);
        feedbackContainer = findViewById(R.id.ll_yijianbox);
        feedbackList = findViewById(R.id.rcy_yijianjiejue);
        hotContainer = findViewById(R.id.ll_box_three);
        extraContainer = findViewById(R.id.ll_box_four);
        searchResultList = findViewById(R.id.rcy_search);
        contactContainer = findViewById(R.id.ll_customer_service);

        // Starts on the home page with search mode off, which also clears the input and hides the
        // keyboard.
        switchPage(0);
        setSearchMode(false);

        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.iv_back_n,titleText,"帮助与反馈",rightText,null,rightIcon,0,statusBarView,AppGlobals.statusBarHeight);

        // Each of the three lists uses a vertical LinearLayoutManager and a 0.5 divider in opaque
        // grey 0xFFD8D8D8, and each gets its own adapter type.
        faqList.setLayoutManager(new LinearLayoutManager(activity));
        faqAdapter = new SuggestionTextAdapter(activity);
        faqList.setAdapter(faqAdapter);
        faqList.addItemDecoration(new LinearDividerDecoration(activity,0.5f,0xFFD8D8D8));

        feedbackList.setLayoutManager(new LinearLayoutManager(activity));
        feedbackAdapter = new PlainQuestionAdapter(activity);
        feedbackList.setAdapter(feedbackAdapter);
        feedbackList.addItemDecoration(new LinearDividerDecoration(activity,0.5f,0xFFD8D8D8));

        searchResultList.setLayoutManager(new LinearLayoutManager(activity));
        searchResultAdapter = new SuggestionAdapter(activity);
        searchResultList.setAdapter(searchResultAdapter);
        searchResultList.addItemDecoration(new LinearDividerDecoration(activity,0.5f,0xFFD8D8D8));
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        contactContainer.setOnClickListener(this);
        // Focus alone toggles search mode: gaining focus shows cancel and the keyboard, and losing
        // it clears the text. The visible page is left unchanged.
        searchInput.setFocusChangeListener(new ClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                setSearchMode(z);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and it is consumed by returning
                // true; other actions return false so default handling continues. Empty text shows
                // page 3. Any other text sets the keyword on the FAQ adapter and shows page 2, so
                // typing abc gives page 2 with keyword abc. A string of only spaces is not empty,
                // so it also goes to page 2.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideSoftInput(searchInput,activity);
                    String text = searchInput.getText().toString();
                    if (TextUtils.isEmpty(text))
                        switchPage(3);
                    else {
                        faqAdapter.setKeyword(text);
                        switchPage(2);
                    }
                    return true;
                }
                return false;
            }
        });

        // All three list listeners open the same question detail screen with this screen's tag and
        // 0; no item data is passed along.
        searchResultAdapter.setListener(new SuggestionAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                ActivityLauncher.openSolveQuestion(activity,"SuggestionFeedback",0);
            }
        });

        feedbackAdapter.setListener(new PlainQuestionAdapter.PlainItemClickListener() {
            @Override
            public void onItemClick() {
                ActivityLauncher.openSolveQuestion(activity,"SuggestionFeedback",0);
            }
        });

        faqAdapter.setListener(new SuggestionTextAdapter.KeywordClickListener() {
            @Override
            public void onKeywordClick() {
                ActivityLauncher.openSolveQuestion(activity,"SuggestionFeedback",0);
            }
        });
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils.isThrottledA(500) is true, so a throttled tap skips all
        // branches below.
        if(CommonUtils.isThrottledA(500))
            return;
        int id = v.getId();
        if (id ==R.id.iv_left) {
            finish();
        } else if (id ==R.id.tv_cancel) {
            // Cancel returns to home and leaves search mode, which clears the query.
            switchPage(0);
            setSearchMode(false);
        } else if (id == R.id.rl_searchbar) {
            // Tapping the search bar shows page 1 and focuses the input with the keyboard raised.
            switchPage(1);
            setSearchMode(true);
        }  else if (id == R.id.ll_customer_service) {
            ActivityLauncher.openSubmitFeedback(activity,"SuggestionFeedback",0);//联系客服
        }
    }

    // 0: home, 1: search input, 2: search results, 3: no data
    private void switchPage(int tabIndex) {
        // Page 0 shows the home and hot containers and hides the result container. Any other index
        // shows the result container and exactly one of feedback (1), FAQ (2) or no-data (3). An
        // index outside 0 to 3 shows the result container with none of those three.
        homeContainer.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        searchResultContainer.setVisibility(tabIndex == 0 ? View.GONE : View.VISIBLE);
        hotContainer.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        feedbackContainer.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
        faqContainer.setVisibility(tabIndex == 2 ? View.VISIBLE : View.GONE);
        noDataContainer.setVisibility(tabIndex == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Entering search requests focus, shows the keyboard and reveals cancel; leaving clears the
     * text, hides the keyboard and hides cancel. It never changes the page, so the click handlers
     * pair it with switchPage.
     */
    private void setSearchMode(boolean isSearch) {
        if (isSearch) {
            searchInput.requestFocus();
            KeyboardUtil.showSoftInput(searchInput,activity);
            cancelText.setVisibility(View.VISIBLE);
        } else {
            searchInput.getText().clear();
            KeyboardUtil.hideSoftInput(searchInput,activity);
            cancelText.setVisibility(View.GONE);
        }
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

}
