/*
 * Wraps a list of DataBean entries, each with an int id, a nick name, a head image address and an
 * account string, read through getters only.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the tutor list: the anchor's assistants.
 */
public class MyTutorList extends BaseNetModel<List<MyTutorList.DataBean>> {
    public static class DataBean implements Serializable {
        /**
         * The id is an int here, while the user model keeps user_id as a string, so matching the
         * two needs a conversion.
         */
        private int id;
        private String nick_name;
        private String head_image;
        private String user_account;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getUser_account() {
            return user_account;
        }
    }
}
