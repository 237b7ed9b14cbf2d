/*
 * Searches lives by a typed name or by a label, showing one of three panels at a time: recommended
 * labels, results or an empty page. When the intent carries LabelName, the screen opens straight
 * into a search by LabelId. Otherwise it focuses the input, shows the keyboard after 500 ms, and
 * loadData fetches recommended labels. Tapping a label or pressing the search key calls
 * LabelRepository, whose listeners fill LiveSearchAdapter or show the empty page. A chosen label
 * appears as prefixed text over the input, and focusing the input turns it back into editable
 * text.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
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
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.live.adapter.LiveSearchAdapter;
import com.talvalio.live.repository.LabelRepository;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.RecommendLabelModel;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 直播搜索
 */

public class LiveSearchActivity extends BaseNActivity implements View.OnClickListener {
    private View searchBarBack;
    private RelativeLayout searchBar, searchContainer;
    private ClearEditText searchInput;
    private TextView selectedLabelText, cancelButton;

    private RecyclerView resultList;//搜索结果列表
    private LinearLayout emptyPanel;//没有搜索结果时的空白页
    private ImageView emptyIcon;
    private TextView emptyTextOne, emptyTextTwo, emptyButton;

    private LinearLayout labelsPanel;
    private LabelsView labelsView;
    private int closeIconWidth;
    private Context context;
    private LabelRepository searchPresenter;
    private LiveSearchAdapter resultAdapter;
    /**
     * Set only from the intent. A non-empty labelName puts initViews into label-search mode and
     * keeps loadData from fetching recommended labels.
     */
    private String labelName;
    /**
     * Defaults to 0 when the intent has no LabelId.
     */
    private int labelId;

    /**
     * 显示推荐标签
     */
    private void showLabels() {
        resultList.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
        labelsPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        resultList.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);
        labelsPanel.setVisibility(View.GONE);
    }

    /**
     * 显示结果列表
     */
    private void showResults() {
        resultList.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.GONE);
        labelsPanel.setVisibility(View.GONE);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    public void initData() {
        context = this;
        // initViews reads this when it sets up the input, so it has to be computed here first.
        closeIconWidth = DensityUtil.dp2px(this, 17f);
        Intent intent = getIntent();
        if (intent != null) {
            labelName = intent.getStringExtra("LabelName");
            labelId = intent.getIntExtra("LabelId", 0);
        }
    }

    @Override
    public void loadData() {
        // When the screen opened for a given label, initViews has already started that search, so
        // the recommended labels are skipped.
        if (TextUtils.isEmpty(labelName)) {
            searchPresenter.loadRecommendLabels();
        }
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(this);

        searchInput.setFocusChangeListener(new ClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only while a selected label is displayed; gaining focus turns that label
                // back into editable input text.
                if (hasFocus && selectedLabelText.getVisibility() == View.VISIBLE) {
                    selectedLabelText.setVisibility(View.GONE);
                    searchInput.setHint(getString(R.string.live_search_hint));
                    String label = selectedLabelText.getText().toString();
                    if (!TextUtils.isEmpty(label)) {
                        // When the label text starts with the basetxt_be21 prefix, its first
                        // character is removed before the text is copied into the input.
                        if (label.startsWith(getString(R.string.basetxt_be21))) {
                            label = label.substring(1, label.length());
                        }
                    } else {
                        label = "";
                    }
                    searchInput.setText(label);
                    // Focus and the keyboard are requested again after the text is replaced, so
                    // the user can edit it right away.
                    searchInput.requestFocus();
                    KeyboardUtil.showSoftInput(searchInput, context);
                }
            }
        });
        searchInput.setOnInputListener(new ClearEditText.OnInputListener() {
            @Override
            public void afterTextChanged2(Editable s) {
                // The hint shows only while the input is empty.
                if (s.length() > 0) {
                    searchInput.setHint("");
                } else {
                    searchInput.setHint(getString(R.string.live_search_hint));
                }
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cast matches the RecommendLabelModel.DataBean list given to setLabels in the
                // label listener.
                RecommendLabelModel.DataBean model = (RecommendLabelModel.DataBean) data;
                // This local shadows the labelName field, which keeps its intent value; only the
                // displayed text changes.
                String labelName = getString(R.string.basetxt_be21) + model.getLabel_name();
                selectedLabelText.setText(labelName);
                searchInput.setHint("");
                searchInput.clearFocus();
                KeyboardUtil.hideSoftInput(searchInput, context);
                // Taking focus off the input lets a later tap on it gain focus again, and that
                // focus change is what restores the label for editing.
                searchBar.requestFocus();
                selectedLabelText.setVisibility(View.VISIBLE);
                // The results panel is shown before the request returns; the search listener then
                // keeps it or switches to the empty page.
                showResults();
                if (searchPresenter != null) {
                    // Searches by the label's numeric id converted to a string, not by its name.
                    searchPresenter.searchLiveByLabel(String.valueOf(model.getId()));
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchInput.getText().toString();
                    // A blank or whitespace-only keyword only shows a toast. Returning true
                    // consumes the search action in both branches.
                    if (TextUtils.isEmpty(keyword.trim())) {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_search_e_empty2921));
                        return true;
                    }
                    searchInput.clearFocus();
                    KeyboardUtil.hideSoftInput(searchInput, context);
                    if (searchPresenter != null) {
                        // The keyword is sent untrimmed; only the emptiness check uses trim.
                        searchPresenter.searchLiveByName(keyword);
                    }
                    return true;
                }
                // Other editor actions go on to default handling.
                return false;
            }
        });
        searchPresenter.setLabelListListener(new LabelRepository.LabelListListener() {
            @Override
            public void onSuccess(List<RecommendLabelModel.DataBean> data) {
                // At least one label shows the labels panel. A null or empty list, or an error,
                // falls back to the results panel.
                if (data != null && data.size() > 0) {
                    showLabels();
                    labelsView.setLabels(data, new LabelsView.LabelTextProvider<RecommendLabelModel.DataBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, RecommendLabelModel.DataBean data) {
                            // Each label shows with the same prefix used for a selected label.
                            return getString(R.string.basetxt_be21) + data.getLabel_name();
                        }
                    });
                } else {
                    showResults();
                }
            }

            @Override
            public void onError(String failMsg) {
                showResults();
                Logger.error("tag", "推荐标签获取失败 failMsg：" + failMsg);
            }
        });
        searchPresenter.setSearchListener(new LabelRepository.LiveSearchListener() {
            @Override
            public void onSuccess(List<LiveSearchResultModel.DataBean> data) {
                if (data != null && data.size() > 0) {
                    showResults();
                    resultAdapter.setData(data);
                } else {
                    // Null, empty and failed searches all clear the adapter before showing the
                    // empty page, so old results do not come back when the list is shown again.
                    resultAdapter.setData(null);
                    showEmpty();
                }
            }

            @Override
            public void onError(String failMsg) {
                ToastUtils.showFailToast(failMsg);
                resultAdapter.setData(null);
                showEmpty();
            }
        });
        resultAdapter.setClickListener(new LiveSearchAdapter.SearchClickListener() {
            @Override
            public void onSearchClick(LiveSearchResultModel.DataBean data) {
                // A status_id of 1 passes 1 to Navigator and any other status passes 2, together
                // with the live id and cover URL.
                if (data.getStatus_id() == 1) {
                    Navigator.startWithPermission(context, data.getLive_id(), 1, data.getCover_url());
                } else {
                    Navigator.startWithPermission(context, data.getLive_id(), 2, data.getCover_url());
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Created before everything else because loadData and initListeners call it without a null check.
        searchPresenter=new LabelRepository();
        searchBarBack = findViewById(R.id.view_search_bar1);
        searchBar = findViewById(R.id.rl_search_bar);
        searchInput = findViewById(R.id.et_search_input);
        // Uses closeIconWidth, the 17dp width converted to pixels in initData.
        searchInput.setCloseIconWidth(closeIconWidth);

        selectedLabelText = findViewById(R.id.tv_select_label);
        selectedLabelText.setVisibility(View.GONE);
        cancelButton = findViewById(R.id.tv_cancel);
        searchContainer = findViewById(R.id.rl_search_container);

        resultList = findViewById(R.id.rv_search_result);
        emptyPanel = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyTextOne = findViewById(R.id.tv_no_data_one);
        emptyTextTwo = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        emptyIcon.setImageResource(R.drawable.kong_kong);
        emptyTextOne.setText(context.getString(R.string.kong_no_search_one));
        emptyTextTwo.setText(context.getString(R.string.kong_no_search_two));

        labelsPanel = findViewById(R.id.ll_labels);
        labelsView = findViewById(R.id.labels_view);

        // The spacer above the search bar takes the status bar height, so the bar sits below it.
        CommonUtils.setLinearSize(searchBarBack, RelativeLayout.LayoutParams.MATCH_PARENT, AppGlobals.statusBarHeight);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new LiveSearchAdapter(context);
        resultList.setAdapter(resultAdapter);
        resultList.addItemDecoration(new LinearDividerDecoration(context,
                LinearLayoutManager.VERTICAL, 0xfff3f6f9));
        // Start with the result list visible. Label loading in loadData may replace it with the labels
        // panel.
        showResults();
        if (TextUtils.isEmpty(labelName)) {
            searchInput.setHint(getString(R.string.live_search_hint));
            searchInput.requestFocus();
            // The keyboard is shown 500 ms after the input takes focus, not at the same moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(searchInput, context);
                }
            }, 500);
        } else {
            //跳转到直播标签对应的搜索结果
            String label = getString(R.string.basetxt_be21) + labelName;
            selectedLabelText.setText(label);
            searchInput.setHint("");
            searchInput.clearFocus();
            searchBar.requestFocus();
            selectedLabelText.setVisibility(View.VISIBLE);
            if (searchPresenter != null) {
                // Uses the LabelId from the intent, which is 0 when the extra is absent.
                searchPresenter.searchLiveByLabel(String.valueOf(labelId));
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (CommonUtils.isFastDoubleClickA(500)) return;
        if (v == cancelButton) {
            // The keyboard is hidden before the activity finishes.
            KeyboardUtil.hideSoftInput(searchInput, context);
            finish();
        }
    }
}
