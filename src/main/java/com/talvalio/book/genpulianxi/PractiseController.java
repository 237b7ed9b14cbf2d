package com.talvalio.book.genpulianxi;

/**控制器*/
public interface PractiseController {

    //停止
    void stopPractise();

    //暂停
    void pause();

    //开始
    void startPractise();

    //更换速度
    void setSpeed(float speed);

    //回调更换当前的进度
    void updateProgress(float progress, long delay);

    //调转到那里播放
    void seekProgress(float progress, long delay);

    //从头开始播放
    void reset();
    //返回到起始位置
    void scrollTo(float progress, long delay);

    /**
     * pageType picks the mode. The values it accepts are set by the implementing class.
     */
    void setMode(int pageType);

    //继续播放
    void resume();
    //判断是否播放中
    boolean isPractising();
    //判断是否暂停中
    boolean isPaused();

}
