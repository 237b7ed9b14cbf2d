/*
 * Models one live-room message: a type, version, time and live_id, plus a ContentBean with text
 * and an optional GiftBean, a UserBean for the sender, the URLs and ids in MicInfoBean, a
 * user_list of JPLivePraStuModel.DataBean and an order map. Reads of content, user and gift never
 * return null, because their getters substitute empty beans. copyMessage builds on those getters
 * to duplicate a message's type, content and user, with copyContent, copyGift and copyUser copying
 * field by field. toString prints the raw fields, so it shows null where a getter would have
 * substituted a bean.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZgTcLiveMessage implements Serializable {

    private ContentBean content;
    private UserBean user;
    /**
     * user_list is public and has no fallback, so getUser_list returns null until it is set,
     * unlike getContent and getUser.
     */
    public List<JPLivePraStuModel.DataBean> user_list;
    private int type;
    private int version;
    private long time;
    private String live_id;
    private MicInfoBean micInfo;

    /**
     * Copies only type, content and user; version, time, live_id, micInfo and user_list keep their
     * defaults in the copy, and order is a new empty map from its initializer. The getters used
     * here never return null, so copying a message whose content or user is null yields empty
     * beans instead of throwing.
     */
    public ZgTcLiveMessage copyMessage() {
        ZgTcLiveMessage copyMessage = new ZgTcLiveMessage();
        copyMessage.setType(this.getType());
        // Going through getContent then copyContent means the source's ContentBean, if present,
        // gets an empty GiftBean stored in it when its gift was null, since getGift assigns that
        // field.
        copyMessage.setContent(this.getContent().copyContent());
        copyMessage.setUser(this.getUser().copyUser());
        return copyMessage;
    }

    /**
     * When content is null, returns a fresh ContentBean that is not stored back, so two calls give
     * two different objects and changes to it do not reach this message; setGift(getGift()) makes
     * that bean's gift non-null up front.
     */
    public ContentBean getContent() {
        ContentBean content = this.content;
        if (content == null) {
            content = new ContentBean();
            content.setGift(content.getGift());
        }
        return content;
    }

    public String getLive_id() {
        return live_id;
    }

    public MicInfoBean getMicInfo() {
        return micInfo;
    }

    /**
     * Public and initialised to an empty HashMap, so getOrder is non-null unless setOrder is
     * passed null; the map is shared by reference with whoever passed it in or reads it.
     */
    public Map<String, Integer> order = new HashMap<>();

    public Map<String, Integer> getOrder() {
        return order;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * Like getContent, substitutes a new UserBean without storing it, so setting fields on the
     * returned object has no effect on this message when user is null.
     */
    public UserBean getUser() {
        if (user == null) return new UserBean();
        return user;
    }

    public List<JPLivePraStuModel.DataBean> getUser_list() {
        return user_list;
    }

    public int getVersion() {
        return version;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMicInfo(MicInfoBean micInfo) {
        this.micInfo = micInfo;
    }

    public void setOrder(Map<String, Integer> order) {
        this.order = order;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_list(List<JPLivePraStuModel.DataBean> user_list) {
        this.user_list = user_list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ZgTcLiveMessage{" +
                "content=" + content +
                ", user=" + user +
                ", type=" + type +
                ", version=" + version +
                ", time=" + time +
                ", live_id='" + live_id + '\'' +
                ", user_list=" + user_list +
                ", order=" + order +
                ", micInfo=" + micInfo +
                '}';
    }

    /**
     * Holds the play and push URLs, user_id and mixStreamId carried as micInfo; it has plain
     * accessors and no defaults, and getMicInfo returns null when a message has none.
     */
    public static class MicInfoBean implements Serializable{
        private String devPlayUrl;
        private String devPushUrl;
        private String masterPlayUrl;
        private String user_id;
        private String mixStreamId;

        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public String getDevPushUrl() {
            return devPushUrl;
        }

        public String getMasterPlayUrl() {
            return masterPlayUrl;
        }

        public String getMixStreamId() {
            return mixStreamId;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDevPlayUrl(String devPlayUrl) {
            this.devPlayUrl = devPlayUrl;
        }

        public void setDevPushUrl(String devPushUrl) {
            this.devPushUrl = devPushUrl;
        }

        public void setMasterPlayUrl(String masterPlayUrl) {
            this.masterPlayUrl = masterPlayUrl;
        }

        public void setMixStreamId(String mixStreamId) {
            this.mixStreamId = mixStreamId;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            return "MicInfoBean{" +
                    "devPlayUrl='" + devPlayUrl + '\'' +
                    ", devPushUrl='" + devPushUrl + '\'' +
                    ", masterPlayUrl='" + masterPlayUrl + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", mixStreamId='" + mixStreamId + '\'' +
                    '}';
        }
    }


    public static class ContentBean implements Serializable {

        private String msg;
        private String cid;
        private GiftBean gift;

        /**
         * Copies cid and msg by reference, which is enough for immutable Strings, and deep-copies
         * the gift through copyGift so the two contents never share a GiftBean.
         */
        public ContentBean copyContent() {
            ContentBean copyContent = new ContentBean();
            copyContent.setCid(this.getCid());
            copyContent.setMsg(this.getMsg());
            copyContent.setGift(this.getGift().copyGift());
            return copyContent;
        }

        public String getCid() {
            return cid;
        }

        /**
         * Lazily creates an empty GiftBean and stores it, so after the first call the field stays
         * non-null and later calls return the same object.
         */
        public GiftBean getGift() {
            if (gift == null)
                gift = new GiftBean();
            return gift;
        }

        public String getMsg() {
            return msg;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "msg='" + msg + '\'' +
                    ", cid='" + cid + '\'' +
                    ", gift=" + gift +
                    '}';
        }

        /**
         * All gift values, including gift_number and gift_price, are Strings, so numeric use needs
         * parsing and nothing here validates them.
         */
        public static class GiftBean implements Serializable {

            private String gift_id;
            private String continueSend;
            private String gift_number;
            private String gift_name;
            private String gift_icon;
            private String gift_price;

            /**
             * Copies all six String fields into a new GiftBean; since Strings are immutable, the
             * copy and the source can then be changed independently.
             */
            public GiftBean copyGift() {
                GiftBean copyGift = new GiftBean();
                copyGift.setContinueSend(this.getContinueSend());
                copyGift.setGift_icon(this.getGift_icon());
                copyGift.setGift_id(this.getGift_id());
                copyGift.setGift_name(this.getGift_name());
                copyGift.setGift_number(this.getGift_number());
                copyGift.setGift_price(this.getGift_price());
                return copyGift;
            }

            public String getContinueSend() {
                return continueSend;
            }

            public String getGift_icon() {
                return gift_icon;
            }

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_number() {
                return gift_number;
            }

            public String getGift_price() {
                return gift_price;
            }

            public void setContinueSend(String continueSend) {
                this.continueSend = continueSend;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public void setGift_price(String gift_price) {
                this.gift_price = gift_price;
            }

            @Override
            public String toString() {
                return "GiftBean{" +
                        "gift_id='" + gift_id + '\'' +
                        ", continueSend='" + continueSend + '\'' +
                        ", gift_number='" + gift_number + '\'' +
                        ", gift_name='" + gift_name + '\'' +
                        ", gift_icon='" + gift_icon + '\'' +
                        ", gift_price='" + gift_price + '\'' +
                        '}';
            }
        }
    }

    public static class UserBean implements Serializable {

        private String name;
        private String grade;
        private String portrait;
        private String gender;
        private String uid;

        /**
         * Copies all five String fields into a new UserBean, so the copy can be edited without
         * touching the original.
         */
        public UserBean copyUser() {
            UserBean userBean = new UserBean();
            userBean.setName(this.getName());
            userBean.setUid(this.getUid());
            userBean.setGrade(this.getGrade());
            userBean.setGender(this.getGender());
            userBean.setPortrait(this.getPortrait());
            return userBean;
        }

        public String getGender() {
            return gender;
        }

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getUid() {
            return uid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "UserBean{" +
                    "name='" + name + '\'' +
                    ", grade='" + grade + '\'' +
                    ", portrait='" + portrait + '\'' +
                    ", gender='" + gender + '\'' +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }
}
