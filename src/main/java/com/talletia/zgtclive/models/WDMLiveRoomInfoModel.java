/*
 * Holds the decoded payload for a single live room: WDMLiveRoomInfoModel passes its nested
 * DataBean to BaseNetModel as the type argument, and DataBean carries the room, stream, player and
 * share values as plain properties. Each accessor reads or writes one field directly, with no
 * defaults, checks or side effects, so an unset String comes back null and an unset number comes
 * back zero. Both classes implement Serializable, and Java serialization of an instance only
 * succeeds if every object reachable from it also has a serializable class.
 */
package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;

/**
 * Binds DataBean as the type argument of BaseNetModel; what the base class does with it is defined
 * there, and this class adds no fields or methods of its own.
 */
public class WDMLiveRoomInfoModel extends BaseNetModel<WDMLiveRoomInfoModel.DataBean> implements Serializable {

    /**
     * Static nested, so it can be created without an outer instance, which any no-arg or
     * reflective construction needs; it implements Serializable itself because the outer class's
     * interface does not extend to nested classes.
     */
    public static class DataBean implements Serializable {
        private String cover;
        /**
         * Int fields such as follow, identity and the is_ fields stay 0 until a setter runs, so a
         * stored 0 cannot be told apart from a value that was never supplied.
         */
        private int follow;
        private int id;
        private int identity;
        private int is_appointment;
        private int is_assist;
        private int is_share;
        /**
         * Returned by getLive_password exactly as stored, including null; nothing here hashes,
         * masks or compares it.
         */
        private String live_password;
        private int live_type;
        private String play_url;
        private int player_grade;
        private String player_head_image;
        private String player_id;
        private String player_name;
        /**
         * price and vip_price are doubles, while every other numeric field except time is an int.
         */
        private double price;
        private String push_url;
        private int reversal_type;
        private String share_pic;
        private String share_subtitle;
        private String share_title;
        private String share_url;
        private int status;
        private String stream_id;
        private String summary;
        /**
         * time is the only long in DataBean, so values beyond the int limit of 2147483647 fit here
         * but not in the neighbouring int fields.
         */
        private long time;
        private String title;
        private int type;
        private int user_num;
        private double vip_price;

        /**
         * Getters follow JavaBeans naming with the underscores kept, so bean introspection sees
         * getPlay_url as the property play_url and getIs_share as is_share; renaming an accessor
         * renames the property.
         */
        public String getCover() {
            return cover;
        }

        public int getFollow() {
            return follow;
        }

        public int getId() {
            return id;
        }

        public int getIdentity() {
            return identity;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public int getIs_assist() {
            return is_assist;
        }

        public int getIs_share() {
            return is_share;
        }

        public String getLive_password() {
            return live_password;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getPlay_url() {
            return play_url;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public double getPrice() {
            return price;
        }

        public String getPush_url() {
            return push_url;
        }

        public int getReversal_type() {
            return reversal_type;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getStatus() {
            return status;
        }

        public String getStream_id() {
            return stream_id;
        }

        public String getSummary() {
            return summary;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUser_num() {
            return user_num;
        }

        public double getVip_price() {
            return vip_price;
        }

        /**
         * Setters assign the argument unchanged with no validation, so any int, including
         * negatives, and null Strings are accepted and later returned as is.
         */
        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }

        public void setIs_assist(int is_assist) {
            this.is_assist = is_assist;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public void setReversal_type(int reversal_type) {
            this.reversal_type = reversal_type;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_num(int user_num) {
            this.user_num = user_num;
        }

        public void setVip_price(double vip_price) {
            this.vip_price = vip_price;
        }
    }
}
