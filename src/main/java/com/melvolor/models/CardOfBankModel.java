/*
 * A BaseNetModel typed with a DataBean that carries a single name string, which is null if never
 * filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class CardOfBankModel extends BaseNetModel<CardOfBankModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
