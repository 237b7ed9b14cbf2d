/*
 * A quantity stepper made of subtract and add buttons around an editable number. Button clicks do
 * not change the number: they pass the cached value to the ActionListener, so the shown number
 * changes only through setValue or typing. setValue clamps to minValue and maxValue and enables or
 * disables each button. Losing focus in the text field parses the typed text without clamping and
 * reports it through onValueConfirmed. Sizes come from ShopNumView styled attributes, and text
 * sizes are scaled by the screen width.
 */
package com.dorlelor.views.view_common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;

public class CheckShopNumView extends LinearLayout {
    private TextView addButton;
    private TextView subButton;

    /**
     * Receives the current value on each click. Nothing in the view applies the new value unless
     * setValue is called.
     */
    private ActionListener actionListener;

    private EditText editText;

    public CheckShopNumView(Context context) {
        this(context, null);
    }

    /**
     * Cached copy of the number, refreshed by getValue from the text and by setValue. It starts at
     * 1, matching minValue.
     */
    private int value = 1;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;

    /**
     * Action listener interface for the actions of this view.
     */
    public interface ActionListener {

        /**
         * Fired when pressing add button.
         *
         * @param currentValue the current value
         */
        void onAddClick(int currentValue);

        /**
         * Fired when pressing subtract button.
         *
         * @param currentValue the current value
         */
        void onSubClick(int currentValue);

        /**
         * 只是edittext的输入值发生改变，其他情况请调用setValue
         *
         * @param newValue
         */
        void onValueConfirmed(int newValue);

    }

    /**
     * Empty text gives 0, and a leading "+" is stripped. Any text starting with "-" becomes 0.
     * Text that does not parse, such as "12a", "+" alone or a number beyond int range, prints a
     * stack trace and gives 0. For example, "+7" gives 7 and "-3" gives 0. The result is not
     * clamped to the min or max.
     */
    private int parseValue(String val) {
        int value = 0;
        if (!TextUtils.isEmpty(val)) {
            try {
                if (val.startsWith("+")) {
                    val = val.substring(1, val.length());
                } else if (val.startsWith("-")) {
                    val = "0";
                }
                value = Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private void bindListeners() {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the cached value, which can lag the typed text until getValue or
                // setValue runs. A button disabled here no longer receives clicks, so only
                // setValue or setAddBtnEnabledStatus enables it again.
                if (value >= maxValue) {
                    addButton.setEnabled(false);
                    return;
                }
                addButton.setEnabled(true);
                if (null != actionListener) {
                    actionListener.onAddClick(value);
                }
            }
        });
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule at the lower bound for the subtract button.
                if (value <= minValue) {
                    subButton.setEnabled(false);
                    return;
                }
                subButton.setEnabled(true);
                if (null != actionListener) {
                    actionListener.onSubClick(value);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getValue also stores the parsed number in the cached value, so later button
                // checks see what was typed.
                if (!hasFocus) {
                    int newValue = getValue();
                    if (null != actionListener) {
                        actionListener.onValueConfirmed(newValue);
                    }
                }
            }
        });
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Has a side effect: it overwrites the cached value with the parsed text.
     */
    public int getValue() {
        String currentNumText = editText.getText().toString();
        return value = parseValue(currentNumText);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setAddBtnEnabledStatus(boolean flag) {
        if (null != addButton) {
            addButton.setEnabled(flag);
        }
    }

    /**
     * Does not re-clamp the current value or update the buttons; that happens on the next
     * setValue.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setSubBtnEnabledStatus(boolean flag) {
        if (null != subButton) {
            subButton.setEnabled(flag);
        }
    }

    /**
     * Reaching a bound counts as hitting it. For example, with min 1 and max 10, setValue(0) shows
     * 1 and disables subtract, and setValue(10) disables add. If min is greater than max, the max
     * check runs last and wins.
     */
    public void setValue(int value) {
        if (value <= minValue) {
            value = minValue;
            subButton.setEnabled(false);
        } else {
            subButton.setEnabled(true);
        }

        if (value >= maxValue) {
            value = maxValue;
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
        this.value = value;
        editText.setText(this.value + "");
    }

    public CheckShopNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public CheckShopNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each dimension falls back to a dimension resource when its attribute is absent. The
        // array is recycled once all five values are read.
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.ShopNumView);
        float text_size = ta.getDimension(R.styleable.ShopNumView_etSize,
                getResources().getDimension(R.dimen.dimen_15dp));
        float et_width = ta.getDimension(R.styleable.ShopNumView_etWidth,
                getResources().getDimension(R.dimen.dimen_45dp));

        float tv_textSize = ta.getDimension(R.styleable.ShopNumView_tvSize,
                getResources().getDimension(R.dimen.dimen_15dp));

        float tv_width = ta.getDimension(R.styleable.ShopNumView_tvWidth,
                getResources().getDimension(R.dimen.dimen_35dp));
        float line_height = ta.getDimension(R.styleable.ShopNumView_lheight,
                getResources().getDimension(R.dimen.dimen_35dp));
        ta.recycle();
        // The layout is inflated into this view, so the three children can be found directly.
        // Listeners are bound only after all three lookups.
        LayoutInflater.from(context).inflate(R.layout.check_shopnum_view, this);
        addButton = findViewById(R.id.tv_add_num);
        editText = findViewById(R.id.et_num);
        subButton = findViewById(R.id.tv_sub_num);

        addButton.setEnabled(true);
        // Subtract starts disabled because the initial value 1 equals the default minValue.
        subButton.setEnabled(false);
        bindListeners();

        if (text_size > 0) {
            // The size is multiplied by AppGlobals.screenWidth / 720 and applied in raw pixels, so
            // it is not scaled again by density.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size * (AppGlobals.screenWidth / 720));
        }

        if (tv_textSize > 0) {
            float textSize = tv_textSize * (AppGlobals.screenWidth / 720);
            addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Widths and the shared line height from the attributes are used without screen scaling.
        // Both buttons share one LayoutParams object.
        LayoutParams et_params = new LayoutParams((int) et_width, (int) line_height);
        editText.setLayoutParams(et_params);

        LayoutParams tv_params = new LayoutParams((int) tv_width, (int) line_height);
        subButton.setLayoutParams(tv_params);
        addButton.setLayoutParams(tv_params);


    }
}
