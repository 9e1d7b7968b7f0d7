package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Id reads 0, and name and number read null until they are set.
 */
public class Step {

    private int id;
    private String name;
    private String number;

    public Step() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
