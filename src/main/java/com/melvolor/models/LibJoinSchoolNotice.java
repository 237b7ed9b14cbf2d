/*
 * Wraps a single DataBean payload in BaseNetModel whose only field, note_message, is a String that
 * stays null until set.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

public class LibJoinSchoolNotice extends BaseNetModel<LibJoinSchoolNotice.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String note_message;

        public String getNote_message() {
            return note_message;
        }

        public void setNote_message(String note_message) {
            this.note_message = note_message;
        }
    }
}
