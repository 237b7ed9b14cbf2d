/*
 * Copies a login response into two preference stores. The token is saved whenever it is non-empty;
 * the profile fields are saved only when ret is 0 and the data block is present. The profile goes
 * into the main UserPrefs singleton, and a smaller subset goes into the static tracking UserPrefs,
 * after which the live SDK is initialised. One lazily created instance is shared through
 * getInstance.
 */
package com.talvalio;

import android.text.TextUtils;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.UserPrefs;
import com.talletia.zgtclive.navigation.Navigator;
import com.melvolor.models.LibLoginModel;

/**
 * 登录数据保存类，单例模式
 */
public class LoginDataSaver {

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static LoginDataSaver instance;

    // 获取单例实例
    public static synchronized LoginDataSaver getInstance() {
        // The method is synchronized on the class, so two threads calling it first at the same
        // time still get one instance.
        if (instance == null) {
            instance = new LoginDataSaver();
        }
        return instance;
    }

    // 保存登录信息
    public void saveLoginData(LibLoginModel loginModel) {
        // A null loginModel throws NullPointerException here, before anything is written.
        String token = loginModel.getToken();
        // The token is handled before the ret check, so a response that carries a token but has a
        // non-zero ret still overwrites the saved token. A null or empty token leaves the old one
        // in both stores.
        if (!TextUtils.isEmpty(token)) {
            UserPrefs.getInstance().setToken(token);
            com.talletia.zgtclive.tracking.UserPrefs.setSpToken(token);
        }
        LibLoginModel.DataBean dataBean = loginModel.getData();
        // When ret is not 0 or data is null, only the token step above has run and no profile
        // field changes.
        if (loginModel.getRet() == 0 && dataBean != null) {
            UserPrefs mUsersSp = UserPrefs.getInstance();
            mUsersSp.setCoin(dataBean.getCoin());
            mUsersSp.setVipSurplus(dataBean.getVip_surplus());
            mUsersSp.setVipExpiryTime(dataBean.getExpiry_time());
            mUsersSp.setUserAccount(dataBean.getUser_account());
            // Numeric and boolean-like fields are stored as text through String.valueOf, for
            // example an id of 42 is saved as "42".
            mUsersSp.setUserId(String.valueOf(dataBean.getId()));
            mUsersSp.setGender(String.valueOf(dataBean.getGender()));
            mUsersSp.setBgImg(dataBean.getBg_image());
            mUsersSp.setBirthday(dataBean.getBirthday());
            mUsersSp.setPhone(dataBean.getPhone());
            mUsersSp.setNickName(dataBean.getNick_name());
            mUsersSp.setHeadImg(dataBean.getHead_image());
            mUsersSp.setBirthdayDisplay(String.valueOf(dataBean.getIs_birthday_display()));
            mUsersSp.setCity(dataBean.getCity());
            mUsersSp.setDescription(dataBean.getDescription());
            mUsersSp.setUserType(String.valueOf(dataBean.getUser_type_id()));
            mUsersSp.setName(dataBean.getName());
            mUsersSp.setGraduated(dataBean.getGraduated());
            mUsersSp.setJoinDate(dataBean.getJoin_date());
            mUsersSp.setCertNumber(dataBean.getCert_number());
            mUsersSp.setCertImages(dataBean.getCert_images());
            mUsersSp.setCertImageBack(dataBean.getCert_image_back());
            mUsersSp.setHoldCertImage(dataBean.getHold_cert_image());
            mUsersSp.setOpenIdWx(dataBean.getOpenid());
            mUsersSp.setCreateAt(String.valueOf(dataBean.getCreated_at()));
            mUsersSp.setRemark(dataBean.getRemark());

            /************** 直播存储登录SP **************/
            com.talletia.zgtclive.tracking.UserPrefs.setJpliveId(true);
            // The tracking store gets the same user id string as the main store above.
            com.talletia.zgtclive.tracking.UserPrefs.setUserId(String.valueOf(dataBean.getId()));
            com.talletia.zgtclive.tracking.UserPrefs.setName(dataBean.getNick_name());
            com.talletia.zgtclive.tracking.UserPrefs.setDescription(dataBean.getDescription());
            com.talletia.zgtclive.tracking.UserPrefs.setHeading(dataBean.getHead_image());
            // The tracking name starts as the nickname and is replaced by the real name only when
            // that is non-empty. For example, nick "Tom" with name "" keeps "Tom", and name "Ann"
            // replaces it.
            if (!TextUtils.isEmpty(dataBean.getName())) {
                com.talletia.zgtclive.tracking.UserPrefs.setName(dataBean.getName());
            }
            com.talletia.zgtclive.tracking.UserPrefs.setUserCoin(dataBean.getCoin());
            com.talletia.zgtclive.tracking.UserPrefs.setVipSurplus(dataBean.getVip_surplus());
            // Signs this user in to the live chat, as the app's start does for a saved user.
            Navigator.initSdk(AppContext.context);
        }
    }
}
