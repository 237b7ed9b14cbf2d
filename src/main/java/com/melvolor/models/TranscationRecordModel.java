/*
 * Binds BaseNetModel's type parameter to a List of DataBean, each a mutable five-field record with
 * getters, setters and a toString that lists all five fields.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class TranscationRecordModel extends BaseNetModel<List<TranscationRecordModel.DataBean>> implements Serializable {


    public static class DataBean implements Serializable{
        private String from_way;
        private String operation_type;
        /**
         * number is an int, so it has no fractional part and wraps to a negative value if a caller
         * adds past 2147483647.
         */
        private int number;
        /**
         * date is a String and time a long, and nothing here keeps the two consistent; setting one
         * leaves the other untouched.
         */
        private String date;
        private long time;

        public String getFrom_way() {
            return from_way;
        }

        public void setFrom_way(String from_way) {
            this.from_way = from_way;
        }

        public String getOperation_type() {
            return operation_type;
        }

        public void setOperation_type(String operation_type) {
            this.operation_type = operation_type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "from_way='" + from_way + '\'' +
                    ", operation_type='" + operation_type + '\'' +
                    ", number=" + number +
                    ", date='" + date + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
