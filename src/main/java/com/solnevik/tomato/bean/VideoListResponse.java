/*
 * Holds a status code and a list of groups, each group a DataBean with a time label and a list of
 * ListBean video entries. ListBean adds likes, a release text, a Long time and a check flag to the
 * usual entry fields. All three classes implement Serializable, so the whole tree can be written
 * with Java serialization provided every assigned list is serializable. The classes only store and
 * return references, with no sorting, grouping or copying of their own.
 */
package com.solnevik.tomato.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse implements Serializable {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * This group time is a String while each ListBean time is a Long. The two are different
         * types, and nothing here relates one to the other.
         */
        private String time;
        private List<ListBean> list;

        public String getTime() {
            return time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean is a static nested class, so entries can be built without an outer DataBean or
         * VideoListResponse.
         */
        public static class ListBean implements Serializable{

            private int id;
            private int app_id;
            private String type;
            private String title;
            private String short_link;
            private String long_link;
            private String size;
            private String image_short_link;
            private String image_long_link;
            private int create_time;
            private int user_id;
            private int status;
            private int likes;
            /**
             * time is a Long and may be null, unlike create_time, an int that defaults to 0.
             * Unboxing a null time into a long throws NullPointerException.
             */
            private Long time;
            /**
             * check is public and also has isCheck and setCheck, so it can be changed directly or
             * through the accessors; both touch the same field, which starts false. It is not
             * transient, so its value is serialized with the entry.
             */
            public boolean check = false;

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            /**
             * getRelease reads a field declared further down, which Java allows for fields used
             * inside methods.
             */
            public String getRelease() {
                return release;
            }

            public void setRelease(String release) {
                this.release = release;
            }

            /**
             * release is plain text, not a date type, and stays null until setRelease runs.
             */
            private String release;

            public int getId() {
                return id;
            }

            public int getApp_id() {
                return app_id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getShort_link() {
                return short_link;
            }

            public String getLong_link() {
                return long_link;
            }

            public String getSize() {
                return size;
            }

            public String getImage_short_link() {
                return image_short_link;
            }

            public String getImage_long_link() {
                return image_long_link;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getStatus() {
                return status;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setApp_id(int app_id) {
                this.app_id = app_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setShort_link(String short_link) {
                this.short_link = short_link;
            }

            public void setLong_link(String long_link) {
                this.long_link = long_link;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setImage_short_link(String image_short_link) {
                this.image_short_link = image_short_link;
            }

            public void setImage_long_link(String image_long_link) {
                this.image_long_link = image_long_link;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Long getTime() {
                return time;
            }

            public void setTime(Long time) {
                this.time = time;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Stores the flag for this entry only and updates no other entry, so keeping a single
             * checked item across the list is up to the caller.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

        }
    }
}
