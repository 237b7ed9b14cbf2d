/*
 * Shows a player page for one song, or for a song chosen from a list of ids. It gets the song's
 * details either from MusicPurchasePresenter or, in local mode, from the LocalNBMusicDao record.
 * It then loads a trial, a pair of local files, or the remote origin and accompaniment URLs into
 * AudioPlayer. An unbought song stops at position 30000 behind a trial-end panel, and a purchase
 * fetches the details again so the full tracks bind. Downloads go to LoadNBMService after
 * permission, space and network checks, and DownloadReceiver shows that service's broadcasts for
 * the current musicKey on playButton. Shared flags carry decisions from binding to the player
 * callbacks, and initData must run before initViews, which in turn must run before initListeners.
 */
package com.talvalio.music;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import live.room.bridge.api.AccountNavigator;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.helper.MessageDialog;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SystemUtil;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.player.AudioPlayer;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.BaseApplication;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.music.presenter.MusicPurchasePresenter;
import com.talvalio.services.LoadNBMService;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.d.b;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements OnClickListener itself, so every button wired in initListeners goes through the
 * single onClick dispatcher, which finds the clicked view by identity.
 */
public class NBMPlayerActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout containerLayout;
    private RelativeLayout playerContainer;
    private ImageView backgroundCover;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftButton;
    private TextView leftText;
    private ImageView rightButton;
    private TextView rightText;
    private TextView titleText;
    private FrameLayout playArea;
    private ImageView rotatingCover;
    private TextView buyHint;
    private LinearLayout trialEndLayout;
    private TextView buyButton;
    private TextView vipEntry;
    private RelativeLayout bottomLayout;
    private ImageView loopButton;
    private ImageView prevButton;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private TextView positionText;
    private TextView durationText;
    private SeekBar progressBar;
    private ImageView playButton;
    private TextView tabAccompaniment;
    private TextView tabOrigin;

    private MusicPurchasePresenter presenter;
    private LoadingDialog loadingDialog;
    private MessageDialog buyDialog;
    private ShareDialog shareDialog;

    private Context context;
    private Gson gson = new Gson();
    private CommonDialog2 goldDialog;
    /**
     * Holds what the page believes about playback. onClick sets it from playPauseButton's selected
     * state, and the trial cutoff and completion clear it. onPrepared3 and onError3 read it to
     * decide whether to restart audio after a reload.
     */
    private boolean playing = false;
    /**
     * True when the detail's isBuy is 1, after a successful purchase, or in local mode. It lifts
     * the 30000 trial cutoff and lets the tabs and downloads go ahead.
     */
    private boolean bought;
    /**
     * Set when a saved record exists but its files are gone. onPrepared3 then offers a redownload
     * through showLoadFailedDialog, and both of that dialog's buttons clear it.
     */
    private boolean needDownload;
    /**
     * Set when the stored URLs differ from the freshly fetched ones. If buyModel is also set,
     * onPrepared3 then shows showAudioFailedDialog.
     */
    private boolean needRefresh;
    /**
     * When true, onPrepared3 starts playback by itself if playing is also true. Track switches,
     * deletion and tab changes set it, and this class never clears it.
     */
    private boolean resumeOnReady = false;
    /**
     * Comes from the "isLocal" extra. It makes loadData use loadLocalMusic instead of the
     * presenter, and it makes updateNavButtons disable prev and next.
     */
    private boolean localMode;
    private AudioPlayer musicPlayer;
    private ObjectAnimator rotateAnimator;
    private DownloadReceiver progressReceiver;

    /**
     * Raw isBuy value from the latest detail; only 1 counts as bought.
     */
    private int buyState;
    /**
     * Prices read from intent extras, defaulting to 0. They are only used in the text of the buy
     * dialogs.
     */
    private int unitPrice;
    private int vipPrice;
    private int screenHeight;

    private String albumId;
    private String musicId;
    /**
     * Key of the DAO record and of the download task, built as albumId + "-" + musicId. For
     * example, album "12" and music "34" give "12-34". It is empty until a detail is bound.
     */
    private String musicKey = "";
    private String category;
    private String author;

    private String musicName;
    private String coverUrl;
    private String shareUrl;
    /**
     * Each holds either a local file path or a twice-decoded remote URL, depending on which branch
     * of bindMusicData or loadLocalMusic chose it. switchToPlayOrigin loads one of them.
     */
    private String originUrl;
    private String accompanimentUrl;
    /**
     * The last detail that had data. startDownload needs it and serializes it into the download
     * task; a response without data sets it to null.
     */
    private BuyMusicModel buyModel;

    /**
     * Position of musicId within musicIds, or -1 when the list is missing or has no match. Prev
     * and next move it by one.
     */
    private int currentIndex = -1;
    /**
     * Ids from the "musicIdList" extra; this may be null, which disables navigation.
     */
    private ArrayList<Integer> musicIds;

    /**
     * Only records the choice and updates which tab is highlighted. The audio changes only when
     * switchToPlayOrigin or a load call follows.
     */
    private void switchTab(boolean isOrigin) {
        playOrigin = isOrigin;
        tabAccompaniment.setSelected(!isOrigin);
        tabOrigin.setSelected(isOrigin);
    }

    /**
     * A selected playButton means a local copy is recorded for musicKey, so a tap offers deletion.
     * Otherwise the tap starts a download, unless LoadNBMService reports isParsed for the same
     * key, in which case only a toast is shown.
     */
    private void onPlayClicked() {
        if (playButton.isSelected()) {
            showDeleteDialog();
        } else {
            if (LoadNBMService.getInstance() != null && LoadNBMService.getInstance().isParsed(musicKey)) {
                CommonUtils.showCustomToast(context, 0, context.getString(R.string.downloading_nbm));
                return;
            }
            startDownload();
        }
    }

    /**
     * Asks for both storage permissions before handling a playButton tap. On refusal it shows a
     * tip and calls SoulPermission.l().n(); on grant it continues into onPlayClicked.
     */
    private void requestStoragePermission() {
        SoulPermission.l().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                new b() {
                    @Override
                    public void a(com.qw.soul.permission.bean.a[] refusedPermissions) {
                        ToastUtils.showPermissionTip("缺少存储权限");
                        SoulPermission.l().n();
                    }

                    @Override
                    public void b(com.qw.soul.permission.bean.a[] acceptedPermissions) {
                        onPlayClicked();
                    }
                }
        );
    }

    /**
     * Shown from onPrepared3 when needDownload is set. Both buttons clear needDownload so the
     * dialog does not come back on a later prepare, and confirming tries again through
     * startDownload.
     */
    private void showLoadFailedDialog() {
        CommonDialog2 msgDialog = new CommonDialog2(context);
        msgDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        msgDialog.setContentText(context.getString(R.string.basetxt_the_lo_again11387));
        msgDialog.setCancelText(context.getString(R.string.basetxt_oh_i_see812));
        msgDialog.setSureText(context.getString(R.string.basetxt_redownload1012));

        msgDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                needDownload = false;
                startDownload();
            }

            @Override
            public void onCancel() {
                needDownload = false;
            }
        });
        msgDialog.showWithSize();
    }

    /**
     * Shows a non-cancelable loading dialog and asks the presenter for the album and music pair.
     * The answer comes back through onMusicPurchased or an error callback set in initListeners,
     * and each of these dismisses the dialog. Nothing happens if presenter is null.
     */
    private void loadMusicDetail() {
        if (presenter != null) {
            loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            presenter.purchaseMusic(albumId, musicId);
        }
    }

    /**
     * Binds a fetched detail and picks the audio source. An unbought song with a trial URL loads
     * the trial. Otherwise, a saved record with both paths set and load status "1" is compared
     * against the new URLs. Equal URLs play the local files, or the remote URLs if the files are
     * missing. Changed URLs play remote and set needRefresh. With no such record, the remote
     * origin URL plays.
     */
    private void bindMusicData(BuyMusicModel addBuyModel) {
        needRefresh = false;
        // Greys out playButton at alpha 0.3 and disables it when AppInfoUtils.canDownload is
        // false, so downloading is not offered.
        if (!AppInfoUtils.canDownload(context)) {
            playButton.setEnabled(false);
            playButton.setAlpha(.3f);
        } else {
            playButton.setEnabled(true);
            playButton.setAlpha(1.0f);
        }
        // Puts the cover view back in place of any trial-end panel left over from the previous
        // track.
        trialEndLayout.setVisibility(View.INVISIBLE);
        playArea.setVisibility(View.VISIBLE);
        BuyMusicModel.DataBean dataBean = addBuyModel.getData();
        if (null != dataBean) {
            buyModel = addBuyModel;
            // The key has to be rebuilt here because prev and next change musicId before this
            // runs.
            musicKey = albumId+"-"+musicId;
            shareUrl = dataBean.getShared_url();

            musicName = dataBean.getName();
            if (TextUtils.isEmpty(musicName)) {
                musicName = "";
            }
            titleText.setText(musicName);
            buyState = dataBean.getIsBuy();
            if (buyState == 1) {
                bought = true;
                buyHint.setVisibility(View.GONE);
            } else {
                bought = false;
                buyHint.setVisibility(View.VISIBLE);
            }

            coverUrl = dataBean.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader2.loadUrlCircle(context, rotatingCover, coverUrl, rotatingCover.getWidth(), R.drawable.zhanwei_yuan);
                ImageLoader2.loadUrlBlurred(context, backgroundCover, coverUrl, backgroundCover.getWidth(), 0, 250);
            }
            // All source selection below is skipped when musicPlayer is null.
            if (musicPlayer != null) {
                String trialUrl = dataBean.getTrial_url();
                // Tells the player whether the whole track may play. The trial cutoff itself is
                // enforced in onProgress and onSeekTo.
                musicPlayer.setFullPlay(bought);
                if (!bought && !TextUtils.isEmpty(trialUrl)) {
                    // The trial always plays under the origin tab; the tabs stay locked behind the
                    // buy dialog until the song is bought.
                    switchTab(true);
                    musicPlayer.load(trialUrl);
                } else {
                    // This branch also runs for an unbought song that has no trial URL.
                    LocalNBMusicModel oldModel = LocalNBMusicDao.getInstance(context).queryByTag(musicKey);
                    // A record counts only if both file paths are non-empty and its load status
                    // equals "1". Anything else falls through to online playback.
                    if (null != oldModel && !TextUtils.isEmpty(oldModel.getOrigin_path()) && !TextUtils.isEmpty(oldModel.getAp_path()) && CommonUtils.isEqualOrBothEmpty("1", oldModel.getJson_load_status())) {
                        String jsonData = oldModel.getJson_data();
                        // The stored JSON is the detail that startDownload serialized earlier. Its
                        // URLs are compared in stored form, without decoding, against the new
                        // ones.
                        BuyMusicModel oldBuyMusicModel = gson.fromJson(jsonData, BuyMusicModel.class);
                        BuyMusicModel.DataBean oldDataBeanModel = oldBuyMusicModel.getData();
                        String oldOrigin = "";
                        String oldAccompaniment = "";
                        BuyMusicModel.DataBean.UrlBean url = oldDataBeanModel.getUrl();
                        if (url != null) {
                            oldOrigin = url.getOrigin();
                            oldAccompaniment = url.getAccompaniment();
                        }
                        String currentOrigin = "";
                        String currentAccompaniment = "";

                        BuyMusicModel.DataBean.UrlBean url1 = dataBean.getUrl();
                        if (null != url1) {
                            currentOrigin = url1.getOrigin();
                            currentAccompaniment = url1.getAccompaniment();
                        }
                        // isEqualOrBothEmpty treats null and "" alike, so a missing UrlBean on
                        // both sides still counts as unchanged.
                        if (CommonUtils.isEqualOrBothEmpty(oldOrigin, currentOrigin) && CommonUtils.isEqualOrBothEmpty(oldAccompaniment, currentAccompaniment)) {
                            needRefresh = false;
                            //走本地播放
                            playButton.setSelected(true);
                            String origin = oldModel.getOrigin_path();
                            String accompaniment = oldModel.getAp_path();
                            // Paths alone are not trusted. If either file is missing, the record
                            // is deleted, the remote URLs are used instead, and needDownload
                            // prompts a redownload after prepare.
                            if (FileUtil.fileExists(accompaniment) && FileUtil.fileExists(origin)) {
                                playButton.setSelected(true);
                                needDownload = false;
                                originUrl = origin;
                                accompanimentUrl = accompaniment;
                            } else {
                                playButton.setSelected(false);
                                needDownload = true;
                                if (url1 != null) {
                                    // Remote URLs go through MiscUtils.decode twice before
                                    // playback, as they do everywhere a UrlBean is read for
                                    // playing.
                                    originUrl = MiscUtils.decode(MiscUtils.decode(url1.getOrigin()));
                                    accompanimentUrl = MiscUtils.decode(MiscUtils.decode(url1.getAccompaniment()));
                                } else {
                                    ToastUtils.show(context.getString(R.string.basetxt_local_cfailure5254));
                                }
                                LocalNBMusicDao.getInstance(context).deleteByTag(musicKey);
                            }
                            Logger.error("tag", "本地 originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                            switchTab(true);
                            musicPlayer.load(originUrl);
                        } else {//走在线载入
                            // Marks the record through updateUpdateStatus(musicKey, "1") and keeps
                            // playButton selected, because the old local copy still exists while
                            // onPrepared3 offers a fresh download.
                            needRefresh = true;
                            LocalNBMusicDao.getInstance(context).updateUpdateStatus(musicKey, "1");
                            playButton.setSelected(true);
                            if (url1 != null) {
                                originUrl = MiscUtils.decode(MiscUtils.decode(url1.getOrigin()));
                                accompanimentUrl = MiscUtils.decode(MiscUtils.decode(url1.getAccompaniment()));
                                Logger.error("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                                switchTab(true);
                                musicPlayer.load(originUrl);
                            }
                        }
                    } else {//走在线播放
                        // With no usable record, playButton stays unselected, so a tap starts a
                        // download rather than offering deletion.
                        playButton.setSelected(false);
                        BuyMusicModel.DataBean.UrlBean url = dataBean.getUrl();
                        if (url != null) {
                            originUrl = MiscUtils.decode(MiscUtils.decode(url.getOrigin()));
                            accompanimentUrl = MiscUtils.decode(MiscUtils.decode(url.getAccompaniment()));
                            Logger.error("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                            switchTab(true);
                            musicPlayer.load(originUrl);
                        } else {
                            ToastUtils.show(context.getString(R.string.basetxt_audio_d_failed2927));
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        } else {
            // A response without data clears buyModel, so a later startDownload refuses with a
            // failure toast.
            buyModel = null;
            loadingDialog.dismiss();
        }
    }

    /**
     * Disables both buttons in local mode, without a list, or with an index out of range.
     * Otherwise it enables them by position. With 3 ids: index 0 gives prev off and next on, index
     * 1 gives both on, index 2 gives prev on and next off. A single id disables both.
     */
    private void updateNavButtons() {
        if (localMode || musicIds == null || musicIds.size() <= 0 || currentIndex < 0 || currentIndex >= musicIds.size()) {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            return;
        }
        if (musicIds.size() <= 1) {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            if (currentIndex == 0) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
            } else if (currentIndex == musicIds.size() - 1) {
                prevButton.setEnabled(true);
                nextButton.setEnabled(false);
            } else {
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Local-mode counterpart of bindMusicData: it reads everything from the DAO record for
     * musicKey instead of the network, and treats the song as bought. The record must have load
     * status "1"; otherwise only the loading dialog is dismissed. Any exception also just
     * dismisses the dialog and prints the trace.
     */
    private void loadLocalMusic() {
        if (!AppInfoUtils.canDownload(context)) {
            playButton.setEnabled(false);
            playButton.setAlpha(.3f);
        } else {
            playButton.setEnabled(true);
            playButton.setAlpha(1.0f);
        }
        trialEndLayout.setVisibility(View.INVISIBLE);
        playArea.setVisibility(View.VISIBLE);
        buyHint.setVisibility(View.INVISIBLE);
        try {
            musicKey = albumId+"-"+musicId;
            playButton.setSelected(true);
            bought = true;

            if (musicPlayer != null) {
                musicPlayer.setFullPlay(true);
            }
            LocalNBMusicModel oldModel = LocalNBMusicDao.getInstance(context).queryByTag(musicKey);
            if (null != oldModel && CommonUtils.isEqualOrBothEmpty("1", oldModel.getJson_load_status())) {
                // Here category and author come from the record, replacing the intent extras, and
                // they feed both the download task and the share text.
                String category1 = oldModel.getJson_category();
                category = TextUtils.isEmpty(category1) ? "" : category1;
                String author1 = oldModel.getJson_author();
                author = TextUtils.isEmpty(author1) ? "" : author1;
                String jsonData = oldModel.getJson_data();
                BuyMusicModel oldBuyMusicModel = gson.fromJson(jsonData, BuyMusicModel.class);
                BuyMusicModel.DataBean dataBean = oldBuyMusicModel.getData();
                String oldOrigin = "";
                String oldAccompaniment = "";
                if (null != dataBean) {
                    shareUrl = dataBean.getShared_url();

                    musicName = dataBean.getName();
                    if (TextUtils.isEmpty(musicName)) {
                        musicName = "";
                    }
                    titleText.setText(musicName);

                    coverUrl = dataBean.getCover_url();
                    if (!TextUtils.isEmpty(coverUrl)) {
                        ImageLoader2.loadUrlBlurred(context, backgroundCover, coverUrl, backgroundCover.getWidth(), 0, 250);
                        ImageLoader2.loadUrlCircle(context, rotatingCover, coverUrl, rotatingCover.getWidth(), R.drawable.zhanwei_yuan);
                    }
                    BuyMusicModel.DataBean.UrlBean url = dataBean.getUrl();
                    if (url != null) {
                        // These decoded remote URLs are only a fallback, used when the local files
                        // are missing.
                        oldOrigin = MiscUtils.decode(MiscUtils.decode(url.getOrigin()));
                        oldAccompaniment = MiscUtils.decode(MiscUtils.decode(url.getAccompaniment()));
                    }
                }
                String origin = oldModel.getOrigin_path();
                String accompaniment = oldModel.getAp_path();
                // Both files must exist. If one is gone, the record is deleted and the remote URLs
                // play, and needDownload makes onPrepared3 offer a redownload.
                if (FileUtil.fileExists(accompaniment) && FileUtil.fileExists(origin)) {
                    playButton.setSelected(true);
                    needDownload = false;
                    originUrl = origin;
                    accompanimentUrl = accompaniment;

                } else {
                    playButton.setSelected(false);
                    needDownload = true;
                    originUrl = oldOrigin;
                    accompanimentUrl = oldAccompaniment;
                    LocalNBMusicDao.getInstance(context).deleteByTag(musicKey);
                }
                Logger.error("tag", "本地乐曲 originUrl：" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                switchTab(true);
                musicPlayer.load(originUrl);

            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void initRotateAnimator() {
        if (rotatingCover != null) {
            // One full turn takes 50000 ms at constant speed and repeats forever. The animator is
            // only created here; pauseRotate and resumeRotate drive it.
            rotateAnimator = ObjectAnimator.ofFloat(rotatingCover, "rotation", 0f, 360f);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(50000);
        }
    }

    /**
     * Builds the hint as the shiting string followed by a clickable buy span in blue with no
     * underline, which opens showBuyDialog. LinkMovementMethod is what lets the span receive taps,
     * and the transparent highlight stops the text from flashing when tapped.
     */
    private void initBuyHint() {
        String startStr = getString(R.string.shiting);
        String buyStr = getString(R.string.buy);

        SpannableString styledStr = new SpannableString(buyStr);
        styledStr.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  if (CommonUtils.isThrottledA(500)) {
                                      return;
                                  }
                                  showBuyDialog();
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setUnderlineText(false);
                                  ds.setColor(0xFF4A90E2);  // 蓝色
                              }
                          }, 0, styledStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        buyHint.setMovementMethod(LinkMovementMethod.getInstance());
        buyHint.setHighlightColor(Color.TRANSPARENT);
        buyHint.setText(startStr);
        buyHint.append(styledStr);
    }

    /**
     * Does nothing until buyDialog exists. Users with vipSurplus above 0 get goldDialog quoting
     * vipPrice; everyone else gets buyDialog quoting unitPrice, with a member option. The confirm
     * handlers set in initListeners start the purchase.
     */
    private void showBuyDialog() {
        if (null != buyDialog) {
            int vipSurplus = UserPrefs.getInstance().getVipSurplus();
            if (vipSurplus > 0) {
                goldDialog.setTitleText(context.getString(R.string.basetxt_left03) + musicName + context.getString(R.string.basetxt_right03));
                goldDialog.setContentText(context.getString(R.string.basetxt_buying_c_needs2318) + vipPrice + context.getString(R.string.basetxt_gold_end_tag));
                goldDialog.showWithSize();
            } else {
                buyDialog.show(context.getString(R.string.basetxt_left03) + musicName + context.getString(R.string.basetxt_right03), unitPrice + context.getString(R.string.basetxt_gold_coe_music2418), "开通会员(" + vipPrice + "金币购买乐曲)", null, context.getString(R.string.cancel), true);
            }
        }
    }

    /**
     * Confirming deletes both files and the DAO record, unselects playButton, and fetches the
     * detail again so bindMusicData moves to online playback. resumeOnReady keeps playback going
     * after the reload if it was on.
     */
    private void showDeleteDialog() {
        CommonDialog2 msgDialog = new CommonDialog2(context);
        msgDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        msgDialog.setContentText(context.getString(R.string.basetxt_the_musad_file6948));
        msgDialog.setCancelText(context.getString(R.string.cancel));
        msgDialog.setSureText(context.getString(R.string.basetxt_delete66));

        msgDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }

                LocalNBMusicModel localNBMusicModel = LocalNBMusicDao.getInstance(context).queryByTag(musicKey);
                String originPath = localNBMusicModel.getOrigin_path();
                String apPath = localNBMusicModel.getAp_path();
                FileUtil.deleteRecursively(originPath);
                FileUtil.deleteRecursively(apPath);
                LocalNBMusicDao.getInstance(context).deleteByTag(musicKey);
                playButton.setSelected(false);
                resumeOnReady = true;
                loadMusicDetail();
            }

            @Override
            public void onCancel() {
            }
        });
        msgDialog.showWithSize();
    }

    /**
     * Used by DownloadReceiver. It falls back to a generic failure string when the service gives
     * no message, and it has only an acknowledge button.
     */
    private void showDownloadError(String msg) {
        // 优先展示传入的错误文案
        String displayMsg = TextUtils.isEmpty(msg) ?
                getString(R.string.audio_download_fail_str) : msg;

        CommonDialog2 msgDialog = new CommonDialog2(context);
        msgDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        msgDialog.setContentText(String.valueOf(displayMsg));
        msgDialog.setCancelText(null);
        msgDialog.setSureText(context.getString(R.string.basetxt_oh_i_see812));
        msgDialog.showWithSize();
    }

    /**
     * Shown when the stored URLs have changed. Confirming drops the record so startDownload
     * fetches the new files, and clears needDownload so the prepare-time dialog does not also
     * fire.
     */
    private void showAudioFailedDialog() {
        CommonDialog2 msgDialog = new CommonDialog2(context);
        msgDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        msgDialog.setContentText(context.getString(R.string.basetxt_audio__again4445));
        msgDialog.setCancelText(context.getString(R.string.basetxt_next_time912));
        msgDialog.setSureText(context.getString(R.string.basetxt_redownload1012));

        msgDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (!TextUtils.isEmpty(musicKey)) {
                    LocalNBMusicDao.getInstance(context).deleteByTag(musicKey);
                }
                playButton.setSelected(false);
                needDownload = false;
                startDownload();
            }

            @Override
            public void onCancel() {
            }
        });
        msgDialog.showWithSize();
    }

    /**
     * Wraps the serialized detail in an "nbmusic" LoadDataModel. If the service instance is
     * already running, the task is enqueued directly with category and author. Otherwise the same
     * values go into the start intent under "key", "data", "category" and "author".
     */
    private void startDownloadService(String tag, String json_data) {
        LoadDataModel loadDataModel = new LoadDataModel();
        loadDataModel.setType("nbmusic");
        loadDataModel.setData(json_data);
        CommonUtils.showCustomToast(context, 0, context.getString(R.string.downloading_nbm));
        if (LoadNBMService.getInstance() != null) {
            ToastUtils.showNotice(context.getString(R.string.basetxt_the_doopened3521));
            LoadNBMService.getInstance().enqueue(tag, loadDataModel, category, author);
        } else {
            Intent intentService = new Intent(context, LoadNBMService.class);
            intentService.putExtra("key", tag);
            intentService.putExtra("data", loadDataModel);
            intentService.putExtra("category", category);
            intentService.putExtra("author", author);

            context.startService(intentService);
        }
    }

    /**
     * An unbought song goes to the buy dialog. For a bought song, after the write permission is
     * granted, it checks in order: free space, a bound buyModel, network availability, and, on
     * mobile data, whether downloading there was already approved through isNetCheck. The first
     * check that fails shows a message or the confirm dialog and stops.
     */
    private void startDownload() {
        if (bought) {
            SoulPermission.l().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE), new b() {
                @Override
                public void a(com.qw.soul.permission.bean.a[] refusedPermissions) {
                    // 提示缺少存储权限
                    ToastUtils.showPermissionTip(context.getString(R.string.permission_no_need_storage));
                }

                @Override
                public void b(com.qw.soul.permission.bean.a[] acceptedPermissions) {
                    // The work is posted to the UI thread because it shows toasts and dialogs from
                    // inside the permission callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!FileUtil.hasEnoughSpace(context)) {
                                ToastUtils.show(context.getString(R.string.basetxt_insuff_space2621));
                                return;
                            }
                            if (buyModel != null) {
                                // 第一步：先检查网络可用性
                                if (!SystemUtil.isNetworkAvailable(BaseApplication.appContext)) {
                                    ToastUtils.show(context.getString(R.string.basetxt_at_prestatus6237));
                                    return;
                                }
                                // 第二步：移动网络下检查是否已确认流量下载
                                if (SystemUtil.isMobileNetwork(context) && !UserPrefs.getInstance().isNetCheck()) {
                                    showCancelDownloadDialog();
                                    return;
                                }
                                // Wi-Fi 或已允许下载
                                startDownloadService(musicKey, gson.toJson(buyModel));

                            } else {
                                ToastUtils.show(context.getString(R.string.basetxt_failed_rmation3427));
                            }
                        }
                    });
                }
            });
        } else {
            showBuyDialog();
        }
    }

    /**
     * On API 19 and later the animator is paused so the cover keeps its angle. Older versions have
     * no pause, so the animator is ended and cancelled instead.
     */
    public void pauseRotate() {
        if (rotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.pause();
                }
            } else {
                rotateAnimator.end();
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * Spins only while the cover area is visible, so nothing rotates behind the trial-end panel. A
     * started, paused animator resumes from its angle; otherwise the animation starts over from 0.
     */
    public void resumeRotate() {
        if (rotateAnimator != null && playArea.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rotateAnimator.isStarted() && rotateAnimator.isPaused()) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            } else {
                rotateAnimator.start();
            }
        }
    }

    /**
     * Chooses the source that switchToPlayOrigin loads: true for originUrl, false for
     * accompanimentUrl.
     */
    private boolean playOrigin;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbm_player_new;
    }

    /**
     * Reads the launch extras and registers DownloadReceiver for the configured download action;
     * onDestroy unregisters it. It also sets context, which initViews reads when it sets
     * goldDialog's text.
     */
    @Override
    public void initData() {
        context = this;
        screenHeight = ScreenUtils.getScreenHeight(this);
        Intent intent = getIntent();
        if (intent != null) {
            albumId = intent.getStringExtra("albumId");
            musicId = intent.getStringExtra("musicId");
            category = intent.getStringExtra("category");
            author = intent.getStringExtra("author");

            unitPrice = intent.getIntExtra("uPrice", 0);
            vipPrice = intent.getIntExtra("vipUPrice", 0);
            localMode = intent.getBooleanExtra("isLocal", false);
            musicIds = intent.getIntegerArrayListExtra("musicIdList");
        }
        // Scans the whole list without stopping, so with duplicate ids the last match wins. For
        // example, ids [5, 7, 5] with musicId "5" give index 2. No match leaves the index at -1.
        if (musicIds != null && musicIds.size() > 0) {
            int musicIdInt = CommonUtils.parseIntegerSafe(musicId);
            for (int i = 0; i < musicIds.size(); i++) {
                if (musicIdInt == musicIds.get(i)) {
                    currentIndex = i;
                }
            }
        } else {
            currentIndex = -1;
        }
        // 注册下载进度广播接收器
        progressReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConfigHolder.getInstance().getConfig().getDownloadAction());
        context.registerReceiver(progressReceiver, filter);

    }

    /**
     * Both paths show the same loading dialog. In local mode it is shown here because
     * loadLocalMusic does not show it itself.
     */
    @Override
    public void loadData() {
        if (!localMode) {
            loadMusicDetail();
        } else {
            loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            loadLocalMusic();
        }
    }

    /**
     * Attaches listeners to the presenter, dialogs and player that initViews creates, so it has to
     * run after initViews.
     */
    @Override
    public void initListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        loopButton.setOnClickListener(this);
        tabAccompaniment.setOnClickListener(this);
        tabOrigin.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        vipEntry.setOnClickListener(this);
        // Handles presenter results. Errors only dismiss loading and show a toast. A fetched
        // detail is bound on the UI thread. A completed purchase changes local state and fetches
        // again, so bindMusicData picks up the full-track URLs.
        presenter.setListener(new MusicPurchasePresenter.PurchaseListener() {
            @Override
            public void onAlreadyOwned() {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserPrefs.getInstance().clear();
                        AccountNavigator.logout();
                        ActivityLauncher.openSplash(context, "main", "ss");
                        finish();
                    }
                });
            }

            @Override
            public void onBuyMusicError(String message) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onPurchaseError(String message) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }
                });
            }

            @Override
            public void onMusicPurchased(BuyMusicModel model) {
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindMusicData(model);
                    }
                });
            }

            @Override
            public void onMusicBought() {
                loadingDialog.dismiss();
                bought = true;
                trialEndLayout.setVisibility(View.INVISIBLE);
                playArea.setVisibility(View.VISIBLE);
                buyHint.setVisibility(View.GONE);
                if (musicPlayer != null) {
                    musicPlayer.setFullPlay(bought);
                }
                ToastUtils.show(context.getString(R.string.basetxt_purchassuccess1615));
                loadMusicDetail();
            }
        });
        // The message text decides the action: "one" or the buy string starts a purchase, and
        // "two" opens the member center. Any other value does nothing.
        buyDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm(String msg) {
                if (CommonUtils.isEqualOrBothEmpty(msg, "one")) {
                    loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    presenter.buyMusic(albumId, musicId);
                }
                if (CommonUtils.isEqualOrBothEmpty(msg, "two")) {
                    ActivityLauncher.openMemberCenter(context, "nbmDetail", 0, false, "");
                }

                if (CommonUtils.isEqualOrBothEmpty(msg, context.getString(R.string.buy))) {
                    loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    presenter.buyMusic(albumId, musicId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        goldDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                presenter.buyMusic(albumId, musicId);
            }

            @Override
            public void onCancel() {
            }
        });
        // Builds the share subtitle as category, a space and author, and uses a fallback string
        // when that is empty or when the song name is missing.
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (!TextUtils.isEmpty(category)) {
                    category = category + " ";
                }
                String sub = category + author;
                if (TextUtils.isEmpty(sub)) {
                    sub = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                if (TextUtils.isEmpty(musicName)) {
                    musicName = context.getString(R.string.basetxt_nine_paf_music1712);
                }
                ActivityLauncher.openShare(((Activity) context), platform, shareUrl, musicName, sub, coverUrl, 0);
            }
        });
        // These player callbacks enforce the trial. For an unbought song, a position of 30000 or
        // more, reached by playback or by dragging, pauses audio and rotation and swaps the cover
        // for the trial-end panel.
        musicPlayer.setListener(new AudioPlayer.PlayerListener() {

            @Override
            public void onSeekTo(int playDragPositon) {
                if (bought) {
                    return;
                }
                Logger.error("nbm", "playDragPositon:" + playDragPositon);
                if (playDragPositon >= 30000) {
                    if (musicPlayer != null) {
                        musicPlayer.pause();
                        playPauseButton.setSelected(false);
                        playing = false;
                        pauseRotate();
                    }
                    trialEndLayout.setVisibility(View.VISIBLE);
                    playArea.setVisibility(View.INVISIBLE);
                    buyHint.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError3(int i, int i1) {

                // For code -38 no error is shown; if the page believes audio should be playing, it
                // calls play again. Any other code dismisses loading and shows both codes in a
                // toast.
                if (i == -38) {
                    Logger.error("tag", "onPlayError i == -38！isAudioPlaying:" + playing);
                    if (playing) {
                        musicPlayer.play();
                        resumeRotate();
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.show("PlayError！\nErrorCode：" + i + "  ErrorInfo:" + i1);
                }
            }

            @Override
            public void onPrepared3() {
                // 获取总时长并更新文本
                int durationSec = musicPlayer.getDurationSeconds();
                // Converts seconds to mm:ss; for example, 125 gives "02:05".
                durationText.setText(String.format(Locale.CHINA, "%02d:%02d", durationSec / 60, durationSec % 60));

                loadingDialog.dismiss();

                Logger.error("tag", "nbmplayer 准备完成！isAudioPlaying:" + playing);
                // Autoplay after prepare needs both flags, so a fresh load while paused stays
                // paused.
                if (resumeOnReady && playing) {
                    // 重新加载后恢复播放
                    musicPlayer.play();
                    resumeRotate();
                }
                playPauseButton.setSelected(playing);
                // These dialogs are chosen from flags set while binding, and they appear only
                // after the fallback source has prepared.
                if (needDownload) {
                    showLoadFailedDialog();
                }

                if (needRefresh && buyModel != null) {
                    showAudioFailedDialog();
                }
            }

            @Override
            public void onProgress(int payCurPosition) {
                if (bought) {
                    return;
                }
                Logger.error("nbm", "payCurPosition:" + payCurPosition);
                if (payCurPosition >= 30000) {
                    if (musicPlayer != null) {
                        musicPlayer.pause();
                        playPauseButton.setSelected(false);
                        playing = false;
                        pauseRotate();
                    }
                    trialEndLayout.setVisibility(View.VISIBLE);
                    playArea.setVisibility(View.INVISIBLE);
                    buyHint.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCompletion() {
                // Finishing an unbought track while playing is treated as the end of the trial. In
                // every case the state resets and the rotation is ended, so the next play starts
                // from a fresh animator.
                if (!bought && playing) {
                    Logger.error("nbm", "onCompletion:");
                    trialEndLayout.setVisibility(View.VISIBLE);
                    playArea.setVisibility(View.INVISIBLE);
                    buyHint.setVisibility(View.INVISIBLE);
                }
                playPauseButton.setSelected(false);
                playing = false;
                musicPlayer.resetProgress();
                rotateAnimator.end();
                rotateAnimator.cancel();
            }
        });
    }

    /**
     * Creates the dialogs, presenter and player, binds the views, and sets the player area to 65%
     * of screen height (2000 px gives 1300). It then sets up the origin tab, the buy hint, the
     * animator and the nav buttons.
     */
    @Override
    public void initViews() {
        loadingDialog = new LoadingDialog(this);
        presenter = new MusicPurchasePresenter();
        buyDialog = new MessageDialog(this);
        goldDialog = new CommonDialog2(this);
        goldDialog.setFaceIconVisible(false);
        goldDialog.setSureText(context.getString(R.string.buy));
        goldDialog.setCancelText(context.getString(R.string.cancel));
        shareDialog = new ShareDialog(context);

        containerLayout = findViewById(R.id.view_container);
        playerContainer = findViewById(R.id.container);
        backgroundCover = findViewById(R.id.iv_background_cover);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftButton = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        playArea = findViewById(R.id.fl_play_area);
        rotatingCover = findViewById(R.id.iv_rotating_cover);
        buyHint = findViewById(R.id.tv_buy_hint);
        trialEndLayout = findViewById(R.id.layout_trial_end);
        buyButton = findViewById(R.id.tv_buy_btn);
        vipEntry = findViewById(R.id.tv_vip_entry_btn);
        bottomLayout = findViewById(R.id.layout_bottom_control);
        loopButton = findViewById(R.id.btn_loop_mode);
        prevButton = findViewById(R.id.btn_prev);
        playPauseButton = findViewById(R.id.btn_play_pause);
        nextButton = findViewById(R.id.btn_next);
        positionText = findViewById(R.id.tv_current_progress);
        durationText = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.sb_progress);
        playButton = findViewById(R.id.btn_more_options);
        tabAccompaniment = findViewById(R.id.tv_tab_accompaniment);
        tabOrigin = findViewById(R.id.tv_tab_origin);

        trialEndLayout.setVisibility(View.INVISIBLE);
        playArea.setVisibility(View.VISIBLE);
        buyHint.setVisibility(View.INVISIBLE);

        UserInfoUtils.bindUserCard(leftText, null, leftButton, R.drawable.fanhuijiantou, titleText, null, rightText, null, rightButton, R.drawable.jpfenxiang, statusBar, AppGlobals.statusBarHeight);
        statusBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBackgroundColor(Color.TRANSPARENT);

        CommonUtils.setLinearSize(playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.65));

        // The player is given the seek bar and both time labels, so it updates the progress
        // display itself.
        musicPlayer = new AudioPlayer(progressBar, positionText, durationText);
        switchTab(true);
        initBuyHint();
        initRotateAnimator();
        updateNavButtons();
    }

    /**
     * Reloads whichever source playOrigin selects, ending the rotation first and setting
     * resumeOnReady so onPrepared3 restarts playback if it was on.
     */
    public void switchToPlayOrigin() {
        // 切换音源前停止旋转
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
        }
        resumeOnReady = true;
        loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
        if (playOrigin) {
            musicPlayer.load(originUrl);
        } else {
            musicPlayer.load(accompanimentUrl);
        }
    }


    /**
     * Every click first passes CommonUtils.isThrottledA(500) and is dropped when that returns
     * true.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isThrottledA(500)) {
            return;
        }

        if (v == leftButton) {
            finish();
        } else if (v == rightButton) {
            if (shareDialog != null) {
                shareDialog.showDialog();
            }
        } else if (v == buyButton) {
            if (presenter != null) {
                loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                presenter.buyMusic(albumId, musicId);
            }
        } else if (v == vipEntry) {
            ActivityLauncher.openMemberCenter(context, "nbmPlayer", 0, false, "");
        } else if (v == playButton) {
            requestStoragePermission();
        } else if (v == playPauseButton) {
            // With no loaded URL, the tap only shows a toast.
            String url = musicPlayer.getUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(context.getString(R.string.basetxt_playba_exist3122));
            } else {
                if (musicPlayer != null) {
                    // 试听超过30秒且未购买时禁止继续播放
                    int curPosition = musicPlayer.getPosition();
                    Logger.error("tag", "curPosition:" + curPosition);
                    // Stops an unbought trial that is already past the limit from being resumed.
                    if (curPosition >= 30000 && !bought) {
                        ToastUtils.show(context.getString(R.string.basetxt_listen_ase_buy4942));
                        return;
                    }
                }

                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    pauseRotate();
                } else {
                    resumeRotate();
                    musicPlayer.play();
                }
                // The button toggles its own selection instead of reading isPlaying, and playing
                // follows the button.
                playPauseButton.setSelected(!playPauseButton.isSelected());
                playing = playPauseButton.isSelected();
            }
        } else if (v == prevButton) {
            // Prev and next change musicId and fetch the detail again. musicIds.get relies on
            // updateNavButtons having disabled the button at the edge of the list. Playback stops
            // now and resumes after prepare if playing was on.
            resumeOnReady = true;
            currentIndex--;

            musicId = String.valueOf(musicIds.get(currentIndex));
            updateNavButtons();
            if (musicPlayer != null) {
                musicPlayer.stopPlayback();
            }
            pauseRotate();

            loadMusicDetail();
        } else if (v == nextButton) {
            resumeOnReady = true;
            currentIndex++;
            musicId = String.valueOf(musicIds.get(currentIndex));
            updateNavButtons();
            if (musicPlayer != null) {
                musicPlayer.stopPlayback();
            }
            pauseRotate();

            loadMusicDetail();
        } else if (v == loopButton) {
            // The loop state lives in the player; the button's selection only mirrors it.
            if (!musicPlayer.getLoop()) {
                musicPlayer.setLoop(true);
                loopButton.setSelected(true);
            } else {
                musicPlayer.setLoop(false);
                loopButton.setSelected(false);
            }
        } else if (v == tabOrigin) {
            // An unbought song plays only the trial, so switching tabs opens the buy dialog
            // instead. A tap on the tab that is already selected is ignored.
            if (!bought) {
                showBuyDialog();
            } else {
                if (!tabOrigin.isSelected()) {
                    pauseRotate();
                    switchTab(true);
                    switchToPlayOrigin();
                }
            }
        } else if (v == tabAccompaniment) {
            if (!bought) {
                showBuyDialog();
            } else {
                if (!tabAccompaniment.isSelected()) {
                    pauseRotate();
                    switchTab(false);
                    switchToPlayOrigin();
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered in initData and releases the player, animator and
     * dialogs before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        context.unregisterReceiver(progressReceiver);
        if (musicPlayer != null) {
            musicPlayer.destroy();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            rotatingCover.clearAnimation();
        }
        if (null != goldDialog) {
            goldDialog.dismiss();
            goldDialog = null;
        }

        // 释放分享Dialog避免 Window Leaked
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Refreshes the member entry each time the page returns, for example after a visit to the
     * member center. It is hidden when vipSurplus is above 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vipEntry != null) {
            int vipSurplus = UserPrefs.getInstance().getVipSurplus();
            if (vipSurplus > 0) {
                vipEntry.setVisibility(View.GONE);
            } else {
                vipEntry.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹出下载确认弹窗（仅在移动网络下触发）
     */
    public void showCancelDownloadDialog() {
        CommonDialog2 msgDialog = new CommonDialog2(context);
        msgDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        msgDialog.setContentText(context.getString(R.string.basetxt_please_state5140));
        msgDialog.setCancelText(context.getString(R.string.basetxt_cancel_downloading1112));
        msgDialog.setSureText(context.getString(R.string.basetxt_continoading2012));

        msgDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Saving the approval makes startDownload skip this dialog for later downloads on
                // mobile data.
                UserPrefs.getInstance().setNetCheck(true);
                startDownloadService(musicKey, gson.toJson(buyModel));
            }

            @Override
            public void onCancel() {
                // 用户取消，不做任何处理
            }
        });
        msgDialog.showWithSize();
    }


    /**
     * 下载广播接收器
     */
    class DownloadReceiver extends BroadcastReceiver {
        /**
         * Ignores broadcasts whose action is not the configured download action or whose key is
         * not the current musicKey. A progress of exactly 2.0f selects playButton. An error shows
         * the service's message for musicKey and unselects playButton. Exceptions are printed and
         * swallowed.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            // 运行在主线程 可直接操作UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String serverId = intent.getAction();
                            String key = intent.getStringExtra("key");
                            float progress = intent.getFloatExtra("progress", 0);
                            boolean error = intent.getBooleanExtra("error", false);
                            Logger.info("action" + serverId + "key=" + key + "pr=" + progress + "err" + error);
                            if (CommonUtils.isEqualOrBothEmpty(serverId, AppConfigHolder.getInstance().getConfig().getDownloadAction())) {
                                // 不是同一首则返回
                                if (!CommonUtils.isEqualOrBothEmpty(key, musicKey)) {
                                    return;
                                }
                                if (!error) {
                                    if (progress == 2.0f) {
                                        playButton.setSelected(true);
                                    }
                                } else {
                                    String error1 = LoadNBMService.getInstance().getError(musicKey);
                                    showDownloadError(error1);
                                    playButton.setSelected(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
