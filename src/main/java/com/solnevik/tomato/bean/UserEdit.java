package com.solnevik.tomato.bean;

/**
 * The server's plain reply to an edit (script, folder, profile): status 1 is success.
 */
public class UserEdit {

    /**
     * A missing status reads as 0, a failure like any value other than 1.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
