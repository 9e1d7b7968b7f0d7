package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Id defaults to 0 and every string field to null.
 */
public class Profile
{

    private int id;
    private String name;
    private String email;


    private String phone;
    private String address;
    private String city;
    private String region;
    private String country;
    private String postcode;




    public Profile()
    {
    }


    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Nothing in this class assigns phone, address or city, so these getters return null unless
     * the fields are filled some other way.
     */
    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }
}
