/*
 * Models a single DataBean payload that nests three levels deep: the DataBean carries ranking
 * fields and a list of GamesBean, and each GamesBean carries its own fields and a list of
 * FriendsBean. All levels are static nested classes with plain getters and setters, so the tree is
 * read by walking getGames() and then getFriends() on each game. Every level implements
 * Serializable, which Java serialization needs for each object reached through the lists.
 */
package com.melvolor.models;

import com.melvolor.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class HomeGameModel extends BaseNetModel<HomeGameModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private int rank;
        private String rank_socre;
        private String name;
        private String rank_icon;
        private String rank_str;
        /**
         * games stays null until setGames is called, so callers iterating getGames() must handle
         * null as well as an empty list.
         */
        private List<GamesBean> games;

        public List<GamesBean> getGames() {
            return games;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public String getRank_icon() {
            return rank_icon;
        }

        public String getRank_socre() {
            return rank_socre;
        }

        public String getRank_str() {
            return rank_str;
        }

        public void setGames(List<GamesBean> games) {
            this.games = games;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRank_icon(String rank_icon) {
            this.rank_icon = rank_icon;
        }

        public void setRank_socre(String rank_socre) {
            this.rank_socre = rank_socre;
        }

        public void setRank_str(String rank_str) {
            this.rank_str = rank_str;
        }

        public static class GamesBean implements Serializable {
            /**
             * level_status is an int and level a String; no code here relates the two or limits
             * their range.
             */
            private int level_status;
            private String level;
            /**
             * GamesBean's id is a String while FriendsBean's id is an int, so comparing or mixing
             * the two needs a conversion.
             */
            private String id;
            private String name;
            private String icon;
            private String introduce;
            /**
             * friends is the innermost list; like games, nothing here creates it, so it may be
             * null.
             */
            private List<FriendsBean> friends;

            public List<FriendsBean> getFriends() {
                return friends;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getLevel() {
                return level;
            }

            public int getLevel_status() {
                return level_status;
            }

            public String getName() {
                return name;
            }

            public void setFriends(List<FriendsBean> friends) {
                this.friends = friends;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLevel_status(int level_status) {
                this.level_status = level_status;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * FriendsBean holds only an image string and a numeric id, the leaves of the tree.
             */
            public static class FriendsBean implements Serializable {
                private String user_image;
                private int id;

                public int getId() {
                    return id;
                }

                public String getUser_image() {
                    return user_image;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setUser_image(String user_image) {
                    this.user_image = user_image;
                }
            }
        }
    }
}
