package com.veltebex.bjp_dms.model;

/**
 * The no-arg constructor leaves id at 0 and name null; the two-argument one sets both.
 */
public class Option {

    private int id;
    private String name;

    public Option() {
    }

    public Option(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

}
