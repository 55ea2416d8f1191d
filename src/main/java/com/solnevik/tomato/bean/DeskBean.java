package com.solnevik.tomato.bean;

/**
 * One script, as /script/index answers when asked for it by id.
 */
public class DeskBean {
    /**
     * Gson leaves data null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
