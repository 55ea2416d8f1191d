/*
 * Holds an int status and a list of Data entries, each with an id, code, title, numeric status,
 * counter and text pay status. Values are only stored and returned through paired accessors, with
 * no checks, copies or defaults beyond Java's 0 and null.
 */
package com.solnevik.tomato.bean;

import java.util.List;

public class ChannelBean {

    private int status;
    private List<Data> data;

    /**
     * Data is a non-static inner class, so creating one directly needs an enclosing ChannelBean,
     * as in outer.new Data().
     */
    public class Data {
        private int id;
        private String code;
        private int status_num;
        private String title;
        private int status;
        private String pay_status;

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getPay_status() {
            return pay_status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The accessor pair is named StatusNum while the field is status_num, so bean-style
         * property lookup sees "statusNum".
         */
        public int getStatusNum() {
            return status_num;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusNum(int status_num) {
            this.status_num = status_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<Data> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
