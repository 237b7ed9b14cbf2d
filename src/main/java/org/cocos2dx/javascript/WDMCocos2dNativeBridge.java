/*
 * Forwards HTTP, quit and share messages to one registered listener and answers token and
 * game-type queries; the forwarding calls do nothing until a listener is set.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.dorlelor.util.UserPrefs;

public class WDMCocos2dNativeBridge {
    /**
     * Null until the setter runs; each later setter call replaces it.
     */
    private static WDMCocos2dNativeBridgeListener listener;
    public static String TOKEN="";
    public static boolean CLICK_GAME_NAME=true;

    public static void sendHttp(String message)
    {
        Log.i("TAG", "kkkkkkkkkkkkksendHttp"+message);
        // Without a listener the message is only logged, then dropped.
        if (listener!=null)
        {
            listener.toHttpFromJs(message);
        }
    }
    public static void quitGameView(String message)
    {
        Log.i("TAG", "kkkkkkkkkkkkkquitGameView"+message);
        if (listener!=null)
        {
            listener.quitGameView();
        }
    }

    public static void shareGame(String message){
        if (listener!=null)
        {
            listener.shareGame(message);
        }
    }


    public static String getUserToken(String message)
    {
        Log.i("TAG", "kkkkkkkkkkkkkgetUserToken"+message);
        // The token comes from UserPrefs on each call; the message is only logged.
        return  UserPrefs.getInstance().getToken();
    }
    public static boolean gameTypeIsHorse(String message)
    {
        Log.i("TAG", "kkkkkkkkkkkkkquitGameView"+message);
        // True unless code elsewhere changes it; the message never affects the result.
        return CLICK_GAME_NAME;
    }

    public static void setWDMCocos2dNativeBridgeListener(WDMCocos2dNativeBridgeListener listenerTemp)
    {
        listener = listenerTemp;
    }

    public interface WDMCocos2dNativeBridgeListener {
        /**
         * 关闭游戏界面
         */
        void quitGameView();
        /**
         * 分享
         */
        void shareGame(String share);

        /**
         * 通过原生来进行网络请求
         */
        void toHttpFromJs(String message);
    }
}
