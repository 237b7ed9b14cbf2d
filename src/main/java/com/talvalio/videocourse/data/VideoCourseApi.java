/*
 * Wraps the video-course endpoints. Each load method builds a parameter map that starts with the
 * user's token, calls ApiRequests, and routes the answer through deliver or fail to one listener
 * field. Each kind of request has its own listener slot, and the callbacks read that slot when the
 * answer arrives, not when the request is sent. release nulls every slot, so later answers reach
 * no listener. Progress reports and tracking calls use no listener.
 */
package com.talvalio.videocourse.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.app.AppContext;
import com.dorlelor.network.RequestManager;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.LibMasterChannelList;
import com.melvolor.models.LibVideoCourseDetail;
import com.melvolor.models.LibVideoCourseList;
import com.melvolor.models.LibVideoCourseResource;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video courses' requests: course lists, master channels, a course's detail and resources, and
 * unlocking a course. Each answer goes to the listener set for it; release drops them all.
 */
public class VideoCourseApi {

    /**
     * For each answer the listener gets at most one call, either onFail or onSuccess, and none if
     * its slot is null.
     */
    public interface Listener<T> {
        void onFail(String msg);

        void onSuccess(T data);
    }

    public interface CourseListListener extends Listener<List<LibVideoCourseList.DataBean>> {
    }

    public interface MasterListListener extends Listener<List<LibMasterChannelList.DataBean>> {
    }

    public interface DetailListener extends Listener<LibVideoCourseDetail.DataBean> {
    }

    public interface ResourceListener extends Listener<LibVideoCourseResource.DataBean> {
    }

    public interface NetModelListener extends Listener<BaseNetModel> {
    }

    private CourseListListener courseListListener;
    private MasterListListener masterListListener;
    private DetailListener detailListener;
    private ResourceListener resourceListener;
    private NetModelListener netModelListener;

    public void setCourseListListener(CourseListListener listener) {
        courseListListener = listener;
    }

    public void setMasterListListener(MasterListListener listener) {
        masterListListener = listener;
    }

    public void setDetailListener(DetailListener listener) {
        detailListener = listener;
    }

    public void setResourceListener(ResourceListener listener) {
        resourceListener = listener;
    }

    public void setNetModelListener(NetModelListener listener) {
        netModelListener = listener;
    }

    /**
     * Pending requests are not cancelled. Their answers still arrive but stop at the null checks
     * in deliver, in fail and in the buy callback.
     */
    public void release() {
        courseListListener = null;
        masterListListener = null;
        detailListener = null;
        resourceListener = null;
        netModelListener = null;
    }

    /** The courses of a category, or of a master when masterId isn't "0". */
    public void loadCourseList(String categoryId, String masterId) {
        // params() returns a new map on every call, so requests running at the same time never
        // share parameters.
        Map<String, String> params = params();
        params.put("category_id", categoryId);
        params.put("master_id", masterId);
        ApiRequests.getVideoCourseList(params, response -> deliver(courseListListener, response),
                error -> fail(courseListListener, error));
    }

    public void loadMasterChannels(String categoryId) {
        Map<String, String> params = params();
        params.put("category_id", categoryId);
        ApiRequests.getMasterList(params, response -> deliver(masterListListener, response),
                error -> fail(masterListListener, error));
    }

    public void loadCourseDetail(String courseId) {
        Map<String, String> params = params();
        params.put("video_course_id", courseId);
        ApiRequests.getVideoCourseDetail(params, response -> deliver(detailListener, response),
                error -> fail(detailListener, error));
    }

    public void loadResource(String itemId) {
        Map<String, String> params = params();
        params.put("item_id", itemId);
        ApiRequests.getVideoCourseResourceList(params, response -> deliver(resourceListener, response),
                error -> fail(resourceListener, error));
    }

    /** Unlocks (buys) the course; the answer's code goes to the net-model listener as it is. */
    public void loadNetModel(String courseId) {
        Map<String, String> params = params();
        params.put("video_course_id", courseId);
        // Unlike deliver, this callback does not check the answer's code. A non-zero code still
        // arrives through onSuccess, so the listener has to read getCode itself.
        ApiRequests.buyVideoCourse(params, response -> {
            if (netModelListener == null) return;
            if (response == null) netModelListener.onFail(AppContext.MSG_DATA_ERROR);
            else netModelListener.onSuccess(response);
        }, error -> fail(netModelListener, error));
    }

    /**
     * Reports how far the video of a course item was watched (seconds of total seconds); the
     * server keeps it as the user's current video course. The answer isn't read.
     */
    public void reportWatchProgress(String itemId, String totalSeconds, String currentSeconds) {
        Map<String, String> params = params();
        params.put("item_id", itemId);
        params.put("total_time", totalSeconds);
        params.put("current_time", currentSeconds);
        // Goes straight through RequestManager, with the same action name used to build the URL.
        // The empty success callback throws the answer away, and errors are only logged, so a
        // failed report is lost.
        RequestManager.getInstance().newPostGsonRequest("app_add_video_course_log", params,
                ApiRequests.buildApiUrl("app_add_video_course_log"), BaseNetModel.class, response -> {
                }, error -> Logger.error("tag", "volleyError:" + error.getMessage()));
    }

    /**
     * Tracking calls only send an event name with the app context; they make no request and use no
     * listener.
     */
    public void trackCourseDetailView() {
        Analytics.trackEvent(AppContext.context, "video_course_detail");
    }

    public void trackResourceListView() {
        Analytics.trackEvent(AppContext.context, "video_course_resource");
    }

    public void trackMasterListView() {
        Analytics.trackEvent(AppContext.context, "master_channel_list");
    }

    /**
     * The token is read each time a request is built, so a changed token is used from the next
     * request on.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        return params;
    }

    /**
     * Maps one answer to one callback. A null answer gives onFail with MSG_DATA_ERROR, code 0
     * gives onSuccess with getData, and any other code gives onFail with the server's message. For
     * example, code 0 carrying three courses passes that list, while code 1 passes only its
     * message.
     */
    private static <T> void deliver(Listener<T> listener, BaseNetModel<T> response) {
        if (listener == null) return;
        if (response == null) {
            listener.onFail(AppContext.MSG_DATA_ERROR);
        } else if (response.getCode() == 0) {
            listener.onSuccess(response.getData());
        } else {
            listener.onFail(response.getMessage());
        }
    }

    /**
     * The listener gets the generic MSG_NET_ERROR, not Volley's text. The real message is still
     * logged even when no listener is set.
     */
    private static void fail(Listener<?> listener, VolleyError error) {
        if (listener != null) listener.onFail(AppContext.MSG_NET_ERROR);
        Logger.error("tag", "volleyError:" + error.getMessage());
    }
}
