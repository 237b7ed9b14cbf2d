/*
 * Turns an edit text into a six-digit numeric code field. The constructor allows digits only, caps
 * the length with a filter, hides the cursor and background, and registers the view as its own
 * text watcher. onTextChanged passes each edit to the listener. afterTextChanged redraws the lines
 * and reports the whole code once the length reaches six. onDraw reads the current length to pick
 * which line gets the selected colour.
 */
package com.dorlelor.views.default_authedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A code input of a fixed number of digits, each drawn over its own bottom line. The line under
 * the next digit to type uses the selected colour. The listener hears every change and, once all
 * digits are in, the whole code.
 */
public class VerificationCodeEditText extends AppCompatEditText implements TextWatcher {
    /**
     * The slot count. The length filter, the line layout in onDraw and the completion check in
     * afterTextChanged all read it, so changing it changes all three together.
     */
    private static final int FIGURES = 6;

    private OnVerificationCodeChangedListener listener;
    /**
     * Reused for every line on each draw; only its colour is changed per slot.
     */
    private final Paint linePaint = new Paint();
    private int bottomNormalColor = 0xFF999999;
    private int bottomSelectedColor = 0xFFFFFFFF;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at no more than FIGURES characters, so the completion check at
        // exactly six matches a full code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        setCursorVisible(false);
        setBackground(null);
        linePaint.setStrokeWidth(4f);
        // Registering itself makes the three TextWatcher callbacks below run on every edit.
        addTextChangedListener(this);
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    /** Takes a colour resource id. */
    public void setBottomNormalColor(int colorRes) {
        // The resource id is resolved to a colour here, and invalidate redraws the lines in it.
        bottomNormalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** Takes a colour resource id. */
    public void setBottomSelectedColor(int colorRes) {
        bottomSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width of each slot in pixels, with integer division dropping any remainder. A 600 px
        // view gives 100 px slots and lines from 8 to 92, 108 to 192 and so on, drawn 2 px above
        // the bottom.
        int width = getWidth() / FIGURES;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < FIGURES; i++) {
            // The slot whose index equals the text length is the next to fill. With 3 digits
            // typed, slot 3 (the fourth) is highlighted; with all six typed no index matches, so
            // every line uses the normal colour.
            linePaint.setColor(i == length ? bottomSelectedColor : bottomNormalColor);
            canvas.drawLine(i * width + 8, getHeight() - 2, (i + 1) * width - 8, getHeight() - 2, linePaint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onInputChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Redraws so that the highlighted slot follows the new length.
        invalidate();
        // Fires after every edit that leaves six characters, including one that replaces a digit
        // in an already full code.
        if (listener != null && s.length() == FIGURES) {
            listener.onInputCompleted(s);
        }
    }
}
