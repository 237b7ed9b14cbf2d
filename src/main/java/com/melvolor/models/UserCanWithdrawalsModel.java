/*
 * Binds BaseNetModel's type parameter to one DataBean holding three ints, cash,
 * min_withdrawals_money and poundage, with plain getters and setters.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class UserCanWithdrawalsModel extends BaseNetModel<UserCanWithdrawalsModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        /**
         * All three are int, so they hold whole numbers only; nothing here checks cash against
         * min_withdrawals_money or subtracts poundage, which is left to callers.
         */
        private int cash;
        private int min_withdrawals_money;
        private int poundage;

        public int getCash() {
            return cash;
        }

        public int getMin_withdrawals_money() {
            return min_withdrawals_money;
        }

        public int getPoundage() {
            return poundage;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public void setMin_withdrawals_money(int min_withdrawals_money) {
            this.min_withdrawals_money = min_withdrawals_money;
        }

        public void setPoundage(int poundage) {
            this.poundage = poundage;
        }
    }
}
