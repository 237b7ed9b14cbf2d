/*
 * Sends analytics events through MobclickAgent, all under the category 视频频道, and page starts under
 * a fixed path. Each typed helper maps its int arguments to a label, and trackEvent joins category
 * and action with "_" into the event id, for example "视频频道_直播详情_tab".
 */
package com.talletia.zgtclive.tracking;

import com.talletia.zgtclive.navigation.Navigator;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频频道直播相关埋点
 */
public class LiveRemindTracker {

    public static void trackRecommendedGoods(String label) {
        trackEvent("视频频道", "直播详情_推荐商品", label);
    }

    public static void trackDetailTab(int tab) {
        trackEvent("视频频道", "直播详情_tab", tab == 1 ? "看点" : "评论");
    }

    public static void trackHighlightClick(int itemType, int clickType) {
        // Pairs (itemType, clickType): (1,1) gives 资讯_查看更多, (0,1) 商品_直达链接, (1,0) 资讯_卡片点击; every
        // other pair, including (0,0), gives 商品_卡片点击.
        trackEvent("视频频道", "直播详情_看点", itemType == 1 && clickType == 1 ? "资讯_查看更多" : (itemType == 0 && clickType == 1) ? "商品_直达链接" : (itemType == 1 && clickType == 0) ? "资讯_卡片点击" : "商品_卡片点击");
    }

    public static void trackAppointment(int action) {
        trackEvent("视频频道", "直播预告_预约", action == 1 ? "取消预约" : action == 2 ? "关注" : action == 3 ? "取消关注" : "预约");
    }

    public static void trackAnchorAvatarClick(int clickType) {
        trackEvent("视频频道", "直播详情_主播头像点击", clickType == 1 ? "关注" : "头像");
    }

    public static void trackEvent(String category, String action, String label) {
        MobclickAgent.onEvent(Navigator.appContext, category + "_" + action, label);
    }

    public static void trackLivePage(String page) {
        trackPageView("Android/视频频道/直播/" + page);
    }

    public static void trackPageView(String path) {
        MobclickAgent.onPageStart(path);
    }
}
