package com.dorlelor.views.mvideos;

import android.os.Bundle;

/**
 * 视频编辑相关功能处理接口
 */
public interface VideoActionListener
{
    /**
     * 消息提示
     */
    void onMessage(String msg);

    /**
     * 结果回调
     */
    void onResult(String action, int errcode, String errmsg, Bundle result);

    /**
     * 播放时间更新
     */
    void onTimeUpdate(long curtime, long total);

    /**
     * 文件生成异常
     */
    void onFileFailed(String path);

    /**
     * 文件创建完成
     */
    void onFileCreated(String path);

    /**
     * 文件保存完成
     */
    void onFileSaved(String newpath);

    /**
     * 进度改变
     */
    void onProgressChanged(int value);

    /**
     * 源码等改变
     */
    void onSourceChanged(String codec);
}
