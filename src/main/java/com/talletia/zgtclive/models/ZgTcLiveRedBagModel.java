/*
 * Holds a response with a ret status, a message and a DataBean of int fields such as sell_money,
 * total_money and red_money, a duration and a list of ListBean entries, each with a username,
 * headimg, money and time. Only getList adds behaviour, creating and storing an empty list on
 * first read so callers can iterate or append without a null check. The toString methods nest, so
 * printing the model lists the DataBean and every ListBean in it.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZgTcLiveRedBagModel implements Serializable {

    private int ret;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "ZgTcLiveRedBagModel{" +
                "ret=" + ret +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implements Serializable itself, as ListBean does, and the ArrayList created by getList is
     * serializable as well, so a DataBean holding that list can be serialized.
     */
    public static class DataBean implements Serializable{

        /**
         * Each amount here is an int, so only whole numbers fit and sums of them wrap past
         * 2147483647.
         */
        private int sell_money;
        private int total_money;
        private int total_red;
        private int geted;
        /**
         * duration is the one String among these fields and is returned as received, unparsed.
         */
        private String duration;
        private int red_money;
        private int op_follow;
        private List<ListBean> list;

        public String getDuration() {
            return duration;
        }

        public int getGeted() {
            return geted;
        }

        /**
         * Stores the new ArrayList in the field, so the first call fixes the list and later calls,
         * and toString, see the same object; before any call, toString prints list=null.
         */
        public List<ListBean> getList() {
            if(list==null){
                list = new ArrayList<>();
            }
            return list;
        }

        public int getOp_follow() {
            return op_follow;
        }

        public int getRed_money() {
            return red_money;
        }

        public int getSell_money() {
            return sell_money;
        }

        public int getTotal_money() {
            return total_money;
        }

        public int getTotal_red() {
            return total_red;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setGeted(int geted) {
            this.geted = geted;
        }

        /**
         * Replaces the list wholesale; passing null is allowed, and getList swaps in a fresh empty
         * list on its next call.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setOp_follow(int op_follow) {
            this.op_follow = op_follow;
        }

        public void setRed_money(int red_money) {
            this.red_money = red_money;
        }

        public void setSell_money(int sell_money) {
            this.sell_money = sell_money;
        }

        public void setTotal_money(int total_money) {
            this.total_money = total_money;
        }

        public void setTotal_red(int total_red) {
            this.total_red = total_red;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "sell_money=" + sell_money +
                    ", total_money=" + total_money +
                    ", total_red=" + total_red +
                    ", geted=" + geted +
                    ", duration='" + duration + '\'' +
                    ", red_money=" + red_money +
                    ", op_follow=" + op_follow +
                    ", list=" + list +
                    '}';
        }

        /**
         * One entry of the list: username, headimg, money as an int and time as a long, read and
         * written through plain accessors.
         */
        public static class ListBean implements Serializable{

            private String username;
            private String headimg;
            private int money;
            private long time;

            public String getHeadimg() {
                return headimg;
            }

            public int getMoney() {
                return money;
            }

            public long getTime() {
                return time;
            }

            public String getUsername() {
                return username;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "username='" + username + '\'' +
                        ", headimg='" + headimg + '\'' +
                        ", money=" + money +
                        ", time=" + time +
                        '}';
            }
        }
    }
}
