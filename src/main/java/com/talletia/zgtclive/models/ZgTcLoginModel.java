/*
 * Maps a login response's JSON onto plain Serializable beans. The top level holds status text
 * fields and a nested user record, and that user record nests a metadata record and a check-in
 * record. Every class offers the same three static parsers, and each builds a fresh Gson that
 * fills fields by reflection. So JSON keys must match field names exactly, and the getters and
 * setters play no part in parsing. The keyed variants first open the outer text with org.json,
 * pull one member out as a string, then hand that string to Gson; no state is shared between
 * calls.
 */
package com.talletia.zgtclive.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization can write the whole tree only because every nested bean type also implements
 * Serializable; a child type without it would make writeObject throw NotSerializableException as
 * soon as that child is non-null.
 */
public class ZgTcLoginModel implements Serializable {

    /**
     * Filled from the JSON member named data; it stays null when that member is absent or JSON
     * null, so callers must check it before reading any user field.
     */
    private DataBean data;
    /**
     * Kept as a String even if the server sends a number: Gson's string adapter accepts numeric
     * tokens, so 0 arrives as "0" and any comparison must be done on text.
     */
    private String error_code;
    private String s;
    /**
     * The field name, not the accessor name, decides the JSON key, so this reads the key
     * jplive_id.
     */
    private String jplive_id;
    private String error_msg;

    /**
     * Parses a JSON array of top-level objects into a list; Gson returns null for null or empty
     * input and throws JsonSyntaxException for malformed text, and neither case is caught here.
     */
    public static List<ZgTcLoginModel> arrayZgTcLoginModelFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic argument at run time, so Gson builds
        // ZgTcLoginModel elements instead of the generic maps a raw ArrayList.class would produce.
        Type listType = new TypeToken<ArrayList<ZgTcLoginModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses str as a single object; an array or other non-object text makes Gson throw, and null
     * or empty input yields null.
     */
    public static ZgTcLoginModel objectFromData(String str) {

        return new Gson().fromJson(str, ZgTcLoginModel.class);
    }

    /** Parses the object stored under {@code key} in the JSON text {@code str}. */
    public static ZgTcLoginModel objectFromData(String str, String key) {

        // Only org.json failures are caught here: malformed outer text or a missing key ends in a
        // printed stack trace and a null result, while bad inner text still escapes as Gson's
        // unchecked exception.
        try {
            // Parsing the outer text first is what lets the member be picked out by name, so Gson
            // receives only that member's text.
            JSONObject jsonObject = new JSONObject(str);

            // On Android's org.json, getString turns a nested object back into its JSON text; for
            // example {"result":{"error_code":"0"}} with key result passes {"error_code":"0"} to
            // Gson, giving error_code "0" and every other field null.
            return new Gson().fromJson(jsonObject.getString(key), ZgTcLoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same null comes back whether org.json failed or Gson itself returned null for the
        // extracted text, so callers cannot tell the two cases apart.
        return null;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getjplive_id() {
        return jplive_id;
    }

    public void setjplive_id(String jplive_id) {
        this.jplive_id = jplive_id;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString and null fields print as the word null;
        // string fields are wrapped in single quotes, while the data reference is not.
        return "ZgTcLoginModel{" +
                "data=" + data +
                ", error_code='" + error_code + '\'' +
                ", s='" + s + '\'' +
                ", jplive_id='" + jplive_id + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }

    /**
     * Nested user record; its copies of the three static parsers behave like the outer ones but
     * build DataBean, so they suit text that already holds just the inner object.
     */
    public static class DataBean implements Serializable {

        private String day_has_shang_gold;
        private String second_count;
        private String user_jplive_id;
        private String every_shang_gold_limit;
        private String day_shang_gold_limit;
        private String avatar_ornament;
        private String server_time;
        private String user_email;
        private String fans_num;
        /**
         * Filled from the nested object under meta, or left null when that key is missing.
         */
        private MetaBean meta;
        private String ban_baoliao;
        private String yuanchuang_count;
        private String favorite_count;
        private String zhongce_count;
        private String baoliao_count;
        /**
         * Primitive boolean, so an absent key leaves false rather than null and readers cannot
         * tell "missing" from "false"; the other primitive boolean fields here behave the same
         * way.
         */
        private boolean is_set_safepass;
        private String banner;
        private String en_key;
        private String pinpai_count;
        private String wiki_count;
        private String ban_comment;
        private String status;
        private String silver;
        private boolean is_bind_mobile;
        private String avatar_ornament_yejian;
        private String follower_num;
        /**
         * Unlike the boolean is_ fields beside it, this one is a String, so a JSON true arrives as
         * the text "true" and must be compared as a string.
         */
        private String is_bind_visa;
        private String is_synced;
        private boolean is_set_address;
        private String zhima_auth;
        private String isOpenOneKeyOut;
        /**
         * Filled from the nested object under checkin, or null when that key is missing.
         */
        private CheckinBean checkin;
        private String display_name;
        private String video_is_show;
        private String choujiang_url;
        private String user_push_ip;
        private String is_has_old_pwd;
        private String email_address;
        /**
         * The wildcard element type gives Gson no bean to build, so each element comes back as a
         * generic value such as a map, a list, a string or a Double.
         */
        private List<?> medals;


        /**
         * Same list parsing as the outer class, with the TypeToken capturing ArrayList<DataBean>
         * so elements are real DataBean instances.
         */
        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Meant for text that is already the inner user object rather than the whole response.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        /** Parses the object stored under {@code key} in the JSON text {@code str}. */
        public static DataBean objectFromData(String str, String key) {

            // Same keyed extraction and error handling as the outer version; for example
            // {"data":{"status":"1"}} with key data yields a DataBean whose status is "1" and
            // whose other fields are null or false.
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getDay_has_shang_gold() {
            return day_has_shang_gold;
        }

        public void setDay_has_shang_gold(String day_has_shang_gold) {
            this.day_has_shang_gold = day_has_shang_gold;
        }

        public String getSecond_count() {
            return second_count;
        }

        public void setSecond_count(String second_count) {
            this.second_count = second_count;
        }

        public String getUser_jplive_id() {
            return user_jplive_id;
        }

        public void setUser_jplive_id(String user_jplive_id) {
            this.user_jplive_id = user_jplive_id;
        }

        public String getEvery_shang_gold_limit() {
            return every_shang_gold_limit;
        }

        public void setEvery_shang_gold_limit(String every_shang_gold_limit) {
            this.every_shang_gold_limit = every_shang_gold_limit;
        }

        public String getDay_shang_gold_limit() {
            return day_shang_gold_limit;
        }

        public void setDay_shang_gold_limit(String day_shang_gold_limit) {
            this.day_shang_gold_limit = day_shang_gold_limit;
        }

        public String getAvatar_ornament() {
            return avatar_ornament;
        }

        public void setAvatar_ornament(String avatar_ornament) {
            this.avatar_ornament = avatar_ornament;
        }

        public String getServer_time() {
            return server_time;
        }

        public void setServer_time(String server_time) {
            this.server_time = server_time;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public MetaBean getMeta() {
            return meta;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public String getBan_baoliao() {
            return ban_baoliao;
        }

        public void setBan_baoliao(String ban_baoliao) {
            this.ban_baoliao = ban_baoliao;
        }

        public String getYuanchuang_count() {
            return yuanchuang_count;
        }

        public void setYuanchuang_count(String yuanchuang_count) {
            this.yuanchuang_count = yuanchuang_count;
        }

        public String getFavorite_count() {
            return favorite_count;
        }

        public void setFavorite_count(String favorite_count) {
            this.favorite_count = favorite_count;
        }

        public String getZhongce_count() {
            return zhongce_count;
        }

        public void setZhongce_count(String zhongce_count) {
            this.zhongce_count = zhongce_count;
        }

        public String getBaoliao_count() {
            return baoliao_count;
        }

        public void setBaoliao_count(String baoliao_count) {
            this.baoliao_count = baoliao_count;
        }

        /**
         * The is-prefix naming rule for boolean properties, applied to a field that already starts
         * with is_, gives the doubled isIs_ spelling.
         */
        public boolean isIs_set_safepass() {
            return is_set_safepass;
        }

        public void setIs_set_safepass(boolean is_set_safepass) {
            this.is_set_safepass = is_set_safepass;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getEn_key() {
            return en_key;
        }

        public void setEn_key(String en_key) {
            this.en_key = en_key;
        }

        public String getPinpai_count() {
            return pinpai_count;
        }

        public void setPinpai_count(String pinpai_count) {
            this.pinpai_count = pinpai_count;
        }

        public String getWiki_count() {
            return wiki_count;
        }

        public void setWiki_count(String wiki_count) {
            this.wiki_count = wiki_count;
        }

        public String getBan_comment() {
            return ban_comment;
        }

        public void setBan_comment(String ban_comment) {
            this.ban_comment = ban_comment;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public boolean isIs_bind_mobile() {
            return is_bind_mobile;
        }

        public void setIs_bind_mobile(boolean is_bind_mobile) {
            this.is_bind_mobile = is_bind_mobile;
        }

        public String getAvatar_ornament_yejian() {
            return avatar_ornament_yejian;
        }

        public void setAvatar_ornament_yejian(String avatar_ornament_yejian) {
            this.avatar_ornament_yejian = avatar_ornament_yejian;
        }

        public String getFollower_num() {
            return follower_num;
        }

        public void setFollower_num(String follower_num) {
            this.follower_num = follower_num;
        }

        public String getIs_bind_visa() {
            return is_bind_visa;
        }

        public void setIs_bind_visa(String is_bind_visa) {
            this.is_bind_visa = is_bind_visa;
        }

        public String getIs_synced() {
            return is_synced;
        }

        public void setIs_synced(String is_synced) {
            this.is_synced = is_synced;
        }

        public boolean isIs_set_address() {
            return is_set_address;
        }

        public void setIs_set_address(boolean is_set_address) {
            this.is_set_address = is_set_address;
        }

        public String getZhima_auth() {
            return zhima_auth;
        }

        public void setZhima_auth(String zhima_auth) {
            this.zhima_auth = zhima_auth;
        }

        /**
         * camelCase here, unlike the snake_case fields around it, because the field name must
         * equal the JSON key exactly for Gson to fill it.
         */
        public String getIsOpenOneKeyOut() {
            return isOpenOneKeyOut;
        }

        public void setIsOpenOneKeyOut(String isOpenOneKeyOut) {
            this.isOpenOneKeyOut = isOpenOneKeyOut;
        }

        public CheckinBean getCheckin() {
            return checkin;
        }

        public void setCheckin(CheckinBean checkin) {
            this.checkin = checkin;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getVideo_is_show() {
            return video_is_show;
        }

        public void setVideo_is_show(String video_is_show) {
            this.video_is_show = video_is_show;
        }

        public String getChoujiang_url() {
            return choujiang_url;
        }

        public void setChoujiang_url(String choujiang_url) {
            this.choujiang_url = choujiang_url;
        }

        public String getUser_push_ip() {
            return user_push_ip;
        }

        public void setUser_push_ip(String user_push_ip) {
            this.user_push_ip = user_push_ip;
        }

        public String getIs_has_old_pwd() {
            return is_has_old_pwd;
        }

        public void setIs_has_old_pwd(String is_has_old_pwd) {
            this.is_has_old_pwd = is_has_old_pwd;
        }

        public String getEmail_address() {
            return email_address;
        }

        public void setEmail_address(String email_address) {
            this.email_address = email_address;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference are seen
         * by this bean.
         */
        public List<?> getMedals() {
            return medals;
        }

        public void setMedals(List<?> medals) {
            this.medals = medals;
        }

        @Override
        public String toString() {
            // Flat dump of every field; meta and checkin expand through their own toString and
            // medals through the list's.
            return "DataBean{" +
                    "day_has_shang_gold='" + day_has_shang_gold + '\'' +
                    ", second_count='" + second_count + '\'' +
                    ", user_jplive_id='" + user_jplive_id + '\'' +
                    ", every_shang_gold_limit='" + every_shang_gold_limit + '\'' +
                    ", day_shang_gold_limit='" + day_shang_gold_limit + '\'' +
                    ", avatar_ornament='" + avatar_ornament + '\'' +
                    ", server_time='" + server_time + '\'' +
                    ", user_email='" + user_email + '\'' +
                    ", fans_num='" + fans_num + '\'' +
                    ", meta=" + meta +
                    ", ban_baoliao='" + ban_baoliao + '\'' +
                    ", yuanchuang_count='" + yuanchuang_count + '\'' +
                    ", favorite_count='" + favorite_count + '\'' +
                    ", zhongce_count='" + zhongce_count + '\'' +
                    ", baoliao_count='" + baoliao_count + '\'' +
                    ", is_set_safepass=" + is_set_safepass +
                    ", banner='" + banner + '\'' +
                    ", en_key='" + en_key + '\'' +
                    ", pinpai_count='" + pinpai_count + '\'' +
                    ", wiki_count='" + wiki_count + '\'' +
                    ", ban_comment='" + ban_comment + '\'' +
                    ", status='" + status + '\'' +
                    ", silver='" + silver + '\'' +
                    ", is_bind_mobile=" + is_bind_mobile +
                    ", avatar_ornament_yejian='" + avatar_ornament_yejian + '\'' +
                    ", follower_num='" + follower_num + '\'' +
                    ", is_bind_visa='" + is_bind_visa + '\'' +
                    ", is_synced='" + is_synced + '\'' +
                    ", is_set_address=" + is_set_address +
                    ", zhima_auth='" + zhima_auth + '\'' +
                    ", isOpenOneKeyOut='" + isOpenOneKeyOut + '\'' +
                    ", checkin=" + checkin +
                    ", display_name='" + display_name + '\'' +
                    ", video_is_show='" + video_is_show + '\'' +
                    ", choujiang_url='" + choujiang_url + '\'' +
                    ", user_push_ip='" + user_push_ip + '\'' +
                    ", is_has_old_pwd='" + is_has_old_pwd + '\'' +
                    ", email_address='" + email_address + '\'' +
                    ", medals=" + medals +
                    '}';
        }

        /**
         * Metadata record read from DataBean's meta member; its parsers work like the outer ones
         * but build MetaBean.
         */
        public static class MetaBean implements Serializable {

            private String rank;
            private String prop_fix_checkin;
            private String description;
            private String cgold;
            private String cexperience;
            private String avatar;
            /**
             * Absent and false both read as false, as with the other primitive booleans.
             */
            private boolean is_editor;
            private String cpoints;
            private String cprestige;

            /**
             * The TypeToken keeps ArrayList<MetaBean> at run time so the list holds MetaBean
             * elements rather than maps.
             */
            public static List<MetaBean> arrayMetaBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<MetaBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static MetaBean objectFromData(String str) {

                return new Gson().fromJson(str, MetaBean.class);
            }

            /** Parses the object stored under {@code key} in the JSON text {@code str}. */
            public static MetaBean objectFromData(String str, String key) {

                // Same keyed extraction as the outer class: malformed outer text or a missing key
                // prints a stack trace and returns null.
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), MetaBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getProp_fix_checkin() {
                return prop_fix_checkin;
            }

            public void setProp_fix_checkin(String prop_fix_checkin) {
                this.prop_fix_checkin = prop_fix_checkin;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCgold() {
                return cgold;
            }

            public void setCgold(String cgold) {
                this.cgold = cgold;
            }

            public String getCexperience() {
                return cexperience;
            }

            public void setCexperience(String cexperience) {
                this.cexperience = cexperience;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean isIs_editor() {
                return is_editor;
            }

            public void setIs_editor(boolean is_editor) {
                this.is_editor = is_editor;
            }

            public String getCpoints() {
                return cpoints;
            }

            public void setCpoints(String cpoints) {
                this.cpoints = cpoints;
            }

            public String getCprestige() {
                return cprestige;
            }

            public void setCprestige(String cprestige) {
                this.cprestige = cprestige;
            }


            @Override
            public String toString() {
                return "MetaBean{" +
                        "rank='" + rank + '\'' +
                        ", prop_fix_checkin='" + prop_fix_checkin + '\'' +
                        ", description='" + description + '\'' +
                        ", cgold='" + cgold + '\'' +
                        ", cexperience='" + cexperience + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", is_editor=" + is_editor +
                        ", cpoints='" + cpoints + '\'' +
                        ", cprestige='" + cprestige + '\'' +
                        '}';
            }
        }

        /**
         * Check-in record read from DataBean's checkin member, made of three primitive flags and
         * one count held as text.
         */
        public static class CheckinBean implements Serializable {

            /**
             * Defaults to false when the key is missing, so an unparsed record and one that
             * reports no check-in look the same.
             */
            private boolean client_has_checkin;
            private boolean weixin_has_checkin;
            private boolean web_has_checkin;
            /**
             * A String rather than an int, so a JSON number such as 7 arrives as "7" and callers
             * must convert it themselves.
             */
            private String daily_attendance_number;

            public static List<CheckinBean> arrayCheckinBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<CheckinBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static CheckinBean objectFromData(String str) {

                return new Gson().fromJson(str, CheckinBean.class);
            }

            /** Parses the object stored under {@code key} in the JSON text {@code str}. */
            public static CheckinBean objectFromData(String str, String key) {

                // Same keyed extraction and null-on-JSONException behaviour as the other beans,
                // building CheckinBean.
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), CheckinBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public boolean isClient_has_checkin() {
                return client_has_checkin;
            }

            public void setClient_has_checkin(boolean client_has_checkin) {
                this.client_has_checkin = client_has_checkin;
            }

            public boolean isWeixin_has_checkin() {
                return weixin_has_checkin;
            }

            public void setWeixin_has_checkin(boolean weixin_has_checkin) {
                this.weixin_has_checkin = weixin_has_checkin;
            }

            public boolean isWeb_has_checkin() {
                return web_has_checkin;
            }

            public void setWeb_has_checkin(boolean web_has_checkin) {
                this.web_has_checkin = web_has_checkin;
            }

            public String getDaily_attendance_number() {
                return daily_attendance_number;
            }

            public void setDaily_attendance_number(String daily_attendance_number) {
                this.daily_attendance_number = daily_attendance_number;
            }

            @Override
            public String toString() {
                // The three flags print bare and the count in single quotes, matching their
                // declared types.
                return "CheckinBean{" +
                        "client_has_checkin=" + client_has_checkin +
                        ", weixin_has_checkin=" + weixin_has_checkin +
                        ", web_has_checkin=" + web_has_checkin +
                        ", daily_attendance_number='" + daily_attendance_number + '\'' +
                        '}';
            }
        }
    }
}
