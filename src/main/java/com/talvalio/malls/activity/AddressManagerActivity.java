/*
 * Lists the user's delivery addresses, opens the edit page for one of them or for a new address,
 * and makes a tapped address the default before closing. initViews creates the presenter and
 * adapter that initListeners attaches callbacks to, and both need the context set in initData.
 * onResume reloads the list on every resume, so changes made on the edit page show once the user
 * returns, and the list callback then feeds the adapter. Setting a default ends in the result
 * callback, which closes the page only on success.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.adapter.AddressAdapter;
import com.talvalio.address2.AddressApi;
import com.melvolor.models.AddressModel;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 描述: 地址管理
 */
public class AddressManagerActivity extends BaseNActivity {
    private TitleLayout titleLayout;
    private Context context;

    /**
     * Presenter shared by list loading and default setting; each kind of reply arrives on its own
     * callback.
     */
    private AddressApi addressPresenter;
    private RecyclerView addressList;
    private View emptyView;
    private TextView addButton;
    private AddressAdapter addressAdapter;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initData() {
        context = this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which CommonUtils.isThrottledA(500) returns true are ignored.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // No address bean is passed here, unlike the edit branch below, which passes the
                // tapped one.
                ActivityNavigator.openAddressEdit(context, "", null,
                        0);
            }
        });

        addressAdapter.setListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AddressModel.DataBean bean, int position, String actionType) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // An "edit" action opens the edit page with the tapped address; any other action
                // selects that address.
                if (CommonUtils.isEqualOrBothEmpty("edit", actionType)) {
                    ActivityNavigator.openAddressEdit(context, "", bean,
                            0);
                } else {
                    if (bean != null) {
                        // An address already marked default (is_default 1) needs no server call,
                        // so the page closes at once. Any other value asks the server to make it
                        // default and waits for the result callback.
                        if (bean.getIs_default() == 1) {
                            //选中当前的收货地址,直接返回
                            closePage();
                        } else {
                            showLoading(getString(R.string.basetxt_set_defaddress1921),
                                    false);
                            addressPresenter.setDefaultAddress(String.valueOf(bean.getId()));
                        }
                    }
                }
            }
        });

        // Only a successful default change closes the page; a failure leaves the list open and
        // shows the server message.
        addressPresenter.setResultCallback(new AddressApi.DefaultResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                closePage();
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(errorMessage);
            }
        });
        // A failed load clears the adapter by passing null, then shows the error toast.
        addressPresenter.setListCallback(new AddressApi.AddressListCallback() {
            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                if (addressAdapter != null) {
                    addressAdapter.setAddresses(null);
                }
                ToastUtils.showShortToastWithAppContext(errorMessage);
            }

            @Override
            public void onSuccess(List<AddressModel.DataBean> addressData) {
                hideLoading();
                if (addressAdapter != null) {
                    addressAdapter.setAddresses(addressData);
                }
            }
        });
    }

    @Override
    public void initViews() {
        addressPresenter = new AddressApi();
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitleLayoutContent(null, R.drawable.fanhuijiantou,
                getString(R.string.basetxt_receiviagement2818), null, 0);
        emptyView = findViewById(R.id.emptyView);
        addressList = findViewById(R.id.addressList);
        // The layout manager and the adapter below use the context from initData, so initData must
        // run before this method.
        addressList.setLayoutManager(new LinearLayoutManager(context));
        addButton = findViewById(R.id.addButton);
        addressAdapter = new AddressAdapter(context);
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in loadData refreshes the list each time the page returns to
        // the foreground, such as after the edit page finishes.
        addressPresenter.loadAddresses();
    }

    private void closePage() {
        finish();
    }
}
