/*
 * Response type carrying one int id; an id that was never written reads as 0.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibGetColumnId extends BaseNetModel<LibGetColumnId.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
