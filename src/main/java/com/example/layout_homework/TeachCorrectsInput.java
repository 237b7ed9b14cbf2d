/*
 * A compound view that switches between a text-entry mode and a hold-to-talk voice mode, and
 * reports voice gestures and sent text to a TeachCorrectsCallback. The constructor inflates the
 * layout before initViews, because initViews looks up the child views and wires the click, focus
 * and touch listeners. Every mode change goes through applyInputMode, which ignores repeats,
 * tidies up the outgoing text mode and then shows the matching controls. Touches on the voice-send
 * button track vertical drag from the press point: rising past the threshold enters the cancel
 * area, coming back leaves it, and release or cancel resets. With no callback set, events only
 * change the button label.
 */
package com.example.layout_homework;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.priledor.homework.R;

public class TeachCorrectsInput extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ImageView voiceButton;
    private ImageView textButton;
    private TextView voiceSendButton;
    private LinearLayout textInputLayout;
    private ClearEditText inputEditText;
    private TextView textSendButton;

    /**
     * Starts as NONE so that the first request for TEXT or VOICE is never dropped as a repeat by
     * applyInputMode.
     */
    private InputMode inputMode = InputMode.NONE;

    /**
     * Raw screen Y captured at ACTION_DOWN; MOVE events measure their offset from it, so the
     * view's own position does not matter.
     */
    private float touchStartY;
    private boolean inCancelArea;
    /**
     * Negative because moving the finger upward lowers raw Y; initViews replaces this default with
     * 100dp converted to pixels.
     */
    private int cancelThreshold = -100;

    private TeachCorrectsCallback callback;

    public TeachCorrectsInput(Context context) {
        this(context, null);
    }

    public TeachCorrectsInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeachCorrectsInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_teach_corrects_input, this);
        initViews();
    }

    private void initViews() {
        // Example: at a density of 3 this gives -300, so the finger must rise more than 300px
        // above the press point to enter the cancel area.
        cancelThreshold = -DensityUtil.dpToPx(context, 100.0F);
        voiceButton = findViewById(R.id.btn_voice_input);
        textButton = findViewById(R.id.btn_text_input);
        voiceSendButton = findViewById(R.id.btn_voice_send);
        textInputLayout = findViewById(R.id.ll_text_input);
        inputEditText = findViewById(R.id.cet_input);
        textSendButton = findViewById(R.id.btn_text_send);

        setListeners();
    }

    private void setListeners() {
        voiceButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        textSendButton.setOnClickListener(this);
        // Focusing the edit field, for example by tapping it while voice mode is showing, switches
        // to text mode.
        inputEditText.setFocusChangeListener(new ClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    applyInputMode(InputMode.TEXT);
                }
            }
        });
        voiceSendButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cleared on every new press so that the cancel state from an earlier
                        // gesture does not carry over.
                        inCancelArea=false;
                        touchStartY = event.getRawY();
                        Logger.info("TeachCorrectsInput", "当前触摸按下" + event.getAction() + "Y=" + touchStartY);
                        onVoicePressDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Logger.info("TeachCorrectsInput", "当前触摸取消" + event.getAction() + "Y=" + touchStartY);
                        resetVoiceState();
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.info("TeachCorrectsInput", "当前触摸抬起" + event.getAction() + "Y=" + touchStartY);
                        resetVoiceState();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example with a threshold of -300: press at 1200 and move to 850 gives
                        // -350, which enters the cancel area; moving back to 1000 gives -200,
                        // which fires a return; an offset of exactly -300 changes nothing.
                        float currentY = event.getRawY() - touchStartY;
                        if (currentY > cancelThreshold) {
                            if (inCancelArea) {
                                inCancelArea = false;
                                onVoiceReturn();
                            }

                        } else if (currentY < cancelThreshold) {
                            // Acts only on the transition, so onVoiceCancelPending fires once per
                            // entry into the area rather than on every MOVE event.
                            if (inCancelArea) break;
                            inCancelArea = true;
                            onVoiceCancelPending();
                        }
                        break;
                }
                // Consuming every event keeps the MOVE and UP events coming to this button for the
                // whole gesture.
                return true;
            }
        });
    }

    /**
     * Called before inputMode changes, so it acts on the outgoing mode; only text mode needs
     * cleanup (hide the keyboard, drop focus).
     */
    private void leaveTextMode() {
        switch (inputMode){
            case TEXT:
                KeyboardUtil.hideSoftInput(inputEditText,context);
                inputEditText.clearFocus();
                break;
            case VOICE:
                break;
        }
    }

    //读取回调文字配置，触发业务对应的回调
    private void onVoicePressDown() {
        if(voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_txt));
        }
        if (callback != null) {
            // The callback receives the sound_status_cancel_txt string, while the button shows the
            // press text.
            callback.onVoicePress(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
        }
    }
    private void onVoiceReturn() {
        if(voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_txt));
        }
        if (callback != null) {
            callback.onVoiceReturn(context.getResources().getString(com.dorlelor.R.string.sound_status_cancel_txt));
        }
    }
    private void onVoiceCancelPending() {
        if(voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_cancel_txt));
        }
        if (callback != null) {
            callback.onVoiceCancelPending(context.getResources().getString(com.dorlelor.R.string.sound_btn_press_cancel_txt));
        }
    }
    /**
     * Runs on both UP and CANCEL. inCancelArea is left unchanged, so isInCancelArea still reports
     * where the finger was at release.
     */
    private void resetVoiceState() {
        if(voiceSendButton != null) {
            voiceSendButton.setText(context.getResources().getString(com.dorlelor.R.string.sound_btn_defult_txt));
        }
        if (callback != null) {
            callback.onVoiceReset();
        }
    }


    private void applyInputMode(InputMode mode) {
        // Repeated requests return here, so the keyboard is not hidden and shown again needlessly.
        if (mode == inputMode) return;

        leaveTextMode();

        // Set before the switch so that the focus listener, which requestFocus triggers, calls
        // applyInputMode(TEXT) again and returns at the repeat check instead of recursing.
        inputMode = mode;

        switch (inputMode) {
            case TEXT:
                textInputLayout.setVisibility(View.VISIBLE);
                // If focus is refused, only the text layout has been made visible; the buttons
                // keep their previous visibility.
                if (!inputEditText.requestFocus()) break;
                voiceButton.setVisibility(View.VISIBLE);
                textButton.setVisibility(View.GONE);

                voiceSendButton.setVisibility(View.GONE);
                //文字
                textInputLayout.setVisibility(View.VISIBLE);
                //键盘
                KeyboardUtil.showSoftInput(inputEditText, context);
                break;
            case VOICE:
                voiceButton.setVisibility(View.GONE);

                textButton.setVisibility(View.VISIBLE);
                voiceSendButton.setVisibility(View.VISIBLE);
                textInputLayout.setVisibility(View.GONE);
                break;
        }
    }

    public Editable getText() {
        return inputEditText.getText();
    }

    /**
     * Reads the state left by the last MOVE, which lets a caller tell after release whether the
     * finger was lifted inside the cancel area.
     */
    public boolean isInCancelArea() {
        return inCancelArea;
    }

    /**
     * Empties the field and hides the keyboard without changing inputMode.
     */
    public void clearInput() {
        KeyboardUtil.hideSoftInput(inputEditText, context);
        inputEditText.getText().clear();
        inputEditText.clearFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_voice_input) {
            applyInputMode(InputMode.VOICE);
        } else if (id == R.id.btn_text_input) {
            applyInputMode(InputMode.TEXT);
        } else if (id == R.id.btn_text_send) {
            // Trimming makes whitespace-only input count as empty, so it shows a toast instead of
            // being sent; the field keeps its text after sending.
            String accusation = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(accusation)) {
                ToastUtils.showShortToastWithAppContext("点评内容不能为空！");
                return;
            }
            if (callback != null) {
                callback.sendText(accusation);
            }
        }
    }

    public void setInputMode(InputMode mode) {
        applyInputMode(mode);
    }

    /**
     * Replaces any earlier callback; null is allowed, since every use checks for it.
     */
    public void setTeachCorrectsView(TeachCorrectsCallback callback) {
        this.callback = callback;
    }

    /**
     * NONE is only the initial state; applyInputMode has no layout for it, so switching to NONE
     * just leaves text mode and keeps the current visibility.
     */
    public enum InputMode {
        TEXT, VOICE, NONE;
    }
}
