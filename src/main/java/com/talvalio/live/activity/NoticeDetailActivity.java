/*
 * Shows one scheduled live notice with a list of recommended lives, and takes the user from it to
 * reserving, paying for, sharing or entering that live. initData reads the live id and share flag
 * from the intent, initView builds the views, repository and dialogs, initListener wires every
 * callback, and loadData asks the repository for the detail and the recommendations. Results come
 * back through LiveRepository listeners and are pushed into NoticeDetailAdapter, which keeps the
 * detail and the recommendation list. bindNoticeDetail fills the share, password and host fields
 * that the click handlers later read, so these stay unset until the detail has loaded.
 * initListener needs initView to have run first, because it uses the repository, adapter, dialog
 * helper and views created there.
 */
package com.talvalio.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.talvalio.live.repository.LiveRepository;
import com.melvolor.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;
import com.talletia.zgtclive.data.DialogController;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.tracking.LiveRemindTracker;
import com.talletia.zgtclive.views.PasswordDialog;
import com.talletia.zgtclive.views.StickupDialog;

import org.cocos2dx.lib.R;

import live.room.bridge.api.AccountNavigator;

import java.util.List;

public class NoticeDetailActivity
  extends BaseNActivity
  implements View.OnClickListener
{
  private Context context;
  LinearLayout noDataLayout;
  ImageView noDataImage;
  TextView noDataTextOne;
  TextView noDataTextTwo;
  TextView noDataButton;
  private LiveRepository noticePresenter;
  private DialogController dialogHelper;
  private LinearLayout titleRoot;
  private View statusBarView;
  private RelativeLayout titleBarLayout;
  private ImageView leftButton;
  TextView leftText;
  private ImageView rightButton;
  TextView rightText;
  private TextView titleText;
  private ImageView titleImage;
  private NoticeDetailAdapter recommendAdapter;
  private RecyclerView recyclerView;
  private LoadingDialog loadingDialog;
  /**
   * Filled from the loaded detail. A non-empty value makes the share button show the password to
   * the host or when isPaying is set, and sends the action button through the clipboard check and
   * joinLive before any price dialog.
   */
  private String livePassword;
  private StickupDialog passwordDialog;
  private PasswordDialog passwordInputDialog;
  /**
   * Set true by the live-end listener's success and false by its error. While true, the action
   * button goes straight to buyTicket, skipping the password and price steps, and the share button
   * shows the password.
   */
  private boolean isPaying;
  /**
   * Scroll distance over which the title bar fades in. For example, a 72 px status bar plus 44 dp
   * at density 3 (132 px) gives 204.
   */
  private int titleBarHeight;
  /**
   * Compared with the signed-in user's id in onClick to decide whether the current user hosts this
   * live.
   */
  private int playerId;
  private String shareUrl;
  private String shareTitle;
  private String shareSubtitle;
  private String sharePic;
  /**
   * Starts true and is cleared once a password has been submitted through the password dialog.
   * After that, a code 86 join error also shows the server message as a plain toast.
   */
  private boolean canShowError = true;

  private String liveId;

  /**
   * Read from the "createShare" extra. It stays set for the activity's lifetime, so
   * bindNoticeDetail relies on clearing the stored share way to share only once.
   */
  private boolean shouldCreateShare;

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_notice_detail;
  }

  @Override
  public View getLayoutView() {
    return null;
  }

  @Override
  public void initData() {
    this.context = this;
    // Computed here rather than in initView because the scroll listener reads it on every scroll
    // event.
    this.titleBarHeight = AppGlobals.statusBarHeight + DensityUtil.dp2px(this, 44.0F);

    Intent intent = getIntent();
    if (intent != null) {
      this.liveId = intent.getStringExtra("mLiveId");
      this.shouldCreateShare = intent.getBooleanExtra("createShare", false);
    }
  }

  @Override
  public void loadData() {
    // Both requests share one loading dialog. The detail and recommendation listeners each dismiss
    // it, so the first reply to arrive hides it.
    if (this.noticePresenter != null) {
      this.loadingDialog.showMessage(getString(R.string.basetxt_floading_tag1));
      this.noticePresenter.loadLiveDetail(this.liveId);

      this.noticePresenter.loadNoticeRecommend();
    }
  }

  @Override
  public void initListener() {
    this.leftButton.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);

    // Fades the title bar background in as the first item scrolls away.
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy)
          {
            super.onScrolled(recyclerView, dx, dy);
            // findViewByPosition returns null once the header row has scrolled out. MAX_VALUE then
            // fails the test below, so alpha stays 1 and the bar stays opaque.
            View firstItem = recyclerView.getLayoutManager().findViewByPosition(0);
            int firstItemHeight = firstItem == null ? Integer.MAX_VALUE : Math.abs(firstItem.getTop());
            float alpha = 1.0F;
            if (firstItemHeight <= NoticeDetailActivity.this.titleBarHeight) {
              // Linear fade over titleBarHeight. With a height of 204 and the first item's top at
              // -102, alpha is 0.5, which becomes 127 after the scaling and int cast below.
              alpha = (float) firstItemHeight / NoticeDetailActivity.this.titleBarHeight;
            }
            alpha *= 255.0F;
            // Only the alpha channel changes with scrolling; the colour components are fixed.
            NoticeDetailActivity.this.titleRoot.setBackgroundColor(Color.argb((int)alpha, 37, 37, 47));
          }
        });

    this.noticePresenter.setLiveDetailListener(new LiveRepository.LiveDetailListener()
        {
          @Override
          public void onError(String msg) {
            ToastUtils.showFailToast(msg);
            // Clearing the detail lets the adapter render its empty state for the header.
            NoticeDetailActivity.this.recommendAdapter.setDetail(null);

            if (NoticeDetailActivity.this.noticePresenter != null) {
              NoticeDetailActivity.this.loadingDialog.dismiss();
            }
          }

          @Override
          public void onSuccess(NoticeDetailModel.DataBean data) {
            if (NoticeDetailActivity.this.noticePresenter != null) {
              NoticeDetailActivity.this.loadingDialog.dismiss();
            }

            // A null payload is handled like a missing detail: the adapter is cleared and
            // setTitleBarTransparent(false) also hides the share button.
            if (data != null) {
              NoticeDetailActivity.this.recommendAdapter.setDetail(data);
              NoticeDetailActivity.this.setTitleBarTransparent(true);
              NoticeDetailActivity.this.bindNoticeDetail(data);
            } else {
              NoticeDetailActivity.this.recommendAdapter.setDetail(null);
              NoticeDetailActivity.this.setTitleBarTransparent(false);
            }
          }
        });

    this.noticePresenter.setRecommendListener(new LiveRepository.NoticeRecommendListener()
        {
          @Override
          public void onError(String msg) {
            NoticeDetailActivity.this.loadingDialog.dismiss();

            ToastUtils.showFailToast(msg);
            if (NoticeDetailActivity.this.recommendAdapter != null) {
              NoticeDetailActivity.this.recommendAdapter.setRecommendList(null);
            }
          }

          @Override
          public void onSuccess(List<NoticeRecommendLiveModel.DataBean> liveList) {
            NoticeDetailActivity.this.loadingDialog.dismiss();

            if (NoticeDetailActivity.this.recommendAdapter != null) {
              NoticeDetailActivity.this.recommendAdapter.setRecommendList(liveList);
            }
          }
        });

    this.recommendAdapter.setActionListener(new NoticeDetailAdapter.NoticeActionListener() {

          @Override
          public void onRecommendClick(NoticeRecommendLiveModel.DataBean model) {
            // Recommended lives with status_id 1 open with tag 1, all others with tag 2; the
            // reminded-notice path below uses tag 3.
            int tag = 2;
            if (model.getStatus_id() == 1) {
              tag = 1;
            }
            Navigator.startWithPermission(NoticeDetailActivity.this.context, model
                .getLive_id(), tag, model.getCover_url());
          }

          @Override
          public void onActionClick(NoticeDetailModel.DataBean detail, NoticeDetailAdapter.NoticeHolder holder, boolean hasRemind) {
            // hasRemind takes the branch that opens the room with tag 3 and closes this screen. In
            // both branches nothing happens unless the action button is in its selected state.
            if (hasRemind) {
              boolean flag = holder.getActionButton().isSelected();
              if (flag) {
                Navigator.startWithPermission(NoticeDetailActivity.this.context, detail
                    .getId(), 3, detail.getCover());
                NoticeDetailActivity.this.finish();
              }
            } else {
              boolean flag = holder.getActionButton().isSelected();
              if (flag) {
                // Order of checks: isPaying skips every prompt, and no password goes straight to
                // the price logic. With a password, matching clipboard text is accepted as if
                // entered; otherwise joinLive is tried with an empty password.
                if (NoticeDetailActivity.this.isPaying) {
                  NoticeDetailActivity.this.buyTicket(detail, holder);
                }
                else if (TextUtils.isEmpty(NoticeDetailActivity.this.livePassword)) {
                  NoticeDetailActivity.this.dealLiveRemind2(detail, holder);
                } else {
                  String clip = CommonUtils.getClipboardText(NoticeDetailActivity.this.context);

                  if (!TextUtils.isEmpty(clip) && CommonUtils.isEqualOrBothEmpty(clip, NoticeDetailActivity.this.livePassword)) {
                    NoticeDetailActivity.this.dealLiveRemind2(detail, holder);
                  } else {
                    // A failure with code 86 from this call opens the password input, whose
                    // submission calls joinLive again with the typed text.
                    NoticeDetailActivity.this.noticePresenter.joinLive(NoticeDetailActivity.this.liveId, "");
                  }
                }
              }
            }
          }
        });

    this.noticePresenter.setEnterRoomListener(new LiveRepository.EnterRoomListener()
        {
          @Override
          public void onRestricted() {
            // The recharge dialog's only button carries the basetxt_recharge86 label, which the
            // dialog callback routes to the coin purse.
            NoticeDetailActivity.this.showRechargeDialog();
          }

          @Override
          public void onSuccess(NoticeDetailAdapter.NoticeHolder holder) {
            // Lets the row update its own state before the success toast is shown.
            holder.onAppointed();
            NoticeDetailActivity.this.showReserveSuccess();
          }

          @Override
          public void onError(String msg) {
            ToastUtils.showFailToast(msg);
          }
        });

    this.dialogHelper.setCallback(new DialogController.DialogCallback()
        {
          @Override
          public void onSubmit(String tag) {
            // tag is matched against the fixed keys "one" and "two" and against the same string
            // resources used as button labels in dialogHelper.show. "one" or the sure label buys a
            // ticket, "two" or the member label opens the member center, the recharge label opens
            // the coin purse, and any other tag does nothing.
            if (CommonUtils.isEqualOrBothEmpty(tag, "one")) {
              // The first attached child is taken as the detail row's holder. If no child is
              // attached, nothing is bought.
              View firstView = NoticeDetailActivity.this.recyclerView.getChildAt(0);
              if (firstView != null) {
                NoticeDetailAdapter.NoticeHolder holder = (NoticeDetailAdapter.NoticeHolder)NoticeDetailActivity.this
                  .recyclerView.getChildViewHolder(firstView);
                if (holder != null) {
                  NoticeDetailActivity.this.buyTicket(NoticeDetailActivity.this.recommendAdapter.getDetail(), holder);
                }
              }
            } else if (!CommonUtils.isEqualOrBothEmpty(tag, "two") &&
              !CommonUtils.isEqualOrBothEmpty(tag, NoticeDetailActivity.this
                .getString(R.string.basetxt_open_a_member1312))) {

              if (CommonUtils.isEqualOrBothEmpty(tag, NoticeDetailActivity.this
                  .getString(R.string.basetxt_sure_tag))) {

                View firstView = NoticeDetailActivity.this.recyclerView.getChildAt(0);
                if (firstView != null) {
                  NoticeDetailAdapter.NoticeHolder holder = (NoticeDetailAdapter.NoticeHolder)NoticeDetailActivity.this
                    .recyclerView.getChildViewHolder(firstView);
                  if (holder != null) {
                    NoticeDetailActivity.this.buyTicket(NoticeDetailActivity.this.recommendAdapter.getDetail(), holder);
                  }
                }
              } else if (CommonUtils.isEqualOrBothEmpty(tag, NoticeDetailActivity.this
                  .getString(R.string.basetxt_recharge86))) {

                ActivityLauncher.openCoinPurse(NoticeDetailActivity.this.context, "noticeDetail", 101, true);
              }
            } else {
              ActivityLauncher.openMemberCenter(NoticeDetailActivity.this.context, "noticeDetail", 101, true, "");
            }
          }

          @Override
          public void onCancel() {}
        });

    this.noticePresenter.setLiveEndListener(new LiveRepository.LiveEndListener()
        {
          @Override
          public void onSuccess() {
            // This result is what switches the action and share buttons between the paid and
            // unpaid paths.
            NoticeDetailActivity.this.isPaying = true;
          }

          @Override
          public void onError(String liveId) {
            NoticeDetailActivity.this.isPaying = false;
          }
        });

    this.noticePresenter.setJoinLiveListener(new LiveRepository.JoinLiveListener()
        {
          @Override
          public void onError(int code, String msg)
          {
            // 86: the live room asks for a password
            if (code == 86) {
              if (!NoticeDetailActivity.this.canShowError) {
                ToastUtils.showPlainToast(msg);
              }

              // The input dialog is rebuilt on every code 86 reply, so a wrong password simply
              // prompts again.
              NoticeDetailActivity.this.showPasswordInput();
            } else {
              ToastUtils.showFailToast(msg);
            }
          }

          @Override
          public void onSuccess() {
            // Uses the first attached child as the detail row, the same way as the dialog
            // callback. A successful join then continues into the price and membership logic.
            View firstView = NoticeDetailActivity.this.recyclerView.getChildAt(0);

            NoticeDetailAdapter.NoticeHolder holder = (NoticeDetailAdapter.NoticeHolder)NoticeDetailActivity.this.recyclerView.getChildViewHolder(firstView);
            if (holder != null) {
              NoticeDetailActivity.this.dealLiveRemind2(NoticeDetailActivity.this.recommendAdapter.getDetail(), holder);
            }
          }
        });
  }

  /**
   * Caches the fields that the share button, password dialog and host check need, and sets the
   * page title.
   */
  private void bindNoticeDetail(NoticeDetailModel.DataBean detail) {
    this.playerId = detail.getPlayer_id();
    this.livePassword = detail.getLive_password();
    this.shareUrl = detail.getAppointment_shared_url();
    this.shareTitle = detail.getShare_title();
    this.shareSubtitle = detail.getShare_subtitle();
    this.sharePic = detail.getShare_pic();
    this.titleText.setText(detail.getTitle());

    // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the share button is hidden whenever the
    // detail has no share URL.
    this.rightButton.setVisibility(TextUtils.isEmpty(this.shareUrl) ? 4 : 0);

    // The stored share way is emptied after use, so a later reload of the detail with
    // shouldCreateShare still true does not share again.
    if (this.shouldCreateShare) {
      String shareDest = com.talletia.zgtclive.tracking.UserPrefs.getCreateShareWay();
      if (!TextUtils.isEmpty(shareDest)) {
        AccountNavigator.share(this.context, shareDest, this.shareUrl, this.shareTitle, this.shareSubtitle, this.sharePic);

        com.talletia.zgtclive.tracking.UserPrefs.setCreateShareWay("");
      }
    }
  }

  /**
   * Both branches set the same backgrounds. Only the title image alpha differs, and the false
   * branch also hides the share button.
   */
  private void setTitleBarTransparent(boolean transparent) {
    if (transparent) {
      this.statusBarView.setBackgroundColor(3555148);
      this.titleBarLayout.setBackgroundColor(3555148);

      this.titleImage.setAlpha(0.0F);
    } else {
      this.statusBarView.setBackgroundColor(3555148);
      this.titleBarLayout.setBackgroundColor(3555148);
      this.titleImage.setAlpha(1.0F);

      this.rightButton.setVisibility(View.INVISIBLE);
    }
  }

  private void showPasswordInput() {
    // Any earlier input dialog is closed first, so at most one is referenced and onDestroy can
    // close it.
    if (this.passwordInputDialog != null) {
      this.passwordInputDialog.closeDialog();
      this.passwordInputDialog = null;
    }
    this.passwordInputDialog = new PasswordDialog(this.context); PasswordDialog passwordInputDialog = this.passwordInputDialog;

    passwordInputDialog
      .setListener(new PasswordDialog.PasswordListener() {

        @Override
        public void onClose() {}

        @Override
        public void onPasswordEntered(String message) {
          // Clearing this flag makes later code 86 replies also show the server's message.
          NoticeDetailActivity.this.canShowError = false;

          NoticeDetailActivity.this.noticePresenter.joinLive(NoticeDetailActivity.this.liveId, message);
        }
      });

    this.passwordInputDialog.display();
  }

  private void showLivePasswordDialog() {
    // Replaces any open password display, the same way showPasswordInput does.
    if (this.passwordDialog != null) {
      this.passwordDialog.closeDialog();
      this.passwordDialog = null;
    }
    this.passwordDialog = new StickupDialog(this.context); StickupDialog stickupDialog = this.passwordDialog;

    // Shows the live password itself to the host or a user with isPaying set.
    stickupDialog.setDescription(this.livePassword);

    this.passwordDialog.display();
  }

  @Override
  public void onClick(View v) {
    // When CommonUtils.isThrottledA(500) returns true, the tap is dropped before any view is
    // compared.
    if (CommonUtils.isThrottledA(500)) {
      return;
    }

    if (v == this.leftButton) {
      finish();
    } else if (v == this.rightButton) {
      if (!TextUtils.isEmpty(this.livePassword)) {
        // The host, or a user for whom isPaying is set, sees the live password; others share.
        if (CommonUtils.isEqualOrBothEmpty(UserPrefs.getInstance().getUserId(), String.valueOf(this.playerId)) || this.isPaying) {
          showLivePasswordDialog();
        }
        else {
          // Users who neither host nor have isPaying set get the share sheet even when a password
          // exists.
          showShareDialog();
        }
      } else {
        showShareDialog();
      }
    }
  }

  private void showShareDialog() {
    ShareDialog shareDialog = new ShareDialog(this.context);
    shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
          @Override
          public void onPlatformSelected(String shareChannel) {
            // The same 500 check guards the channel pick, so a quick second tap opens no second
            // share.
            if (CommonUtils.isThrottledA(500)) {
              return;
            }

            // Reads the share fields at tap time, so they reflect the most recently loaded detail.
            ActivityLauncher.openShare((Activity)NoticeDetailActivity.this.context, shareChannel, NoticeDetailActivity.this.shareUrl, NoticeDetailActivity.this.shareTitle, NoticeDetailActivity.this.shareSubtitle, NoticeDetailActivity.this.sharePic
                , 0);
          }
        });
    shareDialog.showDialog();
  }

  @Override
  public void initView() {
    // context is assigned in initData; the repository, dialog helper and loading dialog built here
    // are given whatever this.context holds at this point.
    SoftInputAdjuster.attach(this);
    this.noticePresenter = new LiveRepository();
    this.dialogHelper = new DialogController(this.context);
    this.loadingDialog = new LoadingDialog(this.context);

    this.noDataLayout = (LinearLayout)findViewById(R.id.ll_no_data_new);
    this.noDataImage = (ImageView)findViewById(R.id.iv_no_data_new);
    this.noDataTextOne = (TextView)findViewById(R.id.tv_no_data_one);
    this.noDataTextTwo = (TextView)findViewById(R.id.tv_no_data_two);
    this.noDataButton = (TextView)findViewById(R.id.tv_no_data_btn);
    this.noDataLayout.setVisibility(View.GONE);

    this.titleRoot = (LinearLayout)findViewById(R.id.ll_title_root);
    this.statusBarView = findViewById(R.id.v_statusbar);
    this.titleBarLayout = (RelativeLayout)findViewById(R.id.rl_title_root);
    this.leftButton = (ImageView)findViewById(R.id.iv_left);
    this.leftText = (TextView)findViewById(R.id.tv_left);
    this.rightButton = (ImageView)findViewById(R.id.iv_right);
    this.rightText = (TextView)findViewById(R.id.tv_right);
    this.titleText = (TextView)findViewById(R.id.tv_title);
    this.titleImage = (ImageView)findViewById(R.id.iv_title);
    this.recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    // Assigns the back and share icons and the status bar view; the share button's click is wired
    // later in initListener.
    UserInfoUtils.bindUserCard(this.leftText, null, this.leftButton, R.drawable.iv_back_n, this.titleText, null, this.rightText, null, this.rightButton, R.drawable.jpfenxiang, this.statusBarView, AppGlobals.statusBarHeight);

    // Sets the starting state of the title bar; the scroll listener later overwrites titleRoot's
    // background alpha as the list moves.
    this.statusBarView.setBackgroundColor(3555148);
    this.titleBarLayout.setBackgroundColor(3555148);
    this.titleImage.setImageResource(R.drawable.title_middle_icon);

    this.titleImage.setAlpha(0.0F);

    this.noDataLayout.setVisibility(View.GONE);
    this.recyclerView.setVisibility(View.VISIBLE);

    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    // The adapter must exist before initListener, which registers its action listener.
    this.recommendAdapter = new NoticeDetailAdapter(this.context);
    this.recyclerView.setAdapter(this.recommendAdapter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the dialogs this activity opened so none is left showing after it is destroyed.
    if (this.passwordInputDialog != null) {
      this.passwordInputDialog.closeDialog();
      this.passwordInputDialog = null;
    }
    if (this.passwordDialog != null) {
      this.passwordDialog.closeDialog();
      this.passwordDialog = null;
    }
  }

  private void buyTicket(NoticeDetailModel.DataBean detail, NoticeDetailAdapter.NoticeHolder holder) {
    // Records the appointment before the request, so it is tracked even when enterRoom later fails
    // or is restricted.
    LiveRemindTracker.trackAppointment(0);

    if (this.noticePresenter != null) {
      // The outcome arrives in the EnterRoomListener: success marks the row as appointed,
      // onRestricted opens the recharge dialog, and an error shows a toast.
      this.noticePresenter.enterRoom(String.valueOf(detail
            .getId()), holder);
    }
  }

  /**
   * Picks between buying directly and showing a confirmation dialog, based on the VIP surplus and
   * the two prices. For example, with a surplus of 0, a price of 30 and a vipPrice of 10, a dialog
   * offers a ticket for 30 or membership with 10 in its label. With a positive surplus and a
   * vipPrice of 0, it buys immediately.
   */
  private void dealLiveRemind2(NoticeDetailModel.DataBean detail, NoticeDetailAdapter.NoticeHolder holder) {
    int vipPrice = (int)detail.getVip_price();
    // Negative VIP prices are treated as free for members.
    if (vipPrice <= 0) {
      vipPrice = 0;
    }
    int price = (int)detail.getPrice();
    // If the dialog helper has not been created, nothing happens at all, not even a direct
    // purchase.
    if (this.dialogHelper != null) {
      int vipSurplus = com.talletia.zgtclive.tracking.UserPrefs.getVipSurplus();
      Logger.error("tag", "dealLiveRemind()  vipSurplus:" + vipSurplus);
      if (vipSurplus > 0) {
        if (vipPrice > 0)
        {
          // Confirming shows the basetxt_sure_tag label, which the dialog callback turns into
          // buyTicket.
          this.dialogHelper.show(getString(R.string.basetxt_payment76) + vipPrice + getString(R.string.basetxt_gold_co_up_now2121), null, null,
              getString(R.string.basetxt_sure_tag),
              getString(R.string.cancel), true);
        }
        else
        {
          buyTicket(detail, holder);
        }

      } else {
        Logger.error("tag", "非会员 dealLiveRemind()  price:" + price);
        if (price > 0) {
          // The member button's label ends with the VIP price when there is one; otherwise it ends
          // with the free-membership text.
          if (vipPrice > 0) {
            this.dialogHelper.show(getString(R.string.basetxt_registrivities2312), getString(R.string.to_buy_tickets) + "（" + price +
                getString(R.string.basetxt_gold_coins109), getString(R.string.basetxt_open_a_member1312) + "（" + vipPrice +
                getString(R.string.basetxt_ticketsd_coins2221), "",
                getString(R.string.cancel), true);
          } else {
            this.dialogHelper.show(getString(R.string.basetxt_registrivities2312), getString(R.string.to_buy_tickets) + "（" + price +
                getString(R.string.basetxt_gold_coins109), getString(R.string.basetxt_open_a_member1312) + "（" +
                getString(R.string.free_membership_registration) + "）", "",
                getString(R.string.cancel), true);
          }
        }
        else {
          Logger.error("tag", "非会员 直接报名  price:");

          // A price of -1 marks a members-only live
          if (price == -1) {
            // Only the member button here leads anywhere; it opens the member center through the
            // dialog callback.
            this.dialogHelper.show(getString(R.string.basetxt_this_limembers4924), null, null,
                getString(R.string.basetxt_open_a_member1312),
                getString(R.string.basetxt_oh_i_see812), true);
          }
          else {
            // A non-member with a price of 0, or any negative price other than -1, buys with no
            // dialog.
            buyTicket(detail, holder);
          }
        }
      }
    }
  }

  public void showRechargeDialog() {
    if (this.dialogHelper != null) {
      // Its single button label matches the recharge branch of the dialog callback.
      this.dialogHelper.show(getString(R.string.basetxt_insuffiecharge3624), null, null,
          getString(R.string.basetxt_recharge86), null, true);
    }
  }

  public void showReserveSuccess() {
    // Re-reads the VIP surplus at display time, so the toast reflects membership after the
    // reservation.
    if (com.talletia.zgtclive.tracking.UserPrefs.getVipSurplus() > 0) {
      CommonUtils.showJpToast(this.context, getString(R.string.basetxt_reservations1212), "亲爱的VIP会员，您已预约成功");
    } else {
      CommonUtils.showJpToast(this.context, getString(R.string.basetxt_reservations1212),
          getString(R.string.basetxt_dear_usssfully5136));
    }
  }
}
