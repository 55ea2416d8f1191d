/*
 * Holds the reply's status and a list of contact entries, each a mobile and an email string; it
 * has only getters, so the fields get their values when the reply is parsed.
 */
package com.solnevik.tomato.bean;

import java.util.List;

/**
 * Reply of /other/customer_service: {"status":1,"data":[{"mobile":"…","email":"…"}]}.
 */
public class ServiceBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;
        private String email;

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }
    }
}
