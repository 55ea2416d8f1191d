/*
 * Holds a status code and a list of video entries. Each DataBean carries ids, a type, a title, two
 * link pairs, a size text, a creation time, an owner id and a status. Both classes implement
 * Serializable, so a response can be written with Java serialization as long as the list placed in
 * data is itself serializable. Neither class declares serialVersionUID, so the runtime derives one
 * from the class shape, and changing the fields changes it.
 */
package com.solnevik.tomato.bean;

import java.io.Serializable;
import java.util.List;

public class UserVideoListResponse implements Serializable {

    private int status;
    /**
     * data starts as null, and getData returns the stored list itself, so changes a caller makes
     * to it show up in this response.
     */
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

    /**
     * DataBean is static, so it serializes without pulling in an outer instance. A non-static
     * inner class would also require the outer object to be serializable.
     */
    public static class DataBean implements Serializable{

        private int id;
        private int app_id;
        private String type;
        private String title;
        private String short_link;
        private String long_link;
        /**
         * size is stored as text, so sorting or summing sizes needs the caller to parse it.
         */
        private String size;
        private String image_short_link;
        private String image_long_link;
        /**
         * create_time is a primitive int, so it reads as 0 when never set.
         */
        private int create_time;
        private int user_id;
        private int status;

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
    }
}
