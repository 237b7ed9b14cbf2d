/*
 * Shows the lives the user has produced, fetched with LivePresenter.loadMyProducedLives, in two
 * stacked sections inside a scroll view: produced-live entries and review entries. onViewCreated
 * wires the views and both adapters, bindListeners registers the click handlers and the presenter
 * callback, and loadData sends the request. The callback picks what to show: the whole-page empty
 * layout when data is null or the call fails, an inner empty block when there are no produced
 * entries, and a hidden review section when there are no reviews. Taps on either list open the
 * live by id and cover. The back and empty-state buttons open the live screen and finish the host
 * activity.
 */
package com.talvalio.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.mine.view.UniformSpaceDecoration;
import com.talvalio.adapter2.ProduceAdapter;
import com.talvalio.adapter2.ReviewAdapter;
import com.talvalio.bankcard.presenter.LivePresenter;
import com.melvolor.models.LiveMyProduceModel;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.List;

import org.cocos2dx.lib.R;

public class MineLiveProduceFragment extends BaseViewFragment implements View.OnClickListener {

    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTextOne, emptyTextTwo, emptyButton;
    private NestedScrollView scrollView;
    private LinearLayout headerLayout;
    private RecyclerView infoRecycler, reviewRecycler;
    /**
     * emptyInfoLayout takes the place of infoRecycler when there are no produced entries;
     * reviewLayout wraps the whole review section.
     */
    private LinearLayout emptyInfoLayout, reviewLayout;
    private Context context;
    private ProduceAdapter infoAdapter;
    private ReviewAdapter reviewAdapter;
    private LivePresenter presenter;
    private TextView backButton;
    private LinearLayout liveButton;
    /**
     * Made visible in every outcome of the presenter callback.
     */
    private TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_produce;
    }

    /**
     * The parent's loadData runs first; the request is skipped while the presenter is null, which
     * is the case before onViewCreated.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (presenter != null) {
            presenter.loadMyProducedLives();
        }
    }

    @Override
    protected void onInit() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        // The presenter must exist before bindListeners registers its callback and before the
        // loadData call at the end of this method.
        presenter = new LivePresenter();
        liveButton = view.findViewById(R.id.tv_live_button);
        titleText = view.findViewById(R.id.tv_title_topbar);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);

        // The page-wide empty layout is set up once with its image, text and a visible action
        // button, then kept hidden until a load fails or returns no data.
        emptyImage.setImageResource(R.drawable.kong_wuneirong);
        emptyTextOne.setText(context.getString(R.string.kong_no_live_one));
        emptyButton.setText(context.getString(R.string.basetxt_i_want_ve_live1912));
        emptyButton.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyTextTwo.setVisibility(View.GONE);
        emptyLayout.setBackgroundColor(Color.WHITE);

        scrollView = (NestedScrollView) findView(R.id.scrollview);
        headerLayout = view.findViewById(R.id.ll_my_follow_top);
        // The scroll view stays hidden until a successful load brings data.
        scrollView.setVisibility(View.GONE);
        infoRecycler = view.findViewById(R.id.recyclerview_info);
        emptyInfoLayout = view.findViewById(R.id.ll_no_data_one);
        emptyInfoLayout.setVisibility(View.GONE);
        backButton = (TextView) view.findViewById(R.id.back);

        reviewLayout = view.findViewById(R.id.ll_review_info);
        reviewRecycler = view.findViewById(R.id.recyclerview_review);
        // Vertical scrolling is turned off in both lists so that the enclosing NestedScrollView
        // scrolls them together as one page.
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        infoRecycler.setLayoutManager(infoLayoutManager);
        infoAdapter = new ProduceAdapter(context);
        infoRecycler.setAdapter(infoAdapter);
        infoRecycler.addItemDecoration(new UniformSpaceDecoration(context));

        //回看类型
        LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        reviewRecycler.setLayoutManager(reviewLayoutManager);
        reviewAdapter = new ReviewAdapter(context);
        reviewRecycler.setAdapter(reviewAdapter);
        reviewRecycler.addItemDecoration(new UniformSpaceDecoration(context));

        bindListeners();
        loadData();
    }

    private void bindListeners() {
        // All three buttons are routed to onClick below.
        backButton.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);

        presenter.setProduceCallback(new LivePresenter.LiveProduceCallback() {
            @Override
            public void onSuccess(LiveMyProduceModel.DataBean data) {
                // Non-null data shows the title and the scroll view, then fills each section on
                // its own. A null or empty infodata list shows emptyInfoLayout in place of the
                // info list, and an empty review list hides the review section. In both cases the
                // adapter receives null.
                if (data != null) {
                    titleText.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    List<LiveMyProduceModel.DataBean.InfodataBean> infodataBeans =
                            data.getInfodata();
                    if (infodataBeans != null && infodataBeans.size() > 0) {
                        infoRecycler.setVisibility(View.VISIBLE);
                        emptyInfoLayout.setVisibility(View.GONE);
                        infoAdapter.setDataList(infodataBeans);

                    } else {
                        infoRecycler.setVisibility(View.GONE);
                        emptyInfoLayout.setVisibility(View.VISIBLE);
                        infoAdapter.setDataList(null);
                    }
                    List<LiveMyProduceModel.DataBean.ReviewBean> reviewBeans =
                            data.getReview();

                    if (reviewBeans != null && reviewBeans.size() > 0) {
                        reviewLayout.setVisibility(View.VISIBLE);
                        reviewAdapter.setDataList(reviewBeans);
                    } else {
                        reviewLayout.setVisibility(View.GONE);
                        reviewAdapter.setDataList(null);
                    }
                } else {
                    // Null data is shown the same way as a failure, but without a toast.
                    titleText.setVisibility(View.VISIBLE);
                    showEmptyState();
                }
            }

            @Override
            public void onFailed(String message) {
                // On failure the message is shown and the whole-page empty layout replaces the
                // scroll view.
                ToastUtils.showFailToast(message);
                titleText.setVisibility(View.VISIBLE);
                showEmptyState();
            }
        });

        reviewAdapter.setListener(new ReviewAdapter.ReviewClickListener() {
            @Override
            public void onReviewClick(LiveMyProduceModel.DataBean.ReviewBean reviewBean) {
                // Review entries and produced entries both open the live by id and cover URL, with
                // the fixed value 2, just as the history grid does.
                Navigator.startWithPermission(context, reviewBean.getLive_id(), 2, reviewBean.getCover_url());
            }
        });

        infoAdapter.setListener(new ProduceAdapter.ProduceClickListener() {
            @Override
            public void onProduceClick(LiveMyProduceModel.DataBean.InfodataBean infodataBean) {
                Navigator.startWithPermission(context, infodataBean.getLive_id(), 2, infodataBean.getCover_url());
            }
        });
    }

    /**
     * Only switches the two page-level views; the inner sections keep whatever state they had
     * last.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick(500) reports a repeated tap.
        if (CommonUtils.isFastClick(500)) return;

        if (v == backButton || v == emptyButton) {
            // The back button and the empty-state button behave the same way: they open the live
            // screen with the "MineLiveProduction" source, then finish the host activity only
            // while the fragment is still attached.
            ActivityLauncher.openLive(context, "MineLiveProduction", 0);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (v == liveButton) {
            //去直播
            Navigator.openTutorList(context, 0, true);
        }

    }
}
