/*
 * Runs the type "2" practice screen. It reads the lesson id and lesson list from the launching
 * Intent, asks a PractiseDataManager to load that practice, and passes the resulting resources to
 * a FollowTimePractiseLayout. initIntentData fills the fields that initViews hands to the layout,
 * and initViews creates the manager that loadData calls. So the three must run in that order.
 * Manager callbacks are mostly posted to the handler, and only the standard-resources callback
 * starts a practice here.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseLayout;
import com.melvolor.models.TrainDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class FollowTimePractiseActivity extends BaseNActivity {

    private FollowTimePractiseLayout layout;
    private Context context;
    private com.talvalio.book.genpulianxi.audio.PractiseDataManager practiseData;

    private String itemId;
    private String practiseType;
    private List<PrepareLessonsModel.DataBean.ItemsBean> itemList;
    private int position;
    /**
     * Set by onTrainDetail and read by onStandardResourcesReady for its config string.
     */
    private TrainDetailModel.DataBean trainDetail;
    /**
     * Created while the activity's fields are initialised on the main thread, so every runnable
     * posted to it runs on the main thread.
     */
    private Handler handler = new Handler();
    private List<String> resultWords = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_standard_practise;
    }

    @Override
    public void initIntentData() {
        context = this;
        Intent intent = getIntent();
        itemId = intent.getStringExtra("id");
        // Fixed practice type sent with the load request; the visual screen in this package sends
        // "3".
        practiseType = "2";

        Serializable itemListSerializable = intent.getSerializableExtra("list");
        // Defaults to -1 when the extra is absent, and is passed unchanged to the lesson list.
        position = intent.getIntExtra("position", -1);
        if (itemListSerializable != null) {
            // Without a "list" extra, itemList stays null and the layout receives null.
            itemList = (ArrayList<PrepareLessonsModel.DataBean.ItemsBean>) itemListSerializable;
        }

        String classId = intent.getStringExtra("class_id");
        String category = intent.getStringExtra("category");
        int currentPeriod = intent.getIntExtra("periods_current", 0);
        int term = intent.getIntExtra("term", 0);

        // Keeps the display awake while this window is shown, so the screen does not time out
        // during a practice.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View getContentLayoutView() {
        return null;
    }

    @Override
    public void initViews() {
        layout = findViewById(R.id.follow_stand_practise_layout);
        // loadData calls this manager without a null check, so it depends on initViews having run
        // first.
        practiseData = new com.talvalio.book.genpulianxi.audio.PractiseDataManager();
        //左侧列表选中+数据传递
        layout.setDataToftpcList(itemList, position);
        practiseData.setListener(new com.talvalio.book.genpulianxi.audio.PractiseDataManager.Callback() {
            @Override
            public void onPlotResourcesReady(List<String> words, String avatarModel, String partnerModel, String engModel, String zhModel, final String config, final float speed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Plot resources are not used on this screen; the callback only closes the
                        // dialog and shows a notice.
                        hideLoadingDialog();
                        ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_into_t_place2024));
                    }
                });
            }

            @Override
            public void onLoadingStarted() {
                // This call is not posted to the handler, so the dialog is shown on whichever
                // thread the manager calls from.
                showLoadingDialog(context.getString(R.string.basetxt_loading_data1215));
            }

            @Override
            public void onLoadFailed(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Concatenating with "" means a null msg is shown as the text "null".
                        ToastUtils.showShortToastWithAppContext("" + msg);
                    }
                });

            }

            @Override
            public void onRequestFailed(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showShortToastWithAppContext("" + msg);
                    }
                });
            }

            @Override
            public void onTrainDetail(TrainDetailModel.DataBean trainDetail) {
                FollowTimePractiseActivity.this.trainDetail = trainDetail;
            }

            @Override
            public void onStandardResourcesReady(List<String> words, String avatarModel, String engModel, String chiModel, String panzouModel) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        Logger.debug("ceshi" + words.toString() + "panzou=" + avatarModel + "yueqi=" + engModel);
                        ToastUtils.showShortToastInDebug(context.getString(R.string.basetxt_success76));
                        resultWords = words;
                        // Depends on onTrainDetail having delivered trainDetail first; the field
                        // is null until then.
                        String config_follow_stand = trainDetail.getConfig();
                        // The words, the train config and four model strings go to the layout,
                        // which starts the practice.
                        layout.startPractise(resultWords, config_follow_stand, avatarModel, engModel, chiModel, panzouModel);
                    }
                });
            }

            @Override
            public void onDownloadFailed(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showShortToastWithAppContext("" + msg);
                    }
                });
            }

        });
    }

    @Override
    public void loadData() {
        practiseData.loadPractise(itemId, false, practiseType);
    }

    @Override
    public void initListeners() {

    }


    @Override
    protected void onDestroy() {
        if (layout != null) {
            layout.release();
        }
        if (handler != null) {
            // Removes queued runnables so that a late manager callback cannot reach the layout
            // after it has been released.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        layout.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
