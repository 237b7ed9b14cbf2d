/*
 * Chat input bar that inflates its own layout and shows either a "more" image button or a send
 * button, depending on whether the text field is empty. Focusing the field switches the bar to
 * TEXT mode, which opens the soft keyboard. Leaving TEXT mode hides the keyboard and clears focus.
 * Button clicks are throttled and then passed to the ChatCallback given to setChatView, so that
 * callback must be set before the user can click. The class is its own TextWatcher, so every edit
 * recomputes hasText and the button visibility.
 */
package com.talvalio.conversation.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.KeyboardUtil;
import com.talvalio.conversation.callback.ChatCallback;

import org.cocos2dx.lib.R;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    public enum InputMode{
        TEXT, NONE
    }

    /**
     * Starts as NONE, so the first focus on the field makes a real switch to TEXT and opens the
     * keyboard.
     */
    private InputMode inputMode = InputMode.NONE;
    private EditText editText;
    private ImageView moreButton;

    private TextView sendButton;

    private ChatCallback chatCallback;
    // 工具栏
    LinearLayout toolBar;

    /**
     * True while the field holds at least one character; updateButtons reads it to pick which
     * button is shown.
     */
    private boolean hasText;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the children first, which lets initViews find
        // them by id.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        initViews();
    }

    private void hideInput() {
        switch (inputMode) {
            case TEXT:
                // The context is cast to Activity, so in TEXT mode this view must live in an
                // Activity context.
                View view = ((Activity) getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Clearing focus lets a later focus event fire again and bring back TEXT mode.
                editText.clearFocus();
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchMode(InputMode.TEXT);
                }
            }
        });
    }

    private void initViews() {
        toolBar = (LinearLayout)findViewById(R.id.tool_bar);
        editText = (EditText) findViewById(R.id.et_text);
        moreButton = (ImageView) findViewById(R.id.img_more);
        moreButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        // Reads any text already in the field before the watcher is attached, because the watcher
        // only reports later changes.
        hasText = editText.getText().length() != 0;
        bindListeners();
        updateButtons();
    }

    private void updateButtons() {
        if (hasText) {
            moreButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    /**
     * Returns early for the same mode. Otherwise hideInput still sees the old mode, so the
     * keyboard closes only when leaving TEXT.
     */
    private void switchMode(InputMode mode) {
        if (mode == inputMode) {
            return;
        }
        hideInput();
        // Stored before requestFocus: the focus listener then calls switchMode(TEXT), finds the
        // mode equal and returns, so there is no recursion.
        inputMode = mode;
        switch (mode) {
            case NONE:
                break;
            case TEXT:
                // The keyboard is shown only if the field actually got focus.
                if (editText.requestFocus()) {
                    KeyboardUtil.showSoftInput(editText, getContext());
                }
                break;
            default:
                break;
        }
    }

    public void clearText() {
        if (editText != null) {
            editText.getText().clear();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by CommonUtils.isThrottledA(500) are dropped before any callback runs.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        // chatCallback is used without a null check, so setChatView must have been called first.
        switch (v.getId()) {
            case R.id.img_more:
                hideInput();
                chatCallback.onImageButtonClick();
                break;
            case R.id.btn_send:
                // The callback gets no text; it can read the field through getText and empty it
                // through clearText.
                chatCallback.onTextButtonClick();
        }
    }

    /**
     * 消息输入框的支持的方法
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 消息输入框的支持的方法
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // For example, deleting the last character gives length 0, so the send button hides and
        // the "more" button shows again.
        hasText = charSequence != null && charSequence.length() > 0;
        updateButtons();
    }

    /**
     * 消息输入框的支持的方法
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }


    public void setChatView(ChatCallback callback) {
        this.chatCallback = callback;
    }

    public void setInputMode(InputMode mode) {
        switchMode(mode);
    }

    /**
     * setText fires the TextWatcher, so the buttons update just as they do when the user types.
     */
    public void setText(String text) {
        if (editText != null)
            editText.setText(text);
    }
}
