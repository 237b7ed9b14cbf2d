/*
 * Lists the user's bound bank cards and returns the one the user picks to the calling screen. The
 * base activity's hooks split the work: initIntentData reads the card to highlight, initData
 * creates BankCardPresenter and starts loading, and initViews finds the views and attaches
 * BindCardAdapter. initListeners needs both the presenter and the adapter, and it wires the clicks
 * and the load callback. Every exit goes through finishWithResult: result 321 with the chosen
 * card, 110 after a card is added, or no result when the user goes back.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Intent;
import android.view.View;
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
import com.talvalio.ActivityLauncher;
import com.talvalio.adapter2.BindCardAdapter;
import com.talvalio.bankcard.presenter.BankCardPresenter;
import com.melvolor.models.BindCardListModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class BankCardListActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout titleRootLayout;
    private LinearLayout titleBarLayout;
    private View statusBarView;
    private RelativeLayout titleRelativeLayout;
    private ImageView leftImageView;
    private TextView leftTextView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private TextView titleTextView;
    private RecyclerView cardRecyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImageView;
    private TextView noDataOneText;
    private TextView noDataTwoText;
    private TextView noDataButtonText;

    private BankCardPresenter presenter;
    private BindCardAdapter adapter;
    /**
     * Id of the card to highlight once the list loads; it stays 0 when the launching intent has no
     * "cardId" extra.
     */
    private int cardId;

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            cardId = intent.getIntExtra("cardId", 0);
        }

    }

    @Override
    public void initData() {
        // initData runs before initViews: the presenter is made here. The progress is dismissed in
        // both onSuccess and onError.
        presenter = new BankCardPresenter();//初始化presenter
        presenter.showProgress(this, "数据加载中...");
        presenter.getBindCardList();
    }

    @Override
    public void initListeners() {
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        presenter.setBindCardListCallback(new BankCardPresenter.BindCardListCallback() {
            @Override
            public void onSuccess(List<BindCardListModel.DataBean> beans) {
                presenter.dismissProgress();
                // A null list and an empty list both lead to the empty state. Example: if three
                // cards arrive, the list is shown and filled, and the row whose id equals cardId
                // is selected.
                if (beans != null && beans.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    cardRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(beans);
                    adapter.selectById(cardId);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    cardRecyclerView.setVisibility(View.GONE);
                    adapter.setItems(null);
                }
            }

            @Override
            public void onError() {
                // A failed load shows the same empty state as an empty list and clears the
                // adapter.
                presenter.dismissProgress();
                noDataLayout.setVisibility(View.VISIBLE);
                cardRecyclerView.setVisibility(View.GONE);
                adapter.setItems(null);
            }
        });
        adapter.setOnItemClickListener(new BindCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BindCardListModel.DataBean bean, int index) {
                // Marks the tapped row selected, then returns its bean to the caller with result
                // code 321 under the "backData" key.
                int id = bean.getId();
                adapter.selectById(id);
                finishWithResult(321, bean);
            }
        });
    }

    private void finishWithResult(int resultCode, BindCardListModel.DataBean bean) {
        // Code 0 skips setResult, so going back leaves the result unset and the caller gets
        // Android's default RESULT_CANCELED. A null bean sends the code with no data, as after
        // adding a card.
        if (resultCode > 0) {
            if (bean != null) {
                Intent intent = new Intent();
                // putExtra accepts the bean only as a Parcelable or Serializable, so the caller
                // must read "backData" back as that type.
                intent.putExtra("backData", bean);
                setResult(resultCode, intent);
            } else {
                setResult(resultCode);
            }
        }
        finish();
    }

    @Override
    public View getLayoutView() {
        // No prebuilt view is supplied; the layout is given by resource id in getLayoutId.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.talvalio_activity_bankcard_list;
    }

    @Override
    public void initViews() {
        titleBarLayout = (LinearLayout) findViewById(R.id.activity_bank_card_list);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftImageView = (ImageView) findViewById(R.id.iv_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        cardRecyclerView = (RecyclerView) findViewById(R.id.rv_bank_cards);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataImageView = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataOneText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTwoText = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButtonText = (TextView) findViewById(R.id.tv_no_data_btn);

        // The empty state stays hidden until a load result arrives, so it does not show while the
        // request is running.
        noDataLayout.setVisibility(View.GONE);

        UserInfoUtils.bindUserCard(leftTextView, null, leftImageView, R.drawable.iv_back_n,
                titleTextView, "选择银行卡", rightTextView, null, rightImageView, R.drawable.tianjia,
                statusBarView, AppGlobals.statusBarHeight);

        cardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, and initListeners and the load callback call it, so they
        // depend on initViews having run first.
        adapter = new BindCardAdapter(this);
        cardRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 222 is the add-card screen opened from the right icon. Its result 111 closes
        // this list with result 110 and no card, which passes the outcome on to this screen's
        // caller.
        if (requestCode == 222) {
            if (resultCode == 111) {
                finishWithResult(110, null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {
                    finishWithResult(0, null);
                }
                break;
            case R.id.iv_right: // 添加
                if (!CommonUtils.isThrottledA(500)) {
                    // Passes "bankCardList" and request code 222, so that onActivityResult can
                    // recognise the add screen's reply.
                    ActivityLauncher.openTiXianAdd(BankCardListActivity.this, "bankCardList", 222);
                }
                break;
            default:
                break;
        }
    }
}
