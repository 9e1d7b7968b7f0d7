package com.veltebex.bjp_dms.model;

/**
 * The event shown by EventDetailsActivity. Nothing fills it, so the strings read null and the
 * image resource reads 0.
 */
public class EventDetail {

    private String name;
    private String date;
    private String city;
    private String place;
    private String organizer;
    private String createdBy;
    private int imageResource;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getPlace() {
        return place;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getImageResource() {
        return imageResource;
    }
}
