package com.jalmerio.Piccolo.model;

/** Status and message that the school's API answers carry; status 1 is success. */
public class ApiAnswer {
    private int status;
    private String message;

    public int isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
