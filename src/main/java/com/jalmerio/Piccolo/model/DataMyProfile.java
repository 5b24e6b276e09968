package com.jalmerio.Piccolo.model;

/** Answer of update: status "1" and the changed user. */
public class DataMyProfile {
    private String status;
    private String message;
    private LoginDataAfterLogin.UserBean user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginDataAfterLogin.UserBean getUser() {
        return user;
    }
}
