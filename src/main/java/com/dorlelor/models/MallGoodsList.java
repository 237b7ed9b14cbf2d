package com.dorlelor.models;

/** One line of an order's goods list, sent as JSON: the goods, how many, and the chosen SKU. */
public class MallGoodsList {
    private int goods_id;
    private int amount;
    private String sku;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
