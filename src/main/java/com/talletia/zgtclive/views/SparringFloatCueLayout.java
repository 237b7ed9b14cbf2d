/*
 * Shows a dismissible cue overlay for a sparring live session, with a teacher or a student icon
 * picked from LiveRoomManager's liveState. onLayout watches the measured size, and when it
 * changes, layoutIcons resizes the root and repositions both icons for landscape or portrait.
 * Tapping the root calls hideCue, which hides the overlay, records through UserPrefs that the cue
 * was seen, and clears the static LevelStyle.isShowNotice flag that showCue sets.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.tracking.UserPrefs;

public class SparringFloatCueLayout extends RelativeLayout {

    private Context context;

    private RelativeLayout rootLayout;

    private ImageView studentIcon;
    private ImageView teachIcon;

    /**
     * Last measured size seen in onLayout; both start at 0, so the first layout pass with a
     * nonzero size triggers layoutIcons.
     */
    private int width;
    private int height;

    public SparringFloatCueLayout(Context context) {
        this(context, null);
    }

    public SparringFloatCueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparringFloatCueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the returned view is this layout itself, so the lookups below
        // search the freshly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sparring_floatcue, this, true);

        rootLayout = (RelativeLayout) view.findViewById(R.id.zgtc_floatcue_root);
        teachIcon = (ImageView) view.findViewById(R.id.iv_floatcue_jushou_teach);
        studentIcon = (ImageView) view.findViewById(R.id.iv_floatcue_jushou_stu);

        // A liveState of 1 or 2 shows the teacher icon; any other value shows the student icon. The
        // hidden icon is INVISIBLE, so it still keeps its space.
        if (LiveRoomManager.getInstance().liveState == 1 ||
                LiveRoomManager.getInstance().liveState == 2) {
            studentIcon.setVisibility(View.INVISIBLE);
            teachIcon.setVisibility(View.VISIBLE);
        } else {
            studentIcon.setVisibility(View.VISIBLE);
            teachIcon.setVisibility(View.INVISIBLE);
        }

        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCue();
            }
        });
    }

    public void layoutIcons() {
        CommonUtils.setRelativeSize(rootLayout, width, height);

        // A width equal to the height falls into the portrait branch. Margins are converted from
        // dp, so 8 dp becomes 16 px on a density-2 screen. The first two margin arguments stay 0
        // in both branches.
        if (width > height) {
            //横向
            CommonUtils.setRelativeMargins(studentIcon, 0, 0, DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 3));
            CommonUtils.setRelativeMargins(teachIcon, 0, 0, DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 5));
        } else {
            //竖向
            CommonUtils.setRelativeMargins(studentIcon, 0, 0, DensityUtil.dpToPx(context, 13), DensityUtil.dpToPx(context, 7));
            CommonUtils.setRelativeMargins(teachIcon, 0, 0, DensityUtil.dpToPx(context, 17), DensityUtil.dpToPx(context, 13));
        }
    }

    public void hideCue() {
        Logger.error("tag","隐藏陪练直播提示浮层");
        // GONE rather than INVISIBLE, so the overlay stops taking space and stops receiving taps.
        this.setVisibility(View.GONE);
        UserPrefs.setFirstParringFloatCue(true);
        LevelStyle.isShowNotice = false;
    }

    public void showCue() {
        Logger.error("tag","陪练直播提示浮层展示");
        this.setVisibility(View.VISIBLE);
        LevelStyle.isShowNotice = true;
        // The icon choice is repeated here with the same rule as initView, because liveState may
        // have changed since the view was built.
        if (LiveRoomManager.getInstance().liveState == 1 ||
                LiveRoomManager.getInstance().liveState == 2) {
            studentIcon.setVisibility(View.INVISIBLE);
            teachIcon.setVisibility(View.VISIBLE);
        } else {
            studentIcon.setVisibility(View.VISIBLE);
            teachIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The size is compared with the last one so that layoutIcons runs once per size change,
        // not on every layout pass.
        int _wid = getMeasuredWidth();
        int _hei = getMeasuredHeight();
        if (width != _wid || height != _hei) {
            width = _wid;
            height = _hei;

            layoutIcons();
        }
    }
}
