/*
 * Declares a reply whose payload type is an empty DataBean, so there are no fields to read.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class SubmitHWModel extends BaseNetModel<SubmitHWModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
    }
}
