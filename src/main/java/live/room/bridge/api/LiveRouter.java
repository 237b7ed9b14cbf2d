package live.room.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

/**
 * What the live module asks of the host app: its screens for account, purse, membership and
 * sharing. The app registers its implementation through AccountNavigator.registerListener.
 */
public interface LiveRouter {
    void openMineLive(Context context);

    void openNoticeDetail(Context context, int predictionId, boolean isBookable);

    void openShare(Context context, String platform, String targeUrl, String shareTitle, String shareStr, String sharePic);

    void openCoinPurse(Context context);

    void logoutToSplash(Context context);

    void openMemberCenter(Context context);

    void showShareDialog(View v, Activity activity, ZgTcShareOnLineBean bean);

    void onEnterLive(Context context, String liveId);

    void onExitLive(Context context, String liveId);

    void onOpenLiveRoom(Context context, String liveId);
}
