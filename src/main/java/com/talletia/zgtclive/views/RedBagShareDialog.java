/*
 * Shows a red bag share prompt whose share button reflects shareState. Pressing the button while
 * the state is 0 dispatches event 3130 through EventDispatcher and closes the dialog. The close
 * button only dismisses. setShareState reads shareButton, so it can be called only after onCreate
 * has run, that is after display().
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.EventDispatcher;

public class RedBagShareDialog extends Dialog {

    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView titleBg;
    private TextView titleText;
    private ImageView closeButton;
    private TextView messageText;
    private TextView shareButton;

    int shareState; // 0 未分享 1 已分享

    public RedBagShareDialog(Context context) {
        super(context, R.style.ZgTcDialogbg);
        this.context = context;
    }

    public void closeDialog() {
        this.dismiss();
    }

    /**
     * Any value other than 1 is shown as not shared. The stored value still controls the click
     * check, so a value such as 2 shows the share label but ignores clicks.
     */
    public void setShareState(int shareState) {
        this.shareState = shareState;
        if (shareState == 1) {
            shareButton.setText("已分享");
            shareButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_button_fill_38_grayc));
        } else {
            shareButton.setText("分享");
            shareButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zgtc_button_fill_38_yellow));
        }

    }

    /**
     * Exceptions from show() are printed and swallowed.
     */
    public void display() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgtc_hredbag_dialog);

        rootLayout = findViewById(R.id.zgtc_rb_rl_root);
        contentLayout = findViewById(R.id.zgtc_rb_content);
        titleBg = findViewById(R.id.zgtc_hrb_title_bg);
        titleText = findViewById(R.id.zgtc_hrb_title);
        closeButton = findViewById(R.id.zgtc_hrb_close);
        messageText = findViewById(R.id.zgtc_hrb_msg);
        shareButton = findViewById(R.id.zgtc_hrb_share);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // Checks the field at click time, so a later setShareState call changes what the button
        // does.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches with an empty string and a null payload, then closes. When the state
                // is not 0 the click does nothing.
                if (shareState == 0) {
                    // dispatch the share event
                    EventDispatcher.getInstance().dispatch(3130, "", null);
                    closeDialog();
                }
            }
        });


    }
}
