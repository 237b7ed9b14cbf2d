/*
 * Models a server answer whose data is a list of entries, each holding a numeric id, a name, an
 * image URL, a like count and an owner id; the outer class only fixes BaseNetModel's data type.
 */
package com.talvalio.match.model;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/** A player's match entries: each entry's number, name, cover and likes. */
public class PlayerMatchInfoModel extends BaseNetModel<List<PlayerMatchInfoModel.DataBean>> implements Serializable {

    /**
     * Both the model and its entries are Serializable, so the whole list can be passed through an
     * Intent or Bundle.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        private int good_count;
        private String user_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getGood_count() {
            return good_count;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
