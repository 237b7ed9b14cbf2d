/*
 * Sizes and positions the bottom control overlay of a live room view for one layout variant,
 * reusing views and measurements inherited from the parent control layout. applyLayoutSizes first
 * refreshes dimensions through loadDimens, then queues a runnable that rewrites the layout
 * parameters of the top spacer, bottom bar, line grid and comment box from resource dimensions and
 * the layoutWidth and layoutHeight fields. The bar and grid are hidden at once, before the queued
 * sizing runs.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;

@SuppressWarnings("deprecation")
public class ZgTcLiveVCASBtmControlLayout extends ZgTcLiveCASBtmControlLayout {

  public ZgTcLiveVCASBtmControlLayout(Context context) {
    super(context);
  }

  public ZgTcLiveVCASBtmControlLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void init(Context context) {
    super.init(context);
  }

  @Override
  public void applyLayoutSizes() {
    loadDimens();
    // The runnable runs later on the view's message queue, after this method has returned and the
    // visibility changes below are applied.
    post(
        new Runnable() {
          @Override
          public void run() {
            // Any failure, such as a view whose layout parameters are of another class, is only
            // printed, and every step after it in the runnable is skipped.
            try {
              int pvRight =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_nomal_pv_right);

              FrameLayout.LayoutParams params =
                  (FrameLayout.LayoutParams) topSpacer.getLayoutParams();
              // The spacer fills the lower half of the layout height; with layoutHeight 1920 it
              // gets height 960 and a top margin of 960.
              params.height = layoutHeight / 2;
              params.topMargin = layoutHeight / 2;
              topSpacer.setLayoutParams(params);
              RelativeLayout.LayoutParams params2 =
                  (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
              params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
              params2.height =
                  context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
              params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
              bottomBar.setLayoutParams(params2);

              RelativeLayout.LayoutParams params3 =
                  (RelativeLayout.LayoutParams) lineGrid.getLayoutParams();
              params3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
              params3.height =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
              params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
              // The bottom margin equals the bar height, so the grid sits directly on top of the
              // bottom bar.
              params3.bottomMargin =
                  context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
              lineGrid.setLayoutParams(params3);

              int commentTvW =
                  context
                      .getResources()
                      .getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_rmax);
              int commtMaxW =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_max);
              // Shrink the comment box to the space left beside the reserved width, if that is smaller
              if (!LevelStyle.isAutoPlay) {
                // With layoutWidth 1080, commentTvW 400 and commtMaxW 800, w is 680 and becomes
                // the width; with layoutWidth 300, w is negative and 800 is kept.
                int w = layoutWidth - commentTvW;
                if (w > 0 && w < commtMaxW) {
                  commtMaxW = w;
                }
              }
              RelativeLayout.LayoutParams params4 =
                  (RelativeLayout.LayoutParams) commentText.getLayoutParams();
              params4.width = commtMaxW;
              params4.height =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
              params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
              params4.leftMargin =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
              params4.bottomMargin =
                  context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);
              commentText.setLayoutParams(params4);
              // getColor(int) is the deprecated resource call that the class-level suppression
              // covers.
              commentText.setPaintColor(context.getResources().getColor(R.color.jplive_cmt_btn_bg));
              commentText.setBoundColor(
                  context.getResources().getColor(R.color.zgtc_cmmt_tvbtn_bound_vv_bg));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    // These run immediately, before the posted sizing, so the bar and grid are already invisible
    // while their sizes change.
    bottomBar.setVisibility(View.INVISIBLE);
    if (LiveRoomManager.getInstance().liveMode == 3) {
      lineGrid.setVisibility(View.INVISIBLE);
    } else {
      lineGrid.setVisibility(View.INVISIBLE);
    }
  }
}
