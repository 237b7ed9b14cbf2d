/*
 * Previews a PDF whose URL arrives in the intent extra pdfFileUrl and lets the user save a copy to
 * external storage. initViews builds the title bar and, when the URL is non-empty, creates a
 * RemotePDFViewPager with this activity as its callback and starts a looping loading animation;
 * with no URL only the failure layout shows. The callback e(url, fileName) stops the animation,
 * installs the adapter, records the local file name and shows a page indicator that the page
 * listener keeps current, while y(exception) shows the failure layout instead. The save text
 * copies the recorded file after a storage permission request, and onDestroy deletes that file.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.ToastUtils;
import com.qw.soul.permission.c_2;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.a.d_2;

import java.io.File;
import java.io.FileInputStream;

import org.cocos2dx.lib.R;

public class PdfActivity extends BaseNActivity implements es.voghdev.pdfviewpager.library.b.a.a_2, View.OnClickListener {

    private d_2 pdfAdapter;
    private RemotePDFViewPager pdfViewPager;
    private String pdfUrl;
    private Context context;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleRoot;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    TextView titleText;
    ImageView titleIcon;
    RelativeLayout pdfContainer;

    private TextView pageIndicator;

    /**
     * One-based, shown as currentPage/pageCount in the indicator.
     */
    private int currentPage = 1;
    private int pageCount;

    private LinearLayout loadFailLayout;
    private ImageView loadingIcon;
    private AnimationDrawable loadingAnim;
    /**
     * Set only in e; it stays null until loading succeeds, so saving is skipped before then.
     */
    private String pdfFileName;

    @Override
    public void initData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            pdfUrl = intent.getStringExtra("pdfFileUrl");
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    /**
     * Load callback: the adapter is built from the last path segment of the URL, and fileName is
     * kept both for saving and for deletion in onDestroy.
     */
    @Override
    public void e(String url, String fileName) {
        hideLoading();
        pdfAdapter = new d_2(context, getFileName(url));
        pdfViewPager.setAdapter(pdfAdapter);
        pdfFileName = fileName;
        pageCount = pdfAdapter.e();
        // The indicator appears only for a positive value; e.g. 12 gives "1/12" before any page
        // change.
        if (pageCount > 0) {
            pageIndicator.setVisibility(View.VISIBLE);
            String indicatorStr = currentPage + "/" + pageCount;
            pageIndicator.setText(indicatorStr);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // The pager exists only when initViews found a non-empty URL; otherwise no page listener
        // is registered.
        if (pdfViewPager == null) {
            return;
        }
        pdfViewPager.d(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 0 shows as "1/" followed by pageCount.
                currentPage = position + 1;
                String indicatorStr = currentPage + "/" + pageCount;
                pageIndicator.setText(indicatorStr);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initClickListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        new LoadingDialog(this);

        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        pdfContainer = findViewById(R.id.rl_pdf_container);
        pageIndicator = findViewById(R.id.tv_page_indicator);
        loadFailLayout = findViewById(R.id.rl_load_fail);
        loadingIcon = findViewById(R.id.iv_loading);

        pageIndicator.setVisibility(View.GONE);

        UserInfoUtils.bindUserCard(
                leftText,
                null,
                leftIcon,
                R.drawable.iv_back_n,
                titleText,
                getString(R.string.preview),
                rightText,
                getString(R.string.basetxt_preservation126),
                rightIcon,
                0,
                statusBarView,
                AppGlobals.statusBarHeight
        );

        loadingIcon.setImageResource(R.drawable.n_loading_anim);
        // The cast requires n_loading_anim to be an animation-list drawable; setOneShot(false)
        // makes it loop until hideLoading stops it.
        loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnim.setOneShot(false);

        // Without a URL no pager is created, so neither load callback ever runs, and the save text
        // is hidden.
        if (TextUtils.isEmpty(pdfUrl)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            pdfViewPager = new RemotePDFViewPager(context, pdfUrl, this);
            // Inserted at index 0, so it is drawn beneath any children the container already
            // holds.
            pdfContainer.addView(pdfViewPager, 0);
            showLoading();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == leftIcon) {
            finish();
        } else if (view == rightText) {
            checkPermissionAndSave();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfAdapter != null) {
            pdfAdapter.v();
        }
        // 删除文件缓存
        FileUtil.deleteRecursively(pdfFileName);
    }

    /**
     * Load failure: the animation stops and the failure layout takes its place, while the save
     * text stays visible.
     */
    @Override
    public void y(Exception exception) {
        hideLoading();

        loadFailLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void a(int current, int total) {
    }

    public void hideLoading() {
        loadingIcon.setVisibility(View.GONE);
        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

    private void checkPermissionAndSave() {
        // Callback a only shows the storage-permission toast; callback b performs the save on the
        // UI thread.
        c_2.l().f(com.qw.soul.permission.bean.b.b("android.permission.WRITE_EXTERNAL_STORAGE"), new com.qw.soul.permission.d.b() {
            @Override
            public void a(com.qw.soul.permission.bean.a[] permissionBean) {
                ToastUtils.showPlainToast(getString(R.string.permission_no_need_storage));
            }

            @Override
            public void b(com.qw.soul.permission.bean.a[] permissionBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saves only when there is enough space and a file has been recorded; the
                        // copy is named after the last segment of the URL.
                        if (FileUtil.hasEnoughSpace(context)) {
                            if (!TextUtils.isEmpty(pdfFileName)) {
                                saveFile(pdfFileName, getFileName(pdfUrl));
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_insuff_space2621));
                        }
                    }
                });
            }
        });
    }

    private String getFileName(String url) {
        // Keeps the text after the last slash, e.g. "files/doc.pdf" gives "doc.pdf"; with no slash
        // lastIndexOf is -1, so the whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public void saveFile(String srcFilePath, String saveFileName) {
        try {
            File srcFile = new File(srcFilePath);
            // If the source file is missing, nothing is saved and no toast appears.
            if (srcFile.exists()) {
                FileInputStream fileInputStream;
                fileInputStream = new FileInputStream(srcFilePath);
                //保存到本地的路径
                String dirCommonFile = "SampleMusicApp" + File.separator + "BanShu";
                // The copy goes to the subfolder SampleMusicApp/BanShu under the external root
                // path; a null or nonexistent result counts as a failure.
                File saveFile = FileUtil.saveStreamToDir(FileUtil.getExternalRootPath(this), dirCommonFile, saveFileName, fileInputStream);
                if(saveFile!=null && saveFile.exists()) {
                    String info = context.getString(R.string.file_save_to) + saveFile.getPath();
                    ToastUtils.showPlainToast(info);
                } else {
                    ToastUtils.showFailToast(context.getString(R.string.basetxt_save_failure1212));
                }
            }
        } catch (Exception e) {
            // Any exception during the copy shows the same failure toast as a missing result.
            ToastUtils.showFailToast(context.getString(R.string.basetxt_save_failure1212));
            e.printStackTrace();
        }
    }

    private void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        // The isRunning checks let showLoading and hideLoading be called repeatedly without
        // restarting or re-stopping the animation.
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }
}
