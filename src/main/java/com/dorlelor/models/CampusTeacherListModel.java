/*
 * Holds a ret/message envelope whose data is a list of small records with userid, name and
 * headimg, all Strings, plus getters, setters and toString. Neither class implements Serializable,
 * and no parsing or checking is done here.
 */
package com.dorlelor.models;

import java.util.List;

public class CampusTeacherListModel {

    private int ret;
    private Object message;
    /**
     * Null when never set; check before looping over it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "CampusTeacherListModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String userid;
        private String name;
        private String headimg;

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getUserid() {
            return userid;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            // Each String is quoted, so a null name prints name='null'.
            return "DataBean{" +
                    "userid='" + userid + '\'' +
                    ", name='" + name + '\'' +
                    ", headimg='" + headimg + '\'' +
                    '}';
        }
    }


}
