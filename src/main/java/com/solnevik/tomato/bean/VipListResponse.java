/*
 * Holds the membership plan list; each plan has an int id, a money string, an int day_time and an
 * avg string, all read back through getters after parsing.
 */
package com.solnevik.tomato.bean;

import java.util.List;

/**
 * The membership plans (/service/member).
 */
public class VipListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String money;
        private int day_time;
        private String avg;

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public int getDay_time() {
            return day_time;
        }

        public String getAvg() {
            return avg;
        }
    }
}
