/*
 * Runs a one-to-one chat screen: history comes from ChatDataLoader into a RecyclerView backed by
 * ChatMessageAdapter, and live messages pushed by LiveRoomManager are filtered and appended.
 * Outgoing text and images are first added locally with own-send status 1. Their timestamp in
 * seconds is then passed to the loader or ImageUploader, so the later result can be matched back
 * through updateSendResult. When the list comes to rest at the top, the next older page is
 * fetched, using the oldest message's created_at as the cursor. Long presses open a copy or save
 * menu, whose save path runs through MessageMenuListener, a storage-permission callback and
 * savePicture.
 */
package com.talvalio.conversation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PermissionUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.PopupMenuManager;
import com.dorlelor.views.view_dialog.ReportConfirmDialog;
import com.dorlelor.views.view_dialog.SingleSelectDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.conversation.adapter.ChatMessageAdapter;
import com.talvalio.conversation.callback.ChatCallback;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.talvalio.conversation.chat.ImageUploader;
import com.talvalio.conversation.view.ChatInput;
import com.talvalio.conversation.view.UserTagDialog;
import com.talvalio.services.ChatPicSaveService;
import com.melvolor.models.ChatDetailList;
import com.melvolor.models.SendChatMsg;
import com.melvolor.models.ServerOnlineStatus;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import live.message.api.callback.LiveMessageListener;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChatCallback so ChatInput and ImageUploader can call back into it through setChatView
 * and setChatInputView. Implements OnClickListener for the back icon and the right-hand title
 * text.
 */
public class ChatActivity extends BaseNActivity implements ChatCallback, View.OnClickListener {
    /**
     * Set to this in initData; initView passes it to imagePresenter.init and the adapter, so it
     * must be assigned before initView runs.
     */
    Activity activity;
    /**
     * Last measured screen size. The layout-change listener compares against these fields to
     * decide whether contentLayout needs resizing, and screenWidth also bounds the offline notice
     * text.
     */
    private int screenHeight;
    private int screenWidth;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    LinearLayout titleRootLayout;
    View statusBarView;
    RelativeLayout titleLayout;

    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;

    TextView titleText;
    ImageView titleIcon;
    private ChatInput chatInput;
    private TextView noticeText;
    private RecyclerView messageList;

    /**
     * The peer's id and name, taken from intent extras. The id is the key for history, sends,
     * live-message filtering and UserTagDialog; the name becomes the title.
     */
    private String chatUserId = "";
    private String chatUserName = "";

    private LinearLayoutManager layoutManager;
    private ChatMessageAdapter chatAdapter;
    /**
     * Messages in display order, oldest first: history pages are inserted at index 0 and new or
     * live messages are appended. Index 0 therefore supplies the paging cursor.
     */
    private List<ChatDetailList.DataBean> messages = new ArrayList<>();

    /**
     * Message count just before the latest history page was inserted. prependHistory uses 0 to
     * recognise the first load, which scrolls to the bottom.
     */
    private int previousSize = 0;

    /**
     * True while a history page requested from the scroll listener has not yet answered.
     */
    private boolean loadingHistory = false;

    private ImageUploader imagePresenter;
    private ChatDataLoader chatPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);

        // getStringExtra returns null for a missing extra, so either field can end up null instead
        // of its empty default.
        Intent intent = getIntent();
        if (intent != null) {
            chatUserId = intent.getStringExtra("chatWithUserId");
            chatUserName = intent.getStringExtra("chatWithUserName");
        }

        if (messages != null && messages.size() > 0) {
            messages.clear();
        }
    }

    @Override
    public void initView() {
        SoftInputAdjuster.attach(this);
        // Created here, but the receiver is only registered between onResume and onPause.
        saveStatusReceiver = new SaveStatusReceiver();

        chatPresenter = new ChatDataLoader();
        imagePresenter = new ImageUploader();
        imagePresenter.init(activity);
        // The uploader gets this activity both as its context and, through setChatInputView, as
        // its callback.
        imagePresenter.setChatInputView(this);

        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);

        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);

        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        chatInput = findViewById(R.id.chat_input);
        chatInput.setChatView(this);

        noticeText = findViewById(R.id.overtime_text);
        noticeText.setVisibility(View.GONE);

        messageList = findViewById(R.id.rv_chat_message);

        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, chatUserName, rightText, null,
                rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);

        // Only when isUserServer is true is the right-hand text shown, and a click on it opens
        // UserTagDialog. Otherwise it is INVISIBLE, so it keeps its space in the title bar without
        // being seen.
        if (UserPrefs.getInstance().isUserServer()) {
            rightText.setText(getString(R.string.basetxt_user_imation1612));
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }

        layoutManager = new LinearLayoutManager(activity);
        messageList.setLayoutManager(layoutManager);
        chatAdapter = new ChatMessageAdapter(activity);
        messageList.setHasFixedSize(true);
        messageList.setAdapter(chatAdapter);

        updateLayoutSize();
    }

    /**
     * Sizes contentLayout to the stored screenWidth and screenHeight via
     * CommonUtils.setRelativeSize; initView calls it once, and the layout listener calls it again
     * after a size change.
     */
    private void updateLayoutSize() {
        CommonUtils.setRelativeSize(contentLayout, screenWidth, screenHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currentWidth = ScreenUtils.getScreenWidth(activity);
                int currentHeight = ScreenUtils.getScreenHeight(activity);

                // The fields are updated and a resize is posted only when the measured size
                // differs. Posting to the main thread's handler runs the resize after the current
                // layout callback returns instead of changing sizes inside it.
                if (screenHeight != currentHeight || screenWidth != currentWidth) {
                    screenWidth = currentWidth;
                    screenHeight = currentHeight;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateLayoutSize();
                        }
                    });
                }
            }
        });

        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First visible adapter position, refreshed in onScrolled. It starts at 0, so an idle
            // event before any scroll also counts as being at the top.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles with the first item visible, the page older than
                // messages[0] is requested using that message's created_at. loadingHistory blocks
                // a second request until onError or onSuccess clears it. An empty list sends
                // nothing, because it has no cursor.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == 0) {
                    if (!loadingHistory && messages != null && messages.size() > 0) {
                        loadingHistory = true;
                        String firstTime = messages.get(0).getCreated_at();
                        chatPresenter.loadChatDetails(chatUserId, firstTime);
                    }
                }

                // Separately from paging, a popup menu that is still showing is dismissed once the
                // user starts dragging, so it doesn't stay behind after its message moves away.
                PopupMenuManager.PopupEntry session = PopupMenuManager.get(activity).getCurrentPopup();
                if (session != null) {
                    boolean isListPopupWindow = session.isShowing();

                    int state = newState;
                    if (state == RecyclerView.SCROLL_STATE_DRAGGING && isListPopupWindow) {
                        PopupMenuManager.get(activity).dismiss(session.getPopupWindow());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager that initView installs.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });

        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list switches the input to NONE mode. Returning false leaves
                // the event to the RecyclerView, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatInput.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        // 聊天数据接口监听器
        chatPresenter.setChatDetailListener(new ChatDataLoader.ChatDetailListener() {
            @Override
            public void onError(String failMsg) {
                ChatActivity.this.hideLoading();
                // Both outcomes clear loadingHistory, so another page can be requested the next
                // time the list rests at the top; on error nothing is added to the list.
                loadingHistory = false;
                Logger.debug("failMsg:" + failMsg);
            }

            @Override
            public void onSuccess(List<ChatDetailList.DataBean> data) {
                ChatActivity.this.hideLoading();
                loadingHistory = false;
                // A successful page, whether the first load or an older one, goes through
                // prependHistory.
                prependHistory(data);
            }
        });

        chatPresenter.setChatMsgListener(new ChatDataLoader.ChatMsgListener() {
            @Override
            public void onError(String failMsg, String sendTime) {
                Logger.error("tag", "sendFail sendTime:" + sendTime);
                // Send results arrive with the same sendTime string that was passed to
                // sendChatMessage. updateSendResult uses it to find the pending local message and
                // mark it failed or sent; only success also scrolls to the last item.
                chatAdapter.updateSendResult(sendTime, false, null);
            }

            @Override
            public void onSuccess(String sendTime, SendChatMsg.DataBean dataBean) {
                Logger.error("tag", "sendSuccess sendTime:" + sendTime);
                chatAdapter.updateSendResult(sendTime, true, dataBean);
                messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });

        // 消息操作监听器
        chatAdapter.setOnMessageActionListener(new ChatMessageAdapter.OnMessageActionListener() {
            @Override
            public void onMessageLongClick(View clickedView, int position, ChatDetailList.DataBean bean) {
                // The long-pressed view and its position anchor the popup, and the bean is kept by
                // MessageMenuListener for the chosen action.
                showMessageMenu(clickedView, position, bean);
            }

            @Override
            public void onMessageClick(ChatDetailList.DataBean bean) {
                // Only content_type "1" messages open the image viewer, with the message content
                // passed on as what to show.
                if (CommonUtils.isEqualOrBothEmpty("1", bean.getContent_type()))
                    ActivityLauncher.openShowImageView(activity, "ChatAct", 0, bean.getContent());
            }
        });

        LiveRoomManager.getInstance().setMessageListener(new LiveMessageListener() {
            @Override
            public void onMessage(ZgTcLiveMessage zgTcLiveMessage) {
                // Every pushed message goes to addLiveMessage, which decides whether it belongs
                // here. onDestroy clears this listener so the singleton stops calling into a
                // finished activity.
                addLiveMessage(zgTcLiveMessage);
            }
        });

        // 聊天客服用户接口监听器
        chatPresenter.setOnlineStatusListener(new ChatDataLoader.OnlineStatusListener() {
            @Override
            public void onError(String failMsg) {
                Logger.error("tag", "客服状态检查失败 failMsg：" + failMsg);
                // A failed check hides the notice instead of leaving an earlier one on screen.
                noticeText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ServerOnlineStatus.DataBean onlineCheckBean) {
                if (onlineCheckBean != null) {
                    int onlineStatus = onlineCheckBean.getIs_online();
                    String notice = onlineCheckBean.getNotice();
                    // The notice shows only when is_online is not 1. It uses the server's notice
                    // text, or a built-in string when that text is empty, fitted to screenWidth at
                    // size 14.
                    if (onlineStatus != 1) {
                        // 展示提示
                        noticeText.setVisibility(View.VISIBLE);
                        String noticeContent;
                        if (TextUtils.isEmpty(noticeContent = notice)) {
                            noticeContent = getString(R.string.basetxt_currenonline3821);
                        }
                        CommonUtils.fitTextToWidth(noticeContent, noticeText, screenWidth, 14);
                    } else {
                        noticeText.setVisibility(View.GONE);
                    }
                } else {
                    Logger.error("tag", "客服状态检查失败");
                    noticeText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // 检查当前用户是否是客服
        if (!UserPrefs.getInstance().isUserServer()) {
            // Only when isUserServer is false is the peer's online status fetched, and it drives
            // noticeText.
            chatPresenter.fetchOnlineStatus();
        }
        showLoading(getString(R.string.basetxt_data_asition1618));
        // The current time in seconds as the cursor asks for the newest page. Both
        // ChatDetailListener outcomes hide the loading indicator shown just before.
        String currentTime = currentTimeSeconds();
        chatPresenter.loadChatDetails(chatUserId, currentTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to ImageUploader, which started those requests.
        imagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Epoch seconds as a decimal string; for example, 1234567890123 ms gives "1234567890". The
     * value serves both as a history cursor and as the key that ties a send result to its local
     * message.
     */
    private String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onClick(View v) {
        // Clicks within the window that CommonUtils.isFastClick(500) reports are dropped, so a
        // double tap can't open two dialogs or finish twice.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_left) {
            closePage();
        } else if (i == R.id.tv_right) {
            UserTagDialog dialog = new UserTagDialog(activity, chatUserId);
            dialog.showDialog();
        }
    }

    private void closePage() {
        this.finish();
    }

    /**
     * Type "0" offers copy and type "1" offers save. Any other type leaves the label empty, so no
     * menu appears, but menuItems is still replaced. MessageMenuListener later compares the tapped
     * label against these same strings.
     */
    private void showMessageMenu(View clickedView, int position, ChatDetailList.DataBean bean) {
        String contentType = bean.getContent_type();
        String txtContent = "";
        if (CommonUtils.isEqualOrBothEmpty("0", contentType)) {
            txtContent = getString(R.string.basetxt_copy46);
        } else if (CommonUtils.isEqualOrBothEmpty("1", contentType)) {
            txtContent = getString(R.string.basetxt_preservation126);
        }

        menuItems = new String[]{txtContent};

        if (!TextUtils.isEmpty(txtContent)) {
            // The popup is placed at the raw coordinates that dispatchTouchEvent recorded for the
            // touch that led to this long press.
            PopupMenuManager.get(activity).builder.setAnchor(clickedView, position).setItems(menuItems).setTouchPosition(touchX, touchY).setOnItemClickListener(new MessageMenuListener(ChatActivity.this, bean)).show();
        }
    }

    private int touchX, touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded for every event before normal dispatch, so they always hold the latest touch
        // when a child view's long-press handler runs.
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    private void addLiveMessage(ZgTcLiveMessage message) {
        // Converts a pushed message into a ChatDetailList bean and appends it, but only if it
        // belongs to this conversation.
        ZgTcLiveMessage.ContentBean contentBean = message.getContent();
        String msg = contentBean.getMsg();
        String cid = contentBean.getCid();

        ZgTcLiveMessage.UserBean messageUser = message.getUser();
        String uid = messageUser.getUid();
        String messageUserName = messageUser.getName();
        String messageUserImg = messageUser.getPortrait();
        String grade = messageUser.getGrade();

        long liveTime = message.getTime();
        boolean loginStatus = UserPrefs.getInstance().isUserServer();
        ChatDetailList.DataBean dataBean = new ChatDetailList.DataBean();
        // When isUserServer is true, only messages from chatUserId are kept, with answer_id 0.
        // Otherwise only grade "100" messages are kept, and the sender's parsed uid is stored as
        // answer_id.
        if (loginStatus) {
            if (!CommonUtils.isEqualOrBothEmpty(chatUserId, uid)) {
                return;
            } else {
                dataBean.setAnswer_id(0);
            }
        } else {
            if (!CommonUtils.isEqualOrBothEmpty("100", grade)) {
                return;
            }

            // While the offline notice is showing, an incoming message triggers a fresh status
            // check, which can hide it again.
            if (noticeText.getVisibility() == View.VISIBLE) {
                chatPresenter.fetchOnlineStatus();
            }

            dataBean.setAnswer_id(CommonUtils.parseIntegerSafe(uid));
        }

        dataBean.setContent(msg);
        dataBean.setUser_name(messageUserName);
        dataBean.setHead_image(messageUserImg);
        dataBean.setUser_id(CommonUtils.parseIntegerSafe(uid));
        dataBean.setContent_type(cid);
        // The push time becomes created_at, so if this message ever ends up first in the list, it
        // is the one used as the paging cursor.
        dataBean.setCreated_at(String.valueOf(liveTime));
        messages.add(dataBean);
        chatAdapter.addMessage(dataBean);
        // The bean is added to messages and handed to the adapter's addMessage, then the list
        // jumps without animation to the newest item.
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    // ==============================> 保存图片以及保存状态处理 <========================================

    class SaveStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The work is posted through runOnUiThread. Only broadcasts whose action equals the
            // configured chat-picture-save action produce a toast. The saveStatus extra picks
            // success or failure, and a missing extra counts as failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            boolean saveStatus = intent.getBooleanExtra("saveStatus", false);
                            if (CommonUtils.isEqualOrBothEmpty(action, AppConfigHolder.getInstance().getConfig().getChatPicSaveAction())) {
                                if (saveStatus) {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_success1212));
                                } else {
                                    ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_save_failure1212));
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

    private SaveStatusReceiver saveStatusReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // Registered in onResume and unregistered in onPause, so save results only toast while
        // this screen is in the foreground. The two calls must stay paired, because unregistering
        // a receiver that isn't registered throws IllegalArgumentException.
        intentFilter.addAction(AppConfigHolder.getInstance().getConfig().getChatPicSaveAction());
        activity.registerReceiver(saveStatusReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity.unregisterReceiver(saveStatusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the live-message listener set in initListener; LiveRoomManager is a singleton and
        // would otherwise keep calling this activity.
        LiveRoomManager.getInstance().clearMessageListener();
    }

    private void prependHistory(List<ChatDetailList.DataBean> data) {
        if (data != null) {
            if (data.size() > 0) {
                previousSize = messages.size();
                // lastPosition is where the old first message lands after the insert. With 10
                // loaded and a page of 20, it becomes index 20, and scrollToPositionWithOffset(20,
                // 0) keeps the reader's place at the top. On the first load the list scrolls to
                // the last item instead; null or empty pages change nothing.
                int lastPosition = 0;
                if (messages.size() > 0)
                    lastPosition = data.size();
                else
                    lastPosition = data.size() - 1;
                messages.addAll(0, data);
                chatAdapter.setMessages(messages);
                if (messages.size() > 0) {
                    if (previousSize > 0) {
                        layoutManager.scrollToPositionWithOffset(lastPosition, 0);
                    } else {
                        messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onTextButtonClick() {
        String textContent = chatInput.getText().toString();

        boolean isServer = UserPrefs.getInstance().isUserServer();
        String loginUserId = UserPrefs.getInstance().getUserId();
        ChatDetailList.DataBean dataBean = new ChatDetailList.DataBean();
        // answer_id is the login's own parsed id when isUserServer is true and 0 otherwise, while
        // user_id always holds the peer's id.
        if (isServer) {
            dataBean.setAnswer_id(CommonUtils.parseIntegerSafe(loginUserId));
        } else {
            dataBean.setAnswer_id(0);
        }

        dataBean.setContent(textContent);
        dataBean.setUser_name(UserPrefs.getInstance().getNickName());
        dataBean.setHead_image(UserPrefs.getInstance().getHeadImg());
        dataBean.setUser_id(CommonUtils.parseIntegerSafe(chatUserId));
        dataBean.setContent_type("0");

        String sendTime = currentTimeSeconds();
        dataBean.setUpdated_at(sendTime);
        dataBean.setOwnSendStatus(1);

        messages.add(dataBean);
        chatAdapter.setMessages(messages);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);

        Logger.info("tag", "sendTime:" + sendTime);

        chatPresenter.sendChatMessage(chatUserId, textContent, "0", sendTime);

        // 清空输入内容
        chatInput.clearText();
    }

    @Override
    public void onImageButtonClick() {
        // Any earlier picture dialog is dismissed and dropped before a new one is built, so only
        // one is on screen.
        if (pictureDialog != null) {
            if (pictureDialog.isShowing()) {
                pictureDialog.dismiss();
            }
            pictureDialog = null;
        }

        pictureDialog = new SingleSelectDialog(activity, new String[]{getString(R.string.basetxt_select_image1818), getString(R.string.basetxt_photograph106)}, new String[]{getString(R.string.cancel)});
        pictureDialog.setSelectListener(new SingleSelectDialog.SelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelect(String flag) {
                // Choices are matched by their display strings. The camera path checks CAMERA
                // permission and otherwise requests it with code 0x6e, the code
                // onRequestPermissionsResult checks for.
                if (CommonUtils.isEqualOrBothEmpty(flag, getString(R.string.basetxt_photograph106))) {
                    if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                        // 具有相机权限，可以直接执行相机操作
                        imagePresenter.takePhoto();
                    } else {
                        // 没有相机权限，请求相机权限
                        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 0x6e);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(flag, getString(R.string.basetxt_select_image1818))) {
                    // Gallery picking needs no permission check here.
                    imagePresenter.pickPhoto();
                }
            }
        });
        pictureDialog.showAnimated();
    }

    @Override
    public void onSendFile(String sendTime) {
        // Marks the pending message with this sendTime as failed.
        chatAdapter.updateSendResult(sendTime, false, null);
    }

    @Override
    public void onSendContent(String content, String sendTime) {
        // Sends the content as content_type "1" under the given sendTime, so ChatMsgListener's
        // result updates the matching local image message.
        chatPresenter.sendChatMessage(chatUserId, content, "1", sendTime);
    }

    @Override
    public void onSendText(String sendTime) {
        // Adds a local image message (content_type "1") whose content is the string passed in,
        // with own-send status 1. That string and a fresh timestamp, stored as updated_at, are
        // then handed to uploadImage.
        boolean isServer = UserPrefs.getInstance().isUserServer();
        String loginUserId = UserPrefs.getInstance().getUserId();
        ChatDetailList.DataBean dataBean = new ChatDetailList.DataBean();
        if (isServer) {
            dataBean.setAnswer_id(CommonUtils.parseIntegerSafe(loginUserId));
        } else {
            dataBean.setAnswer_id(0);
        }

        dataBean.setContent(sendTime);
        dataBean.setUser_name(UserPrefs.getInstance().getNickName());
        dataBean.setHead_image(UserPrefs.getInstance().getHeadImg());
        dataBean.setUser_id(CommonUtils.parseIntegerSafe(chatUserId));
        dataBean.setContent_type("1");

        String currentTime = currentTimeSeconds();
        dataBean.setUpdated_at(currentTime);
        dataBean.setOwnSendStatus(1);

        messages.add(dataBean);
        chatAdapter.setMessages(messages);
        messageList.scrollToPosition(chatAdapter.getItemCount() - 1);
        imagePresenter.uploadImage(sendTime, currentTime);
        Logger.info("tag", "sendTime:" + currentTime);
    }

    // ==============================> 保存图片以及保存状态处理 <========================================

    final void savePicture(String picUrl) {
        // If the service's getInstance returns an instance, the URL is queued on it directly.
        // Otherwise the service is started with the URL in the "picUrl" extra.
        if (ChatPicSaveService.getInstance() != null) {
            ToastUtils.showShortToastInDebug(getString(R.string.basetxt_the_doopened3521));
            ChatPicSaveService.getInstance().enqueueKeyword(picUrl);
        } else {
            Intent serviceIntent = new Intent(activity, ChatPicSaveService.class);
            serviceIntent.putExtra("picUrl", picUrl);
            activity.startService(serviceIntent);
        }
    }

    private SingleSelectDialog pictureDialog;
    /**
     * Labels of the last menu built by showMessageMenu; package-private so MessageMenuListener can
     * map a tapped tag back to its label.
     */
    String[] menuItems;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x6e) {
            // Only the camera request code from onImageButtonClick is handled. A grant goes
            // straight to takePhoto; a denial or an empty result shows a dialog whose confirm
            // button opens the app's system settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePresenter.takePhoto();
            } else {
                ReportConfirmDialog reportConfirmDialog = new ReportConfirmDialog(activity, getString(R.string.basetxt_applicssions2312), getString(R.string.basetxt_you_nehority10684));
                reportConfirmDialog.setListener(new ReportConfirmDialog.OnReportClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {
                        // 跳转系统权限
                        PermissionUtils.goToAppSettings(activity);
                    }
                });
                reportConfirmDialog.showSized();
            }
        }
    }
}
