package com.solnevik.tomato.bean;

import java.util.List;

/**
 * The pay types the server takes now (/service/merchant).
 */
public class PayType {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson fills it by field name, so the name must match the JSON key.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
