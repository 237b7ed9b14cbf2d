/*
 * Response type whose payload is a List of DataBean entries, each pairing a name string with an
 * int id.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeachCategoryList extends BaseNetModel<List<LibTeachCategoryList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
