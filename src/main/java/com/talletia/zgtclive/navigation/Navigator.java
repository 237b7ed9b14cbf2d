/*
 * Opens the live module's screens by class-name string through setClassName, so none of those
 * activity classes is referenced at compile time. The shared intent helper adds
 * FLAG_ACTIVITY_NEW_TASK when the caller's context is not an Activity, which Android requires for
 * starting an activity from such a context. initSdk stores the application context in the public
 * static appContext and connects chat. The open methods use the context they are given. The room
 * screens share one set of extra keys, written by putRoomExtras or, in startWithPermission, by
 * hand.
 */
package com.talletia.zgtclive.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talletia.zgtclive.data.LiveRoomManager;

import live.room.bridge.api.AccountNavigator;

/**
 * Entry of the live module: keeps the application context and opens the live screens by name,
 * so the module needs none of the app's classes.
 */
public class Navigator {
    /**
     * Null until initSdk runs; the stored value is the application context, so no activity is held
     * here.
     */
    public static Context appContext;

    private static final String UI = "com.talletia.zgtclive.ui.";
    private static final String START = "com.talletia.zgtclive.wdm_live_start.activity.";

    /** Keeps the application context and connects the live chat for the saved live user. */
    public static void initSdk(Context context) {
        appContext = context.getApplicationContext();
        LiveRoomManager.getInstance().connectChat();
    }

    /**
     * Example: called from a Service, the intent gets NEW_TASK; called from an Activity, it is
     * left as is and joins the caller's task.
     */
    private static Intent intent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens a live room after asking for camera and microphone. fromType 3 is the anchor going
     * live, which passes through the practise page (it starts the live first); 1 (on air) and 2
     * (recorded) open the viewer's room. The room screens ask the server which kind it is.
     */
    public static void startWithPermission(Context context, int liveId, int fromType, String coverUrl) {
        // Permissions are asked for only when the context is an Activity, because
        // requestPermissions needs one; other contexts go straight to the launch.
        if (context instanceof Activity) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            // If any one permission is missing, both are requested together with request code 0,
            // and the loop stops so the request is made only once.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, 0);
                    break;
                }
            }
        }
        // requestPermissions does not block, so the room starts at once whatever the user answers.
        // Any fromType other than 3, such as 1, 2 or 0, opens ZgTcLivePlayerOutActivity.
        Intent intent = intent(context, UI + (fromType == 3 ? "ZgTcLivePractiseActivity" : "ZgTcLivePlayerOutActivity"));
        // Only id, type and cover are put here; the push URL, share and camera extras that
        // putRoomExtras adds are absent.
        intent.putExtra("zg_tc_livepage_id_key", liveId);
        intent.putExtra("zg_tc_livepage_type_key", fromType);
        intent.putExtra("zg_tc_liveCover_url_key", coverUrl);
        context.startActivity(intent);
    }

    /** An announced live opens the app's notice detail page, through the app's live router. */
    public static void openVideoRoom(Context context, int liveId, boolean createShare) {
        AccountNavigator.openNoticeDetail(context, liveId, createShare);
    }

    public static void openTrailer(Context context, int liveId, boolean createShare) {
        Intent intent = intent(context, UI + "ZgTcTrailerActivity");
        intent.putExtra("zg_tc_preparation_live_id", liveId);
        intent.putExtra("zg_tc_live_createShare", createShare);
        context.startActivity(intent);
    }

    public static void openPractise(Context context, int liveId, int pageType, String pushUrl, boolean createShare,
                                    int cameraPosition, String coverUrl) {
        Intent intent = intent(context, UI + "ZgTcLivePractiseActivity");
        putRoomExtras(intent, liveId, pageType, pushUrl, createShare, cameraPosition, coverUrl);
        context.startActivity(intent);
    }

    public static void openLiveRoom(Context context, int liveId, int pageType, int cameraPosition, String coverUrl) {
        Intent intent = intent(context, UI + "ZgTcLivePractiseLiveActivity");
        // The live room gets an empty push URL and createShare false.
        putRoomExtras(intent, liveId, pageType, "", false, cameraPosition, coverUrl);
        context.startActivity(intent);
    }

    public static void openLiveRoomShare(Context context, int liveId, int pageType, String pushUrl, boolean createShare,
                                         int cameraPosition, String coverUrl) {
        Intent intent = intent(context, UI + "ZgTcLivePractiseLiveVActivity");
        putRoomExtras(intent, liveId, pageType, pushUrl, createShare, cameraPosition, coverUrl);
        context.startActivity(intent);
    }

    /**
     * Single place for the six room extra keys, so the practise and live screens read the same
     * names.
     */
    private static void putRoomExtras(Intent intent, int liveId, int pageType, String pushUrl, boolean createShare,
                                      int cameraPosition, String coverUrl) {
        intent.putExtra("zg_tc_livepage_id_key", liveId);
        intent.putExtra("zg_tc_livepage_type_key", pageType);
        intent.putExtra("zg_tc_livepage_url_key", pushUrl);
        intent.putExtra("zg_tc_live_createShare", createShare);
        intent.putExtra("zg_tc_live_create_camera_position", cameraPosition);
        intent.putExtra("zg_tc_liveCover_url_key", coverUrl);
    }

    public static void openLiveTransition(Context context, int flags, String from) {
        Intent intent = intent(context, START + "OpenLiveTransitionActivity");
        intent.putExtra("form", from);
        context.startActivity(intent);
    }

    public static void openCreatePrediction(Context context, int flags, boolean isCreatePrediction) {
        Intent intent = intent(context, START + "CreatePredictionActivity");
        intent.putExtra("isCreatePrediction", isCreatePrediction);
        context.startActivity(intent);
    }

    public static void openTutorList(Context context, int flags, boolean outEnterInto) {
        Intent intent = intent(context, START + "MyTutorListActivity");
        intent.putExtra("isOutEnterInto", outEnterInto);
        context.startActivity(intent);
    }

    /**
     * Started for a result on the given activity, so the crop outcome returns to that activity's
     * onActivityResult with requestCode.
     */
    public static void openPicCrop(Activity activity, int requestCode, String picUrl, float whScale) {
        Intent intent = intent(activity, "com.dorlelor.views.view_common.picture_cropping.PicCropActivity");
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("whScale", whScale);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both heartbeat calls use an explicit intent for the given service class; stopService stops
     * it however many startService calls came before.
     */
    public static void startHeartbeat(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public static void stopHeartbeat(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}
