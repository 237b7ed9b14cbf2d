/*
 * Keeps the live module's user profile and session values as key-value preferences, read and
 * written through PreferenceHelper with Navigator.appContext, which every method looks up at call
 * time. Each getter and setter wraps one fixed key and one fixed default, so a read before any
 * write returns that default: an empty string for text, 0 for numbers, and false or true for flags
 * depending on the key. buildUserBean assembles a message user object from the stored grade, name,
 * avatar URL and user id, and clearUser overwrites the login-related keys with blank, zero or
 * false values.
 */
package com.talletia.zgtclive.tracking;

import android.text.TextUtils;

import com.dorlelor.util2.PreferenceHelper;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.navigation.Navigator;

public class UserPrefs {
    public static String getCreateShareWay(){
        // The default is the same empty string that clearUser writes back, so a share way that was
        // never set and one cleared at logout read the same.
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_create_share_way", "");
    }
    public static void setCreateShareWay(String way){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_create_share_way", way);
    }
    public static boolean isJpliveId(){
        // Defaults to false, the same value clearUser stores.
        return PreferenceHelper.getInstance(Navigator.appContext).getBoolean("is_jplive_id", false);
    }
    public static void setJpliveId(boolean ismark){
        PreferenceHelper.getInstance(Navigator.appContext).put("is_jplive_id", ismark);
    }
    public static String getImToken() {
        return PreferenceHelper.getInstance(Navigator.appContext).getString("zgtc_im_usertoken", "");
    }

    public static void setImToken(String token) {
        PreferenceHelper.getInstance(Navigator.appContext).put("zgtc_im_usertoken", token);
    }
    public static Boolean getFirstRemind() {
        // Defaults to true, so a fresh install reads true until setFirstRemind(false) is stored;
        // the primitive result is autoboxed, so the returned Boolean is never null.
        return PreferenceHelper.getInstance(Navigator.appContext).getBoolean("jplive_first_remind", true);
    }
    public static void setFirstRemind(boolean isFirstRemind) {
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_first_remind", isFirstRemind);
    }
    /**
     * This class has only a setter for this key and for the parring-float-cue key below; neither
     * is reset by clearUser.
     */
    public static void setFirstShowFloat(boolean isFirstRemind) {
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_first_showfloat", isFirstRemind);
    }
    public static void setFirstParringFloatCue(boolean isFirstRemind) {
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_first_parring_float_cue", isFirstRemind);
    }
    public static int getUserCoin(){
        // Defaults to 0 when no coin value has been stored; setUserCoin replaces the value rather
        // than adding to it.
        return PreferenceHelper.getInstance(Navigator.appContext).getInt("jplive_user_coin", 0);
    }
    public static String getUserId() {
        // An empty string is the logged-out value: clearUser writes it, and buildUserBean then
        // puts it into the uid.
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_user_id", "");
    }
    public static void setUserId(String userId) {
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_id", userId);
    }
    public static void setSessId(String sessId){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_sess_id", sessId);
    }

    public static void setUserCoin(int money){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_coin",money);
    }
    public static int getVipSurplus(){
        return PreferenceHelper.getInstance(Navigator.appContext).getInt("jplive_user_vip_surplus", 0);
    }
    public static void setVipSurplus(int vipsurplus){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_vip_surplus",vipsurplus);
    }

    public static String getGrade() {
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_user_grade", "");
    }
    public static void setGrade(String grade){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_grade", grade);
    }

    public static String getHeading() {
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_user_heading", "");
    }
    public static void setHeading(String headurl){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_heading", headurl);
    }

    public static String getName() {
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_user_name", "");
    }
    public static void setName(String name){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_name", name);
    }
    public static void setDescription(String des){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_description", des);
    }
    public static void setFansNum(String num){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_fans_num", num);
    }
    public static void setPoint(String point){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_point", point);
    }

    public static String getSpToken(){
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_token_zgtc_sp", "");
    }

    public static String getNoticeSp(){
        return PreferenceHelper.getInstance(Navigator.appContext).getString("jplive_notice_zgtc_sp", "");
    }

    public static String getUserIdForIndex(int index){
        String jplive_user_id=getUserId();
        if (TextUtils.isEmpty(jplive_user_id)){
        }
        return jplive_user_id;
    }

    public static void setSpToken(String spToken){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_token_zgtc_sp", spToken);
    }
    public static boolean isGuideExitMic(){
        // Defaults to true until setGuideExitMic stores a value; clearUser does not reset it.
        return PreferenceHelper.getInstance(Navigator.appContext).getBoolean("jplive_guide_exit_mic", true);
    }
    public static void setGuideExitMic(boolean isguide){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_guide_exit_mic", isguide);
    }
    public static void setYuanbao(String yuanbao){
        PreferenceHelper.getInstance(Navigator.appContext).put("jplive_user_yuanbao", yuanbao);
    }
    /**
     * Builds a new UserBean on each call, with the avatar URL stored under the heading key as the
     * portrait; right after clearUser this gives grade "0" and an empty name, portrait and uid.
     */
    public static ZgTcLiveMessage.UserBean buildUserBean() {
        ZgTcLiveMessage.UserBean userBean = new ZgTcLiveMessage.UserBean();
        userBean.setGrade(getGrade());
        userBean.setName(getName());
        userBean.setPortrait(getHeading());
        userBean.setUid(getUserIdForIndex(0));
        return userBean;
    }

    /**
     * 清空用户登录信息相关
     */
    public static void clearUser() {
        // Grade and yuanbao are reset to the string "0" rather than to an empty string, so
        // getGrade returns "0" after logout. Description, fans number, the first-remind, float and
        // guide flags, and the notice value are not touched here, so they survive logout.
        setYuanbao("0");
        setGrade("0");
        setImToken("");
        setName("");
        setUserId("");
        setHeading("");
        setPoint("");
        setJpliveId(false);
        setImToken("");
        setSessId("");
        setSpToken("");
        setUserCoin(0);
        setVipSurplus(0);
        setCreateShareWay("");
    }
}
