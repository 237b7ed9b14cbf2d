/*
 * Implements a bottom comment-input overlay inside an Activity. show makes it visible, slides the
 * edit bar in and opens the soft keyboard after a short delay. Typing updates inputText and swaps
 * the send button background. Sending, by button or by the IME send action, hides the keyboard and
 * panel and dispatches event 3116 with the text. Tapping the list area hides everything and
 * dismisses after a delay. The context must be an Activity, since several methods cast it, and
 * onMeasure with onSizeChanged sizes a panel from the tallest height seen.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;

public class ZgTcEditTextDialog extends LinearLayout {

    private Context context;
    /**
     * The largest height this view has had, kept by onSizeChanged and used as the keyboard-free
     * height when sizing the panel.
     */
    int maxHeight = 0;
    /**
     * The height from the previous onMeasure, compared with the new one to tell whether the view
     * has grown.
     */
    int lastHeight;
    Rect windowRect = new Rect();
    EditText inputEdit;
    TextView sendButton;
    FrameLayout panelLayout;
    FrameLayout listLayout;
    LinearLayout editLayout;
    private String inputText;
    private boolean sendEnabled;

    /**
     * Set to KEYBOARD when the input is tapped and back to NONE on send or outside tap; onMeasure
     * reads it to decide what happens to the panel.
     */
    InputState inputState = InputState.NONE;

    public ZgTcEditTextDialog(Context context) {
        super(context);
        this.context = context;

        ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);
        initView();
    }

    private void slideIn() {
        // Starts 300 px below its place and moves up over 200 ms; only the edit bar moves, not the
        // whole overlay.
        TranslateAnimation inAnim = new TranslateAnimation(0, 0, 300, 0);
        inAnim.setDuration(200);
        editLayout.startAnimation(inAnim);
    }

    public void dismiss(boolean keyboardMode) {
        // Clearing the text also runs afterTextChanged, which resets inputText and gives the send
        // button its empty background.
        if (inputEdit != null) {
            inputEdit.setText("");
        }
        // In keyboard mode, hiding waits 100 ms on the decor view; the other path hides at once.
        if (keyboardMode) {
            ((Activity) context).getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }, 100);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputManager;
        inputManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
        int softInputMode = ((Activity) context).getWindow().getAttributes().softInputMode;
        // Does nothing when the window's soft input state is SOFT_INPUT_STATE_HIDDEN. Otherwise a
        // focused view is needed, because its window token identifies the window whose keyboard is
        // hidden.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View currentFocus = ((Activity) context).getCurrentFocus();
            if (currentFocus != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_dlg_edittext_cmmt, this, true);

        listLayout = (FrameLayout) view.findViewById(R.id.zgtc_dlg_fl_list);
        editLayout = (LinearLayout) view.findViewById(R.id.zgtc_dlg_ll_edit);
        inputEdit = (EditText) view.findViewById(R.id.zgtc_dlg_et_input);
        sendButton = (TextView) view.findViewById(R.id.zgtc_dlg_btn_trigger);
        panelLayout = (FrameLayout) view.findViewById(R.id.zgtc_dlg_fl_panel);

        // An empty listener still makes the edit bar clickable, so taps on it are consumed there
        // and do not fall through to views underneath.
        editLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 空实现
            }
        });

        listLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the list area closes everything, resetting the panel and state before
                // the delayed dismiss.
                hideKeyboard();
                panelLayout.setVisibility(GONE);
                inputState = InputState.NONE;
                dismiss(true);
            }
        });

        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                inputState = InputState.KEYBOARD;
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text is ignored. After a send, the overlay stays visible and the text is
                // not cleared here.
                if (!CommonUtils.isBlank(inputText)) {
                    hideKeyboard();
                    panelLayout.setVisibility(GONE);
                    inputState = InputState.NONE;

                    EventDispatcher.getInstance().dispatch(3116, inputText, null);
                }
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!CommonUtils.isBlank(inputText)) {
                        hideKeyboard();
                        panelLayout.setVisibility(GONE);
                        inputState = InputState.NONE;

                        EventDispatcher.getInstance().dispatch(3116, inputText, null);
                    }

                    // Returns true for the send action even when the text is blank, so the IME
                    // send is always treated as handled; other actions fall back to default
                    // handling.
                    return true;
                }
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    inputText = editable.toString();
                    if (CommonUtils.isBlank(inputText)) {
                        sendEnabled = false;
                        sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_untxt_bg));
                    } else {
                        // sendEnabled avoids reassigning the active background on every keystroke,
                        // while the empty background is set each time the text is blank.
                        if (!sendEnabled) {
                            sendEnabled = true;
                            sendButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_cmmt_tv_send_bg));
                        }
                    }
                }
            }
        });

        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        // The initial panel height is half the visible window frame, for example 900 px for an
        // 1800 px frame, until onMeasure resizes it in keyboard state. The panel starts hidden.
        panelLayout.getLayoutParams().height = windowRect.height() / 2;
        panelLayout.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        showKeyboard();
        slideIn();
    }

    public void showKeyboard() {
        ((Activity) context).getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    // Runs 100 ms after posting. Focus is requested before showSoftInput, because
                    // the keyboard attaches to the focused view.
                    inputEdit.requestFocus();
                    inputMgr.showSoftInput(inputEdit, 0);
                }
            }
        }, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightSize is the height the parent offers; with a resizing window, it drops when the
        // keyboard opens.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (inputState) {
            case NONE:
                break;
            case PANEL:
                panelLayout.setVisibility(VISIBLE);
                break;
            case KEYBOARD:
                panelLayout.setVisibility(GONE);
                if (lastHeight >= heightSize) { //高度未增大时，以最大高度减当前高度作为面板高度，至少500
                    // For example, maxHeight 1800 and heightSize 1100 give 700, while heightSize
                    // 1500 gives 300, which is raised to 500.
                    int estimatedHeight = maxHeight - heightSize;
                    if (estimatedHeight < 500) {
                        estimatedHeight = 500;
                    }
                    panelLayout.getLayoutParams().height = estimatedHeight;
                }
                break;
            default:
                break;
        }

        // Stored before measuring so the next pass compares against this one.
        lastHeight = heightSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps only the maximum, which never decreases, so a later shorter size leaves the old
        // maximum in place.
        if (h > maxHeight) {
            maxHeight = h;
        }
    }

    /**
     * PANEL shows the panel in onMeasure, KEYBOARD hides and resizes it, and NONE leaves it as it
     * is.
     */
    enum InputState {
        NONE, KEYBOARD, PANEL
    }

}
