/*
 * Pairs an int status with a msg_id string, both set and read through plain accessors. status
 * defaults to 0 and msg_id to null.
 */
package com.solnevik.tomato.bean;

import java.io.Serializable;

public class ValidationResponse implements Serializable {

    private int status;
    private String msg_id;

    public int getStatus() {
        return status;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
