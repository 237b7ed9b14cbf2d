/*
 * Builds a drawing overlay entirely in code: a FollowTimePractiseDrawPicView filling the area left
 * of a 50dp tool strip, plus a separate close button. The strip's controls switch between pen and
 * eraser, pick one of three pen colors and cycle through three pen widths. Each control updates
 * both its own selected or unselected icons and the draw view. setWhiteBackground chooses the
 * background and shows the overlay, and the close button hides it and notifies a
 * DrawPicLayoutListener. initView creates the views in order and then calls initDefaults, which
 * needs those views to exist.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.util2.DensityUtil;

import org.cocos2dx.lib.R;

public class FollowTimePractiseDrawPicLayout extends RelativeLayout {

    private DrawPicLayoutListener listener;
    private ImageView penStyleButton;
    private ImageView eraserButton;
    private ImageView blueButton;
    private ImageView redButton;
    private ImageView blackButton;
    private ImageView closeButton;
    private LinearLayout toolPanel;

    /**
     * Pixel values converted once in initView from 30dp (strip top padding) and 10dp (spacing
     * between tools).
     */
    private int topPadding;
    private int margin;
    private Context context;
    private JindutiaoView sizeSlider;
    private FollowTimePractiseDrawPicView drawView;
    /**
     * Pen widths in pixels for the three slider types, set in initDefaults from 16dp, 8dp and 2dp.
     */
    private int bigPenSize;
    private int mediumPenSize;
    private int smallPenSize;
    /**
     * Background last chosen through setWhiteBackground. It starts false, the transparent case.
     */
    private boolean whiteBackground;

    public FollowTimePractiseDrawPicLayout(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseDrawPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        topPadding = DensityUtil.dp2px(context, 30.0F);
        margin = DensityUtil.dp2px(context, 10.0F);

        // The draw view spans the layout minus a 50dp right margin, which equals the width of the
        // tool strip added next, so its bounds end where the strip begins.
        drawView = new FollowTimePractiseDrawPicView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DensityUtil.dp2px(context, 50.0F);
        drawView.setLayoutParams(layoutParams);
        addView(drawView);

        toolPanel = new LinearLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 50.0F), LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolPanel.setPadding(0, topPadding, 0, 0);
        toolPanel.setLayoutParams(layoutParams);
        toolPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        toolPanel.setOrientation(LinearLayout.VERTICAL);
        addView(toolPanel);
        // An empty listener makes the strip clickable, so touches on the gaps between tools are
        // consumed by the strip instead of reaching the draw view.
        toolPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        penStyleButton = new ImageView(context);
        penStyleButton.setId(penStyleButton.hashCode());
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        penStyleButton.setLayoutParams(linParams);
        penStyleButton.setImageResource(R.drawable.huabi_s);
        penStyleButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolPanel.addView(penStyleButton);

        eraserButton = new ImageView(context);
        // Each later tool gets fresh params with a 10dp top margin. The first button has none, so
        // it sits directly under the strip's 30dp top padding.
        linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        linParams.topMargin = margin;
        eraserButton.setLayoutParams(linParams);
        eraserButton.setImageResource(R.drawable.xiangpi_n);
        eraserButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolPanel.addView(eraserButton);

        blueButton = new ImageView(context);
        linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        linParams.topMargin = margin;
        blueButton.setLayoutParams(linParams);
        blueButton.setImageResource(R.drawable.lanse_s);
        blueButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolPanel.addView(blueButton);

        redButton = new ImageView(context);
        linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        linParams.topMargin = margin;
        redButton.setLayoutParams(linParams);
        redButton.setImageResource(R.drawable.hongse_n);
        redButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolPanel.addView(redButton);

        blackButton = new ImageView(context);
        linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        linParams.topMargin = margin;
        blackButton.setLayoutParams(linParams);
        blackButton.setImageResource(R.drawable.heise_n);
        blackButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        toolPanel.addView(blackButton);

        sizeSlider = new JindutiaoView(context);
        linParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20.0F), DensityUtil.dp2px(context, 60.0F));
        linParams.topMargin = margin;
        sizeSlider.setLayoutParams(linParams);
        toolPanel.addView(sizeSlider);
        sizeSlider.setCW(DensityUtil.dp2px(context, 5.0F));

        // draw mode 1 = pen, 2 = eraser
        penStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pen while already in pen mode does nothing. The eraser handler has
                // no such check and reapplies its state on every tap.
                if (drawView.getmMode() != 1) {
                    updatePenStyle(1);
                    drawView.setMode(1);
                }
            }
        });

        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePenStyle(2);
                drawView.setMode(2);
            }
        });

        blueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same constant drives the icons and the draw color. A value that matches no
                // case in updateColorSelection would change the color but leave the icons as they
                // were.
                updateColorSelection(0xff498fe1);
                drawView.setPenColor(0xff498fe1);
            }
        });

        redButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateColorSelection(0xffda6666);
                drawView.setPenColor(0xffda6666);
            }
        });

        blackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateColorSelection(0xff4a494a);
                drawView.setPenColor(0xff4a494a);
            }
        });

        // size types cycle 0 (big) -> 1 (medium) -> 2 (small) -> 0
        sizeSlider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: initDefaults leaves the type at 1 (medium, 8dp), so the first tap sets
                // 2 and the small 2dp width, the next sets 0 and the big 16dp width, then 1 again.
                // Any value other than 0 or 1 falls to the last branch and resets to big.
                int sliderType = sizeSlider.getPType();
                if (sliderType == 0) {
                    sizeSlider.setPType(1);
                    drawView.setPenSize(mediumPenSize);
                } else if (sizeSlider.getPType() == 1) {
                    sizeSlider.setPType(2);
                    drawView.setPenSize(smallPenSize);
                } else {
                    sizeSlider.setPType(0);
                    drawView.setPenSize(bigPenSize);
                }
            }
        });

        // Added to this layout rather than to the strip, at the bottom right. A 10dp right margin
        // plus a 30dp width keeps it inside the 50dp strip column, and adding it after the strip
        // draws it on top.
        closeButton = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 30.0F), DensityUtil.dp2px(context, 30.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 23.0F);
        layoutParams.rightMargin = DensityUtil.dp2px(context, 10.0F);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setImageResource(R.drawable.hongseguanbi);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides itself before notifying. The controller's onClosed then shows the lesson
                // content again.
                hide();
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        // Kept last because the defaults use the buttons, slider and draw view created above.
        initDefaults();
    }

    /**
     * 1 selects the pen icons; any other value, including 2, selects the eraser icons.
     */
    private void updatePenStyle(int penStyle) {
        if (penStyle == 1) {
            penStyleButton.setImageResource(R.drawable.huabi_s);
            eraserButton.setImageResource(R.drawable.xiangpi_n);
        } else {
            penStyleButton.setImageResource(R.drawable.huabi_n);
            eraserButton.setImageResource(R.drawable.xiangpi_s);
        }
    }

    /**
     * Marks the button whose color equals the argument and clears the other two. A color that
     * matches no case leaves all three icons unchanged.
     */
    private void updateColorSelection(int color) {
        switch (color) {
            case 0xff498fe1:
                blueButton.setImageResource(R.drawable.lanse_s);
                redButton.setImageResource(R.drawable.hongse_n);
                blackButton.setImageResource(R.drawable.heise_n);
                break;
            case 0xffda6666:
                blueButton.setImageResource(R.drawable.lanse_n);
                redButton.setImageResource(R.drawable.hongse_s);
                blackButton.setImageResource(R.drawable.heise_n);
                break;
            case 0xff4a494a:
                blueButton.setImageResource(R.drawable.lanse_n);
                redButton.setImageResource(R.drawable.hongse_n);
                blackButton.setImageResource(R.drawable.heise_s);
                break;
        }
    }

    /**
     * Starts in pen mode with the blue color and the medium width. The slider type is set to 1 to
     * match the medium width, so the size cycle continues from there.
     */
    private void initDefaults() {
        bigPenSize = DensityUtil.dp2px(context, 16.0F);
        mediumPenSize = DensityUtil.dp2px(context, 8.0F);
        smallPenSize = DensityUtil.dp2px(context, 2.0F);
        updatePenStyle(1);

        if (drawView != null) {
            drawView.setMode(1);
            drawView.setPenColor(0xff498fe1);
            drawView.setPenSize(mediumPenSize);
        }
        updateColorSelection(0xff498fe1);
        sizeSlider.setPType(1);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Calls drawView.init only when the requested background differs from the last one. Because
     * the field starts false, a first call with false skips init and a first call with true runs
     * it. true sets opaque white, while false sets a color with zero alpha, which is transparent.
     * Either way the layout ends up visible.
     */
    public void setWhiteBackground(boolean whiteBackground) {
        if (whiteBackground != this.whiteBackground) {
            drawView.init();
        }
        if (whiteBackground) {
            drawView.setBackgroundColor(0xffffffff);
        } else {
            drawView.setBackgroundColor(0x00ffffff);
        }
        this.whiteBackground = whiteBackground;
        setVisibility(View.VISIBLE);
    }

    public void setFollowTimePractiseDrawPicLayoutListener(DrawPicLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it. onClosed fires after the
     * layout has already hidden itself.
     */
    interface DrawPicLayoutListener {
        void onClosed();
    }

}
