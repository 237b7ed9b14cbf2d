/*
 * Response model whose data is a list of bound cards, each with an id, the last four card digits
 * as text, a bank name and a boolean check flag kept alongside them.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class BindCardListModel extends BaseNetModel<List<BindCardListModel.DataBean>> implements Serializable{


    public static class DataBean implements Serializable {

        private int id;
        /**
         * Kept as a String so leading zeros in the four digits survive, for example 0042 instead
         * of 42.
         */
        private String card_end_four;
        private String bank;

        /**
         * Defaults to false; its accessors are named isCheck and setCheck, so JavaBeans-style
         * tools see a property called check.
         */
        private boolean isCheck;

        public String getBank() {
            return bank;
        }

        public String getCard_end_four() {
            return card_end_four;
        }

        public int getId() {
            return id;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setCard_end_four(String card_end_four) {
            this.card_end_four = card_end_four;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
