package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Priority reads 0 and title reads null until they are set.
 */
public class Notice {


    private int priority;
    private String title;
    private String body;

    public Notice() {
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
