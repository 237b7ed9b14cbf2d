/*
 * Holds a response made of a ret status, a message and a DataBean with point, yuanbao, coin and
 * point_ex_role values, each kept as received through plain accessors. The toString methods nest,
 * so printing the outer model includes the DataBean's own field listing.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

public class ZgTcGetPointModel implements Serializable {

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
        // A null data prints as the text null rather than throwing, since string concatenation
        // converts null references that way.
        return "ZgTcGetPointModel{" +
                "ret=" + ret +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        /**
         * point, yuanbao and coin are Strings, so any arithmetic needs parsing first and nothing
         * here checks that they hold numbers; point_ex_role alone is an int.
         */
        private String point;
        private int point_ex_role;
        private String yuanbao;
        private String coin;

        public String getCoin() {
            return coin;
        }

        public String getPoint() {
            return point;
        }

        public int getPoint_ex_role() {
            return point_ex_role;
        }

        public String getYuanbao() {
            return yuanbao;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setPoint_ex_role(int point_ex_role) {
            this.point_ex_role = point_ex_role;
        }

        public void setYuanbao(String yuanbao) {
            this.yuanbao = yuanbao;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "point='" + point + '\'' +
                    ", point_ex_role=" + point_ex_role +
                    ", yuanbao='" + yuanbao + '\'' +
                    ", coin='" + coin + '\'' +
                    '}';
        }
    }
}
