package com.solnevik.tomato.bean;

/**
 * Start-up settings from /open: the reply is read as {@link DataBeanX}, whose data holds the
 * splash delay in seconds.
 */
public class VipSetBean {

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        /**
         * Seconds; multiply by 1000 for milliseconds, e.g. 3 gives 3000.
         */
        private int open_time;

        public int getOpen_time() {
            return open_time;
        }
    }
}
