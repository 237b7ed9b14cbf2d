/*
 * Shows a student panel built from a title, a divider and a vertical RecyclerView, pinned to the
 * bottom-right of this frame and sized by LevelStyle.isAutoPlay. Entries passed to addStudent go
 * into pendingQueue, and a background daemon thread drains them. For each entry it compares
 * against queuedList, a copy of the shown list, works out remove, insert or move positions, and
 * posts them as events 5001, 5002 or 5003 through MessageHandler and EventDispatcher. The worker
 * changes queuedList itself right after posting, so each later entry is placed against the list as
 * it will be. updateStudent and removeStudentAt change the adapter and refresh the title.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.PraiseStuAdapter;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.data.LiveDataManager;
import com.talletia.zgtclive.data.LiveRoomManager;
import com.talletia.zgtclive.data.MessageHandler;
import com.talletia.zgtclive.models.JPLivePraStuModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JPLivePraStudentLayout extends FrameLayout {
    private String logTag = "JPLivePraStudentLayout";
    //view大小
    private int viewWidth;
    private int viewHeight;
    private RelativeLayout container;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PraiseStuAdapter adapter;
    private View divider;//分割线
    private Context context;
    /**
     * Holds the current worker; startQueueThread replaces it once it has finished or been told to
     * stop.
     */
    private ProcessQueueThread queueThread;//处理列表插入删除
    /**
     * Serves as both the FIFO of incoming entries and the lock for queuedList, so the worker and
     * setStudentList never see a half-updated copy.
     */
    public LinkedList<JPLivePraStuModel.DataBean> pendingQueue = new LinkedList<>();//多线程处理
    // The list as it stands once every event the worker has posted is applied; guarded by pendingQueue.
    private List<JPLivePraStuModel.DataBean> queuedList = new ArrayList<>();
    private StudentDetailPopup detailPopup;//学生详情
    public JPLivePraStudentLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Clearing running ends the worker's loop at its next check; the reference is dropped even if
     * stopping throws.
     */
    private void stopQueueThread() {
        if (queueThread != null) {
            try {
                queueThread.setRunning(false);
                queueThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        queueThread = null;
    }

    /**
     * Called after each enqueue; it does nothing while a worker is alive and still running,
     * because that worker will pick up the new entry on a later pass.
     */
    private void startQueueThread() {
        try {
            if (queueThread == null) {
                queueThread = new ProcessQueueThread();
                queueThread.setDaemon(true);
                queueThread.setRunning(true);
                queueThread.start();
            } else {
                // A finished Thread cannot be started again, so a dead or finishing one is replaced
                // by a fresh instance.
                if (!queueThread.isAlive() || !queueThread.running) {
                    stopQueueThread();
                    queueThread = new ProcessQueueThread();
                    queueThread.setDaemon(true);
                    queueThread.setRunning(true);
                    queueThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新学生列表标题名称
     */
    private void updateTitle() {
        // Counts the adapter's items rather than queuedList, so the title matches what is on
        // screen, not what is still pending.
        List<JPLivePraStuModel.DataBean> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            titleView.setText("学生列表 (" + items.size() + ")");
        } else {
            titleView.setText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));
        }
    }

    public List<JPLivePraStuModel.DataBean> getCurStuListData() {
        return adapter.getItems();
    }

    //隐藏学生详情弹窗
    public void dismissStudentDetail() {
        if (detailPopup != null) {
            detailPopup.dismiss();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A null entry is not queued but still starts a worker, which finds the queue empty and stops
     * at once.
     */
    public void addStudent(JPLivePraStuModel.DataBean data) {
        try {
            if (data != null) {
                synchronized (pendingQueue) {
                    pendingQueue.add(data);
                }
            }
            startQueueThread();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(logTag, "更新列表出现问题");
        }
    }

    /**
     * Re-runs updateLayout only when the measured size differs from the last one seen, so ordinary
     * layout passes leave the panel alone.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();

        if (viewWidth != newWidth || viewHeight != newHeight) {
            viewWidth = newWidth;
            viewHeight = newHeight;
            updateLayout();
        }
    }

    /**
     * Drops pending entries and stops the worker; the adapter and queuedList are left as they are.
     */
    public void clearStudents() {
        synchronized (pendingQueue) {
            pendingQueue.clear();
        }
        stopQueueThread();

    }

    //删除当前第几个学生
    public void removeStudentAt(int position) {
        // Takes an index into the adapter's current items, the same kind of index the worker sends
        // as removePosition.
        adapter.removeItem(position);
        updateTitle();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    //显示学生详细信息
    public void showStudentDetail(JPLivePraStuModel.DataBean dataBean) {
        // Only the most recent popup is kept, so dismissStudentDetail can close only that one.
        detailPopup = new StudentDetailPopup(context, dataBean);
        detailPopup.show();
    }

    /**
     * Loads the list the worker will diff against; without it queuedList stays empty and every
     * non-removal entry ends in event 5003.
     */
    public void setStudentList(List<JPLivePraStuModel.DataBean> usersList) {
        if (usersList != null && usersList.size() > 0) {
            titleView.setText("学生列表 (" + usersList.size() + ")");
        } else {
            titleView.setText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));
        }
        adapter.setItems(usersList);
        // The copy is taken under the queue lock so a running worker never scans a list that is
        // being swapped.
        synchronized (pendingQueue) {
            queuedList = new ArrayList<>(adapter.getItems());
        }
    }

    /**
     * oldPn is the entry's previous index and isAdd says whether it was new, as computed by the
     * worker's lookup.
     */
    public void updateStudent(JPLivePraStuModel.DataBean dataBean, int position, int oldPn, boolean isAdd) {
        adapter.updateItem(dataBean, position, oldPn, isAdd);
        updateTitle();

    }

    private void updateLayout() {
        // Posted so the new layout params are set after the current layout pass, not during it.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.error("sort", "initParams()");
                    int x;
                    int y;
                    int containerWidth;
                    if (LevelStyle.isAutoPlay) {
                        containerWidth = DensityUtil.dp2px(context, 160.0F);
                    } else {
                        containerWidth = DensityUtil.dp2px(context, 375.0F);
                    }

                    int containerHeight;
                    if (LevelStyle.isAutoPlay) {
                        containerHeight = viewHeight;
                    } else {
                        containerHeight = DensityUtil.dp2px(context, 220.0F);
                    }


                    // Places the container flush with the bottom-right corner; for example a
                    // 2000-wide view with a 1125 px container gives x = 875.
                    x = viewWidth - containerWidth;
                    y = viewHeight - containerHeight;

                    CommonUtils.setFrameLayoutParams(container, containerWidth, containerHeight, x, y);

                    int titleHeight = CommonUtils.getDimensionSafe(context, R.dimen.dimen_40dp);
                    int container_m = CommonUtils.getDimensionSafe(context, R.dimen.jplive_dimen_stu_list_m);
                    if (LevelStyle.isAutoPlay) {
                        CommonUtils.setRelativeLayoutParams(titleView, containerWidth, titleHeight, 0, 0);
                    } else {
                        // In the wide mode the title is shifted right by container_m and narrowed
                        // by the same amount, so its right edge still meets the container's.
                        CommonUtils.setRelativeLayoutParams(titleView, containerWidth - container_m, titleHeight, container_m, 0);
                    }
                    float textSize = CommonUtils.getDimensionSafe(context, R.dimen.dimen_16dp);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


                    int dimen5Dp = CommonUtils.getDimensionSafe(context, R.dimen.zgtc_dimen_5dp);
                    int marginLeft;
                    if (LevelStyle.isAutoPlay) {
                        // In auto-play mode the divider spans the narrow container minus 5dp each
                        // side; with containerWidth 480, 5dp = 15 and viewWidth 2000, it is 450
                        // wide and starts at 2000 - 450 - 15 = 1535, inside the container that
                        // begins at 1520.
                        marginLeft = containerWidth - dimen5Dp * 2;
                        dimen5Dp = viewWidth - marginLeft - dimen5Dp;
                    } else {
                        // Otherwise it spans the whole view width minus 5dp on each side, starting
                        // 5dp from the left.
                        marginLeft = viewWidth - dimen5Dp * 2;
                    }

                    // Its top is titleHeight below the container's top y, so it sits right under
                    // the title.
                    CommonUtils.setFrameLayoutParams(divider, marginLeft, 1, dimen5Dp, titleHeight + y);

                    if (LevelStyle.isAutoPlay) {
                        titleView.setGravity(Gravity.CENTER);
                    } else {
                        titleView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initViews(Context context) {
        this.context = context;

        // 创建容器
        container = new RelativeLayout(context);
        container.setId(-555187864);

        // The container starts with zero size; updateLayout gives it its real size and position
        // once the frame is measured.
        LayoutParams layoutParams = new LayoutParams(0, 0);
        container.setLayoutParams(layoutParams);
        container.setBackgroundColor(0xe6353340);
        addView(container);


        // 创建标题
        titleView = new TextView(context);
        titleView.setId(1785636522);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                100);

        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.WHITE);
        container.addView(titleView);

        titleView.setText(AppContext.instance.getResources().getString(com.dorlelor.R.string.basetxt_student_list1212));

        // 创建分割线
        divider = new View(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1);

        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(0x66ffffff);
        // Added to this frame, not to the container, which is why updateLayout positions it in
        // frame coordinates.
        addView(divider);

        // 创建RecyclerView
        recyclerView = new RecyclerView(context);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Needs the title's id set above, or the list would overlap the title.
        recyclerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        recyclerView.setLayoutParams(recyclerParams);
        container.addView(recyclerView);

        // 配置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 创建Adapter
        adapter = new PraiseStuAdapter(context, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // 设置可见
        recyclerView.setVisibility(VISIBLE);
        // A click that reaches this frame hides the whole panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // 设置点击监听
        adapter.setListener(new PraiseStuAdapter.PraiseClickListener() {
            @Override
            public void onPrimaryAction(JPLivePraStuModel.DataBean user, boolean isAgreeDeny) {
                // Clicks arriving within the 500 ms throttle window are dropped to avoid repeated
                // requests.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (user == null) {
                    return;
                }
                //连麦
                if (user.getStatus() == 1) {
                    hide();
                    LiveRoomManager.getInstance().setMicUserId(user.getUser_id());
                    LiveDataManager.getInstance().agreeLinkMic(user.getUser_id());
                } else if (user.getStatus() == 2) {
                    LiveDataManager.getInstance().muteUser(user.getUser_id(), true);
                }
            }

            @Override
            public void onSecondaryAction(JPLivePraStuModel.DataBean user, boolean isAgreeDeny) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (user == null) {
                    return;
                }
                // Taps on the signed-in user's own row, matched by user id, open no detail popup.
                if (CommonUtils.isEqualOrBothEmpty(user.getUser_id(), UserPrefs.getInstance().getUserId())) {
                    //无需显示自己的信息
                } else {
                    showStudentDetail(user);
                }
            }
        });
    }

    /**
     * 列表多线程处理
     */
    class ProcessQueueThread extends Thread {
        /**
         * Volatile so stopQueueThread, called from another thread, is seen by the loop.
         */
        private volatile boolean running = true;

        public void setRunning(boolean run) {
            running = run;
        }

        @Override
        public void run() {
            try {
                // The lock is held for one whole entry, so addStudent and setStudentList wait
                // between entries, never in the middle of one.
                while (running) {
                    synchronized (pendingQueue) {
                    if (pendingQueue.isEmpty()) {
                        running = false;
                        break;
                    }
                    JPLivePraStuModel.DataBean dataBean = pendingQueue.getFirst();

                    Logger.info(logTag, "第一个数据" + dataBean.toString());
                    String userId = dataBean.getUser_id();
                    int sort = dataBean.getSort();
                    // An alias, not a copy: every remove and add below changes queuedList
                    // directly.
                    List<JPLivePraStuModel.DataBean> curList = queuedList;
                    //直接获取列表长度
                    int listCount = curList.size();
                    if (curList == null) {
                        Logger.info(logTag, "列表中" + sort + "列表数" + listCount + "空");
                    } else {
                        Logger.info(logTag, "列表中" + sort + "列表数" + listCount);
                    }
                    // A negative sort means remove by user id; only the first matching entry is
                    // removed, and an unknown id is dequeued with no event.
                    if (sort <= -1) {//移除
                        int removePosition = -1;
                        if (curList != null && curList.size() > 0) {
                            int curListSize = curList.size();
                            for (int i = 0; i < curListSize; i++) {
                                JPLivePraStuModel.DataBean cb = curList.get(i);
                                if (CommonUtils.isEqualOrBothEmpty(userId, cb.getUser_id())) {
                                    removePosition = i;
                                    break;
                                }
                            }
                        }
                        if (removePosition > -1) {
                            int position = removePosition;
                            // The index is captured before the copy shrinks, so the event names
                            // the slot as it was when this entry was processed.
                            MessageHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("removePosition", position);
                                    EventDispatcher.getInstance().dispatch(5002, null, bundle);
                                }
                            });
                            curList.remove(removePosition);
                        }
                        pendingQueue.removeFirst();

                    } else {
                        // sort is the target index, so it may equal listCount (append) but not
                        // exceed it. With 3 students, sort 3 is accepted and sort 4 discards every
                        // pending entry and raises 5003.
                        if (sort > listCount) {//非法数据，清空待处理队列
                            // An out-of-range target discards all pending work and stops the
                            // worker; only event 5003 is raised.
                            pendingQueue.clear();
                            running = false;
                            MessageHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    EventDispatcher.getInstance().dispatch(5003, null, null);
                                }
                            });
                        } else {//添加或者修改
                            // With an empty copy even sort 0 is rejected below, so a first student
                            // never arrives as event 5001.
                            if (curList != null && curList.size() > 0) {
                                int oldPn = -1;
                                boolean isAdd = true;
                                int curListSize = curList.size();
                                // Finds whether this user is already listed; oldPn stays -1 and
                                // isAdd true when not.
                                for (int i = 0; i < curListSize; i++) {
                                    JPLivePraStuModel.DataBean cb = curList.get(i);
                                    if (CommonUtils.isEqualOrBothEmpty(userId, cb.getUser_id())) {
                                        oldPn = i;
                                        isAdd = false;
                                        break;
                                    }
                                }
                                int position = oldPn;
                                boolean finalIsAdd = isAdd;
                                MessageHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("insertPosition", sort);
                                        bundle.putInt("oldPn", position);
                                        bundle.putBoolean("isAdd", finalIsAdd);
                                        bundle.putSerializable("dataBean", dataBean);
                                        EventDispatcher.getInstance().dispatch(5001, null, bundle);
                                    }
                                });
                                // The copy is updated as a move: with [A, B, C] and B arriving
                                // with sort 0, oldPn is 1, removing gives [A, C], and inserting at
                                // 0 gives [B, A, C].
                                pendingQueue.removeFirst();
                                if (!isAdd) {
                                    curList.remove(oldPn);
                                }
                                curList.add(sort, dataBean);
                            } else {
                                // Same outcome as an out-of-range sort: the queue is cleared, the
                                // worker stops and event 5003 is raised.
                                pendingQueue.clear();
                                running = false;
                                MessageHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventDispatcher.getInstance().dispatch(5003, null, null);
                                    }
                                });
                            }
                        }
                    }
                    }

                }
            } catch (Exception e) {
                // Any exception ends this worker without clearing the queue, so entries not yet
                // dequeued stay queued until the next addStudent finds the thread dead and starts
                // a new one.
                e.printStackTrace();
            }

        }
    }


}
