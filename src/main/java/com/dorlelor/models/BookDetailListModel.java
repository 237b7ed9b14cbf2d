/*
 * Maps JSON into a three-level tree: an envelope holding DataBean, whose lessons list holds
 * LessonsBean groups, each with a title and a list of ListBean entries. Every level has the same
 * trio of Gson factories, so a caller can parse the whole envelope or any sub-level from its own
 * text. LessonsBean also carries two boolean flags, isCheck and isExpand, with setters, so they
 * can be changed on the parsed objects after mapping. All classes are Serializable, so the whole
 * tree can be written through Java serialization in one piece.
 */
package com.dorlelor.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailListModel implements Serializable {

    private int ret;
    private Object message;
    /**
     * Holds the lessons tree; it is null when absent from the input, so getData().getLessons()
     * needs a null check at both steps.
     */
    private DataBean data;

    public static List<BookDetailListModel> arrayBookDetailListModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<BookDetailListModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static BookDetailListModel objectFromData(String str) {

        return new Gson().fromJson(str, BookDetailListModel.class);
    }

    public DataBean getData() {
        return data;
    }

    public Object getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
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
        return "BookDetailListModel{" +
                "ret=" + ret +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static BookDetailListModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // org.json extracts the value at key and Gson maps it; a missing key yields null after
            // the stack trace is printed.
            return new Gson().fromJson(jsonObject.getString(key), BookDetailListModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Static nested, so Gson can instantiate it without an enclosing BookDetailListModel.
     */
    public static class DataBean implements Serializable {
        /**
         * Keeps the order of the source array; null if the key is missing, empty if the array is
         * empty.
         */
        private List<LessonsBean> lessons;


        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public void setLessons(List<LessonsBean> lessons) {
            this.lessons = lessons;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "lessons=" + lessons +
                    '}';
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static class LessonsBean implements Serializable {

            /**
             * Both booleans default to false; Gson sets them only when the JSON has keys named
             * exactly isCheck and isExpand, since it maps fields by name and never calls setCheck
             * or setExpand.
             */
            private boolean isCheck;
            private boolean isExpand;
            private String title;
            private List<ListBean> list;

            public static List<LessonsBean> arrayLessonsBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<LessonsBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public static LessonsBean objectFromData(String str) {

                return new Gson().fromJson(str, LessonsBean.class);
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public boolean isExpand() {
                return isExpand;
            }

            /**
             * The parameter has no prefix, so the assignment needs no this qualifier; the matching
             * getter is isCheck() rather than getIsCheck().
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                // Puts title first, ahead of the field declaration order, then both flags and the
                // nested list.
                return "LessonsBean{" +
                        "title='" + title + '\'' +
                        ", isCheck=" + isCheck +
                        ", isExpand=" + isExpand +
                        ", list=" + list +
                        '}';
            }

            public static LessonsBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), LessonsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            /**
             * Innermost entry of the tree; each LessonsBean list holds zero or more of these.
             */
            public static class ListBean implements Serializable {

                private int id;
                private String title;
                /**
                 * Declared int, so Gson expects a JSON number here; a non-numeric value makes
                 * fromJson throw, which the keyed factories do not catch.
                 */
                private int musicXML;


                /**
                 * Kept as a String, so Gson stores its text as given without numeric conversion.
                 */
                private String no;

                public static List<ListBean> arrayListBeanFromData(String str) {

                    Type listType = new TypeToken<ArrayList<ListBean>>() {
                    }.getType();

                    return new Gson().fromJson(str, listType);
                }

                public static ListBean objectFromData(String str) {

                    return new Gson().fromJson(str, ListBean.class);
                }

                public int getId() {
                    return id;
                }

                public int getMusicXML() {
                    return musicXML;
                }

                public String getNo() {
                    return no;
                }

                public String getTitle() {
                    return title;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMusicXML(int musicXML) {
                    this.musicXML = musicXML;
                }

                public void setNo(String no) {
                    this.no = no;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public String toString() {
                    // Prints id, title and no only; musicXML is left out of the output.
                    return "ListBean{" +
                            "id=" + id +
                            ", title='" + title + '\'' +
                            ", no='" + no + '\'' +
                            '}';
                }

                public static ListBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            }
        }
    }


}
