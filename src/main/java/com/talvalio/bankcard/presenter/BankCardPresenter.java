/*
 * Wraps the bank-card and withdrawal requests of ApiRequests. Each public request method builds a
 * parameter map from the stored user token plus its own inputs, sends it, and turns the reply into
 * calls on one of four callback interfaces. A reply counts as success only when it is non-null and
 * its status is 0, read through getCode in most methods but through getRet in
 * getUserCanWithdrawals and withdraw. A non-zero status, a null reply and a Volley error each go
 * to that callback's failure method. Callbacks live in fields set through the setters and are read
 * only when a reply arrives; checkBankCard chains into getCardOfBank, and the ProgressDialog
 * helpers are independent of the requests.
 */
package com.talvalio.bankcard.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.talvalio.ApiRequests;
import com.melvolor.base.BaseNetModel;
import com.melvolor.models.BindCardListModel;
import com.melvolor.models.CardOfBankModel;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.UserCanWithdrawalsModel;
import com.melvolor.models.WithdrawalsDescModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡相关Presenter
 */
public class BankCardPresenter {
    
    /**
     * Read only by the listeners of getBindCardList, when a reply arrives; while it is null, that
     * request's results are dropped.
     */
    private BindCardListCallback bindCardListCallback;
    /**
     * Shared by getCardOfBank and checkBankCard: the check stage reports through onFailure, and
     * the bank lookup reports through onSuccess and onError.
     */
    private CardOfBankCallback cardOfBankCallback;
    /**
     * Used only by getLastUseCard; while it is null, its results are dropped.
     */
    private LastUseCardCallback lastUseCardCallback;
    /**
     * Shared by four requests (balance, withdrawal notes, card binding and withdraw), each
     * reporting through its own methods of WithdrawalCallback.
     */
    private WithdrawalCallback withdrawalCallback;
    /**
     * Holds only the dialog from the latest showProgress call; a dialog made earlier is no longer
     * reachable through this field.
     */
    private ProgressDialog progressDialog;
    
    /**
     * 已绑定银行卡列表回调接口
     */
    public interface BindCardListCallback {
        /**
         * Receives the data list as the reply returned it; it is not checked for null or emptiness
         * here.
         */
        void onSuccess(List<BindCardListModel.DataBean> data);
        void onError();
    }
    
    /**
     * 获取所属银行回调接口
     */
    public interface CardOfBankCallback {
        /**
         * Called only from the bank lookup request; onError covers a failed lookup, while
         * onFailure carries the message of a rejected card check.
         */
        void onSuccess(CardOfBankModel.DataBean data);
        void onError();
        void onFailure(String message);
    }

    /**
     * Only getLastUseCard calls these; onFailure carries the server message when the reply had a
     * non-zero code, and an empty string otherwise.
     */
    public interface LastUseCardCallback {
        void onSuccess(LastUseCardModel.DataBean data);

        void onFailure(String message);
    }

    /**
     * Each request maps to its own methods: onBalanceLoaded and onError for the balance, the two
     * desc methods for the notes, onCardBound and onFailure for binding, and onWithdrawSuccess and
     * onWithdrawFailed for withdraw.
     */
    public interface WithdrawalCallback {
        void onBalanceLoaded(UserCanWithdrawalsModel.DataBean data);

        void onError();

        void onWithdrawalDescLoaded(WithdrawalsDescModel.DataBean data);

        void onWithdrawDescError();

        /**
         * Receives the card_id from the bind reply's data; it is not called when that data is
         * null.
         */
        void onCardBound(int cardId);

        void onFailure(String message);

        void onWithdrawSuccess();

        void onWithdrawFailed(String message);
    }
    
    /**
     * A setter may be called before or after a request is sent, because the listeners read the
     * field only when the reply arrives; replacing a callback redirects any reply still pending.
     */
    public void setBindCardListCallback(BindCardListCallback callback) {
        this.bindCardListCallback = callback;
    }
    
    public void setCardOfBankCallback(CardOfBankCallback callback) {
        this.cardOfBankCallback = callback;
    }

    public void setLastUseCardCallback(LastUseCardCallback callback) {
        this.lastUseCardCallback = callback;
    }

    public void setWithdrawalCallback(WithdrawalCallback callback) {
        this.withdrawalCallback = callback;
    }
    
    /**
     * The dialog cannot be cancelled by the user, so dismissProgress must be called on every
     * outcome of whatever work it covers; each call creates and shows a new dialog.
     */
    public void showProgress(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    
    /**
     * Does nothing if showProgress was never called; the reference is kept after dismissing, so a
     * later call dismisses that same dialog again.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Sends only the token. Code 0 hands the list to onSuccess; a non-zero code, a null reply and
     * a network error all end in onError, logging the message where one exists.
     */
    public void getBindCardList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        com.talvalio.ApiRequests.getBoundBankCards(map, new Response.Listener<BindCardListModel>() {
            @Override
            public void onResponse(BindCardListModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (bindCardListCallback != null) {
                            bindCardListCallback.onSuccess(response.getData());
                        }
                    } else {
                        Logger.error("tag", "获取用户银行卡使用历史失败：" + response.getMessage());
                        if (bindCardListCallback != null) {
                            bindCardListCallback.onError();
                        }
                    }
                } else {
                    Logger.error("tag", "获取用户银行卡使用历史失败！");
                    if (bindCardListCallback != null) {
                        bindCardListCallback.onError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "获取用户银行卡使用历史错误：" + error.getMessage());
                if (bindCardListCallback != null) {
                    bindCardListCallback.onError();
                }
            }
        });
    }
    
    /**
     * Looks up which bank a card number belongs to, sending the number with the token. It is
     * called directly or by checkBankCard after a passing check; either way the results land on
     * onSuccess or onError.
     */
    public void getCardOfBank(String cardNo) {
        Map<String, String> map = new HashMap<>();
        map.put("card", cardNo);
        map.put("token", UserPrefs.getInstance().getToken());
        com.talvalio.ApiRequests.getCardOfBank(map, new Response.Listener<CardOfBankModel>() {
            @Override
            public void onResponse(CardOfBankModel cardOfBankModel) {
                if (cardOfBankModel != null) {
                    if (cardOfBankModel.getCode() == 0) {
                        if (cardOfBankCallback != null) {
                            cardOfBankCallback.onSuccess(cardOfBankModel.getData());
                        }
                    } else {
                        Logger.error("tag", "获取银行卡所属银行失败:" + cardOfBankModel.getMessage());
                        if (cardOfBankCallback != null) {
                            cardOfBankCallback.onError();
                        }
                    }
                } else {
                    Logger.error("tag", "获取银行卡所属银行失败！");
                    if (cardOfBankCallback != null) {
                        cardOfBankCallback.onError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "获取银行卡所属银行出错：" + error.getMessage());
                if (cardOfBankCallback != null) {
                    cardOfBankCallback.onError();
                }
            }
        });
    }
    
    /**
     * 检查银行卡
     */
    public void checkBankCard(String cardNo) {
        // Validates the card number with the server before the bank lookup. A rejection calls
        // onFailure with the server message, while a null reply or a network error calls onFailure
        // with an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("card", cardNo);
        map.put("token", UserPrefs.getInstance().getToken());
        com.talvalio.ApiRequests.checkBankCard(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        // A passing check starts a second request with the same number, so a
                        // caller of checkBankCard gets onSuccess only after both requests succeed.
                        getCardOfBank(cardNo);
                    } else {
                        Logger.debug("银行检查失败：" + baseNetModel.getMessage());
                        if (cardOfBankCallback != null) {
                            cardOfBankCallback.onFailure(baseNetModel.getMessage());
                        }
                    }
                } else {
                    Logger.debug("银行检查失败!");
                    if (cardOfBankCallback != null) {
                        cardOfBankCallback.onFailure("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "银行卡检查出错：" + error.getMessage());
                if (cardOfBankCallback != null) {
                    cardOfBankCallback.onFailure("");
                }
            }
        });
    }

    /**
     * 获取最近使用的银行卡
     */
    public void getLastUseCard() {
        // Code 0 passes the data to onSuccess; every other outcome calls onFailure, with the
        // server message only for a non-zero code. Of the failure paths, only the network error is
        // logged.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        com.talvalio.ApiRequests.getRecentWithdrawalsCard(map, new Response.Listener<LastUseCardModel>() {
            @Override
            public void onResponse(LastUseCardModel lastUseCardModel) {
                if (lastUseCardModel != null) {
                    if (lastUseCardModel.getCode() == 0) {
                        if (lastUseCardCallback != null) {
                            lastUseCardCallback.onSuccess(lastUseCardModel.getData());
                        }
                    } else {
                        if (lastUseCardCallback != null) {
                            lastUseCardCallback.onFailure(lastUseCardModel.getMessage());
                        }
                    }
                } else {
                    if (lastUseCardCallback != null) {
                        lastUseCardCallback.onFailure("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (lastUseCardCallback != null) {
                    lastUseCardCallback.onFailure("");
                }
                Logger.error("tag", "volleyError：" + volleyError.getMessage());
            }
        });
    }

    public void getUserCanWithdrawals() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        com.talvalio.ApiRequests.getUserBalance(map, new Response.Listener<UserCanWithdrawalsModel>() {
            @Override
            public void onResponse(UserCanWithdrawalsModel response) {
                if (response != null) {
                    // This reply reports its status through getRet rather than getCode; 0 means
                    // success, and anything else calls onError.
                    if (response.getRet() == 0) {
                        if (withdrawalCallback != null) {
                            withdrawalCallback.onBalanceLoaded(response.getData());
                        }
                    } else {
                        Logger.error("tag", "获取用户可用余额失败：" + response.getMessage());
                        if (withdrawalCallback != null) {
                            withdrawalCallback.onError();
                        }
                    }
                } else {
                    Logger.error("tag", "获取用户可用余额失败！");
                    if (withdrawalCallback != null) {
                        withdrawalCallback.onError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "获取用户可用余额错误：" + error.getMessage());
                if (withdrawalCallback != null) {
                    withdrawalCallback.onError();
                }
            }
        });
    }

    /**
     * 提现
     */
    public void withdraw(String selectedCardId, String withdrawalsMoney) {
        // Sends the card id, token and amount strings exactly as given; no format or range check
        // on the amount is made here.
        Map<String, String> params = new HashMap<>();
        params.put("card_id", selectedCardId);
        params.put("token", UserPrefs.getInstance().getToken());
        params.put("withdrawals_money", withdrawalsMoney);
        ApiRequests.withdrawals(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel result) {
                if (result != null) {
                    // The status is read through getRet. Any other value calls onWithdrawFailed
                    // with the server message, while a null reply or a network error passes an
                    // empty string.
                    if (result.getRet() == 0) {
                        // 成功
                        if (withdrawalCallback != null) {
                            withdrawalCallback.onWithdrawSuccess();
                        }
                    } else {
                        Logger.error("tag", "" + result.getMessage());

                        if (withdrawalCallback != null) {
                            withdrawalCallback.onWithdrawFailed(result.getMessage());
                        }
                    }
                } else {
                    // 提现失败
                    Logger.error("tag", "");

                    if (withdrawalCallback != null) {
                        withdrawalCallback.onWithdrawFailed("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.error("tag", "" + volleyError.getMessage());

                if (withdrawalCallback != null) {
                    withdrawalCallback.onWithdrawFailed("");
                }
            }
        });
    }

    public void bindBankCard(String cardNo) {
        Map<String, String> map = new HashMap<>();
        map.put("card", cardNo);
        map.put("token", UserPrefs.getInstance().getToken());
        // The bind reply is parsed with the same model as the last-used-card reply, and its
        // card_id is the value that onCardBound delivers.
        ApiRequests.bindBankCard(map, new Response.Listener<LastUseCardModel>() {
            @Override
            public void onResponse(LastUseCardModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        LastUseCardModel.DataBean data = response.getData();
                        // With code 0 but no data, neither onCardBound nor onFailure runs, so the
                        // caller receives no callback for that reply.
                        if (data != null) {
                            int cardId = data.getCard_id();
                            if (withdrawalCallback != null) {
                                withdrawalCallback.onCardBound(cardId);
                            }
                        }
                    } else {
                        Logger.error("tag", "绑定银行卡失败：" + response.getMessage());
                        if (withdrawalCallback != null) {
                            // A non-zero code forwards the server message; a null reply or a
                            // network error calls onFailure with an empty string.
                            withdrawalCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    Logger.error("tag", "绑定银行卡失败！");
                    if (withdrawalCallback != null) {
                        withdrawalCallback.onFailure("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("tag", "绑定银行卡错误：" + error.getMessage());
                if (withdrawalCallback != null) {
                    withdrawalCallback.onFailure("");
                }
            }
        });
    }

    /**
     * Fetches the withdrawal notes. Code 0 delivers the data, and every other outcome calls
     * onWithdrawDescError, which carries no message.
     */
    public void getWithdrawalsDesc() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getInstance().getToken());
        ApiRequests.getRemarkContent(map, new Response.Listener<WithdrawalsDescModel>() {
            @Override
            public void onResponse(WithdrawalsDescModel withdrawalsDescModel) {
                if (null != withdrawalsDescModel) {
                    if (0 == withdrawalsDescModel.getCode()) {
                        if (withdrawalCallback != null) {
                            withdrawalCallback.onWithdrawalDescLoaded(withdrawalsDescModel.getData());
                        }
                    } else {
                        Logger.error("tag", withdrawalsDescModel.getMessage() + "");
                        if (withdrawalCallback != null) {
                            withdrawalCallback.onWithdrawDescError();
                        }
                    }
                } else {
                    Logger.error("tag", "");
                    if (withdrawalCallback != null) {
                        withdrawalCallback.onWithdrawDescError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (withdrawalCallback != null) {
                    withdrawalCallback.onWithdrawDescError();
                }
                Logger.error("tag", "volleyError：" + volleyError.getMessage());
            }
        });
    }
}
