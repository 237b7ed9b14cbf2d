/*
 * A BaseNetModel typed with a DataBean that carries only a category_id int, which reads as 0 if
 * never filled.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class ClassTeachCategoryModel extends BaseNetModel<ClassTeachCategoryModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }
    }
}
