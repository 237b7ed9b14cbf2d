/*
 * Callbacks a practice screen implements for progress, loading state, start and finish, speed and
 * volume changes, showing the lesson list, and errors.
 */
package com.talvalio.book.genpulianxi;

import com.dorlelor.models.PrepareLessonsModel;

import java.util.List;

/**练习界面*/
public interface PractiseView {

    void setProgress(float progress);

    void showLoading();

    void hideLoading();

    void onStarted();
    void onFinished();
    void onProgressChanged(float progress);

    void onSpeedChanged(float speed);
    void onVolumeChanged(float volume);
    //显示数据
    void onLessonsLoaded(int position, List<PrepareLessonsModel.DataBean.ItemsBean> lessons);
    //显示错误
    void showError(String msg);

}
