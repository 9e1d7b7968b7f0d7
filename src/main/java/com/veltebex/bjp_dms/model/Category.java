package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Id reads 0 and name reads null until they are set.
 */
public class Category
{
    private int id;
    private String name;

    public Category() {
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
}
