/*
 * Response model whose data holds a price and a freight amount, both kept as decimal strings.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class CheckBuyGoodsModel extends BaseNetModel<CheckBuyGoodsModel.DataBean> implements Serializable{

    public static class DataBean implements Serializable {
        /**
         * terminal_price : 2090.00
         * terminal_freight : 600.00
         */

        private String terminal_price;
        /**
         * Adding price and freight needs parsing first, since string + joins the texts: 2090.00
         * and 600.00 would become 2090.00600.00.
         */
        private String terminal_freight;

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }
    }
}
