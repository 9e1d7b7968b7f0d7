package com.veltebex.bjp_dms.model;

/**
 * Holds one notice or event. Approved is a primitive and starts false, so isApproved never returns null.
 * User stays null until setUser runs.
 */
public class Page {

    private int id;
    private String title;
    private String description;
    private String summary;
    private String videoUrl;
    private String city;
    private String date;
    private String imageUrl;
    private String time;
    /**
     * Approved and user are package-private, so classes in this package can change them without
     * calling the setters.
     */
    boolean approved;
    Meta user;



    public Page() {
    }

    public Meta getUser() {
        return user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(Meta user) {
        this.user = user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSummary() {
        return summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
