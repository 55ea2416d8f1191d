package com.solnevik.tomato.bean;

import java.util.List;

/**
 * A list of folders and scripts: sfolder_id 0 marks a folder, any other value a script (its
 * folder's id, or -1 outside any folder). create_time is in seconds.
 */
public class DeskClipBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * For a folder, this is the id its scripts carry as sfolder_id.
         */
        private int id;
        private String title;
        private String content;
        private int sfolder_id;
        /**
         * Seconds as text; multiply by 1000 for milliseconds, e.g. "1700000000" gives
         * 1700000000000.
         */
        private String create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getSfolder_id() {
            return sfolder_id;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
