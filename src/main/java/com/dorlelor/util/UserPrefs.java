/*
 * Keeps the signed-in user's profile, certificate, school and session values as key-value pairs
 * through PreferenceHelper, on the context held in AppContext.context, with one accessor per key.
 * Every getter falls back to an empty string, 0 or false, so a key never written reads the same as
 * one reset by clear(). isLoggedIn and isCampusTeacher build their answers from these stored
 * values. setUserType turns a numeric role code into one of the three type names before storing
 * it. The class keeps no values itself; the single lazily created instance is only an access
 * point.
 */
package com.dorlelor.util;

import android.text.TextUtils;

import com.dorlelor.app.AppContext;
import com.dorlelor.util2.PreferenceHelper;

public class UserPrefs {
    /**
     * The three type names are what setUserType writes under np_usertype and what isCampusTeacher
     * compares against, so changing one changes what is stored on the next write and stops older
     * stored values from matching.
     */
    public static String commonUserType = "CommonUser";//普通用户账户
    public static String campusTeachersType = "CampusTeachers";//校园教师用户账户
    public static String campusPrincipalType = "CampusPrincipal";//校长用户账户

    /**
     * Created on the first getInstance call and kept afterwards; it holds no fields, so any
     * instance reads the same stored data.
     */
    private static UserPrefs instance;

    private UserPrefs() {
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    /**
     * True only when both the user id and the token are non-empty; either one missing, or any
     * exception while reading them, gives false.
     */
    public boolean isLoggedIn() {
        boolean isLogin = false;
        try {

            // For example, a stored user id with an empty token, as left after setToken(""), still
            // reads as logged out.
            if (!TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken())) {
                isLogin = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }


    /**
     * Resets every key listed below to an empty string, 0 or false, matching the getters'
     * defaults, but leaves np_myCurrentTeachBookTypeId and np_ad_info_sp as they were. Wiping
     * np_userid and np_token is what makes isLoggedIn return false afterwards. One try block
     * covers all calls, so an exception stops the resets after the failing one and is only
     * printed.
     */
    public void clear() {
        try {
            // Numeric and boolean keys are reset to 0 and false, the same defaults that getCoin,
            // getVipSurplus, isNetCheck and isUserServer return.
            setCoin(0);// 金币
            setVipSurplus(0);//vip剩余
            setVipExpiryTime("");//vip到期时间
            setBgImg("");//背景图
            setBirthday("");//出生日期
            setRemark("");//备注
            setCreateAt("");//注册时间
            setGender("");//性别
            setHeadImg("");//用户头像
            setNickName("");//用户昵称
            setPassword("");//密码
            setPhone("");//手机号
            setUserId("");//用户ID
            setToken("");//登录token
            setDescription("");//个人介绍
            setCity("");//城市名
            setBirthdayDisplay("");//出生日期显示状态
            // setUserType stores a type name, not its argument, so this empty string ends up as
            // commonUserType unless isEqualOrBothEmpty matches it with "1" or "2".
            setUserType("");//用户类型
            setName("");
            setGraduated("");//是否毕业
            setSchoolDistrict("");//学区
            setTechCategory("");
            setJoinDate("");//入职日期
            setVerify("");//实名认证状态
            setCertNumber("");//证书编号
            setCertImages("");//证书存放图片
            setCertImageBack("");//证书背面图
            setHoldCertImage("");//手持证书照
            setUserAccount("");//用户账号
            setLschoolName("");//学校名称
            setLschoolProportion("");//学校比例
            setLschoolCity("");//学校城市名
            setLschoolProvince("");//学校省份名
            setLschoolAddress("");//学校地址
            setLschoolCreateDate("");//学校申请时间
            setOpenIdWx("");//微信openid
            setNetCheck(false);//网络状态
            setUserServer(false);//是否是服务端用户
            setCheckNotificationStatusTime("");//通知状态检查时间

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stored under an app_ prefix rather than np_ like most keys; clear() resets it, and
     * getCheckNotificationStatusTime reads it back with an empty default.
     */
    public void setCheckNotificationStatusTime(String time) {
        PreferenceHelper.getInstance(AppContext.context).put("app_check_notification_status_time", time);
    }

    public void setBgImg(String bgimg) {
        PreferenceHelper.getInstance(AppContext.context).put("np_bgimg", bgimg);
    }

    public void setBirthday(String birthday) {
        PreferenceHelper.getInstance(AppContext.context).put("np_birthday", birthday);
    }

    public void setBirthdayDisplay(String birthdayDisplay) {
        PreferenceHelper.getInstance(AppContext.context).put("np_birthday_display", birthdayDisplay);
    }

    public void setCity(String city) {
        PreferenceHelper.getInstance(AppContext.context).put("np_city", city);
    }

    public void setCreateAt(String createAt) {
        PreferenceHelper.getInstance(AppContext.context).put("np_create_at_sp", createAt);
    }

    /**
     * TextUtils.isEmpty is true for null too, so a null description is stored as an empty string;
     * setters without this check hand their argument to PreferenceHelper unchanged.
     */
    public void setDescription(String description) {
        if (TextUtils.isEmpty(description)) description = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_description", description);
    }

    public void setGender(String gender) {
        PreferenceHelper.getInstance(AppContext.context).put("np_gender", gender);
    }

    public void setHeadImg(String headImg) {
        PreferenceHelper.getInstance(AppContext.context).put("np_headimg", headImg);
    }

    public void setNickName(String nickName) {
        PreferenceHelper.getInstance(AppContext.context).put("np_nick_name", nickName);
    }

    public void setPassword(String password) {
        PreferenceHelper.getInstance(AppContext.context).put("np_password", password);
    }

    public void setPhone(String phone) {
        PreferenceHelper.getInstance(AppContext.context).put("np_phone", phone);
    }

    public void setRemark(String remark) {
        PreferenceHelper.getInstance(AppContext.context).put("np_remark_sp", remark);
    }

    /**
     * Together with np_userid, this token decides isLoggedIn; storing an empty token makes that
     * check report logged out.
     */
    public void setToken(String token) {
        PreferenceHelper.getInstance(AppContext.context).put("np_token", token);
    }

    public void setUserId(String userId) {
        PreferenceHelper.getInstance(AppContext.context).put("np_userid", userId);
    }

    /**
     * This key uses a user_info_ prefix instead of np_, so getUserAccount must stay on the same
     * literal.
     */
    public void setUserAccount(String userAccount) {
        PreferenceHelper.getInstance(AppContext.context).put("user_info_user_account", userAccount);
    }

    /**
     * Read back by isUserServer with a default of false, which is also what clear() stores.
     */
    public void setUserServer(boolean isUserServer) {
        PreferenceHelper.getInstance(AppContext.context).put("np_user_is_server_sp", isUserServer);
    }

    public void setOpenIdWx(String openIdWx) {
        PreferenceHelper.getInstance(AppContext.context).put("np_user_openid_wx", openIdWx);
    }

    public void setVipExpiryTime(String vipExpiryTime) {
        PreferenceHelper.getInstance(AppContext.context).put("np_vip_expiry_time", vipExpiryTime);
    }

    /**
     * Not touched by clear(), so the selected book type id survives a clear;
     * getCurrentTeachBookTypeId returns 0 when it was never set.
     */
    public void setCurrentTeachBookTypeId(int currentTeachBookTypeId) {
        PreferenceHelper.getInstance(AppContext.context).put("np_myCurrentTeachBookTypeId", currentTeachBookTypeId);
    }

    /**
     * Also outside clear(); getAdInfo returns an empty string until something is written here.
     */
    public void setAdInfo(String adInfo) {
        PreferenceHelper.getInstance(AppContext.context).put("np_ad_info_sp", adInfo);
    }

    /**
     * Like the other certificate and school setters, this stores null as an empty string, matching
     * its getter's default.
     */
    public void setCertImageBack(String certImageBack) {
        if (TextUtils.isEmpty(certImageBack)) certImageBack = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_cert_image_back", certImageBack);
    }

    public void setCertImages(String certImages) {
        if (TextUtils.isEmpty(certImages)) certImages = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_cert_images", certImages);
    }

    public void setCertNumber(String certNumber) {
        if (TextUtils.isEmpty(certNumber)) certNumber = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_cert_number", certNumber);
    }

    public String getCheckNotificationStatusTime() {
        return PreferenceHelper.getInstance(AppContext.context).getString("app_check_notification_status_time", "");
    }

    /**
     * Written as an int and read by getCoin with a default of 0, the same value clear() writes.
     */
    public void setCoin(int coin) {
        PreferenceHelper.getInstance(AppContext.context).put("np_coin", coin);
    }

    public void setGraduated(String graduated) {
        if (TextUtils.isEmpty(graduated)) graduated = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_graduated", graduated);
    }

    public String getDescription() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_description", "");
    }

    public void setHoldCertImage(String holdCertImage) {
        if (TextUtils.isEmpty(holdCertImage)) holdCertImage = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_hold_cert_image", holdCertImage);
    }

    public String getGender() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_gender", "");
    }

    public void setJoinDate(String joinDate) {
        if (TextUtils.isEmpty(joinDate)) joinDate = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_join_date", joinDate);
    }


    public String getHeadImg() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_headimg", "");
    }

    public void setLschoolAddress(String lschoolAddress) {
        if (TextUtils.isEmpty(lschoolAddress)) lschoolAddress = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_address", lschoolAddress);
    }

    public String getNickName() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_nick_name", "");
    }

    public void setLschoolCity(String lschoolCity) {
        if (TextUtils.isEmpty(lschoolCity)) lschoolCity = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_city", lschoolCity);
    }

    public String getPhone() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_phone", "");
    }

    public void setLschoolCreateDate(String lschoolCreateDate) {
        if (TextUtils.isEmpty(lschoolCreateDate)) lschoolCreateDate = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_create_date", lschoolCreateDate);
    }

    public String getToken() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_token", "");
    }


    public void setLschoolName(String lschoolName) {
        if (TextUtils.isEmpty(lschoolName)) lschoolName = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_name", lschoolName);
    }

    /**
     * Reads np_userid; an empty result, whether never set or cleared, makes isLoggedIn false.
     */
    public String getUserId() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_userid", "");
    }

    public void setLschoolProportion(String lschoolProportion) {
        if (TextUtils.isEmpty(lschoolProportion)) lschoolProportion = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_proportion", lschoolProportion);
    }

    public String getUserAccount() {
        return PreferenceHelper.getInstance(AppContext.context).getString("user_info_user_account", "");
    }

    public void setLschoolProvince(String lschoolProvince) {
        if (TextUtils.isEmpty(lschoolProvince)) lschoolProvince = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_lschool_province", lschoolProvince);
    }

    public boolean isUserServer() {
        return PreferenceHelper.getInstance(AppContext.context).getBoolean("np_user_is_server_sp", false);
    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)) name = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_name", name);
    }

    public String getOpenIdWx() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_user_openid_wx", "");
    }

    public void setNetCheck(boolean netCheck) {
        PreferenceHelper.getInstance(AppContext.context).put("np_net_check", netCheck);
    }

    /**
     * Returned as the raw stored string; an empty string means never set or cleared, and no date
     * parsing happens here.
     */
    public String getVipExpiryTime() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_vip_expiry_time", "");
    }

    public void setSchoolDistrict(String schoolDistrict) {
        if (TextUtils.isEmpty(schoolDistrict)) schoolDistrict = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_school_district", schoolDistrict);
    }

    public int getCurrentTeachBookTypeId() {
        return PreferenceHelper.getInstance(AppContext.context).getInt("np_myCurrentTeachBookTypeId", 0);
    }

    public void setTechCategory(String techCategory) {
        if (TextUtils.isEmpty(techCategory)) techCategory = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_tech_category", techCategory);
    }

    public String getAdInfo() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_ad_info_sp", "");
    }

    /**
     * Maps role codes to stored names: "1" stores campusTeachersType (CampusTeachers), "2" stores
     * campusPrincipalType (CampusPrincipal), and anything else, such as "0" or the name
     * CampusTeachers itself, stores commonUserType. Callers must pass the code, not the name, or
     * the type falls back to common.
     */
    public void setUserType(String userType) {
        if (CommonUtils.isEqualOrBothEmpty(userType, "1")) {
            userType = campusTeachersType;
        } else if (CommonUtils.isEqualOrBothEmpty(userType, "2")) {//校长
            userType = campusPrincipalType;
        } else {
            userType = commonUserType;
        }
        // Written only after the mapping, so np_usertype holds a type name rather than the raw
        // code.
        PreferenceHelper.getInstance(AppContext.context).put("np_usertype", userType);
    }

    public String getCertImageBack() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_cert_image_back", "");
    }

    public void setVerify(String verify) {
        if (TextUtils.isEmpty(verify)) verify = "";
        PreferenceHelper.getInstance(AppContext.context).put("np_verify", verify);
    }

    public String getCertImages() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_cert_images", "");
    }

    public void setVipSurplus(int vipSurplus) {
        PreferenceHelper.getInstance(AppContext.context).put("np_vip_surplus", vipSurplus);
    }

    public String getCertNumber() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_cert_number", "");
    }

    public int getCoin() {
        return PreferenceHelper.getInstance(AppContext.context).getInt("np_coin", 0);
    }

    public String getHoldCertImage() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_hold_cert_image", "");
    }

    public String getJoinDate() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_join_date", "");
    }

    public String getName() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_name", "");
    }

    public boolean isNetCheck() {
        return PreferenceHelper.getInstance(AppContext.context).getBoolean("np_net_check", false);
    }

    /**
     * Returns one of the three type names once setUserType has run, and an empty string before
     * that.
     */
    public String getUserType() {
        return PreferenceHelper.getInstance(AppContext.context).getString("np_usertype", "");
    }

    public int getVipSurplus() {
        return PreferenceHelper.getInstance(AppContext.context).getInt("np_vip_surplus", 0);
    }


    /**
     * name:是否是校园老师用户
     */
    public boolean isCampusTeacher() {
        // Only the teacher name counts; a stored CampusPrincipal or an unset empty type gives
        // false.
        if (CommonUtils.isEqualOrBothEmpty(getUserType(), UserPrefs.campusTeachersType)) {//校园用户
            return true;
        } else {
            return false;
        }
    }

}
