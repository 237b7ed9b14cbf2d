/*
 * Response type carrying one int named random; a value never written reads as 0, the same as a
 * real 0.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibGetRandomNum extends BaseNetModel<LibGetRandomNum.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int random;

        public int getRandom() {
            return random;
        }
    }
}
