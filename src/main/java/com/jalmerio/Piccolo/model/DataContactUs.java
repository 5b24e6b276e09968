package com.jalmerio.Piccolo.model;

/** Answer of contact: status "true" or "false" and a message. */
public class DataContactUs {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
