/*
 * Metronome settings panel with three wheels: beat pattern (triplet, quarter, eighth and
 * sixteenth, mapped to 12, 4, 8 and 16), tempo 30 to 120 and count 0 to 12, plus an enable/disable
 * pair of text toggles. While a wheel is moving, only the styling of its items changes. When a
 * wheel stops, or playback is started, updatePlayParams reads all three current items back as
 * text, converts them to numbers and pushes them into the shared MetronomePlayer singleton. The
 * toggles start or release that player, and starting also hides the panel and tells the
 * PractiseView listener. initData must run before the adapters are built, because the adapters
 * wrap the label lists it fills.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelChangedListener;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelScrollListener;
import com.dorlelor.views.view_common.wheelcustomviews.AbstractWheelTextAdapter;
import com.dorlelor.views.view_common.wheelcustomviews.WheelView;
import com.talvalio.book.genpulianxi.PractiseView;
import com.talvalio.book.genpulianxi.audio.MetronomePlayer;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

// 节拍器设置
public class FollowTimePractiseXJiePaiQiControl extends LinearLayout {
    private Context context;
    private WheelView patternWheel;
    private WheelView tempoWheel;
    private WheelView countWheel;
    private TextView enableText, disableText;
    StringWheelAdapter patternAdapter;
    StringWheelAdapter tempoAdapter;
    StringWheelAdapter countAdapter;
    /**
     * Font sizes for the centred item and for the other items, used by both the adapters and
     * setTextViewStyle.
     */
    int selectedTextSize = 12;
    int normalTextSize = 8;
    private ArrayList<String> patternLabels = new ArrayList<>();
    /**
     * Index-aligned with patternLabels: entry i holds the number sent for label i.
     */
    private int[] patternValues = new int[4];
    private ArrayList<String> tempoLabels = new ArrayList<>();
    /**
     * Entry i holds 30 + i, so the 91 entries span 30 to 120 and index 50 is 80.
     */
    private int[] tempoValues = new int[91];
    private ArrayList<String> countLabels = new ArrayList<>();
    /**
     * Entry i equals i, so index 4 is a count of 4.
     */
    private int[] countValues = new int[13];
    /**
     * Told when this panel is dismissed while it is visible.
     */
    private PractiseView listener;
    private LinearLayout container;

    public FollowTimePractiseXJiePaiQiControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXJiePaiQiControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Clears the labels first so a repeated call cannot duplicate them; the value arrays are
     * overwritten in place.
     */
    private void initData() {
        patternLabels.clear();
        tempoLabels.clear();
        countLabels.clear();

        // The fixed array length sets how many labels are made, which keeps labels and values
        // aligned by index.
        for (int i = 0; i < patternValues.length; i++) {
            if (i == 0) {
                patternLabels.add("三连音");
                patternValues[i] = 12;
            } else if (i == 1) {
                patternLabels.add("四分");
                patternValues[i] = 4;
            } else if (i == 2) {
                patternLabels.add("八分");
                patternValues[i] = 8;
            } else if (i == 3) {
                patternLabels.add("十六分");
                patternValues[i] = 16;
            }
        }

        for (int i = 0; i < tempoValues.length; i++) {
            tempoValues[i] = 30 + i;
            tempoLabels.add(tempoValues[i] + "");
        }

        for (int i = 0; i < countValues.length; i++) {
            countValues[i] = 0 + i;
            countLabels.add(countValues[i] + "");
        }
    }

    /**
     * Linear search that returns the position of the first label CommonUtils.isEqualOrBothEmpty
     * accepts, or 0 when none matches, which falls back to the triplet entry (12).
     */
    private int findIndex(String pattern, ArrayList<String> values) {
        int value = 0;
        int i = 0;
        for (String p : values) {
            if (CommonUtils.isEqualOrBothEmpty(pattern, p)) {
                value = i;
                break;
            }
            i++;
        }

        return value;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_follow_time_practise_control_jpq, this, true);

        container = view.findViewById(R.id.container);
        patternWheel = view.findViewById(R.id.wheel_pattern);
        tempoWheel = view.findViewById(R.id.wheel_tempo);
        countWheel = view.findViewById(R.id.wheel_count);
        enableText = view.findViewById(R.id.tv_enable);
        disableText = view.findViewById(R.id.tv_disable);
        // The selected text is the one whose click is acted on: clicking enable starts playback
        // and clicking disable stops it, and each click swaps the selection.
        enableText.setSelected(true);
        disableText.setSelected(false);

        initData();

        // Current item 1 is the quarter pattern, matching setCurrentItem(1) below.
        patternAdapter = new StringWheelAdapter(context, patternLabels, 1, selectedTextSize, normalTextSize);
        patternWheel.setVisibleItems(5);
        patternWheel.setViewAdapter(patternAdapter);
        patternWheel.setCurrentItem(1);// 初始化时显示的数据
        setTextViewStyle(patternLabels.get(1), patternAdapter);
        // Restyles items while scrolling but sends nothing to the player; only onScrollingFinished
        // does that.
        patternWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int oldValue, int newValue) {
                int currentItem = patternWheel.getCurrentItem();
                String selectString = patternAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, patternAdapter);
            }
        });
        patternWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = patternWheel.getCurrentItem();
                String selectString = patternAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, patternAdapter);

                // Sent whether or not the metronome is playing.
                updatePlayParams();
            }
        });

        // Index 50 of tempoLabels is "80".
        tempoAdapter = new StringWheelAdapter(context, tempoLabels, 50, selectedTextSize, normalTextSize);
        tempoWheel.setVisibleItems(5);
        tempoWheel.setViewAdapter(tempoAdapter);
        tempoWheel.setCurrentItem(50);// 初始化时显示的数据
        setTextViewStyle(tempoLabels.get(50), tempoAdapter);
        tempoWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int oldValue, int newValue) {
                int currentItem = tempoWheel.getCurrentItem();
                String selectString = tempoAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, tempoAdapter);
            }
        });
        tempoWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = tempoWheel.getCurrentItem();
                String selectString = tempoAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, tempoAdapter);

                updatePlayParams();
            }
        });

        // Index 4 of countLabels is "4".
        countAdapter = new StringWheelAdapter(context, countLabels, 4, selectedTextSize, normalTextSize);
        countWheel.setVisibleItems(5);
        countWheel.setViewAdapter(countAdapter);
        countWheel.setCurrentItem(4);// 初始化时显示的数据
        setTextViewStyle(countLabels.get(4), countAdapter);
        countWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wv, int oldValue, int newValue) {
                int currentItem = countWheel.getCurrentItem();
                String selectString = countAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, countAdapter);
            }
        });
        countWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = countWheel.getCurrentItem();
                String selectString = countAdapter.getItemText(currentItem).toString();
                setTextViewStyle(selectString, countAdapter);

                updatePlayParams();
            }
        });

        enableText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableText.isSelected()) {
                    setSelect(false);

                    updatePlayParams();
                    // The parameters are pushed first so playback starts with the wheels' current
                    // values.
                    MetronomePlayer.getInstance().startPlaying("");
                    // Starting also closes the panel and notifies the listener.
                    setDismissView();
                }
            }
        });
        disableText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableText.isSelected()) {
                    setSelect(true);

                    MetronomePlayer.getInstance().release();
                }
            }
        });
    }

    /**
     * Multiplies count by the pattern's subdivisions per quarter, pattern / 4. Example: eighth
     * (8), tempo 80, count 4 gives n = 2 and setRhythm(8, 8, 80). A triplet with count 4 gives n =
     * 3 and count 12. A quarter gives n = 1 and leaves count unchanged. Every pattern value is at
     * least 4, so n is never 0 here.
     */
    private void updatePlayParams() {
        int currentItem = patternWheel.getCurrentItem();
        String selectString = patternAdapter.getItemText(currentItem).toString();
        // The adapter wraps patternLabels, so this index matches currentItem, and
        // patternValues[index] is the number for the chosen label.
        int index = findIndex(selectString, patternLabels);
        int pattern = patternValues[index];

        currentItem = tempoWheel.getCurrentItem();
        selectString = tempoAdapter.getItemText(currentItem).toString();
        int tempo = CommonUtils.parseIntegerSafe(selectString);

        currentItem = countWheel.getCurrentItem();
        selectString = countAdapter.getItemText(currentItem).toString();
        int count = CommonUtils.parseIntegerSafe(selectString);

        int n = (pattern / 4);
        if (n > 0) {
            count = count * n;
        }
        MetronomePlayer.getInstance().setRhythm(count, pattern, tempo);
    }

    public void stopPlaying() {
        MetronomePlayer.getInstance().release();
    }

    /**
     * Returns the toggles to their initial state, with enable active, and releases the player.
     */
    public void resetTab() {
        enableText.setSelected(true);
        disableText.setSelected(false);
        MetronomePlayer.getInstance().release();
    }

    /**
     * Does nothing once the panel is already hidden, so the listener is not told twice; "jpq"
     * identifies this panel to the listener.
     */
    public void notifyDismissed() {
        if (getVisibility() == View.VISIBLE && listener != null) {
            listener.showError("jpq");
        }
    }

    /**
     * The listener is notified before hiding, because notifyDismissed checks that the panel is
     * still visible.
     */
    public void setDismissView() {
        notifyDismissed();
        setVisibility(View.GONE);
    }

    public void setFollowTimePractiseControlListener(PractiseView listener) {
        this.listener = listener;
    }

    /**
     * true makes enable the active toggle; false makes disable active.
     */
    public void setSelect(boolean selectToggleText) {
        if (selectToggleText) {
            enableText.setSelected(true);
            disableText.setSelected(false);
        } else {
            enableText.setSelected(false);
            disableText.setSelected(true);
        }
    }

    /**
     * 设置TextView的选中状态
     */
    public void setTextViewStyle(String currentText, StringWheelAdapter wheelViewAdapter) {
        // Walks only the item views the adapter has already created, highlighting each one whose
        // text equals currentText and resetting all the others. Labels are unique, so at most one
        // value is highlighted.
        ArrayList<View> arrayList = wheelViewAdapter.getItemViews();
        int size = arrayList.size();
        String currentItemText = "";
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentItemText = textvew.getText().toString();

            if (currentText.equals(currentItemText)) {
                textvew.setTextSize(selectedTextSize);
                textvew.setTextColor(context.getResources().getColor(R.color.app_white));
            } else {
                textvew.setTextSize(normalTextSize);
                textvew.setTextColor(context.getResources().getColor(R.color.gray_f9));
            }
        }
    }

    /**
     * Holds the label list by reference, so the item count and texts follow the list's current
     * contents.
     */
    private class StringWheelAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> items;

        protected StringWheelAdapter(Context context, ArrayList<String> items, int currentItem, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.wheel_view_item, R.id.title, currentItem, selectedTextSize, normalTextSize);
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + items.get(index);
        }
    }
}
