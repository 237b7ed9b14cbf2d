package com.dorlelor.models;

import java.io.Serializable;

/**
 * Lessons of a practise list. The practise screens receive ItemsBean lists through the "list"
 * extra, so the beans are Serializable.
 */
public class PrepareLessonsModel implements Serializable {

    public static class DataBean implements Serializable {

        public static class ItemsBean implements Serializable {
            private String title;
            private String desc;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
