/*
 * Collects problem feedback: a text input plus a grid of picked images that always ends with an
 * add tile. initData works out the grid geometry from the screen width. initViews then applies it
 * when it builds the grid, so initData has to run first, because a span count below 1 makes
 * GridLayoutManager throw. initViews also creates the adapter that initListeners hooks into.
 * Tapping the add tile calls pickPhoto, which opens a gallery picker. onActivityResult resolves
 * the returned image to a file path and appends it to the adapter.
 */
package com.talvalio.setting.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.setting.adapter.ImagePickAdapter;

import org.cocos2dx.lib.R;

public class ProblemFeedbackActivity extends BaseNActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public void initExtra() {
    }

    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightText;
    private EditText feedbackInput;
    private RecyclerView imageList;
    private TextView pickPhotoButton;
    private ImagePickAdapter adapter;
    private int spanCount;
    private int spacing;
    private int horizontalPadding;
    private int screenWidth;
    private int itemSize;
    private String photoFileName;
    private String imageSuffix=".png";

    @Override
    public View getCustomTitle() {
        return null;
    }

    /**
     * Hashes the decimal string of the current time in milliseconds, so two calls in the same
     * millisecond produce the same name.
     */
    private String generateFileName(){
        String code=System.currentTimeMillis()+"";
        return HashUtil.hash(code.getBytes());
    }
    private void pickPhoto(){
        photoFileName=generateFileName();
        String fullName = photoFileName + imageSuffix;
        Intent intent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //19以下
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else { //19以上
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // The picker starts only if some installed activity can handle the intent. If none can, a
        // toast is shown and nothing else happens.
        if (intent.resolveActivity(getPackageManager())!=null){
            // This request code must match the check at the top of onActivityResult, or the result
            // is never read.
            startActivityForResult(intent,1010101);
        }else {
            CommonUtils.showSimpleToast(this,"无法打开相册！");
        }

    }
    @Override
    public void initData() {
        // Integer division floors the column count. For example, a 1080px-wide screen at density 3
        // gives itemSize 210, so spanCount is 5 and the leftover 30px becomes 15px of padding on
        // each side. A screen narrower than one item gives spanCount 0.
        screenWidth= AppGlobals.screenWidth;
        spacing= DensityUtil.dpToPx(this,5f);
        itemSize= DensityUtil.dpToPx(this,70f);
        spanCount=screenWidth/itemSize;
        // Splits the width left over after the whole columns evenly between left and right, which
        // centres the columns.
        horizontalPadding=(screenWidth-spanCount*itemSize)/2;
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        // adapter is only non-null after initViews, so this needs that call to have happened
        // already.
        adapter.setAddClickListener(new ImagePickAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                pickPhoto();
            }
        });
    }

    @Override
    public void initViews() {
        contentLayout=findViewById(R.id.activity_problem_feedback);
        titleLayout=findViewById(R.id.ll_title_root);
        statusBar=findViewById(R.id.v_statusbar);
        titleBar=findViewById(R.id.rl_title_root);
        leftIcon=findViewById(R.id.iv_left);
        leftText=findViewById(R.id.tv_left);
        rightIcon=findViewById(R.id.iv_right);
        rightText=findViewById(R.id.tv_right);
        titleView=findViewById(R.id.tv_title);
        feedbackInput=findViewById(R.id.et_feedback);
        imageList=findViewById(R.id.rv_image);
        pickPhotoButton=findViewById(R.id.tv_photo);
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.fanhuijiantou,
                titleView,"问题反馈",rightText,null,rightIcon,0,statusBar, AppGlobals.statusBarHeight);
        // Uses the padding and spacing computed in initData. If initData has not run yet these are
        // 0.
        imageList.setPadding(horizontalPadding,spacing,
                horizontalPadding,spacing);
        Logger.error("tag","num:" + spanCount);
        // Turning off both scroll directions keeps the grid from scrolling on its own.
        imageList.setLayoutManager(new GridLayoutManager(this,spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter=new ImagePickAdapter(this);
        imageList.setAdapter(adapter);
        // A null path clears the adapter's list, so the grid starts with just the add tile.
        adapter.addPath(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code is handled here. Results for any other code go straight
        // to super.
        if (requestCode == 1010101) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                // The lookup goes ahead only with a non-null uri. Otherwise the failure toast is
                // shown.
                if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA) && uri != null) {
                    try {
                        String photoPath = "";
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        //  查询指定URI对应的数据
                            ContentResolver contentResolver=getContentResolver();
                        // Asks the content resolver for the DATA column of the picked image. If no
                        // cursor comes back, the path part of the uri is used instead.
                        Cursor cursor = contentResolver .query(uri,
                                filePathColumn,null, null,null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            photoPath = cursor.getString(cursor
                                    .getColumnIndex(filePathColumn[0]));
                            cursor.close();
                        } else {
                            photoPath = uri.getPath();
                        }
                        Logger.info("tag","Photo Path:" + photoPath);
                        // A non-empty path is appended after the earlier picks, and the adapter
                        // keeps the add tile last. An empty path shows the failure toast.
                        if (!TextUtils.isEmpty(photoPath)) {
                            adapter.addPath(photoPath);
                        }else {
                            ToastUtils.showShortToastWithAppContext("图片未加载成功");
                        }

                    } catch (Exception e) {
                        // An exception during the lookup is only printed, and no toast is shown in
                        // that case.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToastWithAppContext("图片未加载成功");
                }
            } else {
                // Reached when the user cancels or no intent data comes back.
                Logger.info("msg", "no load pic fh");
                ToastUtils.showShortToastWithAppContext("图片未加载成功");
            }
        }
        // Called for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            // Closes the screen only when isThrottledA(500) returns false.
            if (!CommonUtils.isThrottledA(500)) finish();
        }
    }
}
