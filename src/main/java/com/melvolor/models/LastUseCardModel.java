/*
 * Wraps a single DataBean of three card fields as the type argument of BaseNetModel, with plain
 * accessors and Java serialization support.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LastUseCardModel extends BaseNetModel<LastUseCardModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int card_id;
        /**
         * card_four_end is a String, so any leading zeros in it are kept, which an int field would
         * drop.
         */
        private String card_four_end;
        private String bank;

        public String getBank() {
            return bank;
        }

        public String getCard_four_end() {
            return card_four_end;
        }

        public int getCard_id() {
            return card_id;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setCard_four_end(String card_four_end) {
            this.card_four_end = card_four_end;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }
    }
}
