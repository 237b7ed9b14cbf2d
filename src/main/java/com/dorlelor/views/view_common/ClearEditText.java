/*
 * Wraps an EditText with a clear button drawn in the right compound-drawable slot. The button
 * shows only while the field has focus and holds text, and a tap inside it empties the field. The
 * view registers itself as its own focus listener and text watcher, then forwards those events to
 * the optional listeners a caller sets. It also replaces the last length filter with one that
 * counts CJK and full-width characters as width 2, and offers a static horizontal shake animation.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorlelor.R;
import com.dorlelor.util2.DensityUtil;

import java.lang.reflect.Field;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher
{
    /**
     * Taken from the right drawable given in XML, or a fallback resource when there is none; it is
     * kept here even while hidden so it can be put back.
     */
    private Drawable clearDrawable;//清空按钮

    /**
     * Mirrors the current focus so that onTextChanged shows the icon only while the user is
     * editing.
     */
    private boolean focused;
    private OnInputListener inputListener;
    private FocusChangeListener focusChangeListener;

    /**
     * Pixel size used for both the width and the height of the icon; 12dp by default.
     */
    private int closeIconWidth;//清空按钮到宽高

    public ClearEditText(Context context){
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Must be set before initView, which sizes the drawable from it.
        closeIconWidth = DensityUtil.dp2px(context, 12.0F);

        initView();
    }

    private void initView(){
        // Index 2 of getCompoundDrawables() is the right-hand slot.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null){
            clearDrawable = getResources().getDrawable(R.drawable.guanbi_gray);
        }
        // setCompoundDrawables draws a drawable at its existing bounds, and a drawable's bounds
        // start empty, so without this the icon would take no space.
        clearDrawable.setBounds(0, 0, closeIconWidth, closeIconWidth); //设置drawable宽高
        // Hidden until the field gains focus with some text in it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /*
     * 晃动动画
     */
    public static Animation createShakeAnimation(int shakeNum){
        // Moves the view 0 to 10 px along x; CycleInterpolator turns this into shakeNum sine
        // swings between -10 and +10 px over the 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(shakeNum));//循环
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * ############接口实现######################
     */
    @Override
    public void afterTextChanged(Editable s){
        if (inputListener != null){
            inputListener.afterTextChanged2(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
        if (inputListener != null){
            inputListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        this.focused = hasFocus;
        if (hasFocus){
            // On gaining focus the icon appears only when text is already there, e.g. "abc" shows
            // it and "" keeps it hidden.
            setClearIconVisible(getText().length() > 0);
        }else{
            setClearIconVisible(false);
        }
        if (focusChangeListener != null){
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        // Skipped while unfocused, so text set from code on an idle field does not bring up the
        // icon.
        if (focused){
            setClearIconVisible(s.length() > 0);
        }
        if (inputListener != null){
            inputListener.onTextChanged2(s, start, before, count);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Only the finger-up event is checked, so a press must end inside the icon area to clear
        // the text.
        if (event.getAction() == MotionEvent.ACTION_UP){
            // The slot is null while the icon is hidden, so taps there do nothing then.
            if (getCompoundDrawables()[2] != null){
                // The hit area runs from the left edge of the right padding, which includes the
                // icon and its padding, to the start of the plain padding; e.g. width 300,
                // paddingRight 10 and total right padding 22 give x between 278 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable){
                    // Clearing fires onTextChanged, which hides the icon again while focused; the
                    // event still reaches super afterwards.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * #############其它方法###############
     */
    protected void setClearIconVisible(boolean visible){
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置清楚图标的宽高
     */
    public void setCloseIconWidth(int width){
        // The same value is used for both width and height, keeping the icon square.
        this.closeIconWidth = width;
        if (clearDrawable != null){
            clearDrawable.setBounds(0, 0, width, width); //设置drawable宽高
        }
    }

    @Override
    public void setFilters(InputFilter[] filters){
        // A null or empty array returns early, so super.setFilters is not called and the current
        // filters remain.
        if (null == filters){
            return;
        }
        int length = filters.length;
        if (length <= 0){
            return;
        }
        // Scans from the end and swaps only the last LengthFilter, writing into the caller's own
        // array.
        for (int i = length - 1; i >= 0; i--){
            InputFilter inputFilter = filters[i];
            if (inputFilter instanceof InputFilter.LengthFilter){
                // Keeps the limit of the replaced filter, now read as a display width rather than
                // a character count.
                int maxLength = getMaxLength((InputFilter.LengthFilter) inputFilter);
                filters[i] = new WidthLengthFilter(maxLength);
                break;
            }
        }
        super.setFilters(filters);
    }

    public static class WidthLengthFilter extends InputFilter.LengthFilter{
        /**
         * Limit in width units, where most characters count 1 and the CJK and full-width blocks
         * tested below count 2.
         */
        int maxWidth = 0;//最大宽度 数字 字母宽度为1 中文宽度为2

        public WidthLengthFilter(int max){
            super(max);
            this.maxWidth = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
            // Width of the existing text with the range being replaced taken out; e.g. dest "ab中"
            // (width 4) with "b" replaced gives 3.
            int valueLength = getDisplayWidth(dest) - getDisplayWidth(dest.subSequence(dstart, dend));
            int newValueLength = getDisplayWidth(source);

            // Room left for new input; e.g. a limit of 5 and a remaining width of 3 leave 2, so
            // inserting "中文" (width 4) is cut down to "中".
            int surplusValueLength = maxWidth - valueLength;
            // Following the InputFilter contract, "" rejects the input and null accepts it
            // unchanged.
            if (surplusValueLength <= 0){
                return "";
            }
            if (surplusValueLength >= newValueLength){
                return null;
            }
            return truncate(source, surplusValueLength);
        }

        /**
         * Adds 2 for each character in the listed Unicode blocks and 1 for any other; null or
         * empty text gives 0.
         */
        private int getDisplayWidth(CharSequence s){
            if (s == null || s.length() == 0)
                return 0;
            int valueLength = 0;
            for (int i = 0; i < s.length(); i++){
                if (isDoubleWidthChar(s.charAt(i)))
                    valueLength += 2;
                else
                    valueLength += 1;
            }
            return valueLength;
        }

        /**
         * Tests one char at a time by its Unicode block.
         */
        private boolean isDoubleWidthChar(char c){
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
        }

        /**
         * Adds widths from the start and stops before the first character that would exceed
         * maxWidth; e.g. "a中b" with maxWidth 2 reaches 3 at "中" and returns "a", and text that
         * fits whole is returned as is.
         */
        private CharSequence truncate(CharSequence s, int maxWidth){
            if (s == null || s.length() <= 0)
                return "";
            int valueLength = 0;
            for (int i = 0; i < s.length(); i++){
                if (isDoubleWidthChar(s.charAt(i)))
                    valueLength += 2;
                else
                    valueLength += 1;
                if (valueLength > maxWidth){
                    if (i == 0)
                        return ""; //如果是第一个字符宽度大于maxWidth，直接返回空字符串
                    return s.subSequence(0, i);
                }
            }
            return s;
        }
    }

    /**
     * Reads LengthFilter's private mMax field by reflection; if the field is missing or
     * inaccessible the result stays 0, and a WidthLengthFilter built from 0 rejects every
     * insertion.
     */
    private int getMaxLength(InputFilter.LengthFilter lengthFilter){
        Class<? extends InputFilter.LengthFilter> lengthFilterClass = InputFilter.LengthFilter.class;
        int max = 0;
        try{
            Field declaredField = lengthFilterClass.getDeclaredField("mMax");
            declaredField.setAccessible(true);
            max = declaredField.getInt(lengthFilter);
            Log.d("getMaxLength", "max=" + max);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }

        return max;
    }


    public void setShakeAnimation(){
        // Attaches a five-cycle shake that takes one second.
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * Receives the text events after the view's own handling; in onTextChanged this comes after
     * the icon is updated.
     */
    public interface OnInputListener
    {
        void afterTextChanged2(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged2(CharSequence s, int start, int before, int count);
    }

    public void setOnInputListener(OnInputListener inputListener){
        this.inputListener = inputListener;
    }

    /**
     * A separate listener is needed because the view is already its own OnFocusChangeListener;
     * calling setOnFocusChangeListener from outside would replace it and stop the icon from
     * toggling.
     */
    public interface FocusChangeListener
    {
        void onFocusChange(View v, boolean hasFocus);
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener){
        this.focusChangeListener = focusChangeListener;
    }

}
