package com.jalmerio.Piccolo.model;

/** Answer of set_poll and signup: status 1 or 0 and the server's message. */
public class LoginData {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
