package com.veltebex.bjp_dms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a staff user's location, position, department, district and role list. The four are null until
 * set, and id reads 0.
 */
public class Meta {


    private int id;
    private Boolean active;
    private String mobile;
    private String level;
    private String email;
    private String fullName;
    private String imageUrl;
    private String address;

    Option location;
    Option position;
    Option department;
    Review district;
    /**
     * Starts as an empty list, so a new Meta returns an empty list from getRoles rather than null.
     */
    List<String> roles = new ArrayList<>();

    public Meta() {
    }

    public String getLevel() {
        return level;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDistrict(Review district) {
        this.district = district;
    }

    public void setLocation(Option location) {
        this.location = location;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getId() {
        return this.id;
    }

    public void setPosition(Option position) {
        this.position = position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDepartment(Option department) {
        this.department = department;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public Option getLocation() {
        return location;
    }

    public Option getPosition() {
        return position;
    }

    public Option getDepartment() {
        return department;
    }

    /**
     * Returns the live list, not a copy. There is no setter, so callers add roles through this list
     * and the changes show in this Meta.
     */
    public List<String> getRoles() {
        return roles;
    }
}
