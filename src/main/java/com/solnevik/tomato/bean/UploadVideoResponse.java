/*
 * Holds the upload reply's status and result string; it has only getters, so parsing fills them.
 */
package com.solnevik.tomato.bean;

/**
 * Reply of /resource/set_video: {"status":1,"result":"…"}.
 */
public class UploadVideoResponse {
    private int status;
    private String result;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
