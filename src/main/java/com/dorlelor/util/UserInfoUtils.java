/*
 * Static helpers around the saved user. They turn the stored user type into an ID prefix, a role
 * name or an ordinary-user flag, and fill profile card and info views from strings. They also
 * report location readiness from permission, the system setting and the coordinates LocationHelper
 * saved, and reload user data from the server. Type checks compare against the two campus types,
 * principal and teacher, and a non-empty type matching neither is treated as an ordinary user.
 */
package com.dorlelor.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PreferenceHelper;
import com.dorlelor.views.view_common.CircleNumBgNTextView;

public class UserInfoUtils {
    /**
     * An empty type gives "ID:", teacher gives "ID:T", principal gives "ID:M" and anything else
     * gives "ID:S".
     */
    public static String getUserIdTag() {
        String ut = UserPrefs.getInstance().getUserType();
        if (!TextUtils.isEmpty(ut)) {
            if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType, ut)) {
                return "ID:T";
            } else if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType, ut)) {
                return "ID:M";
            } else {
                return "ID:S";
            }
        } else {
            return "ID:";
        }
    }

    public static String getUserTag() {
        // For example, a teacher with account "abc" and app tag "X" gives "ID:TabcX".
        return getUserIdTag() + UserPrefs.getInstance().getUserAccount() + AppConfigHolder.getManager().getConfig().getAppTag();
    }

    /**
     * Principal is checked before teacher, with no empty check first; any type matching neither
     * gets the ordinary-user string.
     */
    public static String getUserRoleName(Context context) {
        String ut = UserPrefs.getInstance().getUserType();
        String rn;
        if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType, ut)) {
            rn = context.getString(R.string.basetxt_head_of_campus1415);
        } else if (CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType, ut)) {
            rn = context.getString(R.string.basetxt_campus_teacher1412);
        } else {
            rn = context.getString(R.string.basetxt_ordinary_user1312);
        }
        return rn;
    }

    /**
     * Pairs each view with its value: empty text or a zero resource id hides that view as
     * INVISIBLE, which keeps its space in the layout. If any of the five text or icon views is
     * null, nothing is bound and the exception is printed and swallowed.
     */
    public static void bindUserCard(TextView view_user_name, String user_name_str,
                                    ImageView view_gender, int iconResId,
                                    TextView view_user_tags, String user_tags_str,
                                    TextView view_user_locate, String user_locate_str,
                                    ImageView view_locate_status, int iconResId1,
                                    View view_left_line, int tagHeight) {
        try {
            if (view_user_name == null || view_user_tags == null || view_user_locate == null
                    || view_gender == null || view_locate_status == null) {
                // Thrown only to jump to the catch below, which prints it; the caller gets no
                // signal.
                throw new Exception("view is null");
            }
            if (!TextUtils.isEmpty(user_name_str)) {
                view_user_name.setVisibility(View.VISIBLE);
                view_user_name.setText(user_name_str);
            } else {
                view_user_name.setVisibility(View.INVISIBLE);
            }

            if (iconResId != 0) {
                view_gender.setVisibility(View.VISIBLE);
                view_gender.setImageResource(iconResId);
            } else {
                view_gender.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(user_locate_str)) {
                view_user_locate.setVisibility(View.VISIBLE);
                view_user_locate.setText(user_locate_str);
            } else {
                view_user_locate.setVisibility(View.INVISIBLE);
            }
            if (iconResId1 != 0) {
                view_locate_status.setVisibility(View.VISIBLE);
                view_locate_status.setImageResource(iconResId1);
            } else {
                view_locate_status.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(user_tags_str)) {
                view_user_tags.setVisibility(View.VISIBLE);
                view_user_tags.setText(user_tags_str);
            } else {
                // Unlike the other fields, the tags view stays visible even when empty, with its
                // text cleared.
                view_user_tags.setText("");
                view_user_tags.setVisibility(View.VISIBLE);
            }
            // tagHeight is in pixels, and the new params are LinearLayout ones, which suit a
            // LinearLayout parent. A value of 0 removes the line with GONE, freeing its space.
            if (tagHeight != 0) {
                //  设置左侧标签
                view_left_line.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        tagHeight);
                view_left_line.setLayoutParams(layoutParams);
            } else {
                view_left_line.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as bindUserCard for four views: empty text hides a view as INVISIBLE, and one null
     * view stops all binding.
     */
    public static void bindInfoViews(TextView view_credits_info, String text1,
                                     CircleNumBgNTextView view_profile_info, String text2,
                                     TextView view_disuse_info, String text3,
                                     CircleNumBgNTextView view_notice_info, String text4) {
        try {
            if (view_credits_info == null || view_profile_info == null || view_disuse_info == null
                    || view_notice_info == null) {
                throw new Exception("view is null");
            }
            if (!TextUtils.isEmpty(text1)) {
                view_credits_info.setVisibility(View.VISIBLE);
                view_credits_info.setText(text1);
            } else {
                view_credits_info.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(text2)) {
                view_profile_info.setVisibility(View.VISIBLE);
                view_profile_info.setText(text2);
            } else {
                view_profile_info.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(text3)) {
                view_disuse_info.setVisibility(View.VISIBLE);
                view_disuse_info.setText(text3);
            } else {
                view_disuse_info.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(text4)) {
                view_notice_info.setVisibility(View.VISIBLE);
                view_notice_info.setText(text4);
            } else {
                view_notice_info.setVisibility(View.INVISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getLocationStatus(Context context) {
        //  0.有定位权限，已开启定位
        //  1.未开启gps定位
        //  2.未开启定位权限
        //  3.有定位权限，gps开启，但未获取信息
        boolean has_permission = CommonUtils.hasLocationPermission(context);
        boolean has_open = CommonUtils.isLocationEnabled(context);
        String latitude_str = PreferenceHelper.getInstance(context).getString("np_nb_latitude_sp", "");
        String longitude_str = PreferenceHelper.getInstance(context).getString("np_nb_longitude_sp", "");
        Logger.error("tag", "定位数据 " + " 经度:" + longitude_str + "  纬度:" + latitude_str);
        // Service state is checked before permission, so with both missing the result is 1, not 2.
        if (!has_open) {
            return 1;
        } else if (!has_permission) {
            return 2;
        } else {
            // Both coordinates must be saved; a saved latitude with an empty longitude still gives
            // 3. Nothing here clears the saved values, so an earlier fix still counts as 0.
            if (!TextUtils.isEmpty(latitude_str) && !TextUtils.isEmpty(longitude_str)) {
                return 0;
            } else {
                return 3;
            }
        }
    }

    /**
     * An empty type counts as ordinary; otherwise the result is true unless the type is principal
     * or teacher.
     */
    public static boolean isOrdinaryUser() {
        String userType = UserPrefs.getInstance().getUserType();
        if (!TextUtils.isEmpty(userType)) {
            return !CommonUtils.isEqualOrBothEmpty(UserPrefs.campusPrincipalType, userType)
                    && !CommonUtils.isEqualOrBothEmpty(UserPrefs.campusTeachersType, userType);
        } else {
            return true;
        }

    }

    /** The real-name state the login saved under np_verify: "1" is verified. */
    public static boolean isIdentityVerified() {
        return "1".equals(PreferenceHelper.getInstance(com.dorlelor.app.AppContext.context).getString("np_verify", ""));
    }

    /** Reloads the signed-in user's info from the server into the saved user (coins, VIP days, profile). */
    public static void refresh() {
        // Signed-out users trigger no request.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("user_id", UserPrefs.getInstance().getUserId());
        // Sends token and user_id. A non-null response overwrites the saved login data, while a
        // failure is only logged and leaves the saved user as it was.
        com.talvalio.ApiRequests.getUserInfo(params, new com.android.volley.Response.Listener<com.melvolor.models.LibLoginModel>() {
            @Override
            public void onResponse(com.melvolor.models.LibLoginModel model) {
                if (model != null) {
                    com.talvalio.LoginDataSaver.getInstance().saveLoginData(model);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Logger.error("tag", "volleyError:" + error);
            }
        });
    }

    /**
     * True only for a positive VIP surplus; zero or negative means none.
     */
    public static boolean hasCredits() {
        int vipSurplus = UserPrefs.getInstance().getVipSurplus();
        return vipSurplus > 0;
    }

}
