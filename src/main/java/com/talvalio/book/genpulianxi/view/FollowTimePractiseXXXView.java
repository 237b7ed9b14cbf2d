package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.dorlelor.util2.Logger;
import com.talvalio.book.genpulianxi.PractiseController;
import com.talvalio.book.genpulianxi.audio.AudioPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Score view of the visual practise. It shows the page images of the unpacked practise and turns
 * them as the main track plays: the practise json gives each page's start time in ms ("pages":
 * [{"start_time": ..}]) and the pre-count lead time ("pre_play_time"). A line under the page shows
 * how far the music is through it. Play and pause go to the controller, which drives the tracks.
 */
public class FollowTimePractiseXXXView extends View {
    private final List<String> pages = new ArrayList<>();
    private final List<Long> pageStartMs = new ArrayList<>();
    private float pageRatio;
    private int prePlayTime;
    private int currentPage;
    private Bitmap pageBitmap;
    private int bitmapPage = -1;

    private AudioPlayer mainPlayer;
    private PractiseController controller;
    private boolean playing;
    private boolean outRepeat;
    private long musicTimeMs;

    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint cursorPaint = new Paint();
    private final RectF pageRect = new RectF();

    public FollowTimePractiseXXXView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        cursorPaint.setColor(0xFFDA6666);
        cursorPaint.setStrokeWidth(6);
    }

    public void setMainPlayer(AudioPlayer player) {
        mainPlayer = player;
    }

    public void setClipViewListener(PractiseController listener) {
        controller = listener;
    }

    /**
     * images are the page files in order, json the practise's json text and wOverH the pages'
     * width over height.
     */
    public void setPageData(List<String> images, String json, float wOverH) {
        pages.clear();
        pageStartMs.clear();
        bitmapPage = -1;
        if (images != null) {
            pages.addAll(images);
        }
        pageRatio = wOverH;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                prePlayTime = object.optInt("pre_play_time", 0);
                JSONArray list = object.optJSONArray("pages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    pageStartMs.add(list.getJSONObject(i).optLong("start_time", 0));
                }
            }
        } catch (Exception e) {
            Logger.error("FollowTimePractiseXXXView", "bad practise json " + e);
        }
        scrollToPage(0, 0);
        // The controller is told to pause once the data is ready, as the score view does; that
        // brings back the control bar with its play button.
        if (controller != null) {
            controller.pause();
        }
    }

    /** Lead time in ms before the end of the pre-count at which the tracks start. */
    public int getPlayPrePlayTime() {
        return prePlayTime;
    }

    public void togglePlay() {
        if (controller == null) {
            return;
        }
        playing = !playing;
        // The controller's stopPractise resumes the tracks and startPractise pauses them.
        if (playing) {
            controller.stopPractise();
        } else {
            controller.startPractise();
        }
    }

    public void pauseIfOutPaused() {
        if (playing) {
            togglePlay();
        }
    }

    public void pausePlayback() {
        pauseIfOutPaused();
    }

    public void clearPause() {
        playing = false;
    }

    public boolean isOutRepeatEnabled() {
        return outRepeat;
    }

    public void setOutRepeatStatus(boolean status) {
        outRepeat = status;
    }

    public void setSpeed(float speed) {
        // Pages follow the track's own clock, which already runs at the new rate.
    }

    /** The main track reached timeUs; the progress bar and the page follow it. */
    public void updateMusicTime(long timeUs, int count) {
        musicTimeMs = timeUs / 1000;
        long durationUs = mainPlayer != null ? mainPlayer.getDurationUs() : 0;
        if (controller != null && durationUs > 0) {
            controller.setSpeed(Math.min(1f, timeUs / (float) durationUs));
        }
        int page = pageAt(musicTimeMs);
        if (page != currentPage && controller != null) {
            controller.setMode(page);
        }
        postInvalidate();
    }

    public void onProgressUpdate(long timeUs, long costNs) {
        musicTimeMs = timeUs / 1000;
        postInvalidate();
    }

    /** A track paused itself; type 2 is its end: the practise is over, or starts again on repeat. */
    public void onPlayStateChanged(int type) {
        if (type != 2 || controller == null) {
            return;
        }
        playing = false;
        musicTimeMs = 0;
        controller.resume();
        controller.setMode(0);
        if (outRepeat) {
            post(new Runnable() {
                @Override
                public void run() {
                    togglePlay();
                }
            });
        }
    }

    public void scrollToPage(int page, int direction) {
        currentPage = Math.max(0, Math.min(page, pages.size() - 1));
        invalidate();
    }

    public void release() {
        controller = null;
        mainPlayer = null;
        pages.clear();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    private int pageAt(long ms) {
        int page = 0;
        for (int i = 0; i < pageStartMs.size() && i < pages.size(); i++) {
            if (pageStartMs.get(i) <= ms) {
                page = i;
            }
        }
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages.isEmpty()) {
            return;
        }
        if (bitmapPage != currentPage) {
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = BitmapFactory.decodeFile(pages.get(currentPage));
            bitmapPage = currentPage;
        }
        float ratio = pageRatio > 0 ? pageRatio : 0.75f;
        float height = getHeight();
        float width = height * ratio;
        if (width > getWidth()) {
            width = getWidth();
            height = width / ratio;
        }
        float left = (getWidth() - width) / 2;
        pageRect.set(left, 0, left + width, height);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, pageRect, pagePaint);
        }
        long start = currentPage < pageStartMs.size() ? pageStartMs.get(currentPage) : 0;
        long end = currentPage + 1 < pageStartMs.size() ? pageStartMs.get(currentPage + 1) : 0;
        float through = end > start ? Math.min(1f, Math.max(0f, (musicTimeMs - start) / (float) (end - start))) : 0f;
        canvas.drawLine(left, height - 3, left + width * through, height - 3, cursorPaint);
    }
}
