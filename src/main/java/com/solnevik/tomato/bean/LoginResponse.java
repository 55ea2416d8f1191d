package com.solnevik.tomato.bean;

/**
 * Reply of /login/sub: status 1 and the session token on success.
 */
public class LoginResponse {
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    /**
     * Only meaningful when status is 1.
     */
    public String getToken() {
        return token;
    }
}
