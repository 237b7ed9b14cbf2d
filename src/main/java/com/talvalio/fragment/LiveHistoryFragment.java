/*
 * Shows the user's watched-live history in a two-column grid and lets them delete entries in an
 * edit mode. onViewCreated wires the views, creates a LivePresenter and an adapter, registers
 * callbacks in bindListeners and then requests the history. Results come back through the
 * presenter's history callback, which switches between the grid and an empty layout. Selection
 * state lives in selectedItems and allSelected; the adapter's select callback and the select-all
 * button feed it, and it is cleared when editing ends or a delete succeeds. The host drives edit
 * mode through setEditStatus and hears about list state and finished deletes through the
 * EditModeCallback, which is called without a null check, so setEditListener must be called before
 * any presenter callback arrives.
 */
package com.talvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.mine.view.EditModeCallback;
import com.talvalio.mine.view.GridSpacingDecoration;
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus;
import com.talvalio.adapter2.LookHistoryAdapter;
import com.talvalio.bankcard.presenter.LivePresenter;
import com.google.gson.Gson;
import com.melvolor.models.MyLookLiveHistory;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class LiveHistoryFragment extends BaseViewFragment {
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTextOne, emptyTextTwo, emptyButton;
    private RecyclerView recyclerView;
    private LinearLayout editBar;
    private TextView selectAllButton, deleteButton;
    private Context context;
    private LookHistoryAdapter adapter;
    private LivePresenter presenter;
    /**
     * Items the user has ticked, in tick order. Both the delete button label and the delete
     * request are built from this list, and the contains checks keep each item in it only once.
     */
    private List<MyLookLiveHistory.DataBean> selectedItems = new ArrayList<>();
    /**
     * True when the selection count has reached the adapter's row count. The select-all button
     * reads it to decide whether to select every row or clear them all.
     */
    private boolean allSelected = false;
    /**
     * Last status passed to setEditStatus, and null until the first call; it lets a repeated call
     * with the same status be ignored.
     */
    private MineLiveLookHistoryEditStatus editStatus;
    private EditModeCallback editListener;
    /**
     * Shown while a delete request is running and dismissed in both the success and the failure
     * callback of the delete.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_history;
    }

    @Override
    protected void onInit() {

    }

    /**
     * Does nothing until onViewCreated has created the presenter; the result arrives through the
     * history callback registered in bindListeners.
     */
    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.loadMyLookHistory();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        // The presenter is created before bindListeners, which registers its callbacks, and before
        // loadData, which skips the request while the presenter is null.
        presenter = new LivePresenter();
        loadingDialog = new LoadingDialog(context);

        emptyLayout = (LinearLayout) findView(R.id.ll_no_data_new);
        emptyImage = (ImageView) findView(R.id.iv_no_data_new);
        emptyTextOne = (TextView) findView(R.id.tv_no_data_one);
        emptyTextTwo = (TextView) findView(R.id.tv_no_data_two);
        emptyButton = (TextView) findView(R.id.tv_no_data_btn);
        emptyTextOne.setText(context.getString(R.string.basetxt_no_liveen_seen3524));
        emptyLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        editBar = (LinearLayout) findView(R.id.ll_edit_buttons);
        selectAllButton = (TextView) findView(R.id.tv_select_all);
        deleteButton = (TextView) findView(R.id.tv_cancel_follow);
        deleteButton.setText(context.getString(R.string.basetxt_delete66));
        // The edit bar stays hidden until setEditStatus switches to EDITING while the grid has at
        // least one row.
        editBar.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LookHistoryAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(context));

        // Listeners are bound before loadData so that the history callback is in place when the
        // presenter answers.
        bindListeners();
        loadData();
    }

    /**
     * Uses adapter and editBar, so it can only be called after onViewCreated. Entering EDITING
     * shows the delete bar only when the grid has rows. Any other status clears the selection,
     * resets the delete label, unticks every row in the adapter and hides the bar.
     */
    public void setEditStatus(final MineLiveLookHistoryEditStatus status) {
        // Repeating the current status changes nothing, so the selection is not cleared twice.
        if (status == editStatus) return;

        editStatus = status;
        adapter.setEditStatus(editStatus);
        if (editStatus == MineLiveLookHistoryEditStatus.EDITING) {
            if (adapter.getItemCount() > 0) {
                //处于编辑状态
                editBar.setVisibility(View.VISIBLE);
            }
        } else {
            //取消编辑状态
            allSelected = false;
            selectedItems.clear();
            updateDeleteButton();
            adapter.selectAll(allSelected);
            editBar.setVisibility(View.GONE);
        }
    }

    public void setEditListener(EditModeCallback l) {
        editListener = l;
    }

    /**
     * With nothing selected the label is the plain delete string. With, say, 3 selected it is the
     * basetxt_delete_79 string, then "3", then the basetxt_033 string.
     */
    private void updateDeleteButton() {
        String title = selectedItems.size() > 0 ? context.getString(R.string.basetxt_delete_79) + selectedItems.size() + context.getString(R.string.basetxt_033) : context.getString(R.string.basetxt_delete66);
        deleteButton.setText(title);
    }

    private void bindListeners() {
        adapter.setListener(new LookHistoryAdapter.HistoryActionListener() {
            @Override
            public void onSelectChanged(int position, boolean checked, MyLookLiveHistory.DataBean model) {
                // A tick adds the item and an untick removes it. The contains guards keep repeated
                // events from changing the count.
                if (checked) {
                    if (!selectedItems.contains(model)) {
                        selectedItems.add(model);
                    }
                } else {
                    if (selectedItems.contains(model)) {
                        selectedItems.remove(model);
                    }
                }
                // Compares the selection with the adapter's row count. With 4 rows, ticking the
                // fourth sets allSelected to true, and unticking any one of them sets it back to
                // false.
                LiveHistoryFragment.this.allSelected = selectedItems.size() >= adapter.getItemCount();
                updateDeleteButton();
            }

            @Override
            public void onItemClick(int position, MyLookLiveHistory.DataBean model) {
                // Opens the live by its id and cover URL, with the fixed value 2 as the third
                // argument.
                Navigator.startWithPermission(context, model.getLive_id(), 2, model.getCover_url());
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when no item is selected. Otherwise Gson serialises the selected
                // live ids as a JSON array, so ids 12 and 30 become "[12,30]". That string is
                // passed to cancelLive while the loading dialog shows.
                int cnt = selectedItems.size();
                if (cnt > 0) {
                    List<Integer> idList = new ArrayList<>();
                    for (int i = 0; i < cnt; i++) {
                        idList.add(selectedItems.get(i).getLive_id());
                    }
                    if(presenter != null){
                        loadingDialog.showMessage(context.getString(R.string.basetxt_delete_in912));
                        String liveIdString = new Gson().toJson(idList);
                        presenter.cancelLive(liveIdString);
                    }
                }
            }
        });

        presenter.setLiveActionCallback(new LivePresenter.LiveActionCallback() {
            @Override
            public void onFailed(String message) {
                loadingDialog.dismiss();
                ToastUtils.showFailToast(message);
            }

            @Override
            public void onSuccess() {
                // After a successful delete the history is fetched again, the selection is
                // emptied, the label reset and the host notified through onEditFinished.
                loadingDialog.dismiss();
                if(presenter != null){
                    presenter.loadMyLookHistory();
                }
                selectedItems.clear();
                updateDeleteButton();
                editListener.onEditFinished();
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The adapter receives the opposite of the current flag before the flag flips.
                 // When this selects every row, selectedItems is refilled from the adapter's full
                 // data list so that it matches what is ticked.
                 adapter.selectAll(!allSelected);
                 allSelected = !allSelected;
                if (allSelected) {
                    selectedItems.clear();
                    selectedItems.addAll(adapter.getDataList());
                } else {
                    selectedItems.clear();
                }
                updateDeleteButton();
            }
        });

        presenter.setHistoryCallback(new LivePresenter.LiveHistoryCallback() {
            @Override
            public void onSuccess(List<MyLookLiveHistory.DataBean> data) {
                // A non-empty list shows the grid, passes false to setEditMode on the host and
                // hands the rows to the adapter. A null or empty list shows the empty layout,
                // passes true and clears the adapter.
                if(data != null && data.size()>0){
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    editListener.setEditMode(false);
                    adapter.setDataList(data);
                }else{
                    editListener.setEditMode(true);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setDataList(null);
                }
            }

            @Override
            public void onFailed(String message) {
                // After the message is shown, a failed load is handled exactly like an empty
                // history.
                ToastUtils.showFailToast(message);
                editListener.setEditMode(true);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setDataList(null);
            }
        });
    }


}
