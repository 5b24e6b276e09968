package com.jalmerio.Piccolo.model;

/** One dashboard tile: its id, its label and its icon. */
public class DashBoradData {
    private String id;
    private String name;
    private int thumbnail;

    public DashBoradData(String id, String name, int thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
